package shopserver;

import static shopserver.ShopServer.GSON;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.m;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Franchisees (join_status 0 none, 1 under review, 2 approved): the application, the profile, the orders
 * of their region with shipping, their commission and withdrawals.
 */
final class FranchiseApi {
    private final ShopServer s;

    FranchiseApi(ShopServer s) {
        this.s = s;
        s.on("User/JoinRegistered", this::apply);
        s.on("User/JoinInfo", r -> {
            Store.User u = r.user();
            Store.Join j = u.join;
            if (j == null) throw fail("您还没有申请加盟");
            return m("avatar", s.img(u.avatar), "company", j.company, "name", j.name, "address", j.area.replace(",", "") + j.address,
                    "time", j.time, "tel", j.tel, "mobile", j.mobile, "license", s.imgs(j.license));
        });
        s.on("Join/OrderList", this::orders);
        s.on("Join/DeliveryOrder", this::ship);
        s.on("User/JoinCommissionRecord", r -> MineApi.records(s, r, "join_income"));
        s.on("User/JoinWithdrawalRecord", r -> MineApi.records(s, r, "join_withdraw"));
        s.on("User/JoinWithdrawal", r -> {
            Store.User u = joined(r);
            double amount = MineApi.amount(r, u.divided_money);
            u.divided_money -= amount;
            u.divided_withdrawal += amount;
            MineApi.withdraw(s.st, "join_withdraw", u.id, r.need("account", "请输入支付宝账号"), amount);
            return new ShopServer.Ok("申请成功", null);
        });
    }

    private static Store.User joined(ShopServer.Req r) {
        Store.User u = r.user();
        if (!Store.isJoin(u)) throw fail("您还不是加盟商");
        return u;
    }

    private Object apply(ShopServer.Req r) {
        Store.User u = r.user();
        if (u.join_status == 1) throw fail("您的申请正在审核中");
        if (u.join_status == 2) throw fail("您已经是加盟商");
        Store.Join j = new Store.Join();
        j.company = r.need("company", "请填写公司名称");
        j.area = r.need("area", "请选择所在地区");
        j.address = r.need("address", "请填写详细地址");
        j.name = r.need("name", "请填写联系人");
        j.mobile = r.need("mobile", "请填写手机号码");
        j.tel = r.p("tel", "");
        j.time = Store.now();
        try {
            String[] license = GSON.fromJson(r.p("license", "[]"), String[].class);
            for (String l : license) if (l != null && !l.equals("null")) j.license.add(l);
        } catch (RuntimeException e) {
            j.license.addAll(Arrays.asList(r.p("license")));
        }
        u.join = j;
        u.join_status = 1;
        return new ShopServer.Ok("申请成功,等待审核!", null);
    }

    /** status 0 all, 2 待发货, 3 shipped; real_amount is the franchisee's share. */
    private Object orders(ShopServer.Req r) {
        Store.User u = joined(r);
        String tab = r.p("status", "0");
        List<Object> out = new ArrayList<>();
        for (int i = s.st.orders.size() - 1; i >= 0; i--) {
            Store.Order o = s.st.orders.get(i);
            if (o.join_user_id != u.id || "10".contains(o.status)) continue;
            boolean shipped = !o.express_no.isEmpty();
            if ("2".equals(tab) && !"3".equals(o.status) || "3".equals(tab) && !shipped) continue;
            out.add(m("id", "" + o.id, "order_no", o.order_no, "status", OrderApi.text(o.status),
                    "real_amount", money(o.real_amount * s.st.config.join_rate), "goods_count", "" + OrderApi.count(o),
                    "goods", OrderApi.lines(s, o), "is_delivery", shipped, "type", o.kind));
        }
        return page(r, out, 10);
    }

    /** Ships a paid order: tracking stored, a trace line, a message to the buyer. */
    private Object ship(ShopServer.Req r) {
        Store.User u = joined(r);
        Store.Order o = s.st.order(ShopServer.num(r.p("order_id")));
        if (o == null || o.join_user_id != u.id) throw fail("订单不存在");
        if (!"3".equals(o.status)) throw fail("该订单不能发货");
        Store.Option courier = null;
        for (Store.Option c : s.st.couriers) if (("" + c.id).equals(r.p("express_id"))) courier = c;
        if (courier == null) throw fail("请选择快递公司");
        o.express_no = r.need("express_no", "请填写快递单号");
        o.express = courier.title;
        o.status = "2";
        OrderApi.trace(o, "【" + u.join.company + "】已发货，" + courier.title + "，运单号：" + o.express_no);
        s.st.message(o.user_id, "您的订单" + o.order_no + "已发货，" + courier.title + "：" + o.express_no);
        return new ShopServer.Ok("发货成功", null);
    }
}
