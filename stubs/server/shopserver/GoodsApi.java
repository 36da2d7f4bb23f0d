package shopserver;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.m;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Categories, goods search/filter/sort, details, spec prices, comments, hot words, favourites. */
final class GoodsApi {
    private final ShopServer s;

    GoodsApi(ShopServer s) {
        this.s = s;
        s.on("Api/GoodsParentCategory", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Category c : s.st.categories) {
                if (c.parent_id == 0) {
                    out.add(m("id", "" + c.id, "title", c.title, "img", s.img("banner-cat-" + c.id), "url", "shop://jump?category_id=" + c.id + "&title=" + c.title));
                }
            }
            return out;
        });
        s.on("Api/GoodsCategory", this::subCategories);
        s.on("Api/GoodsList", this::goodsList);
        s.on("Api/GoodsSearchOptionsList", this::searchOptions);
        s.on("Api/GoodsDetails", r -> detail(s, r.userOrNull(), goods(s, r.i("id", 0))));
        s.on("Api/GoodsSpecPrice", this::specPrice);
        s.on("Api/GoodsComment", this::comments);
        s.on("Api/HotSearch", r -> {
            List<Store.Keyword> ks = new ArrayList<>(s.st.keywords);
            ks.sort(Comparator.comparingInt((Store.Keyword k) -> -k.count));
            List<Object> out = new ArrayList<>();
            for (Store.Keyword k : ks.subList(0, Math.min(10, ks.size()))) out.add(m("keyword", k.keyword));
            return out;
        });
        s.on("Api/AddSearch", this::addSearch);
        s.on("Api/GoodsCollection", this::collection);
    }

    static Store.Goods goods(ShopServer s, int id) {
        Store.Goods g = s.st.goods(id);
        if (g == null) throw fail("商品不存在");
        return g;
    }

    static boolean inCategory(Store st, Store.Goods g, int categoryId) {
        Store.Category c = st.category(g.category_id);
        return g.category_id == categoryId || c != null && c.parent_id == categoryId;
    }

    /** A goods row of a list. */
    static Map<String, Object> item(ShopServer s, Store.User u, Store.Goods g) {
        return m("id", "" + g.id, "goods_id", "" + g.id, "title", g.title, "sub_title", g.sub_title, "isMy", g.my, "my", g.my,
                "sell_price", money(Store.price(u, g, null)), "market_price", money(g.market_price), "join_price", money(g.join_price),
                "sale_num", "" + g.sale_num, "img", s.img("goods-" + g.id));
    }

    static Map<String, Object> comment(ShopServer s, Store.Comment c) {
        Store.User u = s.st.user(c.user_id);
        return m("nick_name", u.nick_name, "avatar", s.img(u.avatar), "content", c.content, "star", "" + c.star,
                "imgs", s.imgs(c.imgs), "time", c.time);
    }

    static List<Store.Comment> commentsOf(Store st, int goodsId) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : st.comments) if (c.goods_id == goodsId) out.add(0, c);
        return out;
    }

    static boolean collected(Store st, Store.User u, int goodsId) {
        if (u != null) for (Store.Fav f : st.favs) if (f.user_id == u.id && f.goods_id == goodsId) return true;
        return false;
    }

    /** The goods detail; the full-reduction and seconds-kill details add their own fields to it. */
    static Map<String, Object> detail(ShopServer s, Store.User u, Store.Goods g) {
        Store st = s.st;
        List<Store.Comment> comments = commentsOf(st, g.id);
        List<Object> firstComment = new ArrayList<>();
        if (!comments.isEmpty()) firstComment.add(comment(s, comments.get(0)));
        List<Object> brands = new ArrayList<>();
        for (Store.Goods o : st.goods) {
            if (o == g || g.group != null && g.group.equals(o.group)) {
                brands.add(m("title", st.brand(o.brand_id).title, "goods_id", "" + g.id, "jump_goods_id", "" + o.id));
            }
        }
        List<Object> specs = new ArrayList<>();
        if (!g.specs.isEmpty()) {
            List<Object> children = new ArrayList<>();
            for (Store.Spec sp : g.specs) children.add(m("spec_id", "" + sp.id, "title", sp.title));
            specs.add(m("title", g.spec_title, "children", children));
        }
        boolean fav = collected(st, u, g.id);
        Map<String, Object> d = item(s, u, g);
        d.putAll(m("img_url", s.img("goods-" + g.id),
                "imgUrls", Arrays.asList(m("img", s.img("goods-" + g.id + "-1")), m("img", s.img("goods-" + g.id + "-2"))),
                "comment_count", "" + comments.size(), "collection", fav, "isCollection", fav,
                "content", "<p>" + g.sub_title + "</p><p><img src=\"" + s.img("goods-" + g.id + "-d") + "\" width=\"100%\"/></p>",
                "comment", firstComment, "brands", brands, "specs", specs,
                "qr_img", s.img("poster-goods-" + g.id), "qr", s.img("qr-goods-" + g.id + (u == null ? "" : "-u" + u.id))));
        return d;
    }

    private Object subCategories(ShopServer.Req r) {
        Store.Category parent = s.st.category(r.i("parent_id", 0));
        List<Object> out = new ArrayList<>();
        if (parent == null) return out;
        List<Object> subs = new ArrayList<>();
        for (Store.Category c : s.st.categories) {
            if (c.parent_id == parent.id) subs.add(m("id", "" + c.id, "text", c.title, "img", s.img("cat-" + c.id)));
        }
        out.add(m("title", parent.title, "mainClass", subs, "main_class", subs));
        return out;
    }

    private Object goodsList(ShopServer.Req r) {
        Store st = s.st;
        Store.User u = r.userOrNull();
        String keyword = r.p("keyword");
        int category = r.i("category_id", 0);
        List<String> brandIds = Arrays.asList(r.p("brand_id", "").split(","));
        double min = r.d("min_price", -1), max = r.d("max_price", -1);
        double[] weight = range(r.p("weight"));
        List<Store.Goods> list = new ArrayList<>();
        for (Store.Goods g : st.goods) {
            if (keyword != null && !(g.title + g.sub_title + st.brand(g.brand_id).title).toLowerCase().contains(keyword.trim().toLowerCase())) continue;
            if (keyword == null && category != 0 && !inCategory(st, g, category)) continue;
            if (r.p("brand_id") != null && !brandIds.contains("" + g.brand_id)) continue;
            double price = Store.price(u, g, null);
            if (min >= 0 && price < min || max >= 0 && price > max) continue;
            if (weight != null && (g.weight < weight[0] || g.weight >= weight[1])) continue;
            list.add(g);
        }
        String priceSort = r.p("price_sort"), saleSort = r.p("sale_sort");
        if ("1".equals(r.p("new_sort"))) list.sort(Comparator.comparingInt((Store.Goods g) -> -g.id));
        if (priceSort != null) list.sort(Comparator.comparingDouble((Store.Goods g) -> ("desc".equals(priceSort) ? -1 : 1) * Store.price(u, g, null)));
        if (saleSort != null) list.sort(Comparator.comparingInt((Store.Goods g) -> ("desc".equals(saleSort) ? -1 : 1) * g.sale_num));
        List<Object> out = new ArrayList<>();
        for (Store.Goods g : list) out.add(item(s, u, g));
        return page(r, out, 10);
    }

    /** "1-5" is 1 up to 5, "5" is 5 and more. */
    private static double[] range(String v) {
        if (v == null) return null;
        String[] p = v.split("-");
        try {
            return new double[]{Double.parseDouble(p[0]), p.length > 1 ? Double.parseDouble(p[1]) : Double.MAX_VALUE};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Price ranges and weights from the seed, brands of the goods in the category. */
    private Object searchOptions(ShopServer.Req r) {
        int category = r.i("category_id", 0);
        List<Object> brands = new ArrayList<>();
        for (Store.Brand b : s.st.brands) {
            for (Store.Goods g : s.st.goods) {
                if (g.brand_id == b.id && (category == 0 || inCategory(s.st, g, category))) {
                    brands.add(m("id", b.id, "title", b.title, "value", "" + b.id));
                    break;
                }
            }
        }
        return m("price", s.st.price_options, "brand", brands, "weight", s.st.weight_options);
    }

    private Object specPrice(ShopServer.Req r) {
        Store.Goods g = goods(s, r.i("goods_id", 0));
        Store.Spec sp = null;
        for (String id : r.p("spec_ids", "").split(",")) {
            try { if (sp == null && !id.trim().isEmpty()) sp = Store.spec(g, Integer.parseInt(id.trim())); } catch (NumberFormatException ignored) { }
        }
        if (sp == null && !g.specs.isEmpty()) throw fail("请选择规格");
        return m("sell_price", money(Store.price(r.userOrNull(), g, sp)), "market_price", money(sp == null ? g.market_price : sp.market_price),
                "join_price", money(sp == null ? g.join_price : sp.join_price), "price_id", sp == null ? "0" : "" + sp.id);
    }

    private Object comments(ShopServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Comment c : commentsOf(s.st, r.i("goods_id", 0))) out.add(comment(s, c));
        return page(r, out, 10);
    }

    private Object addSearch(ShopServer.Req r) {
        String word = r.need("keyword", "请输入关键词");
        for (Store.Keyword k : s.st.keywords) {
            if (k.keyword.equals(word)) { k.count++; return null; }
        }
        Store.Keyword k = new Store.Keyword();
        k.keyword = word; k.count = 1;
        s.st.keywords.add(k);
        return null;
    }

    /** Toggles: the app shows a filled heart only on the exact message "收藏成功". */
    private Object collection(ShopServer.Req r) {
        Store.User u = r.user();
        Store.Goods g = goods(s, r.i("id", 0));
        if (s.st.favs.removeIf(f -> f.user_id == u.id && f.goods_id == g.id)) return new ShopServer.Ok("取消收藏成功", null);
        Store.Fav f = new Store.Fav();
        f.user_id = u.id; f.goods_id = g.id; f.time = Store.now();
        s.st.favs.add(f);
        return new ShopServer.Ok("收藏成功", null);
    }
}
