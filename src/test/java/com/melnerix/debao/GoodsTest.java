/*
 * Robolectric tests that drive the shop app's goods screens through real activities and dialogs,
 * checking both the text shown and the state of the test server's store, reached through server().
 * The helpers all build on one another: main() and details() start activities, next() follows the
 * intent an activity just started, and tap() and row() find views only once they are laid out.
 * Tests that need a user call loginAs before building any activity, because the screens read the
 * login while they are set up. Each test builds its own activities, so no UI state carries from
 * one test to the next.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melnerix.debao.activity.MainActivity;
import com.melnerix.debao.activity.goods.CommentListActivity;
import com.melnerix.debao.activity.goods.GoodsDetailsActivity;
import com.melnerix.debao.activity.goods.GoodsListActivity;
import com.melnerix.debao.activity.goods.ImageShowActivity;
import com.melnerix.debao.activity.home.SearchActivity;
import com.melnerix.debao.activity.login.LoginActivity;
import com.melnerix.debao.activity.mine.TuiGuangZhongXinActitivty;
import com.melnerix.debao.utils.PreferencesUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

/** Search, the goods list with filter and sort, goods details, comments and the share poster. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsTest extends ShopTestCase {

    private static MainActivity main() {
        // The preference is written before the build, so MainActivity already finds "agreement"
        // set to "1" while setup() runs it through create, start and resume.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "agreement", "1");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens, as the system would, the activity this one started last. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns a
        // newer start, or null once none is left; the class check comes before the build, and the
        // same intent is reused so its extras reach the new activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Builds the details screen straight from a "goodsId" extra rather than through a list tap.
     */
    private static GoodsDetailsActivity details(String goodsId) throws InterruptedException {
        GoodsDetailsActivity d = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        // The tests treat a price that starts with "¥" as the sign that the goods have arrived;
        // until then tv_pic holds some other text.
        waitUntil(() -> text(d, R.id.tv_pic).startsWith("¥"), 5000);
        return d;
    }

    private static String text(Object in, int id) {
        // The lookup is picked by runtime type; anything that is neither an Activity nor a Dialog
        // is cast to View, and the view found must be a TextView or the cast fails.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static int count(View rv) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) rv).getAdapter();
        // Returning 0 while no adapter is set lets polling lambdas call this before the first page
        // has loaded.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The laid-out row at this position. */
    private static View row(View rv, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so rows
        // beyond the screen need a scroll first, as the comment list test does with
        // scrollToPosition(11).
        waitUntil(() -> ((RecyclerView) rv).findViewHolderForAdapterPosition(position) != null, 3000);
        return ((RecyclerView) rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The title of the first row, "" before it is laid out. */
    private static String firstTitle(View rv) {
        // Safe to call in a polling condition: a missing holder gives "", which fails an endsWith
        // check rather than throwing.
        RecyclerView.ViewHolder h = ((RecyclerView) rv).findViewHolderForAdapterPosition(0);
        return h == null ? "" : text(h.itemView, R.id.tv_title);
    }

    /** Taps the first shown text with this label under root, as the user does. */
    private static void tap(View root, String label) throws InterruptedException {
        tap(root, label, 0);
    }

    /** Taps the n-th shown text with this label under root (once laid out). */
    private static void tap(View root, String label, int n) throws InterruptedException {
        // found is created as an ArrayList, so the cast that findViewsWithText needs always
        // succeeds.
        List<View> found = new ArrayList<>();
        waitUntil(() -> {
            found.clear();
            // FIND_VIEWS_WITH_TEXT matches any text that contains the label, ignoring case, which
            // is why the next line keeps only exact, shown matches.
            root.findViewsWithText((ArrayList<View>) found, label, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !((TextView) v).getText().toString().equals(label) || !v.isShown());
            // n counts from zero among the shown exact matches, so tap(root, "全部", 1) picks the
            // second "全部" on screen.
            return found.size() > n;
        }, 3000);
        // If no ancestor has a click listener, the loop stops at the topmost View and clicks that
        // one.
        View v = found.get(n); // a touch lands on the innermost view that takes clicks
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        waitUntil(() -> true, 0);
    }

    private static View root(Dialog d) {
        // The decor view covers the dialog's whole window, so tap() searches all of the dialog's
        // content.
        return d.getWindow().getDecorView();
    }

    private static int keywordCount(String word) {
        // Returns the count of the first keyword equal to the word, or 0 when the server has no
        // such word.
        for (Store.Keyword k : server().store().keywords) if (k.keyword.equals(word)) return k.count;
        return 0;
    }

    /** A load-more that fails (on the network, then with an unreadable answer), then one that is answered: the list grows by the same page. */
    private static void loadMoreFailsThenRetries(View refresh, View rv, int after) throws Exception {
        // after is the item count expected once the retried page is in; both callers start from 10
        // rows and pass 12.
        BGARefreshLayout more = (BGARefreshLayout) refresh;
        failLoadMore(more);
        // beginLoadingMore goes through the refresh layout, so the activity's own load-more
        // listener makes the request.
        more.beginLoadingMore();
        waitUntil(() -> count(rv) == after, 5000);
    }

    @Test
    public void searchRecordsTheWordAndOpensTheGoodsList() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        // The hot word list must hold its 5 entries before its first row is read.
        waitUntil(() -> count(search.findViewById(R.id.hot_search_ry)) == 5, 5000);
        assertEquals("墨盒", text(row(search.findViewById(R.id.hot_search_ry), 0), R.id.tv_content));

        EditText box = search.findViewById(R.id.et_search);
        box.requestFocus();
        // The shadow must also report the box as the current focus, which the framework would do
        // on a real device after requestFocus.
        shadowOf(search).setCurrentFocus(box);
        box.setText("  ");
        // A query of only spaces counts as empty: a toast and no started activity, as the next two
        // lines check.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("还没输入您想搜索的宝贝呢", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        // The trailing space is dropped: the server count and the stored history both use "硒鼓"
        // without it.
        box.setText("硒鼓 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The server's count for the word is awaited before the started intent is followed.
        waitUntil(() -> keywordCount("硒鼓") == 26, 5000);
        // The history is kept under the key "histortStr" as a JSON array of words.
        assertEquals("[\"硒鼓\"]", PreferencesUtils.getString(search, "histortStr"));
        GoodsListActivity list = next(search, GoodsListActivity.class);
        View rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> count(rv) == 2, 5000);
        assertTrue(text(row(rv, 0), R.id.tv_title).endsWith("蓝鲸 88A 硒鼓"));

        // A word of the user's own becomes a hot word on the server; the history shows it first.
        box.setText("复印纸");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> keywordCount("复印纸") == 21, 5000);
        search.finish();
        // A new SearchActivity reads the history again, so the two words searched above show, the
        // newest first.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitUntil(() -> count(again.findViewById(R.id.history_search_ry)) == 2, 5000);
        assertEquals("复印纸", text(row(again.findViewById(R.id.history_search_ry), 0), R.id.tv_content));
        // A tap on a hot word raises that word's server count, starts the goods list with a
        // "keyword" extra and moves the word to the top of the history.
        tap(again.findViewById(R.id.hot_search_ry), "墨盒");
        waitUntil(() -> keywordCount("墨盒") == 31, 5000);
        assertEquals("墨盒", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));
        assertEquals("墨盒", text(row(again.findViewById(R.id.history_search_ry), 0), R.id.tv_content));
        // tv_qingchu empties the history at once; the adapter count is 0 with no wait.
        again.findViewById(R.id.tv_qingchu).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(again.findViewById(R.id.history_search_ry)));
    }

    @Test
    public void goodsListSortsFiltersPagesAndOpensTheDetails() throws Exception {
        // A category of the home page, then another of the list's own category tabs.
        MainActivity main = main();
        // The home page's category strip holds "打印耗材"; the list opened from it shows that name as
        // its title and 4 goods.
        tap(main.findViewById(R.id.recyclerview_title), "打印耗材");
        GoodsListActivity category = next(main, GoodsListActivity.class);
        assertEquals("打印耗材", text(category, R.id.tv_title));
        waitUntil(() -> count(category.findViewById(R.id.recyclerview)) == 4, 5000);
        // A tab in the list's own category strip reloads the same activity's list with 3 goods.
        tap(category.findViewById(R.id.recyclerview_title), "办公设备");
        waitUntil(() -> count(category.findViewById(R.id.recyclerview)) == 3, 5000);

        // "更多 >" in the goods grid's heading (a seconds-kill card has one of its own).
        ((View) main.findViewById(R.id.tv_tuijian).getParent()).findViewById(R.id.tv_more).performClick();
        GoodsListActivity list = next(main, GoodsListActivity.class);
        View rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> count(rv) == 10, 5000);
        // The listener is called directly: the first page gives 10 goods and the second adds 2,
        // making 12.
        list.onBGARefreshLayoutBeginLoadingMore(list.findViewById(R.id.rl_view_refresh));
        waitUntil(() -> count(rv) == 12, 5000);

        // ll_xiaoliang sorts by sales, putting the goods with "已售9600" first.
        list.findViewById(R.id.ll_xiaoliang).performClick();
        waitUntil(() -> firstTitle(rv).endsWith("白鹭 中性笔 0.5mm"), 5000);
        assertEquals("已售9600", text(row(rv, 0), R.id.tv_salenum));
        // A second tap on ll_jiage changes the price order, so the first row goes from the laser
        // printer to the notebook at 8.50.
        list.findViewById(R.id.ll_jiage).performClick();
        waitUntil(() -> firstTitle(rv).endsWith("蓝鲸 激光打印机"), 5000);
        list.findViewById(R.id.ll_jiage).performClick();
        waitUntil(() -> firstTitle(rv).endsWith("红枫 B5 笔记本"), 5000);
        assertEquals("8.50", text(row(rv, 0), R.id.tv_pic));

        // Filter: brand 蓝鲸 and 200-1000 yuan leave one goods; 5kg and up with the brand leaves the printer.
        list.findViewById(R.id.tv_shaixuan).performClick();
        // The same Dialog object is kept and tapped again after each reopen below, so the list
        // must reshow this one instance rather than build a new one.
        Dialog filter = ShadowDialog.getLatestDialog();
        tap(root(filter), "蓝鲸");
        tap(root(filter), "200-1000元");
        // Choosing the price preset fills et_minpic with its lower bound, 200.
        assertEquals("200", text(filter, R.id.et_minpic));
        tap(root(filter), "确定");
        waitUntil(() -> count(rv) == 1, 5000);
        assertTrue(text(row(rv, 0), R.id.tv_title).endsWith("蓝鲸 88A 硒鼓"));

        list.findViewById(R.id.tv_shaixuan).performClick();
        // The second shown "全部" clears the price preset, as the empty minimum on the next line
        // shows.
        tap(root(filter), "全部", 1);
        assertEquals("", text(filter, R.id.et_minpic));
        tap(root(filter), "5kg以上");
        tap(root(filter), "确定");
        // Title and count are checked in one condition so that an old single row left from the
        // last filter cannot pass.
        waitUntil(() -> count(rv) == 1 && firstTitle(rv).endsWith("蓝鲸 激光打印机"), 5000);

        // Nothing matches: the empty view.
        list.findViewById(R.id.tv_shaixuan).performClick();
        ((EditText) filter.findViewById(R.id.et_minpic)).setText("5000");
        ((EditText) filter.findViewById(R.id.et_maxpic)).setText("");
        tap(root(filter), "确定");
        // A minimum of 5000 with no maximum matches nothing: ll_no_data is shown and the refresh
        // layout is set to GONE.
        waitUntil(() -> list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, list.findViewById(R.id.rl_view_refresh).getVisibility());

        list.findViewById(R.id.tv_shaixuan).performClick();
        tap(root(filter), "重置");
        tap(root(filter), "确定");
        // After "重置" the full first page of 10 is back and the refresh layout is shown again.
        waitUntil(() -> count(rv) == 10 && list.findViewById(R.id.rl_view_refresh).isShown(), 5000);
        // trim() is used because the row title may carry whitespace that the details title does
        // not.
        String title = text(row(rv, 0), R.id.tv_title).trim();
        row(rv, 0).performClick();
        GoodsDetailsActivity d = next(list, GoodsDetailsActivity.class);
        waitUntil(() -> text(d, R.id.tv_goodsTitle).equals(title), 5000);
    }

    @Test
    public void goodsListPageFailedOnTheNetworkIsAskedForAgain() throws Exception {
        // An empty Intent has no category or keyword, so the list loads its first page of 10
        // unfiltered.
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, new Intent()).setup().get();
        View rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> count(rv) == 10, 5000);
        loadMoreFailsThenRetries(list.findViewById(R.id.rl_view_refresh), rv, 12);
    }

    @Test
    public void detailsShowSpecPriceAddToCartFavouriteCouponAndBuyNow() throws Exception {
        loginAs("13800000001");
        MainActivity main = main();
        TextView badge = main.findViewById(R.id.tv_cart_num);
        // The badge shows 3 from the server's cart for this user before any goods are added.
        waitUntil(() -> badge.getText().toString().equals("3"), 5000);
        GoodsDetailsActivity d = details("1");
        assertEquals("蓝鲸 802 墨盒", text(d, R.id.tv_goodsTitle));
        assertEquals("¥ 99.00", text(d, R.id.tv_pic));
        assertEquals("市场价 ¥ 129.00", text(d, R.id.tv_oldpic));
        assertEquals("德宝价", text(d, R.id.tv_name));
        assertEquals("商品评价(2)", text(d, R.id.tv_commentcount));
        assertEquals("小明", text(d, R.id.tv_commentName));
        assertTrue(d.findViewById(R.id.banner).isShown());
        // A photo in a comment row opens ImageShowActivity with the photo URLs in "infos".
        row(d.findViewById(R.id.recyclerview), 0).findViewById(R.id.img).performClick();
        Intent photo = shadowOf(d).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getStringArrayListExtra("infos").get(0).endsWith("/img/comment-1.png"));

        // Add to cart: a spec is needed; choosing one shows its price; the row lands in the server's cart.
        d.findViewById(R.id.btn_addcart).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        // Adding with no spec chosen only raises the "请选择规格" toast.
        tap(root(buy), "加入购物车");
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        tap(root(buy), "彩色");
        waitUntil(() -> text(d, R.id.tv_pic).equals("¥ 119.00"), 5000);
        // The dialog writes the price with no space after "¥", while the details screen puts one
        // in.
        assertEquals("¥119.00", text(buy, R.id.tv_pic));
        assertEquals("蓝鲸,彩色", text(d, R.id.tv_xzgg));
        // iv_jia raises the quantity to 2, which is why the badge goes from 3 to 5.
        buy.findViewById(R.id.iv_jia).performClick();
        tap(root(buy), "加入购物车");
        waitUntil(() -> badge.getText().toString().equals("5"), 5000);
        // Index 2 is the row just added, after the user's two earlier rows.
        Store.CartRow added = server().cart("13800000001").get(2);
        assertEquals(1, added.goods_id);
        assertEquals(12, added.spec_id);
        assertEquals(2, added.quantity);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("加入购物车成功,是否继续添加?", text(ask, R.id.content));
        // left_btn on the confirm dialog closes the spec dialog as well.
        ask.findViewById(R.id.left_btn).performClick();
        assertFalse(buy.isShowing());

        // The favourite toggles on the server.
        d.findViewById(R.id.iv_xin).performClick();
        // Each tap on iv_xin toggles the favourite on the server: 2 becomes 3, then 2 again.
        waitUntil(() -> server().store().favs.size() == 3, 5000);
        d.findViewById(R.id.iv_xin).performClick();
        waitUntil(() -> server().store().favs.size() == 2, 5000);

        // The goods' coupons: one already held, one received.
        d.findViewById(R.id.ll_coupon).performClick();
        View coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        row(coupons, 0).findViewById(R.id.tv_go).performClick();
        waitUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()), 5000);
        row(coupons, 1).findViewById(R.id.tv_go).performClick();
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The received coupon is stored for user 1, the user logged in by this phone number.
        assertTrue(server().store().user_coupons.stream().anyMatch(c -> c.user_id == 1 && c.coupon_id == 2));

        // Buy now: into the cart, then the cart tab.
        d.findViewById(R.id.btn_buy).performClick();
        Dialog now = ShadowDialog.getLatestDialog();
        tap(root(now), "黑色");
        // Choosing "黑色" brings the price back to ¥ 99.00.
        waitUntil(() -> text(d, R.id.tv_pic).equals("¥ 99.00"), 5000);
        tap(root(now), "立即购买");
        waitUntil(d::isFinishing, 5000);
        // After buying now, the first cart row holds quantity 3.
        assertEquals(3, server().cart("13800000001").get(0).quantity);
        // Buying now finishes the details screen and leaves MainActivity's fragment tagged "tab2"
        // visible.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab2").isVisible());
    }

    @Test
    public void anotherBrandAfterASpecGoesToTheCartWithoutThatSpec() throws Exception {
        loginAs("13800000001");
        GoodsDetailsActivity d = details("3");
        d.findViewById(R.id.btn_addcart).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        tap(root(buy), "大容量");
        // "大容量" sets the price to ¥ 359.00 for goods 3.
        waitUntil(() -> text(d, R.id.tv_pic).equals("¥ 359.00"), 5000);
        tap(root(buy), "白鹭");
        // Choosing "白鹭" switches the screen to another goods, whose title is "白鹭 88A 硒鼓".
        waitUntil(() -> text(d, R.id.tv_goodsTitle).equals("白鹭 88A 硒鼓"), 5000);
        tap(root(buy), "加入购物车");
        waitUntil(() -> server().cart("13800000001").size() == 3, 5000);
        // The row is added for goods 4 with spec_id 0: the spec chosen under the earlier brand is
        // not sent.
        assertEquals(4, server().cart("13800000001").get(2).goods_id);
        assertEquals(0, server().cart("13800000001").get(2).spec_id);
    }

    @Test
    public void detailsTappedBeforeTheGoodsLoadStayOpen() throws Exception {
        loginAs("13800000001");
        // The server is down before the build, so the goods request fails and the screen holds no
        // goods.
        serverDown();
        GoodsDetailsActivity d = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("goodsId", "1")).setup().get();
        awaitRequests();
        // Comments, add to cart, buy now and share are each tapped while no goods are loaded; none
        // may start an activity or open a dialog.
        for (int id : new int[]{R.id.rl_comment, R.id.btn_addcart, R.id.btn_buy, R.id.iv_share}) {
            d.findViewById(id).performClick();
            waitUntil(() -> true, 0);
        }
        assertNull(shadowOf(d).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void detailsForAFranchiseeAndWithoutAUser() throws Exception {
        // Without a user: the cart, the favourite, the coupon and the poster ask for a login.
        GoodsDetailsActivity d = details("12");
        assertEquals("¥ 459.00", text(d, R.id.tv_pic));
        // Goods 12 has no comments, so the comment block is set to GONE.
        assertEquals(View.GONE, d.findViewById(R.id.ll_comment).getVisibility());
        d.findViewById(R.id.btn_addcart).performClick();
        // With no user, adding to the cart starts LoginActivity instead of calling the server.
        tap(root(ShadowDialog.getLatestDialog()), "加入购物车");
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        ShadowDialog.getLatestDialog().dismiss();
        d.findViewById(R.id.iv_xin).performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The toast is reset so the next assertion reads the share toast rather than the earlier
        // "请先登录".
        ShadowToast.reset();
        d.findViewById(R.id.iv_share).performClick();
        assertEquals("登录后即可推广哦", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        d.findViewById(R.id.ll_coupon).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview), 0).findViewById(R.id.tv_go).performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ShadowDialog.getLatestDialog().dismiss();

        // A franchisee sees the franchisee price, also for a chosen spec; goods without specs need no spec.
        loginAs("13800000002");
        GoodsDetailsActivity f = details("12");
        // Logged in as the second user, goods 12 shows ¥ 420.00 labelled "加盟商价" instead of the ¥
        // 459.00 shown with no user.
        assertEquals("¥ 420.00", text(f, R.id.tv_pic));
        assertEquals("加盟商价", text(f, R.id.tv_name));
        f.findViewById(R.id.btn_addcart).performClick();
        tap(root(ShadowDialog.getLatestDialog()), "加入购物车");
        waitUntil(() -> server().cart("13800000002").size() == 1, 5000);
        // Goods 12 has no specs, so the row is added at once with spec_id 0.
        assertEquals(0, server().cart("13800000002").get(0).spec_id);
        GoodsDetailsActivity g = details("10");
        g.findViewById(R.id.btn_xzgg).performClick();
        tap(root(ShadowDialog.getLatestDialog()), "打印复印扫描一体");
        // A spec chosen through btn_xzgg on goods 10 is also priced at the franchisee price, ¥
        // 1650.00.
        waitUntil(() -> text(g, R.id.tv_pic).equals("¥ 1650.00"), 5000);
    }

    @Test
    public void commentsArePagedWithStarsAndPhotos() throws Exception {
        // Ten more comments on goods 1 fill the first page, so the two earlier comments move to
        // the second page.
        for (int i = 0; i < 10; i++) {
            Store.Comment c = new Store.Comment();
            c.goods_id = 1; c.user_id = 3; c.star = 3; c.content = "第" + i + "条"; c.time = "2024-03-0" + i + " 10:00:00";
            server().store().comments.add(c);
        }
        GoodsDetailsActivity d = details("1");
        d.findViewById(R.id.rl_comment).performClick();
        CommentListActivity list = next(d, CommentListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> count(rv) == 10, 5000);
        // "第9条", whose time string sorts last, is shown first.
        assertEquals("第9条", text(row(rv, 0), R.id.tv_comment));
        list.onBGARefreshLayoutBeginLoadingMore(list.findViewById(R.id.rl_view_refresh));
        waitUntil(() -> count(rv) == 12, 5000);
        // The scroll lays out rows 10 and 11 so that row() can return their holders.
        rv.scrollToPosition(11);
        View mine = row(rv, 10), other = row(rv, 11);
        assertEquals("小明", text(mine, R.id.tv_commentName));
        assertEquals("小红", text(other, R.id.tv_commentName));
        assertEquals(5f, stars(mine), 0);
        assertEquals(4f, stars(other), 0);
        // The second comment has no photos, so its nested photo list is empty.
        assertEquals(0, count(other.findViewById(R.id.recyclerview)));
        row(mine.findViewById(R.id.recyclerview), 0).findViewById(R.id.img).performClick();
        assertTrue(next(list, ImageShowActivity.class).getIntent().getStringArrayListExtra("infos").get(0).endsWith("/img/comment-1.png"));

        // Goods 12 has no comments, so the list shows ll_no_data.
        CommentListActivity none = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("goods_id", "12")).setup().get();
        waitUntil(() -> none.findViewById(R.id.ll_no_data).isShown(), 5000);
    }

    @Test
    public void commentPageFailedOnTheNetworkIsAskedForAgain() throws Exception {
        for (int i = 0; i < 10; i++) {
            Store.Comment c = new Store.Comment();
            c.goods_id = 1; c.user_id = 3; c.star = 3; c.content = "第" + i + "条"; c.time = "2024-03-0" + i + " 10:00:00";
            server().store().comments.add(c);
        }
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("goods_id", "1")).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> count(rv) == 10, 5000);
        loadMoreFailsThenRetries(list.findViewById(R.id.rl_view_refresh), rv, 12);
    }

    private static float stars(View row) throws Exception {
        // getDeclaredField looks only at the rating view's own class; a field declared in a
        // superclass would throw NoSuchFieldException.
        java.lang.reflect.Field mark = row.findViewById(R.id.ratingStar).getClass().getDeclaredField("mStarMark");
        mark.setAccessible(true);
        return mark.getFloat(row.findViewById(R.id.ratingStar));
    }

    @Test
    public void posterShowsTheGoodsAndTheUserAndIsSavedOrShared() throws Exception {
        loginAs("13800000001");
        GoodsDetailsActivity d = details("1");
        d.findViewById(R.id.iv_share).performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        // The poster content is filled in after the dialog opens, so its views are awaited before
        // being read.
        waitUntil(() -> poster.findViewById(R.id.tv_baocun) != null, 3000);
        assertEquals("小明分享了一个商品给你", text(poster, R.id.tv_name));
        assertEquals("蓝鲸 802 墨盒", text(poster, R.id.tv_title));
        assertEquals("￥99.00", text(poster, R.id.tv_pic));
        assertEquals("分享给微信好友", text(poster, R.id.tv_baocun));
        // The width is in pixels at the xhdpi qualifier set on the class.
        assertTrue(poster.findViewById(R.id.ll_root).getWidth() > 500); // a poster, not a strip
        // The QR image is set later than the text, so its drawable is awaited apart from the rest.
        waitUntil(() -> ((android.widget.ImageView) poster.findViewById(R.id.ewm_img)).getDrawable() != null, 5000);

        // Without the storage permission it is asked for; with it the poster is saved, and without WeChat that is said.
        poster.findViewById(R.id.tv_baocun).performClick();
        // With no storage permission, the tap leaves the poster open and saves nothing.
        assertTrue(poster.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        poster.findViewById(R.id.tv_baocun).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(poster.isShowing());
        File[] saved = android.os.Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
        // The saved poster is a non-empty .jpg in the external storage root.
        assertTrue(saved.length > 0 && saved[0].length() > 0);

        // tv_tuik opens a separate promotion dialog whose "保存图片" also saves to the album.
        d.findViewById(R.id.tv_tuik).performClick();
        Dialog promote = ShadowDialog.getLatestDialog();
        tap(root(promote), "保存图片");
        assertEquals("成功保存至相册", ShadowToast.getTextOfLatestToast());

        // The promotion centre's poster: the user's own.
        TuiGuangZhongXinActitivty centre = Robolectric.buildActivity(TuiGuangZhongXinActitivty.class).setup().get();
        // btn_schb builds the user's own poster, which shows the user name alone in tv_name.
        centre.findViewById(R.id.btn_schb).performClick();
        Dialog own = ShadowDialog.getLatestDialog();
        waitUntil(() -> own.findViewById(R.id.tv_name) != null, 3000);
        assertEquals("小明", text(own, R.id.tv_name));
        tap(root(own), "保存到相册");
        assertEquals("成功保存至相册", ShadowToast.getTextOfLatestToast());
    }

    /** Shared storage refuses colons in file names. */
    @Test
    public void ownPosterIsSavedUnderANameSharedStorageTakes() throws Exception {
        loginAs("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TuiGuangZhongXinActitivty centre = Robolectric.buildActivity(TuiGuangZhongXinActitivty.class).setup().get();
        centre.findViewById(R.id.btn_schb).performClick();
        Dialog own = ShadowDialog.getLatestDialog();
        waitUntil(() -> own.findViewById(R.id.tv_name) != null, 3000);
        tap(root(own), "保存到相册");
        File[] saved = android.os.Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
        // Exactly one .jpg must be saved by this single save.
        assertEquals(1, saved.length);
        // The name must be exactly fourteen digits before ".jpg", so no separator of any kind is
        // allowed; the message argument prints the actual name if it fails.
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{14}\\.jpg"));
    }
}
