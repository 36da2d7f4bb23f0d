/*
 * Screen for reviewing an order with text, a star rating and up to three photos. Each picked photo
 * is compressed into a cache file, previewed as a row in ll_image and uploaded. Every successful
 * upload adds an UploadImage to imageUrls. Send posts order_id, the trimmed text and the star
 * count, plus a JSON array of the uploaded URLs when there are any. imagePaths and imageUrls are
 * shared by the picker result, the upload callbacks and the delete buttons, and the picker's
 * remaining quota comes from imageUrls.
 */
package com.melnerix.debao.activity.goods;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.bean.UploadImage;
import com.melnerix.debao.utils.BitmapUtils;
import com.melnerix.debao.utils.CleanCacheManager;
import com.melnerix.debao.utils.FileUtils;
import com.melnerix.debao.utils.PermissionCheckUtil;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.StarBarView;
import com.melnerix.debao.widget.TitleManager;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONObject;

/*
*商品评价
* */

public class CommentSendActivity extends BaseWhiteActivity {
    /**
     * Set in initViews and later used to get a cache path for each compressed image.
     */
    public Context context;

    /**
     * Request code for the multi-image picker; onActivityResult only handles results carrying it.
     */
    private final int REQUEST_CODE_PICTURE = 1;
    private final int RESULT_CODE_LARGE_IMAGE = 1;
    /**
     * The picker is opened with this cap minus the uploads already finished.
     */
    private final int MAX_PIC = 3;//最多发布图片张数

    @BindView(R.id.iv_choose_goods_pic)
    ImageView iv_choose_goods_pic;

    //装载图片地址的LinearLayout
    @BindView(R.id.ll_image)
    LinearLayout ll_image;

    //商品评价星星数量
    @BindView(R.id.ratingStar)
    StarBarView ratingStar;

    //型号选择RadioButton
    @BindView(R.id.rg_layout)
    RadioGroup rg_layout;

    //评论输入框
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Local paths of compressed copies previewed so far, whether or not their upload succeeded.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Holds successful uploads only; sendComment reads the server URLs from here.
     */
    private List<UploadImage> imageUrls = new ArrayList<>();

    /**
     * Float reported by the star bar; starts at 5 in initData.
     */
    private float currentStarCount;//当前评价星级星星数量

    Gson gson = new Gson();

    private String order_id;


    @Override
    protected void initViews() {
        new TitleManager(this, "评价");
        context = this;
        //启动时初始化
        Fresco.initialize(this);
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_commentsend;
    }

    @Override
    protected void initData() {
        super.initData();
        // Five stars are sent unless the star bar reports a change first.
        currentStarCount = 5;
        rg_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                }
            }
        });
        ratingStar.setOnStarChangeListener(new StarBarView.OnStarChangeListener() {
            @Override
            public void onStarChange(float star) {
                currentStarCount = star;
            }
        });
    }

    @OnClick({R.id.iv_choose_goods_pic, R.id.btn_send})
    public void viewclick(View v) {
        switch (v.getId()) {
            case R.id.iv_choose_goods_pic:

                // Stops here when PermissionCheckUtil reports camera or storage permission
                // missing; the picker opens only on a later tap.
                if (!PermissionCheckUtil.checkCameraAndExternalStoragePermission(this)) {
                    return;
                }

                // Example: with one photo already uploaded, the picker allows 3 - 1 = 2 more
                // selections.
                MultiImageSelector.create().count(MAX_PIC - imageUrls.size()).start(this, REQUEST_CODE_PICTURE);
                break;
            case R.id.btn_send:
                sendComment();
                break;
        }
    }

    /*
    * 提交评价
    * */
    private void sendComment() {
        String commentContent = et_content.getText().toString().trim();
        // Blank or whitespace-only text blocks sending, even when a rating or photos are set.
        if(TextUtils.isEmpty(commentContent)){
            ToastUtils.showSafeToast(this,"请输入评价");
            return;
        }
        // URLs are taken in the order their uploads completed, which may differ from the order
        // they were picked.
        String[] imageUrlArray = new String[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            imageUrlArray[i] =imageUrls.get(i).getImageUrl();
        }
        Map<String, String> params = new HashMap();
        params.put("order_id", order_id);
        params.put("content", commentContent);
        // The int cast truncates, so 4.5 stars are sent as 4.
        params.put("star", "" + (int)currentStarCount);
        if(imageUrlArray.length > 0){
            // Sent as a JSON array string such as ["u1","u2"]; the key is left out when nothing
            // was uploaded.
            params.put("images",gson.toJson(imageUrlArray));
        }

        OkHttpUtils.post().url("https://app.shop.example/User/UserOrderSaveComment").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; the text, rating and photos stay for
                // another try.
                ToastUtils.showSafeToast(e.getMessage() + "");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject result = new JSONObject(response);
                    //获取数据
                    String status = result.getString("status");
                    // The screen closes only on status "200". Any other status leaves it open with
                    // the text kept and shows the server's message.
                    ToastUtils.showSafeToast(result.getString("message"));
                    if ("200".equals(status)) {
                        CommentSendActivity.this.finish();
                    }
                } catch (Exception e) {
                    // Reached when the body is not JSON or lacks status or message.
                    ToastUtils.showSafeToast(e.getMessage() + "");
                }
            }
        });
    }


    /*
     * 网络请求上传文件
     * */
    private void updateImg(final String path, final TextView tv_title) {

        //文件不存在
        File file = new File(path);
        // When the file is missing, a toast is shown and no request is made, while the preview row
        // stays in place.
        if (!file.exists()) {
            ToastUtils.showSafeToast(this,"图片未找到");
            return;
        }

        // Sends the file as the multipart field "file"; the reply is read for status and, on
        // success, img_url.
        OkHttpUtils.post().url("https://www.shop.example/tools/user.ashx?action=public_img_upload").addFile("file", file.getName(), file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject result = new JSONObject(response);
                    //获取数据
                    String status = result.getString("status");
                    // This endpoint signals success with status "1", unlike the "200" checked by
                    // the send endpoint; the row's title shows either outcome.
                    if (status.equals("1")) {
                        tv_title.setText("文件上传成功");
                        UploadImage uploadImage = new UploadImage();
                        uploadImage.setFileName(path);
                        uploadImage.setImageUrl(result.getString("img_url"));
                        // Storing the local path with the URL lets the row's delete button find
                        // and drop this upload later.
                        imageUrls.add(uploadImage);
                    } else {
                        tv_title.setText(result.getString("message"));
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the app's external cache after the back navigation has been handled.
        CleanCacheManager.cleanExternalCache(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 开启系统相机权限
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                openSettingActivity(this, "您没有打开相机或文件存储权限，请在设置中打开授权");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICTURE) {
                // select_result holds the chosen file paths; each one becomes its own preview row
                // and upload.
                List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < mSelectPath.size(); i++) {
                    handleCommentPicList(mSelectPath.get(i));
                }
            }
        }
    }


    /*
    * 处理评价图片列表
    * */
    private void handleCommentPicList(final String strUri) {

//        加载图片数据，并保存进list集合
        final View commentView = getLayoutInflater().inflate(R.layout.order_comment_pic_item, null);
        SimpleDraweeView sdv_pic = commentView.findViewById(R.id.sdv_pic);
        final TextView tv_title = commentView.findViewById(R.id.tv_title);
        ImageView delete = commentView.findViewById(R.id.delete);
        final String uploadFile = FileUtils.getCachePath(context);
        // The image is compressed at quality 95 into the cache path, and that copy, not the
        // original, is previewed and uploaded.
        BitmapUtils.compressImage(strUri, uploadFile, 95);
        sdv_pic.setImageURI(Uri.parse("file://" + uploadFile));
        imagePaths.add(uploadFile);
//       上传图片
        updateImg(uploadFile, tv_title);
        //删除按钮点击监听
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the preview row, its local path from imagePaths and its upload from imageUrls.
                ll_image.removeView(commentView);
                ll_image.invalidate();
                imagePaths.remove(uploadFile);
                UploadImage.removeUploadsOf(imageUrls, uploadFile);
            }


        });
        // AutoUtils scales the inflated row's dimensions to the screen before the row is added.
        AutoUtils.auto(commentView);
        ll_image.addView(commentView);
    }

    /**
     * 打开应用详情设置页面
     *
     * @param context
     */
    private void openSettingActivity(final Activity context, String message) {
        showMessageOKCancel(context, message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();

                        // ACTION_APPLICATION_DETAILS_SETTINGS with a package URI opens this app's
                        // system details page, where permissions can be granted.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        startActivity(intent);
                    }
                });
    }

    private void showMessageOKCancel(Activity context, String message, DialogInterface.OnClickListener okListener) {
        // The negative button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
