/*
 * Runs the checkout screen. When data loads it fetches the default delivery address, then the
 * goods and amounts for that address's province, city and county, then the coupons for the
 * resulting real amount, each request started from the previous one's success callback. The user
 * then picks a coupon, an invoice and a payment type, which only update fields; the buy button
 * posts them with the address to save the order. The reply goes to the Alipay SDK on a worker
 * thread, with its result returned through mHandler, or to the WeChat API as a PayReq, or for
 * other payment values to RemittanceActivity.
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
import com.melnerix.debao.widget.dialog.JieSuanCouponDiaLog;
import com.melnerix.debao.widget.dialog.OrderMxDialog;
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
 * Joins the cart group in ActivityCollector, so the finishCartAll call after an Alipay result
 * closes this screen along with the rest of that group.
 */
public class JieSuanActivity extends BaseWhiteActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_cs)
    TextView tv_cs;
    @BindView(R.id.tv_xxdz)
    TextView tv_xxdz;
    @BindView(R.id.iv_bianji)
    ImageView iv_bianji;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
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
     * Replaced with a new instance each time showGoodData runs.
     */
    JieSuanGoodsListAdapter jieSuanGoodsListAdapter;

    /**
     * Null until the default-address reply arrives or an address is picked in AddressListActivity;
     * reqOrderGoods reads its region, and reqAppSaveOrder stops with a toast while it is null.
     */
    Address address;
    /**
     * Null until reqOrderGoods succeeds; the detail click returns early while it is null, and the
     * coupon request starts only after it has been assigned.
     */
    OrderGoods orderGoods;
    private IWXAPI api;

    /**
     * 0 means no invoice; any other value makes reqAppSaveOrder require a loaded invoice and send
     * this value under the invoice_type key, while reqInvoiceDefault sends it as type.
     */
    private int fptype = 0;
    /**
     * Starts at 1; passed to the invoice dialog and to reqInvoiceDefault, but not sent with the
     * order itself.
     */
    private int invoice_type = 1;
    /**
     * Kept so the invoice replies from reqInvoiceDefault and onActivityResult can be shown in it;
     * both dereference it, so they depend on an ll_fapiao click having created it first.
     */
    FaPiaoDiaLog faPiaoDiaLog;
    Invoice invoice;
    /**
     * Any value other than 1 or 2 that the payment dialog returns takes the remittance branch of
     * the save-order reply.
     */
    int paytype = 1;//1微信支付 2支付宝支付
    private Gson gson = new Gson();

    @Override
    protected void initViews() {


        new TitleManager(this, "结算");

        // Nested scrolling is turned off so the list hands scroll gestures to the page that
        // contains it.
        recyclerview.setNestedScrollingEnabled(false);

        ActivityCollector.addCartActivity(this);

        // pay() puts the same app id into each PayReq it sends through this instance.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initData() {

        // Only the first link of the chain starts here; goods and coupons follow from its success
        // callback.
        reqAddressDefault();
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_jiesuan;
    }


    /**
     * Every bound view funnels into this one handler and is told apart by id.
     */
    @OnClick({R.id.ll_fapiao, R.id.ll_coupon, R.id.ll_paytype, R.id.btn_buy,R.id.ll_mx,R.id.iv_bianji})
    public void viewclick(View view) {

        switch (view.getId()) {


            case R.id.btn_buy:

                // Only the WeChat choice checks for an installed client before saving; Alipay and
                // any other payment value go straight to reqAppSaveOrder.
                if (2 == paytype) {
                    reqAppSaveOrder();
                } else if (1 == paytype) {
                    if (AppExistUtils.isWeixinAvilible(JieSuanActivity.this)) {
                        reqAppSaveOrder();
                    } else {
                        Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    reqAppSaveOrder();
                }

                break;

            case R.id.iv_bianji:

                // Request code 200 is matched in onActivityResult together with result code 201
                // and an address extra; the isJiesuan extra is passed as given.
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("isJiesuan","isJiesuan");
                startActivityForResult(intent, 200);

                break;

            case R.id.ll_coupon:

                // Nothing opens while coupons are still loading, failed to load, or came back
                // empty.
                if (couponList == null || couponList.size() <= 0) {
                    return;
                }
                // The current index is handed in so the dialog can show the existing choice; the
                // dialog reports -1 when the user clears it.
                JieSuanCouponDiaLog jieSuanCouponDiaLog = new JieSuanCouponDiaLog(this, couponList, selectCouponindex);
                jieSuanCouponDiaLog.show();
                jieSuanCouponDiaLog.setonBackCouponListenr(new JieSuanCouponDiaLog.OnBackCouponListenr() {
                    @Override
                    public void onBackCoupon(int couponindex) {
                        selectCouponindex = couponindex;
                        // For example, index 2 shows the third coupon's title and makes it the
                        // applied coupon, while -1 restores the placeholder label and drops the
                        // coupon; the amount is recomputed in both cases.
                        if (-1 != selectCouponindex) {
                            tv_coupon.setText(couponList.get(selectCouponindex).getTitle());
                            coupon = couponList.get(selectCouponindex);
                        } else {
                            tv_coupon.setText("使用优惠券");
                            coupon = null;
                        }

                        //更新付款金额
                        updateRealamount();
                    }
                });
                break;

            case R.id.ll_fapiao:

                // Seeded with the current fptype and invoice_type. A choice stores both, shows the
                // dialog's label and fetches the matching default invoice, which reqInvoiceDefault
                // pushes back into this same dialog.
                faPiaoDiaLog = new FaPiaoDiaLog(this, fptype, invoice_type);
                faPiaoDiaLog.show();
                faPiaoDiaLog.setOnBackFpTypeListenr(new FaPiaoDiaLog.OnBackFpTypeListenr() {
                    @Override
                    public void onBackFpType(int fptype, int invoice_type, String fptest) {

                        JieSuanActivity.this.fptype = fptype;
                        JieSuanActivity.this.invoice_type = invoice_type;

                        tv_fptype.setText(fptest);

                        reqInvoiceDefault();
                    }
                });


                // Shows whichever invoice is already held, possibly null, before any new one is
                // fetched.
                faPiaoDiaLog.showinvoice(invoice);

                break;

            case R.id.ll_paytype:


                PayTypeDiaLog payTypeDiaLog = new PayTypeDiaLog(JieSuanActivity.this, paytype);
                payTypeDiaLog.show();
                payTypeDiaLog.setOnClickBackTypeListenr(new PayTypeDiaLog.OnClickBackTypeListenr() {
                    @Override
                    public void onClickBackType(int paytype, String paytest) {

                        // Only the field and label change here; the payment value is read when the
                        // order is saved and again when its reply arrives.
                        JieSuanActivity.this.paytype = paytype;
                        tv_paytype.setText(paytest);
                    }
                });

                break;


            case R.id.ll_mx:

                // The detail dialog receives the coupon amount as a string, or an empty string
                // when no coupon is applied.
                if (orderGoods == null) return;
                OrderMxDialog orderMxDialog=null;
                if(coupon!=null)
                     orderMxDialog = new OrderMxDialog(this, orderGoods.getTotal_amount(), coupon.getAmount(), orderGoods.getFreight_amount(), orderGoods.isJoin());
                else
                    orderMxDialog = new OrderMxDialog(this, orderGoods.getTotal_amount(), "", orderGoods.getFreight_amount(), orderGoods.isJoin());

                orderMxDialog.show();
                break;
        }
    }


    /**
     * Needs address to be set, since its province, city and county are the request parameters. A
     * reply is parsed from its data field into orderGoods. A network error or an unparsable reply
     * is dropped without touching the screen and without requesting coupons.
     */
    private void reqOrderGoods() {

        Map<String, String> map = new HashMap<>();
        map.put("province", address.getProvince());
        map.put("city", address.getCity());
        map.put("county", address.getCounty());
        OkHttpUtils.post()
                .url("https://shop.example/Api/OrderGoods")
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
                            orderGoods = gson.fromJson(jsonObject.getString("data"), OrderGoods.class);
                            // A coupon chosen for the earlier goods is dropped with their list.
                            selectCouponindex = -1;
                            coupon = null;
                            tv_coupon.setText("");
                            showGoodData();

                            // Started only after orderGoods is assigned, because the coupon
                            // request sends its real amount.
                            reqOrderCoupons();

                        } catch (Exception e) {

                            e.getMessage();
                        }
                    }


                });


    }


    /**
     * Reads the default address from the reply's data field and shows it before loading goods for
     * it; a failed request ends the chain here.
     */
    private void reqAddressDefault() {

        OkHttpUtils.get()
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
                            address = gson.fromJson(jsonObject.getString("data"), Address.class);
                            showAddressDefault();

                            //请求商品明细
                            reqOrderGoods();

                        } catch (Exception e) {

                            e.getMessage();
                        }
                    }


                });


    }


    /**
     * Fills the three address lines. Name and mobile are separated by two spaces; province A, city
     * B and county C show as "A B C".
     */
    private void showAddressDefault() {


        tv_name.setText(address.getName() + "  " + address.getMobile());
        tv_cs.setText(address.getProvince() + " " + address.getCity() + " " + address.getCounty());
        tv_xxdz.setText(address.getAddress());

    }


    /**
     * Shows the server's real amount without any coupon, and shows ll_jms only for an order whose
     * isJoin flag is set.
     */
    private void showGoodData() {


        //设置RecyclerView
        jieSuanGoodsListAdapter = new JieSuanGoodsListAdapter(orderGoods.getList(), this);
        recyclerview.setAdapter(jieSuanGoodsListAdapter);

        //设置付款金额
        tv_pic.setText("￥ " + orderGoods.getReal_amount());


        //加盟商订单显示 ll_jms
        if (orderGoods.isJoin()) {
            ll_jms.setVisibility(View.VISIBLE);
        } else {
            ll_jms.setVisibility(View.GONE);
        }
    }


    /**
     * The coupon applied to the displayed price; null when none is selected.
     */
    Coupon coupon;

    /**
     * Recomputes only the displayed price: a real amount of 100.0 with a coupon amount of "20"
     * shows "￥ 80.0", and without a coupon the real amount is shown unchanged. The server receives
     * the coupon ids, not this number.
     */
    private void updateRealamount() {
        if (coupon != null) {
            float realPric = orderGoods.getReal_amount() - Float.parseFloat(coupon.getAmount());
            tv_pic.setText("￥ " + realPric);
        } else {
            //设置原始付款金额
            tv_pic.setText("￥ " + orderGoods.getReal_amount());
        }

    }


    /**
     * Collects payment type, coupon ids, invoice and address into the save-order request. The
     * invoice is checked before the address, so each tap shows at most one toast.
     */
    private void reqAppSaveOrder() {

        Map<String, String> map = new HashMap<>();
        map.put("payment", paytype + "");
        // Three cases: with coupons loaded and one selected, both ids are sent; with coupons
        // loaded and none selected, neither key is sent; with no coupon list or an empty one, both
        // keys are sent as empty strings.
        if (couponList != null && couponList.size() > 0) {
            if (selectCouponindex != -1) {
                map.put("user_coupon_id", couponList.get(selectCouponindex).getId());
                map.put("coupon_id", couponList.get(selectCouponindex).getCoupon_id());
            }

        } else {
            map.put("user_coupon_id", "");
            map.put("coupon_id", "");
        }

        // A nonzero fptype means an invoice was requested; until reqInvoiceDefault or
        // onActivityResult has loaded one, the user is asked for it and nothing is sent.
        if (fptype != 0) {
            if (invoice == null) {
                ToastUtils.showSafeToast("请填写发票信息");
                return;
            }
            map.put("invoice", "" + invoice.getId());
            map.put("invoice_type", fptype + "");
        }
        if (address == null) {
            ToastUtils.showSafeToast("请选择收货地址");
            return;
        }
        map.put("address_id", address.getId());
        OkHttpUtils.post()
                .url("https://shop.example/Api/AppSaveOrder")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // Network failures show a toast with the exception message; the reply branch
                    // reads paytype as it is when the reply arrives.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast("" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {


                            JSONObject jsonObject = new JSONObject(response);

                            if (paytype == 2) {
                                // For Alipay the data field is itself a JSON string, and its value
                                // entry is the order string handed to payV2.
                                JSONObject jsonInfo = new JSONObject(jsonObject.getString("data"));
                                final String orderInfo = jsonInfo.getString("value");   // 订单信息
                                // payV2 blocks until the payment finishes, so it runs on a new
                                // thread, and its result map is posted to mHandler for handling on
                                // the main thread.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(JieSuanActivity.this);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                // 在子线程中调起支付宝支付
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();

                            } else if (paytype == 1) {

                                // For WeChat the raw data string carries the signed prepay fields
                                // that pay() copies into a PayReq.
                                pay(jsonObject.getString("data"));
                            }
                            else {
                                // For other payment types only a payment_id of "1" leads on,
                                // opening RemittanceActivity with the order number and mobile and
                                // closing checkout; any other id leaves the screen as it is.
                                JSONObject data = new JSONObject(jsonObject.getString("data"));

                                String payment_id = data.optString("payment_id");
                                if("1".equals(payment_id)){
                                    startActivity(new Intent(JieSuanActivity.this, RemittanceActivity.class).putExtra("order_no",data.optString("order_no")).putExtra("phone",data.optString("mobile")));
                                    finish();

                                }

                            }

                        } catch (Exception e) {

                            e.getMessage();
                        }
                    }


                });


    }

    /**
     * Message code that mHandler matches for Alipay results; other codes fall through to default.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * Created during construction, so it is bound to the main thread's looper and runs
     * handleMessage there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Both outcomes post the same sticky MessageEvent and close the cart group;
                    // only the JumpOrderTypeEvent differs, with 1 on success and 0 otherwise.
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //跳转支付结果界面
                        ToastUtils.showSafeToast("支付成功");
                        EventBus.getDefault().postSticky(new JumpOrderTypeEvent(1));
                        EventBus.getDefault().postSticky(new MessageEvent(3));
                        ActivityCollector.finishCartAll();
                    } else {
                        ToastUtils.showSafeToast("支付失败");
                        //跳转支付结果界面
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

    private void startPay(){
    }

    /**
     * Copies the prepay fields from the reply into a PayReq and sends it through api. An empty
     * string sends nothing. A missing key makes getString throw a JSONException, which is caught,
     * so no request goes out. An empty sign only shows a toast.
     */
    private void pay(String jsonStr) {

        if (!TextUtils.isEmpty(jsonStr)) {

            try {
                JSONObject jsonObject = new JSONObject(jsonStr);

                PayReq req = new PayReq();
                // Must match the id registered in initViews.
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = jsonObject.getString("partnerId");
                req.prepayId = jsonObject.getString("prepayId");
                req.packageValue = jsonObject.getString("package");
                req.nonceStr = jsonObject.getString("nonceStr");
                req.timeStamp = jsonObject.getString("timeStamp");
                String sign = jsonObject.getString("sign");
                if (TextUtils.isEmpty(sign)) {
                    Toast.makeText(this, "签名失败", Toast.LENGTH_LONG).show();
                } else {
                    req.sign = sign;
                    api.sendReq(req);
                }
            } catch (Exception e) {

            }


        }

    }


    /**
     * Returns at once for type 1. For any other type it only shows a toast when no app handles the
     * Alipay link, and it returns no result to the caller.
     */
    private void checkBoxPay(int type) {


        try {
            if (String.valueOf(type).equals("1")) {
                return;
            }
            if (!checkAliPayInstalled(this)) {
                Toast.makeText(this, "您还未安装支付宝客户端", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, "系统异常，请稍候再试！", Toast.LENGTH_SHORT).show();
            return;
        }

    }


    /**
     * Requests the default invoice for the current fptype and invoice_type and shows it in
     * faPiaoDiaLog. It is called from that dialog's callback, so the dialog exists by then. A
     * failed request keeps the previous invoice.
     */
    private void reqInvoiceDefault() {

        Map<String, String> map = new HashMap<>();
        map.put("type", fptype + "");
        map.put("invoice_type", invoice_type + "");

        OkHttpUtils.get()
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
                            //获取更新invoice_id
                            faPiaoDiaLog.showinvoice(invoice);

                        } catch (Exception e) {

                            e.getMessage();
                        }
                    }


                });
    }


    /**
     * Null until reqOrderCoupons answers; an empty list means the order has no coupons to offer.
     */
    List<Coupon> couponList;

    /**
     * Builds a view intent for the alipays scheme and asks the package manager whether any
     * activity resolves it; a non-null component means an installed app can handle it.
     */
    public static boolean checkAliPayInstalled(Context context) {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * Sends the goods' real amount as order_amount, so 99.5 goes out as "99.5", and reads the
     * reply's data array into couponList.
     */
    private void reqOrderCoupons() {

        Map<String, String> map = new HashMap<>();
        map.put("order_amount", orderGoods.getReal_amount() + "");
        OkHttpUtils.get()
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
                            // Gson builds an ArrayList for a Collection type, which is why the
                            // result can be held in the List field.
                            Type type = new TypeToken<Collection<Coupon>>() {
                            }.getType();
                            couponList = gson.fromJson(jsonObject.getString("data"), type);
                            // Only the empty case changes the label; when coupons are available it
                            // keeps the empty text set when the goods loaded.
                            if (couponList == null || couponList.size() == 0) {
                                tv_coupon.setText("暂无优惠券");
                            }

                        } catch (Exception e) {

                            e.getMessage();
                        }
                    }


                });

    }


    /**
     * Index into couponList of the chosen coupon, or -1 for none.
     */
    int selectCouponindex = -1;

    /**
     * Result 201 for request 200 brings back an address, which is shown and triggers a fresh goods
     * and coupon load. Result 203 for request 202 brings back an invoice, which replaces the held
     * one and is shown in the invoice dialog. Other pairs are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 200 && resultCode == 201) {
            //选择地址
            address = (Address) intent.getSerializableExtra("address");
            showAddressDefault();

            reqOrderGoods();
        } else if (requestCode == 202 && resultCode == 203) {
            //发票
            invoice = (Invoice) intent.getSerializableExtra("invoice");
            faPiaoDiaLog.showinvoice(invoice);
        }
    }
}
