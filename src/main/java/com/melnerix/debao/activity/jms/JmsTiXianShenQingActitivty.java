/*
 * Screen for submitting a withdrawal request: the user enters an account and an amount and taps
 * send. The click reaches `viewClick`, which calls `getUserSaveWithdraw`. That method stops with a
 * prompt toast if either field is blank after trimming, otherwise it posts both values to the
 * server. A status of "200" shows a success toast and clears both fields; any other status shows
 * the server's message, and a network error shows the exception message.
 */
package com.melnerix.debao.activity.jms;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.TitleManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class JmsTiXianShenQingActitivty extends BaseWhiteActivity {


    @BindView(R.id.et_account)
    EditText et_account;

    @BindView(R.id.et_amount)
    EditText et_amount;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        new TitleManager(this, "提现申请");
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_tixianshenqing;
    }


    private void getUserSaveWithdraw() {
        // The check uses trimmed text, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(et_account.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(et_amount.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入提现金额");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The untrimmed text is sent, so " 12 " passes the check and is posted with its spaces.
        map.put("account", et_account.getText().toString());
        map.put("amount", et_amount.getText().toString());

        OkHttpUtils.post().url("https://api.example/User/JoinWithdrawal").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Appending an empty string turns a null exception message into the text "null"
                // rather than passing null to the toast.
                ToastUtils.showSafeToast(JmsTiXianShenQingActitivty.this, e.getMessage() + "");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Because `getString` converts a numeric status to text, both 200 and "200"
                    // count as success.
                    if (jsonObject.getString("status").equals("200")) {
                        ToastUtils.showSafeToast(JmsTiXianShenQingActitivty.this, "申请成功");
                        et_account.setText("");
                        et_amount.setText("");
                    } else {
                        ToastUtils.showSafeToast(JmsTiXianShenQingActitivty.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }


    @OnClick({R.id.btn_send})
    public void viewClick(View v) {
        // The id is checked because the handler receives whichever view was clicked.
        if (v.getId() == R.id.btn_send) {
            getUserSaveWithdraw();
        }
    }


}
