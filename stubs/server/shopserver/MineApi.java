package shopserver;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.m;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Favourites, messages, help, feedback; the promotion centre (referrals, income, withdrawals). */
final class MineApi {
    private final ShopServer s;

    MineApi(ShopServer s) {
        this.s = s;
        s.on("User/CollectionList", r -> {
            Store.User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.Fav f : s.st.favs) {
                if (f.user_id != u.id) continue;
                Store.Goods g = s.st.goods(f.goods_id);
                int count = 0;
                for (Store.Fav o : s.st.favs) if (o.goods_id == g.id) count++;
                out.add(0, m("id", "" + g.id, "goods_id", "" + g.id, "title", g.title, "amount", money(Store.price(u, g, null)),
                        "count", "" + count, "img", s.img("goods-" + g.id)));
            }
            return page(r, out, 20);
        });
        s.on("User/CollectionDelete", r -> {
            Store.User u = r.user();
            if (!s.st.favs.removeIf(f -> f.user_id == u.id && ("" + f.goods_id).equals(r.p("id")))) throw fail("未收藏该商品");
            return new ShopServer.Ok("取消收藏成功", null);
        });
        s.on("User/UserMessageList", r -> {
            Store.User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.Message msg : s.st.messages) {
                if (msg.user_id == u.id) {
                    out.add(0, m("id", "" + msg.id, "content", msg.content, "time", msg.time, "isRead", msg.read, "read", msg.read, "is_read", msg.read));
                }
            }
            out.sort((a, b) -> ((String) ((Map<?, ?>) b).get("time")).compareTo((String) ((Map<?, ?>) a).get("time")));
            return page(r, out, 20);
        });
        s.on("User/UserMessageRead", r -> {
            Store.User u = r.user();
            for (Store.Message msg : s.st.messages) {
                if (msg.user_id == u.id && ("" + msg.id).equals(r.p("id"))) { msg.read = true; return null; }
            }
            throw fail("消息不存在");
        });
        s.on("User/UserMessageAllRead", r -> {
            Store.User u = r.user();
            for (Store.Message msg : s.st.messages) if (msg.user_id == u.id) msg.read = true;
            return null;
        });
        s.on("User/HelpList", r -> s.st.help);
        s.on("User/Advice", r -> {
            Store.User u = r.userOrNull();
            Store.Advice a = new Store.Advice();
            a.user_id = u == null ? 0 : u.id; a.content = r.need("content", "请输入您的意见"); a.time = Store.now();
            s.st.advice.add(a);
            return new ShopServer.Ok("提交成功", null);
        });
        s.on("User/UserPromoteUser", r -> {
            Store.User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.User u : s.st.users) {
                if (u.referrer_id == me.id) out.add(0, m("nick_name", u.nick_name, "time", u.reg_time, "avatar", s.img(u.avatar)));
            }
            return page(r, out, 10);
        });
        s.on("User/UserIncomeDetail", r -> records(s, r, "income"));
        s.on("User/UserWithdrawDetail", r -> records(s, r, "withdraw"));
        s.on("User/UserSaveWithdraw", r -> {
            Store.User u = r.user();
            double amount = amount(r, u.amount);
            u.amount -= amount;
            withdraw(s.st, "withdraw", u.id, r.need("account", "请输入支付宝账号"), amount);
            return new ShopServer.Ok("申请成功", null);
        });
    }

    /** A withdrawal amount: positive and at most the balance. */
    static double amount(ShopServer.Req r, double balance) {
        double a = r.d("amount", 0);
        if (a <= 0) throw fail("请输入正确的金额");
        if (a > balance + 1e-9) throw fail("余额不足");
        return a;
    }

    static void withdraw(Store st, String kind, int userId, String account, double amount) {
        Store.Record rec = st.record(kind, userId, "审核中");
        rec.account = account; rec.amount = money(amount); rec.real_money = money(amount);
    }

    /** Income, withdrawal and commission rows of the user, newest first. */
    static Object records(ShopServer s, ShopServer.Req r, String kind) {
        Store.User u = r.user();
        List<Object> out = new ArrayList<>();
        for (Store.Record rec : s.st.records) {
            if (rec.user_id == u.id && rec.kind.equals(kind)) {
                out.add(0, m("commission", rec.commission, "status", rec.status, "order_amount", rec.order_amount, "order_no", rec.order_no,
                        "time", rec.time, "account", rec.account, "amount", rec.amount, "real_money", rec.real_money));
            }
        }
        return page(r, out, 10);
    }
}
