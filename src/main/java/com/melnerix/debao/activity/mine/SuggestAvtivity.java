/*
 * Feedback form: the send button checks the trimmed text in et_content and POSTs it as "content".
 * When the server answers status "200", it thanks the user, hides the keyboard and closes the
 * screen. Any other status or an unparsable body leaves the screen open with no message, while a
 * network error shows the exception text.
 */
package com.melnerix.debao.activity.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

/**
 * <p>Title:意见反馈<／p>
 */
public class SuggestAvtivity extends BaseWhiteActivity {
    @BindView(R.id.et_content)
    EditText et_content;
    private String content;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "建议&反馈");
    }

    @OnClick({R.id.btn_send})
    public void viewclick(View view) {
        // Only btn_send is bound to this handler, so no other id reaches the switch.
        switch (view.getId()) {
            case R.id.btn_send://提交反馈
                requestData();
                break;

        }
    }

    private void requestData() {

        // Because the text is trimmed, input of only spaces counts as empty and is rejected before
        // any request; the trimmed value is what gets sent.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showSafeToast(this,"请输入反馈内容");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("content", content);

        OkHttpUtils
                .post()
                .url("https://api.shop.example/User/Advice")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // The status is compared as a string; JSONObject.getString also turns
                            // a numeric 200 into "200", so both forms match.
                            if (status.equals("200")) {
                                ToastUtils.showSafeToast("非常感谢您的反馈");
                                hideInput();
                                finish();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });


    }

    /**
     * peekDecorView returns null if the window's views do not exist yet, and then nothing is
     * hidden; otherwise the keyboard attached to this window's token is closed.
     */
    protected void hideInput() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
