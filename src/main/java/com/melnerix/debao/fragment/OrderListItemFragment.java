/*
 * Shows one status-filtered list of the user's orders in a pull-to-refresh view and turns each
 * row's buttons into navigation, confirmation dialogs and order-changing POST requests. The shared
 * page counter steers requestData: each refresh path sets it to 1 so the response replaces the
 * adapter's data, load-more raises it so the response is appended, and a failed load steps it
 * back. After a cancel, return, receipt or delete call reports status "200", the list reloads from
 * page 1. Re-payment first fetches parameters from the server, then hands them to WeChat through
 * the IWXAPI registered in init, or to Alipay on a worker thread whose result comes back to the
 * main thread through mHandler.
 */
package com.melnerix.debao.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.goods.CommentSendActivity;
import com.melnerix.debao.activity.order.OrderDetailsActivity;
import com.melnerix.debao.activity.order.OrderExpressActivity;
import com.melnerix.debao.activity.order.RemittanceActivity;
import com.melnerix.debao.activity.order.ShenQingTuihuoDetailActivity;
import com.melnerix.debao.activity.order.ShenQingshActivity;
import com.melnerix.debao.adapter.OrderListAdapter;
import com.melnerix.debao.adapter.bg.BGAOnItemChildClickListener;
import com.melnerix.debao.adapter.bg.BGAOnRVItemClickListener;
import com.melnerix.debao.alipay.PayResult;
import com.melnerix.debao.bean.UserOrder;
import com.melnerix.debao.bean.UserOrderList;
import com.melnerix.debao.model.event.JumpOrderTypeEvent;
import com.melnerix.debao.utils.AppExistUtils;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.dialog.DiaLogDeleteCart;
import com.melnerix.debao.widget.dialog.PayTypeSelectDiaLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implementing the refresh-layout delegate routes pull-down and load-more gestures to the two
 * callbacks at the end of the class.
 */
public class OrderListItemFragment extends BaseFragment  implements BGARefreshLayout.BGARefreshLayoutDelegate{
    OrderListAdapter orderListAdapter;
    /**
     * Holds the last parsed list response; showData reads it, so it has to be assigned before
     * showData runs, as the page-1 branch of requestData does.
     */
    UserOrderList userOrderList;
    /**
     * Message code that the Alipay worker thread sets and mHandler matches to recognise a payment
     * result.
     */
    private  final  int SDK_PAY_FLAG = 1;
    private  final  int SDK_AUTH_FLAG = 2;

    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview)
    PowerfulRecyclerView mRecyclerView;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * One-based page index sent with each list request. For example, at page 3 load-more sets it
     * to 4, and if that load fails it goes back to 3, so the next load-more asks for page 4 again.
     */
    private int page=1;

    /**
     * Filter sent with every list request and also passed to the adapter and the details screen;
     * init replaces the default with the fragment argument.
     */
    private String status="1";

    /**
     * Created and registered in init; pay() sends through it, so init has to run before any WeChat
     * payment.
     */
    private IWXAPI api;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_orderlist_item;
    }

    @Override
    protected void init() {

        // The fragment needs arguments that contain a "status" string; with no arguments
        // getArguments() returns null and this line throws.
        status=getArguments().getString("status");

        api = WXAPIFactory.createWXAPI(getActivity(),null);
        // The app id is registered with WeChat here, before pay() sends any PayReq.
        api.registerApp("YOUR_WX_APP_ID");

        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText("下拉刷新");
        refreshViewHolder.setReleaseRefreshText("松开刷新中");
        refreshViewHolder.setRefreshingText("加载中");

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Lets the layout watch the recycler view's scrolling so that reaching the end triggers
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRecyclerView);
        mRefreshLayout.setPullDownRefreshEnable(true);
        mRefreshLayout.setIsShowLoadingMoreView(true);

        // The adapter receives the same status string the list is filtered by.
        orderListAdapter=new OrderListAdapter(mRecyclerView,status);
        mRecyclerView.setAdapter(orderListAdapter);

        orderListAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // Position indexes the adapter's current data, so the order is looked up at click
                // time.
                UserOrder userOrder= orderListAdapter.getData().get(position);
                Intent intent=new Intent(getActivity(), OrderDetailsActivity.class);
                // Concatenating with an empty string sends the id as a String extra.
                intent.putExtra("order_id",""+userOrder.getId());
                intent.putExtra("status",status);
                getActivity().startActivity(intent);
            }
        });

        orderListAdapter.setOnItemRefreshListener(new OrderListAdapter.OnItemRefreshListener() {
            @Override
            public void onItemRefresh() {
                // A refresh asked for by the adapter reloads from the first page, replacing the
                // rows instead of appending.
                page=1;
                requestData();
            }
        });

        orderListAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View view, int position) {
                // Every case takes the order at the tapped position; two button ids share the
                // after-sale case.
                switch (view.getId()) {
                    case R.id.btn_cancel://取消
                        final UserOrder item = orderListAdapter.getData().get(position);
                        // This button does not call the server at once; cancelTuiKuan first asks
                        // for confirmation and then calls reqBackOrder.
                        cancelTuiKuan(item.getId());
                        break;
                    case R.id.btn_sqsh1:
                    case R.id.btn_sqsh:
                        final UserOrder afterSaleOrder = orderListAdapter.getData().get(position);
                        // The after-sale screen gets the order's real amount along with its id.
                        mContext.startActivity(new Intent(getContext(), ShenQingshActivity.class).putExtra("order_id", afterSaleOrder.getId()).putExtra("amount", afterSaleOrder.getReal_amount()));
                        break;
                    case R.id.btn_qpj:
                        final UserOrder reviewOrder = orderListAdapter.getData().get(position);
                        startActivity(new Intent(getContext(), CommentSendActivity.class).putExtra("order_id", reviewOrder.getId()));
                        break;
                    case R.id.btn_ckjd:
                        final UserOrder returnOrder = orderListAdapter.getData().get(position);
                        mContext.startActivity(new Intent(getContext(), ShenQingTuihuoDetailActivity.class).putExtra("order_id", returnOrder.getId()));
                        break;
                    case R.id.btn_gszz:
                        final UserOrder remittanceOrder = orderListAdapter.getData().get(position);
                        // The remittance screen is keyed by order number and mobile, not by id.
                        startActivity(new Intent(getContext(), RemittanceActivity.class).putExtra("order_no", remittanceOrder.getOrder_no()).putExtra("phone", remittanceOrder.getMobile()));
                        break;
                    case R.id.btn_ckwl:
                        final UserOrder expressOrder = orderListAdapter.getData().get(position);
                        mContext.startActivity(new Intent(getContext(), OrderExpressActivity.class).putExtra("order_no", expressOrder.getOrder_no()));
                        break;
                    case R.id.btn_qxdd:
                        // Only the id is captured, so the confirmation acts on that order even if
                        // the list reloads while the dialog is open.
                        final String orderId = orderListAdapter.getData().get(position).getId();
                        DiaLogDeleteCart diaLogDeleteCart = new DiaLogDeleteCart(getActivity(), "是否取消订单");
                        diaLogDeleteCart.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {
                            @Override
                            public void onClickBack(boolean flag) {
                                // A false flag, meaning the dialog was declined, sends nothing.
                                if (flag) {
                                    reqUserOrderClear(orderId);
                                }
                            }
                        });
                        diaLogDeleteCart.show();
                        break;

                    case R.id.btn_qrsh:
                        final UserOrder receiptOrder = orderListAdapter.getData().get(position);
                        onUserOrderSuccess(receiptOrder.getId());
                        break;
                    case R.id.btn_zhifu:
                        final UserOrder payOrder = orderListAdapter.getData().get(position);
                        // The dialog receives the order's current payment value.
                        PayTypeSelectDiaLog payTypeSelectDiaLog = new PayTypeSelectDiaLog(getActivity(), payOrder.getPayment());
                        payTypeSelectDiaLog.show();
                        payTypeSelectDiaLog.setOnClickBackTypeListenr(new PayTypeSelectDiaLog.OnClickBackTypeListenr() {
                            @Override
                            public void onClickBackType(String type) {
                                // The id is that of the order whose button was pressed, even if the
                                // list reloads while the dialog is open.
                                String id = payOrder.getId();
                                // A type other than "2" or "1" does nothing. For WeChat, a missing
                                // app shows a toast and no payment request is sent.
                                if ("2".equals(type)) {//支付宝支付
                                    reqUserOrderAppAgainPayment(id, type);
                                } else if ("1".equals(type)) {//微信支付
                                    if (AppExistUtils.isWeixinAvilible(getContext())) {
                                        reqUserOrderAppAgainPayment(id, type);
                                    } else {
                                        Toast.makeText(mContext, "未安装微信", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        });
                        break;
                }
            }
        });

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status and navigation icons on white bars, set each time the immersion bar is
        // initialised.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();

        // Setting up the bar also reloads the list from the first page.
        page=1;
        requestData();

    }

    private void requestData(){

        Map<String, String> params = new HashMap<>();
        // Query: page index, a fixed page size of 10, and the status filter.
        params.put("page", "" + page);
        params.put("limit", "10");
        params.put("status", "" + status);

        OkHttpUtils.get().url("https://shop.example/User/UserOrderList")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Steps the page back so the next load-more repeats the failed page; for
                        // example, a failed page 2 returns the counter to 1.
                        page--;
                        // Both indicators are ended because the failed request may have come from
                        // either a refresh or a load-more; otherwise the spinner would keep
                        // running.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // The "data" field is read as a string and parsed by Gson into
                            // UserOrderList; if it is missing or malformed, the catch below
                            // handles it.
                            userOrderList= new Gson().fromJson(jsonObject.getString("data"), UserOrderList.class);

                            // Page 1 replaces the rows and updates the empty-state view; later
                            // pages only append and leave that view as it is.
                            if(page==1){
                                orderListAdapter.setData(userOrderList.getList());
                                showData();
                            }else{
                                orderListAdapter.addMoreData(userOrderList.getList());
                            }
                            mRefreshLayout.endRefreshing();
                            mRefreshLayout.endLoadingMore();
                        } catch (Exception e) {
                            e.getMessage();
                            // A response that cannot be parsed is handled like a network failure:
                            // the page is stepped back and both indicators end.
                            page--;
                            mRefreshLayout.endRefreshing();
                            mRefreshLayout.endLoadingMore();
                        }

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads the first page, so changes made on other screens
        // appear.
        page=1;
        requestData();

    }

    /**
     * 重新支付
     */
    private void reqUserOrderAppAgainPayment(String id, final String payment) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // payment is the type string chosen in the dialog, "1" or "2", and is also used below to
        // pick the SDK.
        params.put("payment", payment);

        OkHttpUtils.post().url("https://shop.example/User/UserOrderAppAgainPayment")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A "404" status shows the server's message and starts no payment; any
                            // other status goes on to parse the data.
                            if ("404".equals(jsonObject.getString("status"))) {
                                ToastUtils.showSafeToast(jsonObject.getString("message"));
                                return;
                            }
                            if ("2".equals(payment)) {
                                // For Alipay, "data" is a JSON string whose "value" is the order
                                // info handed to PayTask.
                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                String value = data.getString("value");
                                alipay(value);
                            } else if ("1".equals(payment)) {
                                // For WeChat, the raw "data" string is parsed in pay().
                                pay(jsonObject.getString("data"));

                            }

                        } catch (Exception e) {
                            // Any parse error ends the flow here, and no payment starts.
                            e.getMessage();
                        }
                    }
                });
    }
    /**
     * 取消订单
     */
    private void reqUserOrderClear(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Only a "200" status shows the message and reloads page 1; other statuses are ignored.
        OkHttpUtils.post().url("https://shop.example/User/UserOrderClear").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure shows the exception message followed by the request id.
                ToastUtils.showSafeToast(e.getMessage() + "id=" + i);
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                        page=1;
                        requestData();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }
    /**
     * 退货
     */
    private void reqBackOrder(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", id);
        // Sends the id under "order_id", unlike the cancel and receipt calls, which use "id".
        OkHttpUtils.post().url("https://shop.example/User/BackOrder").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showSafeToast(e.getMessage() + "id=" + i);
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                        page=1;
                        requestData();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * 确认收货
     */
    private void reqUserOrderSuccess(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Reached only after the user confirms in onUserOrderSuccess; on "200" the list reloads
        // from page 1.
        OkHttpUtils.post().url("https://shop.example/User/UserOrderSuccess").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showSafeToast(e.getMessage() + "id=" + i);
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                        page=1;
                        requestData();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }
    /**
     * 删除订单
     */
    private void reqDeleteOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // Same request and response handling as reqBackOrder, posting "order_id" to the delete
        // endpoint.
        OkHttpUtils.post().url("https://shop.example/User/DeleteOrder").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showSafeToast(e.getMessage() + "id=" + i);
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                        page=1;
                        requestData();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    private void showData() {
        // A null or empty list hides the whole refresh layout and shows the placeholder; for
        // example, zero orders sets the layout to GONE and the placeholder to VISIBLE.
        if(userOrderList.getList()!=null && userOrderList.getList().size()>0){
            mRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        }else{
            mRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消退款
     *
     * @param order_id
     */
    private void cancelTuiKuan(String order_id) {
        // Only a confirmed dialog sends the return request for this order id.
        DiaLogDeleteCart diaLogDeleteCart = new DiaLogDeleteCart(getActivity(), "确定撤销订单?");
        diaLogDeleteCart.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {

            @Override
            public void onClickBack(boolean flag) {
                if (flag) {
                    reqBackOrder(order_id);
                }
            }
        });
        diaLogDeleteCart.show();
    }

    /**
     * 确认收货
     *
     * @param order_id
     */
    private void onUserOrderSuccess(String order_id) {
        // Only a confirmed dialog sends the receipt request for this order id.
        DiaLogDeleteCart diaLogDeleteCart = new DiaLogDeleteCart(getActivity(), "是否确认收货?");
        diaLogDeleteCart.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {

            @Override
            public void onClickBack(boolean flag) {
                if (flag) {
                    reqUserOrderSuccess(order_id);
                }
            }
        });
        diaLogDeleteCart.show();
    }

    /**
     * 微信支付
     *
     * @param payParams
     */
    private void pay(String payParams) {
        // A null or empty parameter string returns without any message.
        if (!TextUtils.isEmpty(payParams)) {
            try {
                JSONObject json = new JSONObject(payParams);
                PayReq req = new PayReq();
                req.appId = "YOUR_WX_APP_ID";
                // Each field comes from a named key; a missing key throws JSONException, and the
                // catch below shows a parameter-error toast.
                req.partnerId = json.getString("partnerId");
                req.prepayId = json.getString("prepayId");
                req.packageValue = json.getString("package");
                req.nonceStr = json.getString("nonceStr");
                req.timeStamp = json.getString("timeStamp");
                String sign = json.getString("sign");
                // With an empty signature a toast is shown and nothing is sent to WeChat.
                if (TextUtils.isEmpty(sign)) {
                    Toast.makeText(getActivity(), "签名失败", Toast.LENGTH_LONG).show();
                } else {
                    req.sign = sign;
                    // Hands the request to the WeChat app; this fragment does not receive the
                    // payment result.
                    api.sendReq(req);
                }
            } catch (Exception e) {
                ToastUtils.showSafeToast("微信支付参数错误");
            }
        }
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // payV2 blocks until the user finishes in the Alipay flow, which is why it runs on
                // this worker thread; true asks the SDK to show its loading view.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map is posted to mHandler so that the toast and the event are handled
                // on the handler's thread, not the worker.
                mHandler.sendMessage(msg);
            }
        };
        //必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * With no Looper argument, the Handler binds to the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showSafeToast("支付成功");
                        // Posted as sticky, so a subscriber that registers later still receives
                        // the event with value 1.
                        EventBus.getDefault().postSticky(new JumpOrderTypeEvent(1));
                    } else {
                        ToastUtils.showSafeToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down restarts from page 1, so the response replaces the current rows.
        page=1;
        requestData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The page number is raised before the request. Returning true tells the layout that
        // loading is under way, and it stays so until endLoadingMore() runs after the response
        // or the failure.
        page+=1;
        requestData();
        return true;
    }

}
