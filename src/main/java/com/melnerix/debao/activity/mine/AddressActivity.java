/*
 * Lets the user create a shipping address, or edit one passed in the intent extra "address", and
 * posts it to the add-or-edit endpoint. initViews prepares the city picker. When an address was
 * passed, it fills the form and sets the picker's starting region through showAddressDefault. Taps
 * reach viewclick: the area field opens the three-level picker, whose choice is written back as
 * comma-joined text; the default row sets is_default; and the send button validates the form and
 * submits it. The three default region fields are shared state that both prefill and picker
 * selections update, so the picker reopens at the last region chosen.
 */
package com.melnerix.debao.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.bean.Address;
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

public class AddressActivity extends BaseWhiteActivity {

    @BindView(R.id.et_sjrdh)
    EditText et_sjrdh;
    @BindView(R.id.et_sjrdq)
    TextView et_sjrdq;
    @BindView(R.id.et_sjrxm)
    EditText et_sjrxm;
    @BindView(R.id.et_xxdz)
    EditText et_xxdz;

    @BindView(R.id.ll_moren)
    LinearLayout ll_moren;
    @BindView(R.id.iv_checkbox)
    CheckBox checkBox;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_address;
    }

    Address address;

    private String addressid;
    /**
     * Starting region for the picker when nothing is loaded or picked; showAddressDefault and each
     * picker selection overwrite all three.
     */
    private String defaultProvinceName = "北京市", defaultCityName = "北京市", defaultDistrict = "东城区";


    /**
     * PRO_CITY_DIS gives three wheels (province, city, district), matching the three names joined
     * in the area text.
     */
    public CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
    CityPickerView mCityPickerView = new CityPickerView();

    @Override
    protected void initViews() {
        new TitleManager(this, "编辑地址");
        // The picker is initialised with this context here, before showwheel can call
        // showCityPicker.
        mCityPickerView.init(this);

        // A non-null extra means edit mode, and its id is sent later with the form; with no extra
        // the form starts empty and the request carries no id.
        address = (Address) getIntent().getSerializableExtra("address");
        if (address != null) {
            showAddressDefault();
        }
    }

    @OnClick({R.id.et_sjrdq, R.id.btn_send, R.id.ll_moren})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                reqAddressAddOrEdit();
                break;
            case R.id.et_sjrdq:
                showwheel();
                break;
            case R.id.ll_moren:
                // The default row only turns the flag on: tapping it while already checked does
                // nothing, so within this screen is_default never goes from 1 back to 0.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    is_default = 1;
                }
                break;
        }
    }

    /**
     * Sent as "0" or "1"; it starts at 0 and is reset from the loaded address in
     * showAddressDefault.
     */
    int is_default = 0;

    /**
     * Checks the four fields in the order name, phone, area, address, trimming each. The first
     * empty one shows its prompt and stops before any request. For example, a name of only spaces
     * trims to an empty string and halts at the first check.
     */
    private void reqAddressAddOrEdit() {

        String et_sjrxm_S = et_sjrxm.getText().toString().trim();
        if (TextUtils.isEmpty(et_sjrxm_S)) {
            ToastUtils.showSafeToast("请输入收件人姓名");
            return;
        }

        String et_sjrdh_S = et_sjrdh.getText().toString().trim();
        if (TextUtils.isEmpty(et_sjrdh_S)) {
            ToastUtils.showSafeToast("请输入收件人电话");
            return;
        }

        String et_sjrdq_S = et_sjrdq.getText().toString().trim();
        if (TextUtils.isEmpty(et_sjrdq_S)) {
            ToastUtils.showSafeToast("请输入收件人地区");
            return;
        }

        String et_xxdz_S = et_xxdz.getText().toString().trim();
        if (TextUtils.isEmpty(et_xxdz_S)) {
            ToastUtils.showSafeToast("请输入详细地址");
            return;
        }

        Map<String, String> params_add = new HashMap<>();
        // Only an edited address adds an id, so a new address posts just the five form values.
        if (address != null) {
            params_add.put("id", address.getId());
        }
        params_add.put("name", et_sjrxm_S);
        params_add.put("mobile", et_sjrdh_S);
        params_add.put("area", et_sjrdq_S);
        params_add.put("address", et_xxdz_S);
        params_add.put("is_default", is_default + "");
        OkHttpUtils
                .post()
                .url("https://shop.example/User/AddressAddOrEdit")
                .params(params_add)
                .build()
                .execute(new StringCallback() {
                    // A network error shows its message, and the screen stays open.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Appending an empty string makes a null message show as the text "null".
                        ToastUtils.showSafeToast(e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            String status = jb.getString("status");
                            // Only status "200" closes the screen; any other status shows the
                            // server's message and leaves the form open.
                            if (status.equals("200")) {
                                ToastUtils.showSafeToast(jb.getString("message"));
                                AddressActivity.this.finish();
                            } else {
                                ToastUtils.showSafeToast(jb.getString("message"));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    private void reqAddressInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", addressid);
        OkHttpUtils
                .get()
                .url("https://shop.example/User/AddressInfo")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            address = new Gson().fromJson(jb.getString("data"), Address.class);
                            showAddressDefault();
                        } catch (Exception ee) {
                            ee.getMessage();
                        }
                    }
                });
    }

    /**
     * Fills the form from address and copies its province, city and county into the picker
     * defaults, so showwheel opens on the saved region. The area text uses the same comma-joined
     * format the picker writes. Only the string "1" counts as default; anything else, including
     * null, clears the checkbox and sets is_default to 0.
     */
    private void showAddressDefault() {
        et_sjrxm.setText(address.getName());
        et_sjrdh.setText(address.getMobile());
        et_sjrdq.setText(address.getProvince() + "," + address.getCity() + "," + address.getCounty());
        et_xxdz.setText(address.getAddress());
        defaultProvinceName = address.getProvince();
        defaultCityName = address.getCity();
        defaultDistrict = address.getCounty();
        if ("1".equals(address.getIs_default())) {
            is_default = 1;
            checkBox.setChecked(true);
        } else {
            is_default = 0;
            checkBox.setChecked(false);
        }
    }

    /**
     * Builds a fresh config on each call so the picker opens at the current default names; each of
     * the three wheels shows five rows and wraps around.
     */
    private void showwheel() {
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .visibleItemsCount(5)
                .province(defaultProvinceName)//默认显示的省份
                .city(defaultCityName)//默认显示省份下面的城市
                .district(defaultDistrict)//默认显示省市下面的区县数据
                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .cityCyclic(true)//城市滚轮是否可以循环滚动
                .districtCyclic(true)//区县滚轮是否循环滚动
                .setCityWheelType(mWheelType)
                .setShowGAT(true)
                .build();

        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // With a province chosen, the text becomes for example "北京市,北京市,东城区" and the
                // defaults move to that choice. City and district are then used directly, relying
                // on the three-wheel type to deliver all three.
                StringBuilder sb = new StringBuilder();
                if (province != null) {
                    sb.append(province.getName());
                    defaultProvinceName = province.getName();
                    sb.append("," + city.getName());
                    defaultCityName = city.getName();
                    sb.append("," + district.getName());
                    defaultDistrict = district.getName();
                }
                // If province is null the field is set to an empty string, and reqAddressAddOrEdit
                // then stops at the area check.
                et_sjrdq.setText(sb.toString() + "");
            }

            @Override
            public void onCancel() {
            }
        });
        mCityPickerView.showCityPicker();
    }
}
