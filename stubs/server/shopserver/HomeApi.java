package shopserver;

import static shopserver.ShopServer.m;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.page;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Home page: top categories, banners, running seconds-kill items, coupons, goods tabs, config. */
final class HomeApi {
    private final ShopServer s;

    HomeApi(ShopServer s) {
        this.s = s;
        s.on("Api/IndexGoodsCategory", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Category c : s.st.categories) if (c.parent_id == 0) out.add(m("id", "" + c.id, "title", c.title));
            return out;
        });
        s.on("Api/IndexBannerList", r -> banners(s, "home"));
        s.on("Api/IndexSecondsKill", this::secondsKill);
        s.on("Api/IndexCoupons", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Coupon c : s.st.coupons) if (c.show.contains("index") && !Store.expired(c)) out.add(CouponApi.coupon(s, r.userOrNull(), c));
            return out;
        });
        s.on("Api/IndexGoodsList", this::goodsList);
        s.on("Api/Config", r -> m("app_name", s.st.config.app_name, "tel", s.st.config.tel));
    }

    static List<Object> banners(ShopServer s, String place) {
        List<Object> out = new ArrayList<>();
        for (Store.Banner b : s.st.banners) if (b.place.equals(place)) out.add(m("img", s.img(b.img), "color", b.color, "url", b.url));
        return out;
    }

    /** The items of the running session: seconds left and percent sold. */
    private Object secondsKill(ShopServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Kill k : s.st.kills) {
            Store.Session ses = s.st.sessions.get(k.session);
            if (!s.st.running(ses)) continue;
            Store.Goods g = s.st.goods(k.goods_id);
            long diff = Duration.between(LocalDateTime.now(), s.st.sessionEnd(ses)).getSeconds();
            out.add(m("id", "" + k.id, "title", g.title, "sub_title", g.sub_title, "sell_price", money(g.sell_price),
                    "seckill_price", money(k.seckill_price), "time", "" + s.st.sessionStart(ses).getHour(), "diff", "" + diff,
                    "sale", "" + (k.stock == 0 ? 100 : k.sold * 100 / k.stock), "img", s.img("goods-" + g.id)));
        }
        return out;
    }

    /** Tabs: 1 recommended, 2 best sellers, 3 biggest discount, 4 newest. */
    private Object goodsList(ShopServer.Req r) {
        int status = r.i("status", 1);
        List<Store.Goods> list = new ArrayList<>();
        for (Store.Goods g : s.st.goods) if (status != 1 || g.rec) list.add(g);
        if (status == 2) list.sort(Comparator.comparingInt((Store.Goods g) -> -g.sale_num));
        if (status == 3) list.sort(Comparator.comparingDouble((Store.Goods g) -> g.sell_price / g.market_price));
        if (status == 4) list.sort(Comparator.comparingInt((Store.Goods g) -> -g.id));
        List<Object> out = new ArrayList<>();
        for (Store.Goods g : list) {
            out.add(m("id", "" + g.id, "title", g.title, "sub_title", g.sub_title, "price", money(g.sell_price), "img", s.img("goods-" + g.id)));
        }
        return page(r, out, 10);
    }
}
