package shopserver;

import static shopserver.ShopServer.RANDOM;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.m;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** SMS login (token, picture code, SMS code), user info, daily sign-in, profile, points log. */
final class AccountApi {
    private final ShopServer s;

    AccountApi(ShopServer s) {
        this.s = s;
        s.on("Sms/Token", this::smsToken);
        s.on("VerifyCode/Create", this::verifyCode);
        s.on("Sms/Send", this::smsSend);
        s.on("User/AppLogin", this::appLogin);
        s.on("User/UserInfo", r -> userInfo(r.user()));
        s.on("User/SignInPoint", this::signIn);
        s.on("User/UpdateUserInfo", this::updateUserInfo);
        s.on("User/PointLog", this::pointLog);
    }

    private String mobile(ShopServer.Req r) {
        String m = r.need("mobile", "请输入手机号");
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    private Object smsToken(ShopServer.Req r) {
        ShopServer.Sms sms = s.sms.computeIfAbsent(mobile(r), k -> new ShopServer.Sms());
        sms.token = Long.toHexString(RANDOM.nextLong());
        return m("token", sms.token);
    }

    private Object verifyCode(ShopServer.Req r) {
        ShopServer.Sms sms = s.sms.computeIfAbsent(mobile(r), k -> new ShopServer.Sms());
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        sms.captcha = code.toString();
        return ShopServer.captchaImage(sms.captcha);
    }

    private Object smsSend(ShopServer.Req r) {
        String mobile = mobile(r);
        ShopServer.Sms sms = s.sms.get(mobile);
        if (sms == null || sms.token == null || !sms.token.equals(r.p("token"))) throw fail("验证已失效,请重新获取");
        if (sms.captcha == null || !sms.captcha.equalsIgnoreCase(r.p("sms_code", "").trim())) throw fail("图形验证码错误");
        sms.captcha = null;
        sms.code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.codeTime = Store.nowSec();
        // The code is only printed to standard output here and no SMS reaches the phone, unlike a
        // real SMS send, which delivers the code by text message through a gateway.
        System.out.println("SMS to " + mobile + ": " + sms.code);
        return new ShopServer.Ok("发送成功", null);
    }

    private Object appLogin(ShopServer.Req r) {
        String mobile = mobile(r);
        ShopServer.Sms sms = s.sms.get(mobile);
        if (sms == null || sms.code == null || !sms.code.equals(r.p("code", "").trim())) throw fail("验证码错误");
        if (Store.nowSec() - sms.codeTime > 300) throw fail("验证码已过期");
        sms.code = null;
        Store.User u = s.st.userByMobile(mobile);
        if (u == null) {
            u = new Store.User();
            u.id = s.st.id(); u.mobile = mobile; u.nick_name = "用户" + mobile.substring(7);
            u.avatar = "avatar-" + u.id; u.reg_time = Store.now();
            s.st.users.add(u);
        }
        return new ShopServer.Ok("登录成功", s.login(u));
    }

    private Object userInfo(Store.User u) {
        Store st = s.st;
        int coupons = 0, unread = 0;
        for (Store.UserCoupon uc : st.user_coupons) if (uc.user_id == u.id && st.usable(uc)) coupons++;
        for (Store.Message msg : st.messages) if (msg.user_id == u.id && !msg.read) unread++;
        boolean join = Store.isJoin(u);
        return m("id", "" + u.id, "nick_name", u.nick_name, "avatar", s.img(u.avatar), "mobile", u.mobile, "sex", u.sex,
                "point", "" + u.point, "group_name", join ? "加盟商" : "普通会员", "group", join ? "2" : "1",
                "amount", money(u.amount), "coupon_count", "" + coupons, "message_count", "" + unread,
                "cart_count", "" + st.cartCount(u.id), "reg_time", u.reg_time, "qr", s.img("qr-user-" + u.id),
                "share_url", s.img("poster-user"), "is_signin", Store.today().equals(u.signin_date),
                "join_status", "" + u.join_status, "is_join", join, "company", u.join == null ? "" : u.join.company,
                "divided_money", money(u.divided_money), "divided_withdrawal", money(u.divided_withdrawal), "is_mobile", true);
    }

    private Object signIn(ShopServer.Req r) {
        Store.User u = r.user();
        if (Store.today().equals(u.signin_date)) throw fail("今天已经签到过了");
        u.signin_date = Store.today();
        u.point += s.st.config.signin_point;
        Store.PointLog log = new Store.PointLog();
        log.user_id = u.id; log.title = "每日签到 +" + s.st.config.signin_point;
        log.point = "" + s.st.config.signin_point; log.time = Store.now();
        s.st.point_logs.add(log);
        return new ShopServer.Ok("签到成功,积分+" + s.st.config.signin_point, null);
    }

    private Object updateUserInfo(ShopServer.Req r) {
        Store.User u = r.user();
        u.nick_name = r.p("nick_name", u.nick_name).trim();
        u.avatar = r.p("avatar", u.avatar);
        u.sex = r.p("sex", u.sex);
        return new ShopServer.Ok("保存成功", userInfo(u));
    }

    private Object pointLog(ShopServer.Req r) {
        Store.User u = r.user();
        List<Object> logs = new ArrayList<>();
        for (Store.PointLog l : s.st.point_logs) {
            if (l.user_id == u.id) logs.add(0, m("title", l.title, "point", l.point, "time", l.time));
        }
        Map<String, Object> out = page(r, logs, 20);
        out.put("point", "" + u.point);
        return out;
    }
}
