/*
 * Lists one order's goods and lets the user choose between two kinds of after-sales request for
 * that order. initViews reads "order_id" and "amount" from the launching intent and registers the
 * activity with ActivityCollector. For a non-empty id, it then requests UserOrderAfterSalesGoods
 * and shows the parsed goods in recyclerview. Tapping ll_tuikuan or ll_tuihuo opens
 * ShenQingshPhotoActivity with the same id and amount and a type of "2" or "3".
 * ShenQingTuihuoDetailActivity branches on those same type values.
 */
package com.melnerix.debao.activity.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.adapter.SqshGoodAdapter;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.widget.PowerfulRecyclerView;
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

public class ShenQingshActivity extends BaseWhiteActivity {

    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    @BindView(R.id.ll_tuikuan)
    LinearLayout ll_tuikuan;
    @BindView(R.id.ll_tuihuo)
    LinearLayout ll_tuihuo;

    private List<GoodsBean> goodsBeanList;
    SqshGoodAdapter sqshGoodAdapter;


    Gson gson = new Gson();
    /**
     * These start as empty strings, but initViews replaces them with getStringExtra results, which
     * are null for a missing extra.
     */
    String order_id = "", amount = "";

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "申请售后");

        order_id = getIntent().getStringExtra("order_id");
        amount = getIntent().getStringExtra("amount");
        ActivityCollector.addActivity(this);

        // TextUtils.isEmpty covers both null and "", so without an id no request is sent and the
        // list stays empty.
        if (!TextUtils.isEmpty(order_id))
            reqUserOrderAfterSalesGoods();
    }

    private void reqUserOrderAfterSalesGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        OkHttpUtils.get()
                .url("https://shop.example/User/UserOrderAfterSalesGoods")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds GoodsBean items rather than maps. For a plain Collection
                            // target Gson creates an ArrayList, which is why the result can be
                            // assigned to a List.
                            Type listType = new TypeToken<Collection<GoodsBean>>() {
                            }.getType();
                            goodsBeanList = gson.fromJson(json.getString("data"), listType);
                            // The adapter is created only when the data arrives; until then
                            // recyclerview has none.
                            sqshGoodAdapter = new SqshGoodAdapter(goodsBeanList);
                            recyclerview.setAdapter(sqshGoodAdapter);

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shenqingsh;
    }

    @OnClick({R.id.ll_tuikuan, R.id.ll_tuihuo})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ll_tuikuan:
                // Both rows pass the order id and amount on unchanged and differ only in the
                // "type" extra.
                startActivity(new Intent(this, ShenQingshPhotoActivity.class).putExtra("order_id", order_id).putExtra("amount", amount).putExtra("type", "2"));
                break;
            case R.id.ll_tuihuo:
                startActivity(new Intent(this, ShenQingshPhotoActivity.class).putExtra("order_id", order_id).putExtra("amount", amount).putExtra("type", "3"));
                break;

        }
    }


}
