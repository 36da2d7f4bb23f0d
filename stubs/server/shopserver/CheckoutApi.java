package shopserver;

import static shopserver.ShopServer.RANDOM;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.m;
import static shopserver.ShopServer.money;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checkout previews and order creation for the cart (selected rows), the full-reduction buy-now entry
 * and the seconds-kill buy-now entry; the pay data the app hands to WeChat, Alipay or the transfer page.
 */
final class CheckoutApi {
    private final ShopServer s;

    CheckoutApi(ShopServer s) {
        this.s = s;
        s.on("Api/OrderGoods", r -> preview(r.user(), cartOrder(r.user())));
        s.on("Api/FullReductionOrderGoods", r -> preview(r.user(), mjOrder(r.user())));
        s.on("Api/SecondsKillOrderGoods", r -> preview(r.user(), msOrder(r.user())));
        s.on("Api/AppSaveOrder", r -> {
            Store.User u = r.user();
            Store.Order o = save(r, u, cartOrder(u), "1");
            s.st.cart.removeIf(c -> c.user_id == u.id && c.selected);
            return new ShopServer.Ok("下单成功", pay(s, o, u));
        });
        s.on("Api/AppFullReductionSaveOrder", r -> {
            Store.User u = r.user();
            Store.Order o = save(r, u, mjOrder(u), "2");
            s.st.mj.remove(u.id);
            return new ShopServer.Ok("下单成功", pay(s, o, u));
        });
        s.on("Api/AppSecondsKillSaveOrder", r -> {
            Store.User u = r.user();
            Store.Kill k = s.st.ms.containsKey(u.id) ? s.st.kill(s.st.ms.get(u.id).item_id) : null;
            if (k != null) checkKill(u, k);
            Store.Order o = save(r, u, msOrder(u), "3");
            o.kill_id = k.id;
            k.sold++;
            s.st.ms.remove(u.id);
            return new ShopServer.Ok("下单成功", pay(s, o, u));
        });
        s.on("Api/FullReductionAddCart", this::mjAdd);
        s.on("Api/SecondsKillAddCart", this::msAdd);
    }

    private Store.Order draft(Store.User u, List<Store.Line> lines, double reduction) {
        Store.Order o = new Store.Order();
        o.lines = lines;
        double total = 0;
        for (Store.Line l : lines) total += l.price * l.quantity;
        o.reduction = Math.min(reduction, total);
        s.st.amounts(o, u);
        return o;
    }

    private Store.Order cartOrder(Store.User u) {
        List<Store.Line> lines = new ArrayList<>();
        for (Store.CartRow c : s.st.cartOf(u.id)) {
            if (!c.selected) continue;
            Store.Goods g = s.st.goods(c.goods_id);
            Store.Spec sp = Store.spec(g, c.spec_id);
            lines.add(Store.line(g, sp, c.quantity, Store.price(u, g, sp)));
        }
        return draft(u, lines, 0);
    }

    /** The reduction applies when the goods total reaches the threshold. */
    private Store.Order mjOrder(Store.User u) {
        Store.Pending p = s.st.mj.get(u.id);
        if (p == null) return draft(u, new ArrayList<>(), 0);
        Store.Reduction red = s.st.reduction(p.item_id);
        Store.Goods g = s.st.goods(red.goods_id);
        Store.Spec sp = Store.spec(g, p.spec_id);
        List<Store.Line> lines = new ArrayList<>();
        lines.add(Store.line(g, sp, p.quantity, Store.price(u, g, sp)));
        return draft(u, lines, Store.price(u, g, sp) * p.quantity >= red.full_price ? red.reduce_price : 0);
    }

    private Store.Order msOrder(Store.User u) {
        Store.Pending p = s.st.ms.get(u.id);
        List<Store.Line> lines = new ArrayList<>();
        if (p != null) {
            Store.Kill k = s.st.kill(p.item_id);
            lines.add(Store.line(s.st.goods(k.goods_id), null, 1, k.seckill_price));
        }
        return draft(u, lines, 0);
    }

    private Object preview(Store.User u, Store.Order o) {
        List<Object> list = new ArrayList<>();
        int qty = 0;
        for (Store.Line l : o.lines) {
            list.add(line(s, l));
            qty += l.quantity;
        }
        return m("list", list, "total_amount", money(o.amount), "freight_amount", money(o.freight),
                "full_feduction_amount", money(o.reduction), "coupon_amount", "0.00", "real_amount", money(o.real_amount),
                "isJoin", Store.isJoin(u), "count", "" + o.lines.size(), "cartNum", "" + qty, "buyCount", "" + qty, "user_discount", "1");
    }

    /** An order line as the app's goods bean: id is the goods id. */
    static Map<String, Object> line(ShopServer s, Store.Line l) {
        return m("id", "" + l.goods_id, "goods_id", "" + l.goods_id, "title", l.title, "spec", l.spec, "sell_price", money(l.price),
                "amount", money(l.price), "quantity", "" + l.quantity, "img", s.img(l.img));
    }

    /** Checks everything first, then creates the unpaid order (coupon used, franchisee of the region assigned). */
    private Store.Order save(ShopServer.Req r, Store.User u, Store.Order o, String kind) {
        if (o.lines.isEmpty()) throw fail("请选择要购买的商品");
        String payment = r.p("payment", "");
        if (!payment.matches("[123]")) throw fail("请选择支付方式");
        Store.Address a = AddressApi.mine(s, u, r.p("address_id"));
        Store.UserCoupon uc = null;
        if (r.p("user_coupon_id") != null) {
            uc = s.st.userCoupon(r.i("user_coupon_id", 0));
            if (uc == null || uc.user_id != u.id || !s.st.usable(uc) || s.st.coupon(uc.coupon_id).min > o.real_amount) {
                throw fail("优惠券不可用");
            }
        }
        Store.Invoice inv = null;
        if (r.p("invoice") != null) {
            inv = s.st.invoice(r.i("invoice", 0));
            if (inv == null || inv.user_id != u.id) throw fail("发票信息不存在");
        }
        o.id = s.st.id(); o.user_id = u.id; o.kind = kind; o.payment = payment; o.status = "1";
        o.consignee = Store.copy(a); o.add_time = Store.now();
        o.order_no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", o.id);
        if (uc != null) {
            uc.status = 2;
            o.user_coupon_id = uc.id;
            o.coupon_amount = s.st.coupon(uc.coupon_id).amount;
        }
        if (inv != null) o.invoice_id = inv.id;
        s.st.amounts(o, u);
        o.deadline = s.st.deadline(o);
        for (Store.User f : s.st.users) {
            if (o.join_user_id == 0 && Store.isJoin(f) && f.join != null && f.join.area.startsWith(a.province + ",")) o.join_user_id = f.id;
        }
        s.st.orders.add(o);
        return o;
    }

    /** One shape for every pay type: Alipay's order string, WeChat's fields, and payment_id "1" for a transfer. */
    static Map<String, Object> pay(ShopServer s, Store.Order o, Store.User u) {
        String biz = "{\"out_trade_no\":\"" + o.order_no + "\",\"total_amount\":\"" + money(o.real_amount) + "\",\"subject\":\""
                + s.st.config.app_name + "\"}";
        String value = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp="
                + enc(Store.now()) + "&biz_content=" + enc(biz);
        // The sign is a plain MD5 hex of the parameter string, unlike Alipay's app pay, which
        // expects an RSA signature made with the merchant's private key and named by a sign_type
        // parameter.
        value += "&sign=" + hash(value);
        // The prepay id is built locally from the order number, unlike WeChat Pay, where it is
        // returned by WeChat's unified order call.
        String nonce = Long.toHexString(RANDOM.nextLong()), ts = "" + Store.nowSec(), prepay = "wx" + o.order_no;
        // The MD5 here leaves out the appid field and the merchant key, both of which WeChat's
        // app-pay MD5 sign includes.
        String sign = hash("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + prepay + "&timestamp=" + ts).toUpperCase();
        return m("order_id", "" + o.id, "order_no", o.order_no, "payment", o.payment, "payment_id", "3".equals(o.payment) ? "1" : "0",
                "mobile", u.mobile, "real_amount", money(o.real_amount), "value", value, "partnerId", "1900000109", "prepayId", prepay,
                "package", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts, "sign", sign);
    }

    private static String enc(String v) {
        try { return URLEncoder.encode(v, "UTF-8"); } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    private static String hash(String v) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object mjAdd(ShopServer.Req r) {
        Store.User u = r.user();
        Store.Reduction red = s.st.reduction(r.i("full_reduction_id", 0));
        if (red == null) throw fail("活动商品不存在");
        Store.Goods g = s.st.goods(red.goods_id);
        Store.Spec sp = Store.spec(g, r.i("spec_id", 0));
        if (sp == null && !g.specs.isEmpty()) throw fail("请选择规格");
        int q = r.i("quantity", 1);
        if (q < 1) throw fail("数量不能小于1");
        Store.Pending p = new Store.Pending();
        p.id = s.st.id(); p.item_id = red.id; p.spec_id = sp == null ? 0 : sp.id; p.quantity = q;
        s.st.mj.put(u.id, p);
        return m("cart_id", "" + p.id);
    }

    private void checkKill(Store.User u, Store.Kill k) {
        if (!s.st.running(s.st.sessions.get(k.session))) throw fail("秒杀尚未开始");
        if (k.sold >= k.stock) throw fail("已抢光");
        for (Store.Order o : s.st.orders) if (o.user_id == u.id && o.kill_id == k.id && !"0".equals(o.status)) throw fail("每人限购一件");
    }

    private Object msAdd(ShopServer.Req r) {
        Store.User u = r.user();
        Store.Kill k = s.st.kill(r.i("seconds_kill_id", 0));
        if (k == null) throw fail("秒杀商品不存在");
        checkKill(u, k);
        Store.Pending p = new Store.Pending();
        p.id = s.st.id(); p.item_id = k.id; p.quantity = 1;
        s.st.ms.put(u.id, p);
        return m("cart_id", "" + p.id);
    }
}
