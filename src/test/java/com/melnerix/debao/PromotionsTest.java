/*
 * Robolectric tests drive the app's promotion screens against the shop server from ShopTestCase's
 * server(), checking what the screens show and what that server's Store then holds. Each test logs
 * in, opens a screen from the home tab or builds it directly, polls with waitUntil for loads that
 * finish later, taps views, and follows each started intent into the next screen through open and
 * next. No frame runs here, so row() measures and lays out a RecyclerView itself before it reads a
 * row. Coupons, pending checkouts in mj and ms, orders and reservations are read from the Store
 * directly.
 */
package com.melnerix.debao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnerix.debao.activity.MainActivity;
import com.melnerix.debao.activity.goods.GoodsDetailsMJActivity;
import com.melnerix.debao.activity.goods.GoodsDetailsMSActivity;
import com.melnerix.debao.activity.home.CouponActivity;
import com.melnerix.debao.activity.home.FullReductionGoodsListActivity;
import com.melnerix.debao.activity.order.MjJieSuanActivity;
import com.melnerix.debao.activity.order.MsJieSuanActivity;
import com.melnerix.debao.utils.PreferencesUtils;
import com.melnerix.debao.widget.dialog.YuyueSuccessDialog;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import shopserver.Store;

/** Issue 8: the coupon centre, full-reduction goods and checkout, seconds-kill sessions and checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionsTest extends ShopTestCase {
    /**
     * Account most tests log in as; couponCentreRules expects it to already hold coupon 1, while
     * couponCentre uses another account for receiving.
     */
    private static final String USER = "13800000001";

    /** Starts the main screen and opens what its home tab starts on a tap of that entry. */
    private static Activity fromHome(int entryId) throws Exception {
        // Stored before the activity is built, because setup() runs onCreate at once and it must
        // read the value already there.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "agreement", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry view exists only once the home tab has been inflated, so findViewById is
        // polled rather than called once.
        waitUntil(() -> main.findViewById(entryId) != null, 5000);
        click(main.findViewById(entryId));
        // getNextStartedActivity takes the intent off the queue, so each started screen is opened
        // only once.
        return open(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Class.forName yields Class<?>, hence the unchecked cast to Class<Activity>.
     */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent next) throws Exception {
        // The started intent itself is passed in, so extras such as goods ids reach the new
        // screen; setup() drives it through create, start and resume.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** Waits for the screen this one starts next and opens it. */
    private static Activity next(Activity from) throws Exception {
        // peek leaves the intent queued, so open's getNextStartedActivity still finds it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** A tap, then the frame after it (ButterKnife lets the next tap through only then). */
    private static void click(View v) {
        // performClick returns true only when a click listener ran, so tapping a view not yet
        // wired fails here instead of passing silently.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v) { return ((TextView) v).getText().toString(); }

    private static String text(Activity a, int id) { return text(a.findViewById(id)); }

    /**
     * Searching inside the row means an id that repeats in every row resolves to this row's view.
     */
    private static String text(View row, int id) { return text(row.findViewById(id)); }

    /** The amount next to the submit button of a checkout. */
    private static String bottom(Activity a) { return text(((ViewGroup) a.findViewById(R.id.btn_buy).getParent()).findViewById(R.id.tv_pic)); }

    private static View row(Activity a, int listId, int pos) { return row((RecyclerView) a.findViewById(listId), pos); }

    /** Lays the list out (as a frame would) and returns the row at pos, or null. */
    private static View row(RecyclerView rv, int pos) {
        // 720 px is 360dp at xhdpi's density of 2, matching the @Config qualifiers; with AT_MOST
        // 4000 only rows laid out within that height get bound, and rows below it read as null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        // Also null when the adapter has no item at pos, which is how a missing row is asserted.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /**
     * The latest toast stays until ShadowToast.reset(), so tests reset before waiting on a text a
     * previous step already showed.
     */
    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    private static int held(String phone, int couponId) {
        int n = 0;
        // Counts rows matching both user id and coupon id, so a result of 1 shows the coupon was
        // given exactly once, not twice.
        for (Store.UserCoupon uc : server().store().user_coupons) if (uc.user_id == server().user(phone).id && uc.coupon_id == couponId) n++;
        return n;
    }

    @Test
    public void couponCentre() throws Exception {
        loginAs("13800000002");
        Activity a = fromHome(R.id.ll_lqsq);
        assertTrue(a instanceof CouponActivity);
        // The featured header title and both lists are all waited for, since they load separately.
        waitUntil(() -> text(a, R.id.tv_title1).equals("满300减30") && row(a, R.id.recyclerview, 1) != null
                && row(a, R.id.recyclerview_list, 0) != null, 5000);
        // The featured coupon with how many there were and are left, and who received it lately.
        assertEquals("50", text(a, R.id.tv_remaining));
        // Shows 50 in all and 49 left; after receiving, Store coupon index 1, the coupon held()
        // finds as id 2, drops to 48.
        assertEquals("49", text(a, R.id.tv_number));
        ViewGroup log = a.findViewById(R.id.mv_multi);
        assertTrue(text(log.getChildAt(0), R.id.tv).endsWith("天前领取了优惠券"));
        click(a.findViewById(R.id.btn_lingqu));
        waitUntil(() -> "领取成功".equals(toast()), 5000);
        assertEquals(1, held("13800000002", 2));
        assertEquals(48, server().store().coupons.get(1).stock);
        // A general coupon.
        assertEquals("无门槛5元", text(row(a, R.id.recyclerview, 1), R.id.tv_title));
        // The previous success toast is still the latest one, and without the reset the wait below
        // would pass at once.
        ShadowToast.reset();
        click(row(a, R.id.recyclerview, 1).findViewById(R.id.ll_btn));
        waitUntil(() -> "领取成功".equals(toast()), 5000);
        assertEquals(1, held("13800000002", 3));
        // The first category's coupon; once received it shows as received.
        View c = row(a, R.id.recyclerview_list, 0);
        assertEquals("打印耗材满200减20", text(c, R.id.tv_title1));
        assertEquals("领取", text(c, R.id.tv_lingqu));
        ShadowToast.reset();
        click(c.findViewById(R.id.tv_lingqu));
        waitUntil(() -> "领取成功".equals(toast()), 5000);
        assertEquals(1, held("13800000002", 4));
        // Tapping the first category tab reloads the category list, whose first coupon's button
        // then switches label because it is now held.
        click(row(a, R.id.recyclerview_title, 0));
        waitUntil(() -> "去使用".equals(text(row(a, R.id.recyclerview_list, 0), R.id.tv_lingqu)), 5000);
    }

    @Test
    public void couponCentreRules() throws Exception {
        loginAs(USER);
        // Built directly rather than from the home tab; CouponActivity needs no intent extras
        // here.
        Activity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        waitUntil(() -> row(a, R.id.recyclerview, 0) != null && row(a, R.id.recyclerview_title, 1) != null, 5000);
        // A coupon received once is not given again.
        click(row(a, R.id.recyclerview, 0).findViewById(R.id.ll_btn));
        waitUntil(() -> "您已领取过该优惠券".equals(toast()), 5000);
        assertEquals(1, held(USER, 1));
        // Stock stays at 95 and the count at 1, so a refused repeat neither gives another copy nor
        // takes stock.
        assertEquals(95, server().store().coupons.get(0).stock);
        // A sold-out one: the server answers HTTP 404 and the app tells so.
        click(row(a, R.id.recyclerview_title, 1));
        // The wait checks the title as well, because the list still shows the previous category's
        // rows until the reload arrives.
        waitUntil(() -> row(a, R.id.recyclerview_list, 0) != null && text(row(a, R.id.recyclerview_list, 0), R.id.tv_title1).equals("办公纸品满50减5"), 5000);
        click(row(a, R.id.recyclerview_list, 0).findViewById(R.id.tv_lingqu));
        waitUntil(() -> "抱歉，该优惠券已全部被领取完！".equals(toast()), 5000);
        assertEquals(0, held(USER, 5));
        // Nothing is given and the stock stays at zero.
        assertEquals(0, server().store().coupons.get(4).stock);
    }

    @Test
    public void fullReduction() throws Exception {
        loginAs(USER);
        Activity list = fromHome(R.id.ll_jrmj);
        // Waits for the image's listener as well as the row, since tap handlers are bound only
        // after the data loads.
        waitUntil(() -> row(list, R.id.recyclerview, 0) != null && list.findViewById(R.id.img).hasOnClickListeners(), 5000);
        View r0 = row(list, R.id.recyclerview, 0);
        assertEquals("满100减15", text(r0, R.id.tv_title1));
        assertEquals("爆卖320件", text(r0, R.id.tv_title2));
        click(r0);
        Activity detail = next(list);
        waitUntil(() -> "¥ 25.00".equals(text(detail, R.id.tv_pic)), 5000);
        assertEquals("市场价 ¥ 32.00", text(detail, R.id.tv_oldpic));
        // Buy now: a spec (its price shows in the sheet) and a quantity.
        click(detail.findViewById(R.id.btn_buy));
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("¥25.00", text(buy.findViewById(R.id.tv_pic)));
        // The spec list sits inside the first child of ll_specs in the buy sheet.
        RecyclerView specs = ((ViewGroup) buy.findViewById(R.id.ll_specs)).getChildAt(0).findViewById(R.id.recyclerview_specs);
        // Choosing the second spec moves the sheet's price from 25.00 to 115.00 and writes the
        // chosen spec text back onto the detail screen.
        click(row(specs, 1).findViewById(R.id.tv_title));
        waitUntil(() -> "¥115.00".equals(text(buy.findViewById(R.id.tv_pic))), 5000);
        assertEquals("白鹭,整箱(5包)", text(detail, R.id.tv_xzgg));
        ((TextView) buy.findViewById(R.id.et_sum)).setText("7");
        click(buy.findViewById(R.id.btn_buy));
        Activity pay = next(detail);
        assertTrue(pay instanceof MjJieSuanActivity);
        // Submitting stores a pending checkout keyed by user id before the pay screen opens; it
        // records spec 52 and quantity 7.
        Store.Pending entry = server().store().mj.get(server().user(USER).id);
        assertEquals(52, entry.spec_id);
        assertEquals(7, entry.quantity);
        // The preview: address, the line, 7 x 115 less the reduction of 15 (no freight over 199).
        waitUntil(() -> "￥ 790.0".equals(bottom(pay)), 5000);
        assertEquals("张三  13800000001", text(pay, R.id.tv_name));
        assertEquals("白鹭 A4 复印纸 70g", text(row(pay, R.id.recyclerview, 0), R.id.tv_title));
        click(pay.findViewById(R.id.ll_mx));
        // The breakdown dialog lists the reduction as a negative amount.
        assertEquals("-￥15.0", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_manjian)));
        ShadowDialog.getLatestDialog().dismiss();
        // An invoice: the user's latest ordinary one.
        click(pay.findViewById(R.id.ll_fapiao));
        Dialog invoice = ShadowDialog.getLatestDialog();
        click(invoice.findViewById(R.id.tv_ptfp));
        waitUntil(() -> "张三".equals(text(invoice.findViewById(R.id.tv_name))), 5000);
        invoice.dismiss();
        // Alipay: the order is made, then handed to the pay stand-in, which answers unpaid.
        click(pay.findViewById(R.id.ll_paytype));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipay));
        ShadowDialog.getLatestDialog().dismiss();
        click(pay.findViewById(R.id.btn_buy));
        waitUntil(() -> "支付失败".equals(toast()), 5000);
        // After the failed payment the pay screen finishes, yet the order stays on the server.
        assertTrue(pay.isFinishing());
        Store.Order o = server().orders(USER).get(0);
        assertEquals("2", o.kind);
        assertEquals("1", o.status);
        assertEquals("2", o.payment);
        // Amounts are doubles, so they are compared with a tolerance: 805 − 15 = 790.
        assertEquals(805, o.amount, 0.001);
        assertEquals(15, o.reduction, 0.001);
        assertEquals(790, o.real_amount, 0.001);
        assertEquals(1, o.invoice_id);
        assertEquals("示例路1号", o.consignee.address);
        assertEquals("整箱(5包)", o.lines.get(0).spec);
        // Making the order clears the user's pending checkout entry.
        assertNull(server().store().mj.get(server().user(USER).id));
    }

    @Test
    public void fullReductionPageFailedOnTheNetworkIsAskedForAgain() throws Exception {
        // Eight more reductions, ids 31 to 38 on goods 7 (spend 20, take 2), make the list span
        // beyond one page.
        for (int i = 0; i < 8; i++) {
            Store.Reduction red = new Store.Reduction();
            red.id = 31 + i; red.goods_id = 7; red.full_price = 20; red.reduce_price = 2;
            server().store().reductions.add(red);
        }
        Activity list = Robolectric.buildActivity(FullReductionGoodsListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // The first page fills the adapter with 10 rows.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10, 5000);
        BGARefreshLayout more = list.findViewById(R.id.rl_view_refresh);
        // failLoadMore is applied to the layout before the load-more request, and the count must
        // still reach 11, as a retried second page would give.
        failLoadMore(more);
        more.beginLoadingMore();
        waitUntil(() -> rv.getAdapter().getItemCount() == 11, 5000);
    }

    @Test
    public void fullReductionDetailTappedBeforeItLoadsStaysOpen() throws Exception {
        loginAs(USER);
        // With the server down, the detail screen's data never arrives; awaitRequests lets those
        // requests end first.
        serverDown();
        Activity detail = Robolectric.buildActivity(GoodsDetailsMJActivity.class,
                new Intent().putExtra("id", "21").putExtra("goodsId", "5")).setup().get();
        awaitRequests();
        click(detail.findViewById(R.id.rl_comment));
        click(detail.findViewById(R.id.btn_buy));
        click(detail.findViewById(R.id.iv_share));
        // None of the three taps may start a screen or show a dialog while the data is missing.
        assertNull(shadowOf(detail).peekNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void secondsKillReservation() throws Exception {
        loginAs(USER);
        Activity list = fromHome(R.id.ll_xsms);
        // Session labels follow the clock: at 14:xx the header expects "14点场" and the first tab
        // "16:00"; plusHours(2) wraps past midnight, so 23:xx gives "1".
        String hour = "" + LocalDateTime.now().getHour(), next = "" + LocalDateTime.now().plusHours(2).getHour();
        waitUntil(() -> row(list, R.id.recyclerview, 1) != null && row(list, R.id.tab_recyclerview, 0) != null, 5000);
        // The running session is chosen: its goods to buy, the time to its end.
        assertEquals("抢购中", text(list, R.id.tv_msTitle));
        assertEquals(hour + "点场", text(list, R.id.tv_cctime));
        // The countdown pattern accepts under two hours to the running session's end.
        assertTrue(text(list, R.id.countdown_text_view).matches("0[01]:\\d\\d:\\d\\d"));
        assertEquals("蓝鲸 激光打印机", text(row(list, R.id.recyclerview, 0), R.id.tv_title));
        assertEquals("抢购", text(row(list, R.id.recyclerview, 0), R.id.btn_go));
        // The tabs hold only the sessions to come: the next one, whose goods are to reserve.
        assertNull(row(list, R.id.tab_recyclerview, 1));
        View tab = row(list, R.id.tab_recyclerview, 0);
        assertEquals("即将开始", text(tab, R.id.tv_title));
        assertEquals(next + ":00", text(tab, R.id.tv_time));
        click(tab);
        waitUntil(() -> "白鹭 碎纸机".equals(text(row(list, R.id.recyclerview, 0), R.id.tv_title)), 5000);
        assertEquals("预约", text(row(list, R.id.recyclerview, 0), R.id.btn_go));
        click(row(list, R.id.recyclerview, 0).findViewById(R.id.btn_go));
        waitUntil(() -> "取消预约".equals(text(row(list, R.id.recyclerview, 0), R.id.btn_go)), 5000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof YuyueSuccessDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(1, server().store().reservations.size());
        // The reservation records seconds-kill 13, the same goods secondsKillNotStarted opens as
        // not yet started.
        assertEquals(13, server().store().reservations.get(0).kill_id);
        // A second reservation of the same goods is refused.
        String token = server().tokenFor(USER);
        // Called straight on the server with the user's token, bypassing the screen, to check the
        // refusal message.
        assertEquals("您已预约过该商品", server().call("Api/SecondsKillReservation", token, "kill_id", "13").get("message").getAsString());
        assertEquals(1, server().store().reservations.size());
        // Cancelling asks first.
        click(row(list, R.id.recyclerview, 0).findViewById(R.id.btn_go));
        // The cancel tap first shows a confirm dialog; right_btn confirms it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        waitUntil(() -> "预约".equals(text(row(list, R.id.recyclerview, 0), R.id.btn_go)), 5000);
        assertEquals("取消预约成功", toast());
        assertTrue(server().store().reservations.isEmpty());
        // The header goes back to the running session's goods, to buy.
        click(list.findViewById(R.id.ll_miaosha));
        waitUntil(() -> "抢购".equals(text(row(list, R.id.recyclerview, 0), R.id.btn_go)), 5000);
        assertEquals("蓝鲸 激光打印机", text(row(list, R.id.recyclerview, 0), R.id.tv_title));
    }

    @Test
    public void secondsKillBuy() throws Exception {
        loginAs(USER);
        Activity list = fromHome(R.id.ll_xsms);
        waitUntil(() -> row(list, R.id.recyclerview, 0) != null, 5000);
        click(row(list, R.id.recyclerview, 0).findViewById(R.id.btn_go));
        Activity detail = next(list);
        waitUntil(() -> "¥ 999.00".equals(text(detail, R.id.tv_pic)), 5000);
        assertEquals("市场价 ¥ 1299.00", text(detail, R.id.tv_oldpic));
        assertTrue(text(detail, R.id.tv_mstime).matches("0[01]:\\d\\d:\\d\\d"));
        click(detail.findViewById(R.id.btn_buy));
        Activity pay = next(detail);
        assertTrue(pay instanceof MsJieSuanActivity);
        // The buy tap stores a pending seconds-kill checkout for the user, pointing at item 11.
        assertEquals(11, server().store().ms.get(server().user(USER).id).item_id);
        // The seconds-kill price, one piece, no freight over 199.
        waitUntil(() -> "￥ 999.0".equals(bottom(pay)), 5000);
        assertEquals("张三  13800000001", text(pay, R.id.tv_name));
        assertEquals("蓝鲸 激光打印机", text(row(pay, R.id.recyclerview, 0), R.id.tv_title));
        click(pay.findViewById(R.id.ll_paytype));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipay));
        ShadowDialog.getLatestDialog().dismiss();
        click(pay.findViewById(R.id.btn_buy));
        waitUntil(() -> "支付失败".equals(toast()), 5000);
        Store.Order o = server().orders(USER).get(0);
        assertEquals("3", o.kind);
        assertEquals("1", o.status);
        assertEquals(999, o.real_amount, 0.001);
        assertEquals(11, o.kill_id);
        // The sold count on the first seconds-kill entry is read after the order is made.
        assertEquals(5, server().store().kills.get(0).sold);
        // One each: the same goods can't be bought again while that order stands.
        assertEquals("每人限购一件", server().call("Api/SecondsKillAddCart", server().tokenFor(USER), "seconds_kill_id", "11")
                .get("message").getAsString());
    }

    @Test
    public void secondsKillDetailTappedBeforeItLoadsStaysOpen() throws Exception {
        loginAs(USER);
        serverDown();
        Activity detail = Robolectric.buildActivity(GoodsDetailsMSActivity.class, new Intent().putExtra("goodsId", "11")).setup().get();
        awaitRequests();
        click(detail.findViewById(R.id.rl_comment));
        click(detail.findViewById(R.id.iv_share));
        assertNull(shadowOf(detail).peekNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void secondsKillNotStarted() throws Exception {
        loginAs(USER);
        Activity detail = Robolectric.buildActivity(GoodsDetailsMSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsMSActivity.class).putExtra("goodsId", "13")).setup().get();
        waitUntil(() -> "¥ 299.00".equals(text(detail, R.id.tv_pic)), 5000);
        // The countdown runs to the session's start.
        assertTrue(text(detail, R.id.tv_mstime).matches("0[12]:\\d\\d:\\d\\d"));
        click(detail.findViewById(R.id.btn_buy));
        // No condition turns true here, so instead of waitUntil the main looper is idled every 20
        // ms for about a second, letting any reply to the tap be handled before asserting nothing
        // opened.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(detail).peekNextStartedActivity());
        // No pending seconds-kill checkout is stored for the user either.
        assertFalse(server().store().ms.containsKey(server().user(USER).id));
        assertEquals("秒杀尚未开始", server().call("Api/SecondsKillAddCart", server().tokenFor(USER), "seconds_kill_id", "13")
                .get("message").getAsString());
    }
}
