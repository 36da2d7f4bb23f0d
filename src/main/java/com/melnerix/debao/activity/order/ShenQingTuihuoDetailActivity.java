/*
 * Shows the details of one after-sales request for the order whose id comes in the "order_id"
 * extra. initViews reads that id and sends a GET to UserOrderRefundDetails. When the response
 * arrives, its "data" member is parsed into refundDetails and showViews fills the screen from it.
 * showViews uses the type, status and express status strings to choose the title, which panels
 * appear and what btn_send does. The button's handler reads refundDetails again at click time, so
 * both depend on that one parsed object. Tapping a photo opens ImageShowActivity with just that
 * photo.
 */
package com.melnerix.debao.activity.order;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseActivity;
import com.melnerix.debao.activity.goods.ImageShowActivity;
import com.melnerix.debao.adapter.GoodsDetailImgAdapter;
import com.melnerix.debao.adapter.SqshGoodAdapter;
import com.melnerix.debao.bean.UserOrderRefundDetails;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ShenQingTuihuoDetailActivity extends BaseActivity {

    @BindView(R.id.tv_refundoption)
    TextView tv_refundoption;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    @BindView(R.id.recyclerview1)
    PowerfulRecyclerView recyclerview1;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_why)
    TextView tv_why;
    @BindView(R.id.ll_jujue)
    LinearLayout ll_jujue;
    @BindView(R.id.ll_thdz)
    LinearLayout ll_thdz;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_jhxx)
    LinearLayout ll_jhxx;
    @BindView(R.id.ll_kdgs)
    LinearLayout ll_kdgs;
    @BindView(R.id.ll_kddh)
    LinearLayout ll_kddh;
    @BindView(R.id.tv_kdgs)
    TextView tv_kdgs;
    @BindView(R.id.tv_kddh)
    TextView tv_kddh;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    @BindView(R.id.tv_reason)
    TextView tv_reason;


    /**
     * Has no initial value and is assigned only when a response parses; showViews and the btn_send
     * handler both read it.
     */
    UserOrderRefundDetails refundDetails;
    SqshGoodAdapter sqshGoodAdapter;
    Gson gson = new Gson();
    /**
     * Read once in initViews, then used both as the request parameter and as the extra handed to
     * the next screens.
     */
    String order_id;


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shenqingtuihuo_detail;
    }

    @Override
    protected void initViews() {
        // getStringExtra gives null when the launching intent carries no "order_id".
        order_id = getIntent().getStringExtra("order_id");

        // The answer arrives later through the callback, so the views keep their layout state
        // until showViews runs.
        reqUserOrderRefundDetails();

    }

    @OnClick({R.id.ll_back})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }

    }

    private void reqUserOrderRefundDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        // The order id goes as a query parameter; the body must be a JSON object whose "data"
        // member holds the refund details.
        OkHttpUtils.get()
                .url("https://shop.example/User/UserOrderRefundDetails")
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
                            // getString returns the "data" member as text, so Gson parses the
                            // nested object from that string; a missing "data" throws before
                            // showViews is reached.
                            refundDetails = gson.fromJson(json.getString("data"), UserOrderRefundDetails.class);
                            showViews();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * The rules below run in order, and a later one can undo an earlier one: for type "3", status
     * "1" and express status "1", the button is first shown with new text and then hidden again by
     * the express block.
     */
    private void showViews() {
        try {
            // Only type "2" gets the first title; every other type, including a null one, gets the
            // second, since "2".equals never throws on null.
            tv_top_title.setText("2".equals(refundDetails.getType()) ? "申请退款" : "申请退货");
            tv_title.setText(refundDetails.getTitle());
            tv_content.setText(refundDetails.getContent());
            // The amount string is shown exactly as received after the currency sign, with no
            // number formatting.
            tv_amount.setText("￥" + refundDetails.getAmount());

            // Lists the goods of this request with the same adapter class that ShenQingshActivity
            // uses for an order's goods.
            sqshGoodAdapter = new SqshGoodAdapter(refundDetails.getGoods());
            recyclerview.setAdapter(sqshGoodAdapter);

            // The reason holds an option and an optional detail joined by a comma. For example,
            // "a,b" shows "a" as the option and "b" in tv_reason. Text after a second comma is not
            // shown. No reason shows an empty option.
            String[] reason = (refundDetails.getReason() == null ? "" : refundDetails.getReason()).split(",");
            tv_refundoption.setText(reason[0]);
            if (reason != null && reason.length > 1) {
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(reason[1]);
            }

            // Status "2" shows the why text and the ll_jujue panel and makes btn_send visible with
            // its layout text; a click then leads to ShenQingshActivity.
            if ("2".equals(refundDetails.getStatus())) {
                tv_why.setText(refundDetails.getWhy());
                tv_why.setVisibility(View.VISIBLE);
                ll_jujue.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.VISIBLE);
            }

            // For type "3" with status "1", the button becomes the next-step action that opens
            // ShenQingshTuiHuoActivity.
            if ("3".equals(refundDetails.getType()) && "1".equals(refundDetails.getStatus())) {
                btn_send.setVisibility(View.VISIBLE);
                btn_send.setText("下一步");
            }

            // When express status is also "1", the address and the express company and number are
            // shown and the button is hidden again, so this block must stay after the one above.
            if ("3".equals(refundDetails.getType()) && "1".equals(refundDetails.getStatus()) && "1".equals(refundDetails.getExpress_status())) {
                ll_jhxx.setVisibility(View.VISIBLE);
                ll_thdz.setVisibility(View.VISIBLE);
                ll_kdgs.setVisibility(View.VISIBLE);
                ll_kddh.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.GONE);

                tv_address.setText(refundDetails.getAddress());
                tv_kdgs.setText(refundDetails.getExpress());
                tv_kddh.setText(refundDetails.getExpress_no());
            }

            // A null images array becomes an empty list, so the grid then shows nothing.
            final List<String> imgs = refundDetails.getImages() == null ? new ArrayList<String>() : Arrays.asList(refundDetails.getImages());
            GoodsDetailImgAdapter goodsDetailImgAdapter = new GoodsDetailImgAdapter(imgs);
            // Four photos per row.
            recyclerview1.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerview1.setAdapter(goodsDetailImgAdapter);
            goodsDetailImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳转到图片查看页面
                    ArrayList<String> list = new ArrayList<String>();
                    // position indexes imgs, the same list given to the adapter, so the photo sent
                    // is the one tapped.
                    list.add(imgs.get(position));

                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("infos", list);
                    intent.setClass(ShenQingTuihuoDetailActivity.this, ImageShowActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_in);
                    startActivity(intent);
                }
            });

            // The handler decides at click time from the current refundDetails, not from the state
            // in which the views were built.
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This branch is checked first; this screen stays open underneath
                    // ShenQingshTuiHuoActivity.
                    if ("3".equals(refundDetails.getType()) && "1".equals(refundDetails.getStatus())) {
                        startActivity(new Intent(ShenQingTuihuoDetailActivity.this, ShenQingshTuiHuoActivity.class).putExtra("order_id", order_id));
                    }else if ("2".equals(refundDetails.getStatus())) {
                        // The amount is passed on so ShenQingshActivity can forward it to
                        // ShenQingshPhotoActivity; this screen then finishes, so going back from
                        // there skips it.
                        startActivity(new Intent(ShenQingTuihuoDetailActivity.this, ShenQingshActivity.class).putExtra("order_id", order_id)
                                .putExtra("amount",refundDetails.getAmount()));
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
