/*
 * Promotion endpoints answer from the in-memory store only, and seconds-kill sessions are placed
 * relative to the current hour, so their times move with the clock.
 */
package shopserver;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.m;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.page;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Full-reduction goods; seconds-kill sessions (relative to the current hour), goods and reservations. */
final class PromoApi {
    private final ShopServer s;

    PromoApi(ShopServer s) {
        this.s = s;
        s.on("Api/FullReductionBanner", r -> HomeApi.banners(s, "fullreduction"));
        s.on("Api/FullReductionGoods", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Reduction red : s.st.reductions) out.add(reduction(r.userOrNull(), red, s.st.goods(red.goods_id)));
            return page(r, out, 10);
        });
        s.on("Api/FullReductionDetail", r -> {
            Store.Reduction red = s.st.reduction(r.i("id", 0));
            if (red == null) throw fail("活动商品不存在");
            Store.Goods g = s.st.goods(red.goods_id);
            Map<String, Object> d = GoodsApi.detail(s, r.userOrNull(), g), item = reduction(r.userOrNull(), red, g);
            item.remove("sell_price"); // the buy sheet shows the detail's own sell_price as the price
            d.putAll(item);
            return d;
        });
        s.on("Api/KillBanner", r -> HomeApi.banners(s, "kill"));
        s.on("Api/SecondsKillTimes", this::times);
        s.on("Api/SecondsKillGoods", this::killGoods);
        s.on("Api/SecondsKillDetail", r -> {
            Store.Kill k = kill(r);
            Store.Session ses = s.st.sessions.get(k.session);
            Map<String, Object> d = GoodsApi.detail(s, r.userOrNull(), s.st.goods(k.goods_id));
            // kill_price and seckill_price are both filled from the same seckill_price value.
            d.putAll(m("id", "" + k.id, "seckill_price", money(k.seckill_price), "kill_price", money(k.seckill_price),
                    "time", "" + secondsTo(s.st.running(ses) ? s.st.sessionEnd(ses) : s.st.sessionStart(ses)),
                    "stock", "" + (k.stock - k.sold)));
            return d;
        });
        s.on("Api/SecondsKillReservation", r -> {
            Store.User u = r.user();
            Store.Kill k = s.st.kill(r.i("kill_id", 0));
            if (k == null) throw fail("秒杀商品不存在");
            if (reserved(u, k)) throw fail("您已预约过该商品");
            Store.Reservation res = new Store.Reservation();
            res.user_id = u.id; res.kill_id = k.id;
            s.st.reservations.add(res);
            return new ShopServer.Ok("预约成功", null);
        });
        s.on("Api/SecondsKillCancelReservation", r -> {
            Store.User u = r.user();
            if (!s.st.reservations.removeIf(x -> x.user_id == u.id && x.kill_id == r.i("kill_id", 0))) throw fail("您未预约该商品");
            return new ShopServer.Ok("已取消预约", null);
        });
    }

    private static long secondsTo(LocalDateTime t) { return Math.max(0, Duration.between(LocalDateTime.now(), t).getSeconds()); }

    /** id is the full-reduction item; buy_price what it costs, sell_price the struck-through price. */
    private Map<String, Object> reduction(Store.User u, Store.Reduction red, Store.Goods g) {
        return m("id", "" + red.id, "goods_id", "" + g.id, "title", g.title, "full_price", plain(red.full_price),
                "reduce_price", plain(red.reduce_price), "sales", "" + red.sales, "buy_price", money(Store.price(u, g, null)),
                "sell_price", money(g.market_price), "img", s.img("goods-" + g.id));
    }

    /** 100 as "100", 7.5 as "7.50": the list reads them as "满100减15". */
    private static String plain(double v) { return v == Math.floor(v) ? "" + (long) v : money(v); }

    private Store.Kill kill(ShopServer.Req r) {
        Store.Kill k = s.st.kill(r.i("id", 0));
        if (k == null) throw fail("秒杀商品不存在");
        return k;
    }

    private boolean reserved(Store.User u, Store.Kill k) {
        if (u != null) for (Store.Reservation x : s.st.reservations) if (x.user_id == u.id && x.kill_id == k.id) return true;
        return false;
    }

    /** now: the running session; list: the sessions still to come; end_time = seconds to its end (running) or start. */
    private Object times(ShopServer.Req r) {
        Object now = null;
        List<Object> list = new ArrayList<>();
        for (Store.Session ses : s.st.sessions) {
            boolean running = s.st.running(ses);
            LocalDateTime start = s.st.sessionStart(ses);
            Map<String, Object> t = m("title", running ? "抢购中" : "即将开始", "time", "" + start.getHour(),
                    "end_time", "" + secondsTo(running ? s.st.sessionEnd(ses) : start));
            if (running && now == null) now = t;
            if (start.isAfter(LocalDateTime.now())) list.add(t);
        }
        return m("now", now, "list", list);
    }

    /** The items of the session starting at that hour; status "1" = reserved by this user. */
    private Object killGoods(ShopServer.Req r) {
        Store.User u = r.userOrNull();
        List<Object> out = new ArrayList<>();
        for (Store.Kill k : s.st.kills) {
            if (s.st.sessionStart(s.st.sessions.get(k.session)).getHour() != r.i("hour", -1)) continue;
            Store.Goods g = s.st.goods(k.goods_id);
            out.add(m("id", "" + k.id, "goods_id", "" + g.id, "title", g.title, "kill_price", money(k.seckill_price),
                    "seckill_price", money(k.seckill_price), "sell_price", money(g.sell_price), "img", s.img("goods-" + g.id),
                    "status", reserved(u, k) ? "1" : "0", "stock", "" + (k.stock - k.sold)));
        }
        return page(r, out, 20);
    }
}
