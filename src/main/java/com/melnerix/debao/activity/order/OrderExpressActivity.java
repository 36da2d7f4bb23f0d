/*
 * Shows the shipment tracking history for one order. initViews reads order_no from the launching
 * intent and fetches the tracking list over HTTP. The response callback parses the JSON data value
 * into OrderExpress entries, and initInfo builds one row per entry inside ll_info. The screen
 * switches between the scrolling list and a no-data layout depending on whether any entry came
 * back.
 */
package com.melnerix.debao.activity.order;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.bean.OrderExpress;
import com.melnerix.debao.widget.TitleManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class OrderExpressActivity extends BaseWhiteActivity {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    private String order_no;
    /**
     * Filled by the network callback and null until a response parses.
     */
    List<OrderExpress> orderExpressList;

    @Override
    protected void initViews() {
        new TitleManager(this, "查看物流");
        // The caller must supply the order number under the extra key order_no.
        order_no = getIntent().getStringExtra("order_no");
        requestData();
    }

    private void requestData() {
        Map<String, String> map = new HashMap<>();
        // Sent as the only query parameter of the GET request.
        map.put("order_no", order_no);
        OkHttpUtils
                .get()
                .url("https://shop.example/Kuai/OrderLogistics")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // TypeToken keeps the generic element type so Gson builds OrderExpress
                            // objects. getString returns the data value as JSON text for Gson to
                            // parse.
                            Type listType = new TypeToken<Collection<OrderExpress>>() {
                            }.getType();
                            // For a Collection type Gson creates an ArrayList, which is why the
                            // result can be assigned to the List field.
                            orderExpressList = new Gson().fromJson(jsonObject.getString("data"), listType);
                            // Any exception from parsing or from building rows is caught below,
                            // and the work stops at that point.
                            initInfo();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }


    private void initInfo() {
        // A missing or empty list shows the no-data layout in place of the scroll view.
        if (orderExpressList != null && orderExpressList.size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
        // Rows are added in list order, so the entry at index 0 is drawn at the top and gets the
        // first-row styling below.
        for (int i = 0; i < orderExpressList.size(); i++) {
            OrderExpress orderexpress = orderExpressList.get(i);
            // Inflated with a null parent, so layout params from the item's root are not applied;
            // the row is appended to ll_info afterwards.
            View view = LayoutInflater.from(this).inflate(R.layout.item_order_express_info, null);
            TextView tv_state = view.findViewById(R.id.tv_state);
            TextView tv_time = view.findViewById(R.id.tv_time);
            ImageView iv_image = view.findViewById(R.id.iv_image);
            View v_line = view.findViewById(R.id.v_line);
            tv_state.setText(orderexpress.getContext());
            tv_time.setText(orderexpress.getTime());
            // the last entry has no connecting line below it
            if (i == orderExpressList.size() - 1) {
                v_line.setVisibility(View.GONE);
            } else {
                v_line.setVisibility(View.VISIBLE);
            }

            // Only the top row is drawn in black; the rest are gray.
            if (i == 0) {
                tv_state.setTextColor(Color.BLACK);
            } else {
                tv_state.setTextColor(Color.GRAY);
            }
            // The order_express_ywc icon is used only when the first entry's text contains the
            // marker string. For example, in a two-row list whose top entry contains it, the rows
            // show ywc and then ysz. A later entry containing it still gets ysz.
            if (orderexpress.getContext().contains("已签收") && i == 0) {
                iv_image.setBackgroundResource(R.mipmap.order_express_ywc);
            } else {
                iv_image.setBackgroundResource(R.mipmap.order_express_ysz);
            }

            // ll_info is not cleared first, so each call appends another full set of rows.
            ll_info.addView(view);
        }
    }

    @Override
    protected int getContentResourseId() {
        // This layout must contain scrollView, ll_no_data and ll_info, which the binding looks up
        // as required views.
        return R.layout.activity_ckwl;
    }
}
