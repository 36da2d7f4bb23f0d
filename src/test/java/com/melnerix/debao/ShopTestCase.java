package com.melnerix.debao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.melnerix.debao.activity.order.MyOrderActivity;
import com.melnerix.debao.bean.User;
import com.melnerix.debao.contants.Contants;
import com.melnerix.debao.utils.UserLocalData;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import butterknife.internal.DebouncingOnClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import shopserver.ShopServer;

/**
 * Shared base of the tests (subclasses carry the JUnit4/Robolectric annotations): one shop server for the JVM,
 * shop.server pointing at it, the seed state and ButterKnife's click gate restored before each test.
 */
public abstract class ShopTestCase {
    private static ShopServer server;
    private static HttpServer garbage;

    /** Started on first use; shop.server is set each time (the app reads it per request). */
    protected static synchronized ShopServer server() {
        if (server == null) {
            server = new ShopServer();
            server.start(0);
        }
        System.setProperty("shop.server", server.url());
        return server;
    }

    /** Every request fails as with no network (shop.server names a port nobody listens on) until server() is called again. */
    protected static void serverDown() {
        System.setProperty("shop.server", "http://127.0.0.1:1");
    }

    @Before
    public void resetShop() throws Exception {
        server().reset();
        // A click disables every DebouncingOnClickListener until a posted runnable runs; a test may end before it.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Screens of an earlier test stay subscribed to the default EventBus of this JVM: start each test with a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        MyOrderActivity.current = null;
    }

    /** Logs the seeded user with this phone in and stores token and user as the login screen does. */
    protected static User loginAs(String phone) {
        String token = server().tokenFor(phone);
        Context context = RuntimeEnvironment.getApplication();
        UserLocalData.putToken(context, token);
        Contants.isLogin = true;
        User user = new Gson().fromJson(server().call("User/UserInfo", token).get("data"), User.class);
        UserLocalData.putUser(context, user);
        BaseApplication.getInstance().putUser(user, token);
        return user;
    }

    /** Lets every request in flight answer: waits until OkHttp runs none, then idles the main looper. */
    protected static void awaitRequests() throws Exception {
        Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(OkHttpUtils.getInstance())).dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper (where OkHttp's answers are posted) until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within " + ms + " ms");
            Thread.sleep(20);
        }
    }

    /** The first view under root, in tree order, that the test accepts. */
    protected static View find(View root, Predicate<View> p) {
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Every request is answered with a page that isn't JSON, as a proxy's error page, until server() is called again. */
    protected static synchronized void serverGarbles() throws Exception {
        if (garbage == null) {
            garbage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            garbage.createContext("/", x -> {
                byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
                x.sendResponseHeaders(200, page.length);
                x.getResponseBody().write(page);
                x.close();
            });
            garbage.start();
        }
        System.setProperty("shop.server", "http://127.0.0.1:" + garbage.getAddress().getPort());
    }

    /**
     * A load-more of this layout that fails on the network, then one answered with a page that isn't JSON, each end
     * its loading view; the server is back after them. Returns how many toasts the two failures showed.
     */
    protected static int failLoadMore(BGARefreshLayout layout) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 2; i++) {
            if (i == 0) serverDown(); else serverGarbles();
            layout.beginLoadingMore();
            awaitRequests();
            // The layout hides its footer 300 ms after it is told that loading has ended.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(layout.isLoadingMore());
        }
        server();
        return ShadowToast.shownToastCount() - toasts;
    }

    /** As failLoadMore for the screen's rl_view_refresh, after which the screen's page is still 1. */
    protected static int loadMoreFails(Object screen, View root) throws Exception {
        awaitRequests();
        int toasts = failLoadMore(root.findViewById(R.id.rl_view_refresh));
        Field page = screen.getClass().getDeclaredField("page");
        page.setAccessible(true);
        assertEquals(1, page.getInt(screen));
        return toasts;
    }

    /** The toast of a request that failed as with no network. */
    protected static void assertNetworkToast() throws Exception {
        awaitRequests();
        assertTrue(ShadowToast.getTextOfLatestToast(), String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
    }
}
