/*
 * Collects the return shipment for an order. It loads the order's courier list and return address,
 * lets the user pick a courier and type the tracking number, then posts order_id, express_id and
 * express_no. express_id is set only by the picker, together with the courier name shown in
 * tv_expressname, so a non-empty name before sending also means an id was chosen.
 */
package com.melnerix.debao.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.bean.RefundOption;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.TitleManager;
import com.melnerix.debao.widget.dialog.ShenQingShouHouDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ShenQingshTuiHuoActivity extends BaseWhiteActivity {
    private String order_id;
    @BindView(R.id.ll_express)
    LinearLayout ll_express;
    @BindView(R.id.et_express_no)
    EditText et_express_no;
    /**
     * Set only in the picker callback, so the posted value is the id of the last courier chosen.
     */
    private String express_id;
    /**
     * Null until the courier request succeeds, and the picker refuses to open while it is null.
     */
    List<RefundOption> expressList;
    String address;
    @BindView(R.id.tv_expressname)
    TextView tv_expressname;
    @BindView(R.id.tv_address)
    TextView tv_address;
    Gson gson = new Gson();

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shenqingsh_tuihuo;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "申请售后");
        order_id = getIntent().getStringExtra("order_id");
        // Asynchronous, so until it answers the address stays blank and the picker shows a toast.
        reqUserOrderRefundOption();
    }

    private void reqUserOrderRefund() {

        // The courier name is checked before the tracking number, and each empty field stops the
        // send with its own toast.
        String express_name = tv_expressname.getText().toString().trim();
        if (TextUtils.isEmpty(express_name)) {
            ToastUtils.showSafeToast("请选择物流公司");
            return;
        }
        String express_no = et_express_no.getText().toString().trim();
        if (TextUtils.isEmpty(express_no)) {
            ToastUtils.showSafeToast("请输入快递单号");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("express_id", express_id);
        params.put("express_no", express_no);

        OkHttpUtils.post().url("https://api.mall.example/User/UserOrderRefundGoods")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // The server's message is shown for every status. On "200" only this
                            // screen closes, unlike the photo screen, which closes all collected
                            // activities.
                            ToastUtils.showSafeToast(jsonObject.getString("message"));
                            if ("200".equals(status)) {
                                finish();
                            }
                        } catch (Exception e) {
                            // Bad JSON or a missing key shows the exception message, or the text
                            // null when it has none.
                            ToastUtils.showSafeToast(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(e.getMessage() + "");
                    }
                });
    }

    private void reqUserOrderRefundOption() {
        Map<String, String> params = new HashMap<>();
        // The courier list and the address are requested for this order's id.
        params.put("order_id", order_id);
        OkHttpUtils.get().url("https://api.mall.example/User/UserOrderExpress")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // data is read as text and parsed again, so it must be a JSON object
                            // holding an express array of RefundOption entries and an address
                            // string.
                            JSONObject data = new JSONObject(jsonObject.getString("data"));
                            Type type = new TypeToken<Collection<RefundOption>>() {
                            }.getType();
                            // If express parses but address is missing, expressList is kept while
                            // the address stays blank.
                            expressList = gson.fromJson(data.getString("express"), type);
                            address = data.getString("address");
                            tv_address.setText(address);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @OnClick({R.id.ll_express, R.id.btn_send})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ll_express:
                showCancelPopWindow();
                break;
            case R.id.btn_send:
                reqUserOrderRefund();
                break;
        }
    }

    /**
     * 展示物流公司的选择窗
     */
    private void showCancelPopWindow() {
        if (expressList == null) {
            ToastUtils.showSafeToast("未获到物流公司");
            return;
        }
        ShenQingShouHouDialog dialog = new ShenQingShouHouDialog(this, "选择物流公司", "请选择物流公司"
                , expressList);
        dialog.show();
        dialog.setOnItemClickListener(new ShenQingShouHouDialog.OnItemClickListener() {
            @Override
            public void choosed(String id, String name) {
                // The id and the name are set together, which keeps express_id matched to the name
                // shown.
                express_id = id;
                tv_expressname.setText(name);
            }
        });
    }
}
