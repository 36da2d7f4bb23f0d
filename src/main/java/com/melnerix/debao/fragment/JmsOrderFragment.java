/*
 * Lists orders for one status, loading ten at a time from a remote endpoint, and opens express,
 * shipping or detail screens from buttons on each row. init reads the status from the arguments
 * and configures the refresh layout and adapter. onResume resets to page 1 and calls requestData,
 * and the load-more callback advances page before calling it. The response replaces the adapter's
 * data for page 1 and appends it otherwise, and on page 1 it also chooses between the list and the
 * empty view. Each response or failure ends the loading-more state.
 */
package com.melnerix.debao.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.jms.JmsOrderDetailsActivity;
import com.melnerix.debao.activity.jms.JmsOrderFaHuoActivity;
import com.melnerix.debao.activity.order.OrderExpressActivity;
import com.melnerix.debao.adapter.JmsOrderAdapter;
import com.melnerix.debao.adapter.bg.BGAOnItemChildClickListener;
import com.melnerix.debao.bean.JmsOrder;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class JmsOrderFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView mRecyclerView;
    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Steps back by one on any failed request, so the next load-more retries that page. A failure
     * while page is 1 leaves it at 0; the next load-more then requests page 1 and replaces the
     * list.
     */
    private int page = 1;
    /**
     * This default is overwritten in init by the argument value.
     */
    private String status="1";
    JmsOrderAdapter jmsOrderAdapter;
    List<JmsOrder> jmsOrderList;
    Gson gson = new Gson();

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_jmsorder_list;
    }

    @Override
    protected void init() {
        // The fragment must be created with an arguments bundle, or this throws. A bundle without
        // the status key gives null, which the adapter receives and the request sends as the text
        // null.
        status=getArguments().getString("status");
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText("下拉刷新");//下拉
        refreshViewHolder.setReleaseRefreshText("松开刷新中");//松开
        refreshViewHolder.setRefreshingText("加载中");//加载中
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRecyclerView);
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        // The same status goes to the adapter and to every request this fragment sends.
        jmsOrderAdapter=new JmsOrderAdapter(mRecyclerView,status);
        mRecyclerView.setAdapter(jmsOrderAdapter);
        // position indexes the adapter's current data, so each button acts on the order that the
        // latest response set or appended at that row.
        jmsOrderAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                  switch (childView.getId()){
                      case R.id.btn_wl:   //物流
                          startActivity(new Intent(getContext(),OrderExpressActivity.class)
                          .putExtra("order_no",jmsOrderAdapter.getData().get(position).getOrder_no()));
                          break;
                      // Shipping needs both the order id and its type; the other two screens take
                      // a single extra each.
                      case R.id.btn_fh:   //发货
                            JmsOrder jmsOrderFa=jmsOrderAdapter.getData().get(position);
                            startActivity(new Intent(getContext(), JmsOrderFaHuoActivity.class)
                                    .putExtra("order_id",jmsOrderFa.getId())
                                    .putExtra("type",jmsOrderFa.getType()));
                          break;
                      case R.id.btn_xiangqing: // 详情
                          startActivity(new Intent(getContext(), JmsOrderDetailsActivity.class)
                          .putExtra("order_id",jmsOrderAdapter.getData().get(position).getId()));
                          break;
                  }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, and reloads from the first page.
        page = 1;
        // Because this also runs after returning from the shipping or detail screen, changes made
        // there show up in the reloaded first page.
        requestData();
    }

    /**
     * Sends page, a limit of 10 and the status as query parameters.
     */
    private void requestData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", page + "");
        paramsMap.put("limit", 10 + "");
        paramsMap.put("status", status+"");
        OkHttpUtils.get().url("https://shop.example/Join/OrderList").params(paramsMap).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike a parse failure, a network error shows its message in a toast
                        // before stepping the page back.
                        ToastUtils.showSafeToast(e.getMessage());
                        page--;
                        mRefreshLayout.endLoadingMore();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing data or list key throws a JSONException and takes the
                            // catch path, which steps page back without a toast.
                            JSONObject dataObject = new JSONObject(jsonObject.getString("data"));


                            Type type = new TypeToken<Collection<JmsOrder>>() {
                            }.getType();
                            // The field changes only if parsing succeeds. Any exception below
                            // skips the adapter update; the catch still ends the loading view.
                            jmsOrderList = gson.fromJson(dataObject.getString("list"), type);
                            if (page == 1) {
                                jmsOrderAdapter.setData(jmsOrderList);
                                showData();
                            } else {
                                jmsOrderAdapter.addMoreData(jmsOrderList);
                            }
                            mRefreshLayout.endLoadingMore();
                        } catch (Exception e) {
                            e.getMessage();
                            page--;
                            mRefreshLayout.endLoadingMore();
                        }
                    }
                }
        );
    }

    private void showData() {
        // A null or empty first page hides the refresh layout with the list inside it and shows
        // the no-data view.
        if (jmsOrderList != null && jmsOrderList.size() > 0) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets dark status-bar text and a white navigation bar with dark icons; unlike IncomeFragment,
     * it sets no status bar color here.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Left empty, as pull-down refresh is turned off in init.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * Advances page before requesting: with page 1 loaded, the request asks for page 2 and the
     * answer is appended.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page = page + 1;
        requestData();
        return true;
    }
}
