package shopserver;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.m;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.page;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Claiming coupons (templates), the coupon centre, my coupons, coupons usable at checkout. */
final class CouponApi {
    private final ShopServer s;

    CouponApi(ShopServer s) {
        this.s = s;
        s.on("User/ReceiveCoupon", this::receive);
        s.on("Api/CouponsList", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Coupon c : s.st.coupons) if (!Store.expired(c) && c.stock > 0) out.add(coupon(s, r.userOrNull(), c));
            return out;
        });
        s.on("Api/CouponsRecommended", this::recommended);
        s.on("Api/CouponsGeneral", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Coupon c : s.st.coupons) {
                if (c.show.contains("general") && !Store.expired(c)) out.add(m("id", "" + c.id, "title", c.title, "amount", money(c.amount)));
            }
            return out;
        });
        s.on("Api/CouponsCategory", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Coupon c : s.st.coupons) {
                if (c.category_id != 0 && c.category_id == r.i("category_id", -1) && !Store.expired(c)) out.add(coupon(s, r.userOrNull(), c));
            }
            return page(r, out, 10);
        });
        s.on("User/UserCouponList", this::mine);
        s.on("Api/OrderCoupons", r -> {
            Store.User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.UserCoupon uc : s.st.user_coupons) {
                if (uc.user_id == u.id && s.st.usable(uc) && s.st.coupon(uc.coupon_id).min <= r.d("order_amount", 0)) out.add(userCoupon(s, uc));
            }
            return out;
        });
    }

    static String lase(Store.Coupon c) {
        return c.min > 0 ? "满" + (c.min == Math.floor(c.min) ? "" + (long) c.min : money(c.min)) + "元可用" : "无门槛使用";
    }

    /** A coupon template; number = how many there were, remaining = how many are left. */
    static Map<String, Object> coupon(ShopServer s, Store.User u, Store.Coupon c) {
        return m("id", "" + c.id, "coupon_id", "" + c.id, "title", c.title, "amount", money(c.amount), "lase", lase(c),
                "start", c.start, "end", c.end, "number", "" + c.total, "remaining", "" + c.stock, "is_have", s.st.has(u, c));
    }

    /** A coupon the user holds: id is the user-coupon id. */
    static Map<String, Object> userCoupon(ShopServer s, Store.UserCoupon uc) {
        Map<String, Object> m = coupon(s, null, s.st.coupon(uc.coupon_id));
        m.put("id", "" + uc.id);
        m.put("is_have", true);
        m.put("status", "" + (uc.status == 1 && !s.st.usable(uc) ? 3 : uc.status));
        return m;
    }

    /** Sold out is an HTTP 404: the app shows its own toast for it. */
    private Object receive(ShopServer.Req r) {
        Store.User u = r.user();
        Store.Coupon c = s.st.coupon(r.i("coupon_id", 0));
        if (c == null) throw fail("优惠券不存在");
        if (s.st.has(u, c)) throw fail("您已领取过该优惠券");
        if (Store.expired(c)) throw fail("优惠券已过期");
        if (c.stock <= 0) throw new ShopServer.Fail("404", "优惠券已领完", 404);
        c.stock--;
        Store.UserCoupon uc = new Store.UserCoupon();
        uc.id = s.st.id(); uc.user_id = u.id; uc.coupon_id = c.id; uc.time = Store.now();
        s.st.user_coupons.add(uc);
        return new ShopServer.Ok("领取成功", null);
    }

    /** The featured coupon and who claimed it lately. */
    private Object recommended(ShopServer.Req r) {
        Store.Coupon featured = null;
        for (Store.Coupon c : s.st.coupons) if (featured == null && c.show.contains("recommended") && !Store.expired(c)) featured = c;
        List<Object> log = new ArrayList<>();
        for (Store.UserCoupon uc : s.st.user_coupons) {
            if (featured == null || uc.coupon_id != featured.id) continue;
            Store.User u = s.st.user(uc.user_id);
            long min = Duration.between(LocalDateTime.parse(uc.time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), LocalDateTime.now()).toMinutes();
            String ago = min < 60 ? Math.max(1, min) + "分钟前" : min < 1440 ? min / 60 + "小时前" : min / 1440 + "天前";
            log.add(0, m("time", ago, "avatar", s.img(u.avatar), "nick_name", u.nick_name, "mItemViewType", "imageText"));
        }
        return m("coupon", featured == null ? null : coupon(s, r.userOrNull(), featured), "log", log);
    }

    /** Tabs: 1 unused, 2 used, 3 expired. */
    private Object mine(ShopServer.Req r) {
        Store.User u = r.user();
        String status = r.p("status", "1");
        List<Object> out = new ArrayList<>();
        for (Store.UserCoupon uc : s.st.user_coupons) {
            if (uc.user_id != u.id) continue;
            String st = uc.status == 2 ? "2" : s.st.usable(uc) ? "1" : "3";
            if (st.equals(status)) out.add(0, userCoupon(s, uc));
        }
        return page(r, out, 30);
    }
}
