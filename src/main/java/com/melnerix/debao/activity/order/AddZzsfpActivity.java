/*
 * Lets the user fill in an invoice form (eleven text inputs, a region chosen from a picker and one
 * uploaded license image) and posts it to the server. initViews reads an optional invoice_id
 * extra. When that extra is present, reqInvoiceDetails fetches the record, showinvoice copies it
 * into the form, and send later includes the id. A picked image goes from onActivityResult to
 * handleCommentPicList, which compresses it, adds a row to ll_image and calls updateImg. The
 * image, imagePaths, license_img and the visibility of ll_choose_goods_pic are shared state that
 * the upload callback and each row's delete button keep in step, and send will not post while
 * license_img is empty.
 */
package com.melnerix.debao.activity.order;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.bean.Invoice;
import com.melnerix.debao.utils.BitmapUtils;
import com.melnerix.debao.utils.CleanCacheManager;
import com.melnerix.debao.utils.FileUtils;
import com.melnerix.debao.utils.GlideUtils;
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
 * Form for adding an invoice with company, tax, bank and recipient details plus exactly one
 * license image. When started with an "invoice_id" extra, it first fills the fields from the
 * server and saves them under that id.
 */
public class AddZzsfpActivity extends BaseWhiteActivity {
    /**
     * Set to this in initViews and passed to FileUtils.getCachePath when a picked image is
     * compressed.
     */
    public Context context;
    /**
     * Paths of the rows shown in ll_image: compressed local files from the picker, or the remote
     * address from showinvoice. Its size limits how many more images the picker may return.
     */
    private List<String> imagePaths;
    private String uploadImageurl;
    /**
     * Sent as license_img. It is set from the upload response's img_url or from the loaded
     * invoice, and cleared to "" when a row is deleted; send stops while it is null or empty.
     */
    private String license_img;
    @BindView(R.id.et_dwmc)
    EditText et_dwmc;
    @BindView(R.id.et_nsrsbm)
    EditText et_nsrsbm;
    @BindView(R.id.et_djdz)
    EditText et_djdz;
    @BindView(R.id.et_gsdh)
    EditText et_gsdh;
    @BindView(R.id.et_khmc)
    EditText et_khmc;
    @BindView(R.id.et_khyh)
    EditText et_khyh;
    @BindView(R.id.et_khzh)
    EditText et_khzh;
    @BindView(R.id.et_sjrxm)
    EditText et_sjrxm;
    @BindView(R.id.et_sjrdh)
    EditText et_sjrdh;
    /**
     * A TextView rather than an EditText, so it is filled only by the city picker or by
     * showinvoice.
     */
    @BindView(R.id.et_sjrdq)
    TextView et_sjrdq;
    @BindView(R.id.et_xxdz)
    EditText et_xxdz;
    @BindView(R.id.et_sjryb)
    EditText et_sjryb;

    /**
     * The row that opens the image picker. It is hidden once an image is in place and shown again
     * when that image's row is deleted.
     */
    @BindView(R.id.ll_choose_goods_pic)
    LinearLayout ll_choose_goods_pic;
    @BindView(R.id.ll_image)
    LinearLayout ll_image;
    /**
     * Null or empty for a new invoice. Otherwise the form is loaded from, and saved under, this
     * id.
     */
    private String invoice_id;
    /**
     * Starting selection for the picker wheels. Each selection overwrites these, so reopening the
     * picker starts at the last choice.
     */
    private String defaultProvinceName = "北京市";
    private String defaultCityName = "北京市";
    private String defaultDistrict = "东城区";
    /**
     * Three wheel levels; the onSelected handler reads the province, city and district together.
     */
    public CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
    CityPickerView mCityPickerView = new CityPickerView();
    /**
     * The last record loaded by reqInvoiceDetails, read by showinvoice.
     */
    Invoice invoice;

    @Override
    protected void initViews() {
        new TitleManager(this, "增值税发票");
        context = this;
        invoice_id = getIntent().getStringExtra("invoice_id");
        // The picker must be initialized here before showwheel can show it.
        mCityPickerView.init(this);


        // Initialized before the pick handlers inflate rows that hold a SimpleDraweeView.
        Fresco.initialize(this);
        imagePaths = new ArrayList<>();

        // Only an edit loads details; a new invoice starts with blank fields.
        if (!TextUtils.isEmpty(invoice_id)) {
            reqInvoiceDetails();
        }

    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_addzzsfp;
    }

    @OnClick({R.id.btn_send, R.id.ll_choose_goods_pic, R.id.ll_sjrdz})
    public void viewclick(View v) {
        switch (v.getId()) {
            case R.id.ll_sjrdz:
                showwheel();
                break;
            case R.id.btn_send:
                send();
                break;
            case R.id.ll_choose_goods_pic:
                // The picker opens only when the permission check passes. A denied request with
                // code 0 leads to the settings prompt in onRequestPermissionsResult.
                if (PermissionCheckUtil.checkCameraAndExternalStoragePermission(this)) {
                    MultiImageSelector.create()
                            //照片最大个数
                            .count(MAX_PIC - imagePaths.size())
                            .start(this, REQUEST_CODE_PICTURE);


                }
                break;
            default:
                break;
        }

    }


    /**
     * Checks the fields in form order. The first value that is empty after trimming shows its own
     * toast and returns, so only one message appears at a time; for example, "  " in et_dwmc trims
     * to "" and stops before any later check.
     */
    private void send() {
        String dwmc = et_dwmc.getText().toString().trim();
        if (TextUtils.isEmpty(dwmc)) {
            ToastUtils.showSafeToast("请输入单位名称");
            return;
        }
        String nsrsbm = et_nsrsbm.getText().toString().trim();
        if (TextUtils.isEmpty(nsrsbm)) {
            ToastUtils.showSafeToast("请输入纳税人识别码");
            return;
        }
        String djdz = et_djdz.getText().toString().trim();
        if (TextUtils.isEmpty(djdz)) {
            ToastUtils.showSafeToast("请输入营业执照登记地址");
            return;
        }
        String gsdh = et_gsdh.getText().toString().trim();
        if (TextUtils.isEmpty(gsdh)) {
            ToastUtils.showSafeToast("请输入公司电话");
            return;
        }
        String khmc = et_khmc.getText().toString().trim();
        if (TextUtils.isEmpty(khmc)) {
            ToastUtils.showSafeToast("请输入开户名称");
            return;
        }
        String khyh = et_khyh.getText().toString().trim();
        if (TextUtils.isEmpty(khyh)) {
            ToastUtils.showSafeToast("请输入开户银行");
            return;
        }
        String khzh = et_khzh.getText().toString().trim();
        if (TextUtils.isEmpty(khzh)) {
            ToastUtils.showSafeToast("请输入开户账号");
            return;
        }
        String sjrxm = et_sjrxm.getText().toString().trim();
        if (TextUtils.isEmpty(sjrxm)) {
            ToastUtils.showSafeToast("请输入发票收件人姓名");
            return;
        }
        String sjrdh = et_sjrdh.getText().toString().trim();
        if (TextUtils.isEmpty(sjrdh)) {
            ToastUtils.showSafeToast("请输入发票收件人电话");
            return;
        }
        String etsjrdq = et_sjrdq.getText().toString().trim();
        if (TextUtils.isEmpty(etsjrdq)) {
            ToastUtils.showSafeToast("请输入发票收件人地区");
            return;
        }
        String xxdz = et_xxdz.getText().toString().trim();
        if (TextUtils.isEmpty(xxdz)) {
            ToastUtils.showSafeToast("请输入详细地址");
            return;
        }
        String sjryb = et_sjryb.getText().toString().trim();
        if (TextUtils.isEmpty(sjryb)) {
            ToastUtils.showSafeToast("请输入邮编");
            return;
        }
        // The image is checked last, so messages about missing text fields come first.
        if (TextUtils.isEmpty(license_img)) {
            ToastUtils.showSafeToast("请添加营业执照");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // add_type "2" and the empty title, type and number are fixed for this form; every other
        // value comes from the trimmed input.
        params.put("add_type", "2");
        params.put("title", "");
        params.put("type", "");
        params.put("number", "");
        params.put("name", "" + sjrxm);
        params.put("tel", "" + sjrdh);
        params.put("area", "" + etsjrdq);
        params.put("address", "" + xxdz);
        params.put("zip_code", "" + sjryb);
        params.put("company", dwmc);
        params.put("license_code", nsrsbm);
        params.put("license_img", license_img);
        params.put("license_address", djdz);
        params.put("company_phone", gsdh);
        params.put("bank_user_name", khmc);
        params.put("bank_name", khyh);
        params.put("bank_code_id", khzh);
        // An invoice opened for editing is saved under its own id.
        if (!TextUtils.isEmpty(invoice_id)) {
            params.put("invoice_id", invoice_id);
        }
        OkHttpUtils.post().url("https://api.shop.example/Api/AddInvoice").params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showSafeToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // status is compared as the string "200". Any other value shows the server's
                    // message and keeps the form open for another try.
                    if (status.equals("200")) {
                        ToastUtils.showSafeToast("编辑成功");
                        // The saved record is parsed from data and handed back to the caller under
                        // the extra "invoice" with result code 203 before the screen closes.
                        Invoice invoice = new Gson().fromJson(jsonObject.getString("data"), Invoice.class);
                        Intent intent = new Intent();
                        intent.putExtra("invoice", invoice);
                        setResult(203, intent);
                        finish();
                    } else {
                        ToastUtils.showSafeToast(jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    // A malformed body or a missing key lands here, and the screen stays as it is
                    // with no toast.
                    e.getMessage();
                }
            }

        });
    }

    /**
     * Fetches the record with type "2" and invoice_id, stores it in invoice and fills the form. A
     * network error leaves the fields blank.
     */
    private void reqInvoiceDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("invoice_id", invoice_id);

        OkHttpUtils.get().url("https://api.shop.example/Api/InvoiceDetails").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Assigned before showinvoice runs, because showinvoice reads the field rather
                    // than a parameter.
                    invoice = new Gson().fromJson(jsonObject.getString("data"), Invoice.class);
                    showinvoice();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Copies each server value into its field. The license image comes from index 0 of the array
     * and is read only after the text fields are set. If reading that index throws, the fields
     * stay filled and the exception is caught by the callback in reqInvoiceDetails.
     */
    private void showinvoice() {
        if (invoice != null) {
            et_sjrxm.setText(invoice.getName());
            et_sjrdh.setText(invoice.getTel());
            et_sjrdq.setText(invoice.getArea());
            et_xxdz.setText(invoice.getAddress());
            et_sjryb.setText(invoice.getZip_code());
            et_dwmc.setText(invoice.getCompany());
            et_nsrsbm.setText(invoice.getLicense_code());
            et_djdz.setText(invoice.getLicense_address());
            et_gsdh.setText(invoice.getCompany_phone());
            et_khmc.setText(invoice.getBank_user_name());
            et_khyh.setText(invoice.getBank_name());
            et_khzh.setText(invoice.getBank_code_id());
            license_img = invoice.getLicense_img()[0];

            // Shows the stored image as a row and hides the picker row without uploading;
            // license_img already holds this value.
            handleCommentPicUrl(invoice.getLicense_img()[0]);
        }
    }


    /**
     * Uploads the compressed file and stores the returned img_url in license_img. Only status "1"
     * counts as success, and only then is the picker row hidden. A network error is shown as a
     * toast; tv_title keeps its old text and license_img is unchanged.
     */
    private void updateImg(String mPath, final TextView tv_title) {
        File file = new File(mPath);
        // Checks the compressed copy before posting; if it is absent, the row keeps its default
        // title.
        if (!file.exists()) {
            ToastUtils.showSafeToast("图片未找到");
            return;
        }
        String url = "https://www.shop.example/tools/user.ashx?action=public_img_upload";
        // Sent as a multipart form with a single part named "file".
        OkHttpUtils.post().url(url).addFile("file", file.getName(), file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showSafeToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // This service signals success with status "1", unlike the "200" checked in
                    // send.
                    if (jsonObject.getString("status").equals("1")) {
                        tv_title.setText("文件上传成功");

                        license_img = jsonObject.getString("img_url");
                        // The picker row is hidden only after a successful upload; a failed upload
                        // leaves it visible, but the picker count is already 0.
                        ll_choose_goods_pic.setVisibility(View.GONE);
                    } else {
                        tv_title.setText(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first and finishes the screen, and the external cache is
        // cleared after it. Closing after a successful send does not pass through here.
        super.onBackPressed();

        CleanCacheManager.cleanExternalCache(AddZzsfpActivity.this);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 0 is handled, and only its first result is checked; a denial offers
        // the settings prompt.
        if (requestCode == 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                openSettingActivity(this, "您没有打开相机或文件存储权限，请在设置中打开授权");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with REQUEST_CODE_PICTURE is handled, and each returned path gets
        // its own row and upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICTURE) {
                List<String> list = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < list.size(); i++) {
                    handleCommentPicList(list.get(i));
                }
            }

        }
    }

    /**
     * Adds one row for a picked image, compresses the image into the cache path at quality 95,
     * shows the compressed copy and uploads that copy rather than the original.
     */
    private void handleCommentPicList(final String path) {
        final View commentView = getLayoutInflater().inflate(
                R.layout.order_comment_pic_item, null);
        final SimpleDraweeView sdv_pic = commentView.findViewById(R.id.sdv_pic);
        TextView tv_title = commentView.findViewById(R.id.tv_title);
        ImageView iv_delete = commentView.findViewById(R.id.delete);

        final String cachePath = FileUtils.getCachePath(context);

        BitmapUtils.compressImage(path, cachePath, 95);

        sdv_pic.setImageURI(Uri.parse("file://" + cachePath));
        // Added before the upload finishes, so the picker limit drops at once even if the upload
        // later fails.
        imagePaths.add(cachePath);

        // The status text goes to this row's own tv_title.
        updateImg(cachePath, tv_title);

        // 点击删除照片事件
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除路径、图片布局
                ll_image.removeView(commentView);
                // 让布局重绘，如果不加界面不会马上删除图片
                ll_image.invalidate();
                // Deleting undoes this row's state: its path leaves imagePaths, license_img is
                // cleared so send blocks again, and the picker row returns.
                imagePaths.remove(cachePath);
                license_img = "";
                ll_choose_goods_pic.setVisibility(View.VISIBLE);
            }
        });
        // Scales the row's dimensions to the screen before it is attached.
        AutoUtils.auto(commentView);
        ll_image.addView(commentView);
    }

    /**
     * Adds a row for an image that is already on the server. It loads the address with Glide and
     * skips compression and upload.
     */
    private void handleCommentPicUrl(final String path) {
        final View commentView = getLayoutInflater().inflate(
                R.layout.order_comment_pic_item, null);
        final SimpleDraweeView sdv_pic = commentView.findViewById(R.id.sdv_pic);
        TextView tv_title = commentView.findViewById(R.id.tv_title);
        ImageView iv_delete = commentView.findViewById(R.id.delete);

        GlideUtils.load(BaseApplication.sContext, path, sdv_pic);
        imagePaths.add(path);

        // 点击删除照片事件
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除路径、图片布局
                ll_image.removeView(commentView);
                // 让布局重绘，如果不加界面不会马上删除图片
                ll_image.invalidate();
                imagePaths.remove(path);
                license_img = "";
                ll_choose_goods_pic.setVisibility(View.VISIBLE);
            }
        });
        // Hidden at once here, because no upload has to succeed first.
        ll_choose_goods_pic.setVisibility(View.GONE);
        AutoUtils.auto(commentView);
        ll_image.addView(commentView);
    }

    /**
     * Offers to open this app's details page in system settings, where the user can grant
     * permissions.
     */
    private void openSettingActivity(final Activity activity, String message) {
        showMessageOKCancel(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                startActivity(intent);
            }
        });
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog.
     */
    private void showMessageOKCancel(Activity activity, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Rebuilds the picker configuration on each opening so that it starts from the current default
     * names, for example 北京市, 北京市, 东城区 before the first selection.
     */
    private void showwheel() {
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")//标题
                .visibleItemsCount(5)//显示的item条目数目
                .province(defaultProvinceName)//默认显示的省份
                .city(defaultCityName)//默认显示省份下面的城市
                .district(defaultDistrict)//默认显示省市下面的区县数据
                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .cityCyclic(true)//城市滚轮是否可以循环滚动
                .districtCyclic(true)//区县滚轮是否循环滚动
                .setCityWheelType(mWheelType)//显示类，只显示省份一级，显示省市两级还是显示省市区三级
                .setShowGAT(true)//是否显示港澳台数据
                .build();
        //设置数据
        mCityPickerView.setConfig(cityConfig);

        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuilder sb = new StringBuilder();
                // When province is null, sb stays empty and et_sjrdq is cleared to "", which send
                // then rejects.
                if (null != province) {
                    defaultProvinceName = province.getName();
                    defaultCityName = city.getName();
                    defaultDistrict = district.getName();

                    // Stored as "province,city,district" joined by commas, and sent unchanged as
                    // area.
                    sb.append(province.getName()
                            + "," + city.getName()
                            + "," + district.getName());
                }

                et_sjrdq.setText("" + sb.toString());
            }

            @Override
            public void onCancel() {
            }
        });
        //显示
        mCityPickerView.showCityPicker();
    }

    /**
     * Links the start call in viewclick to the matching check in onActivityResult.
     */
    private final int REQUEST_CODE_PICTURE = 1;
    private final int RESULT_CODE_LARGE_IMAGE = 1;
    /**
     * Only one license image is allowed; the picker count is MAX_PIC minus imagePaths.size().
     */
    private final int MAX_PIC = 1;
}
