/*
 * Runs the checkout screen for a full-reduction order and then pays for it. On load it chains
 * three requests, each started from the previous response: the default address, then goods priced
 * for that address's province/city/county, then coupons for the goods' real amount. The buy button
 * posts the order with the payment type, coupon, invoice and address, and passes the response to
 * Alipay on a worker thread (type 2) or to WeChat (type 1). The invoice and payment dialogs write
 * the user's choices into fptype, invoice_type and paytype, which the order request reads later.
 * The Alipay result returns through mHandler, which posts sticky events and closes the cart
 * activities whether payment succeeded or not.
 */
package com.melnerix.debao.activity.order;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.activity.mine.AddressListActivity;
import com.melnerix.debao.adapter.JieSuanGoodsListAdapter;
import com.melnerix.debao.alipay.PayResult;
import com.melnerix.debao.bean.Address;
import com.melnerix.debao.bean.Coupon;
import com.melnerix.debao.bean.Invoice;
import com.melnerix.debao.bean.OrderGoods;
import com.melnerix.debao.model.event.JumpOrderTypeEvent;
import com.melnerix.debao.model.event.MessageEvent;
import com.melnerix.debao.utils.AppExistUtils;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.TitleManager;
import com.melnerix.debao.widget.dialog.FaPiaoDiaLog;
import com.melnerix.debao.widget.dialog.MjOrderMxDialog;
import com.melnerix.debao.widget.dialog.PayTypeDiaLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MjJieSuanActivity extends BaseWhiteActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_cs)
    TextView tv_cs;
    @BindView(R.id.tv_xxdz)
    TextView tv_xxdz;

    @BindView(R.id.iv_bianji)
    ImageView iv_bianji;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    @BindView(R.id.tv_fptype)
    TextView tv_fptype;

    @BindView(R.id.tv_paytype)
    TextView tv_paytype;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.tv_dqjs)
    TextView tv_dqjs;
    @BindView(R.id.ll_jms)
    LinearLayout ll_jms;

    /**
     * When non-zero, reqAppSaveOrder sends invoice.getId(), or asks for the invoice while no
     * reqInvoiceDefault response has arrived.
     */
    private int fptype = 0;//0:不开发票
    /**
     * Kept alongside fptype, passed into FaPiaoDiaLog and sent to the invoice lookup; the order
     * request sends fptype, not this value, as its "invoice_type" parameter.
     */
    private int invoice_type = 0;
    /**
     * Set by the default-address response or by the address picker result, and read by the goods
     * request, the header views and the order request.
     */
    Address address;
    Invoice invoice;
    Coupon coupon;
    /**
     * Filled by reqOrderCoupons; reqAppSaveOrder reads the entry at selectCouponindex from it.
     */
    List<Coupon> couponList;
    FaPiaoDiaLog faPiaoDiaLog;

    JieSuanGoodsListAdapter jieSuanGoodsListAdapter;
    OrderGoods orderGoods;
    /**
     * Payment type sent to the server and used to choose the SDK: 1 is WeChat, 2 is Alipay, and 1
     * is the default.
     */
    int paytype = 1;


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_mj_jiesuan;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "结算");
        // Turns off nested scrolling so the goods list does not take part in nested scrolling with
        // its parent.
        recyclerview.setNestedScrollingEnabled(false);
        // Adds this screen to the group that mHandler closes with finishCartAll after a payment
        // attempt.
        ActivityCollector.addCartActivity(this);
        // pay() sends its request through this api, so it must be created and registered before
        // any WeChat order response arrives.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    protected void initData() {
        // First step of the load chain; the goods and coupon requests follow from its response.
        reqAddressDefault();
    }

    @OnClick({R.id.btn_buy, R.id.ll_mx, R.id.iv_bianji, R.id.ll_paytype, R.id.ll_fapiao})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy://购买
                // Alipay orders are sent without checking for the app, while WeChat orders need
                // the WeChat app installed and otherwise only show a toast.
                if (2 == paytype) {
                    reqAppSaveOrder();
                } else if (1 == paytype) {

                    if (AppExistUtils.isWeixinAvilible(MjJieSuanActivity.this)) {
                        reqAppSaveOrder();
                    } else {
                        Toast.makeText(MjJieSuanActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            case R.id.iv_bianji:
                // Request code 200 is matched in onActivityResult, which expects result code 201
                // with the chosen address in the "address" extra.
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("isJiesuan", "isJiesuan");
                startActivityForResult(intent, 200);
                break;
            case R.id.ll_fapiao://开发票
                // The dialog opens with the current selection, so reopening it shows what was
                // chosen last time.
                faPiaoDiaLog = new FaPiaoDiaLog(MjJieSuanActivity.this, fptype, invoice_type);
                faPiaoDiaLog.show();
                faPiaoDiaLog.setOnBackFpTypeListenr(new FaPiaoDiaLog.OnBackFpTypeListenr() {
                    @Override
                    public void onBackFpType(int fptype, int invoice_type, String resultStr) {
                        // The selected types are stored before reqInvoiceDefault runs, because
                        // that request reads both fields as its parameters.
                        MjJieSuanActivity.this.fptype = fptype;
                        MjJieSuanActivity.this.invoice_type = invoice_type;
                        tv_fptype.setText(resultStr);
                        reqInvoiceDefault();
                    }
                });
                // Before the first invoice lookup finishes, invoice is still null here.
                faPiaoDiaLog.showinvoice(invoice);
                break;
            case R.id.ll_mx://明细
                // Does nothing until orderGoods has loaded; an empty string stands for the coupon
                // amount when no coupon is set.
                if (orderGoods == null) return;
                MjOrderMxDialog mjOrderMxDialog = null;
                if (coupon != null) {
                    mjOrderMxDialog = new MjOrderMxDialog(this, orderGoods.getTotal_amount(), coupon.getAmount(),
                            orderGoods.getFreight_amount(), orderGoods.isJoin(), orderGoods.getFull_feduction_amount());
                } else {
                    mjOrderMxDialog = new MjOrderMxDialog(this, orderGoods.getTotal_amount(), "",
                            orderGoods.getFreight_amount(), orderGoods.isJoin(), orderGoods.getFull_feduction_amount());
                }
                mjOrderMxDialog.show();
                break;
            case R.id.ll_paytype:
                // The dialog opens with the current paytype, and its callback replaces both the
                // stored type and the label.
                PayTypeDiaLog payTypeDiaLog = new PayTypeDiaLog(MjJieSuanActivity.this, paytype);
                payTypeDiaLog.show();
                payTypeDiaLog.setOnClickBackTypeListenr(new PayTypeDiaLog.OnClickBackTypeListenr() {
                    @Override
                    public void onClickBackType(int type, String paytypestr) {
                        paytype = type;
                        tv_paytype.setText(paytypestr);
                    }
                });
                break;
        }
    }

    /**
     * Needs address to be set, because its province, city and county are read here; a failed or
     * unparsable response changes nothing, and the coupon request is then not sent.
     */
    private void reqOrderGoods() {
        Map<String, String> map = new HashMap<>();
        map.put("province", address.getProvince());
        map.put("city", address.getCity());
        map.put("county", address.getCounty());
        OkHttpUtils.get().url("https://shop.example/Api/FullReductionOrderGoods")
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    orderGoods = gson.fromJson(json.getString("data"), OrderGoods.class);
                    showGoodData();
                    // Coupons are fetched only after the goods have loaded, because their request
                    // sends the goods' real amount.
                    reqOrderCoupons();//优惠券
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * If the response has no parsable "data", address stays as it was and no goods request
     * follows.
     */
    private void reqAddressDefault() {
        OkHttpUtils.get().url("https://shop.example/User/AddressDefault")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    address = gson.fromJson(json.getString("data"), Address.class);
                    showAddressDefault();
                    reqOrderGoods();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

    }

    private void showAddressDefault() {
        // Shows name and mobile separated by two spaces, and province, city and county each
        // separated by one space.
        tv_name.setText(address.getName() + "  " + address.getMobile());
        tv_cs.setText(address.getProvince() + " " + address.getCity() + " " + address.getCounty());
        tv_xxdz.setText(address.getAddress());
    }

    private void showGoodData() {
        // A new adapter is built on each goods load, so choosing another address replaces the
        // whole list.
        jieSuanGoodsListAdapter = new JieSuanGoodsListAdapter(orderGoods.getList(), MjJieSuanActivity.this);
        recyclerview.setAdapter(jieSuanGoodsListAdapter);

        // Shows the server's real amount with a "￥ " prefix; a value of 99.5 is displayed as "￥
        // 99.5".
        tv_pic.setText("￥ " + orderGoods.getReal_amount());

        // The ll_jms section appears only when the goods response reports isJoin as true.
        if (orderGoods.isJoin()) {
            ll_jms.setVisibility(View.VISIBLE);
        } else {
            ll_jms.setVisibility(View.GONE);
        }
    }

    private void updateRealamount() {

        if (null != coupon) {
            float real = orderGoods.getReal_amount() - Float.parseFloat(coupon.getAmount());
            tv_pic.setText("￥ " + real);
        } else {
            tv_pic.setText("￥ " + orderGoods.getReal_amount());
        }

    }

    private void reqAppSaveOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("payment", "" + paytype);
        // With a non-empty coupon list and selectCouponindex at -1, the coupon keys are left out
        // entirely; with a null or empty list, both are sent as empty strings.
        if (null != couponList && couponList.size() > 0) {
            if (selectCouponindex != -1) {
                map.put("user_coupon_id", couponList.get(selectCouponindex).getId());
                map.put("coupon_id", couponList.get(selectCouponindex).getCoupon_id());
            }
        } else {
            map.put("user_coupon_id", "");
            map.put("coupon_id", "");
        }

        // With an invoice type other than 0 and no invoice loaded yet, or no address, the user is
        // asked for it and nothing is sent.
        if (fptype != 0) {
            if (invoice == null) {
                ToastUtils.showSafeToast("请填写发票信息");
                return;
            }
            // The server receives the invoice record's id, and fptype is sent under the name
            // "invoice_type".
            map.put("invoice", "" + invoice.getId());
            map.put("invoice_type", "" + fptype);
        }
        if (address == null) {
            ToastUtils.showSafeToast("请选择收货地址");
            return;
        }
        // The address check comes after the coupon and invoice checks, so a missing invoice is
        // reported first.
        map.put("address_id", address.getId());

        OkHttpUtils.post().url("https://shop.example/Api/AppFullReductionSaveOrder")
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showSafeToast("" + e.getMessage());
            }

            @Override
            public void onResponse(final String response, int id) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // paytype is read again when the response arrives, not when the order was
                    // sent. For Alipay the order string is the "value" field inside "data"; for
                    // WeChat the whole "data" string goes to pay().
                    if (paytype == 2) {
                        json = new JSONObject(json.getString("data"));
                        final String orderInfo = json.getString("value");
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends, so it runs on its own
                                // thread and hands its result map to mHandler under SDK_PAY_FLAG.
                                PayTask alipay = new PayTask(MjJieSuanActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (paytype == 1) {
                        pay(json.getString("data"));
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }


    /**
     * An empty value does nothing. A missing partnerId, prepayId, package, nonceStr, timeStamp or
     * sign field throws inside the try, and nothing is sent.
     */
    private void pay(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject payValue = new JSONObject(value);
                PayReq payReq = new PayReq();
                payReq.appId = "YOUR_WECHAT_APP_ID";
                payReq.partnerId = payValue.getString("partnerId");
                payReq.prepayId = payValue.getString("prepayId");
                payReq.packageValue = payValue.getString("package");
                payReq.nonceStr = payValue.getString("nonceStr");
                payReq.timeStamp = payValue.getString("timeStamp");
                String sign = payValue.getString("sign");
                // The request is sent only when a non-empty sign came back; otherwise a toast is
                // shown and WeChat is never called.
                if (!TextUtils.isEmpty(sign)) {
                    payReq.sign = sign;
                    api.sendReq(payReq);
                } else {
                    Toast.makeText(MjJieSuanActivity.this, "签名失败", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

            }

        }
    }

    private IWXAPI api;

    /**
     * Any payment type other than 1 requires the Alipay client; without it a toast is shown and the
     * method returns.
     */
    private void checkBoxPay(final int paymentType) {
        try {

            if (!String.valueOf(paymentType).equals("1")) {
                // 检测是否安装支付宝
                if (!checkAliPayInstalled(MjJieSuanActivity.this)) {
                    Toast.makeText(this, "您还未安装支付宝客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

        } catch (Exception e) {
            Toast.makeText(this, "系统异常，请稍候再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only from the invoice dialog's callback, so faPiaoDiaLog is already set when the
     * response refreshes it.
     */
    private void reqInvoiceDefault() {

        final Map<String, String> params = new HashMap();
        params.put("type", fptype + "");
        params.put("invoice_type", invoice_type + "");
        OkHttpUtils.get().url("https://shop.example/Api/InvoiceDefault")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    invoice = gson.fromJson(json.getString("data"), Invoice.class);
                    faPiaoDiaLog.showinvoice(invoice);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

    }

    private void reqOrderCoupons() {
        final Map<String, String> params = new HashMap();
        // The float real amount is sent as text, so 120.0 becomes "120.0".
        params.put("order_amount", orderGoods.getReal_amount() + "");
        OkHttpUtils.get().url("https://shop.example/Api/OrderCoupons")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // Gson builds a list for a Collection type, and couponList can hold it.
                    Type listType = new TypeToken<Collection<Coupon>>() {
                    }.getType();
                    couponList = gson.fromJson(json.getString("data"), listType);

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });


    }

    /**
     * Index into couponList for the coupon sent with the order; -1 means no coupon is sent.
     */
    int selectCouponindex = -1;


    public static boolean checkAliPayInstalled(Context context) {

        // Builds a VIEW intent for the Alipay scheme and asks the package manager to resolve it; a
        // non-null component means some installed app handles the scheme.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    //支付宝支付流程
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private void startPay() {
    }

    private Gson gson = new Gson();

    /**
     * Created while the activity is being constructed on the main thread, so it handles messages
     * there and can show toasts and finish activities.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showSafeToast("支付成功");
                        // Events are sticky so that subscribers registering later still get them;
                        // the order-type event carries 1 after success and 0 otherwise.
                        EventBus.getDefault().postSticky(new JumpOrderTypeEvent(1));
                        EventBus.getDefault().postSticky(new MessageEvent(3));
                        // Closes every registered cart screen, this one included, on both success
                        // and failure.
                        ActivityCollector.finishCartAll();
                    } else {
                        ToastUtils.showSafeToast("支付失败");
                        EventBus.getDefault().postSticky(new JumpOrderTypeEvent(0));
                        EventBus.getDefault().postSticky(new MessageEvent(3));
                        ActivityCollector.finishCartAll();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == 201) {
                // Assumes the picker returns data with an "address" extra whenever it sets result
                // 201; the new address is shown and the goods are repriced for it.
                address = (Address) data
                        .getSerializableExtra("address");
                showAddressDefault();
                reqOrderGoods();
            }
        }
    }
}
