/*
 * Holds the whole shop state as public in-memory lists parsed from seed.json, and fills in derived
 * order fields after loading.
 */
package shopserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The shop's whole state, loaded from seed.json. Plain public fields: the API areas and tests read them. */
public class Store {
    public static class Config { public String app_name, tel, return_address; public double freight, free_over, join_rate, promote_rate; public int signin_point, pay_minutes; }
    public static class User {
        public int id, point, join_status, referrer_id; public String mobile, nick_name, avatar, sex = "0", reg_time, signin_date = "";
        public double amount, divided_money, divided_withdrawal; public Join join;
    }
    public static class Join { public String company, area, address, name, tel, mobile, time; public List<String> license = new ArrayList<>(); }
    public static class Category { public int id, parent_id; public String title; }
    public static class Brand { public int id; public String title; }
    public static class Spec { public int id; public String title; public double sell_price, market_price, join_price; }
    public static class Goods {
        public int id, category_id, brand_id, sale_num; public String title, sub_title, group, spec_title = "规格";
        public double weight, sell_price, market_price, join_price; public boolean my, rec; public List<Spec> specs = new ArrayList<>();
    }
    public static class Banner { public String place, img, color, url; }
    public static class Coupon { public int id, category_id, total, stock; public String title, start, end; public double amount, min; public List<String> show = new ArrayList<>(); }
    public static class UserCoupon { public int id, user_id, coupon_id, status = 1; public String time; }
    public static class CartRow { public int id, user_id, goods_id, spec_id, quantity; public boolean selected = true; }
    public static class Address { public int id, user_id; public String name, mobile, province, city, county, address; public boolean is_default; }
    public static class Line { public int goods_id, spec_id, quantity; public String title, spec, img; public double price; }
    public static class Trace { public String context, time; }
    public static class Refund {
        public String type, status = "0", why, why_details = "", reject = "", express = "", express_no = "", prev_status, time;
        public List<String> images = new ArrayList<>();
    }
    public static class Order {
        public int id, user_id, address_id, join_user_id, user_coupon_id, invoice_id, kill_id;
        public String order_no, kind = "1", status, payment = "1", add_time, payment_time = "", express = "", express_no = "";
        public Address consignee; public List<Line> lines = new ArrayList<>();
        public double amount, freight, reduction, coupon_amount, real_amount; public long deadline;
        public List<Trace> trace = new ArrayList<>(); public Refund refund;
    }
    public static class Invoice {
        public int id, user_id; public String add_type, type = "", title = "", number = "", name = "", tel = "", area = "", address = "",
                zip_code = "", email = "", company = "", license_code = "", license_address = "", company_phone = "", bank_user_name = "",
                bank_name = "", bank_code_id = "";
        public List<String> license_img = new ArrayList<>();
    }
    public static class Comment { public int goods_id, user_id, star = 5; public String content, time; public List<String> imgs = new ArrayList<>(); }
    public static class Message { public int id, user_id; public String content, time; public boolean read; }
    public static class Text { public String title, content; }
    public static class Agreement { public String type_id, title, html; }
    public static class Option { public int id; public String title, value; }
    public static class Session { public int offset, hours; }
    public static class Kill { public int id, goods_id, session, stock, sold; public double seckill_price; }
    public static class Reduction { public int id, goods_id, sales; public double full_price, reduce_price; }
    /** A money row: kind income / withdraw (promotion) or join_income / join_withdraw (franchise). */
    public static class Record { public int user_id; public String kind, commission = "", order_amount = "", order_no = "", account = "", amount = "", real_money = "", status = "", time; }
    public static class PointLog { public int user_id; public String title, point, time; }
    public static class Keyword { public String keyword; public int count; }
    public static class Fav { public int user_id, goods_id; public String time; }
    public static class Reservation { public int user_id, kill_id; }
    public static class Advice { public int user_id; public String content, time; }
    /** A buy-now entry of the full-reduction or seconds-kill checkout. */
    public static class Pending { public int id, item_id, spec_id, quantity; }

    public Config config;
    public List<User> users = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Brand> brands = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<UserCoupon> user_coupons = new ArrayList<>();
    public List<CartRow> cart = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Invoice> invoices = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Text> help = new ArrayList<>();
    public List<Agreement> agreements = new ArrayList<>();
    public List<Option> price_options = new ArrayList<>(), weight_options = new ArrayList<>(), refund_reasons = new ArrayList<>(), couriers = new ArrayList<>();
    public List<Session> sessions = new ArrayList<>();
    public List<Kill> kills = new ArrayList<>();
    public List<Reduction> reductions = new ArrayList<>();
    public List<Record> records = new ArrayList<>();
    public List<PointLog> point_logs = new ArrayList<>();
    public List<Keyword> keywords = new ArrayList<>();
    public List<Fav> favs = new ArrayList<>();
    public List<Reservation> reservations = new ArrayList<>();
    public List<Advice> advice = new ArrayList<>();
    public Map<Integer, Pending> mj = new HashMap<>(), ms = new HashMap<>();
    private int nextId = 10000;

    private static String seed;

    static synchronized Store load() {
        if (seed == null) {
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                seed = in != null ? new String(readAll(in), StandardCharsets.UTF_8)
                        : new String(Files.readAllBytes(Paths.get(System.getProperty("shop.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Store st = ShopServer.GSON.fromJson(seed, Store.class);
        st.init();
        return st;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Fills what the seed leaves to computation: order lines, amounts, numbers and payment deadlines. */
    private void init() {
        for (User u : users) if (u.avatar == null) u.avatar = "avatar-" + u.id;
        for (Order o : orders) {
            User u = user(o.user_id);
            if (o.consignee == null) o.consignee = copy(address(o.address_id));
            List<Line> lines = new ArrayList<>();
            for (Line l : o.lines) {
                Goods g = goods(l.goods_id);
                Spec s = spec(g, l.spec_id);
                lines.add(line(g, s, l.quantity, price(u, g, s)));
            }
            o.lines = lines;
            amounts(o, u);
            if (o.order_no == null) o.order_no = o.add_time.replaceAll("\\D", "").substring(0, 8) + String.format("%06d", o.id);
            if ("1".equals(o.status)) o.deadline = deadline(o);
        }
    }

    // ---- lookups ---------------------------------------------------------------------------

    int id() { return nextId++; }

    public User user(int id) { for (User u : users) if (u.id == id) return u; return null; }
    public User userByMobile(String m) { for (User u : users) if (u.mobile.equals(m)) return u; return null; }
    Goods goods(int id) { for (Goods g : goods) if (g.id == id) return g; return null; }
    Category category(int id) { for (Category c : categories) if (c.id == id) return c; return null; }
    Brand brand(int id) { for (Brand b : brands) if (b.id == id) return b; return null; }
    Coupon coupon(int id) { for (Coupon c : coupons) if (c.id == id) return c; return null; }
    Kill kill(int id) { for (Kill k : kills) if (k.id == id) return k; return null; }
    Reduction reduction(int id) { for (Reduction r : reductions) if (r.id == id) return r; return null; }
    UserCoupon userCoupon(int id) { for (UserCoupon c : user_coupons) if (c.id == id) return c; return null; }
    Address address(int id) { for (Address a : addresses) if (a.id == id) return a; return null; }
    Invoice invoice(int id) { for (Invoice i : invoices) if (i.id == id) return i; return null; }
    Order order(int id) { for (Order o : orders) if (o.id == id) return o; return null; }

    static Address copy(Address a) { return ShopServer.GSON.fromJson(ShopServer.GSON.toJson(a), Address.class); }

    static Spec spec(Goods g, int id) { for (Spec s : g.specs) if (s.id == id) return s; return null; }

    public List<CartRow> cartOf(int userId) {
        List<CartRow> out = new ArrayList<>();
        for (CartRow c : cart) if (c.user_id == userId) out.add(c);
        return out;
    }

    /** Newest first. */
    public List<Order> ordersOf(int userId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.user_id == userId) out.add(0, o);
        return out;
    }

    // ---- rules shared by several areas --------------------------------------------------------

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
    static String today() { return LocalDate.now().toString(); }
    static long nowSec() { return System.currentTimeMillis() / 1000; }

    static boolean isJoin(User u) { return u != null && u.join_status == 2; }

    /** The unit price this user pays: the franchisee price for a franchisee. */
    static double price(User u, Goods g, Spec s) {
        return isJoin(u) ? (s != null ? s.join_price : g.join_price) : (s != null ? s.sell_price : g.sell_price);
    }

    static Line line(Goods g, Spec s, int qty, double price) {
        Line l = new Line();
        l.goods_id = g.id; l.spec_id = s == null ? 0 : s.id; l.quantity = qty; l.price = price;
        l.title = g.title; l.spec = s == null ? "" : s.title; l.img = "goods-" + g.id;
        return l;
    }

    double freight(double amount) { return amount <= 0 || amount >= config.free_over ? 0 : config.freight; }

    /** Goods total, freight (a franchisee pays it on delivery) and what is left to pay after reduction and coupon. */
    void amounts(Order o, User u) {
        o.amount = 0;
        for (Line l : o.lines) o.amount += l.price * l.quantity;
        o.freight = freight(o.amount);
        o.real_amount = Math.max(0, o.amount - o.reduction - o.coupon_amount + (isJoin(u) ? 0 : o.freight));
    }

    long deadline(Order o) { return nowSec() + ("3".equals(o.payment) ? 24 * 3600 : config.pay_minutes * 60L); }

    static boolean expired(Coupon c) { return LocalDate.parse(c.end.replace('.', '-')).isBefore(LocalDate.now()); }

    boolean has(User u, Coupon c) {
        if (u != null) for (UserCoupon uc : user_coupons) if (uc.user_id == u.id && uc.coupon_id == c.id) return true;
        return false;
    }

    /** Unused and still valid. */
    boolean usable(UserCoupon uc) { return uc.status == 1 && !expired(coupon(uc.coupon_id)); }

    int cartCount(int userId) { int n = 0; for (CartRow c : cartOf(userId)) n += c.quantity; return n; }

    /** An unpaid order is cancelled: its coupon comes back, a seconds-kill place is freed. */
    void cancel(Order o) {
        o.status = "0";
        UserCoupon uc = userCoupon(o.user_coupon_id);
        if (uc != null) uc.status = 1;
        Kill k = kill(o.kill_id);
        if (k != null) k.sold--;
    }

    void paid(Order o) {
        if (!"1".equals(o.status)) return;
        o.status = "3";
        o.payment_time = now();
    }

    /** Unpaid orders past their deadline are cancelled (the app reloads when its countdown ends). */
    void expireUnpaid() {
        for (Order o : orders) if ("1".equals(o.status) && o.deadline <= nowSec()) cancel(o);
    }

    Record record(String kind, int userId, String status) {
        Record r = new Record();
        r.kind = kind; r.user_id = userId; r.status = status; r.time = now();
        records.add(r);
        return r;
    }

    void message(int userId, String content) {
        Message m = new Message();
        m.id = id(); m.user_id = userId; m.content = content; m.time = now();
        messages.add(m);
    }

    /** Seconds-kill session k runs from the start of this hour plus its offset, for its hours. */
    LocalDateTime sessionStart(Session s) { return LocalDateTime.now().withMinute(0).withSecond(0).withNano(0).plusHours(s.offset); }
    LocalDateTime sessionEnd(Session s) { return sessionStart(s).plusHours(s.hours); }
    boolean running(Session s) { LocalDateTime n = LocalDateTime.now(); return !n.isBefore(sessionStart(s)) && n.isBefore(sessionEnd(s)); }
}
