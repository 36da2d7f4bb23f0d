/*
 * Drives the shop's cart, checkout, payment and invoice screens under Robolectric against the test
 * server that ShopTestCase provides, and checks both what the screens show and what the server's
 * Store recorded. Each test logs in, opens the screen under test, acts through clicks and typed
 * text, and waits with waitUntil for asynchronous requests before it reads views. The helpers hide
 * the Robolectric plumbing: next builds the activity a screen started, result hands a sub-screen's
 * result back, dialog repeats a click until its dialog opens, and settle lets posted work run. The
 * asserted amounts, counts and ids follow from the data the server starts with.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melnerix.debao.activity.MainActivity;
import com.melnerix.debao.activity.mine.AddressListActivity;
import com.melnerix.debao.activity.order.AddZzsfpActivity;
import com.melnerix.debao.activity.order.AddptfpActivity;
import com.melnerix.debao.activity.order.JieSuanActivity;
import com.melnerix.debao.activity.order.MjJieSuanActivity;
import com.melnerix.debao.activity.order.MsJieSuanActivity;
import com.melnerix.debao.activity.order.MyOrderActivity;
import com.melnerix.debao.activity.order.RemittanceActivity;
import com.melnerix.debao.utils.PreferencesUtils;
import com.melnerix.debao.widget.dialog.FaPiaoDiaLog;
import com.melnerix.debao.widget.dialog.JieSuanCouponDiaLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.Store;

/** Cart, checkout with coupon, invoice and payment, and the invoice forms, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartCheckoutTest extends ShopTestCase {
    /**
     * The buyer in most tests; the server's cart, orders and token are looked up by this number.
     */
    private static final String U1 = "13800000001";

    /** An order list an earlier test left open (Robolectric does not destroy it) would take the jump to the order list. */
    @Before
    public void noOrderList() {
        // Runs before every test, so each one starts with no order list registered.
        MyOrderActivity.current = null;
    }

    /**
     * The assertion on performClick's result fails the test when the view has no click listener,
     * so a tap on the wrong view cannot pass silently; settle then runs the click's posted work
     * before the next step.
     */
    private static void click(View v) throws InterruptedException {
        assertTrue(v.performClick());
        settle();
    }

    /** Runs what the click posted, and a few frames (layout of new rows and dialogs). */
    private static void settle() {
        // Five idles of 20 ms move the main looper 100 ms of simulated time forward and run every
        // message due in that span, delayed ones included.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Takes either an Activity or a Dialog, since both are searched with findViewById; the view
     * must be a TextView or the cast throws.
     */
    private static String text(Object screen, int id) {
        View v = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /**
     * Sets the text directly, without focusing the field or sending key events.
     */
    private static void type(Activity a, int id, String s) { ((TextView) a.findViewById(id)).setText(s); }

    /**
     * Returns the i-th child the RecyclerView has laid out, or null while it has fewer rows, which
     * lets callers wait for a row with waitUntil.
     */
    private static View row(Object screen, int recycler, int i) {
        View v = screen instanceof Activity ? ((Activity) screen).findViewById(recycler) : ((Dialog) screen).findViewById(recycler);
        return ((RecyclerView) v).getChildAt(i);
    }

    /** Builds the activity the screen started last (for a result when asked). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        // Waits up to 5 seconds because the start may come from a network callback rather than
        // from the click itself.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        // getNextStartedActivity also takes the intent off the queue, so a later call sees the
        // next start.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), it.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so the new screen begins its
        // own loading here with the real intent and its extras.
        return Robolectric.buildActivity(cls, it).setup().get();
    }

    /** Hands a finished sub-screen's result back to the screen that started it for a result. */
    private static void result(Activity parent, Activity child) {
        // receiveResult matches the queued request by its intent, so the parent's onActivityResult
        // gets its own request code with the child's result code and data.
        ShadowActivity.IntentForResult req = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(req.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Clicks until the screen opens a dialog of this class (the click does nothing while data loads). */
    private static Dialog dialog(Activity a, int id, Class<?> cls) throws InterruptedException {
        // Each try clicks again because the screen ignores clicks while its data loads; the
        // condition holds only once the newest dialog is of the wanted class and is showing.
        waitUntil(() -> {
            a.findViewById(id).performClick();
            return cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
        }, 5000);
        // Lets the dialog lay out its rows before callers read them.
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** The amount to pay in the bottom bar (the goods rows have a tv_pic too). */
    private static String total(Activity js) {
        // Searching from btn_buy's parent finds the bottom bar's tv_pic; a search of the whole
        // activity could return a goods row's tv_pic first.
        return ((TextView) ((View) js.findViewById(R.id.btn_buy).getParent()).findViewById(R.id.tv_pic)).getText().toString();
    }

    /**
     * Stores agreement "1" before the main screen is built, so it starts with the agreement
     * accepted, then opens the cart tab and waits until the item count title has text, which marks
     * the cart as loaded.
     */
    private static MainActivity cartTab(String phone) throws InterruptedException {
        loginAs(phone);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "agreement", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_cart));
        waitUntil(() -> text(main, R.id.tv_titlenum).length() > 0, 5000);
        return main;
    }

    /**
     * Waits until the amount to pay has text, which marks the checkout's goods as loaded.
     */
    private static JieSuanActivity checkout(MainActivity main) throws InterruptedException {
        click(main.findViewById(R.id.btn_order));
        JieSuanActivity js = next(main, JieSuanActivity.class);
        waitUntil(() -> total(js).length() > 0, 5000);
        return js;
    }

    @Test
    public void cartQuantitySelectionAndDeleteAreStored() throws Exception {
        MainActivity main = cartTab(U1);
        // The list is kept and read after the clicks: the assertions check the Store's own rows,
        // which the server changes in place.
        List<Store.CartRow> cart = server().cart(U1);
        // The seeded cart holds 3 pieces: row 0 has 2 at 99.00 and is selected (198.00), row 1 has
        // one at 25.00 and is not, as the totals below show.
        assertEquals("共3件商品", text(main, R.id.tv_titlenum));
        assertEquals("总计 ￥198.00", text(main, R.id.txt_total));

        // Child 2 of num_control raises row 0 from 2 to 3, so the total becomes 3 × 99.00 = 297.00
        // and the checkout count 3 + 1 = 4.
        click(((ViewGroup) row(main, R.id.recycler_view, 0).findViewById(R.id.num_control)).getChildAt(2));
        waitUntil(() -> text(main, R.id.txt_total).equals("总计 ￥297.00"), 5000);
        assertEquals(3, cart.get(0).quantity);
        assertEquals("结算(4)", text(main, R.id.btn_order));
        // The tab's badge follows a count change.
        waitUntil(() -> "4".equals(text(main, R.id.tv_cart_num)), 5000);

        // Unselecting row 0 leaves nothing selected (0.00); selecting row 1 then gives its 25.00.
        click(row(main, R.id.recycler_view, 0).findViewById(R.id.checkbox));
        waitUntil(() -> text(main, R.id.txt_total).equals("总计 ￥0.00"), 5000);
        click(row(main, R.id.recycler_view, 1).findViewById(R.id.checkbox));
        waitUntil(() -> text(main, R.id.txt_total).equals("总计 ￥25.00"), 5000);
        assertFalse(cart.get(0).selected);
        assertTrue(cart.get(1).selected);

        // Select-all gives 297.00 + 25.00 = 322.00; a second tap clears every row.
        click(main.findViewById(R.id.checkbox_all));
        waitUntil(() -> text(main, R.id.txt_total).equals("总计 ￥322.00"), 5000);
        click(main.findViewById(R.id.checkbox_all));
        waitUntil(() -> text(main, R.id.txt_total).equals("总计 ￥0.00"), 5000);
        assertFalse(cart.get(0).selected || cart.get(1).selected);

        // Deleting row 0 asks for confirmation; right_btn confirms, and only the goods with id 5
        // remain.
        click(row(main, R.id.recycler_view, 0).findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        waitUntil(() -> text(main, R.id.tv_titlenum).equals("共1件商品"), 5000);
        assertEquals(5, server().cart(U1).get(0).goods_id);

        // In edit mode, tv_del with nothing selected only toasts; after the remaining row is
        // selected it deletes it and the cart shows its empty view.
        click(main.findViewById(R.id.tv_bianji));
        click(main.findViewById(R.id.tv_del));
        assertEquals("请选择需要删除的商品", ShadowToast.getTextOfLatestToast());
        click(row(main, R.id.recycler_view, 0).findViewById(R.id.checkbox));
        click(main.findViewById(R.id.tv_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        waitUntil(() -> main.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE, 5000);
        assertTrue(server().cart(U1).isEmpty());
        // The tab badge hides once the cart is empty.
        waitUntil(() -> main.findViewById(R.id.tv_cart_num).getVisibility() == View.GONE, 5000);
    }

    @Test
    public void cartFilledAgainHidesTheEmptyView() throws Exception {
        // The rows are taken out of the Store before the tab opens and put back afterwards; going
        // to the home tab and back makes the cart load again, and its empty view must hide.
        List<Store.CartRow> rows = server().cart(U1);
        server().store().cart.removeAll(rows);
        MainActivity main = cartTab(U1);
        waitUntil(() -> main.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE, 5000);
        server().store().cart.addAll(rows);
        click(main.findViewById(R.id.tv_home));
        click(main.findViewById(R.id.tv_cart));
        waitUntil(() -> text(main, R.id.tv_titlenum).equals("共3件商品"), 5000);
        assertEquals(View.GONE, main.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void checkoutWithCouponAndInvoicePaysByAlipay() throws Exception {
        MainActivity main = cartTab(U1);
        JieSuanActivity js = checkout(main);
        assertEquals("张三  13800000001", text(js, R.id.tv_name));
        // 208.0 is 10 more than the cart's 198.00 for the same goods; x2 is row 0's quantity.
        assertEquals("￥ 208.0", total(js));
        assertEquals("x2", ((TextView) row(js, R.id.recyclerview, 0).findViewById(R.id.tv_salenum)).getText().toString());

        // Choosing the first coupon, 10 off from 100, brings the amount to 208.0 − 10 = 198.0.
        Dialog coupons = dialog(js, R.id.ll_coupon, JieSuanCouponDiaLog.class);
        click(row(coupons, R.id.recyclerview, 0).findViewById(R.id.ll_root));
        assertEquals("满100减10", text(js, R.id.tv_coupon));
        assertEquals("￥ 198.0", total(js));

        // Choosing the ordinary invoice loads its recipient from the server; sending the dialog
        // sets the invoice type shown on the checkout.
        Dialog fp = dialog(js, R.id.ll_fapiao, FaPiaoDiaLog.class);
        click(fp.findViewById(R.id.tv_ptfp));
        waitUntil(() -> text(fp, R.id.tv_name).equals("张三"), 5000);
        click(fp.findViewById(R.id.btn_send));
        assertEquals("普通发票", text(js, R.id.tv_fptype));

        // The details dialog repeats the 10.00 discount and the 198.0 to pay.
        click(js.findViewById(R.id.ll_mx));
        Dialog mx = ShadowDialog.getLatestDialog();
        assertEquals("-￥10.00", text(mx, R.id.tv_coupon));
        assertEquals("￥198.0", text(mx, R.id.tv_pic));
        mx.dismiss();

        // With no PaidPayTask shadow in this test, paying by Alipay ends in the failure toast, yet
        // the order already exists on the server.
        click(js.findViewById(R.id.ll_paytype));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipay));
        click(js.findViewById(R.id.btn_buy));
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000);

        Store.Order o = server().orders(U1).get(0);
        // The order keeps status "1" with payment "2" (Alipay chosen), 198.0 after the coupon,
        // coupon 1 and invoice 1; the used coupon gets status 2 and the cart keeps only the
        // unselected row.
        assertEquals("1", o.status);
        assertEquals("2", o.payment);
        assertEquals(198.0, o.real_amount, 0.001);
        assertEquals(1, o.user_coupon_id);
        assertEquals(1, o.invoice_id);
        assertEquals(1, o.lines.size());
        assertEquals(2, server().store().user_coupons.get(0).status);
        assertEquals(1, server().cart(U1).size());
        // After ordering, the checkout finishes, the main screen shows the fragment tagged tab3
        // and starts the order list, which must show the new order's number.
        assertTrue(js.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab3").isVisible());
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        waitUntil(() -> find(orders.getWindow().getDecorView(), "订单号: " + o.order_no), 5000);
    }

    /** Alipay answering paid, as its gateway would after the user paid (tests only): the server gets the notice. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Replaces payV2: the order string is URL-decoded and its out_trade_no read, the server is
         * told that order is paid, and "9000", the Alipay SDK's success status, is returned with
         * no UI shown.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) throws Exception {
            // \w+ takes an order number of letters, digits and underscores; assertTrue fails the
            // test when the decoded string has none.
            Matcher no = Pattern.compile("\"out_trade_no\":\"(\\w+)\"").matcher(URLDecoder.decode(orderInfo, "UTF-8"));
            assertTrue(no.find());
            server().pay(no.group(1));
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidAlipayOrderShowsUnderToShip() throws Exception {
        MainActivity main = cartTab(U1);
        JieSuanActivity js = checkout(main);
        click(js.findViewById(R.id.ll_paytype));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipay));
        click(js.findViewById(R.id.btn_buy));
        waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        Store.Order o = server().orders(U1).get(0);
        // The server's paid notice moves the order to status "3", and the order list opens on page
        // 1.
        assertEquals("3", o.status);
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        waitUntil(() -> find(orders.getWindow().getDecorView(), "订单号: " + o.order_no), 5000);
    }

    @Test
    public void transferToAChosenAddressOpensRemittance() throws Exception {
        MainActivity main = cartTab(U1);
        JieSuanActivity js = checkout(main);
        int before = server().orders(U1).size();
        // The payment in place before any choice shows the WeChat-not-installed toast and creates
        // no order.
        click(js.findViewById(R.id.btn_buy));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server().orders(U1).size());

        // Picks the second saved address; its region replaces the one shown on the checkout.
        click(js.findViewById(R.id.iv_bianji));
        AddressListActivity list = next(js, AddressListActivity.class);
        waitUntil(() -> row(list, R.id.recyclerview, 1) != null, 5000);
        click(row(list, R.id.recyclerview, 1));
        result(js, list);
        assertEquals("上海市 上海市 浦东新区", text(js, R.id.tv_cs));

        click(js.findViewById(R.id.ll_paytype));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gczz));
        assertEquals("公司转账", text(js, R.id.tv_paytype));
        // With the server down, the company-transfer order fails with the network toast; after
        // server() the same tap creates it with payment "3" and the chosen address.
        serverDown();
        click(js.findViewById(R.id.btn_buy));
        assertNetworkToast();
        server();
        click(js.findViewById(R.id.btn_buy));
        // The remittance screen shows the new order's number and the buyer's phone.
        RemittanceActivity r = next(js, RemittanceActivity.class);
        Store.Order o = server().orders(U1).get(0);
        assertEquals("3", o.payment);
        assertEquals("上海市", o.consignee.province);
        assertEquals(o.order_no, text(r, R.id.tv_order));
        assertEquals(U1, text(r, R.id.tv_phone));
        assertTrue(js.isFinishing());
    }

    /** A coupon chosen for the goods before the address changed is dropped when they load again. */
    @Test
    public void anotherAddressDropsTheChosenCoupon() throws Exception {
        JieSuanActivity js = checkout(cartTab(U1));
        Dialog coupons = dialog(js, R.id.ll_coupon, JieSuanCouponDiaLog.class);
        click(row(coupons, R.id.recyclerview, 0).findViewById(R.id.ll_root));
        assertEquals("满100减10", text(js, R.id.tv_coupon));
        click(js.findViewById(R.id.iv_bianji));
        AddressListActivity list = next(js, AddressListActivity.class);
        waitUntil(() -> row(list, R.id.recyclerview, 1) != null, 5000);
        click(row(list, R.id.recyclerview, 1));
        result(js, list);
        // awaitRequests lets the goods reload for the new address finish before the coupon text is
        // read as empty.
        awaitRequests();
        assertEquals("", text(js, R.id.tv_coupon));
        click(js.findViewById(R.id.ll_paytype));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gczz));
        click(js.findViewById(R.id.btn_buy));
        next(js, RemittanceActivity.class);
        // user_coupon_id 0 means the order was sent without a coupon.
        assertEquals(0, server().orders(U1).get(0).user_coupon_id);
    }

    @Test
    public void invoicesAreSavedAndShownAgain() throws Exception {
        JieSuanActivity js = checkout(cartTab(U1));
        Dialog fp = dialog(js, R.id.ll_fapiao, FaPiaoDiaLog.class);
        // Chooses the ordinary invoice, switches it to a company title and sends the dialog; its
        // recipient section must hide before the dialog is opened again.
        click(fp.findViewById(R.id.tv_ptfp));
        waitUntil(() -> fp.findViewById(R.id.ll_sjrinfo).isShown(), 5000);
        click(fp.findViewById(R.id.tv_danwei));
        click(fp.findViewById(R.id.btn_send));
        waitUntil(() -> fp.findViewById(R.id.ll_sjrinfo).getVisibility() == View.GONE, 5000);

        // ordinary invoice for a company: none saved yet, the form opens blank
        Dialog fp2 = dialog(js, R.id.ll_fapiao, FaPiaoDiaLog.class);
        click(fp2.findViewById(R.id.tv_txfpxx));
        AddptfpActivity pt = next(js, AddptfpActivity.class);
        // The tax number row shows for a company title.
        assertTrue(pt.findViewById(R.id.ll_sh).isShown());
        type(pt, R.id.et_sh, "91110000123456789X");
        type(pt, R.id.et_fptt, "示例科技有限公司");
        type(pt, R.id.et_sjrxm, "李四");
        type(pt, R.id.et_sjrdh, "13900000000");
        click(pt.findViewById(R.id.ll_sjrdz));
        // Confirming the city picker with nothing moved takes its first province, city and
        // district.
        click(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("北京市,北京市,东城区", text(pt, R.id.et_sjrdq));
        type(pt, R.id.et_xxdz, "示例路8号");
        type(pt, R.id.et_sjryb, "100010");
        // The count is taken first: the send without an e-mail only toasts and must store nothing,
        // and the next send saves the invoice at index saved.
        int saved = server().store().invoices.size();
        click(pt.findViewById(R.id.btn_send));
        assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, server().store().invoices.size());
        type(pt, R.id.et_yxdz, "lisi@example.com");
        click(pt.findViewById(R.id.btn_send));
        waitUntil(pt::isFinishing, 5000);
        Store.Invoice inv = server().store().invoices.get(saved);
        assertEquals("单位", inv.type);
        assertEquals("91110000123456789X", inv.number);
        // result hands the save back, and the dialog then shows the saved recipient.
        result(js, pt);
        assertEquals("李四", text(fp2, R.id.tv_name));

        click(fp2.findViewById(R.id.tv_txfpxx));
        AddptfpActivity again = next(js, AddptfpActivity.class);
        // Reopening the form loads the saved company invoice into its fields.
        waitUntil(() -> text(again, R.id.et_sh).equals("91110000123456789X"), 5000);
        assertEquals("示例科技有限公司", text(again, R.id.et_fptt));

        // VAT invoice: region from the city picker, licence picked and uploaded
        click(fp2.findViewById(R.id.tv_zyfp));
        // Switching to the VAT invoice hides the recipient section before the VAT form is opened.
        waitUntil(() -> fp2.findViewById(R.id.ll_sjrinfo).getVisibility() == View.GONE, 5000);
        click(fp2.findViewById(R.id.tv_txfpxx));
        AddZzsfpActivity zz = next(js, AddZzsfpActivity.class);
        // ids and values are parallel arrays typed pair by pair, so an id added to one needs its
        // value at the same index in the other.
        int[] ids = {R.id.et_dwmc, R.id.et_nsrsbm, R.id.et_djdz, R.id.et_gsdh, R.id.et_khmc, R.id.et_khyh, R.id.et_khzh,
                R.id.et_sjrxm, R.id.et_sjrdh, R.id.et_xxdz, R.id.et_sjryb};
        String[] values = {"示例科技有限公司", "91110000123456789X", "北京市示例路8号", "010-66668888", "示例科技有限公司", "示例银行",
                "6222000011112222", "李四", "13900000000", "示例大道9号", "200120"};
        for (int i = 0; i < ids.length; i++) type(zz, ids[i], values[i]);
        click(zz.findViewById(R.id.ll_sjrdz));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView provinces = (ListView) view(picker, ListView.class);
        // Item 1 of the province list moves the picker to the second province; confirming takes
        // its first city and district.
        provinces.performItemClick(null, 1, 1);
        click(view(picker, "确定"));
        assertEquals("上海市,上海市,黄浦区", text(zz, R.id.et_sjrdq));
        click(zz.findViewById(R.id.btn_send));
        // Sending without a licence picture only toasts.
        assertEquals("请添加营业执照", ShadowToast.getTextOfLatestToast());

        // A 40×30 PNG is written to the public Pictures folder for the image selector to offer,
        // and the camera and storage permissions are granted before the pick.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "licence.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(zz.findViewById(R.id.ll_choose_goods_pic));
        // The selector class is named by string and cast to Activity, so next can check the
        // started class by name.
        Activity selector = next(zz, Class.forName("me.nereo.multi_image_selector.MultiImageSelectorActivity").asSubclass(Activity.class));
        ((ListView) view(selector.getWindow().getDecorView(), ListView.class)).performItemClick(null, 0, 0);
        // Picks the first listed picture, then taps the done button that shows one of at most one
        // chosen.
        click(view(selector.getWindow().getDecorView(), "完成(1/1)"));
        result(zz, selector);
        // The add-picture tile hides once the single picture is in; the stored URL below shows it
        // was uploaded.
        waitUntil(() -> zz.findViewById(R.id.ll_choose_goods_pic).getVisibility() == View.GONE, 5000);
        click(zz.findViewById(R.id.btn_send));
        waitUntil(zz::isFinishing, 5000);
        // The VAT invoice is stored after the ordinary one, with add_type "2", the picked region
        // and the licence under the server's /upload/ path.
        Store.Invoice vat = server().store().invoices.get(saved + 1);
        assertEquals("2", vat.add_type);
        assertEquals("上海市,上海市,黄浦区", vat.area);
        assertTrue(vat.license_img.get(0).startsWith(server().url() + "/upload/"));
        result(js, zz);
        assertEquals("李四", text(fp2, R.id.tv_name));

        click(fp2.findViewById(R.id.tv_txfpxx));
        AddZzsfpActivity reopened = next(js, AddZzsfpActivity.class);
        // Reopening the VAT form loads its fields and its one picture.
        waitUntil(() -> text(reopened, R.id.et_dwmc).equals("示例科技有限公司"), 5000);
        assertEquals("6222000011112222", text(reopened, R.id.et_khzh));
        assertEquals(1, ((ViewGroup) reopened.findViewById(R.id.ll_image)).getChildCount());
    }

    /** A saved invoice opened for editing is saved in place, not as one more. */
    @Test
    public void editedInvoicesAreSavedInPlace() throws Exception {
        loginAs(U1);
        // Adds a VAT invoice through the API; with the ordinary invoice the Store already holds,
        // it sits at index 1.
        server().call("Api/AddInvoice", server().tokenFor(U1), "add_type", "2", "company", "示例科技有限公司", "license_code", "91110000123456789X",
                "license_img", "licence", "license_address", "北京市示例路8号", "company_phone", "010-66668888", "bank_user_name", "示例科技有限公司",
                "bank_name", "示例银行", "bank_code_id", "6222000011112222", "name", "李四", "tel", "13900000000", "area", "上海市,上海市,黄浦区",
                "address", "示例大道9号", "zip_code", "200120");
        List<Store.Invoice> invoices = server().store().invoices;
        Store.Invoice ordinary = invoices.get(0), vat = invoices.get(1);
        // Opens the ordinary form for invoice 1 with its id and type as extras, and waits for the
        // saved title to load before changing it.
        Activity pt = Robolectric.buildActivity(AddptfpActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddptfpActivity.class)
                .putExtra("invoice_id", "1").putExtra("invoice_type", "1")).setup().get();
        waitUntil(() -> text(pt, R.id.et_fptt).equals("张三"), 5000);
        type(pt, R.id.et_fptt, "张三工作室");
        click(pt.findViewById(R.id.btn_send));
        waitUntil(pt::isFinishing, 5000);
        Activity zz = Robolectric.buildActivity(AddZzsfpActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddZzsfpActivity.class)
                .putExtra("invoice_id", "" + vat.id)).setup().get();
        waitUntil(() -> text(zz, R.id.et_dwmc).equals("示例科技有限公司"), 5000);
        type(zz, R.id.et_khyh, "示例银行上海分行");
        click(zz.findViewById(R.id.btn_send));
        waitUntil(zz::isFinishing, 5000);
        // The count stays 2 and the Store objects read before the edits now hold the new values,
        // so each save changed its invoice in place.
        assertEquals(2, invoices.size());
        assertEquals("张三工作室", ordinary.title);
        assertEquals("示例银行上海分行", vat.bank_name);
    }

    @Test
    public void invoiceFormOpensWhenTheDefaultInvoiceDidNotLoad() throws Exception {
        JieSuanActivity js = checkout(cartTab(U1));
        Dialog fp = dialog(js, R.id.ll_fapiao, FaPiaoDiaLog.class);
        // The server is down while the ordinary invoice loads, so no default arrives; with it
        // back, the form still opens, with an empty title.
        serverDown();
        click(fp.findViewById(R.id.tv_ptfp));
        awaitRequests();
        server();
        click(fp.findViewById(R.id.tv_txfpxx));
        AddptfpActivity pt = next(js, AddptfpActivity.class);
        assertEquals("", text(pt, R.id.et_fptt));
    }

    @Test
    public void checkoutWithoutAddressOpensTheAddressList() throws Exception {
        // A user whose cart is filled here through the API and who, per the test's name, has no
        // address; checkout from the cart starts the address list.
        String u3 = "13800000003";
        server().call("Api/AddGoodsCart", server().tokenFor(u3), "goods_id", "1", "spec_id", "11", "quantity", "1");
        MainActivity main = cartTab(u3);
        click(main.findViewById(R.id.btn_order));
        next(main, AddressListActivity.class);
    }

    /** The three checkouts with nothing loaded (no network): the details wait for the goods, buy asks for the invoice, then for an address. */
    @Test
    public void checkoutsOfflineAskForWhatIsMissing() throws Exception {
        loginAs(U1);
        serverDown();
        // Each of the three screens is built with no extras while the server is down;
        // awaitRequests lets the failed loads end before the taps.
        for (Class<? extends Activity> cls : Arrays.asList(JieSuanActivity.class, MjJieSuanActivity.class, MsJieSuanActivity.class)) {
            Activity pay = Robolectric.buildActivity(cls).setup().get();
            awaitRequests();
            click(pay.findViewById(R.id.ll_mx));
            click(pay.findViewById(R.id.ll_paytype));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipay));
            click(pay.findViewById(R.id.ll_fapiao));
            Dialog invoice = ShadowDialog.getLatestDialog();
            // The ordinary invoice cannot load offline, so buy asks for invoice details; tv_bkjfp
            // then passes that check and buy asks for an address.
            click(invoice.findViewById(R.id.tv_ptfp));
            awaitRequests();
            click(pay.findViewById(R.id.btn_buy));
            assertEquals("请填写发票信息", ShadowToast.getTextOfLatestToast());
            click(invoice.findViewById(R.id.tv_bkjfp));
            click(pay.findViewById(R.id.btn_buy));
            assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void couponAboveTheAmountAndEmptySelection() throws Exception {
        MainActivity main = cartTab(U1);
        // Unselecting row 0 and selecting row 1 leaves 25.00; checkout adds 10 to reach 35.0,
        // below the coupon's 100, and shows that no coupon is available.
        click(row(main, R.id.recycler_view, 0).findViewById(R.id.checkbox));
        click(row(main, R.id.recycler_view, 1).findViewById(R.id.checkbox));
        waitUntil(() -> text(main, R.id.txt_total).equals("总计 ￥25.00"), 5000);
        JieSuanActivity js = checkout(main);
        assertEquals("￥ 35.0", total(js));
        waitUntil(() -> text(js, R.id.tv_coupon).equals("暂无优惠券"), 5000);

        // With nothing selected the checkout still opens, with 0.0 to pay and no goods rows.
        click(row(main, R.id.recycler_view, 1).findViewById(R.id.checkbox));
        waitUntil(() -> text(main, R.id.txt_total).equals("总计 ￥0.00"), 5000);
        JieSuanActivity empty = checkout(main);
        assertEquals("￥ 0.0", total(empty));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        click(empty.findViewById(R.id.ll_paytype));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipay));
        int before = server().orders(U1).size();
        click(empty.findViewById(R.id.btn_buy));
        // The sleep gives a request on another thread real time to reach the server before the
        // order count is compared; no order may be created and the screen must stay open.
        Thread.sleep(300);
        settle();
        assertEquals(before, server().orders(U1).size());
        assertFalse(empty.isFinishing());
    }

    /** The first view under root with this text, or of this class. */
    private static View view(View root, Object what) {
        // A String matches a TextView's exact text; anything else is taken as a Class and matched
        // with isInstance.
        return find(root, v -> what instanceof String ? v instanceof TextView && ((TextView) v).getText().toString().equals(what)
                : ((Class<?>) what).isInstance(v));
    }

    private static boolean find(View v, String s) {
        // Only shown views count, so a match on a hidden page or tab does not pass.
        return find(v, x -> x instanceof TextView && ((TextView) x).getText().toString().equals(s) && x.isShown()) != null;
    }
}
