/*
 * Lets the user send out an order. It reads an order id and a type from the launching intent and
 * fetches a list of express options in the background. The user then picks one option from a
 * dialog and types a tracking number, and everything is posted to the delivery endpoint. Two radio
 * buttons switch between two input sections. Only the initial fetch fills expressList, which is
 * read when the picker opens; only the picker fills express_id, which is read when sending.
 */
package com.melnerix.debao.activity.jms;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

public class JmsOrderFaHuoActivity extends BaseWhiteActivity {

    @BindView(R.id.checkbox)
    RadioButton checkbox;
    @BindView(R.id.checkbox1)
    RadioButton checkbox1;
    @BindView(R.id.ll_kuaidi)
    LinearLayout ll_kuaidi;
    @BindView(R.id.ll_huoyun)
    LinearLayout ll_huoyun;
    @BindView(R.id.et_express_no)
    EditText et_express_no;
    @BindView(R.id.tv_expressname)
    TextView tv_expressname;
    private String order_id;
    /**
     * Id of the option picked in the dialog. It stays null until a choice is made and is posted as
     * it is.
     */
    private String express_id;
    private String type;
    Gson gson = new Gson();
    /**
     * Null until the option request parses; showCancelPopWindow will not open the dialog while it
     * is null.
     */
    List<RefundOption> expressList;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_jms_orderfahuo;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "订单发货");
        order_id = getIntent().getStringExtra("order_id");
        type = getIntent().getStringExtra("type");
        // Setting the check in code does not call onRadioButtonClicked, so section visibility is
        // not changed here.
        checkbox.setChecked(true);
        // The request is asynchronous, so a tap on ll_kuaidi before it completes finds no list and
        // only shows a toast.
        reqUserOrderRefundOption();
    }

    /**
     * Shows the section for the radio button that was tapped and hides the other one. A tap that
     * leaves the button unchecked changes nothing.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.checkbox:
                if (checked) {
                    ll_kuaidi.setVisibility(View.VISIBLE);
                    ll_huoyun.setVisibility(View.GONE);
                }
                break;
            case R.id.checkbox1:
                if (checked) {
                    ll_huoyun.setVisibility(View.VISIBLE);
                    ll_kuaidi.setVisibility(View.GONE);
                }
                break;
        }
    }

    @OnClick({R.id.ll_kuaidi, R.id.btn_send})
    public void viewclick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                reqUserOrderRefund();
                break;
            case R.id.ll_kuaidi:
                showCancelPopWindow();
                break;
        }
    }

    private void reqUserOrderRefund() {
        // The label is checked instead of express_id. Validation stops at the first problem: with
        // no label and no number, only the first toast appears and no request is made.
        if (TextUtils.isEmpty(tv_expressname.getText().toString().trim())){
            ToastUtils.showSafeToast("请选择物流公司");
            return;
        }
        String express_no = et_express_no.getText().toString().trim();
        if (TextUtils.isEmpty(express_no)){
            ToastUtils.showSafeToast("请输入快递单号");
            return;
        }
        // All four values are posted as form parameters. order_id and type come straight from the
        // intent and are null if those extras were absent.
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("type", type);
        map.put("express_id", express_id);
        map.put("express_no", express_no);
        OkHttpUtils.post().url("https://shop.example/Join/DeliveryOrder").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showSafeToast(e.getMessage() + "");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    // Every status shows the server's message and only "200" also closes the
                    // screen. A failed request shows its error; JSON that fails to parse leaves
                    // the screen as it is.
                    ToastUtils.showSafeToast(object.getString("message"));
                    if ("200".equals(status)) {
                        finish();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    private void reqUserOrderRefundOption() {
        OkHttpUtils.get().url("https://shop.example/User/UserOrderExpress").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject ob = new JSONObject(response);
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds RefundOption objects rather than plain maps.
                    Type listType = new TypeToken<Collection<RefundOption>>() {
                    }.getType();
                    // If the body is not JSON or has no "data" member, the exception is swallowed
                    // and expressList keeps its previous value.
                    expressList = gson.fromJson(ob.getString("data"), listType);
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
    }

    private void showCancelPopWindow() {
        if (expressList == null) {
            ToastUtils.showSafeToast("未获到物流公司");
            return;
        }
        // The dialog is built from the current list on each open, so a list that arrives later is
        // used the next time.
        ShenQingShouHouDialog shenQingShouHouDialog = new ShenQingShouHouDialog(this, "选择物流公司", "请选择物流公司", expressList);
        shenQingShouHouDialog.show();
        shenQingShouHouDialog.setOnItemClickListener(new ShenQingShouHouDialog.OnItemClickListener() {

            @Override
            public void choosed(String cause_id, String cause) {
                express_id = cause_id;
                tv_expressname.setText(cause);
            }
        });
    }
}
