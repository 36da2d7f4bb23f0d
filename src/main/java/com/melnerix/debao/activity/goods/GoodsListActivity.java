/*
 * Shows a paged list of goods fetched from the goods-list URL, filtered either by a search keyword
 * or by a category id, ordered by newest, price or sales, and narrowed by price, brand and weight
 * values chosen in a filter dialog. initViews reads the intent extras and wires the search box,
 * the optional category tab row and load-more paging, then initData fires the first page request
 * and the filter-options request. All search, sort and filter state lives in fields that
 * requestData and requestMoreData both read. Each tab, search or filter change resets page to 1
 * and rebuilds the list, while load-more increments page and appends. The activity registers
 * itself with ActivityCollector in initViews and unregisters in onDestroy.
 */
package com.melnerix.debao.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.adapter.GoodsListAdapter;
import com.melnerix.debao.adapter.GoodsListTopCategoryAdapter;
import com.melnerix.debao.adapter.bg.BGAOnRVItemClickListener;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.bean.GoodsBeanList;
import com.melnerix.debao.bean.GoodsSearchOptionsList;
import com.melnerix.debao.bean.HomeGoodsCategory;
import com.melnerix.debao.widget.dialog.ShaiXuanDiaLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Description:  商品列表
 */
public class GoodsListActivity extends BaseWhiteActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @BindView(R.id.rl_top_bg)
    RelativeLayout rl_top_bg;
    @BindView(R.id.hs_titlebg)
    HorizontalScrollView hs_titlebg;

    /**
     * Its IME search action replaces keyword and reloads from page 1.
     */
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_zh)
    TextView tv_zh;
    @BindView(R.id.tv_zx)
    TextView tv_zx;
    @BindView(R.id.tv_jiage)
    TextView tv_jiage;
    @BindView(R.id.iv_jiage)
    ImageView iv_jiage;
    @BindView(R.id.tv_xiaoliang)
    TextView tv_xiaoliang;
    @BindView(R.id.iv_xiaoliang)
    ImageView iv_xiaoliang;
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tab_bg)
    LinearLayout tab_bg;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.ll_jiage)
    LinearLayout ll_jiage;
    @BindView(R.id.ll_xiaoliang)
    LinearLayout ll_xiaoliang;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;


    /**
     * Sent to the goods list only while keyword is empty; replaced when a category tab is tapped.
     */
    private String category_id;
    /**
     * getStringExtra may overwrite this with null; every read goes through TextUtils.isEmpty,
     * which treats null and "" alike.
     */
    private String keyword = "";
    private String title = "";
    /**
     * "#FFFFFF" means the default white header; any other value is passed to Color.parseColor, so
     * it must be a color string that method accepts.
     */
    private String color = "#FFFFFF";

    /**
     * Created on the first filter tap and then reused, so it keeps the optionsList it was built
     * with at that moment.
     */
    ShaiXuanDiaLog shaiXuanDiaLog;
    private GoodsListTopCategoryAdapter goodsListTopCategoryAdapter;
    private List<HomeGoodsCategory> homeGoodsCategories;

    private int actionType = ACTION_LIST;
    GoodsListAdapter goodsListAdapter;
    private Gson mGson = new Gson();

    public static final int ACTION_LIST = 3;
    public static final int ACTION_GIRD = 4;
    /**
     * 1-based page number; limit is the page size, fixed at 10 by every sort tab.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Holds the most recent parsed response, whether from a first-page or a load-more request.
     */
    private GoodsBeanList datas;

    public static final int TAG_DEFAULT = 0;
    public static final int TAG_SALE = 1;
    public static final int TAG_PRICE = 2;


    /**
     * After any sort-tab click at most one of these three is non-empty; empty strings are still
     * sent as empty parameters.
     */
    private String new_sort = "";
    private String price_sort = "";
    private String sale_sort = "";

    //筛选
    private GoodsSearchOptionsList optionsList;
    /**
     * Filter values returned by the dialog; they start empty and survive sort-tab changes.
     */
    private String min_price = "";
    private String max_price = "";
    private String brand_id = "";
    private String weight = "";



    @Override
    protected int getContentResourseId() {
        return R.layout.activity_goods_list;
    }


    @Override
    protected void initViews() {
        // Paired with removeCartActivity in onDestroy.
        ActivityCollector.addCartActivity(this);
        category_id = getIntent().getStringExtra("category_id");
        keyword = getIntent().getStringExtra("keyword");
        title = getIntent().getStringExtra("title");
        color = getIntent().getStringExtra("color");
        // Unchecked cast: the extra must be a serializable list of HomeGoodsCategory; the tab row
        // is built and shown only when the list has at least one entry.
        homeGoodsCategories = (List<HomeGoodsCategory>) getIntent().getSerializableExtra("titleList");
        if (homeGoodsCategories != null&&homeGoodsCategories.size() > 0) {
            setHomeTabData();
            hs_titlebg.setVisibility(View.VISIBLE);
        }
        // Falls back to white before setColor and setImmersionBar read color, so a missing extra
        // never reaches Color.parseColor.
        if (TextUtils.isEmpty(color)) {
            color = "#FFFFFF";
        }

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("商品列表");
        }

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the keyboard before reloading so the results are not covered.
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = et_search.getText().toString();
                    // A new keyword starts again at page 1, otherwise the next load-more would
                    // continue from an old page count.
                    page = 1;
                    requestData();
                    return true;

                }
                return false;
            }
        });
        et_search.setHint("大家都在搜\"办公耗材\"");
        // The delegate receives the load-more callback; pull-down refresh is disabled below, so
        // only scrolling to the end of recyclerview triggers paging.
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText("下拉");
        refreshViewHolder.setReleaseRefreshText("下拉1");
        refreshViewHolder.setRefreshingText("刷新");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(recyclerview);
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);

        setColor();
    }

    @Override
    protected void initData() {
        // The two requests run asynchronously in no fixed order; optionsList stays null until the
        // options response parses.
        requestData();
        requestGoodsSearchOptionsListData();
    }

    private void setColor() {
        // Exact string comparison, so only a value other than "#FFFFFF" recolors the header, tab
        // strip and category row and switches to the white back icon and title.
        if (!color.equals("#FFFFFF")) {
            rl_top_bg.setBackgroundColor(Color.parseColor(color));
            tab_bg.setBackgroundColor(Color.parseColor(color));
            iv_back.setBackgroundResource(R.mipmap.icon_back_white);
            tv_title.setTextColor(Color.WHITE);
            hs_titlebg.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Builds the category tab row with one grid column per category, so every tab sits in a single
     * row.
     */
    private void setHomeTabData() {
        goodsListTopCategoryAdapter = new GoodsListTopCategoryAdapter(homeGoodsCategories);
        goodsListTopCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerview_title.setLayoutManager(new GridLayoutManager(this, homeGoodsCategories.size()));
        recyclerview_title.setAdapter(goodsListTopCategoryAdapter);
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        goodsListTopCategoryAdapter.ref(category_id);
        goodsListTopCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped tab's id becomes the category filter and the list reloads from page
                // 1; the filter options are not refetched.
                category_id = homeGoodsCategories.get(position).getId();
                goodsListTopCategoryAdapter.ref(category_id);
                page = 1;
                requestData();
            }
        });
    }

    /**
     * Builds the full parameter set from the current fields and, on success, replaces the whole
     * list through showData. Network errors are ignored, and parse failures are swallowed before
     * endLoadingMore, so only a successful parse ends the loading indicator here.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", limit + "");
        // A non-empty keyword wins: category_id is then sent empty, so while search text is set
        // the selected category does not narrow the results.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
            params.put("category_id", "");
        } else {
            params.put("keyword", "");
            params.put("category_id", category_id);
        }
        params.put("new_sort", new_sort);
        params.put("price_sort", price_sort);
        params.put("sale_sort", sale_sort);
        //筛选的参数
        params.put("min_price", min_price);
        params.put("max_price", max_price);
        params.put("brand_id", brand_id);
        params.put("weight", weight);
        // A GET request, so the parameters travel in the query string.
        OkHttpUtils.get()
                .url("https://shop.example/Api/GoodsList")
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
                            // The response must be a JSON object whose "data" entry holds a
                            // GoodsBeanList; getString returns a nested object as its JSON text
                            // for Gson to parse.
                            datas = new Gson().fromJson(jsonObject.getString("data"), GoodsBeanList.class);
                            showData();
                            mRefreshLayout.endLoadingMore();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                });
    }

    /**
     * Same parameters as requestData, but the caller has already advanced page, and results are
     * appended instead of rebuilding the adapter.
     */
    private void requestMoreData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", limit + "");
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
            params.put("category_id", "");
        } else {
            params.put("keyword", "");
            params.put("category_id", category_id);
        }
        params.put("new_sort", new_sort);
        params.put("price_sort", price_sort);
        params.put("sale_sort", sale_sort);
        //筛选的参数
        params.put("min_price", min_price);
        params.put("max_price", max_price);
        params.put("brand_id", brand_id);
        params.put("weight", weight);
        OkHttpUtils.get()
                .url("https://shop.example/Api/GoodsList")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Steps page back so the next load-more asks for the same page again; for
                        // example a failed page 3 returns page to 2, and the next attempt requests
                        // 3.
                        page--;
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            datas = new Gson().fromJson(jsonObject.getString("data"), GoodsBeanList.class);
                            // goodsListAdapter exists only after showData saw a non-empty first
                            // page; if it is still null the exception lands in the catch below,
                            // which steps page back.
                            goodsListAdapter.addMoreData(datas.getList());
                            mRefreshLayout.endLoadingMore();
                        } catch (Exception ex) {
                            ex.getMessage();
                            // Parse or append failures are treated like network errors: page is
                            // rewound and the loading indicator closed.
                            page--;
                            mRefreshLayout.endLoadingMore();
                        }
                    }
                });
    }

    /**
     * Uses category_id as it stands when initData runs, so later category-tab changes keep the
     * first option set.
     */
    private void requestGoodsSearchOptionsListData() {
        Map<String, String> params = new HashMap<>();
        params.put("category_id", category_id);
        OkHttpUtils.get()
                .url("https://shop.example/Api/GoodsSearchOptionsList")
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
                            optionsList = new Gson().fromJson(jsonObject.getString("data"), GoodsSearchOptionsList.class);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }


    /**
     * Empty because pull-down refresh is disabled in initViews.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * Advances the page before the request, so a first load-more after page 1 asks for page 2.
     * Returning true marks loading as started; endLoadingMore in the response or the error closes
     * it, and a failed request steps the page back.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page++;
        requestMoreData();
        return true;
    }

    @OnClick({R.id.ll_back, R.id.tv_shouyetitle, R.id.tv_zh, R.id.tv_zx, R.id.ll_jiage, R.id.ll_xiaoliang, R.id.tv_shaixuan})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.tv_shaixuan:
                if (shaiXuanDiaLog == null) {
                    shaiXuanDiaLog = new ShaiXuanDiaLog(this, optionsList);
                }
                shaiXuanDiaLog.show();
                // The listener is set again on every open; it stores the four filter values and
                // reloads from page 1 while keeping the current sort.
                shaiXuanDiaLog.setOnBackValueListener(new ShaiXuanDiaLog.OnBackValueListener() {
                    @Override
                    public void onBackValue(String brand_id, String min_price, String max_price, String weight) {
                        GoodsListActivity.this.min_price = min_price;
                        GoodsListActivity.this.max_price = max_price;
                        GoodsListActivity.this.brand_id = brand_id;
                        GoodsListActivity.this.weight = weight;
                        page = 1;
                        requestData();
                    }
                });
                break;
            case R.id.ll_jiage:
                page = 1;
                limit = 10;
                new_sort = "";
                // Price cycles "" → desc → asc → desc, so the first tap always sorts high to low;
                // icon_xuanzhong1 marks desc and icon_xuanzhong2 marks asc.
                if (price_sort.equals("")) {
                    price_sort = "desc";
                    iv_jiage.setBackgroundResource(R.drawable.icon_xuanzhong1);
                } else if (price_sort.equals("desc")) {
                    price_sort = "asc";
                    iv_jiage.setBackgroundResource(R.drawable.icon_xuanzhong2);
                } else if (price_sort.equals("asc")) {
                    price_sort = "desc";
                    iv_jiage.setBackgroundResource(R.drawable.icon_xuanzhong1);
                }
                // Clearing sale_sort keeps only one sort active; a later sales tap then starts
                // again at desc.
                sale_sort = "";
                setTabDrawablespress(tv_jiage);
                requestData();
                iv_xiaoliang.setBackgroundResource(R.drawable.icon_xuanzhong);
                break;
            case R.id.ll_xiaoliang:
                page = 1;
                limit = 10;
                new_sort = "";
                price_sort = "";
                // Same cycle as price: the first tap gives desc, later taps alternate, and
                // price_sort has already been cleared above.
                if (sale_sort.equals("")) {
                    sale_sort = "desc";
                    iv_xiaoliang.setBackgroundResource(R.drawable.icon_xuanzhong1);
                } else if (sale_sort.equals("desc")) {
                    sale_sort = "asc";
                    iv_xiaoliang.setBackgroundResource(R.drawable.icon_xuanzhong2);
                } else if (sale_sort.equals("asc")) {
                    sale_sort = "desc";
                    iv_xiaoliang.setBackgroundResource(R.drawable.icon_xuanzhong1);
                }
                setTabDrawablespress(tv_xiaoliang);
                requestData();
                iv_jiage.setBackgroundResource(R.drawable.icon_xuanzhong);
                break;
            case R.id.tv_zx:
                page = 1;
                limit = 10;
                // new_sort is a flag: "1" asks for newest first, while "" leaves it off.
                new_sort = "1";
                price_sort = "";
                sale_sort = "";
                setTabDrawablespress(tv_zx);
                requestData();
                iv_jiage.setBackgroundResource(R.drawable.icon_xuanzhong);
                iv_xiaoliang.setBackgroundResource(R.drawable.icon_xuanzhong);
                break;
            case R.id.tv_zh:
                page = 1;
                limit = 10;
                new_sort = "";
                price_sort = "";
                sale_sort = "";
                // The default tab clears all three sort fields, so the server applies its own
                // order.
                setTabDrawablespress(tv_zh);
                requestData();
                iv_jiage.setBackgroundResource(R.drawable.icon_xuanzhong);
                iv_xiaoliang.setBackgroundResource(R.drawable.icon_xuanzhong);
                break;
            case R.id.tv_shouyetitle:
            case R.id.ll_back:
                // Hides the keyboard first so it does not stay open after the activity closes.
                hideInput();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Resets all four sort labels to black, then colors the chosen one with a fully opaque ARGB
     * value.
     */
    private void setTabDrawablespress(TextView textView) {
        setTabDrawables();
        textView.setTextColor(0xffD9544B);
    }

    private void setTabDrawables() {
        tv_zh.setTextColor(Color.BLACK);
        tv_zx.setTextColor(Color.BLACK);
        tv_jiage.setTextColor(Color.BLACK);
        tv_xiaoliang.setTextColor(Color.BLACK);
    }

    /**
     * Creates a new adapter on each call, so earlier appended pages are dropped; a null or empty
     * list hides the refresh layout and shows the no-data view.
     */
    private void showData() {
        if (datas != null && datas.getList() != null && datas.getList().size() > 0) {
            goodsListAdapter = new GoodsListAdapter(recyclerview);
            goodsListAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                    // The position indexes the adapter's current data, which includes appended
                    // pages; the id is passed on as a string extra.
                    GoodsBean bean = goodsListAdapter.getData().get(position);
                    Intent intent = new Intent(GoodsListActivity.this, GoodsDetailsActivity.class);
                    intent.putExtra("goodsId", bean.getId() + "");
                    startActivity(intent);
                }
            });
            recyclerview.setAdapter(goodsListAdapter);
            goodsListAdapter.setData(datas.getList());
            mRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Uses whatever color holds when this runs: the field starts at white, and initViews
        // replaces it from the intent.
        setImmersionBar(color);
    }

    private void setImmersionBar(String color) {
        ImmersionBar.with(this)
                .statusBarColor(color)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews.
        ActivityCollector.removeCartActivity(this);
    }

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, and then the keyboard is
        // left as is.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
