/*
 * Serves the app's API from memory, routing by path alone, and adds test hooks that read SMS codes
 * and captchas, log users in, mark orders paid and reset all state.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * The shop backend the app talks to, in memory: routes by path on any host name, keeps its state in a
 * {@link Store} seeded from seed.json, and answers with the envelope {"status":"200","message":..,"data":..}.
 * Each area of the API registers its own paths (AccountApi, HomeApi, ...).
 */
public class ShopServer {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    interface Handler { Object handle(Req r) throws Exception; }

    /** A business error: envelope with this status, or a bare HTTP error code when http != 200. */
    static final class Fail extends RuntimeException {
        final String status; final int http;
        Fail(String status, String message, int http) { super(message); this.status = status; this.http = http; }
    }

    /** A success with its own message. */
    static final class Ok {
        final String message; final Object data;
        Ok(String message, Object data) { this.message = message; this.data = data; }
    }

    /** A body sent as is (images, the .ashx answers). */
    static final class Raw {
        final int http; final String type; final byte[] body;
        Raw(int http, String type, byte[] body) { this.http = http; this.type = type; this.body = body; }
    }

    /** SMS login state per phone. */
    static final class Sms { String token, captcha, code; long codeTime; }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private HttpServer http;
    Store st;
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    public ShopServer() {
        reset();
        new AccountApi(this); new HomeApi(this); new GoodsApi(this); new CouponApi(this); new CartApi(this);
        new AddressApi(this); new CheckoutApi(this); new InvoiceApi(this); new OrderApi(this); new MineApi(this);
        new PromoApi(this); new FranchiseApi(this); new ToolsApi(this);
    }

    void on(String path, Handler h) { routes.put(path, h); }

    // ---- life cycle -------------------------------------------------------------------------

    public synchronized void start(int port) {
        try {
            // Binds to the loopback address only, so only clients on this machine can reach it.
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public synchronized void stop() { if (http != null) http.stop(0); http = null; }

    /** Back to the seed: state, logins, SMS codes and uploads. */
    public synchronized void reset() {
        // All state lives in memory and is rebuilt from the seed each time, so nothing survives a
        // restart or a reset.
        st = Store.load();
        sessions.clear(); sms.clear(); uploads.clear();
    }

    public static void main(String[] args) {
        ShopServer s = new ShopServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server on " + s.url());
    }

    // ---- helpers for tests --------------------------------------------------------------------

    /** Logs the user with this phone in (as User/AppLogin would) and returns the token. */
    public synchronized String tokenFor(String phone) {
        Store.User u = st.userByMobile(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return login(u);
    }

    public synchronized String lastSmsCode(String phone) { Sms s = sms.get(phone); return s == null ? null : s.code; }

    /** The text of the picture code last made for this phone. */
    public synchronized String captcha(String phone) { Sms s = sms.get(phone); return s == null ? null : s.captcha; }

    public synchronized Store.User user(String phone) { return st.userByMobile(phone); }

    public synchronized List<Store.CartRow> cart(String phone) { return st.cartOf(st.userByMobile(phone).id); }

    public synchronized List<Store.Order> orders(String phone) { return st.ordersOf(st.userByMobile(phone).id); }

    /** All state, for what the helpers above do not cover. */
    public synchronized Store store() { return st; }

    /** The payment gateway's notice that an order was paid: unpaid becomes 待发货. */
    public synchronized void pay(String orderNo) {
        // Marks a matching unpaid order paid directly; no payment gateway is contacted and nothing
        // is verified.
        for (Store.Order o : st.orders) if (o.order_no.equals(orderNo)) st.paid(o);
    }

    /**
     * Calls an endpoint in-process, as a request with header token and these params would; returns the JSON answer,
     * or {"http":"404"} (the code) when the answer is an HTTP error.
     */
    public synchronized JsonObject call(String path, String token, String... params) {
        Map<String, String> p = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) p.put(params[i], params[i + 1]);
        Raw out = answer(path, new Req(this, p, token, null, null));
        if (out.http != 200) return GSON.toJsonTree(m("http", "" + out.http)).getAsJsonObject();
        return GSON.fromJson(new String(out.body, StandardCharsets.UTF_8), JsonObject.class);
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[][] file = new byte[1][];
            String[] fileName = new String[1];
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, p, file, fileName);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.endsWith(".ashx")) path += "?action=" + p.get("action");
            Raw out = answer(path, new Req(this, p, ex.getRequestHeaders().getFirst("token"), file[0], fileName[0]));
            ex.getResponseHeaders().add("Content-Type", out.type);
            ex.sendResponseHeaders(out.http, out.body.length == 0 ? -1 : out.body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out.body); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    synchronized Raw answer(String path, Req r) {
        if (path.startsWith("img/") && path.endsWith(".png")) {
            // Every image name is answered with a generated one-colour PNG, so pictures served
            // here are placeholders.
            return new Raw(200, "image/png", png(path.substring(4, path.length() - 4)));
        }
        if (path.startsWith("upload/") && uploads.containsKey(path.substring(7))) {
            return new Raw(200, path.endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(path.substring(7)));
        }
        Handler h = routes.get(path);
        if (h == null) return new Raw(404, "text/plain", new byte[0]);
        st.expireUnpaid();
        Object msg = "操作成功", data, status = "200";
        try {
            Object out = h.handle(r);
            if (out instanceof Raw) return (Raw) out;
            if (out instanceof Ok) { msg = ((Ok) out).message; data = ((Ok) out).data; } else data = out;
        } catch (Fail f) {
            if (f.http != 200) return new Raw(f.http, "text/plain", new byte[0]);
            status = f.status; msg = f.getMessage(); data = null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return json(m("status", status, "message", msg, "data", data));
    }

    static Raw json(Object o) {
        return new Raw(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts become params; the part named "file" is the upload. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> p, byte[][] file, String[] fileName) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int headStart = at + delim.length + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(), headStart);
            int next = indexOf(body, delim, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (fn.find()) { file[0] = content; fileName[0] = fn.group(1); }
                else p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- shared helpers for the areas ---------------------------------------------------------

    String login(Store.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    /** Absolute URL of an image: a name becomes a served placeholder PNG, URLs stay. */
    String img(String ref) {
        if (ref == null || ref.isEmpty()) return "";
        return ref.startsWith("http") ? ref : url() + "/img/" + ref + ".png";
    }

    List<String> imgs(List<String> refs) {
        List<String> out = new ArrayList<>();
        for (String r : refs) out.add(img(r));
        return out;
    }

    /** One solid colour per name: a trailing -rrggbb gives it, otherwise the name's hash. */
    private byte[] png(String name) {
        return pngs.computeIfAbsent(name, n -> {
            Matcher hex = Pattern.compile("-([0-9a-fA-F]{6})$").matcher(n);
            Color c = hex.find() ? new Color(Integer.parseInt(hex.group(1), 16))
                    : Color.getHSBColor((n.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            boolean wide = n.startsWith("banner") || n.startsWith("poster");
            BufferedImage im = new BufferedImage(wide ? 750 : 300, 300, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = im.createGraphics();
            g.setColor(c);
            g.fillRect(0, 0, im.getWidth(), im.getHeight());
            g.dispose();
            return encode(im);
        });
    }

    /** A picture of the code, Base64 (standard alphabet, no prefix). */
    static String captchaImage(String code) {
        BufferedImage im = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(Color.getHSBColor(RANDOM.nextFloat(), 0.8f, 0.6f));
            g.drawString(code.substring(i, i + 1), 8 + i * 27, 34 + RANDOM.nextInt(8));
        }
        g.dispose();
        return Base64.getEncoder().encodeToString(encode(im));
    }

    private static byte[] encode(BufferedImage im) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static int num(String v) {
        try { return v == null ? 0 : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return 0; }
    }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static Fail fail(String message) { return new Fail("400", message, 200); }

    /** One page of a list as {"list":[...]} (past the end: an empty list). */
    static Map<String, Object> page(Req r, List<?> all, int defLimit) {
        int limit = r.i("limit", defLimit), page = Math.max(1, r.i("page", 1));
        if (limit <= 0) limit = defLimit;
        int from = Math.min(all.size(), (page - 1) * limit), to = Math.min(all.size(), from + limit);
        return m("list", new ArrayList<>(all.subList(from, to)), "page", "" + page, "limit", "" + limit, "total", "" + all.size());
    }

    /** One request: query and form params merged, the token header and an uploaded file. */
    static final class Req {
        final ShopServer s; final Map<String, String> params; final String token; final byte[] file; final String fileName;

        Req(ShopServer s, Map<String, String> params, String token, byte[] file, String fileName) {
            this.s = s; this.params = params; this.token = token; this.file = file; this.fileName = fileName;
        }

        /** The param, or null when absent, "" or "null". */
        String p(String k) {
            String v = params.get(k);
            return v == null || v.trim().isEmpty() || v.trim().equals("null") ? null : v;
        }

        String p(String k, String def) { String v = p(k); return v == null ? def : v; }

        String need(String k, String message) { String v = p(k); if (v == null) throw fail(message); return v.trim(); }

        int i(String k, int def) {
            try { return p(k) == null ? def : (int) Double.parseDouble(p(k).trim()); } catch (NumberFormatException e) { return def; }
        }

        double d(String k, double def) {
            try { return p(k) == null ? def : Double.parseDouble(p(k).trim()); } catch (NumberFormatException e) { return def; }
        }

        Store.User userOrNull() {
            Integer id = token == null ? null : s.sessions.get(token);
            return id == null ? null : s.st.user(id);
        }

        Store.User user() {
            Store.User u = userOrNull();
            if (u == null) throw new Fail("401", "请先登录", 200);
            return u;
        }
    }
}
