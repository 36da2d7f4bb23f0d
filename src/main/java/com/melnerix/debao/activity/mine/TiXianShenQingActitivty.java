/*
 * Withdrawal request form: the send button checks that the account and amount fields are not blank
 * and POSTs both to the server. A "200" status shows a success toast and clears both fields, ready
 * for another request. Any other status shows the server's "message" text. Network errors show the
 * exception message, and an unparsable response produces no message.
 */
package com.melnerix.debao.activity.mine;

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

public class TiXianShenQingActitivty extends BaseWhiteActivity {

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_amount)
    EditText et_amount;


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_tixianshenqing;
    }

    @Override
    protected void initViews() {
        new TitleManager(this,"提现申请");
    }

    @Override
    protected void initData() {

    }

    /**
     * Blankness is judged on the trimmed text, but the untrimmed text is what gets sent, so
     * leading or trailing spaces reach the server.
     */
    private void getUserSaveWithdraw() {
        if (TextUtils.isEmpty(et_account.getText().toString().trim())){
            ToastUtils.showSafeToast(this,"请输入支付宝账号");
            return ;
        }
        if (TextUtils.isEmpty(et_amount.getText().toString().trim())){
            ToastUtils.showSafeToast(this,"请输入提现金额");
            return ;
        }

        Map<String, String> params = new HashMap<>();

        params.put("account", et_account.getText().toString());
        // The amount is sent as typed text; the only check made on it here is that it is not
        // blank.
        params.put("amount", et_amount.getText().toString());

        OkHttpUtils.post().
                url("https://api.shop.example/User/UserSaveWithdraw").
                params(params).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(TiXianShenQingActitivty.this, e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("200")){
                                ToastUtils.showSafeToast(TiXianShenQingActitivty.this,"申请成功") ;
                                et_account.setText("");
                                et_amount.setText("");
                            } else {
                                // getString throws if "message" is missing, and the catch then
                                // shows nothing.
                                ToastUtils.showSafeToast(TiXianShenQingActitivty.this, jsonObject.getString("message")) ;
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    @OnClick({R.id.btn_send})
    public void viewClick(View view){
        // Only btn_send is bound to this handler.
        switch (view.getId()){
            case R.id.btn_send:
                getUserSaveWithdraw() ;
                break;
        }
    }
}
