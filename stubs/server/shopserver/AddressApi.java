package shopserver;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.m;
import static shopserver.ShopServer.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The address book with one default address. */
final class AddressApi {
    private final ShopServer s;

    AddressApi(ShopServer s) {
        this.s = s;
        s.on("User/AddressDefault", r -> {
            for (Store.Address a : s.st.addresses) if (a.user_id == r.user().id && a.is_default) return json(a);
            return null;
        });
        s.on("User/AddressList", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Address a : s.st.addresses) if (a.user_id == r.user().id) out.add(json(a));
            return page(r, out, 20);
        });
        s.on("User/AddressAddOrEdit", this::save);
        s.on("User/AddressDelete", r -> {
            Store.Address a = mine(r.user(), r.p("id"));
            s.st.addresses.remove(a);
            if (a.is_default) {
                for (Store.Address o : s.st.addresses) if (o.user_id == a.user_id) { o.is_default = true; break; }
            }
            return new ShopServer.Ok("删除成功", null);
        });
        s.on("User/AddressSetDefault", r -> {
            Store.Address a = mine(r.user(), r.p("id"));
            for (Store.Address o : s.st.addresses) if (o.user_id == a.user_id) o.is_default = o == a;
            return new ShopServer.Ok("设置成功", null);
        });
        s.on("User/AddressInfo", r -> json(mine(r.user(), r.p("id"))));
    }

    static Map<String, Object> json(Store.Address a) {
        return m("id", "" + a.id, "name", a.name, "mobile", a.mobile, "province", a.province, "city", a.city, "county", a.county,
                "address", a.address, "area", a.province + a.city + a.county, "is_default", a.is_default ? "1" : "0");
    }

    static Store.Address mine(ShopServer s, Store.User u, String id) {
        for (Store.Address a : s.st.addresses) if (a.user_id == u.id && ("" + a.id).equals(id)) return a;
        throw fail("地址不存在");
    }

    private Store.Address mine(Store.User u, String id) { return mine(s, u, id); }

    /** area is "province,city,county"; the user's first address, or one saved as default, is the only default. */
    private Object save(ShopServer.Req r) {
        Store.User u = r.user();
        String name = r.need("name", "请填写收货人"), mobile = r.need("mobile", "请填写手机号码");
        String[] area = r.need("area", "请选择所在地区").split(",");
        String detail = r.need("address", "请填写详细地址");
        if (area.length != 3) throw fail("请选择所在地区");
        Store.Address a = r.p("id") == null ? new Store.Address() : mine(u, r.p("id"));
        if (r.p("id") == null) {
            a.id = s.st.id();
            a.user_id = u.id;
            s.st.addresses.add(a);
        }
        a.name = name; a.mobile = mobile; a.province = area[0]; a.city = area[1]; a.county = area[2]; a.address = detail;
        boolean first = true;
        for (Store.Address o : s.st.addresses) if (o.user_id == u.id && o != a && o.is_default) first = false;
        if ("1".equals(r.p("is_default")) || first) {
            for (Store.Address o : s.st.addresses) if (o.user_id == u.id) o.is_default = o == a;
        } else {
            a.is_default = false;
        }
        return new ShopServer.Ok("保存成功", json(a));
    }
}
