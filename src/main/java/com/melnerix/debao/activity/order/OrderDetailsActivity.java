/*
 * Loads one order from the server by the order_id extra, draws its details and shows only the
 * action panels that fit the order's state. initViews reads the extras, sets up a WeChat API
 * instance and calls requestData. Only a response with status "200" replaces userOrderDetailsList,
 * and showData then redraws the labels, panels and goods list. viewclick either opens another
 * screen with ids from the loaded order, or confirms in a dialog and posts to the server,
 * finishing the activity when that post returns "200". Repayment fetches payment parameters from
 * the server and hands them to WeChat through api or to Alipay on a worker thread, whose result
 * returns to the main thread through mHandler.
 */
package com.melnerix.debao.activity.order;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseActivity;
import com.melnerix.debao.activity.goods.CommentSendActivity;
import com.melnerix.debao.activity.goods.GoodsDetailsActivity;
import com.melnerix.debao.adapter.OrderDetailsListAdapter;
import com.melnerix.debao.alipay.PayResult;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.bean.UserOrderDetailsList;
import com.melnerix.debao.utils.AppExistUtils;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.TitleManager;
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

import org.json.JSONObject;

/**
 * Description 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {


    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_coupon_amount)
    TextView tv_coupon_amount;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_express_fee)
    TextView tv_express_fee;
    @BindView(R.id.tv_paytype)
    TextView tv_paytype;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    /**
     * Rebuilt by showData on every successful load, and the goods list click reads its items from
     * here.
     */
    OrderDetailsListAdapter orderDetailsListAdapter;
    /**
     * Stays null until the first "200" response. Every click case that reads it therefore needs a
     * completed load first.
     */
    UserOrderDetailsList userOrderDetailsList;
    @BindView(R.id.btn_qpj)
    TextView btn_qpj;
    @BindView(R.id.btn_zhifu)
    TextView btn_zhifu;
    @BindView(R.id.btn_ckjd)
    TextView btn_ckjd;
    @BindView(R.id.btn_gszz)
    TextView btn_gszz;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.add_time)
    TextView add_time;
    @BindView(R.id.tv_payment_time)
    TextView tv_payment_time;
    @BindView(R.id.tv_peisong)
    TextView tv_peisong;
    @BindView(R.id.btn_sqsh)
    TextView btn_sqsh;
    @BindView(R.id.ll_dfh)
    LinearLayout ll_dfh;
    @BindView(R.id.ll_dsh)
    LinearLayout ll_dsh;
    @BindView(R.id.ll_sh)
    LinearLayout ll_sh;
    @BindView(R.id.ll_ckwl)
    LinearLayout ll_ckwl;
    @BindView(R.id.ll_dfk)
    LinearLayout ll_dfk;
    @BindView(R.id.tv_fuzhi)
    TextView tv_fuzhi;
    /**
     * Created and registered in initViews. pay() uses it to send the WeChat request.
     */
    private IWXAPI api;
    /**
     * Taken from the launch intent and never changed. requestData and the btn_ckjd case use it,
     * while the other actions use the id returned by the server.
     */
    private String order_id;

    @Override
    protected int getContentResourseId() {
        // Layout that must hold every id bound above and listed in viewclick's @OnClick.
        return R.layout.activity_orderdetails;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "订单详情");
        ActivityCollector.addCartActivity(this);
        // The caller must pass extras carrying order_id. With no extras at all, getExtras returns
        // null and the next line throws. A missing status key leaves status null, so the first
        // draw relies only on the server's title.
        Bundle extras = getIntent().getExtras();
        order_id = extras.getString("order_id");
        status = extras.getString("status");

        // Created with a null app id and then registered with the id. pay() sets the same id on
        // each PayReq, so the two values must stay equal.
        api = WXAPIFactory.createWXAPI(OrderDetailsActivity.this, null);
        api.registerApp("YOUR_WX_APP_ID");
        // Runs after api is ready, so a pay click after the load always finds api set.
        requestData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The detail is reloaded on return from the pay, review, after-sale and logistics screens,
        // so status and buttons match the server; the launch status no longer applies.
        status = null;
        requestData();
    }

    /**
     * Fetches the order by order_id with a GET. It is also called again from onRestart, so each
     * return to this screen rebuilds the whole view from fresh data.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", order_id);
        OkHttpUtils.get().url("https://api.shop.example/User/UserOrderDetails").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showSafeToast(e.getMessage() + "");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "200" replaces the data and redraws. Any other status, a parse
                    // failure or a network error leaves the previous screen unchanged; the last two
                    // are shown as a toast.
                    if (jsonObject.getString("status").equals("200")) {
                        Gson gson = new Gson();
                        userOrderDetailsList = gson.fromJson(jsonObject.getString("data"), UserOrderDetailsList.class);
                        // showData runs inside this try block. A null consignee or status title in
                        // the data therefore throws, is caught below and ends as a toast with the
                        // screen only partly redrawn.
                        showData();
                    }
                } catch (Exception e) {
                    ToastUtils.showSafeToast(e.getMessage() + "");
                }
            }
        });
    }

    /**
     * Posts order_id after the user confirms in cancelTuiKuan. A "200" shows the server message
     * and closes the screen. Any other status, or a body that is not JSON, gives no feedback.
     */
    private void reqBackOrder(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", id);
        OkHttpUtils.post().url("https://api.shop.example/User/BackOrder").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // In this callback id is the callback's request id, which shadows the parameter,
                // so the toast shows that number rather than the order id.
                ToastUtils.showSafeToast(e.getMessage() + "id=" + id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                        finish();
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                }
            }
        });
    }

    /**
     * Asks the server to start a new payment of order id by the chosen type. A "404" only shows
     * the server message, and every other status is treated as success.
     */
    private void reqUserOrderAppAgainPayment(String id, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("payment", type);
        OkHttpUtils.post().url("https://api.shop.example/User/UserOrderAppAgainPayment").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showSafeToast(e.getMessage() + "id=" + id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("404".equals(jsonObject.getString("status"))) {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                    } else {
                        // The two types read data in different shapes. For "2", data is a JSON
                        // string whose value field is handed to alipay. For "1", the whole data
                        // string goes to pay. Any other type does nothing.
                        if ("2".equals(type)) {
                            JSONObject data = new JSONObject(jsonObject.getString("data"));
                            alipay(data.getString("value"));
                        } else if ("1".equals(type)) {
                            pay(jsonObject.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                }
            }
        });
    }

    /**
     * Builds a WeChat PayReq from the server JSON. An empty result does nothing. A missing key
     * throws inside the try and shows the parameter-error toast, and an empty sign shows a toast
     * without sending.
     */
    private void pay(String result) {
        if (!TextUtils.isEmpty(result)) {
            PayReq request = new PayReq();
            try {
                JSONObject payJson = new JSONObject(result);
                // partnerId, prepayId, package, nonceStr, timeStamp and sign must all be present
                // in the JSON.
                request.appId = "YOUR_WX_APP_ID";
                request.partnerId = payJson.getString("partnerId");
                request.prepayId = payJson.getString("prepayId");
                request.packageValue = payJson.getString("package");
                request.nonceStr = payJson.getString("nonceStr");
                request.timeStamp = payJson.getString("timeStamp");
                String sign = payJson.getString("sign");
                if (TextUtils.isEmpty(sign)) {
                    Toast.makeText(OrderDetailsActivity.this, "签名失败", Toast.LENGTH_LONG).show();
                } else {
                    request.sign = sign;
                    api.sendReq(request);
                }
            } catch (Exception e) {
                ToastUtils.showSafeToast("微信支付参数错误");
            }
        }
    }

    /**
     * Runs the Alipay payV2 call on its own thread. The result map goes back as msg.obj under
     * SDK_PAY_FLAG, and mHandler shows the outcome.
     */
    private void alipay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Posts the order id under the key "id" after the cancel-order dialog is confirmed. The
     * response is handled the same way as in reqBackOrder.
     */
    private void reqUserOrderClear(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        OkHttpUtils.post().url("https://api.shop.example/User/UserOrderClear").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showSafeToast(e.getMessage() + "id=" + id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                        finish();
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                }
            }
        });
    }

    /**
     * Posts under the key "order_id", not "id" as reqUserOrderClear does, so the two endpoints
     * need different parameter names.
     */
    private void reqDeleteOrder(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", id);
        OkHttpUtils.post().url("https://api.shop.example/User/DeleteOrder").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showSafeToast(e.getMessage() + "id=" + id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                        finish();
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                }
            }
        });
    }

    /**
     * Posts under the key "id" after the confirm-receipt dialog. A "200" closes the screen, and
     * onRestart then reloads the caller's own data, not this one.
     */
    private void reqUserOrderSuccess(String order_id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", order_id);
        OkHttpUtils.post().url("https://api.shop.example/User/UserOrderSuccess").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showSafeToast(e.getMessage() + "id=" + id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                        finish();
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                }

            }
        });
    }

    /**
     * Every id in this list needs a matching case below. btn_sqsh1 and btn_sqsh share one case, so
     * both open the same after-sale screen.
     */
    @OnClick({R.id.btn_zhifu, R.id.tv_fuzhi, R.id.btn_qpj, R.id.btn_sqsh, R.id.btn_ckjd, R.id.btn_gszz, R.id.btn_sqsh1, R.id.btn_qrsh, R.id.btn_qxdd, R.id.ll_ckwl, R.id.btn_cancel})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.btn_qpj:
                Intent intent = new Intent(this, CommentSendActivity.class);
                intent.putExtra("order_id", userOrderDetailsList.getId());
                startActivity(intent);
                break;
            case R.id.btn_zhifu:
                // The dialog opens with the order's current payment type. Only type "2" and type
                // "1" lead to a request, and "1" does so only when WeChat is installed; any other
                // type is dropped silently.
                String payment = userOrderDetailsList.getPayment();
                PayTypeSelectDiaLog payTypeSelectDiaLog = new PayTypeSelectDiaLog(OrderDetailsActivity.this, payment);
                payTypeSelectDiaLog.show();
                payTypeSelectDiaLog.setOnClickBackTypeListenr(new PayTypeSelectDiaLog.OnClickBackTypeListenr() {
                    @Override
                    public void onClickBackType(String type) {
                        String id = userOrderDetailsList.getId();
                        if ("2".equals(type)) {
                            reqUserOrderAppAgainPayment(id, type);
                        } else if ("1".equals(type)) {
                            if (AppExistUtils.isWeixinAvilible(OrderDetailsActivity.this)) {
                                reqUserOrderAppAgainPayment(id, type);
                            } else {
                                Toast.makeText(OrderDetailsActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
            case R.id.btn_ckjd:
                // Uses order_id from the launch intent, unlike the cases around it, which use the
                // server's id.
                startActivity(new Intent(this, ShenQingTuihuoDetailActivity.class).putExtra("order_id", order_id));
                break;
            case R.id.btn_gszz:
                // Passes the order number and mobile from the loaded order. The button is only
                // visible when payment is neither "1" nor "2".
                startActivity(new Intent(this, RemittanceActivity.class).putExtra("order_no", userOrderDetailsList.getOrder_no()).putExtra("phone", userOrderDetailsList.getMobile()));
                break;
            case R.id.btn_sqsh1:
            case R.id.btn_sqsh:
                startActivity(new Intent(this, ShenQingshActivity.class).putExtra("order_id", userOrderDetailsList.getId()).putExtra("amount", userOrderDetailsList.getReal_amount()));
                break;
            case R.id.ll_ckwl:
                startActivity(new Intent(this, OrderExpressActivity.class).putExtra("order_no", userOrderDetailsList.getOrder_no()));
                break;
            case R.id.btn_qrsh:
                onUserOrderSuccess(userOrderDetailsList.getId());
                break;
            case R.id.btn_cancel:
                cancelTuiKuan(userOrderDetailsList.getId());
                break;
            case R.id.btn_qxdd:
                DiaLogDeleteCart deleteCart = new DiaLogDeleteCart(OrderDetailsActivity.this, "是否取消订单");
                deleteCart.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {
                    @Override
                    public void onClickBack(boolean confirm) {
                        if (confirm) {
                            reqUserOrderClear(userOrderDetailsList.getId());
                        }
                    }
                });
                deleteCart.show();
                break;
            case R.id.tv_fuzhi:
                // Copies whatever showData last wrote into tv_order_no. Before the first load that
                // is the layout's own text.
                copy(tv_order_no.getText().toString());
                ToastUtils.showSafeToast(this, "内容已复制");
                break;
        }
    }

    /**
     * Shows a confirm dialog. Only a positive answer posts the request, so dismissing it changes
     * nothing.
     */
    private void cancelTuiKuan(String order_id) {
        DiaLogDeleteCart deleteCart = new DiaLogDeleteCart(OrderDetailsActivity.this, "确定撤销订单?");
        deleteCart.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {
            @Override
            public void onClickBack(boolean confirm) {
                if (confirm) {
                    reqBackOrder(order_id);
                }
            }
        });
        deleteCart.show();
    }

    /**
     * Works the same way as cancelTuiKuan, but the confirmed action is reqUserOrderSuccess.
     */
    private void onUserOrderSuccess(String order_id) {
        DiaLogDeleteCart deleteCart = new DiaLogDeleteCart(OrderDetailsActivity.this, "是否确认收货?");
        deleteCart.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {
            @Override
            public void onClickBack(boolean confirm) {
                if (confirm) {
                    reqUserOrderSuccess(order_id);
                }
            }
        });
        deleteCart.show();
    }

    /**
     * Starts as "1", is overwritten by the intent extra in initViews and is set to null in
     * onRestart. It is read only in showData's panel choice.
     */
    private String status = "1";

    /**
     * Rewrites every label and sets the visibility of every panel on each call, so a reload never
     * keeps state from the previous draw.
     */
    private void showData() {
        tv_status.setText(userOrderDetailsList.getStatus_title());
        tv_name.setText(userOrderDetailsList.getConsignee().getName());
        tv_phone.setText(userOrderDetailsList.getConsignee().getMobile());
        tv_address.setText(userOrderDetailsList.getConsignee().getAddress());
        // The amount and coupon are shown as the server gives them after the ￥ sign. An amount of
        // 99.00 shows as ￥99.00.
        tv_amount.setText("￥" + userOrderDetailsList.getAmount());
        tv_coupon_amount.setText("￥" + userOrderDetailsList.getCoupon_amount());
        tv_order_no.setText(userOrderDetailsList.getOrder_no());
        add_time.setText(userOrderDetailsList.getAdd_time());
        tv_payment_time.setText(userOrderDetailsList.getPayment_time());
        // Freight shows "运费到付" only when a login user is present and isIs_join is true. Otherwise the
        // numeric express fee is shown.
        if (BaseApplication.getInstance().getLoginUser() != null) {
            if (BaseApplication.getInstance().getLoginUser().isIs_join()) {
                tv_express_fee.setText("运费到付");
            } else {

                tv_express_fee.setText("￥" + userOrderDetailsList.getExpress_fee());
            }
        } else {
            tv_express_fee.setText("￥" + userOrderDetailsList.getExpress_fee());
        }
        tv_peisong.setText("配送方式(" + userOrderDetailsList.getExpress() + ")");
        // Both payment buttons are reset before the branch below. With payment "1" or "2", pay
        // stays visible. With any other value, null included, it is replaced by the
        // company-transfer button.
        btn_zhifu.setVisibility(View.VISIBLE);
        btn_gszz.setVisibility(View.GONE);
        if ("1".equals(userOrderDetailsList.getPayment())) {
            tv_paytype.setText("微信支付");
        } else if ("2".equals(userOrderDetailsList.getPayment())) {
            tv_paytype.setText("支付宝");
        } else {
            tv_paytype.setText("公司转账");
            btn_zhifu.setVisibility(View.GONE);
            btn_gszz.setVisibility(View.VISIBLE);
        }
        // Every panel is hidden first, so only the branch below shows one. A status code other
        // than those listed leaves every panel hidden.
        ll_ckwl.setVisibility(View.GONE);
        ll_dfh.setVisibility(View.GONE);
        ll_dsh.setVisibility(View.GONE);
        btn_qpj.setVisibility(View.GONE);
        ll_sh.setVisibility(View.GONE);
        ll_dfk.setVisibility(View.GONE);
        // The pending-payment panel is shown when either the server's status title is "待付款" or the
        // status passed in the intent is "1" (on the first load only, see onRestart). Only when
        // neither holds does the server status code pick the panel: "3" shows ll_dfh, "2" shows
        // ll_dsh with logistics, "4" shows the review button with logistics, "6" or "7" shows ll_sh
        // with logistics, and "8" shows logistics only.
        if (userOrderDetailsList.getStatus_title().equals("待付款") || "1".equals(status)) {
            ll_dfk.setVisibility(View.VISIBLE);
        } else {
            if ("3".equals(userOrderDetailsList.getStatus())) {
                ll_dfh.setVisibility(View.VISIBLE);
            } else if ("2".equals(userOrderDetailsList.getStatus())) {
                ll_dsh.setVisibility(View.VISIBLE);
                ll_ckwl.setVisibility(View.VISIBLE);
            } else if ("4".equals(userOrderDetailsList.getStatus())) {
                btn_qpj.setVisibility(View.VISIBLE);
                ll_ckwl.setVisibility(View.VISIBLE);
            } else if ("6".equals(userOrderDetailsList.getStatus()) || "7".equals(userOrderDetailsList.getStatus())) {
                ll_sh.setVisibility(View.VISIBLE);
                ll_ckwl.setVisibility(View.VISIBLE);
            } else if ("8".equals(userOrderDetailsList.getStatus())) {
                ll_ckwl.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is built on each load from that load's goods list, so the item click below
        // always indexes the current data.
        orderDetailsListAdapter = new OrderDetailsListAdapter(userOrderDetailsList.getGoods(), this);
        recyclerview.setAdapter(orderDetailsListAdapter);
        orderDetailsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean item = orderDetailsListAdapter.getData().get(position);
                Intent intent = new Intent(OrderDetailsActivity.this, GoodsDetailsActivity.class);
                // The id is joined with an empty string, so the extra is always a String whatever
                // type getId returns.
                intent.putExtra("goodsId", item.getId() + "");
                startActivity(intent);
            }
        });
    }

    //复制文本到剪贴板
    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is given a null label and holds only the plain text.
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
    }

    /**
     * Message code that links the Alipay thread's message to its case in mHandler, so both must
     * use the same value.
     */
    private final int SDK_PAY_FLAG = 1;

    private final int SDK_AUTH_FLAG = 2;
    /**
     * Built during construction on the main thread with the no-argument constructor. It therefore
     * handles messages on the main looper, where the toasts below can be shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned, placed there by alipay.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showSafeToast("支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is a fixed green with dark text. The navigation bar is white with dark
        // icons.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor("#3eb586")
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with addCartActivity in initViews, so this activity is not left in
        // ActivityCollector after it is destroyed.
        ActivityCollector.removeCartActivity(this);
    }
}
