/*
 * Robolectric UI tests for the order list, order details, logistics, reviews and after-sale
 * requests, all run against the in-process shop server and its `Store`. Every activity is built
 * through `open`, which keeps its controller in `opened`; `next` pauses and stops the caller and
 * builds the screen it started, and `back` restarts and resumes a screen that had been covered.
 * This map lets tests replay the lifecycle of moving between screens, and `closeScreens` destroys
 * every entry after each test. `openList` sets `list`, which `page` and `showTab` read, so it has
 * to run before either of them.
 */
package com.melnerix.debao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.JsonObject;
import com.melnerix.debao.activity.MainActivity;
import com.melnerix.debao.activity.goods.CommentSendActivity;
import com.melnerix.debao.activity.order.MyOrderActivity;
import com.melnerix.debao.activity.order.OrderDetailsActivity;
import com.melnerix.debao.activity.order.OrderExpressActivity;
import com.melnerix.debao.activity.order.ShenQingTuihuoDetailActivity;
import com.melnerix.debao.activity.order.ShenQingshActivity;
import com.melnerix.debao.activity.order.ShenQingshPhotoActivity;
import com.melnerix.debao.activity.order.ShenQingshTuiHuoActivity;
import com.melnerix.debao.model.event.JumpOrderTypeEvent;
import com.melnerix.debao.utils.PreferencesUtils;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.Store;

/** Issue 9: the order list by status, order details and logistics, review with photos, after-sale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest extends ShopTestCase {
    /**
     * Account the tests log in as; the orders numbered from 1001 upward, checked through `order`,
     * belong to it.
     */
    private static final String BUYER = "13800000001";
    /**
     * The order list opened by `openList`; `page`, `showTab` and the navigation through `next` all
     * depend on it.
     */
    private MyOrderActivity list;
    /**
     * Insertion-ordered map from each built activity to its controller. `next` and `back` look
     * controllers up here, so an activity not built through `open` has no entry, and lifecycle
     * calls on it throw a `NullPointerException`.
     */
    private final Map<Activity, ActivityController<?>> opened = new LinkedHashMap<>();

    /** The main screen and the order list stay registered (EventBus, MyOrderActivity.current) until destroyed. */
    @After
    public void closeScreens() {
        // Destroys in the order the screens were opened; screens that have already finished are
        // destroyed too.
        for (ActivityController<?> c : opened.values()) c.destroy();
    }

    /** Order list: pay again (Alipay stand-in answers unpaid, WeChat), cancel, confirm receipt, withdraw an after-sale. */
    @Test
    public void orderListActions() throws Exception {
        openList(0);
        View unpaid = page(0);
        assertEquals("待付款", text(unpaid, R.id.tv_status));
        // Registers a package with a fixed signature in the shadow package manager before the
        // `tv_wechat` option is used.
        installWechat();
        click(unpaid, R.id.btn_zhifu);
        payWith(R.id.tv_wechat);
        // That payment records type "1" on the order, which is polled for because the request
        // answers later.
        waitUntil(() -> "1".equals(order(1001).payment), 5000);
        click(unpaid, R.id.btn_zhifu);
        payWith(R.id.tv_alipay);
        // The other option's answer is "not paid": the order records type "2", but its status
        // stays "1", still unpaid.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("2", order(1001).payment);
        assertEquals("1", order(1001).status);

        // Cancelling asks for confirmation; afterwards the unpaid tab is empty and the order's
        // status is "0".
        click(unpaid, R.id.btn_qxdd);
        confirm("是否取消订单");
        waitUntil(() -> unpaid.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE, 5000);
        assertEquals("0", order(1001).status);

        // Confirming receipt moves order 1003 from the shipped tab to status "4", and the next tab
        // then holds two orders.
        showTab(2);
        View shipped = page(2);
        waitUntil(() -> rows(shipped) == 1, 5000);
        click(shipped, R.id.btn_qrsh);
        confirm("是否确认收货?");
        waitUntil(() -> rows(shipped) == 0, 5000);
        assertEquals("4", order(1003).status);
        showTab(3);
        waitUntil(() -> rows(page(3)) == 2, 5000);

        showTab(4);
        View refunding = page(4);
        waitUntil(() -> rows(refunding) == 2, 5000);
        // Withdrawing an after-sale request takes order 1006 back to status "4" and removes its
        // refund record.
        click(refunding, R.id.btn_cancel);
        confirm("确定撤销订单?");
        waitUntil(() -> rows(refunding) == 1, 5000);
        assertEquals("4", order(1006).status);
        assertNull(order(1006).refund);
    }

    /** The order is cancelled elsewhere and the list reloads while the pay dialog is open. */
    @Test
    public void payTypePickedAfterAReloadPaysTheOrderTapped() throws Exception {
        openList(0);
        View unpaid = page(0);
        // The pay dialog is left open while the store is changed directly and the list reloads to
        // empty.
        click(unpaid, R.id.btn_zhifu);
        order(1001).status = "0";
        ((BGARefreshLayout) unpaid.findViewById(R.id.rl_view_refresh)).beginRefreshing();
        waitUntil(() -> rows(unpaid) == 0, 5000);
        // The payment picked afterwards still goes to order 1001, which is no longer payable, so
        // the server's refusal shows as the toast.
        payWith(R.id.tv_alipay);
        waitUntil(() -> "订单已失效".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void failedRefreshAndLoadMoreEnd() throws Exception {
        openList(0);
        BGARefreshLayout layout = page(0).findViewById(R.id.rl_view_refresh);
        serverDown();
        // Both requests start while the server is down, so each has to end through its failure
        // path.
        layout.beginRefreshing();
        layout.beginLoadingMore();
        awaitRequests();
        server();
        // The layout hides its footer 300 ms after it is told that loading has ended.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After the failures, the layout must be idle again and no longer loading more, so the
        // user can pull again.
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, layout.getCurrentRefreshStatus());
        assertFalse(layout.isLoadingMore());
    }

    /** Details from a list row: a shipped order's logistics trace and receipt; a refunding order's withdrawal. */
    @Test
    public void orderDetailsAndLogistics() throws Exception {
        openList(2);
        View shipped = page(2);
        waitUntil(() -> rows(shipped) == 1, 5000);
        ((RecyclerView) shipped.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        // Tapping a card opens `OrderDetailsActivity`; `next` pauses and stops the list first.
        OrderDetailsActivity details = next(list, OrderDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        waitUntil(() -> "已发货".equals(text(root, R.id.tv_status)), 5000);
        assertEquals("20240305001003", text(root, R.id.tv_order_no));
        // For a shipped order, only the panel with the receipt button is expected to be visible.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_dsh).getVisibility());

        click(root, R.id.ll_ckwl);
        OrderExpressActivity express = next(details, OrderExpressActivity.class);
        ViewGroup info = express.findViewById(R.id.ll_info);
        // The logistics screen adds one child per trace entry; the two entries come from the
        // server's trace for order 1003.
        waitUntil(() -> info.getChildCount() == 2, 5000);
        assertEquals("快件已到达【北京东城营业点】", text(info.getChildAt(0), R.id.tv_state));
        // Going back takes two steps: the logistics screen handles back itself, and `back` resumes
        // the details screen it covered.
        express.onBackPressed();
        back(details);

        click(root, R.id.btn_qrsh);
        confirm("是否确认收货?");
        // Confirming receipt from the details screen closes it; the server also appends a third
        // trace entry, at index 2, with the signature text.
        waitUntil(details::isFinishing, 5000);
        assertEquals("4", order(1003).status);
        assertEquals("已签收，签收人：本人", order(1003).trace.get(2).context);
        back(list);
        waitUntil(() -> rows(shipped) == 0, 5000);

        showTab(4);
        View refunding = page(4);
        waitUntil(() -> rows(refunding) == 2, 5000);
        // `card` picks order 1005 by its number suffix, because the refunding tab also holds 1006.
        card(refunding, "1005").performClick();
        View refund = next(list, OrderDetailsActivity.class).getWindow().getDecorView();
        waitUntil(() -> "退款中".equals(text(refund, R.id.tv_status)), 5000);
        click(refund, R.id.btn_cancel);
        confirm("确定撤销订单?");
        // Withdrawing this after-sale request returns 1005 to status "3", unlike 1006 in
        // `orderListActions`.
        waitUntil(() -> "3".equals(order(1005).status), 5000);
    }

    /** Details from the unpaid tab: a failed load is told; once the order is paid, the reload shows the new status's panel alone. */
    @Test
    public void detailsFollowTheServerStatus() throws Exception {
        openList(0);
        serverDown();
        // Clears older toasts so the wait below sees only the toast from the failed details load.
        ShadowToast.reset();
        ((RecyclerView) page(0).findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        OrderDetailsActivity details = next(list, OrderDetailsActivity.class);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        View root = details.getWindow().getDecorView();
        server();
        // Stopping and then resuming the details screen plays out the user leaving it and coming
        // back, with the server up again this time.
        opened.get(details).pause().stop();
        back(details);
        waitUntil(() -> "待付款".equals(text(root, R.id.tv_status)), 5000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_dfk).getVisibility());
        // Pays the order on the server side only, so the screen learns of it only through the
        // reload that `back` causes.
        server().pay(order(1001).order_no);
        opened.get(details).pause().stop();
        back(details);
        waitUntil(() -> "待发货".equals(text(root, R.id.tv_status)), 5000);
        // The unpaid panel is hidden and the awaiting-shipment panel is shown, so only the panel
        // for the current status stays visible.
        assertEquals(View.GONE, root.findViewById(R.id.ll_dfk).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_dfh).getVisibility());
    }

    /** Review of a received order with stars, text and a photo picked and uploaded; it shows among the goods' comments. */
    @Test
    public void reviewWithPhoto() throws Exception {
        openList(3);
        View done = page(3);
        waitUntil(() -> rows(done) == 1, 5000);
        click(done, R.id.btn_qpj);
        CommentSendActivity review = next(list, CommentSendActivity.class);
        View root = review.getWindow().getDecorView();
        View stars = root.findViewById(R.id.ratingStar);
        // Touches 3.5 star-sizes from the left: with `width = 500` and `height = 100`, `min(100,
        // 500/5) = 100`, so `x = 350`, which lands inside the fourth star, and the stored review
        // has 4 stars.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, Math.min(stars.getHeight(), stars.getWidth() / 5f) * 3.5f, 5, 0));
        ((EditText) root.findViewById(R.id.et_content)).setText("纸张很好");
        ViewGroup images = root.findViewById(R.id.ll_image);
        // The first pick offers 3 photos; with one photo already held, the second pick offers 2.
        pickPhoto(review, R.id.iv_choose_goods_pic, 3);
        waitUntil(() -> "文件上传成功".equals(text(images.getChildAt(0), R.id.tv_title)), 5000);
        pickPhoto(review, R.id.iv_choose_goods_pic, 2);
        waitUntil(() -> images.getChildCount() == 2 && "文件上传成功".equals(text(images.getChildAt(1), R.id.tv_title)), 5000);
        // A photo removed before sending frees its slot and is not sent.
        click(images.getChildAt(0), R.id.delete);
        // After deleting one of two photos, the picker again offers 2, which shows the deleted
        // slot was freed.
        click(root, R.id.iv_choose_goods_pic);
        // Only the intent is read; the selector is not opened, so no third photo is added.
        assertEquals(2, shadowOf(review).getNextStartedActivityForResult().intent.getIntExtra("max_select_count", 0));
        click(root, R.id.btn_send);
        waitUntil(review::isFinishing, 5000);

        // Reviewing moves the order to status "8".
        assertEquals("8", order(1004).status);
        // Reads the goods' comments through the same API call the app uses, to check that the
        // review and its uploaded image URL are public.
        JsonObject c = server().call("Api/GoodsComment", null, "goods_id", "5", "page", "1", "limit", "10")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("纸张很好", c.get("content").getAsString());
        assertTrue(c.toString().contains(server().url() + "/upload/"));
        Store.Comment stored = server().store().comments.get(server().store().comments.size() - 1);
        // The touch at 3.5 star-sizes was stored as 4, and only the photo that was kept was sent.
        assertEquals(4, stored.star);
        assertEquals(1, stored.imgs.size());
        back(list);
        waitUntil(() -> text(done, R.id.tv_status).equals("已评价"), 5000);
        // Once reviewed, the card's review button becomes `INVISIBLE`, which keeps its space, not
        // `GONE`.
        assertEquals(View.INVISIBLE, done.findViewById(R.id.btn_qpj).getVisibility());
    }

    /** Review rules: text is required; without a touch on the stars the review has five; a reviewed order takes no second one. */
    @Test
    public void reviewRules() throws Exception {
        openList(3);
        waitUntil(() -> rows(page(3)) == 1, 5000);
        click(page(3), R.id.btn_qpj);
        CommentSendActivity review = next(list, CommentSendActivity.class);
        View root = review.getWindow().getDecorView();
        click(root, R.id.btn_send);
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.et_content)).setText("还行");
        serverDown();
        click(root, R.id.btn_send);
        assertNetworkToast();
        server();
        click(root, R.id.btn_send);
        waitUntil(review::isFinishing, 5000);
        Store.Comment stored = server().store().comments.get(server().store().comments.size() - 1);
        // Without a touch on the rating bar, the review is sent with 5 stars and no images.
        assertEquals(5, stored.star);
        assertTrue(stored.imgs.isEmpty());
        // A second review of the same order is refused by the server with status "400".
        assertEquals("400", server().call("User/UserOrderSaveComment", server().tokenFor(BUYER), "order_id", "1004", "content", "再评")
                .get("status").getAsString());
    }

    /** Refund of a paid order: goods, kind, a reason from the server's list, details and a photo; then the progress page. */
    @Test
    public void afterSaleRefund() throws Exception {
        openList(1);
        View paid = page(1);
        waitUntil(() -> rows(paid) == 1, 5000);
        click(paid, R.id.btn_sqsh);
        ShenQingshActivity kind = next(list, ShenQingshActivity.class);
        RecyclerView goods = kind.findViewById(R.id.recyclerview);
        // The request screen lists the order's two goods before a kind is chosen.
        waitUntil(() -> goods.getChildCount() == 2, 5000);
        // `ll_tuikuan` chooses the refund kind, which opens the form with the order amount shown.
        click(kind.getWindow().getDecorView(), R.id.ll_tuikuan);
        ShenQingshPhotoActivity form = next(kind, ShenQingshPhotoActivity.class);
        View root = form.getWindow().getDecorView();
        assertEquals("￥126.00", text(root, R.id.tv_pic));

        click(root, R.id.btn_send);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // The reasons come from the server, so the field is tapped again on each poll until the
        // dialog exists.
        waitUntil(() -> { click(root, R.id.tv_tkyy); return ShadowDialog.getLatestDialog() != null; }, 5000);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ViewGroup rows = reasons.findViewById(R.id.ll_reason);
        // The dialog holds five reasons; confirming with none picked shows the same prompt toast
        // as the form.
        assertEquals(5, rows.getChildCount());
        reasons.findViewById(R.id.btn_send).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // Picks the second reason, which fills the form's reason field.
        rows.getChildAt(1).performClick();
        reasons.findViewById(R.id.btn_send).performClick();
        assertEquals("商品破损", text(root, R.id.tv_tkyy));
        ((EditText) root.findViewById(R.id.et_content)).setText("外壳裂了");
        // Picks offer 4 photos, then 3; both uploads must finish before one photo is deleted, so
        // that one image is sent.
        pickPhoto(form, R.id.ll_choose_goods_pic, 4);
        pickPhoto(form, R.id.ll_choose_goods_pic, 3);
        ViewGroup images = root.findViewById(R.id.ll_image);
        waitUntil(() -> "文件上传成功".equals(text(images.getChildAt(0), R.id.tv_title))
                && "文件上传成功".equals(text(images.getChildAt(1), R.id.tv_title)), 5000);
        click(images.getChildAt(0), R.id.delete);
        click(root, R.id.btn_send);
        waitUntil(form::isFinishing, 5000);
        // Submitting closes the form and also closes the kind screen beneath it.
        assertTrue(kind.isFinishing());

        Store.Order o = order(1002);
        assertEquals("6", o.status);
        // The refund kind is stored as type "2", together with the reason, the details text and
        // one image.
        assertEquals("2", o.refund.type);
        assertEquals("商品破损", o.refund.why);
        assertEquals("外壳裂了", o.refund.why_details);
        assertEquals(1, o.refund.images.size());

        back(list);
        showTab(4);
        View refunding = page(4);
        // The newly requested order joins the two orders already in the refunding tab, making
        // three.
        waitUntil(() -> rows(refunding) == 3, 5000);
        click(card(refunding, "1002"), R.id.btn_ckjd);
        ShenQingTuihuoDetailActivity progress = next(list, ShenQingTuihuoDetailActivity.class);
        View p = progress.getWindow().getDecorView();
        waitUntil(() -> "申请退款".equals(text(p, R.id.tv_top_title)), 5000);
        assertEquals("￥126.00", text(p, R.id.tv_amount));
        assertEquals("商品破损", text(p, R.id.tv_refundoption));
        assertEquals("外壳裂了", text(p, R.id.tv_reason));
        assertEquals(1, ((RecyclerView) p.findViewById(R.id.recyclerview1)).getAdapter().getItemCount());
    }

    /** The form opened with no kind is a refund; a failed upload, a failed and a refused submission are told. */
    @Test
    public void afterSaleFailuresAreTold() throws Exception {
        loginAs(BUYER);
        // Opened directly with only the order id and the amount; with no kind extra, the form
        // makes a refund request.
        ShenQingshPhotoActivity form = open(ShenQingshPhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShenQingshPhotoActivity.class).putExtra("order_id", "1002").putExtra("amount", "126.00"));
        View root = form.getWindow().getDecorView();
        waitUntil(() -> { click(root, R.id.tv_tkyy); return ShadowDialog.getLatestDialog() != null; }, 5000);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ViewGroup) reasons.findViewById(R.id.ll_reason)).getChildAt(1).performClick();
        reasons.findViewById(R.id.btn_send).performClick();
        ((EditText) root.findViewById(R.id.et_content)).setText("外壳裂了");
        serverDown();
        // The photo is uploaded while the server is down, so its tile shows the failed-upload
        // title.
        pickPhoto(form, R.id.ll_choose_goods_pic, 4);
        waitUntil(() -> "文件上传失败".equals(text(((ViewGroup) root.findViewById(R.id.ll_image)).getChildAt(0), R.id.tv_title)), 5000);
        // Reset so the wait below sees the toast from this submission and not from the failed
        // upload.
        ShadowToast.reset();
        click(root, R.id.btn_send);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        // Makes the refund request directly on the server, so the form's next submission meets an
        // order whose status has already changed.
        server().call("User/UserOrderRefund", server().tokenFor(BUYER), "order_id", "1002", "type", "2", "why", "商品破损");
        click(root, R.id.btn_send);
        waitUntil(() -> "订单状态已改变，请刷新".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(form.isFinishing());
    }

    /** An approved return: from its progress page the user sends the goods back with courier and tracking number. */
    @Test
    public void afterSaleReturnShipped() throws Exception {
        openList(4);
        View refunding = page(4);
        waitUntil(() -> rows(refunding) == 2, 5000);
        // `click` takes the first visible `btn_ckjd`, the first card on the tab; the stored
        // expectations show it is order 1006.
        click(refunding, R.id.btn_ckjd);
        ShenQingTuihuoDetailActivity progress = next(list, ShenQingTuihuoDetailActivity.class);
        View p = progress.getWindow().getDecorView();
        // The progress page offers the next step only once it has loaded an approved return.
        waitUntil(() -> "下一步".equals(text(p, R.id.btn_send)), 5000);
        click(p, R.id.btn_send);
        ShenQingshTuiHuoActivity ship = next(progress, ShenQingshTuiHuoActivity.class);
        View root = ship.getWindow().getDecorView();
        // The return address is loaded before validation is tried.
        waitUntil(() -> text(root, R.id.tv_address).length() > 0, 5000);
        click(root, R.id.btn_send);
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        click(root, R.id.ll_express);
        Dialog couriers = ShadowDialog.getLatestDialog();
        ((ViewGroup) couriers.findViewById(R.id.ll_reason)).getChildAt(3).performClick();
        couriers.findViewById(R.id.btn_send).performClick();
        click(root, R.id.btn_send);
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.et_express_no)).setText("EMS123456");
        serverDown();
        click(root, R.id.btn_send);
        assertNetworkToast();
        server();
        click(root, R.id.btn_send);
        waitUntil(ship::isFinishing, 5000);
        assertEquals("EMS", order(1006).refund.express);
        assertEquals("EMS123456", order(1006).refund.express_no);

        // Back on the progress page, `ll_back` finishes it; the list then opens a fresh progress
        // page, which shows the courier and tracking number.
        back(progress);
        click(p, R.id.ll_back);
        assertTrue(progress.isFinishing());
        back(list);
        click(refunding, R.id.btn_ckjd);
        View again = next(list, ShenQingTuihuoDetailActivity.class).getWindow().getDecorView();
        waitUntil(() -> "EMS123456".equals(text(again, R.id.tv_kddh)), 5000);
        assertEquals("EMS", text(again, R.id.tv_kdgs));
    }

    /** Orders in the wrong status: pay-again on an order cancelled meanwhile, and the server's status rules (a refund also needs a listed reason). */
    @Test
    public void wrongStatus() throws Exception {
        openList(0);
        View unpaid = page(0);
        String token = server().tokenFor(BUYER);
        // Clears order 1001 through the API while the list still shows it, so paying afterwards is
        // refused.
        assertEquals("200", server().call("User/UserOrderClear", token, "id", "1001").get("status").getAsString());
        click(unpaid, R.id.btn_zhifu);
        payWith(R.id.tv_alipay);
        waitUntil(() -> "订单已失效".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // Each entry holds an API path, the name of its order parameter, and an order whose status
        // does not allow that action.
        String[][] refused = {{"User/UserOrderSuccess", "id", "1002"}, {"User/UserOrderRefund", "order_id", "1001"},
                {"User/UserOrderSaveComment", "order_id", "1003"}, {"User/BackOrder", "order_id", "1004"},
                {"User/UserOrderRefundGoods", "order_id", "1005"}, {"User/UserOrderClear", "id", "1002"},
                {"User/UserOrderRefund", "order_id", "1002"}};
        for (String[] r : refused) {
            // The same extra parameters go to every call, so no call is refused only for a missing
            // field.
            JsonObject out = server().call(r[0], token, r[1], r[2], "content", "好", "express_id", "1", "express_no", "X1");
            assertEquals(r[0], "400", out.get("status").getAsString());
        }
        // Refused calls leave statuses untouched: 1002 stays "3", 1003 stays "2", and 1004 stays
        // "4".
        assertEquals("3", order(1002).status);
        assertEquals("2", order(1003).status);
        assertEquals("4", order(1004).status);
        // Another account's token must not be able to read this buyer's order.
        assertFalse(server().call("User/UserOrderDetails", server().tokenFor("13800000003"), "order_id", "1002")
                .get("status").getAsString().equals("200"));
    }

    // ---- helpers ----------------------------------------------------------------------------------------------

    /** Signed in, the main screen opens the order list on this tab as a checkout does (JumpOrderTypeEvent). */
    private void openList(int tab) throws Exception {
        loginAs(BUYER);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "agreement", "1");
        MainActivity main = open(MainActivity.class, null);
        // Posted as sticky after the main screen has been built, so the event is still delivered
        // to a subscriber registered before the post. The `next` call then requires the main
        // screen to have started `MyOrderActivity`.
        EventBus.getDefault().postSticky(new JumpOrderTypeEvent(tab));
        list = next(main, MyOrderActivity.class);
        // Ready once the tab either has rows or shows its no-data view; both count as a finished
        // first load.
        waitUntil(() -> rows(page(tab)) > 0 || page(tab).findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE, 5000);
    }

    private View page(int i) {
        ViewPager pager = list.findViewById(R.id.viewpager);
        // Asks the `FragmentPagerAdapter` for the fragment at that index and returns its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private void showTab(int i) {
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(i).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int rows(View page) {
        // A page with no view yet gives -1, so a wait for 0 rows is not met before the page
        // exists.
        if (page == null) return -1;
        RecyclerView rv = page.findViewById(R.id.recyclerview);
        // A list with no adapter yet counts as 0 rows.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The order card of the list page whose order number ends so. */
    private static View card(View page, String orderId) {
        RecyclerView rv = page.findViewById(R.id.recyclerview);
        // Only the attached children are searched, so a card scrolled off screen cannot be found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), R.id.tv_orderNumber).endsWith(orderId)) return rv.getChildAt(i);
        }
        throw new AssertionError("no order " + orderId);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the first visible view with this id. */
    private static void click(View root, int id) {
        View v = first(root, id);
        // The resource entry name in the message names the id that had no visible view.
        if (v == null) throw new AssertionError("no visible view " + root.getResources().getResourceEntryName(id));
        // Unlike `MineTest`, the return value of `performClick` is not asserted here.
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View first(View v, int id) {
        // A view that is not `VISIBLE` stops the search, including all of its children.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The activity the given one started last, created and shown. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        // Idles first, so a start that the click only posted has been queued before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The caller is paused and stopped, as it would be once the new screen covers it.
        opened.get(from).pause().stop();
        return open(expected, intent);
    }

    /** The user is back on this screen (the ones above it have finished). */
    private void back(Activity to) {
        // Restart and resume replay the user returning after the screens above have finished.
        opened.get(to).restart().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Registered so that `next`, `back` and `closeScreens` can reach the controller.
        opened.put(c.get(), c);
        return c.get();
    }

    private static void confirm(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Checks the dialog's message before confirming, so confirming the wrong dialog fails.
        assertEquals(message, ((TextView) d.findViewById(R.id.content)).getText().toString());
        d.findViewById(R.id.right_btn).performClick();
    }

    private static void payWith(int option) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Picks the payment option, then presses `btn_pay` in the same dialog.
        d.findViewById(option).performClick();
        d.findViewById(R.id.btn_pay).performClick();
    }

    private static void installWechat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * A picture in the device's pictures folder, chosen through the image selector the screen opens (which must
     * offer this many), handed back to the screen.
     */
    private void pickPhoto(Activity screen, int button, int max) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // `mkdirs` makes sure the public pictures folder exists before the file is written.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Each call overwrites the same file, so the selector always offers one picture.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "mine.png"))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        click(screen.getWindow().getDecorView(), button);
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Opened through `open`, so the selector is registered and destroyed with the other
        // screens.
        MultiImageSelectorActivity selector = open(MultiImageSelectorActivity.class, intent);
        assertEquals(max, intent.getIntExtra("max_select_count", 0));
        ListView files = find(selector.getWindow().getDecorView(), ListView.class);
        // Selects the first item of the selector's list, whose shown child is that one picture.
        files.performItemClick(files.getChildAt(0), 0, 0);
        // The first `Button` in the selector's window is pressed, and the result it sets carries
        // the choice.
        find(selector.getWindow().getDecorView(), Button.class).performClick();
        // Passes the selector's result code and data back to the screen as the answer to its
        // request.
        shadowOf(screen).receiveResult(intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    private static <V extends View> V find(View v, Class<V> type) {
        // Delegates to the predicate overload, then casts the match to the requested type.
        return type.cast(find(v, type::isInstance));
    }

    private static Store.Order order(int id) {
        // Returns `null` when no stored order has that id.
        for (Store.Order o : server().store().orders) if (o.id == id) return o;
        return null;
    }
}
