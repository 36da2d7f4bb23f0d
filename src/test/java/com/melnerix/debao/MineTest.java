/*
 * Robolectric UI tests for the mine tab and the screens it opens. Each test logs in, drives real
 * activities, and checks both the views and the shared in-process `Store` that the server serves.
 * `mine()` opens `MainActivity` on its mine tab; `open` and `next` then take each intent a screen
 * fires and build the target activity from it. `rows` lays the window out at the configured screen
 * size and polls until a `RecyclerView` has exactly the expected rows bound. Failure cases take
 * the server down before the request and expect a network toast, with the screen left open.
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
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.melnerix.debao.activity.MainActivity;
import com.melnerix.debao.activity.goods.GoodsDetailsActivity;
import com.melnerix.debao.activity.mine.AboutActivity;
import com.melnerix.debao.activity.mine.AddressActivity;
import com.melnerix.debao.activity.mine.AddressListActivity;
import com.melnerix.debao.activity.mine.CollectionActivity;
import com.melnerix.debao.activity.mine.HelpActivity;
import com.melnerix.debao.activity.mine.MessageListActivity;
import com.melnerix.debao.activity.mine.MyCouponActivity;
import com.melnerix.debao.activity.mine.MyJiFenActivity;
import com.melnerix.debao.activity.mine.PersonalActivity;
import com.melnerix.debao.activity.mine.PromoteListActivity;
import com.melnerix.debao.activity.mine.ProtocolActivity;
import com.melnerix.debao.activity.mine.SuggestAvtivity;
import com.melnerix.debao.activity.mine.TiXianShenQingActitivty;
import com.melnerix.debao.activity.mine.TuiGuangZhongXinActitivty;
import com.melnerix.debao.activity.mine.YongJinListActivity;
import com.melnerix.debao.bean.Address;
import com.melnerix.debao.utils.PreferencesUtils;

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
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

/** The mine area: addresses, favourites, messages, help, feedback, about, personal info, points, coupons, promotion. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTest extends ShopTestCase {
    /**
     * Account every test logs in as; `me()` and `addresses()` look up this user's records in the
     * server store.
     */
    private static final String USER = "13800000001";

    // ---- driving the screens ----------------------------------------------------------------

    /** The main screen on its mine tab, the user shown. */
    private static ActivityController<MainActivity> mine() throws InterruptedException {
        loginAs(USER);
        // Written before `setup()`, so the preference is already in place while `MainActivity` is
        // created and resumed.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "agreement", "1");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // `tv_mine` switches to the mine tab, whose fragment is later found under the tag `tab3`.
        click(c.get().findViewById(R.id.tv_mine));
        View tab = tab(c.get(), 3);
        // The nickname appears only after the user's data has loaded, so the wait, with up to
        // 5000, also proves the tab's request answered.
        waitUntil(() -> text(tab, R.id.tv_name).equals("小明"), 5000);
        return c;
    }

    /**
     * Fragment tags are built as "tab" plus the index, so `i = 3` looks up "tab3". A missing tag
     * makes `getView()` throw a `NullPointerException` rather than return `null`.
     */
    private static View tab(MainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("tab" + i).getView();
    }

    /** Clicks the view of the mine tab with this id and starts the screen it opened. */
    private static <T extends Activity> T open(MainActivity main, int id, Class<T> cls) {
        // `next` takes the intent this click produced, so the click must start an activity or the
        // lookup fails.
        click(tab(main, 3).findViewById(id));
        return next(main, cls);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen the given one just asked for. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // `getNextStartedActivity` removes the intent from Robolectric's queue, so each started
        // screen can be taken only once. A click that started nothing yields `null`, and
        // `getComponent()` then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** A click, then the main looper idles (ButterKnife enables its clicks again on it). */
    private static void click(View v) {
        // `performClick` returns `false` when the view has no click listener, so a view that does
        // nothing fails here instead of passing silently.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without focus or key events; only listeners on text changes see it.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Lays the screen out at the test's size and waits until the list shows n rows; returns them. */
    private static List<View> rows(Activity a, View root, int id, int n) throws InterruptedException {
        // Rows are searched under `root`, which lets a fragment's own view be passed when several
        // pages share the same `RecyclerView` id.
        RecyclerView rv = root.findViewById(id);
        waitUntil(() -> {
            // Layout is redone on every poll, because rows added by a late response get view
            // holders only after a measure and layout pass.
            layout(a);
            // All three must hold together: the adapter count equals `n`, the list is shown only
            // when `n > 0`, and the last position has a bound holder, so every holder read in the
            // loop below is non-null.
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.isShown() == (n > 0)
                    && (n == 0 || rv.findViewHolderForAdapterPosition(n - 1) != null);
        }, 5000);
        // Item views are returned in adapter order, so index 0 is the first row the adapter gives.
        List<View> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(rv.findViewHolderForAdapterPosition(i).itemView);
        return out;
    }

    private static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        // 720 x 1280 px matches the `@Config` qualifiers: 360 x 640 dp at xhdpi, whose density is
        // 2, gives 360·2 = 720 and 640·2 = 1280.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    /** The text of view id in row i of the list, once laid out (null while the row is missing). */
    private static String rowText(Activity a, int list, int i, int id) {
        layout(a);
        // Returns `null` for a position with no bound holder, which makes `rowText` `null`, so a
        // `waitUntil` comparing it with `equals` keeps polling.
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(i);
        return h == null ? null : text(h.itemView, id);
    }

    private static List<View> rows(Activity a, int id, int n) throws InterruptedException {
        return rows(a, a.getWindow().getDecorView(), id, n);
    }

    private static void waitToast(String text) throws InterruptedException {
        // Compares against the newest toast only, so an older toast with the same text that is
        // still recorded would satisfy it at once.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private static Store.User me() {
        return server().user(USER);
    }

    private static List<Store.Address> addresses() {
        List<Store.Address> out = new ArrayList<>();
        // Keeps the store's order, so index 2 is the third address of this user even when other
        // users' addresses sit between them.
        for (Store.Address a : server().store().addresses) if (a.user_id == me().id) out.add(a);
        return out;
    }

    // ---- 1. addresses --------------------------------------------------------------------------

    @Test
    public void addressesAddEditDeleteDefaultAndChoose() throws Exception {
        loginAs(USER);
        ActivityController<AddressListActivity> lc = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = lc.get();
        // Two rows are expected from the server's starting data for this user, before any address
        // is added.
        List<View> rows = rows(list, R.id.recyclerview, 2);
        assertEquals("张三", text(rows.get(0), R.id.tv_name));
        assertEquals("北京市北京市东城区示例路1号", text(rows.get(0), R.id.tv_address));

        // add: each missing field shows its toast; the region comes from the city picker
        click(list.findViewById(R.id.ll_add));
        // `ll_add` must open `AddressActivity` with no extras, which is the add case; the edit
        // below arrives from a row's `tv_bianji`.
        AddressActivity add = next(list, AddressActivity.class);
        // Each press of `btn_send` checks the fields in the order the toasts assert: name, then
        // phone, then region, then detail. Each field is filled just before the next press.
        click(add.findViewById(R.id.btn_send));
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_sjrxm, "李四");
        click(add.findViewById(R.id.btn_send));
        assertEquals("请输入收件人电话", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_sjrdh, "13900000009");
        click(add.findViewById(R.id.btn_send));
        assertEquals("请输入收件人地区", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.et_sjrdq));
        // The region field opens a dialog instead of taking typed text, so the latest dialog is
        // the city picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> wheels = new ArrayList<>();
        List<TextView> buttons = new ArrayList<>();
        // Splits the picker's views into its wheel lists and its labels or buttons; `collect` does
        // not descend into a `ListView`, so its rows are not gathered as labels.
        collect(picker.getWindow().getDecorView(), wheels, buttons);
        ListView provinces = wheels.get(0);
        int shanghai = -1;
        // Scans every position and keeps the last match; if the province is absent, `shanghai`
        // stays -1 and the item click is given -1.
        for (int i = 0; i < provinces.getCount(); i++) if ("上海市".equals(provinces.getItemAtPosition(i))) shanghai = i;
        provinces.performItemClick(null, shanghai, shanghai);
        // Finds the confirm button by its label among the gathered `TextView`s, which includes
        // `Button`s since `Button` extends `TextView`.
        for (TextView b : buttons) if ("确定".contentEquals(b.getText())) click(b);
        String region = text(add, R.id.et_sjrdq);
        // The picked region is written comma-separated as province, city, district, and only the
        // province was chosen, so the district is left unchecked.
        assertTrue(region, region.startsWith("上海市,上海市,"));
        click(add.findViewById(R.id.btn_send));
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_xxdz, "新路3号");
        // Toggles default before saving, so the new address is stored as default and, per the next
        // asserts, the former default loses the flag.
        click(add.findViewById(R.id.ll_moren));
        click(add.findViewById(R.id.btn_send));
        // Saving finishes the screen only after the server has answered, so the store checks that
        // follow see the new address.
        waitUntil(add::isFinishing, 5000);
        assertEquals(3, addresses().size());
        Store.Address added = addresses().get(2);
        assertEquals("李四", added.name);
        assertEquals("上海市", added.province);
        assertTrue(added.is_default);
        assertFalse(addresses().get(0).is_default);

        // back on the list: the new default shows; edit it
        lc.pause().stop().restart().resume();
        rows = rows(list, R.id.recyclerview, 3);
        // The checkbox in the third row mirrors the default flag just saved.
        assertTrue(((CheckBox) rows.get(2).findViewById(R.id.iv_checkbox)).isChecked());
        click(rows.get(2).findViewById(R.id.tv_bianji));
        AddressActivity edit = next(list, AddressActivity.class);
        assertEquals("李四", text(edit, R.id.et_sjrxm));
        type(edit, R.id.et_xxdz, "新路4号");
        click(edit.findViewById(R.id.btn_send));
        waitUntil(edit::isFinishing, 5000);
        // `added` is the store's own object, so the edit shows up on it without fetching the list
        // again.
        assertEquals("新路4号", added.address);
        assertEquals(3, addresses().size());

        // set the first one default, then delete the second after confirming
        lc.pause().stop().restart().resume();
        rows = rows(list, R.id.recyclerview, 3);
        // Tapping a row's `ll_moren` makes that address default; the wait polls the store, because
        // the change is made through a request.
        click(rows.get(0).findViewById(R.id.ll_moren));
        waitUntil(() -> addresses().get(0).is_default, 5000);
        assertFalse(added.is_default);
        rows = rows(list, R.id.recyclerview, 3);
        // Deleting asks first; `right_btn` is the dialog's confirm button, and the row disappears
        // only after that.
        click(rows.get(1).findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        // After deleting the middle row, the added address moves from index 2 to index 1.
        rows = rows(list, R.id.recyclerview, 2);
        assertEquals(2, addresses().size());
        assertEquals("李四", text(rows.get(1), R.id.tv_name));

        // choosing at checkout: a row goes back to the caller
        AddressListActivity choose = start(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("isJiesuan", "isJiesuan"));
        // The `isJiesuan` extra puts the list in choosing mode, where tapping a row returns it
        // instead of opening anything.
        rows = rows(choose, R.id.recyclerview, 2);
        click(rows.get(1));
        assertTrue(choose.isFinishing());
        // 201 is the result code this list sets when returning a chosen address, and the address
        // goes back as a serializable extra.
        assertEquals(201, shadowOf(choose).getResultCode());
        assertEquals("李四", ((Address) shadowOf(choose).getResultIntent().getSerializableExtra("address")).getName());
    }

    /**
     * Depth-first walk that gathers `ListView`s and `TextView`s; the `ListView` branch is checked
     * first, so a list's children are never walked.
     */
    private static void collect(View v, List<ListView> lists, List<TextView> texts) {
        if (v instanceof ListView) lists.add((ListView) v);
        else if (v instanceof TextView) texts.add((TextView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), lists, texts);
    }

    @Test
    public void addressSaveThatFailsSaysSo() throws Exception {
        loginAs(USER);
        AddressActivity add = Robolectric.buildActivity(AddressActivity.class).setup().get();
        type(add, R.id.et_sjrxm, "李四");
        type(add, R.id.et_sjrdh, "13900000009");
        type(add, R.id.et_sjrdq, "上海市,上海市,黄浦区");
        type(add, R.id.et_xxdz, "新路3号");
        serverDown();
        click(add.findViewById(R.id.btn_send));
        assertNetworkToast();
        // A failed save keeps the form open, so the user's input is not lost.
        assertFalse(add.isFinishing());
    }

    // ---- 2. favourites -------------------------------------------------------------------------

    @Test
    public void favouritesOpenAndRemoveBySwipe() throws Exception {
        ActivityController<MainActivity> c = mine();
        CollectionActivity fav = open(c.get(), R.id.ll_collection, CollectionActivity.class);
        // One favourite is expected from the seeded data; `rv_refresh` is the list inside the
        // refresh layout.
        List<View> rows = rows(fav, R.id.rv_refresh, 1);
        assertEquals("已有2人收藏", text(rows.get(0), R.id.tv_salenum));
        click(rows.get(0));
        Intent goods = shadowOf(fav).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The tapped favourite opens the goods details for that goods id, passed as a string
        // extra.
        assertEquals("3", goods.getStringExtra("goodsId"));

        // a swipe to the left opens the row's delete button (once every load has answered: a later one closes it)
        awaitRequests();
        View row = rows(fav, R.id.rv_refresh, 1).get(0);
        // Swipes across the list at the row's vertical middle, so the touch lands on that row.
        swipe(fav.findViewById(R.id.rv_refresh), row.getTop() + row.getHeight() / 2f);
        // A positive `scrollX` means the row content has slid left and the delete button behind it
        // is exposed.
        assertTrue(row.getScrollX() > 0);
        click(row.findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn));
        // Zero rows also requires the list to be hidden, because `rows` expects `isShown()` to be
        // `false` when `n` is 0.
        rows(fav, R.id.rv_refresh, 0);
        assertTrue(fav.findViewById(R.id.ll_no_data).isShown());
        // No favourite of this user may remain in the store, not just in the list.
        for (Store.Fav f : server().store().favs) assertFalse(f.user_id == me().id);
    }

    private static void swipe(View rv, float y) {
        // Every event shares this down time, so the sequence reads as one gesture.
        long t = SystemClock.uptimeMillis();
        // The x positions move 500 px to the left, from 600 to 100, and are spaced 30 ms apart, so
        // the swipe spans 150 ms.
        float[] xs = {600, 560, 450, 300, 150, 100};
        for (int i = 0; i < xs.length; i++) {
            // The first event is `ACTION_DOWN`, the last is `ACTION_UP`, and the four in between
            // are `ACTION_MOVE`.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 30, action, xs[i], y, 0);
            rv.dispatchTouchEvent(e);
            // `MotionEvent`s come from a pool, so each is recycled once dispatched.
            e.recycle();
        }
        // Idles the main looper so any animation or post the swipe scheduled runs before the
        // scroll is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouritesLoadMoreThatFails() throws Exception {
        loginAs(USER);
        CollectionActivity fav = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The count `loadMoreFails` returns is not checked here, only that the failure case runs
        // on this screen.
        loadMoreFails(fav, fav.getWindow().getDecorView());
    }

    // ---- 3. messages ---------------------------------------------------------------------------

    @Test
    public void messagesReadOneAndAll() throws Exception {
        // Added to the store before `mine()` runs, so it is part of the first load, and the next
        // asserts expect it first and unread.
        Store.Message extra = new Store.Message();
        extra.id = 77; extra.user_id = me().id; extra.content = "优惠活动开始了"; extra.time = "2024-03-06 10:00:00";
        server().store().messages.add(extra);
        ActivityController<MainActivity> c = mine();
        MessageListActivity msgs = open(c.get(), R.id.iv_message, MessageListActivity.class);
        List<View> rows = rows(msgs, R.id.recyclerview, 3);
        assertEquals("优惠活动开始了", text(rows.get(0), R.id.tv_content));
        assertEquals("未读", text(rows.get(0), R.id.tv_s));
        assertEquals("未读", text(rows.get(1), R.id.tv_s));
        assertEquals("已读", text(rows.get(2), R.id.tv_s));

        click(rows.get(1));
        // The store's first message corresponds to row 1 here, so tapping that row marks it read
        // while `extra` in row 0 stays unread.
        waitUntil(() -> server().store().messages.get(0).read, 5000);
        waitUntil(() -> "已读".equals(rowText(msgs, R.id.recyclerview, 1, R.id.tv_s)), 5000);
        assertFalse(extra.read);

        // `btn_yidu` marks every message read; the waits check both the store and the row's label.
        click(msgs.findViewById(R.id.btn_yidu));
        waitUntil(() -> extra.read, 5000);
        waitUntil(() -> "已读".equals(rowText(msgs, R.id.recyclerview, 0, R.id.tv_s)), 5000);
    }

    @Test
    public void messagesLoadMoreThatFails() throws Exception {
        loginAs(USER);
        MessageListActivity msgs = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        loadMoreFails(msgs, msgs.getWindow().getDecorView());
    }

    // ---- 4-6. help, feedback, about ------------------------------------------------------------

    @Test
    public void helpFeedbackAndAbout() throws Exception {
        ActivityController<MainActivity> c = mine();
        HelpActivity help = open(c.get(), R.id.ll_help, HelpActivity.class);
        ExpandableListView lv = help.findViewById(R.id.expand_lv);
        // The adapter is set only after help loads, so it is polled for before the group count is
        // read.
        waitUntil(() -> lv.getExpandableListAdapter() != null, 5000);
        assertEquals(3, lv.getExpandableListAdapter().getGroupCount());
        // Group and child views are made through the adapter with no convert view, so no expansion
        // or layout is needed to read them.
        View group = lv.getExpandableListAdapter().getGroupView(1, false, null, lv);
        assertEquals("支持哪些支付方式", text(group, R.id.tv_group));
        View child = lv.getExpandableListAdapter().getChildView(1, 0, true, null, lv);
        // The answer is HTML loaded into a `WebView`, so the test reads the data of the last
        // `loadDataWithBaseURL` call from the shadow.
        String html = shadowOf((WebView) child.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("公司转账的订单请在24小时内完成汇款"));

        SuggestAvtivity suggest = open(c.get(), R.id.ll_jianyi, SuggestAvtivity.class);
        // Input of spaces only counts as empty: it gets the prompt toast, and no advice reaches
        // the store.
        type(suggest, R.id.et_content, "   ");
        click(suggest.findViewById(R.id.btn_send));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server().store().advice.isEmpty());
        type(suggest, R.id.et_content, "希望多上新品");
        click(suggest.findViewById(R.id.btn_send));
        waitToast("非常感谢您的反馈");
        assertTrue(suggest.isFinishing());
        assertEquals("希望多上新品", server().store().advice.get(0).content);
        assertEquals(me().id, server().store().advice.get(0).user_id);

        // `open` clicks on the mine tab of the main screen again; `SuggestAvtivity` had finished,
        // so the main screen is where the next click comes from.
        AboutActivity about = open(c.get(), R.id.ll_guanyu, AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_bar_title));
    }

    @Test
    public void feedbackThatFailsSaysSo() throws Exception {
        loginAs(USER);
        SuggestAvtivity suggest = Robolectric.buildActivity(SuggestAvtivity.class).setup().get();
        type(suggest, R.id.et_content, "希望多上新品");
        serverDown();
        click(suggest.findViewById(R.id.btn_send));
        assertNetworkToast();
        assertFalse(suggest.isFinishing());
    }

    // ---- 7-8. personal info and points ---------------------------------------------------------

    @Test
    public void nickNameSavedAndShownOnMinePage() throws Exception {
        ActivityController<MainActivity> c = mine();
        // Tapping the nickname on the mine tab opens the personal info screen.
        PersonalActivity personal = open(c.get(), R.id.tv_name, PersonalActivity.class);
        assertEquals("13800000001", text(personal, R.id.tv_phone));
        assertEquals("小明", text(personal, R.id.et_name));
        // An empty nickname is refused before any request is sent.
        type(personal, R.id.et_name, "");
        click(personal.findViewById(R.id.btn_save));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        // a picked picture is uploaded and becomes the avatar that saving sends
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the permissions granted, `img_head` starts an image picker for a result and does
        // not ask for permissions first.
        click(personal.findViewById(R.id.img_head));
        Intent pick = shadowOf(personal).getNextStartedActivityForResult().intent;
        // A real 40 x 40 PNG in the cache directory gives the upload a readable file.
        File photo = new File(personal.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picked paths go back under `select_result`, as a string list holding this one file.
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The uploaded URL lives only in the private `avatar` field, so reflection is used to poll
        // it until the upload has answered.
        Field avatar = PersonalActivity.class.getDeclaredField("avatar");
        avatar.setAccessible(true);
        waitUntil(() -> {
            // `IllegalAccessException` cannot be thrown inside the supplier unwrapped, so it is
            // rethrown as an `AssertionError`.
            try { return String.valueOf(avatar.get(personal)).contains("/upload/"); } catch (IllegalAccessException e) { throw new AssertionError(e); }
        }, 5000);
        type(personal, R.id.et_name, "大明");
        click(personal.findViewById(R.id.btn_save));
        waitUntil(personal::isFinishing, 5000);
        assertEquals("大明", me().nick_name);
        // The saved avatar must be the URL returned by the upload, under the server's `/upload/`
        // path, not the local file path.
        assertTrue(me().avatar, me().avatar.startsWith(server().url() + "/upload/"));
        // Pausing and resuming the main screen gives the mine tab a chance to reload, after which
        // it must show the new nickname.
        c.pause().resume();
        waitUntil(() -> "大明".equals(text(tab(c.get(), 3), R.id.tv_name)), 5000);
    }

    @Test
    public void pointsLogShowsTheSignIn() throws Exception {
        ActivityController<MainActivity> c = mine();
        View tab = tab(c.get(), 3);
        // 105 is the seeded balance: the log below holds a registration entry of +100, plus 5 from
        // an earlier entry.
        assertEquals("105", text(tab, R.id.tv_jifen));
        click(tab.findViewById(R.id.tv_qiandao));
        // Signing in adds 5, so 105 + 5 = 110, and the button then shows the signed-in text.
        waitUntil(() -> "110".equals(text(tab, R.id.tv_jifen)), 5000);
        assertEquals("您已签到，明日再来", text(tab, R.id.tv_qiandao));
        MyJiFenActivity points = open(c.get(), R.id.cv_jifen, MyJiFenActivity.class);
        assertEquals("当前积分：110", text(points, R.id.tv_point));
        List<View> rows = rows(points, R.id.recyclerview, 3);
        // Newest first: today's sign-in is row 0, and the registration grant is the last of the
        // three rows.
        assertEquals("每日签到 +5", text(rows.get(0), R.id.tv_content));
        assertEquals("注册赠送 +100", text(rows.get(2), R.id.tv_content));
    }

    @Test
    public void pointsLoadMoreThatFails() throws Exception {
        loginAs(USER);
        MyJiFenActivity points = Robolectric.buildActivity(MyJiFenActivity.class).setup().get();
        loadMoreFails(points, points.getWindow().getDecorView());
    }

    // ---- 9. my coupons -------------------------------------------------------------------------

    @Test
    public void myCouponsTabsAndUseGoesHome() throws Exception {
        ActivityController<MainActivity> c = mine();
        MyCouponActivity coupons = open(c.get(), R.id.cv_yhq, MyCouponActivity.class);
        ViewPager pager = coupons.findViewById(R.id.viewpager);
        String[] go = {"去使用", "已使用", "已过期"}, title = {"满100减10", "无门槛5元", "满50减8"};
        // Pages are visited from 2 down to 0, so the click on page 0, which finishes the screen,
        // comes last.
        for (int i = 2; i >= 0; i--) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            // Starts from the first fragment; the loop below replaces it with the one whose
            // `status` argument is the page index plus one, so page 2 has status "3".
            Fragment f = coupons.getSupportFragmentManager().getFragments().get(0);
            for (Fragment x : coupons.getSupportFragmentManager().getFragments()) {
                if (String.valueOf(i + 1).equals(x.getArguments().getString("status"))) f = x;
            }
            // Each page is its own fragment with the same `recyclerview` id, so its rows are
            // looked up under that fragment's view.
            List<View> rows = rows(coupons, f.getView(), R.id.recyclerview, 1);
            assertEquals(go[i], text(rows.get(0), R.id.tv_go));
            assertEquals(title[i], text(rows.get(0), R.id.tv_title));
            if (i == 0) {
                // "Use" on an unused coupon closes the coupon screen and, per the asserts after
                // the loop, leaves the main screen on its first tab.
                click(rows.get(0).findViewById(R.id.tv_go));
                assertTrue(coupons.isFinishing());
            }
        }
        assertTrue(tab(c.get(), 0).isShown());
        assertFalse(tab(c.get(), 3).isShown());
    }

    // ---- 10. promotion centre ------------------------------------------------------------------

    @Test
    public void promotionCentreReferralsRecordsAndWithdrawal() throws Exception {
        ActivityController<MainActivity> c = mine();
        TuiGuangZhongXinActitivty centre = open(c.get(), R.id.ll_tuiguang, TuiGuangZhongXinActitivty.class);
        // Balance as shown: the yen sign and two decimals, 56.50.
        assertEquals("￥56.50", text(centre, R.id.tv_money));

        click(centre.findViewById(R.id.tv_tksm));
        ProtocolActivity rules = next(centre, ProtocolActivity.class);
        waitUntil(() -> "推广说明".equals(text(rules, R.id.tv_bar_title)), 5000);
        // `btn_schb` shows a dialog, not an activity, that carries the user's nickname.
        click(centre.findViewById(R.id.btn_schb));
        assertEquals("小明", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_name));

        click(centre.findViewById(R.id.btn_tghy));
        PromoteListActivity promote = next(centre, PromoteListActivity.class);
        assertEquals("小红", text(rows(promote, R.id.recyclerview, 1).get(0), R.id.tv_name));

        click(centre.findViewById(R.id.btn_mx));
        YongJinListActivity records = next(centre, YongJinListActivity.class);
        // The records screen holds two fragments: index 0 lists income, index 1 lists withdrawals.
        List<Fragment> pages = records.getSupportFragmentManager().getFragments();
        List<View> income = rows(records, pages.get(0).getView(), R.id.recyclerview, 2);
        assertEquals("佣金¥5.80", text(income.get(0), R.id.commission));
        assertEquals("(待到账)", text(income.get(0), R.id.status));
        assertEquals("订单时间:2024-03-02 10:00:00", text(income.get(0), R.id.time));
        assertEquals("订单号:20240302000902", text(income.get(0), R.id.order_no));
        // The withdrawal row shows the payout account next to the method.
        List<View> withdrawals = rows(records, pages.get(1).getView(), R.id.recyclerview, 1);
        assertEquals("支付宝(xiaoming@example.com)", text(withdrawals.get(0), R.id.tv_alipay));

        click(centre.findViewById(R.id.btn_ljtx));
        TiXianShenQingActitivty apply = next(centre, TiXianShenQingActitivty.class);
        // The withdrawal form checks the account first, then the amount, before any request is
        // made.
        click(apply.findViewById(R.id.btn_send));
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_account, "xiaoming@example.com");
        click(apply.findViewById(R.id.btn_send));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_amount, "100");
        click(apply.findViewById(R.id.btn_send));
        // 100 exceeds the 56.5 balance, so the server refuses and the balance is untouched.
        waitToast("余额不足");
        assertEquals(56.5, me().amount, 1e-9);
        type(apply, R.id.et_amount, "50");
        click(apply.findViewById(R.id.btn_send));
        waitToast("申请成功");
        // Accepted: 56.5 − 50 = 6.5, taken from the balance at once even though the withdrawal is
        // still under review.
        assertEquals(6.5, me().amount, 1e-9);
        // After success the amount field is cleared, while the account stays for another request.
        assertEquals("", text(apply, R.id.et_amount));
        click(centre.findViewById(R.id.btn_mx));
        YongJinListActivity after = next(centre, YongJinListActivity.class);
        // A fresh records screen now lists two withdrawals, the new one first with its amount and
        // under-review status.
        withdrawals = rows(after, after.getSupportFragmentManager().getFragments().get(1).getView(), R.id.recyclerview, 2);
        assertEquals("50.00", text(withdrawals.get(0), R.id.tv_money));
        assertEquals("(审核中)", text(withdrawals.get(0), R.id.tv_status));
    }

    @Test
    public void promotionPagesAndWithdrawalThatFail() throws Exception {
        loginAs(USER);
        serverDown();
        // Built while the server is down, so the records screen's first load fails and shows the
        // network toast.
        Robolectric.buildActivity(YongJinListActivity.class).setup();
        assertNetworkToast();
        server();
        PromoteListActivity promote = Robolectric.buildActivity(PromoteListActivity.class).setup().get();
        // On the promotion list, `loadMoreFails` is expected to report 2.
        assertEquals(2, loadMoreFails(promote, promote.getWindow().getDecorView()));

        TiXianShenQingActitivty apply = Robolectric.buildActivity(TiXianShenQingActitivty.class).setup().get();
        type(apply, R.id.et_account, "xiaoming@example.com");
        type(apply, R.id.et_amount, "50");
        serverDown();
        click(apply.findViewById(R.id.btn_send));
        assertNetworkToast();
        // A failed withdrawal keeps the typed amount, unlike the successful one, which clears it.
        assertEquals("50", text(apply, R.id.et_amount));
    }

    /** The income and withdrawal records' load-more ends after an answer and after a failure. */
    @Test
    public void recordsLoadMoreEnds() throws Exception {
        ActivityController<MainActivity> c = mine();
        TuiGuangZhongXinActitivty centre = open(c.get(), R.id.ll_tuiguang, TuiGuangZhongXinActitivty.class);
        click(centre.findViewById(R.id.btn_mx));
        YongJinListActivity records = next(centre, YongJinListActivity.class);
        List<Fragment> pages = records.getSupportFragmentManager().getFragments();
        // Both pages must finish their first load before the load-more is started, or the first
        // load's answer could reset its state.
        rows(records, pages.get(0).getView(), R.id.recyclerview, 2);
        rows(records, pages.get(1).getView(), R.id.recyclerview, 1);
        BGARefreshLayout income = pages.get(0).getView().findViewById(R.id.rl_view_refresh);
        BGARefreshLayout withdrawals = pages.get(1).getView().findViewById(R.id.rl_view_refresh);
        // Starts loading the income's next page; `awaitRequests` then waits for that request.
        income.beginLoadingMore();
        awaitRequests();
        // The layout hides its footer 300 ms after it is told that loading has ended.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Loading-more must end even when the next page adds nothing; the row count stays at 2.
        assertFalse(income.isLoadingMore());
        assertEquals(2, failLoadMore(income));
        failLoadMore(withdrawals);
    }
}
