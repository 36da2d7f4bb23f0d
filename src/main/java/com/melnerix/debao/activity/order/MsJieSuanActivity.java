/*
 * Runs a checkout screen that loads its data as a chain of requests. Each request starts from the
 * previous one's response: first the default address, then the order goods priced for that
 * address's province, city and county, then the coupons for the goods' real amount. The user can
 * change the address through AddressListActivity, pick an invoice and a payment type in dialogs,
 * and open a price breakdown dialog. Pressing buy posts the order. For Alipay the reply is paid on
 * a background thread and the result comes back through mHandler; for WeChat the reply becomes a
 * PayReq. The fields address, orderGoods, invoice, couponList and paytype carry state between the
 * network callbacks and the click handler.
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

/**
 * Registers itself with ActivityCollector as a cart activity, so finishCartAll after an Alipay
 * result closes this screen together with the other cart screens.
 */
public class MsJieSuanActivity extends BaseWhiteActivity {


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
    TextView tv_dqjs;//多启几件优惠

    @BindView(R.id.ll_jms)
    LinearLayout ll_jms;//是否参与多启几件优惠


    FaPiaoDiaLog faPiaoDiaLog;
    JieSuanGoodsListAdapter jieSuanGoodsListAdapter;

    /**
     * A value of 0 means no invoice: reqAppSaveOrder adds invoice parameters only when this is
     * non-zero, and reqInvoiceDefault sends it as the "type" parameter.
     */
    private int fptype = 0;//选择默认不开发票
    private int invoice_type = 0;//0不开发票 1个人  2企业
    int paytype = 1;//当前支付类型    1微信  2支付宝
    private Gson gson = new Gson();
    Address address;
    OrderGoods orderGoods;
    /**
     * While this is null, the breakdown dialog gets an empty coupon amount and updateRealamount
     * shows the plain real amount.
     */
    Coupon coupon;//当前选中优惠券
    Invoice invoice;
    List<Coupon> couponList;
    /**
     * A value of -1 means no coupon is chosen; reqAppSaveOrder reads couponList at this index only
     * when it differs from -1.
     */
    int selectCouponindex = -1;

    private IWXAPI api;

    /**
     * Tags the Message that the Alipay thread posts, so handleMessage can tell the payment result
     * apart from other messages.
     */
    private final int SDK_PAY_FLAG = 1;
    private final int SDK_AUTH_FLAG = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread. The payment result is therefore handled there even though payV2 runs on a
     * worker thread, and the toasts, EventBus posts and finishing happen on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Both branches post the same two sticky events and close the cart activities.
                    // Only the JumpOrderTypeEvent argument differs: 1 when the status equals
                    // "9000", 0 for any other status, including null. Sticky posting lets
                    // subscribers that register later still receive the events.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showSafeToast("支付成功");
                        EventBus.getDefault().postSticky(new JumpOrderTypeEvent(1));
                        EventBus.getDefault().postSticky(new MessageEvent(3));
                        ActivityCollector.finishCartAll();
                    } else {
                        ToastUtils.showSafeToast("支付失败");
                        EventBus.getDefault().postSticky(new JumpOrderTypeEvent(0));
                        EventBus.getDefault().postSticky(new MessageEvent(3));
                        ActivityCollector.finishCartAll();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void initViews() {

        new TitleManager(this, "结算");
        recyclerview.setNestedScrollingEnabled(false);

        // Must happen before a payment can finish, so that ActivityCollector.finishCartAll in
        // mHandler also closes this screen.
        ActivityCollector.addCartActivity(this);

        // pay() later sends its PayReq through this api object, so it has to be created and
        // registered before buy can be pressed.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");

    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_mj_jiesuan;
    }

    @Override
    protected void initData() {
        // Starts the load chain. The address response triggers reqOrderGoods, whose response
        // triggers reqOrderCoupons, so the later requests never run when an earlier one fails.
        reqAddressDefault();
    }


    @OnClick({R.id.iv_bianji, R.id.ll_fapiao, R.id.ll_paytype, R.id.btn_buy, R.id.ll_mx})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.iv_bianji:
                // Request code 200 pairs with result code 201 in onActivityResult; the "isJiesuan"
                // extra is passed on to AddressListActivity.
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("isJiesuan", "isJiesuan");
                startActivityForResult(intent, 200);
                break;
            case R.id.ll_fapiao:
                // A new dialog is built on each click, seeded with the current fptype and
                // invoice_type so it shows the last choice. The listener stores the new choice and
                // calls reqInvoiceDefault, which pushes its answer into this same faPiaoDiaLog
                // field.
                faPiaoDiaLog = new FaPiaoDiaLog(this, fptype, invoice_type);
                faPiaoDiaLog.show();
                faPiaoDiaLog.setOnBackFpTypeListenr(new FaPiaoDiaLog.OnBackFpTypeListenr() {
                    @Override
                    public void onBackFpType(int fptype, int invoice_type, String fpTypestring) {
                        MsJieSuanActivity.this.fptype = fptype;
                        MsJieSuanActivity.this.invoice_type = invoice_type;  //设置发票类型
                        tv_fptype.setText(fpTypestring);
                        reqInvoiceDefault();   //请求默认发票头
                    }
                });
                // Passes the invoice fetched last time; until a reqInvoiceDefault response has
                // arrived, the field is still null.
                faPiaoDiaLog.showinvoice(invoice);
                break;
            case R.id.ll_paytype:
                // The dialog starts from the current paytype. The type it returns replaces
                // paytype, which both reqAppSaveOrder and its response callback later read.
                PayTypeDiaLog payTypeDiaLog = new PayTypeDiaLog(this, paytype);
                payTypeDiaLog.show();
                payTypeDiaLog.setOnClickBackTypeListenr(new PayTypeDiaLog.OnClickBackTypeListenr() {
                    @Override
                    public void onClickBackType(int type, String typeName) {
                        paytype = type;    //获取当前支付类型
                        tv_paytype.setText(typeName);
                    }
                });

                break;
            case R.id.btn_buy:

                // Type 2 (Alipay) saves the order at once. Type 1 (WeChat) saves it only if the
                // WeChat app is installed. Any other value does nothing.
                if (2 == paytype) {
                    reqAppSaveOrder();

                } else if (1 == paytype) {
                    if (AppExistUtils.isWeixinAvilible(this)) {
                        //   使用微信支付
                        reqAppSaveOrder();
                    } else {
                        Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.ll_mx:
                MjOrderMxDialog mxDialog;
                // Does nothing until orderGoods has loaded. An empty string is passed as the coupon
                // amount when no coupon is set.
                if (orderGoods == null) return;
                if (coupon != null) {
                    mxDialog = new MjOrderMxDialog(MsJieSuanActivity.this,
                            orderGoods.getTotal_amount(),
                            coupon.getAmount(),
                            orderGoods.getFreight_amount(),
                            orderGoods.isJoin(),
                            orderGoods.getFull_feduction_amount()
                    );
                } else {
                    mxDialog = new MjOrderMxDialog(MsJieSuanActivity.this,
                            orderGoods.getTotal_amount(),
                            "",
                            orderGoods.getFreight_amount(),
                            orderGoods.isJoin(),
                            orderGoods.getFull_feduction_amount()
                    );
                }
                mxDialog.show();
                break;

        }
    }

    /**
     * Called only after address has been assigned, from the default-address response or from
     * onActivityResult. It sends the address's province, city and county as query parameters. On
     * success it replaces orderGoods, redraws the list and price, and then fetches coupons for the
     * new amount. Network errors are ignored.
     */
    private void reqOrderGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("province", address.getProvince());
        params.put("city", address.getCity());
        params.put("county", address.getCounty());

        OkHttpUtils
                .get()
                .url("https://shop.example/Api/SecondsKillOrderGoods")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // If "data" is missing or cannot be parsed, the exception is caught
                            // below, orderGoods keeps its previous value and no coupon request is
                            // made.
                            orderGoods = gson.fromJson(jsonObject.getString("data"), OrderGoods.class);
                            showGoodData();
                            reqOrderCoupons();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * 获取默认地址
     */
    private void reqAddressDefault() {
        // A GET with no parameters. The "data" object becomes the address, which is shown and then
        // used for the goods request.
        OkHttpUtils.get().url("https://shop.example/User/AddressDefault").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    address = gson.fromJson(jsonObject.getString("data"), Address.class);
                    showAddressDefault();
                    reqOrderGoods();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * 显示默认地址
     */
    private void showAddressDefault() {
        // Name and mobile are joined by two spaces; province, city and county by single spaces.
        tv_name.setText(address.getName() + "  " + address.getMobile());
        tv_cs.setText(address.getProvince() + " " + address.getCity() + " " + address.getCounty());
        tv_xxdz.setText(address.getAddress());
    }

    /**
     * Builds a new adapter on each call instead of updating the old one. The price shown is the
     * server's real amount, and ll_jms is visible only when isJoin is true.
     */
    private void showGoodData() {
        jieSuanGoodsListAdapter = new JieSuanGoodsListAdapter(orderGoods.getList(), this);
        recyclerview.setAdapter(jieSuanGoodsListAdapter);
        //设置价格
        tv_pic.setText("￥ " + orderGoods.getReal_amount());

        if (orderGoods.isJoin()) {
            ll_jms.setVisibility(View.VISIBLE);
        } else {
            ll_jms.setVisibility(View.GONE);
        }

    }


    /**
     * Subtracts the coupon amount, parsed as a float, from the real amount. Example: real amount
     * 100.0 and coupon "20" give "￥ 80.0". A coupon amount that is not a number makes parseFloat
     * throw NumberFormatException.
     */
    private void updateRealamount() {
        if (coupon != null) {
            float realAmount = orderGoods.getReal_amount() - Float.parseFloat(coupon.getAmount());
            tv_pic.setText("￥ " + realAmount);
        } else {
            tv_pic.setText("￥ " + orderGoods.getReal_amount());
        }
    }

    //生成订单
    private void reqAppSaveOrder() {
        // paytype is sent as the string "1" or "2" under "payment".
        Map<String, String> params = new HashMap<>();
        params.put("payment", "" + paytype);//1:微信2:支付宝
        // Three cases. A non-empty list with a chosen index sends that coupon's two ids. A
        // non-empty list with index -1 sends no coupon keys. A null or empty list sends both keys
        // with empty values.
        if (couponList != null && couponList.size() > 0) {
            if (selectCouponindex != -1) {
                //优惠券
                params.put("user_coupon_id", couponList.get(selectCouponindex).getId());
                params.put("coupon_id", couponList.get(selectCouponindex).getCoupon_id());
            }
        } else {
            params.put("user_coupon_id", "");
            params.put("coupon_id", "");
        }
        //发票
        if (fptype != 0) {
            if (invoice == null) {
                ToastUtils.showSafeToast("请填写发票信息");
                return;
            }
            params.put("invoice", invoice.getId() + "");
            params.put("invoice_type", fptype + "");//0不开发票 1个人  2企业
        }
        // Until the address has loaded, the user is asked for one and nothing is sent.
        if (address == null) {
            ToastUtils.showSafeToast("请选择收货地址");
            return;
        }
        params.put("address_id", address.getId());

        // A POST to save the order. On a network error the exception message is toasted; a
        // response that cannot be parsed is dropped silently.
        OkHttpUtils
                .post()
                .url("https://shop.example/Api/AppSecondsKillSaveOrder")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast("" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The "data" field is read according to paytype. For 2 it is a JSON
                            // object whose "value" string is the Alipay order info. For 1 the
                            // whole "data" string goes to pay().
                            if (paytype == 2) {
                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                final String orderInfo = data.getString("value");   // 订单信息
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // payV2 runs on this worker thread. Its result map is
                                        // wrapped in a Message tagged SDK_PAY_FLAG and sent to
                                        // mHandler, which handles it on the main thread.
                                        PayTask alipay = new PayTask(MsJieSuanActivity.this);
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
                            } else if (paytype == 1) {
                                pay(jsonObject.getString("data"));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }


    /**
     * Expects a JSON object with the keys partnerId, prepayId, package, nonceStr, timeStamp and
     * sign. If any key is missing, the JSONException is caught and no request is sent. An empty
     * response string does nothing. An empty sign shows a toast instead of calling sendReq.
     */
    private void pay(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                PayReq req = new PayReq();
                req.appId = "YOUR_WX_APP_ID";
                req.partnerId = jsonObject.getString("partnerId");
                req.prepayId = jsonObject.getString("prepayId");
                req.packageValue = jsonObject.getString("package");
                req.nonceStr = jsonObject.getString("nonceStr");
                req.timeStamp = jsonObject.getString("timeStamp");
                String sign = jsonObject.getString("sign");
                if (TextUtils.isEmpty(sign)) {
                    Toast.makeText(MsJieSuanActivity.this, "签名失败", Toast.LENGTH_LONG).show();
                } else {
                    req.sign = sign;
                    api.sendReq(req);
                }

            } catch (Exception ex) {


            }

        }
    }

    private void startPay() {

    }

    /**
     * For any paymentType other than 1, the user must have an app that handles the Alipay URI;
     * otherwise a toast appears and the method returns. For 1 nothing is checked. An exception
     * during the check shows a generic error toast.
     */
    private void checkBoxPay(int paymentType) {
        try {

            if (!String.valueOf(paymentType).equals("1")) {
                if (!checkAliPayInstalled(MsJieSuanActivity.this)) {
                    Toast.makeText(MsJieSuanActivity.this, "您还未安装支付宝客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

        } catch (Exception e) {
            Toast.makeText(MsJieSuanActivity.this, "系统异常，请稍候再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //获取默认开票抬头
    private void reqInvoiceDefault() {
        // Sends fptype as "type" and invoice_type as-is. It is called only from the FaPiaoDiaLog
        // listener, so faPiaoDiaLog is already assigned when the response writes into it.
        Map<String, String> map = new HashMap<>();
        map.put("type", fptype + "");//发票类型 0:普通发票 1:增值发票
        map.put("invoice_type", invoice_type + ""); //0不开发票 1个人  2企业
        OkHttpUtils
                .get()
                .url("https://shop.example/Api/InvoiceDefault")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            invoice = gson.fromJson(jsonObject.getString("data"), Invoice.class);
                            faPiaoDiaLog.showinvoice(invoice);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * Sends the real amount as its float text, for example "99.5". The parsed "data" list replaces
     * couponList on each goods reload, but selectCouponindex is not reset here.
     */
    private void reqOrderCoupons() {
        Map<String, String> map = new HashMap<>();
        map.put("order_amount", orderGoods.getReal_amount() + "");

        OkHttpUtils
                .get()
                .url("https://shop.example/Api/OrderCoupons")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The TypeToken keeps the generic element type, so Gson builds Coupon
                            // objects rather than maps.
                            Type listtype = new TypeToken<Collection<Coupon>>() {
                            }.getType();
                            couponList = gson.fromJson(jsonObject.getString("data"), listtype);
                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 200/201 pair is handled. The chosen address arrives as the serializable
        // "address" extra, and the goods, and through them the coupons, are reloaded because the
        // goods request depends on the region.
        if (requestCode == 200 && resultCode == 201) {
            address = ((Address) data.getSerializableExtra("address"));
            showAddressDefault();
            reqOrderGoods();
        }

    }

    /**
     * 检测支付宝支付是否存在
     *
     * @param context
     * @return
     */
    public static boolean checkAliPayInstalled(Context context) {

        // resolveActivity returns null when no installed activity handles a VIEW intent for this
        // "alipays" URI, so a non-null result means some app can open it.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

}
