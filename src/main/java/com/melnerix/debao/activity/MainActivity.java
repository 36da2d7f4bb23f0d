/*
 * Hosts the four bottom tabs in the fl_content container and sends every tab request through
 * showTab, whether it comes from a tap, a sticky event or a return from the login screen. Each
 * fragment is created on first use and found again by its tag, "tab0" to "tab3", so a hidden tab
 * keeps its state. When a logged-out user taps a tab that needs a user, the index goes into wanted
 * and the login screen opens; onResume then shows that tab once a user is set. The cart badge
 * comes from reqCartCount, which runs at start for a signed-in user and again on each
 * GetCartCountEvent.
 */
package com.melnerix.debao.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.login.LoginActivity;
import com.melnerix.debao.activity.order.MyOrderActivity;
import com.melnerix.debao.contants.Contants;
import com.melnerix.debao.contants.HttpContants;
import com.melnerix.debao.fragment.CategoryFragment;
import com.melnerix.debao.fragment.HomeFragment;
import com.melnerix.debao.fragment.MineFragment;
import com.melnerix.debao.fragment.ShopCartFragment;
import com.melnerix.debao.model.event.GetCartCountEvent;
import com.melnerix.debao.model.event.JumpOrderTypeEvent;
import com.melnerix.debao.model.event.MessageEvent;
import com.melnerix.debao.utils.PreferencesUtils;
import com.melnerix.debao.widget.dialog.AgreementDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主界面: home, category, cart and mine, switched with hide()/show() under the bottom bar. The
 * other screens steer it with sticky events; each is removed once handled.
 */
public class MainActivity extends BaseWhiteActivity {
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.tv_cart)
    TextView tv_cart;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.tv_cart_num)
    TextView tv_cart_num;

    /**
     * Tab labels in index order, 0 home to 3 mine. showTab recolours them and uses their count as
     * the number of tabs.
     */
    private TextView[] tabs;
    /**
     * The tab a logged-out tap asked for; it shows when the user comes back from the login
     * screen signed in.
     */
    private int wanted = -1;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // The order must match the indices that showTab and newTab use. The array is built before
        // showTab(0), which reads it.
        tabs = new TextView[]{tv_home, tv_category, tv_cart, tv_mine};
        showTab(0);
        // Registering delivers any sticky event that is already waiting, and its handler may
        // switch tabs at once. So tabs and the first tab must exist before this line.
        EventBus.getDefault().register(this);
        // No stored value, or any value other than "1", shows the dialog. Only insure writes "1".
        if (!"1".equals(PreferencesUtils.getString(this, "agreement"))) {
            showAgreement();
        }
    }

    @Override
    protected void initData() {
        // Same user test as showTab. With no user no count request is made, and the badge keeps
        // its layout state.
        if (BaseApplication.getInstance().getLoginUser() != null) {
            reqCartCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: a logged-out tap on cart sets wanted = 2 and opens login. Coming back signed
        // in, onResume shows tab 2. Coming back still logged out, nothing changes.
        if (wanted >= 0 && BaseApplication.getInstance().getLoginUser() != null) {
            showTab(wanted);
        }
        // Reset in every case, so a cancelled login cannot reopen the tab on a later resume.
        wanted = -1;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initViews, so the destroyed screen gets no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * First launch: declining closes the app, agreeing is remembered and not asked again.
     */
    private void showAgreement() {
        AgreementDialog dialog = new AgreementDialog(this);
        // The dialog cannot be dismissed by back or by an outside touch, so one of the two buttons
        // must be pressed.
        dialog.setCancelable(false);
        dialog.setOnItemClickListener(new AgreementDialog.OnItemClickListener() {
            @Override
            public void cancel() {
                // Declining closes the main screen and stores nothing, so the next launch asks
                // again.
                finish();
            }

            @Override
            public void insure() {
                PreferencesUtils.putString(MainActivity.this, "agreement", "1");
            }
        });
        dialog.show();
    }

    @OnClick({R.id.tv_home, R.id.tv_category, R.id.tv_cart, R.id.tv_mine})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home:
                showTab(0);
                break;
            case R.id.tv_category:
                showTab(1);
                break;
            case R.id.tv_cart:
                showTab(2);
                break;
            case R.id.tv_mine:
                showTab(3);
                break;
        }
    }

    /**
     * 0 home, 1 category, 2 cart, 3 mine. The cart and mine need a user: without one the login
     * screen opens instead. Each fragment is added on its first show and kept hidden afterwards.
     */
    private void showTab(int index) {
        // Indices 2 and 3 need a user; 0 and 1 open without one. Returning before the transaction
        // leaves the current tab and label colours unchanged.
        if (index >= 2 && BaseApplication.getInstance().getLoginUser() == null) {
            wanted = index;
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // One pass over all four tabs. The chosen tab is added or shown, every other existing
        // fragment is hidden, and a tab never shown has no fragment and is skipped.
        for (int i = 0; i < tabs.length; i++) {
            // The tag is the only link between an index and its fragment, so newTab and this
            // lookup must use the same "tab" + i form.
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.fl_content, newTab(i), "tab" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            // Opaque ARGB colours: green for the selected label, grey for the rest.
            tabs[i].setTextColor(i == index ? 0xff3eb586 : 0xff666666);
        }
        // Events also arrive while this screen is stopped under another one.
        ft.commitAllowingStateLoss();
    }

    /**
     * Index 0, or any value outside 1 to 3, gets a home fragment.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new CategoryFragment();
            case 2:
                return new ShopCartFragment();
            case 3:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        // The sticky copy is removed before handling, so a later registration, such as a recreated
        // main screen, does not act on it again.
        EventBus.getDefault().removeStickyEvent(event);
        // The event goes through showTab, so asking for tab 2 or 3 with no user opens the login
        // screen instead.
        showTab(event.getTab());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetCartCountEvent(GetCartCountEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        reqCartCount();
    }

    /**
     * Opens the order list at the tab of the event; an open one only switches its tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onJumpOrderTypeEvent(JumpOrderTypeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // current is a static reference to an open order list. When it is set, that screen
        // switches tab and no second one is started.
        if (MyOrderActivity.current != null) {
            MyOrderActivity.current.showTab(event.getType());
        } else {
            startActivity(new Intent(this, MyOrderActivity.class).putExtra("type", event.getType()));
        }
    }

    /**
     * 购物车商品数量: kept in Contants.cartNum and shown on the cart tab.
     */
    private void reqCartCount() {
        // The request carries no parameters; the user's token header is added by the shared
        // client's interceptor set up in BaseApplication.
        OkHttpUtils.get()
                .url(HttpContants.CARTCOUNT)
                .build()
                .execute(new StringCallback() {
                    // A failed request leaves Contants.cartNum and the badge as they were.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Example: {"status":"200","data":{"count":3}} sets cartNum to 3 and
                            // shows a visible "3". A count of 0 hides the badge. Reading data as
                            // text and parsing it again works whether it arrives as an object or
                            // as a string.
                            if ("200".equals(object.getString("status"))) {
                                Contants.cartNum = new JSONObject(object.getString("data")).getInt("count");
                                tv_cart_num.setText("" + Contants.cartNum);
                                tv_cart_num.setVisibility(Contants.cartNum > 0 ? View.VISIBLE : View.GONE);
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a missing count, is swallowed and leaves
                            // the previous badge.
                            e.getMessage();
                        }
                    }
                });
    }
}
