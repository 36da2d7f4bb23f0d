/*
 * Runs a phone-number login in which an SMS code is only sent after the user passes a second check
 * in a DialogCode. Tapping the code button validates the phone, fetches a token, requests a dialog
 * code and shows it. The dialog hands back the typed answer to getCode, which sends the SMS with
 * the token and starts a countdown on the button. Login posts the phone and SMS code, stores the
 * returned token, sets the global login flag, fetches the user profile, stores it and closes the
 * screen. The token and the countdown flag are fields shared between these network callbacks.
 */
package com.melnerix.debao.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.activity.mine.ProtocolActivity;
import com.melnerix.debao.bean.User;
import com.melnerix.debao.contants.Contants;
import com.melnerix.debao.model.event.GetCartCountEvent;
import com.melnerix.debao.utils.StringUtils;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.utils.UserLocalData;
import com.melnerix.debao.widget.TitleManager;
import com.melnerix.debao.widget.dialog.DialogCode;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用户登录
 */

public class LoginActivity extends BaseWhiteActivity {
    /**
     * These view fields are filled in by LoginActivity_ViewBinding and set back to null when it
     * unbinds, so they are only valid between bind and unbind.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.tv_protocol2)
    TextView tv_protocol2;
    @BindView(R.id.rb)
    CheckBox rb;

    @BindView(R.id.btn_yzm)
    Button btn_yzm;

    /**
     * Built in initViews; its two callbacks send the typed answer to getCode and a refresh request
     * to getVerifyCode.
     */
    DialogCode dialogCode;
    /**
     * A new timer is made on each successful SMS send that finds no countdown running.
     */
    private WidgetCountDownTime _pCountDownTimer;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "用户登录");
        // The dialog must exist before any request callback calls show() or dismiss() on it.
        dialogCode = new DialogCode(this);
        dialogCode.setOnClickBackListenr(new DialogCode.OnClickBackListenr() {
            @Override
            public void onClickBackCode(String code) {
                getCode(code);
            }

            @Override
            public void onClickrefCode() {
                getVerifyCode();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_login, R.id.btn_yzm, R.id.tv_protocol, R.id.tv_protocol2})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.btn_login://登录
                login();
                break;
            case R.id.tv_protocol://用户服务协议
                // Both protocol links open the same activity and differ only in the string
                // "type_id" extra, "3" or "4".
                startActivity(new Intent(this, ProtocolActivity.class).putExtra("type_id", "3"));
                break;
            case R.id.tv_protocol2://隐私政策
                startActivity(new Intent(this, ProtocolActivity.class).putExtra("type_id", "4"));
                break;
            case R.id.btn_yzm://获取验证码
                // The code button starts the chain getToken, then getVerifyCode, then the dialog,
                // then getCode.
                getToken();
                break;
        }
    }
    /**
     * Checks the phone first, so an empty or malformed number stops here with a toast and sends no
     * request.
     */
    private void getToken() {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        if (!StringUtils.checkPhone(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", phone);
        map.put("type", "1");
        OkHttpUtils.post().url("https://api.example/Sms/Token").params(map).build().execute(new StringCallback() {
            // Network failures are silently ignored here and in the other requests but the
            // login's own. No toast is shown and no state changes.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without a "status" or "data" key makes getString throw, and the
                    // empty catch swallows it.
                    if ("200".equals(jsonObject.getString("status"))) {
                        // The data value is read back as JSON text and parsed again to reach its
                        // "token" key.
                        JSONObject jsonObject_result = new JSONObject(jsonObject.getString("data"));
                        // An empty token ends the chain quietly, with no dialog and no toast.
                        if(!TextUtils.isEmpty(jsonObject_result.getString("token"))) {
                            token = jsonObject_result.getString("token");
                            getVerifyCode();
                        }
                    } else {
                        ToastUtils.showSafeToast(LoginActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception ex) {
                }
            }
        });
    }
    /**
     * Also runs from the dialog's refresh callback, so the phone is checked again because the
     * field may have been edited since getToken.
     */
    private void getVerifyCode() {
        String phone = et_phone.getText().toString().trim();
        //验证手机号码正确
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        if (!StringUtils.checkPhone(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", phone);
        map.put("type", "1");
        OkHttpUtils.post().url("https://api.example/VerifyCode/Create").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // The dialog is shown before refCode gives it the returned data, so a
                        // refresh replaces the content of a dialog that is already open.
                        dialogCode.show();
                        dialogCode.refCode(jsonObject.getString("data"));
                    } else {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });
    }
    /**
     * 获取登录验证码token
     **/
    String token = "";
    /**
     * Sends the token stored by getToken, which is still "" if no token has arrived. The phone
     * field is not checked again here.
     */
    private void getCode(String sms_code) {
        String phone = et_phone.getText().toString().trim();
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", phone);
        map.put("type", "1");
        map.put("token", token);
        map.put("sms_code", sms_code);
        OkHttpUtils.post().url("https://api.example/Sms/Send").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        //点击了"获取验证码"按钮，登录验证码成功
                        if (dialogCode != null) dialogCode.dismiss();
                        // The flag is true only when no countdown is ticking, because onTick
                        // clears it and onFinish sets it again. A second successful send during a
                        // countdown therefore starts no second timer.
                        if (isGetValidateCode) {
                            // Dividing and then multiplying by 1000 cuts the time down to whole
                            // seconds. For example "60000" gives 60000 ms with a 1000 ms tick, so
                            // the button counts down from about 60s.
                            _pCountDownTimer = new WidgetCountDownTime(Integer.parseInt(remainingTime) / 1000 * 1000, 1000);
                            _pCountDownTimer.setTextView(btn_yzm);
                            _pCountDownTimer.start();//开始计时
                        }
                    } else {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                    }
                } catch (Exception ex) {
                }
            }
        });
    }


    /**
     * Shared between getCode and the timer callbacks, which all run on the main thread.
     */
    private Boolean isGetValidateCode = true;
    //60s
    private String remainingTime = "60000";
    //设置内部类，重写CountDownTimer方法
    class WidgetCountDownTime extends CountDownTimer {
        /**
         * The button this timer redraws. setTextView must be called before start(), because onTick
         * and onFinish use it.
         */
        private TextView _vTextView;
        /**
         * Holds the tick interval so that onTick can turn the remaining milliseconds into tick
         * counts. The starting value of 1 is always replaced by the constructor.
         */
        private long nDanWei = 1;

        public WidgetCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);     //millisInFuture倒计时的时长，countDownInterval 间隔时间
            nDanWei = countDownInterval;
        }

        //赋予控件textview
        public void setTextView(Button pView) {
            _vTextView = pView;
        }

        @Override
        public void onFinish() {
            // Restores the idle look and lets the next successful send start a new countdown.
            isGetValidateCode = true;
            _vTextView.setEnabled(true);  //设计为计时结束后可点击
            _vTextView.setText("获取验证码");
            _vTextView.setTextColor(Color.WHITE);//设置文本颜色为白色
            _vTextView.setBackgroundResource(R.drawable.circle_login_btn_yzm);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            isGetValidateCode = false;
            _vTextView.setEnabled(false);  //计时时不可点击
            // The remaining time is divided by the 1000 ms interval, so 59500 ms left shows as
            // "59s".
            _vTextView.setText(millisUntilFinished / nDanWei + "s");
            _vTextView.setTextColor(Color.BLACK);//设置文本颜色为黑色
            _vTextView.setBackgroundResource(R.drawable.circle_login_btn_yzm_press); //设置btnCode的背景颜色
        }
    }

    /**
     * 用户登录
     **/
    private void login() {
        // Checks run in this order: phone present, phone format, code present, agreement box
        // ticked. The first one that fails shows its toast and stops.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        if (!StringUtils.checkPhone(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
            return;
        }
        String code = et_yzm.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showSafeToast(this, "请输入验证码");
            return;
        }
        //是否阅读服务协议
        if (!rb.isChecked()) {
            ToastUtils.showSafeToast(this, "请阅读并同意用户服务协议和隐私政策");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", phone);
        map.put("code", code);
        // Only the phone and the typed SMS code are sent. The SMS token field plays no part in
        // login.
        OkHttpUtils.post().url("https://api.example/User/AppLogin").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the other requests, a network failure here is shown to the user.
                ToastUtils.showSafeToast(LoginActivity.this, e.getMessage() + "");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("200")) {
                        //保存登录信息
                        UserLocalData.putToken(LoginActivity.this, jsonObject.getString("data"));
                        // The flag is set before the profile arrives. The cart-count event is
                        // posted as sticky, so subscribers that register later still receive it.
                        Contants.isLogin = true;
                        //登录成功，请求用户信息
                        requestData();
                        //登录成功，请求购物车个数
                        EventBus.getDefault().postSticky(new GetCartCountEvent());
                    } else {
                        ToastUtils.showSafeToast(LoginActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    private void requestData() {
        OkHttpUtils.post().url("https://api.example/User/UserInfo").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("200")) {
                        // The data text is mapped onto User with Gson. It is kept both in local
                        // storage and on the application object, together with the stored token.
                        User user = new Gson().fromJson(jsonObject.getString("data"), User.class);
                        UserLocalData.putUser(LoginActivity.this, user);
                        //把userBean也放进去一份
                        BaseApplication.getInstance().putUser(user, UserLocalData.getToken(LoginActivity.this));
                        finish();
                    }
                    // The screen closes whenever the response parses, whatever the status. Only a
                    // parse exception leaves it open.
                    finish();
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });
    }

    /**
     * 重写回退
     **/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
