/*
 * Lets the user create or edit an ordinary invoice request and send it to the shop server.
 * initViews reads the invoice id and type from the launching intent and picks the individual or
 * organization form by showing either the ID-number row or the tax-number row. When an id is
 * given, it fetches the stored invoice and fills the fields through showinvoice. The type dialog
 * and the region wheel update the shared fptype field and the region text that send later reads.
 * send checks the fields in order, posts them, and on success returns the saved invoice to the
 * caller with result code 203 before finishing.
 */
package com.melnerix.debao.activity.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.bean.Invoice;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.TitleManager;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AddptfpActivity extends BaseWhiteActivity {
    @BindView(R.id.tv_fptype)
    TextView tv_fptype;
    @BindView(R.id.tv_sfz)
    TextView tv_sfz;
    @BindView(R.id.et_sfz)
    EditText et_sfz;
    @BindView(R.id.et_fptt)
    EditText et_fptt;
    @BindView(R.id.et_sjrxm)
    EditText et_sjrxm;
    @BindView(R.id.et_sjrdh)
    EditText et_sjrdh;
    @BindView(R.id.et_sjrdq)
    TextView et_sjrdq;
    @BindView(R.id.et_xxdz)
    EditText et_xxdz;
    @BindView(R.id.et_sjryb)
    EditText et_sjryb;
    @BindView(R.id.et_yxdz)
    EditText et_yxdz;
    @BindView(R.id.ll_sh)
    LinearLayout ll_sh;
    @BindView(R.id.ll_sfz)
    LinearLayout ll_sfz;
    @BindView(R.id.et_sh)
    EditText et_sh;

    /**
     * Id of the invoice being edited. Empty or null means a new invoice, and this decides both
     * whether details are loaded and whether send includes an invoice_id.
     */
    private String invoice_id;
    String invoice_type;

    /**
     * Filled only by reqInvoiceDetails from the server's data object; showinvoice reads it.
     */
    Invoice invoice;

    //默认设定省市区
    private String defaultProvinceName = "北京市";
    private String defaultCityName = "北京市";
    private String defaultDistrict = "东城区";

    /**
     * Passed to the picker config in showwheel; with this wheel type onSelected receives a
     * province, a city and a district.
     */
    public CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;

    /**
     * Created with the activity and initialised once in initViews, before any click can reach
     * showwheel, which reconfigures it each time it opens.
     */
    CityPickerView mCityPickerView = new CityPickerView();

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_addptfp;
    }

    /**
     * Current invoice kind, either "个人" (individual) or "单位" (organization). initViews, the type
     * dialog, showinvoice and send all compare against the individual string, so any other value
     * falls into the organization branch everywhere.
     */
    String fptype = "个人";

    @Override
    protected void initViews() {
        new TitleManager(this, "普通发票");
        invoice_id = getIntent().getStringExtra("invoice_id");
        invoice_type = getIntent().getStringExtra("invoice_type");
        // Only the exact string "1" selects an individual invoice; a missing extra (null) or any
        // other value, such as "2", gives the organization form.
        if ("1".equals(invoice_type)) {
            fptype = "个人";
        } else {
            fptype = "单位";
        }
        mCityPickerView.init(this);
        if ("个人".equals(fptype)) {
            ll_sh.setVisibility(View.GONE);
            ll_sfz.setVisibility(View.VISIBLE);
        } else {
            ll_sh.setVisibility(View.VISIBLE);
            ll_sfz.setVisibility(View.GONE);
        }

        // A new invoice has no id, so nothing is fetched and the form starts empty apart from the
        // type chosen above.
        if (!TextUtils.isEmpty(invoice_id)) {
            reqInvoiceDetails();
        }
    }

    @OnClick({R.id.ll_fptype, R.id.ll_sjrdz, R.id.btn_send})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ll_fptype:
                ShowChoise();
                break;
            case R.id.ll_sjrdz:
                showwheel();
                break;
            case R.id.btn_send:
                send();
                break;

        }
    }

    /**
     * Validates each field in screen order and stops at the first empty or invalid one with a
     * toast, so at most one message shows per tap and no request is made unless every field
     * passes.
     */
    private void send() {
        //添加普通发票
        String sfzhm = "";
        // The same local carries either the ID number or the tax number, so the server receives
        // the identifier in the single "number" parameter for both kinds.
        if ("个人".equals(fptype)) {
            sfzhm = et_sfz.getText().toString().trim();

            if (TextUtils.isEmpty(sfzhm)) {
                ToastUtils.showSafeToast(this, "请输入身份证号码");
                return;
            }
            // Only the length is checked after trimming: a 17-character entry is rejected, while
            // any 18 characters, digits or not, pass.
            if (sfzhm.length() != 18) {
                ToastUtils.showSafeToast(this, "请输入正确的身份证号码");
                return;
            }
        } else {
            sfzhm = et_sh.getText().toString().trim();
            if (TextUtils.isEmpty(sfzhm)) {
                ToastUtils.showSafeToast(this, "请输入税号");
                return;
            }
        }

        String fptt = et_fptt.getText().toString().trim();

        if (TextUtils.isEmpty(fptt)) {
            ToastUtils.showSafeToast(this, "请输入发票抬头");
            return;
        }
        String sjrxm = et_sjrxm.getText().toString().trim();

        if (TextUtils.isEmpty(sjrxm)) {
            ToastUtils.showSafeToast(this, "请输入收件人姓名");
            return;
        }
        String sjrdh = et_sjrdh.getText().toString().trim();

        if (TextUtils.isEmpty(sjrdh)) {
            ToastUtils.showSafeToast(this, "请输入收件人手机号码");
            return;
        }
        String sjrdq = et_sjrdq.getText().toString().trim();

        if (TextUtils.isEmpty(sjrdq)) {
            ToastUtils.showSafeToast(this, "请选择收件人地区");
            return;
        }
        String xxdz = et_xxdz.getText().toString().trim();

        if (TextUtils.isEmpty(xxdz)) {
            ToastUtils.showSafeToast(this, "请输入收件人详细地址");
            return;
        }
        String sjryb = et_sjryb.getText().toString().trim();

        if (TextUtils.isEmpty(sjryb)) {
            ToastUtils.showSafeToast(this, "请输入邮编");
            return;
        }

        String yxdz = et_yxdz.getText().toString().trim();

        if (TextUtils.isEmpty(yxdz)) {
            ToastUtils.showSafeToast(this, "请输入邮箱地址");
            return;
        }
        // add_type is fixed to "1", and the license and bank fields are always sent empty because
        // this form has no inputs for them.
        Map<String, String> params = new HashMap<>();
        params.put("add_type", "1");
        params.put("title", "" + fptt);
        params.put("type", "" + fptype);
        params.put("number", "" + sfzhm);
        params.put("name", "" + sjrxm);
        params.put("tel", "" + sjrdh);
        params.put("area", "" + sjrdq);
        params.put("address", "" + xxdz);
        params.put("zip_code", "" + sjryb);
        params.put("email", "" + yxdz);
        params.put("license_code", "");
        params.put("license_img", "");
        params.put("license_address", "");
        params.put("company_phone", "");
        params.put("bank_user_name", "");
        params.put("bank_name", "");
        params.put("bank_code_id", "");
        // An invoice opened for editing is saved under its own id.
        if (!TextUtils.isEmpty(invoice_id)) {
            params.put("invoice_id", invoice_id);
        }

        // Posted asynchronously; the callbacks run later, after send has returned.
        OkHttpUtils.post()
                .url("https://api.shop.example/Api/AddInvoice")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a status of exactly "200" counts as success; any other status
                            // shows the server's message and leaves the form open for correction.
                            if (jsonObject.getString("status").equals("200")) {
                                ToastUtils.showSafeToast("编辑成功");
                                Invoice invoice = new Gson().fromJson(jsonObject.getString("data"), Invoice.class);
                                Intent intent = new Intent();
                                intent.putExtra("invoice", invoice);
                                // The caller receives result code 203 with the parsed invoice
                                // under the "invoice" extra; finishing right after closes the
                                // form.
                                setResult(203, intent);
                                finish();
                            } else {
                                ToastUtils.showSafeToast(jsonObject.getString("message"));
                            }

                        } catch (Exception e) {
                            e.getMessage();

                        }
                    }
                });
    }

    /**
     * Loads an existing invoice by id with type "1" and hands it to showinvoice. On a network
     * error the callback does nothing and the form stays blank.
     */
    private void reqInvoiceDetails() {
        {//获取开票信息信息
            Map<String, String> params = new HashMap<>();
            params.put("type", "1");
            params.put("invoice_id", invoice_id);
            OkHttpUtils.get()
                    .url("https://api.shop.example/Api/InvoiceDetails")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The parsed object replaces the invoice field. showinvoice runs
                                // only when parsing succeeds, because an exception jumps straight
                                // to the catch.
                                invoice = new Gson().fromJson(jsonObject.getString("data"), Invoice.class);
                                showinvoice();
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });
        }
    }

    /**
     * Copies the loaded invoice into the fields. The stored number goes into both the ID and
     * tax-number boxes because only the row matching fptype is visible and send reads just that
     * one. The type label and the visible row come from fptype as set in initViews, not from the
     * loaded invoice.
     */
    private void showinvoice() {
        if (invoice != null) {
            tv_fptype.setText(fptype);
            et_sfz.setText(invoice.getNumber());
            et_sh.setText(invoice.getNumber());
            et_fptt.setText(invoice.getTitle());
            et_sjrxm.setText(invoice.getName());
            et_sjrdh.setText(invoice.getTel());
            et_sjrdq.setText(invoice.getArea());
            et_xxdz.setText(invoice.getAddress());
            et_sjryb.setText(invoice.getZip_code());
            et_yxdz.setText(invoice.getEmail());
            if ("个人".equals(fptype)) {
                ll_sh.setVisibility(View.GONE);
                ll_sfz.setVisibility(View.VISIBLE);
            } else {
                ll_sh.setVisibility(View.VISIBLE);
                ll_sfz.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Offers the two types in a list. Choosing one stores it in fptype, updates the label and
     * swaps which identifier row is visible, so the next send validates the matching field.
     */
    private void ShowChoise() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddptfpActivity.this, R.style.diatztdialogthemelog);
        //    设置dialog的标题内容
        builder.setTitle("选择发票类型");
        final String[] fptypes = {"个人", "单位"};
        //    监听dialog的条目点击事件的列表
        builder.setItems(fptypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fptype = fptypes[which];
                tv_fptype.setText(fptypes[which]);
                if ("个人".equals(fptypes[which])) {
                    ll_sh.setVisibility(View.GONE);
                    ll_sfz.setVisibility(View.VISIBLE);
                } else {
                    ll_sh.setVisibility(View.VISIBLE);
                    ll_sfz.setVisibility(View.GONE);
                }
            }
        });
        builder.show();
    }

    /**
     * Builds the picker config each time from the default province, city and district fields.
     * onSelected overwrites those fields, so the wheel reopens at the user's last choice.
     */
    private void showwheel() {
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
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
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuilder tip = new StringBuilder();
                // When the picker reports no province, the region text is cleared to empty, which
                // send then rejects.
                if (province != null) {
                    defaultProvinceName = province.getName();
                    defaultCityName = city.getName();
                    defaultDistrict = district.getName();
                    // For example, province 北京市, city 北京市 and district 东城区 give the text
                    // "北京市,北京市,东城区", which send posts as the area.
                    tip.append(province.getName() + "," + city.getName() + "," + district.getName());
                }
                et_sjrdq.setText("" + tip.toString());
            }

            @Override
            public void onCancel() {
            }
        });
        mCityPickerView.showCityPicker();
    }
}
