/*
 * Collects a company application form (company, region, address, contact, landline and mobile)
 * plus one license photo, and posts it as form parameters. Clicks arrive through viewClick, which
 * submits the form, opens the image picker or shows the region wheel. A picked image flows through
 * onActivityResult into handleCommentPicList, which compresses and previews it and hands it to
 * updateImg. A successful upload lands in imageUrls, and getJoinRegistered later reads the first
 * entry as the license. imagePaths and imageUrls are shared state that the preview's delete button
 * keeps in step, and initData must have created imagePaths before any picker click.
 */
package com.melnerix.debao.activity.jms;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.activity.mine.ProtocolActivity;
import com.melnerix.debao.bean.UploadImage;
import com.melnerix.debao.utils.BitmapUtils;
import com.melnerix.debao.utils.CleanCacheManager;
import com.melnerix.debao.utils.FileUtils;
import com.melnerix.debao.utils.PermissionCheckUtil;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.TitleManager;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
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

/**
 * 申请加盟
 */
public class ShenQingJMActivity extends BaseWhiteActivity {
    /**
     * Row that holds one inflated preview item per picked image; each item's delete button removes
     * its own view from here.
     */
    @BindView(R.id.ll_image)
    LinearLayout ll_image;
    @BindView(R.id.hsv_comment_imgs)
    HorizontalScrollView hsv_comment_imgs;
    /**
     * Uploads that the server accepted, appended asynchronously in updateImg, so an image whose
     * upload is still running is not here yet; submission reads only element 0.
     */
    private List<UploadImage> imageUrls = new ArrayList<>();
    /**
     * Compressed local paths, one per preview, added before its upload starts; its size lowers the
     * picker's requested count. Null until initData runs.
     */
    private List<String> imagePaths;
    public static final String KEY_CURRENT_INDEX = "currentIndex";
    public static final String KEY_IMAGE_LIST = "imageList";
    //定义请求码常量
    private final int REQUEST_CODE_PICTURE = 0x01;
    private final int RESULT_CODE_LARGE_IMAGE = 0x1;
    //定义图片最多张数常量
    private final int MAX_PIC = 1;
    /**
     * Assigned in initViews and used as the context for the compression cache path.
     */
    public Context context;
    @BindView(R.id.ll_choose_goods_pic)
    LinearLayout ll_choose_goods_pic;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.tv_diqu)
    TextView tv_diqu;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    private InputMethodManager manager;
    private int currentStarCount;
    @Override
    protected void initViews() {
        new TitleManager(this,"申请成为区域代理商");
        // Must run before any SimpleDraweeView preview is inflated in handleCommentPicList.
        Fresco.initialize(this);//初始化
        context = this;
        // The picker must be initialised here before showwheel configures and shows it.
        mCityPickerView.init(this);
        SpannableString sp = new SpannableString("示例耗材《加盟商入驻协议》");
        // The span runs from index 4 to the end, so the first four characters stay plain and only
        // the bracketed title is clickable.
        sp.setSpan(new MyClickText(this), 4, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_protocol.setText(sp);
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());//必须设置此步骤文本才可点击
        tv_protocol.setHighlightColor(Color.TRANSPARENT);//background of click text
    }
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_jms;
    }
    @Override
    protected void initData() {
        // imagePaths is created here, and both viewClick's picker count and handleCommentPicList
        // depend on it.
        super.initData();
        imagePaths = new ArrayList<>();
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    /**
     * 申请加盟商
     */
    private void getJoinRegistered() {
        // Fields are checked in screen order using trimmed text; the first empty one shows its
        // prompt and stops, so at most one toast appears per tap.
        if (TextUtils.isEmpty(et_company.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入公司名称");
            return;
        }
        // The region is read once and reused as the "area" parameter, so it holds whatever
        // showwheel last wrote, e.g. "北京市,北京市,东城区".
        String area = tv_diqu.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            ToastUtils.showSafeToast(this, "请选择公司地区");
            return;
        }
        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入公司地址");
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(et_tel.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入固定电话");
            return;
        }
        if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
            ToastUtils.showSafeToast(this, "请输入联系手机");
            return;
        }
        // The checks trim, but the values sent are the raw text, so surrounding spaces reach the
        // server.
        Map<String, String> params = new HashMap<>();
        params.put("address", et_address.getText().toString());
        params.put("company", et_company.getText().toString());
        // Sent as a one-element JSON array string built from the kept upload's URL ("null" when
        // there is none).
        params.put("license", "[\"" + (imageUrls.isEmpty() ? null : imageUrls.get(0).getImageUrl()) + "\"]");
        params.put("mobile", et_mobile.getText().toString());
        params.put("name", et_name.getText().toString());
        params.put("tel", et_tel.getText().toString());
        params.put("area", area);
        OkHttpUtils.post()
                .url("https://sll.shop.example/User/JoinRegistered")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(ShenQingJMActivity.this, e.getMessage() + "");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            String status = dataJson.getString("status");
                            // This endpoint signals success with the string "200"; success closes
                            // the screen, and any other status shows the server's message instead.
                            if (status.equals("200")) {
                                ToastUtils.showSafeToast(ShenQingJMActivity.this, "申请成功,等待审核!");
                                finish();
                            } else {
                                ToastUtils.showSafeToast(ShenQingJMActivity.this, dataJson.getString("message"));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }
    /**
     * 上传图片
     */
    private void updateImg(String path, final TextView tv_title) {
        // A missing compressed file ends here with a toast and sends no request.
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils.showSafeToast(this,"图片未找到");
            return;
        }
        OkHttpUtils.post()
                .url("https://www.shop.example/tools/user.ashx?action=public_img_upload")
                .addFile("file", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            String status = dataJson.getString("status");
                            // The upload endpoint signals success with "1", unlike the "200" used
                            // by the submission endpoint.
                            if (status.equals("1")) {
                                tv_title.setText("文件上传成功");
                                UploadImage image = new UploadImage();
                                // The compressed path is stored as the file name because the
                                // delete handler removes uploads by matching this value.
                                image.setFileName(path);
                                image.setImageUrl(dataJson.getString("img_url"));//上传图片的地址
                                imageUrls.add(image);
                                // Hiding the picker tile stops a second pick after one image is
                                // kept; the item's delete button shows it again.
                                ll_choose_goods_pic.setVisibility(View.GONE);
                            } else {
                                tv_title.setText(dataJson.getString("message"));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }
    @OnClick({R.id.btn_send, R.id.ll_choose_goods_pic, R.id.tv_diqu})
    public void viewClick(View v) {
        // The ids come from the click bindings; the picker opens only when the permission check
        // returns true, and otherwise nothing happens here.
        switch (v.getId()) {
            case R.id.btn_send:
                getJoinRegistered();
                break;
            case R.id.ll_choose_goods_pic:
                if (PermissionCheckUtil.checkCameraAndExternalStoragePermission(this)) {
                    MultiImageSelector.create().count(MAX_PIC - imagePaths.size()).start(this, REQUEST_CODE_PICTURE);
                }
                break;
            case R.id.tv_diqu:
                showwheel();
                break;
        }
    }
    /**
     * 返回时清理外部缓存
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling has already started finishing the screen.
        CleanCacheManager.cleanExternalCache(this);
    }
    /**
     * 权限被拒绝时提示开启设置
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //检测是否有检测的相机的权限
        switch (requestCode) {
            case 0:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    openSettingActivity(this, "您没有打开相机或文件存储权限，请在设置中打开授权");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. Each returned path is handled in
        // order, so every one gets its own preview and upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICTURE) {
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < paths.size(); i++) {
                    handleCommentPicList(paths.get(i));
                }
            }
        }
    }
    /**
     * 压缩、显示并上传选中的图片
     */
    private void handleCommentPicList(final String path) {
        final View commentView = getLayoutInflater().inflate(R.layout.order_comment_pic_item, null);
        SimpleDraweeView sdv_pic = commentView.findViewById(R.id.sdv_pic);
        final TextView tv_title = commentView.findViewById(R.id.tv_title);
        ImageView delete = commentView.findViewById(R.id.delete);
        final String compressPath = FileUtils.getCachePath(context);
        // The picked image is compressed at quality 95 into the cache path, and that copy, not the
        // original, is previewed, recorded and uploaded.
        BitmapUtils.compressImage(path, compressPath, 95);
        sdv_pic.setImageURI(Uri.parse("file://" + compressPath));
        imagePaths.add(compressPath);
        updateImg(compressPath, tv_title);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_image.removeView(commentView);
                ll_image.invalidate();
                // Removing by value drops this item's own path from imagePaths, and its upload
                // from imageUrls.
                imagePaths.remove(compressPath);
                UploadImage.removeUploadsOf(imageUrls, compressPath);
                ll_choose_goods_pic.setVisibility(View.VISIBLE);
            }
        });
        // The item is inflated with no parent, so the layout scaling is applied to it before it is
        // added to the row.
        AutoUtils.auto(commentView);
        ll_image.addView(commentView);
    }
    // 相机或者存储权限未打开的提醒
    private void openSettingActivity(final Activity activity, String message) {
        // Only the positive button acts, opening this app's details page in system settings; the
        // negative button has no listener and just closes the dialog.
        showMessageOKCancel(activity, message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        startActivity(intent);
                    }
                });
    }
    private void showMessageOKCancel(final Activity activity, String message,
                                     DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null).create().show();
    }
    /**
     * Created with the activity; initViews must call init before showwheel uses it.
     */
    CityPickerView mCityPickerView = new CityPickerView();
    /**
     * These defaults set where the wheels start, and each selection overwrites them, so reopening
     * the picker starts at the last choice.
     */
    private String defaultProvinceName = "北京市";
    private String defaultCityName = "北京市";
    private String defaultDistrict = "东城区";
    /**
     * Three linked wheels: province, city and district.
     */
    public CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
    private void showwheel() {
        // A fresh config is built on every open so that it picks up the latest default names.
        CityConfig cityConfig = new CityConfig.Builder().title("选择城市")
                .visibleItemsCount(5)
                .province(defaultProvinceName)
                .city(defaultCityName)
                .district(defaultDistrict)
                .provinceCyclic(true)
                .cityCyclic(true)
                .districtCyclic(true)
                .setCityWheelType(mWheelType)
                .setShowGAT(true)
                .build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(final ProvinceBean province, final CityBean city, final DistrictBean district) {
                StringBuilder tip = new StringBuilder();
                // When province is null the builder stays empty and the region text is cleared,
                // which the region check in getJoinRegistered then rejects.
                if (province != null) {
                    defaultProvinceName = province.getName();
                    defaultCityName = city.getName();
                    defaultDistrict = district.getName();
                    tip.append(province.getName()).append(",").append(city.getName()).append(",").append(district.getName());
                }
                tv_diqu.setText("" + tip.toString());
            }
            @Override
            public void onCancel() {
            }
        });
        mCityPickerView.showCityPicker();
    }
    /**
     * 加盟商入驻协议
     */
    private class MyClickText extends ClickableSpan {
        private Context context;
        public MyClickText(Context context) {
            this.context = context;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(0xff54be95);// 设置字体颜色
            ds.setUnderlineText(false);// 去下划线
        }
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(ShenQingJMActivity.this, ProtocolActivity.class).putExtra("type_id","1"));
        }
    }
}
