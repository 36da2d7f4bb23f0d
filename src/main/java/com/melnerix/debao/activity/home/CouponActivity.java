/*
 * Runs a coupon hall screen built from four HTTP endpoints. On start it fires three separate GET
 * requests: a featured coupon with its claim log, a general coupon grid, and the goods categories.
 * Each response is parsed with org.json and Gson into a field and then drawn by its own show or
 * set method, so the sections fill in whatever order the replies arrive. Loading the categories
 * selects the first one and requests its coupon page, and tapping another category repeats that
 * request with its id. Claim taps in all three coupon sections go through reqReceiveCoupon, which
 * posts the coupon id and shows the outcome in a toast.
 */
package com.melnerix.debao.activity.home;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.adapter.CouponGoodsCategoryAdapter;
import com.melnerix.debao.adapter.CouponsCategoryAdapter;
import com.melnerix.debao.adapter.CouponsGeneralAdapter;
import com.melnerix.debao.adapter.ImageTextItemViewDelegate;
import com.melnerix.debao.bean.Coupon;
import com.melnerix.debao.bean.CouponsCategory;
import com.melnerix.debao.bean.CouponsCategoryList;
import com.melnerix.debao.bean.CouponsGeneral;
import com.melnerix.debao.bean.HomeGoodsCategory;
import com.melnerix.debao.bean.MultiTypeBean;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.TitleManager;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.MultiItemTypeAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CouponActivity extends BaseWhiteActivity {
    @BindView(R.id.mv_multi)
    MarqueeView mv_multi;
    @BindView(R.id.tv_remaining)
    TextView tv_remaining;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.btn_lingqu)
    TextView btn_lingqu;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.rl_top_coupon)
    RelativeLayout rl_top_coupon;


    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;

    /**
     * Last general coupon list; it is read again at click time to map a grid position to a coupon
     * id.
     */
    List<CouponsGeneral> couponsGenerals;

    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.recyclerview_list)
    PowerfulRecyclerView recyclerview_list;

    /**
     * Replaced by each category response; its list feeds a new adapter for recyclerview_list.
     */
    private CouponsCategoryList couponsCategoryList;
    /**
     * Starts empty and is replaced by the parsed category list; positions in the title grid index
     * into it.
     */
    private List<HomeGoodsCategory> homeGoodsCategories = new ArrayList<>();
    /**
     * Featured coupon; it stays null until a recommended response arrives with status "200", and
     * viewclick ignores the claim button while it is null.
     */
    Coupon coupon;

    List<MultiTypeBean> logs;
    CouponsCategoryAdapter couponsCategoryAdapter;
    CouponGoodsCategoryAdapter couponGoodsCategoryAdapter;
    CouponsGeneralAdapter couponsGeneralAdapter;
    /**
     * Request page for the category list; it starts at 1 and nothing here changes it, so every
     * category request asks for the first 10 items.
     */
    private int page = 1;
    /**
     * Category sent with the list request; empty until the first category is loaded or one is
     * tapped.
     */
    private String category_id = "";

    @Override
    protected void initViews() {
        new TitleManager(this, "领券大厅");
        // The three requests are not chained. Each callback draws only its own section, so none of
        // them waits for another to finish.
        reqCouponsRecommended();
        reqCouponsGeneral();
        requestCouponTypeData();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    //特惠推荐券
    private void reqCouponsRecommended() {
        OkHttpUtils
                .get()
                .url("https://api.shop.example/Api/CouponsRecommended")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status "200" draws the section. Any other status, or a parse
                            // failure, leaves coupon and logs unchanged and leaves the top block
                            // as the layout set it.
                            if (jsonObject.getString("status").equals("200")) {
                                // data is read through its string form and parsed again; it holds
                                // coupon (one object) and log (an array of MultiTypeBean).
                                JSONObject data=new JSONObject(jsonObject.getString("data"));
                                coupon = new Gson().fromJson(data.getString("coupon"), Coupon.class);
                                // The TypeToken carries the generic element type, so Gson builds
                                // MultiTypeBean entries and not plain maps.
                                Type type = new TypeToken<Collection<MultiTypeBean>>() {
                                }.getType();
                                logs= new Gson().fromJson(data.getString("log"), type);
                                showCouponsRecommendedData();
                            }

                        } catch (Exception e) {
                            // Parse errors are discarded here, so a malformed reply changes
                            // nothing on screen.
                            e.getMessage();
                        }

                    }
                });
    }

    //普通推荐券
    private void reqCouponsGeneral() {
        OkHttpUtils
                .get()
                .url("https://api.shop.example/Api/CouponsGeneral")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Unlike the featured request, this one does not check the status
                            // field; a reply without a data array ends in the catch and draws
                            // nothing.
                            JSONObject jsonObject = new JSONObject(response);
                            Type type = new TypeToken<Collection<CouponsGeneral>>() {
                            }.getType();
                            couponsGenerals= new Gson().fromJson(jsonObject.getString("data"), type);
                            showCouponsGeneralData();
                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                });
    }
    //更多领券
    private void reqCouponsCategory() {
        // The query is built from the current page and category; for example, page 1 and category
        // id 7 give page=1&limit=10&category_id=7.
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("limit", "10");
        map.put("category_id", "" + category_id);
        OkHttpUtils
                .get()
                .url("https://api.shop.example/Api/CouponsCategory")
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

                            // The reply's data object is mapped whole onto CouponsCategoryList
                            // with no status check; a missing data key lands in the catch, and the
                            // old list stays on screen.
                            couponsCategoryList= new Gson().fromJson(jsonObject.getString("data"), CouponsCategoryList.class);

                            setCouponsCategoryData();

                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                });
    }
    //领取优惠券
    private void reqReceiveCoupon(String couponid) {
        // The id is sent as a form parameter of a POST. The same call serves the featured button,
        // the general grid and the category list.
        Map<String, String> map = new HashMap<>();
        map.put("coupon_id", "" + couponid);
        OkHttpUtils
                .post()
                .url("https://api.shop.example/User/ReceiveCoupon")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Only an error whose message contains "404" is shown, as the sold-out
                        // notice. Every other failure, also one without a message, shows nothing.
                        if((""+e.getMessage()).contains("404")){
                            ToastUtils.showSafeToast(CouponActivity.this,"抱歉，该优惠券已全部被领取完！");
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both branches show the server's message, so success and refusal
                            // differ only in that text. A reply without a message field ends in
                            // the catch and shows nothing.
                            if(jsonObject.getString("status").equals("200")){
                                Toast.makeText(CouponActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(CouponActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                });
    }

    //获取首页分类
    private void requestCouponTypeData() {
        OkHttpUtils
                .get()
                .url("https://api.shop.example/Api/IndexGoodsCategory")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Type type = new TypeToken<Collection<HomeGoodsCategory>>() {
                            }.getType();
                            // The list is replaced, not merged, so title grid positions match this
                            // latest list.
                            homeGoodsCategories = new Gson().fromJson(jsonObject.getString("data"), type);
                            setcouponTypeData();
                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                });
    }

    private void showCouponsRecommendedData() {
        // A null coupon hides the whole featured block, so it never shows empty texts.
        if(coupon!=null){
            tv_remaining.setText(coupon.getNumber());
            tv_number.setText(coupon.getRemaining());
            tv_title1.setText(coupon.getTitle());
            tv_pic.setText(coupon.getAmount());
            // Validity is shown as "有效期:" followed by start, a dash and end, exactly as the server
            // sent them with no date formatting.
            tv_date.setText("有效期:" + coupon.getStart() + "-" + coupon.getEnd());
           // The marquee scrolls the claim log, and the single image-and-text delegate registered
           // below draws each entry.
           final MultiItemTypeAdapter multiItemTypeAdapter=new MultiItemTypeAdapter<MultiTypeBean>(CouponActivity.this, logs);
            multiItemTypeAdapter.addItemViewDelegate(new ImageTextItemViewDelegate());
            mv_multi.setAdapter(multiItemTypeAdapter);
            rl_top_coupon.setVisibility(View.VISIBLE);
        }else {
            rl_top_coupon.setVisibility(View.GONE);
        }

    }
    /**
     * A new adapter is built for every reply, so a repeated call replaces the grid and does not
     * append to it.
     */
    private void showCouponsGeneralData() {
        couponsGeneralAdapter = new CouponsGeneralAdapter(couponsGenerals);
        // Two columns; canScrollVertically returns false, so this grid does not scroll on its own.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        couponsGeneralAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click on an item claims that item's coupon, looked up by position in
                // couponsGenerals.
                reqReceiveCoupon(""+couponsGenerals.get(position).getId());
            }
        });
        recyclerview.setAdapter(couponsGeneralAdapter);
    }
    private void setcouponTypeData() {
        couponGoodsCategoryAdapter = new CouponGoodsCategoryAdapter(homeGoodsCategories);
        couponGoodsCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap marks the category in the adapter, stores its id and reloads the list; for
                // example, tapping position 2 requests page 1 of the third category.
                couponGoodsCategoryAdapter.setItemChecked(position);
                category_id = homeGoodsCategories.get(position).getId();
                reqCouponsCategory();
            }
        });
        // The span count equals the number of categories, so all of them share one row in equal
        // columns.
        recyclerview_title.setLayoutManager(new GridLayoutManager(this, homeGoodsCategories.size()));
        recyclerview_title.setAdapter(couponGoodsCategoryAdapter);
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        // With at least one category, the first is preselected by id and its list requested, so
        // the list shows before any tap.
        if(homeGoodsCategories!=null&&homeGoodsCategories.size()>0){
            category_id=homeGoodsCategories.get(0).getId();
            reqCouponsCategory();
        }
    }
    private void setCouponsCategoryData() {
        // Each reply gets a fresh adapter. The listener below reads the adapter field at click
        // time, which is the one just installed.
        couponsCategoryAdapter = new CouponsCategoryAdapter(couponsCategoryList.getList());
        recyclerview_list.setAdapter(couponsCategoryAdapter);
        recyclerview_list.setItemAnimator(new DefaultItemAnimator());

        couponsCategoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CouponsCategory couponsCategory = couponsCategoryAdapter.getItem(position);
                // When isIs_have() is false the coupon is claimed; when it is true the tap closes
                // this activity instead.
                if (!couponsCategory.isIs_have()) {
                    reqReceiveCoupon("" + couponsCategory.getId());
                } else {
                    finish();
                }

            }
        });
    }


    @OnClick({R.id.btn_lingqu})
    public void viewclick(View v) {
        switch (v.getId()) {
            case R.id.btn_lingqu:
                // ""+ turns the id into text, so only an id whose text is empty is skipped; a null
                // id becomes "null" and is still sent.
                if(coupon!=null&&!"".equals(""+coupon.getId())){
                    reqReceiveCoupon(""+coupon.getId());
                }
                break;
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_coupon;
    }
}
