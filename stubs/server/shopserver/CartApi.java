package shopserver;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.m;
import static shopserver.ShopServer.money;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart: add (merging the same goods and spec), count, list with totals, quantity, select, delete. */
final class CartApi {
    private final ShopServer s;

    CartApi(ShopServer s) {
        this.s = s;
        s.on("Api/AddGoodsCart", this::add);
        s.on("Api/CartCount", r -> {
            String n = "" + s.st.cartCount(r.user().id);
            return m("count", n, "cart_count", n);
        });
        s.on("User/UserCartList", this::list);
        s.on("User/UserCartUpdateQuantity", r -> {
            Store.CartRow c = row(r.user(), r.p("id"));
            int q = r.i("quantity", 0);
            if (q < 1) throw fail("数量不能小于1");
            c.quantity = q;
            return null;
        });
        s.on("User/UserCartDelete", r -> {
            s.st.cart.remove(row(r.user(), r.p("id")));
            return new ShopServer.Ok("删除成功", null);
        });
        s.on("User/UserCartUpdateSelected", r -> {
            row(r.user(), r.p("id")).selected = "1".equals(r.p("status"));
            return null;
        });
        s.on("User/UserCartUpdateAllSelected", r -> {
            Store.User u = r.user();
            List<Store.CartRow> rows = new ArrayList<>();
            for (String id : ids(r)) rows.add(row(u, id));
            for (Store.CartRow c : rows) c.selected = "1".equals(r.p("status"));
            return null;
        });
        s.on("User/UserAllCartDelete", r -> {
            Store.User u = r.user();
            List<Store.CartRow> rows = new ArrayList<>();
            for (String id : ids(r)) rows.add(row(u, id));
            s.st.cart.removeAll(rows);
            return new ShopServer.Ok("删除成功", null);
        });
    }

    /** "3,7," as a list of ids. */
    private static List<String> ids(ShopServer.Req r) {
        List<String> ids = new ArrayList<>(Arrays.asList(r.need("ids", "请选择商品").split(",")));
        ids.removeIf(String::isEmpty);
        return ids;
    }

    private Store.CartRow row(Store.User u, String id) {
        for (Store.CartRow c : s.st.cartOf(u.id)) if (("" + c.id).equals(id == null ? null : id.trim())) return c;
        throw fail("购物车中没有该商品");
    }

    private Object add(ShopServer.Req r) {
        Store.User u = r.user();
        Store.Goods g = GoodsApi.goods(s, r.i("goods_id", 0));
        Store.Spec sp = Store.spec(g, r.i("spec_id", 0));
        if (sp == null && !g.specs.isEmpty()) throw fail("请选择规格");
        if (sp == null && r.i("spec_id", 0) != 0) throw fail("规格不存在");
        int q = r.i("quantity", 1);
        if (q < 1) throw fail("数量不能小于1");
        for (Store.CartRow c : s.st.cartOf(u.id)) {
            if (c.goods_id == g.id && c.spec_id == (sp == null ? 0 : sp.id)) {
                c.quantity += q;
                c.selected = true;
                return new ShopServer.Ok("加入购物车成功", null);
            }
        }
        Store.CartRow c = new Store.CartRow();
        c.id = s.st.id(); c.user_id = u.id; c.goods_id = g.id; c.spec_id = sp == null ? 0 : sp.id; c.quantity = q;
        s.st.cart.add(c);
        return new ShopServer.Ok("加入购物车成功", null);
    }

    private Object list(ShopServer.Req r) {
        Store.User u = r.user();
        double buy = 0;
        List<Object> rows = new ArrayList<>();
        for (Store.CartRow c : s.st.cartOf(u.id)) {
            Store.Goods g = s.st.goods(c.goods_id);
            Store.Spec sp = Store.spec(g, c.spec_id);
            double price = Store.price(u, g, sp);
            if (c.selected) buy += price * c.quantity;
            rows.add(m("id", "" + c.id, "goods_id", "" + g.id, "title", g.title, "sell_price", money(price),
                    "spec", sp == null ? "" : sp.title, "quantity", "" + c.quantity, "img", s.img("goods-" + g.id),
                    "isChecked", c.selected, "checked", c.selected, "is_checked", c.selected, "selected", c.selected));
        }
        return m("cartNum", "" + s.st.cartCount(u.id), "buyAmount", money(buy), "list", rows);
    }
}
