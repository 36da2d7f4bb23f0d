/*
 * Lets the user file an after-sales request for one order with a reason, written details and up to
 * four photos. On start it fills the labels, shows the amount and fetches the reason options, and
 * tapping the reason field opens a picker built from them. Each picked photo is compressed into a
 * cache copy, previewed in ll_image and uploaded at once. imagePaths holds the local copies and
 * limits further picking, while imageUrls gathers the URLs the server returns. Sending checks the
 * two text fields and posts them with the order id, type and the collected image URLs.
 */
package com.melnerix.debao.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.bean.RefundOption;
import com.melnerix.debao.bean.UploadImage;
import com.melnerix.debao.utils.BitmapUtils;
import com.melnerix.debao.utils.CleanCacheManager;
import com.melnerix.debao.utils.FileUtils;
import com.melnerix.debao.utils.PermissionCheckUtil;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.TitleManager;
import com.melnerix.debao.widget.dialog.ShenQingShouHouDialog;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Screen for filing an after-sales request with photos. The "type" extra only changes the wording:
 * "2" selects one set of labels, and any other value selects the other. The value is sent
 * unchanged with the request; without the extra it is "2".
 */
public class ShenQingshPhotoActivity extends BaseWhiteActivity {
    /**
     * Read from the intent in initViews and posted unchanged, so a missing extra is sent as null.
     */
    private String order_id;
    private String amount;
    /**
     * Set to this activity in initViews and used to resolve the cache path for compressed
     * pictures.
     */
    public Context context;
    @BindView(R.id.ll_image)
    LinearLayout ll_image;
    @BindView(R.id.ll_tuikuanyuanyi)
    LinearLayout ll_tuikuanyuanyi;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Local paths of the compressed copies, one for each picture item on screen. Its size sets how
     * many more the selector may return; for example, with 3 kept, MAX_PIC - 3 = 1.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Holds successful uploads only, appended as each upload response arrives, so the order
     * follows completion rather than selection. Each entry keeps its local path as fileName so a
     * delete can find it.
     */
    private List<UploadImage> imageUrls = new ArrayList<>();
    private final int REQUEST_CODE_PICTURE = 0x1;
    private final int RESULT_CODE_LARGE_IMAGE = RESULT_FIRST_USER;
    private final int MAX_PIC = 4;
    @BindView(R.id.tv_tkyy)
    TextView tv_tkyy;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.tv_title_tkyy)
    TextView tv_title_tkyy;
    @BindView(R.id.tv_tkje)
    TextView tv_tkje;
    /**
     * Overwritten in initViews by the intent extra when there is one.
     */
    private String type = "2";
    /**
     * Chosen in initViews from type. title and contentHint also serve as the toasts shown when a
     * field is left empty.
     */
    String title, contentHint, reasonTitle, amountTitle;
    Gson gson = new Gson();
    /**
     * Stays null until the options request succeeds and parses. While it is null, the reason
     * picker shows a toast instead of opening.
     */
    List<RefundOption> refundOptionList;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shenqingsh_photo;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "申请售后");
        // Fresco is set up here, before handleCommentPicList inflates any picture item holding a
        // SimpleDraweeView.
        Fresco.initialize(this);
        context = this;
        order_id = getIntent().getStringExtra("order_id");
        amount = getIntent().getStringExtra("amount");
        // Checked with hasExtra so a missing extra keeps the default. An extra that is present but
        // holds null still replaces it.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        if ("2".equals(type)) {
            title = "请选择退款原因";
            contentHint = "请输入退款原因";
            reasonTitle = "退款原因";
            amountTitle = "退款金额";

        } else {
            title = "请选择退货原因";
            contentHint = "请输入退货原因";
            reasonTitle = "退货原因";
            amountTitle = "退货金额";

        }
        et_content.setHint(contentHint);
        tv_tkyy.setHint(title);
        tv_title_tkyy.setText(reasonTitle);
        tv_tkje.setText(amountTitle);

        // The options request is asynchronous, so until it answers the picker reports that no
        // reasons were loaded.
        reqUserOrderRefundOption();
        tv_pic.setText("￥" + amount);
    }

    @OnClick({R.id.ll_choose_goods_pic, R.id.btn_send, R.id.tv_tkyy})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_goods_pic:
                // The selector opens only when this check returns true. The count it gets is the
                // number of slots left, MAX_PIC minus the pictures already kept.
                if (PermissionCheckUtil.checkCameraAndExternalStoragePermission(ShenQingshPhotoActivity.this)) {
                    MultiImageSelector.create()
                            .count(MAX_PIC - imagePaths.size())
                            .start(ShenQingshPhotoActivity.this, REQUEST_CODE_PICTURE);
                }
                break;
            case R.id.btn_send:
                reqUserOrderRefund();
                break;
            case R.id.tv_tkyy:

                showCancelPopWindow();
                break;
        }
    }

    private void reqUserOrderRefund() {
        // The reason is checked before the details, and the first empty one stops the send with
        // its own prompt as a toast.
        String why = tv_tkyy.getText().toString().trim();
        if (TextUtils.isEmpty(why)) {
            ToastUtils.showSafeToast(title);
            return;
        }
        String why_details = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(why_details)) {
            ToastUtils.showSafeToast(contentHint);
            return;
        }
        // Only URLs from finished, successful uploads are sent, so a picture still uploading or
        // one whose upload failed is left out.
        String[] images = new String[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            images[i] = imageUrls.get(i).getImageUrl();
        }
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("why", why);
        params.put("why_details", why_details);
        // The images key is left out entirely when nothing was uploaded. Otherwise it holds JSON
        // array text such as ["u1","u2"].
        if (images.length > 0)
            params.put("images", gson.toJson(images));

        params.put("type", type);
        OkHttpUtils.post().url("https://api.mall.example/User/UserOrderRefund")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // The server's message is shown for every status. Only "200" counts as
                            // success: it closes every activity tracked by ActivityCollector and
                            // then this one.
                            ToastUtils.showSafeToast(jsonObject.getString("message"));
                            if ("200".equals(status)) {
                                ActivityCollector.finishAll();
                                finish();
                            }
                        } catch (Exception e) {
                            // A non-JSON body or a missing status or message key lands here. The +
                            // "" turns a null message into the text null.
                            ToastUtils.showSafeToast(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(e.getMessage() + "");
                    }
                });
    }

    /**
     * Uploads one compressed picture. tv_title belongs to that picture's item and shows the
     * success text, the server's message or that the upload failed.
     */
    private void updateImg(String path, final TextView tv_title) {
        // A missing file stops here with a toast, leaving the item's label unchanged and adding
        // nothing to imageUrls.
        final File file = new File(path);
        if (!file.exists()) {
            ToastUtils.showSafeToast(ShenQingshPhotoActivity.this, "图片未找到");
            return;
        }
        OkHttpUtils.post().url("https://www.mall.example/tools/user.ashx?action=public_img_upload")
                .addFile("file", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // This endpoint signals success with status "1", unlike the "200" the
                            // refund endpoint uses. Only then is the returned img_url recorded
                            // against the local path.
                            if (status.equals("1")) {
                                tv_title.setText("文件上传成功");
                                UploadImage image = new UploadImage();
                                image.setFileName(path);
                                image.setImageUrl(jsonObject.getString("img_url"));
                                imageUrls.add(image);
                            } else {
                                tv_title.setText(jsonObject.getString("message"));
                            }

                        } catch (Exception e) {
                            // If status is "1" but img_url is missing, the success text set above
                            // is overwritten here and nothing is added.
                            tv_title.setText("文件上传失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tv_title.setText("文件上传失败");
                    }
                });

    }

    private void reqUserOrderRefundOption() {

        OkHttpUtils.get().url("https://api.mall.example/User/UserOrderRefundOption")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This local Type shadows the String field type inside the callback;
                            // the field is not touched here.
                            Type type = new TypeToken<Collection<RefundOption>>() {
                            }.getType();
                            // data must be a JSON array of RefundOption objects. Any failure skips
                            // this assignment, so the list stays null.
                            refundOptionList = gson
                                    .fromJson(jsonObject.getString("data"), type);

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Clears the external cache after the normal back handling. The finish() calls after a
        // successful send do not pass through here.
        super.onBackPressed();
        CleanCacheManager.cleanExternalCache(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 0 is handled, and only the first result is checked. A denial there
        // opens a dialog offering the app's settings page, and super runs for every code.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                openSettingActivity(ShenQingshPhotoActivity.this, "您没有打开相机或文件存储权限，请在设置中打开授权");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 当具有某一权限时点击某一功能或者拒绝了某一权限时提示点击跳转设置授权界面
     *
     * @param activity 当前的Activity
     * @param message  提示信息
     */
    private void openSettingActivity(final Activity activity, String message) {
        showMessageOKCancel(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // Opens the system details page for this package, where the user can grant the
                // permissions.
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                ShenQingshPhotoActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 提示点击跳转设置授权界面
     *
     * @param activity 当前的Activity
     * @param message  提示信息
     * @param listener 确定的点击事件
     */
    private void showMessageOKCancel(final Activity activity, String message,
                                     DialogInterface.OnClickListener listener) {
        // Cancel has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for REQUEST_CODE_PICTURE is handled. The selector's paths
        // arrive under select_result, and each becomes its own picture item in order.
        super.onActivityResult(requestCode, resultCode, data);
        //处理用户选择的图片
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICTURE) {
            List<String> picList = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < picList.size(); i++) {
                handleCommentPicList(picList.get(i));
            }
        }
    }

    private void handleCommentPicList(String picturePath) {
        // Inflated without a parent, so AutoUtils scales it before it is added to ll_image at the
        // end.
        final View commentView = getLayoutInflater().inflate(R.layout.order_comment_pic_item, null);
        SimpleDraweeView sdv_pic = commentView.findViewById(R.id.sdv_pic);
        final TextView tv_title = commentView.findViewById(R.id.tv_title);
        ImageView delete = commentView.findViewById(R.id.delete);
        final String path = FileUtils.getCachePath(context);
        // Compresses at quality 95 into the cache path. The preview, the imagePaths entry and the
        // upload all use that copy, not the picked original.
        BitmapUtils.compressImage(picturePath, path, 95);
        sdv_pic.setImageURI(Uri.parse("file://" + path));
        imagePaths.add(path);
        // The upload starts right away, and the label inside this item reports the outcome.
        updateImg(path, tv_title);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the view, the local path, which frees one selector slot, and its upload.
                ll_image.removeView(commentView);
                ll_image.invalidate();
                imagePaths.remove(path);
                UploadImage.removeUploadsOf(imageUrls, path);
            }
        });
        AutoUtils.auto(commentView);
        ll_image.addView(commentView);
    }


    /**
     * 展示售后原因的选择窗
     */
    private void showCancelPopWindow() {
        // Null means the options request has not answered yet, failed, or could not be parsed.
        if (refundOptionList == null) {
            ToastUtils.showSafeToast("未获取到原因");
            return;
        }
        ShenQingShouHouDialog dialog = new ShenQingShouHouDialog(this, title, title, refundOptionList);
        dialog.show();
        dialog.setOnItemClickListener(new ShenQingShouHouDialog.OnItemClickListener() {
            @Override
            public void choosed(String id, String name) {
                // Only the name is kept: it fills tv_tkyy and later becomes the why parameter,
                // while the option id is not used here.
                tv_tkyy.setText(name);
            }
        });
    }
}
