/*
 * Drives the main activity through its home, category, mine and cart tabs under Robolectric on a
 * fixed 360x640dp xhdpi screen. It works against the shop server that the base class returns, and
 * each test reads or edits that server's store directly to set up a case or check its effect. A
 * test calls start(), after loginAs when it needs a signed-in user, to store "1" under the
 * "agreement" preference and build the activity; finish() tears the activity down afterwards. Taps
 * go through click(), screens that open are read from the application's started-activity queue,
 * and paging or refreshing is triggered by the synthetic drags of pull().
 */
package com.melnerix.debao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.melnerix.debao.activity.MainActivity;
import com.melnerix.debao.activity.goods.GoodsDetailsActivity;
import com.melnerix.debao.activity.goods.GoodsListActivity;
import com.melnerix.debao.activity.home.FullReductionGoodsListActivity;
import com.melnerix.debao.activity.home.SearchActivity;
import com.melnerix.debao.activity.home.SecondsKillTimesListActivity;
import com.melnerix.debao.activity.login.LoginActivity;
import com.melnerix.debao.activity.jms.JmsManagementHomeActivity;
import com.melnerix.debao.activity.jms.JmsStatusActivity;
import com.melnerix.debao.activity.jms.ShenQingJMActivity;
import com.melnerix.debao.activity.mine.AboutActivity;
import com.melnerix.debao.activity.mine.CollectionActivity;
import com.melnerix.debao.activity.mine.HelpActivity;
import com.melnerix.debao.activity.mine.MessageListActivity;
import com.melnerix.debao.activity.mine.MyCouponActivity;
import com.melnerix.debao.activity.mine.MyJiFenActivity;
import com.melnerix.debao.activity.mine.PersonalActivity;
import com.melnerix.debao.activity.mine.SuggestAvtivity;
import com.melnerix.debao.activity.mine.TuiGuangZhongXinActitivty;
import com.melnerix.debao.utils.PreferencesUtils;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import shopserver.Store;

/** Issue 5: the main screen's tabs (home, category, mine with sign-in) and the cart badge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTabsTest extends ShopTestCase {
    /**
     * Kept so finish() can drive the lifecycle and tests can pause, stop or resume the same
     * instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void start() {
        // Written before buildActivity so the activity already sees the value when it is first
        // created.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "agreement", "1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void finish() {
        // A test that fails before start() never built a controller, so teardown skips it.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * The generic return lets callers assign to any View subtype without a cast. A wrong type
     * fails with ClassCastException at the assignment, and a missing id returns null.
     */
    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        // Searches from the window's decor view. It throws if the id is missing
        // (NullPointerException) or is not a TextView (ClassCastException).
        return text(main.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call yields the next started screen,
        // and null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tap as a user makes it: after what the last one posted has run (ButterKnife lets one tap through at a time). */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        view(id).performClick();
    }

    private void assertOpens(int id, Class<?> screen) {
        click(id);
        Intent next = nextStarted();
        // A null intent means the tap started no activity at all.
        assertNotNull("nothing opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** Drags a finger over the pull layout: up at the content's bottom loads more, down at its top refreshes. */
    private static void pull(ViewGroup layout, int dy) {
        // The events share one down time, and each later event is stamped 20 ms after the previous
        // one.
        long t = SystemClock.uptimeMillis();
        // Starts mid-width, 50 px above the bottom, and higher by dy when dragging down so the end
        // stays inside. For a height of 1000: dy=300 runs from 650 to 950, and dy=-300 runs from
        // 950 to 650.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 50 - Math.max(dy, 0);
        // Down at the start, moves at a fifth and at two thirds of the distance, and up at the
        // full distance.
        float[] ys = {y, y + dy / 5f, y + dy * 2 / 3f, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            // Each event goes back to the pool once it has been dispatched.
            e.recycle();
        }
    }

    @Test
    public void homePage() throws Exception {
        start();
        RecyclerView goods = view(R.id.recyclerview);
        // The home goods list is ready once its adapter exists and holds the first five goods.
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 5, 5000);
        TextView title = view(R.id.tv_toptitle);
        assertEquals("示例商城", title.getText().toString());
        assertEquals("满100减10", text(R.id.tv_coupon_left_title));
        assertEquals("满300元可用", text(R.id.tv_coupon_right_lase));
        assertEquals("立即领取", text(R.id.btn_coupon_left_lq));

        // Banners: each page recolours the header; a tap opens what its URL names.
        Banner banner = view(R.id.banner);
        // The Banner's first child is the ViewPager that holds its pages.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4, 5000);
        pager.setCurrentItem(1);
        // Moving to page 1 recolours the title bar with that banner's colour, 0xffe8703f.
        assertEquals(0xffe8703f, ((ColorDrawable) title.getBackground()).getColor());
        pager.setCurrentItem(0);
        // A tap on the first page opens goods details with goodsId "1".
        pager.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("goodsId"));

        // Category tabs open that category's goods.
        RecyclerView tabs = view(R.id.recyclerview_title);
        // The second category tab carries category_id "2".
        tabs.getChildAt(1).performClick();
        open = nextStarted();
        assertEquals(GoodsListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("category_id"));

        // The seconds-kill card counts down.
        ViewPager kill = view(R.id.viewpager);
        waitUntil(() -> kill.getAdapter() != null && kill.getChildCount() > 0, 5000);
        String before = text(kill.getChildAt(0), R.id.countdown_text_view);
        assertTrue(before.matches("\\d\\d:\\d\\d:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Strings of the same "hh:mm:ss" width sort in time order, so a smaller string two seconds
        // later means the card is counting down.
        assertTrue(text(kill.getChildAt(0), R.id.countdown_text_view).compareTo(before) < 0);

        // Receiving a coupon asks for a login first; nothing is given.
        int held = server().store().user_coupons.size();
        // The number of coupons held before the tap lets the test confirm that nothing was added
        // while logged out.
        view(R.id.btn_coupon_left_lq).performClick();
        open = nextStarted();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(held, server().store().user_coupons.size());

        // Best sellers: 12 goods in pages of 10; past the end the list stays as it is.
        click(R.id.tv_remai);
        // The best-sellers tab replaces the list with its first page of 10.
        waitUntil(() -> goods.getAdapter().getItemCount() == 10, 5000);
        // The pull layout's first child is the scroll view. Scrolling it to the bottom lets an
        // upward drag count as load more.
        NestedScrollView scroll = (NestedScrollView) ((ViewGroup) view(R.id.srl_control)).getChildAt(0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // A negative dy drags upward and asks for the next page: 10 plus the remaining 2 gives 12.
        pull(view(R.id.srl_control), -300);
        waitUntil(() -> goods.getAdapter().getItemCount() == 12, 5000);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(view(R.id.srl_control), -300);
        // The sleep gives any third-page request time to arrive. The wait then checks that the
        // list is still 12 long.
        Thread.sleep(300);
        waitUntil(() -> goods.getAdapter().getItemCount() == 12, 5000);

        // Entries; the coupon centre and the promotion centre ask for a login first.
        assertOpens(R.id.ll_search, SearchActivity.class);
        // An entry that needs a login opens LoginActivity instead of its own screen.
        assertOpens(R.id.ll_xsms, SecondsKillTimesListActivity.class);
        assertOpens(R.id.ll_jrmj, FullReductionGoodsListActivity.class);
        assertOpens(R.id.ll_lqsq, LoginActivity.class);
        assertOpens(R.id.ll_zqyj, LoginActivity.class);
    }

    @Test
    public void homeFromCacheKeepsWhatItShowsWhenTheServerChanges() throws Exception {
        // Tabs and banners drawn from the cache; the server then lists the categories the other way round and one banner.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "homeTab", server().call("Api/IndexGoodsCategory", null).get("data").toString());
        // Both caches hold the server's replies from before the changes below, so they keep the
        // original order and all the banners.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "homeBanner", server().call("Api/IndexBannerList", null).get("data").toString());
        Collections.reverse(server().store().categories);
        // The server now lists the categories in reverse and keeps a single banner.
        server().store().banners.removeIf(b -> !"#54be95".equals(b.color));
        start();
        // Once requests have settled, the screen still shows the cached tabs and banners. Its
        // second tab is still id "2", and page 1 still carries 0xffe8703f.
        awaitRequests();
        RecyclerView tabs = view(R.id.recyclerview_title);
        assertEquals("办公纸品", text(tabs.getChildAt(1), R.id.tv_title));
        tabs.getChildAt(1).performClick();
        assertEquals("2", nextStarted().getStringExtra("category_id"));
        ViewPager pager = (ViewPager) ((Banner) view(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(1);
        assertEquals(0xffe8703f, ((ColorDrawable) view(R.id.tv_toptitle).getBackground()).getColor());
    }

    @Test
    public void homeLoadsMoreAfterAFailedLoadMore() throws Exception {
        start();
        RecyclerView goods = view(R.id.recyclerview);
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 5, 5000);
        click(R.id.tv_remai);
        waitUntil(() -> goods.getAdapter().getItemCount() == 10, 5000);
        NestedScrollView scroll = (NestedScrollView) ((ViewGroup) view(R.id.srl_control)).getChildAt(0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // With the server down, this load-more fails.
        serverDown();
        pull(view(R.id.srl_control), -300);
        awaitRequests();
        // After server() is called again, a second drag must still load the next page, so a failed
        // load-more must not block later ones.
        server();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(view(R.id.srl_control), -300);
        waitUntil(() -> goods.getAdapter().getItemCount() == 12, 5000);
    }

    @Test
    public void homeRefreshesAgainAfterAFailedRefresh() throws Exception {
        start();
        awaitRequests();
        serverDown();
        // A positive dy drags downward at the top, which asks for a refresh.
        pull(view(R.id.srl_control), 300);
        awaitRequests();
        server();
        // The name is changed on the server, so only a successful second refresh can put it in the
        // title.
        server().store().config.app_name = "示例新店";
        pull(view(R.id.srl_control), 300);
        waitUntil(() -> "示例新店".equals(text(R.id.tv_toptitle)), 5000);
    }

    @Test
    public void receiveCoupon() throws Exception {
        loginAs("13800000001");
        // The second coupon starts out of stock. couponsOf(1) counts the held coupons of user id
        // 1.
        Store.Coupon second = server().store().coupons.get(1);
        second.stock = 0;
        start();
        TextView left = view(R.id.btn_coupon_left_lq), right = view(R.id.btn_coupon_right_lq);
        // The first coupon already shows as received, and the second is offered.
        waitUntil(() -> "已领取".equals(left.getText().toString()) && "立即领取".equals(right.getText().toString()), 5000);

        // Sold out: the app's own toast, nothing given.
        right.performClick();
        waitUntil(() -> "抱歉,该优惠券已全部被领取完！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The refusal leaves the user's count at 3.
        assertEquals(3, couponsOf(1));

        second.stock = 5;
        right.performClick();
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(4, couponsOf(1));
        // The claim adds one row for the user, 3 to 4, and takes one from stock, 5 to 4.
        assertEquals(4, second.stock);

        // It then shows as received; a second claim is refused.
        waitUntil(() -> "已领取".equals(right.getText().toString()), 5000);
        right.performClick();
        waitUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(4, couponsOf(1));
    }

    /**
     * A linear count of the store's user_coupons rows whose user_id matches.
     */
    private static int couponsOf(int userId) {
        int n = 0;
        for (Store.UserCoupon uc : server().store().user_coupons) if (uc.user_id == userId) n++;
        return n;
    }

    @Test
    public void categoryPage() throws Exception {
        start();
        click(R.id.tv_category);
        // The category tab's views may be null until the tab is shown, hence the null check inside
        // the wait.
        waitUntil(() -> view(R.id.recyclerview_wares) != null && ((RecyclerView) view(R.id.recyclerview_wares)).getChildCount() == 1, 5000);
        RecyclerView parents = view(R.id.recyclerview_category), wares = view(R.id.recyclerview_wares);
        // Four parent categories, with the first parent's single wares row shown by default.
        assertEquals(4, parents.getChildCount());
        assertEquals("打印耗材", text(wares.getChildAt(0), R.id.text_title));

        // Selecting the second parent replaces the one wares row with its own.
        parents.getChildAt(1).performClick();
        waitUntil(() -> wares.getChildCount() == 1 && "办公纸品".equals(text(wares.getChildAt(0), R.id.text_title)), 5000);
        view(R.id.img).performClick();
        Intent open = nextStarted();
        assertEquals(GoodsListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("category_id"));

        // Subcategories sit in a list nested in the wares row. Its first entry opens category_id
        // "201".
        RecyclerView subs = wares.getChildAt(0).findViewById(R.id.recyclerview_list);
        waitUntil(() -> subs.getChildCount() == 2, 5000);
        assertEquals("复印纸", text(subs.getChildAt(0), R.id.text_title));
        subs.getChildAt(0).findViewById(R.id.iv_view).performClick();
        open = nextStarted();
        assertEquals(GoodsListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("201", open.getStringExtra("category_id"));

        // The goods list of that category.
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, open).setup().get();
        RecyclerView goods = list.findViewById(R.id.recyclerview);
        waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 2, 5000);
    }

    @Test
    public void categoryWaresKeepOneDivider() throws Exception {
        start();
        click(R.id.tv_category);
        waitUntil(() -> view(R.id.recyclerview_wares) != null && ((RecyclerView) view(R.id.recyclerview_wares)).getChildCount() == 1, 5000);
        RecyclerView parents = view(R.id.recyclerview_category), wares = view(R.id.recyclerview_wares);
        parents.getChildAt(1).performClick();
        waitUntil(() -> wares.getChildCount() == 1 && "办公纸品".equals(text(wares.getChildAt(0), R.id.text_title)), 5000);
        // Switching parents must leave exactly one item decoration on the wares list.
        assertEquals(1, wares.getItemDecorationCount());
    }

    @Test
    public void minePageAndSignIn() throws Exception {
        loginAs("13800000001");
        start();
        click(R.id.tv_mine);
        // The user starts at 105 points. Signing in adds 5, giving 110 on screen and in the store.
        waitUntil(() -> view(R.id.tv_name) != null && "小明".equals(text(R.id.tv_name)), 5000);
        assertEquals("13800000001", text(R.id.tv_phone));
        assertEquals("普通会员", text(R.id.tv_vip));
        assertEquals("105", text(R.id.tv_jifen));
        assertEquals("1", text(R.id.tv_coupon));
        assertEquals("申请成为加盟商", text(R.id.tv_jms));
        assertEquals("签到", text(R.id.tv_qiandao));

        click(R.id.tv_qiandao);
        waitUntil(() -> "您已签到，明日再来".equals(text(R.id.tv_qiandao)), 5000);
        assertEquals("110", text(R.id.tv_jifen));
        Store.User user = server().user("13800000001");
        assertEquals(110, user.point);

        // A second tap sends nothing (were it sent, the server would now grant it again).
        user.signin_date = "";
        // With signin_date cleared, the server would grant a second request, so an unchanged 110
        // shows that the app sent none.
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.tv_qiandao);
        // The sleep and idle let any request and its reply run before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(110, user.point);

        // The phone entry opens the dialer with the shop's number, not a direct call.
        click(R.id.tv_tel);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        assertOpens(R.id.cv_jifen, MyJiFenActivity.class);
        assertOpens(R.id.cv_yhq, MyCouponActivity.class);
        assertOpens(R.id.ll_yhq, MyCouponActivity.class);
        assertOpens(R.id.img_head, PersonalActivity.class);
        assertOpens(R.id.ll_tuiguang, TuiGuangZhongXinActitivty.class);
        assertOpens(R.id.ll_collection, CollectionActivity.class);
        assertOpens(R.id.iv_message, MessageListActivity.class);
        assertOpens(R.id.ll_help, HelpActivity.class);
        assertOpens(R.id.ll_jianyi, SuggestAvtivity.class);
        assertOpens(R.id.ll_guanyu, AboutActivity.class);
        assertOpens(R.id.ll_jms, ShenQingJMActivity.class);
    }

    @Test
    public void franchiseEntryFollowsJoinStatus() throws Exception {
        loginAs("13800000002");
        start();
        click(R.id.tv_mine);
        waitUntil(() -> view(R.id.tv_jms) != null && "店铺管理".equals(text(R.id.tv_jms)), 5000);
        assertOpens(R.id.ll_jms, JmsManagementHomeActivity.class);

        // Join status 1 on the server changes both the entry's text and its target. The pause and
        // resume make the tab load it again.
        server().user("13800000002").join_status = 1;
        controller.pause().resume();
        waitUntil(() -> "申请成为加盟商".equals(text(R.id.tv_jms)), 5000);
        assertOpens(R.id.ll_jms, JmsStatusActivity.class);
    }

    @Test
    public void cartBadgeAfterLoginAndAddToCart() throws Exception {
        start();
        // The badge stays hidden while logged out.
        assertEquals(View.GONE, view(R.id.tv_cart_num).getVisibility());
        // Cart and mine ask for a login first.
        assertOpens(R.id.tv_mine, LoginActivity.class);
        // The cart tap also opens the login screen, and its intent is kept so the login activity
        // can be built from it.
        click(R.id.tv_cart);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Main is stopped while the login screen runs, as it would be in the app.
        controller.pause().stop();
        ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class, login).setup();
        LoginActivity screen = lc.get();
        String phone = "13800000001";
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.btn_yzm).performClick();
        // The code button opens a picture-code dialog once the server has issued a captcha for the
        // number.
        waitUntil(() -> server().captcha(phone) != null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.et_code)).setText(server().captcha(phone));
        // Sending the picture code makes the server issue the SMS code that is then typed in.
        code.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> server().lastSmsCode(phone) != null, 5000);
        ((EditText) screen.findViewById(R.id.et_yzm)).setText(server().lastSmsCode(phone));
        ((CompoundButton) screen.findViewById(R.id.rb)).setChecked(true);
        // The looper is drained so the text and checkbox changes settle before the login tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login screen.
        waitUntil(screen::isFinishing, 5000);
        lc.pause().stop().destroy();
        controller.start().resume();

        // Back on the main screen: the cart it asked for, with the badge of Api/CartCount.
        TextView badge = view(R.id.tv_cart_num);
        // Back in main, the badge shows 3, the count from Api/CartCount.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString()), 5000);
        // The "tab2" fragment appears, meaning the cart that the earlier tap asked for opens after
        // login.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null, 5000);

        // An add to cart from a goods page raises it.
        ActivityController<GoodsDetailsActivity> dc = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent(main, GoodsDetailsActivity.class).putExtra("goodsId", "4")).setup();
        // Goods "4" is opened, and its title text shows that the details have loaded.
        GoodsDetailsActivity details = dc.get();
        waitUntil(() -> ((TextView) details.findViewById(R.id.tv_goodsTitle)).getText().length() > 0, 5000);
        details.findViewById(R.id.btn_addcart).performClick();
        // Add to cart opens a dialog, and its buy button confirms the add.
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.btn_buy).performClick();
        waitUntil(() -> "4".equals(badge.getText().toString()), 5000);
        // The badge must match the store, where the quantities of the user's cart rows now add up
        // to 4.
        int count = 0;
        for (Store.CartRow row : server().cart(phone)) count += row.quantity;
        assertEquals(4, count);
        dc.pause().stop().destroy();
    }
}
