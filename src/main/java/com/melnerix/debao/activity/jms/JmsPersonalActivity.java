/*
 * Shows a profile page. On setup it requests the join info, parses the "data" member of the
 * response into a JoinInfo, and writes its fields into the bound text and image views. If the
 * request fails or parsing throws, setInfoView is never reached and the views keep their layout
 * contents.
 */
package com.melnerix.debao.activity.jms;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.bean.JoinInfo;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.widget.CircleImageView;
import com.melnerix.debao.widget.TitleManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class JmsPersonalActivity extends BaseWhiteActivity {

    @BindView(R.id.img_head)
    CircleImageView img_head;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.iv_yyzz)
    ImageView iv_yyzz;
    /**
     * The latest parsed response. It is null until a response parses, and also when "data" is JSON
     * null.
     */
    JoinInfo joinInfo;


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_jms_personal;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "个人信息");
        requestData();
    }

    private void requestData() {
        OkHttpUtils.get().url("https://shop.example/User/JoinInfo").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject ob = new JSONObject(response);
                    // setInfoView runs inside the try, so an exception while filling the views is
                    // swallowed as well.
                    joinInfo = new Gson().fromJson(ob.getString("data"),JoinInfo.class);
                    setInfoView();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

    }

    private void setInfoView() {
        // Guards against a "data" value that Gson turned into null.
        if (joinInfo != null) {
            GlideUtils.load(BaseApplication.sContext, joinInfo.getAvatar(), img_head);
            tv_company.setText(joinInfo.getCompany());
            tv_name.setText(joinInfo.getName());
            tv_address.setText(joinInfo.getAddress());
            tv_time.setText(joinInfo.getTime());
            tv_tel.setText(joinInfo.getTel());
            tv_mobile.setText(joinInfo.getMobile());
            // Only the first license image is shown. A null or empty array skips the load; for
            // example, a license array of length 0 leaves iv_yyzz untouched.
            if (joinInfo.getLicense() != null && joinInfo.getLicense().length > 0)
                GlideUtils.load(BaseApplication.sContext, joinInfo.getLicense()[0], iv_yyzz);

        }
    }
}
