/*
 * Shows one order whose id comes from the intent extras: the recipient, order number, times,
 * delivery and payment method, and a list of goods. requestData runs in initViews and again in
 * onRestart, so returning from another screen reloads the order. The callback changes the UI only
 * when the response status is "200", and then showData fills the views and builds a new adapter.
 * Clicks open the tracking screen with the loaded order number, copy the order number to the
 * clipboard, or open a goods detail page. onDestroy removes this activity from ActivityCollector.
 */
package com.melnerix.debao.activity.jms;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseActivity;
import com.melnerix.debao.activity.goods.GoodsDetailsActivity;
import com.melnerix.debao.activity.order.OrderExpressActivity;
import com.melnerix.debao.adapter.JmsOrderDetailsListAdapter;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.bean.UserOrderDetailsList;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.TitleManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class JmsOrderDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.add_time)
    TextView add_time;
    @BindView(R.id.tv_payment_time)
    TextView tv_payment_time;
    @BindView(R.id.tv_peisong)
    TextView tv_peisong;
    @BindView(R.id.tv_paytype)
    TextView tv_paytype;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    private String order_id;
    @BindView(R.id.ll_ckwl)
    LinearLayout ll_ckwl;

    @Override
    protected void initViews() {
        new TitleManager(this, "订单详情");
        // The launching intent must carry extras with order_id, which is the only request
        // parameter.
        order_id = getIntent().getExtras().getString("order_id");
        requestData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back from the stopped state, for example after the tracking
        // or goods screen closes, so the shown order is refreshed.
        requestData();
    }

    JmsOrderDetailsListAdapter jmsOrderDetailsListAdapter;

    @OnClick({R.id.ll_ckwl, R.id.tv_fuzhi})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ll_ckwl:
                // Before the first successful response there is no order number, so the click does
                // nothing.
                if (userOrderDetailsList == null) return;
                startActivity(new Intent(JmsOrderDetailsActivity.this, OrderExpressActivity.class).putExtra("order_no", userOrderDetailsList.getOrder_no()));
                break;
            case R.id.tv_fuzhi:
                // 复制订单号
                copy(tv_order_no.getText().toString());
                ToastUtils.showSafeToast(this, "内容已复制");
                break;
        }
    }

    UserOrderDetailsList userOrderDetailsList;

    private void requestData() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        OkHttpUtils.get()
                .url("https://api.example/User/UserOrderDetails")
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
                            // status is compared as the string "200"; any other value leaves the
                            // views as they were.
                            if (jsonObject.getString("status").equals("200")) {
                                Gson gson = new Gson();
                                // Exceptions thrown here or inside showData, such as from a
                                // missing consignee, are caught below and discarded, which can
                                // leave the screen only partly filled.
                                userOrderDetailsList = gson.fromJson(jsonObject.getString("data"), UserOrderDetailsList.class);
                                showData();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    private void showData() {
        tv_status.setText(userOrderDetailsList.getStatus_title());
        tv_name.setText(userOrderDetailsList.getConsignee().getName());
        tv_phone.setText(userOrderDetailsList.getConsignee().getMobile());
        tv_address.setText(userOrderDetailsList.getConsignee().getAddress());
        tv_order_no.setText(userOrderDetailsList.getOrder_no());
        add_time.setText(userOrderDetailsList.getAdd_time());
        tv_payment_time.setText(userOrderDetailsList.getPayment_time());
        // Reset to visible on every load, because requestData repeats on restart and an earlier
        // response may have hidden it.
        ll_ckwl.setVisibility(View.VISIBLE);
        // A status of "1" or "3" hides the tracking entry; any other value, including null, keeps
        // it shown.
        if ("1".equals(userOrderDetailsList.getStatus()) || "3".equals(userOrderDetailsList.getStatus())) {
            ll_ckwl.setVisibility(View.GONE);
        }
        tv_peisong.setText("配送方式(" + userOrderDetailsList.getExpress() + ")");
        // A payment of "1" selects the first label; any other value, including null, shows the
        // second.
        tv_paytype.setText("1".equals(userOrderDetailsList.getPayment()) ? "微信支付" : "支付宝");
        // Each load creates a new adapter and click listener, which replace the previous ones.
        jmsOrderDetailsListAdapter = new JmsOrderDetailsListAdapter(userOrderDetailsList.getGoods(), JmsOrderDetailsActivity.this);
        recyclerview.setAdapter(jmsOrderDetailsListAdapter);
        jmsOrderDetailsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's own data, so the position matches the row
                // that was tapped.
                GoodsBean goodsBean = jmsOrderDetailsListAdapter.getData().get(position);
                Intent intent = new Intent(JmsOrderDetailsActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", "" + goodsBean.getId());
                startActivity(intent);
            }
        });
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and replaces whatever was on the clipboard.
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true) //状态栏字体是深色
                .statusBarColor("#3eb586")
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this activity out of ActivityCollector's tracking once it is destroyed.
        ActivityCollector.removeCartActivity(this);
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_jms_orderdetails;
    }
}
