package shopserver;

import static shopserver.ShopServer.GSON;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.m;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The buyer's orders. Status codes: 1 待付款, 3 待发货 (paid), 2 已发货, 4 交易完成, 8 已评价, 6 退款中 (refund),
 * 7 退货中 (return), 0 cancelled. The list tabs 1..5 are 待付款, 待发货, 已发货, 交易完成, 退款中.
 */
final class OrderApi {
    private static final String[] TABS = {"", "1", "3", "2", "48", "67"};
    private final ShopServer s;

    OrderApi(ShopServer s) {
        this.s = s;
        s.on("User/UserOrderList", this::list);
        s.on("User/UserOrderDetails", r -> details(s, visible(r.user(), r.p("order_id"))));
        s.on("User/UserOrderAppAgainPayment", r -> {
            Store.User u = r.user();
            Store.Order o = s.st.order(r.i("id", 0));
            if (o == null || o.user_id != u.id || !"1".equals(o.status)) throw new ShopServer.Fail("404", "订单已失效", 200);
            if (r.p("payment", "").matches("[12]")) o.payment = r.p("payment");
            return CheckoutApi.pay(s, o, u);
        });
        s.on("User/UserOrderClear", r -> {
            Store.Order o = mine(r.user(), r.p("id"), "1");
            s.st.cancel(o);
            return new ShopServer.Ok("订单已取消", null);
        });
        s.on("User/BackOrder", r -> {
            Store.Order o = mine(r.user(), r.p("order_id"), "67");
            o.status = o.refund.prev_status;
            o.refund = null;
            return new ShopServer.Ok("售后申请已撤销", null);
        });
        s.on("User/UserOrderSuccess", r -> {
            Store.Order o = mine(r.user(), r.p("id"), "2");
            o.status = "4";
            trace(o, "已签收，签收人：本人");
            settle(o);
            return new ShopServer.Ok("确认收货成功", null);
        });
        s.on("User/DeleteOrder", r -> {
            s.st.orders.remove(mine(r.user(), r.p("order_id"), "048"));
            return new ShopServer.Ok("删除成功", null);
        });
        s.on("User/UserOrderSaveComment", this::comment);
        s.on("User/UserOrderAfterSalesGoods", r -> lines(s, mine(r.user(), r.p("order_id"), null)));
        s.on("User/UserOrderRefundOption", r -> options(s.st.refund_reasons));
        s.on("User/UserOrderRefund", this::refund);
        s.on("User/UserOrderRefundDetails", this::refundDetails);
        s.on("User/UserOrderExpress", r -> {
            if (r.p("order_id") == null) return options(s.st.couriers);
            mine(r.user(), r.p("order_id"), null);
            return m("express", options(s.st.couriers), "address", s.st.config.return_address);
        });
        s.on("User/UserOrderRefundGoods", this::returnShipped);
        s.on("Kuai/OrderLogistics", r -> {
            Store.User u = r.user();
            for (Store.Order o : s.st.orders) {
                if (o.order_no.equals(r.p("order_no")) && (o.user_id == u.id || o.join_user_id == u.id)) {
                    List<Object> out = new ArrayList<>();
                    for (Store.Trace t : o.trace) out.add(0, m("context", t.context, "time", t.time));
                    return out;
                }
            }
            throw fail("订单不存在");
        });
    }

    static String text(String status) {
        switch (status) {
            case "1": return "待付款";
            case "3": return "待发货";
            case "2": return "已发货";
            case "4": return "交易完成";
            case "8": return "已评价";
            case "6": case "7": return "退款中";
            default: return "已取消";
        }
    }

    static List<Object> options(List<Store.Option> list) {
        List<Object> out = new ArrayList<>();
        for (Store.Option o : list) out.add(m("id", "" + o.id, "value", o.title));
        return out;
    }

    static List<Object> lines(ShopServer s, Store.Order o) {
        List<Object> out = new ArrayList<>();
        for (Store.Line l : o.lines) out.add(CheckoutApi.line(s, l));
        return out;
    }

    static int count(Store.Order o) { int n = 0; for (Store.Line l : o.lines) n += l.quantity; return n; }

    static void trace(Store.Order o, String context) {
        Store.Trace t = new Store.Trace();
        t.context = context; t.time = Store.now();
        o.trace.add(t);
    }

    /** The buyer's order, in one of these statuses (null: any). */
    private Store.Order mine(Store.User u, String id, String statuses) {
        Store.Order o = s.st.order(ShopServer.num(id));
        if (o == null || o.user_id != u.id) throw fail("订单不存在");
        if (statuses != null && !statuses.contains(o.status)) throw fail("订单状态已改变，请刷新");
        return o;
    }

    /** The buyer's, or the franchisee's it is assigned to. */
    private Store.Order visible(Store.User u, String id) {
        Store.Order o = s.st.order(ShopServer.num(id));
        if (o == null || o.user_id != u.id && o.join_user_id != u.id) throw fail("订单不存在");
        return o;
    }

    private Object list(ShopServer.Req r) {
        Store.User u = r.user();
        int tab = r.i("status", 0);
        List<Object> out = new ArrayList<>();
        for (Store.Order o : s.st.ordersOf(u.id)) {
            if (tab >= 1 && tab <= 5 && !TABS[tab].contains(o.status)) continue;
            boolean unpaid = "1".equals(o.status);
            out.add(m("id", "" + o.id, "order_no", o.order_no, "status", text(o.status), "real_amount", money(o.real_amount),
                    "goods_count", "" + count(o), "is_end", !unpaid, "end_time", unpaid ? "" + Math.max(0, o.deadline - Store.nowSec()) : "0",
                    "payment_id", "3".equals(o.payment) ? "1" : "0", "payment", o.payment, "mobile", u.mobile, "add_time", o.add_time,
                    "goods", lines(s, o)));
        }
        return page(r, out, 10);
    }

    static Map<String, Object> details(ShopServer s, Store.Order o) {
        Store.Address c = o.consignee;
        return m("id", "" + o.id, "order_no", o.order_no, "status", o.status, "status_title", "7".equals(o.status) ? "退货中" : text(o.status),
                "consignee", m("name", c.name, "mobile", c.mobile, "address", c.province + c.city + c.county + c.address),
                "amount", money(o.amount), "coupon_amount", money(o.coupon_amount), "full_feduction_amount", money(o.reduction),
                "real_amount", money(o.real_amount), "express_fee", money(o.freight), "express", o.express, "express_no", o.express_no,
                "add_time", o.add_time, "payment_time", o.payment_time, "payment", o.payment, "payment_id", "3".equals(o.payment) ? "1" : "0",
                "mobile", s.st.user(o.user_id).mobile, "goods", lines(s, o));
    }

    /** On receipt the franchisee of the order and the buyer's referrer earn their shares. */
    private void settle(Store.Order o) {
        Store st = s.st;
        Store.User f = st.user(o.join_user_id), ref = st.user(st.user(o.user_id).referrer_id);
        if (f != null) {
            double c = Math.round(o.real_amount * st.config.join_rate * 100) / 100.0;
            f.divided_money += c;
            Store.Record rec = st.record("join_income", f.id, "已到账");
            rec.commission = money(c); rec.order_amount = money(o.real_amount); rec.order_no = o.order_no;
        }
        if (ref != null) {
            double c = Math.round(o.real_amount * st.config.promote_rate * 100) / 100.0;
            ref.amount += c;
            Store.Record rec = st.record("income", ref.id, "已到账");
            rec.commission = money(c); rec.order_amount = money(o.real_amount); rec.order_no = o.order_no;
        }
    }

    private static List<String> images(ShopServer.Req r) {
        try {
            String[] a = r.p("images") == null ? null : GSON.fromJson(r.p("images"), String[].class);
            return a == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(a));
        } catch (RuntimeException e) {
            return new ArrayList<>(Arrays.asList(r.p("images")));
        }
    }

    private Object comment(ShopServer.Req r) {
        Store.User u = r.user();
        Store.Order o = mine(u, r.p("order_id"), "4");
        String content = r.need("content", "请输入评价内容");
        int star = Math.max(1, Math.min(5, r.i("star", 5)));
        List<Integer> done = new ArrayList<>();
        for (Store.Line l : o.lines) {
            if (done.contains(l.goods_id)) continue;
            done.add(l.goods_id);
            Store.Comment c = new Store.Comment();
            c.goods_id = l.goods_id; c.user_id = u.id; c.star = star; c.content = content; c.time = Store.now(); c.imgs = images(r);
            s.st.comments.add(c);
        }
        o.status = "8";
        return new ShopServer.Ok("评价成功", null);
    }

    /** type 2 refund only, 3 return the goods; waits for the shop's review (status 0). */
    private Object refund(ShopServer.Req r) {
        Store.Order o = mine(r.user(), r.p("order_id"), "324");
        Store.Refund f = new Store.Refund();
        f.type = "3".equals(r.p("type")) ? "3" : "2";
        boolean listed = false;
        for (Store.Option op : s.st.refund_reasons) listed |= op.title.equals(r.p("why"));
        if (!listed) throw fail("2".equals(f.type) ? "请选择退款原因" : "请选择退货原因");
        f.why = r.p("why", ""); f.why_details = r.p("why_details", ""); f.images = images(r);
        f.prev_status = o.status; f.time = Store.now();
        o.refund = f;
        o.status = "2".equals(f.type) ? "6" : "7";
        s.st.message(o.user_id, "您的订单" + o.order_no + "已申请售后，请等待审核");
        return new ShopServer.Ok("提交成功", null);
    }

    private Object refundDetails(ShopServer.Req r) {
        Store.Order o = mine(r.user(), r.p("order_id"), "67");
        Store.Refund f = o.refund;
        String content = "0".equals(f.status) ? "您的申请已提交，请等待审核"
                : "2".equals(f.status) ? "您的申请未通过审核"
                : "3".equals(f.status) ? "售后已完成"
                : "3".equals(f.type) ? (f.express_no.isEmpty() ? "审核已通过，请将商品寄回" : "商品已寄回，请等待商家收货") : "审核已通过，款项将原路退回";
        return m("type", f.type, "status", f.status, "title", "2".equals(f.type) ? "退款申请" : "退货申请", "content", content,
                "amount", money(o.real_amount), "reason", f.why + "," + f.why_details, "why", f.reject,
                "express_status", f.express_no.isEmpty() ? "0" : "1", "address", s.st.config.return_address,
                "express", f.express, "express_no", f.express_no, "images", s.imgs(f.images), "goods", lines(s, o), "time", f.time);
    }

    private Object returnShipped(ShopServer.Req r) {
        Store.Order o = mine(r.user(), r.p("order_id"), "7");
        if (!"1".equals(o.refund.status)) throw fail("请等待审核通过后再寄回商品");
        Store.Option courier = null;
        for (Store.Option c : s.st.couriers) if (("" + c.id).equals(r.p("express_id"))) courier = c;
        if (courier == null) throw fail("请选择快递公司");
        o.refund.express = courier.title;
        o.refund.express_no = r.need("express_no", "请填写快递单号");
        return new ShopServer.Ok("提交成功", null);
    }
}
