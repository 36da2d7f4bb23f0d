/*
 * Tests the franchise side of the shop under Robolectric against the test server: applying to be a
 * franchisee and the status page after it, the management home with its three order tabs, order
 * details and shipping, paging of those lists, the franchisee profile, commission records and
 * withdrawals. Screens are opened either from the mine tab, as a user would, or by building the
 * activity directly with the extras it reads; the tests then check the views and the Store the
 * server keeps. mine returns its controller so that a test can pause and resume the main screen to
 * make it reload. Offline cases use serverDown and expect the network toast with the form kept.
 */
package com.melnerix.debao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.melnerix.debao.activity.MainActivity;
import com.melnerix.debao.activity.jms.FenChengListActivity;
import com.melnerix.debao.activity.jms.JmsManagementHomeActivity;
import com.melnerix.debao.activity.jms.JmsOrderDetailsActivity;
import com.melnerix.debao.activity.jms.JmsOrderFaHuoActivity;
import com.melnerix.debao.activity.jms.JmsPersonalActivity;
import com.melnerix.debao.activity.jms.JmsStatusActivity;
import com.melnerix.debao.activity.jms.JmsTiXianShenQingActitivty;
import com.melnerix.debao.activity.jms.ShenQingJMActivity;
import com.melnerix.debao.activity.mine.ProtocolActivity;
import com.melnerix.debao.utils.PreferencesUtils;
import com.melnerix.debao.widget.dialog.ShenQingShouHouDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import shopserver.Store;

/** A tall screen, so that the order lists show all their cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FranchiseTest extends ShopTestCase {

    /** The main screen on the mine tab, with the agreement already accepted. */
    private static ActivityController<MainActivity> mine() throws InterruptedException {
        // Stored before the main screen is built, so it opens with the agreement accepted.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "agreement", "1");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.tv_mine).performClick();
        // ll_jms can be absent until the mine page is inflated, hence the null check before
        // isShown.
        waitUntil(() -> c.get().findViewById(R.id.ll_jms) != null && c.get().findViewById(R.id.ll_jms).isShown(), 5000);
        return c;
    }

    /** Starts the activity the given one asked for, as the system would. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
        // Reads a start already queued, without waiting, so it suits clicks that start
        // synchronously; with none queued the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The queued intent, extras included, reaches the new activity, which setup takes through
        // to resumed.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        return start(from, expected).get();
    }

    /** A tap, then the main looper idles (ButterKnife lets the next tap through only after that). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static View withText(View root, String s) {
        // contentEquals compares the characters of any CharSequence, so styled (Spanned) text
        // matches too.
        return find(root, v -> v instanceof TextView && s.contentEquals(((TextView) v).getText()));
    }

    @Test
    public void applyAsFranchiseeThenSeeStatus() throws Exception {
        loginAs("13800000001");
        ActivityController<MainActivity> mc = mine();
        MainActivity main = mc.get();
        click(main, R.id.ll_jms);
        ShenQingJMActivity apply = next(main, ShenQingJMActivity.class);

        // the agreement link opens the franchise agreement
        Spanned protocol = (Spanned) ((TextView) apply.findViewById(R.id.tv_protocol)).getText();
        // The first clickable span in the agreement text must start ProtocolActivity with type_id
        // "1".
        protocol.getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(apply.findViewById(R.id.tv_protocol));
        Intent agreement = shadowOf(apply).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("1", agreement.getStringExtra("type_id"));

        // missing fields stop at the first, in form order
        click(apply, R.id.btn_send);
        // Each send toasts only the first missing field, so the fields are filled in form order
        // and every send checks the next message.
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_company, "西城五金店");
        click(apply, R.id.btn_send);
        assertEquals("请选择公司地区", ShadowToast.getTextOfLatestToast());

        // the area from the city picker
        click(apply, R.id.tv_diqu);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the untouched picker takes its first province, city and district.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市,北京市,东城区", text(apply, R.id.tv_diqu));
        type(apply, R.id.et_address, "示例路2号");
        type(apply, R.id.et_name, "李经理");
        type(apply, R.id.et_tel, "010-66668888");
        click(apply, R.id.btn_send);
        // The phone is filled but the mobile number is still empty.
        assertEquals("请输入联系手机", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_mobile, "13800000001");

        // the licence: picked from the pictures folder, compressed and uploaded
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 40×30 PNG in the public Pictures folder gives the selector a picture; the permissions
        // are granted so the pick can go ahead.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "licence.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(apply, R.id.ll_choose_goods_pic);
        Intent pick = shadowOf(apply).getNextStartedActivity();
        // The selector runs for real: its first list item is picked and its first Button finishes
        // it.
        Activity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        ListView list = (ListView) find(selector.getWindow().getDecorView(), v -> v instanceof ListView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        find(selector.getWindow().getDecorView(), v -> v instanceof Button).performClick();
        // The apply screen gets the selector's result as from a finished sub-screen; once the
        // upload succeeds its message shows in ll_image and the add tile hides.
        shadowOf(apply).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        waitUntil(() -> withText(apply.findViewById(R.id.ll_image), "文件上传成功") != null, 5000);
        assertEquals(View.GONE, apply.findViewById(R.id.ll_choose_goods_pic).getVisibility());

        click(apply, R.id.btn_send);
        // A complete send finishes the screen, and the Store holds join_status 1, the company, the
        // area and one licence under /upload/.
        waitUntil(apply::isFinishing, 5000);
        assertEquals("申请成功,等待审核!", ShadowToast.getTextOfLatestToast());
        Store.User u = server().user("13800000001");
        assertEquals(1, u.join_status);
        assertEquals("西城五金店", u.join.company);
        assertEquals("北京市,北京市,东城区", u.join.area);
        assertEquals(1, u.join.license.size());
        assertTrue(u.join.license.get(0).contains("/upload/"));

        // back on the mine page (which reloads the user), the entry now opens the status page
        mc.pause().resume();
        waitUntil(() -> "1".equals(BaseApplication.getInstance().getLoginUser().getJoin_status()), 5000);
        click(main, R.id.ll_jms);
        JmsStatusActivity status = next(main, JmsStatusActivity.class);
        click(status, R.id.tv_back);
        // The back button on the status page finishes it.
        assertTrue(status.isFinishing());
        // a second application is refused by the server
        assertEquals("您的申请正在审核中", server().call("User/JoinRegistered", server().tokenFor("13800000001"),
                "company", "x", "area", "x", "address", "x", "name", "x", "mobile", "x").get("message").getAsString());
    }

    @Test
    public void applyAfterRemovingTheLicenceSendsNone() throws Exception {
        loginAs("13800000001");
        ShenQingJMActivity apply = Robolectric.buildActivity(ShenQingJMActivity.class).setup().get();
        type(apply, R.id.et_company, "西城五金店");
        ((TextView) apply.findViewById(R.id.tv_diqu)).setText("北京市,北京市,东城区");
        type(apply, R.id.et_address, "示例路2号");
        type(apply, R.id.et_name, "李经理");
        type(apply, R.id.et_tel, "010-66668888");
        type(apply, R.id.et_mobile, "13800000001");
        // The picture goes to the cache folder and the selector's result is built by hand, its
        // select_result list holding that path, so the selector screen never runs.
        File photo = new File(apply.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(apply, R.id.ll_choose_goods_pic);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        waitUntil(() -> withText(apply.findViewById(R.id.ll_image), "文件上传成功") != null, 5000);
        // The uploaded picture is deleted before sending, so the application must go without a
        // licence.
        apply.findViewById(R.id.ll_image).findViewById(R.id.delete).performClick();

        // a submit that fails on the network says so and keeps the form
        serverDown();
        // Offline, the send shows the network toast and the form stays open.
        click(apply, R.id.btn_send);
        assertNetworkToast();
        assertFalse(apply.isFinishing());
        server();
        click(apply, R.id.btn_send);
        waitUntil(apply::isFinishing, 5000);
        // Back online, the send finishes the screen and the stored licence list is empty.
        assertTrue(server().user("13800000001").join.license.isEmpty());
    }

    /** The order list of the management tab (0 全部, 1 待发货, 2 已发货). */
    private static View tab(JmsManagementHomeActivity home, int i) {
        // Setting the page and idling lets its fragment create its view; the adapter's item at i
        // gives that page's root to search.
        ViewPager pager = home.findViewById(R.id.viewPager);
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The order card in this list whose text says the given order number. */
    private static View card(View list, String orderNo) {
        // null when no view shows the number; otherwise the loop climbs to the view whose parent
        // is a RecyclerView, which is the card itself.
        View no = withText(list, "订单编号:" + orderNo);
        View v = no;
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void franchiseeShipsAnOrderSeenByItsBuyer() throws Exception {
        loginAs("13800000002");
        MainActivity main = mine().get();
        click(main, R.id.ll_jms);
        ActivityController<JmsManagementHomeActivity> hc = start(main, JmsManagementHomeActivity.class);
        JmsManagementHomeActivity home = hc.get();
        // tv_divided_money is the sum of the other two: 128.40 + 200.00 = 328.4.
        assertEquals("￥128.40", text(home, R.id.tv_yue));
        assertEquals("￥200.00", text(home, R.id.tv_divided_withdrawal));
        assertEquals("￥328.4", text(home, R.id.tv_divided_money));

        // the tabs: 全部 (paid and later), 待发货, 已发货 (with its logistics button)
        Store.Order paid = server().store().orders.stream().filter(o -> o.id == 1002).findFirst().get();
        // In the seeded data order 1002 is paid and waiting to ship, and order 1003 has already
        // been sent.
        String sent = server().store().orders.stream().filter(o -> o.id == 1003).findFirst().get().order_no;
        View all = tab(home, 0);
        // Both orders show under tab 0; tab 1 holds only 1002 and tab 2 only 1003.
        waitUntil(() -> card(all, paid.order_no) != null && card(all, sent) != null, 5000);
        View toShip = tab(home, 1);
        waitUntil(() -> card(toShip, paid.order_no) != null, 5000);
        assertEquals(null, card(toShip, sent));
        View shipped = tab(home, 2);
        waitUntil(() -> card(shipped, sent) != null, 5000);
        assertEquals(null, card(shipped, paid.order_no));
        card(shipped, sent).findViewById(R.id.btn_wl).performClick();
        // The logistics button of a sent order starts a screen with that order's number.
        assertEquals(sent, shadowOf(home).getNextStartedActivity().getStringExtra("order_no"));
        View row = card(all, paid.order_no);
        // A paid order's card shows 待发货 and hides its logistics button.
        assertEquals("待发货", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btn_wl).getVisibility());

        // the details of the order
        row.findViewById(R.id.btn_xiangqing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JmsOrderDetailsActivity details = next(home, JmsOrderDetailsActivity.class);
        // The details screen loads the order, then shows its status and consignee with the
        // logistics row hidden.
        waitUntil(() -> paid.order_no.equals(text(details, R.id.tv_order_no)), 5000);
        assertEquals("待发货", text(details, R.id.tv_status));
        assertEquals(paid.consignee.name, text(details, R.id.tv_name));
        assertEquals(View.GONE, details.findViewById(R.id.ll_ckwl).getVisibility());

        // shipping: a courier from the server's list and a tracking number
        row.findViewById(R.id.btn_fh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JmsOrderFaHuoActivity ship = next(home, JmsOrderFaHuoActivity.class);
        click(ship, R.id.btn_send);
        // Sending before a courier is chosen only toasts.
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        // The courier dialog opens only after its list loads from the server, so the tap is
        // repeated until it shows.
        waitUntil(() -> {
            click(ship, R.id.ll_kuaidi);
            return ShadowDialog.getLatestDialog() instanceof ShenQingShouHouDialog && ShadowDialog.getLatestDialog().isShowing();
        }, 5000);
        Dialog couriers = ShadowDialog.getLatestDialog();
        ((View) withText(couriers.findViewById(R.id.ll_reason), "中通快递").getParent()).performClick();
        // A courier is chosen by clicking its row, the parent of its label, and the dialog
        // confirms it.
        couriers.findViewById(R.id.btn_send).performClick();
        assertEquals("中通快递", text(ship, R.id.tv_expressname));
        click(ship, R.id.btn_send);
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        type(ship, R.id.et_express_no, "ZT2024001");
        // With courier and tracking number set, the order gets status "2", the courier and the
        // number, and the screen finishes.
        click(ship, R.id.btn_send);
        waitUntil(ship::isFinishing, 5000);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", paid.status);
        assertEquals("中通快递", paid.express);
        assertEquals("ZT2024001", paid.express_no);

        // back on the management home the order has moved to 已发货
        hc.pause().resume();
        // Pausing and resuming reloads the lists; the shipped order appears under tab 2 with its
        // logistics button visible.
        waitUntil(() -> card(shipped, paid.order_no) != null, 5000);
        assertEquals(View.VISIBLE, card(shipped, paid.order_no).findViewById(R.id.btn_wl).getVisibility());

        // the buyer sees it under 已发货, with its trace
        String buyer = server().tokenFor("13800000001");
        // The buyer's order list queried with status "3" holds the order, and its logistics answer
        // carries the tracking number.
        assertTrue(server().call("User/UserOrderList", buyer, "status", "3").toString().contains(paid.order_no));
        assertTrue(server().call("Kuai/OrderLogistics", buyer, "order_no", paid.order_no).toString().contains("ZT2024001"));
    }

    @Test
    public void orderDetailsLogisticsBeforeTheOrderLoads() throws Exception {
        serverDown();
        // Built with the server down, so the order never loads, and a tap on the logistics row
        // then starts nothing.
        JmsOrderDetailsActivity details = Robolectric.buildActivity(JmsOrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JmsOrderDetailsActivity.class).putExtra("order_id", "1003")).setup().get();
        awaitRequests();
        click(details, R.id.ll_ckwl);
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void shippingThatFailsSaysSo() throws Exception {
        loginAs("13800000002");
        JmsOrderFaHuoActivity ship = Robolectric.buildActivity(JmsOrderFaHuoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JmsOrderFaHuoActivity.class).putExtra("order_id", "1002").putExtra("type", "1")).setup().get();
        // awaitRequests lets the courier list load before the dialog is opened.
        awaitRequests();
        click(ship, R.id.ll_kuaidi);
        Dialog couriers = ShadowDialog.getLatestDialog();
        ((View) withText(couriers.findViewById(R.id.ll_reason), "中通快递").getParent()).performClick();
        couriers.findViewById(R.id.btn_send).performClick();
        type(ship, R.id.et_express_no, "ZT2024001");
        serverDown();
        // Offline, the send shows the network toast.
        click(ship, R.id.btn_send);
        assertNetworkToast();
        server();
        // already shipped elsewhere: the server refuses
        server().store().orders.stream().filter(o -> o.id == 1002).findFirst().get().status = "2";
        // With status "2" set straight in the Store, the server refuses to ship and its message
        // shows; the screen stays open.
        click(ship, R.id.btn_send);
        waitUntil(() -> "该订单不能发货".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(ship.isFinishing());
    }

    /** A failed load-more ends; coming back to the list after paging reloads it from the first page. */
    @Test
    public void franchiseOrderListPagesAndReloads() throws Exception {
        loginAs("13800000002");
        MainActivity main = mine().get();
        click(main, R.id.ll_jms);
        ActivityController<JmsManagementHomeActivity> hc = start(main, JmsManagementHomeActivity.class);
        Store.Order paid = server().store().orders.stream().filter(o -> o.id == 1002).findFirst().get();
        View toShip = tab(hc.get(), 1);
        waitUntil(() -> card(toShip, paid.order_no) != null, 5000);
        BGARefreshLayout layout = toShip.findViewById(R.id.rl_view_refresh);
        // failLoadMore makes the next load-more fail; beginLoadingMore starts it and awaitRequests
        // waits for it to end.
        failLoadMore(layout);
        layout.beginLoadingMore();
        awaitRequests();
        // Order 1002 no longer belongs under 待发货, so a reload from page one must show the empty
        // view rather than the old page.
        paid.status = "2";
        hc.pause().resume();
        waitUntil(() -> toShip.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE, 5000);
    }

    /** The management home of the seeded franchisee, opened from the mine page. */
    private static JmsManagementHomeActivity management() throws InterruptedException {
        // The seeded franchisee, whose mine-page entry opens the management home.
        loginAs("13800000002");
        MainActivity main = mine().get();
        click(main, R.id.ll_jms);
        return next(main, JmsManagementHomeActivity.class);
    }

    @Test
    public void franchiseeReadsProfile() throws Exception {
        JmsManagementHomeActivity home = management();
        click(home, R.id.im_setting);
        JmsPersonalActivity me = next(home, JmsPersonalActivity.class);
        // Waits until the profile has loaded; the address is province, city, district and street
        // joined with no separator.
        waitUntil(() -> "东城文具店".equals(text(me, R.id.tv_company)), 5000);
        assertEquals("北京市北京市东城区示例街1号", text(me, R.id.tv_address));
        assertEquals("王经理", text(me, R.id.tv_name));
        assertEquals("010-88886666", text(me, R.id.tv_tel));
        assertEquals("13800000002", text(me, R.id.tv_mobile));
        assertEquals("2023-11-21 10:00:00", text(me, R.id.tv_time));
    }

    @Test
    public void franchiseeReadsCommissionAndWithdraws() throws Exception {
        JmsManagementHomeActivity home = management();
        click(home, R.id.tv_mx);
        FenChengListActivity records = next(home, FenChengListActivity.class);
        View root = records.getWindow().getDecorView();
        // The commission records show the seeded order's share and its order number.
        waitUntil(() -> withText(root, "订单分成 ¥12.50") != null, 5000);
        assertTrue(withText(root, "订单号:20240210000801") != null);

        click(home, R.id.tv_tixian);
        JmsTiXianShenQingActitivty withdraw = next(home, JmsTiXianShenQingActitivty.class);
        click(withdraw, R.id.btn_send);
        // Sends check the account first, then the amount.
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_account, "dongcheng@example.com");
        click(withdraw, R.id.btn_send);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 128.41 is 0.01 above the 128.40 balance, so the withdrawal is refused as over the
        // balance.
        type(withdraw, R.id.et_amount, "128.41");
        click(withdraw, R.id.btn_send);
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // 100 succeeds, empties the amount field and leaves a balance of 128.40 − 100 = 28.4.
        type(withdraw, R.id.et_amount, "100");
        click(withdraw, R.id.btn_send);
        waitUntil(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("", text(withdraw, R.id.et_amount));
        Store.User u = server().user("13800000002");
        assertEquals(28.4, u.divided_money, 1e-9);

        // the request is listed under 提现, pending
        click(home, R.id.tv_mx);
        // Reopened on page 1, the withdrawal records show the request as pending with 100.00.
        FenChengListActivity again = next(home, FenChengListActivity.class);
        ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(1);
        View root2 = again.getWindow().getDecorView();
        waitUntil(() -> withText(root2, "(审核中)") != null, 5000);
        assertTrue(withText(root2, "100.00") != null);
    }

    @Test
    public void commissionPagesAndWithdrawalThatFail() throws Exception {
        loginAs("13800000002");
        FenChengListActivity records = Robolectric.buildActivity(FenChengListActivity.class).setup().get();
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Idling after choosing page 1 makes the pager create both pages, hence the two fragments.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, records.getSupportFragmentManager().getFragments().size());
        List<Fragment> pages = records.getSupportFragmentManager().getFragments();
        // The commission records say that a page failed; the withdrawal records don't.
        assertEquals(2, loadMoreFails(pages.get(0), pages.get(0).getView()));
        // The withdrawal page goes through the same failed load-more, and its result is not
        // checked.
        loadMoreFails(pages.get(1), pages.get(1).getView());

        JmsTiXianShenQingActitivty withdraw = Robolectric.buildActivity(JmsTiXianShenQingActitivty.class).setup().get();
        type(withdraw, R.id.et_account, "dongcheng@example.com");
        type(withdraw, R.id.et_amount, "100");
        // Offline, the withdrawal shows the network toast and keeps the typed amount.
        serverDown();
        click(withdraw, R.id.btn_send);
        assertNetworkToast();
        assertEquals("100", text(withdraw, R.id.et_amount));
    }
}
