/*
 * Shows the user's shopping cart as loaded from the server and lets the user change quantities,
 * tick items, delete one or several, and go to checkout. Every change is sent as a POST request,
 * and a reply whose status is "200" makes the fragment reload the whole list through
 * getUserCartList. That method stores the parsed reply in userCartList and calls showData, which
 * redraws the item count, the total and the list. Quantity changes and deletions also post a
 * sticky GetCartCountEvent. isEditMode decides whether the select-all box and the item ticks go to
 * the server or only set local flags for batch delete.
 */
package com.melnerix.debao.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.mine.AddressListActivity;
import com.melnerix.debao.activity.order.JieSuanActivity;
import com.melnerix.debao.adapter.ShopCartAdapter;
import com.melnerix.debao.bean.ShoppingCart;
import com.melnerix.debao.bean.UserCart;
import com.melnerix.debao.bean.UserCartList;
import com.melnerix.debao.model.event.GetCartCountEvent;
import com.melnerix.debao.utils.LogUtil;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.SlideRecyclerView;
import com.melnerix.debao.widget.components.BaseImmersionFragment;
import com.melnerix.debao.widget.dialog.DiaLogDeleteCart;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ShopCartFragment extends BaseImmersionFragment {

    @BindView(R.id.btn_order)
    Button mBtnOrder;
    @BindView(R.id.recycler_view)
    SlideRecyclerView mRecyclerView;
    private ShopCartAdapter shopCartAdapter;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.checkbox_all)
    CheckBox mCheckBox;
    @BindView(R.id.tv_titlenum)
    TextView tv_titlenum;
    @BindView(R.id.tv_bianji)
    TextView tv_bianji;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_del)
    TextView tv_del;

    /**
     * Local select-all state, starting false and flipped only by taps on the select-all box; the
     * box is then set to match it.
     */
    private boolean isSelectAll;
    private List<ShoppingCart> checkedList;

    private List<UserCart> dataArray;
    /**
     * While true, ticks stay local and are used only by batch delete; while false, each tick is
     * sent to the server.
     */
    private boolean isEditMode = false;
    /**
     * Last cart parsed from the list request; null until a load succeeds or when the reply's data
     * is JSON null. showData and showTotalPrice read it.
     */
    private UserCartList userCartList;


    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_shopcart;
    }

    @Override
    protected void init() {
        checkedList = new ArrayList<>();
        shopCartAdapter = new ShopCartAdapter(getContext());
        mRecyclerView.setAdapter(shopCartAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        // Adds a 15-pixel gap below every row by widening each item's bottom offset.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 15;
            }
        });

        // Routes the adapter's row actions to server requests, and each successful request reloads
        // the list.
        shopCartAdapter.setOnButtonClickListener(new ShopCartAdapter.OnButtonClickListener() {
            @Override
            public void onButtonNumClick(String id, int number) {
                // The quantity is sent as a decimal string form field, e.g. 3 becomes "3".
                getUserCartUpdateQuantity(id, number + "");
            }

            @Override
            public void onDeleteClick(final String id) {
                // The row is deleted only when the user confirms; cancelling sends nothing.
                DiaLogDeleteCart dia = new DiaLogDeleteCart(getActivity(), "", "确定删除?", "取消", "确定");
                dia.show();
                dia.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {
                    @Override
                    public void onClickBack(boolean isConfirm) {
                        if (isConfirm) {
                            getUserCartDelete(id);
                        }
                    }
                });
            }

            @Override
            public void onItemChecked(String id, boolean isChecked) {
                // In edit mode no request is sent; batch delete later reads each row's isChecked
                // flag through getGoodsCheckedId.
                if (!isEditMode) {
                    getUserCartUpdateSelected(id, isChecked);
                }
            }
        });
        mCheckBox.setChecked(false);
    }

    /**
     * Runs after each successful list load. The count labels are set first, then the list or the
     * empty view is shown; a cart that comes back null shows only the empty view.
     */
    private void showData() {
        if (userCartList == null) {
            initEmptyView();
            return;
        }
        // Both labels show the server's cart count; the list is replaced only below, after these
        // labels are set.
        tv_titlenum.setText("共" + userCartList.getCartNum() + "件商品");
        mBtnOrder.setText("结算(" + userCartList.getCartNum() + ")");
        // Reads userCartList, which the null check above has already ruled out.
        showTotalPrice();
        if (userCartList != null && userCartList.getList() != null && userCartList.getList().size() > 0) {
            // If the list is empty or missing, the adapter is not refreshed and the empty view
            // covers the recycler; once items come back the empty view is hidden again.
            shopCartAdapter.refData(userCartList.getList());
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        } else {
            initEmptyView();
        }
    }

    /**
     * 初始化空布局
     */
    private void initEmptyView() {
        // Shows the empty layout in place of the list; the count labels and the total keep their
        // last values.
        mLlEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_order, R.id.checkbox_all, R.id.tv_bianji, R.id.tv_cancel, R.id.tv_del})
    public void viewClick(View view) {
        // The binding class sends all five bound views here, so each case is keyed by the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.btn_order:  //下单
                reqAddressDefault();
                break;
            case R.id.checkbox_all: //全选
                // The CheckBox toggles itself on click, so it is set again here to match
                // isSelectAll rather than its own state.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    mCheckBox.setChecked(true);
                } else {
                    mCheckBox.setChecked(false);
                }
                // In edit mode every adapter row is flagged locally and redrawn. Otherwise the
                // server is asked to change all items, and the list reload after its reply redraws
                // the rows.
                if (isEditMode) {
                    for (UserCart cart : shopCartAdapter.getDatas()) {
                        cart.setIsChecked(isSelectAll);
                    }
                    shopCartAdapter.notifyDataSetChanged();
                } else {
                    getUserCartUpdateAllSelected(isSelectAll);
                }
                break;
            case R.id.tv_bianji:  //编辑
                // Edit mode is entered only when the delete/cancel row is hidden, so repeated taps
                // change nothing. The checkout button is hidden while the row is shown.
                if (ll_btn.getVisibility() == View.GONE) {
                    ll_btn.setVisibility(View.VISIBLE);
                    mBtnOrder.setVisibility(View.GONE);
                    isEditMode = true;
                }
                break;
            case R.id.tv_cancel:  //取消
                // Leaving edit mode leaves isSelectAll and the per-row flags as they are; only the
                // buttons swap back.
                isEditMode = false;
                ll_btn.setVisibility(View.GONE);
                mBtnOrder.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_del:  //删除
                // An empty id string means no row is ticked, so the user is told to select
                // something and no dialog opens.
                if (TextUtils.isEmpty(getGoodsCheckedId())) {
                    ToastUtils.showSafeToast(getActivity(), "请选择需要删除的商品");
                    return;
                }
                // The listener is attached before show(), and the batch delete runs only on
                // confirm.
                DiaLogDeleteCart dia = new DiaLogDeleteCart(getActivity(), "是否确认删除当前选中商品?");
                dia.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {
                    @Override
                    public void onClickBack(boolean isConfirm) {
                        if (isConfirm) {
                            getUserAllCartDelete();
                        }
                    }
                });
                dia.show();
                break;
        }
    }

    /**
     * Joins the id of every row in the adapter, each followed by a comma; ids 3 and 7 give "3,7,",
     * and an empty adapter gives "". This is sent as "ids" when all items are selected or cleared.
     */
    private String getCartId() {
        String ids = "";
        for (UserCart cart : shopCartAdapter.getDatas()) {
            ids = ids + cart.getId() + ",";
        }
        return ids;
    }

    /**
     * Same format as getCartId, but only for ticked rows, so ticked ids 5 and 9 give "5,9,". The
     * empty result doubles as the "nothing selected" test in viewClick.
     */
    private String getGoodsCheckedId() {
        String ids = "";
        for (UserCart cart : shopCartAdapter.getDatas()) {
            if (cart.isChecked()) {
                ids = ids + cart.getId() + ",";
            }
        }
        return ids;
    }


    public void showTotalPrice() {
        // The amount is wrapped in a coloured HTML span, and Html.fromHtml turns it into styled
        // text for the label.
        String formatContent = "总计 <span style='color:#eb4f38'>" + "￥" + userCartList.getBuyAmount() + "</span>";
        txt_total.setText(Html.fromHtml(formatContent), TextView.BufferType.SPANNABLE);
    }


    /**
     * 获取购物车列表
     */
    private void getUserCartList() {
        // Fetches the full cart. If the request fails, or the reply lacks a "data" field or cannot
        // be parsed, nothing changes and the screen keeps its previous state.
        OkHttpUtils
                .get()
                .url("https://shop.example/User/UserCartList")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Gson gson = new Gson();
                            // "data" is read as a string and parsed by Gson; a JSON null gives the
                            // text "null", which Gson turns into a null cart, and showData then
                            // shows the empty view.
                            userCartList = gson.fromJson(jsonObject.getString("data"), UserCartList.class);
                            showData();
                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                });
    }

    /**
     * 更新购物车商品数目
     */
    private void getUserCartUpdateQuantity(String id, String quantity) {
        // Sends the row id and the new quantity as form fields.
        Map<String, String> formBodyMap = new HashMap<>();
        formBodyMap.put("id", id);
        formBodyMap.put("quantity", quantity);
        OkHttpUtils
                .post()
                .url("https://shop.example/User/UserCartUpdateQuantity")
                .params(formBodyMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is compared as a string, so only the text "200" counts as
                            // success.
                            if (jsonObject.getString("status").equals("200")) {
                                getUserCartList();
                                // Being sticky, the event also reaches subscribers that register
                                // after it is posted.
                                EventBus.getDefault().postSticky(new GetCartCountEvent());
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });

    }

    /**
     * 删除购物车商品
     */
    private void getUserCartDelete(String id) {
        // Deletes a single row by id; on success the list reloads and a count event is posted.
        Map<String, String> formBodyMap = new HashMap<>();
        formBodyMap.put("id", id);
        OkHttpUtils.post()
                .url("https://shop.example/User/UserCartDelete")
                .params(formBodyMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("200")) {
                                getUserCartList();
                                EventBus.getDefault().postSticky(new GetCartCountEvent());
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                });
    }

    /**
     * 将购物车商品全都选中或者全都不选
     */
    private void getUserCartUpdateAllSelected(boolean isSelected) {
        Map<String, String> formBodyMap = new HashMap<>();
        // All rows are sent, not only the ticked ones, and the status is "1" for select and "0"
        // for clear.
        formBodyMap.put("ids", getCartId());
        if (isSelected) {
            formBodyMap.put("status", "1");
        } else {
            formBodyMap.put("status", "0");
        }
        OkHttpUtils
                .post()
                .url("https://shop.example/User/UserCartUpdateAllSelected")
                .params(formBodyMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtil.e("改变购物车所有选中状态", "" + response, true);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("200")) {
                                // Only the list is reloaded; unlike quantity changes and
                                // deletions, no count event is posted for a selection change.
                                getUserCartList();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * 将购物车某个商品选中状态改变
     */
    private void getUserCartUpdateSelected(String id, boolean isSelected) {
        Map<String, String> formBodyMap = new HashMap<>();
        // A single row's selection is sent as "1" or "0"; success reloads the list so the ticks
        // and total match the server.
        formBodyMap.put("id", id);
        if (isSelected) {
            formBodyMap.put("status", "1");
        } else {
            formBodyMap.put("status", "0");
        }
        OkHttpUtils
                .post()
                .url("https://shop.example/User/UserCartUpdateSelected")
                .params(formBodyMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtil.e("改变购物车选中状态", "" + response, true);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("200")) {
                                getUserCartList();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * 批量删除购物车商品
     */
    private void getUserAllCartDelete() {
        Map<String, String> formBodyMap = new HashMap<>();
        // The ticked ids are gathered when the request is sent, which happens only after the user
        // confirms in the dialog.
        formBodyMap.put("ids", getGoodsCheckedId());
        OkHttpUtils
                .post()
                .url("https://shop.example/User/UserAllCartDelete")
                .params(formBodyMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtil.e("批量删除购物车", "" + response, true);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("200")) {
                                // Success reloads the list and posts the count event, as the
                                // single delete does.
                                getUserCartList();
                                EventBus.getDefault().postSticky(new GetCartCountEvent());
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens appear when the user returns.
        getUserCartList();
    }

    /**
     * 只在用hide()和show()模式下调用，在用FragmentPagerAdapter + ViewPager模式下这个方法是无效的
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Reloads the cart and applies the bar styling again each time the fragment is shown.
            getUserCartList();
            initImmersionBar();
        }
    }

    /**
     * 获取默认地址
     */
    private void reqAddressDefault() {
        OkHttpUtils
                .get()
                .url("https://shop.example/User/AddressDefault")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing default address arrives as JSON null or as an empty
                            // string, and the user is sent to the address list. Otherwise checkout
                            // opens, and a reply without "data" is caught and ignores the tap.
                            if ("null".equals(jsonObject.getString("data"))
                                    || TextUtils.isEmpty(jsonObject.getString("data"))) {
                                startActivity(new Intent(getContext(), AddressListActivity.class));
                            } else {
                                startActivity(new Intent(getContext(), JieSuanActivity.class));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Gives the status and navigation bars a white background with dark icons while the cart
        // is shown.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)  //状态栏字体是深色，不写默认浅色
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

}
