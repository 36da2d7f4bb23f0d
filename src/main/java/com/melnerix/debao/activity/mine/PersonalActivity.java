/*
 * Edits the signed-in user's profile through two server calls. A tap on the avatar opens a
 * single-image picker when the permission check passes; the picked path returns in
 * onActivityResult, is compressed and uploaded, and the returned URL replaces avatar. Saving posts
 * the trimmed nick name with the current avatar and closes the screen on status "200". The phone
 * number is only displayed.
 */
package com.melnerix.debao.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.bean.User;
import com.melnerix.debao.contants.HttpContants;
import com.melnerix.debao.utils.BitmapUtils;
import com.melnerix.debao.utils.FileUtils;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.utils.PermissionCheckUtil;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.CircleImageView;
import com.melnerix.debao.widget.TitleManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 个人资料: avatar, nick name and phone of the signed-in user. A picked avatar is uploaded at once;
 * 保存 sends the nick name and the avatar URL. MineFragment reloads the user when it shows again.
 */
public class PersonalActivity extends BaseWhiteActivity {
    /**
     * Matched in onActivityResult to tell the picker's result apart.
     */
    private static final int REQUEST_CODE_PICTURE = 1;

    @BindView(R.id.img_head)
    CircleImageView img_head;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * The avatar URL that saving sends: the user's own until a new picture has been uploaded.
     */
    private String avatar;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "个人资料");
        // All shown fields are filled from the cached login user.
        User user = BaseApplication.getInstance().getLoginUser();
        avatar = user.getAvatar();
        GlideUtils.load(this, avatar, img_head);
        et_name.setText(user.getNick_name());
        tv_phone.setText(user.getMobile());
    }

    @OnClick({R.id.img_head, R.id.btn_save})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_head:
                // The picker opens only when the check returns true; otherwise this tap does
                // nothing more here.
                if (PermissionCheckUtil.checkCameraAndExternalStoragePermission(this)) {
                    // count(1) limits the picker to one image.
                    MultiImageSelector.create().count(1).start(this, REQUEST_CODE_PICTURE);
                }
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result is ignored, and avatar keeps its value.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICTURE) {
            // The picker returns paths under "select_result"; only the first is used.
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                upload(paths.get(0));
            }
        }
    }

    /**
     * Uploads a compressed copy of the picked picture; on success it becomes the avatar shown
     * and saved.
     */
    private void upload(String path) {
        // The compressed copy written to the cache path is what gets uploaded, not the picked
        // original.
        String compressPath = FileUtils.getCachePath(this);
        BitmapUtils.compressImage(path, compressPath, 95);
        File file = new File(compressPath);
        OkHttpUtils.post()
                .url(HttpContants.fileUpload)
                .addFile("file", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    // On failure avatar keeps the previous URL, so a later save sends the old one.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(PersonalActivity.this, "头像上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // The upload reports success as "1".
                            if ("1".equals(json.getString("status"))) {
                                // Example: a response with status "1" and img_url set makes that
                                // URL both the shown avatar and the value save sends. Any other
                                // status shows the server's message and keeps the old avatar.
                                avatar = json.getString("img_url");
                                GlideUtils.load(PersonalActivity.this, avatar, img_head);
                            } else {
                                ToastUtils.showSafeToast(PersonalActivity.this, json.getString("message"));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * 保存用户资料
     */
    private void save() {
        // Trimming means a name of only spaces counts as empty and is rejected before any request
        // is made.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showSafeToast(this, "请输入昵称");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("nick_name", name);
        // A null avatar is sent as an empty string, so the parameter is always present.
        params.put("avatar", avatar == null ? "" : avatar);
        OkHttpUtils.post()
                .url(HttpContants.UPDATEUSERINFO)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // On failure the screen stays open with the edits, so the user can save again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(PersonalActivity.this, "保存失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // The server message is shown for every status. Only "200" closes the
                            // screen, unlike the upload, which reports success as "1".
                            ToastUtils.showSafeToast(PersonalActivity.this, json.getString("message"));
                            if ("200".equals(json.getString("status"))) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }
}
