// Stand-in for CityPickerView of the city picker (com.lljjcoder citypicker), not served by Maven Central.
// A dialog of three lists (province, city, district) read from assets/city_stub.json, starting at the
// configured names (else the first entry); "确定" reports the choice, "取消" or back reports onCancel.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;
    private int province, city, district;

    /**
     * Only keeps the context, whereas the library parses its bundled city data here once and
     * reuses it; this stub reads the asset again on every showCityPicker call.
     */
    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        provinces = load();
        province = Math.max(0, indexOf(provinces, config.getProvince()));
        city = Math.max(0, indexOf(cities(), config.getCity()));
        district = Math.max(0, indexOf(districts(), config.getDistrict()));

        // The picker is a dialog at the bottom with plain lists, whereas the library shows wheel
        // views in a PopupWindow.
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barText("取消");
        TextView title = barText(config.getTitle());
        TextView ok = barText("确定");
        ok.setTextColor(0xFF3EB586);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);
        root.addView(bar);

        int rowHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout lists = new LinearLayout(context);
        final ListView provinceList = list(lists);
        final ListView cityList = list(lists);
        final ListView districtList = list(lists);
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight * config.getVisibleItemsCount()));
        show(provinceList, provinces, province);
        show(cityList, cities(), city);
        show(districtList, districts(), district);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = position;
                city = 0;
                district = 0;
                show(cityList, cities(), city);
                show(districtList, districts(), district);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = position;
                district = 0;
                show(districtList, districts(), district);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                district = position;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(provinces.get(province), cities().get(city), districts().get(district));
                }
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private List<CityBean> cities() {
        return provinces.get(province).getCityList();
    }

    private List<DistrictBean> districts() {
        return cities().get(city).getDistrictList();
    }

    private TextView barText(String text) {
        TextView tv = new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setText(text);
        return tv;
    }

    private ListView list(LinearLayout parent) {
        ListView lv = new ListView(context);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        parent.addView(lv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return lv;
    }

    private void show(ListView lv, List<?> beans, int selected) {
        List<String> names = new ArrayList<>();
        for (Object bean : beans) {
            names.add(nameOf(bean));
        }
        lv.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        lv.setItemChecked(selected, true);
        lv.setSelection(selected);
    }

    private static int indexOf(List<?> beans, String name) {
        for (int i = 0; i < beans.size(); i++) {
            if (nameOf(beans.get(i)).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static String nameOf(Object bean) {
        if (bean instanceof ProvinceBean) {
            return ((ProvinceBean) bean).getName();
        }
        return bean instanceof CityBean ? ((CityBean) bean).getName() : ((DistrictBean) bean).getName();
    }

    private List<ProvinceBean> load() {
        try {
            InputStream in = context.getAssets().open("city_stub.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONArray ps = new JSONArray(out.toString("UTF-8"));
            List<ProvinceBean> result = new ArrayList<>();
            for (int i = 0; i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                if (p.optBoolean("gat") && !config.isShowGAT()) {
                    continue;
                }
                JSONArray cs = p.getJSONArray("cities");
                List<CityBean> cityBeans = new ArrayList<>();
                for (int j = 0; j < cs.length(); j++) {
                    JSONArray ds = cs.getJSONObject(j).getJSONArray("districts");
                    List<DistrictBean> districtBeans = new ArrayList<>();
                    for (int k = 0; k < ds.length(); k++) {
                        districtBeans.add(new DistrictBean(ds.getString(k)));
                    }
                    cityBeans.add(new CityBean(cs.getJSONObject(j).getString("name"), districtBeans));
                }
                result.add(new ProvinceBean(p.getString("name"), cityBeans));
            }
            return result;
        } catch (Exception e) {
            throw new IllegalStateException("city data assets/city_stub.json not readable", e);
        }
    }
}
