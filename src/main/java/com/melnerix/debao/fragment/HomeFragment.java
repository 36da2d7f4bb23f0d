/*
 * Builds a shop home screen: a colour-themed banner, a one-row strip of category tabs, up to two
 * coupons, a seconds-kill pager and a paged two-column grid of goods filtered by one of four list
 * types. init fires the goods, coupon, tab, banner and config requests. Tabs and banner are drawn
 * first from JSON cached in preferences and then refreshed from the network, and each response
 * callback writes its fields and redraws only its own views. The colour of the selected banner
 * page is kept in color and reused for the status bar, the header views and the goods list opened
 * from a tab. page, limit and status drive the goods requests shared by pull-to-refresh, load-more
 * and the four type buttons.
 */
package com.melnerix.debao.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.goods.GoodsDetailsActivity;
import com.melnerix.debao.activity.goods.GoodsListActivity;
import com.melnerix.debao.activity.home.CouponActivity;
import com.melnerix.debao.activity.home.FullReductionGoodsListActivity;
import com.melnerix.debao.activity.home.SearchActivity;
import com.melnerix.debao.activity.home.SecondsKillTimesListActivity;
import com.melnerix.debao.activity.login.LoginActivity;
import com.melnerix.debao.activity.mine.TuiGuangZhongXinActitivty;
import com.melnerix.debao.adapter.HomeCatgoryAdapter;
import com.melnerix.debao.adapter.HomeGoodsCategoryAdapter;
import com.melnerix.debao.adapter.MiaoShaAdapter;
import com.melnerix.debao.adapter.bg.BGAOnRVItemClickListener;
import com.melnerix.debao.bean.BannerBean;
import com.melnerix.debao.bean.Coupon;
import com.melnerix.debao.bean.HomeCampaignBean;
import com.melnerix.debao.bean.HomeCampaignBeanList;
import com.melnerix.debao.bean.HomeGoodsCategory;
import com.melnerix.debao.bean.SecondsKill;
import com.melnerix.debao.contants.Contants;
import com.melnerix.debao.utils.LogUtil;
import com.melnerix.debao.utils.PreferencesUtils;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.RoundImageView;
import com.melnerix.debao.widget.ViewPagerIndicator;
import com.melnerix.debao.widget.components.BaseImmersionFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class HomeFragment extends BaseImmersionFragment {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_viewpager)
    LinearLayout ll_viewpager;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.srl_control)
    SmartRefreshLayout srl_control;
    @BindView(R.id.indicator_line)
    ViewPagerIndicator viewPagerIndicator;

    @BindView(R.id.v_bg)
    View v_bg;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.hs_titlebg)
    HorizontalScrollView hs_titlebg;
    @BindView(R.id.tv_toptitle)
    TextView tv_toptitle;

    @BindView(R.id.ll_coupon_right)
    LinearLayout ll_coupon_right;
    @BindView(R.id.ll_coupon_left)
    LinearLayout ll_coupon_left;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.btn_coupon_left_lq)
    TextView btn_coupon_left_lq;
    @BindView(R.id.btn_coupon_right_lq)
    TextView btn_coupon_right_lq;
    @BindView(R.id.tv_coupon_left_title)
    TextView tv_coupon_left_title;
    @BindView(R.id.tv_coupon_right_title)
    TextView tv_coupon_right_title;
    @BindView(R.id.tv_coupon_left_lase)
    TextView tv_coupon_left_lase;
    @BindView(R.id.tv_coupon_right_lase)
    TextView tv_coupon_right_lase;

    @BindView(R.id.tv_remai)
    TextView tv_remai;
    @BindView(R.id.tv_tejia)
    TextView tv_tejia;
    @BindView(R.id.tv_tuijian)
    TextView tv_tuijian;
    @BindView(R.id.tv_xinpin)
    TextView tv_xinpin;

    /**
     * Replaced by a new adapter on each setHomeTabData call rather than updated in place.
     */
    HomeGoodsCategoryAdapter homeGoodsCategoryAdapter;
    MiaoShaAdapter miaoShaAdapter;

    /**
     * Replaced whole, either by the cached tab JSON or by a response with isUpdate true. Its size
     * sets the tab grid's span count, and the same list is sent whole as "titleList" to the goods
     * list.
     */
    private List<HomeGoodsCategory> homeGoodsCategories = new ArrayList<>();
    /**
     * Null until the first seconds-kill response with status "200" has parsed; each such response
     * replaces it.
     */
    List<SecondsKill> killList;//秒杀数据


    /**
     * These four lists run in parallel, one entry per banner, filled together by
     * resolveBannerJson, so index i in each refers to the same banner; titles holds only empty
     * strings so its count matches the images.
     */
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> colors = new ArrayList<>();
    private List<String> urls = new ArrayList<>();

    private Gson gson = new Gson();
    /**
     * Status bar colour used before any banner page is selected; afterwards it holds the colour of
     * the last page selected while the fragment was shown, as a string Color.parseColor accepts.
     */
    private String color = "#54be95";

    /**
     * Holds the last parsed goods page, overwritten by both the first-page and the load-more
     * request.
     */
    private HomeCampaignBeanList homeCampaignBeanLists;
    List<Coupon> couponList;//优惠券数据

    private HomeCatgoryAdapter homeCatgoryAdapter;


    /**
     * Mirrors the value passed to onHiddenChanged; banner page changes recolour nothing while it
     * is true.
     */
    private boolean hidden = false;


    /**
     * page starts at 1, is reset by refresh and by a type switch, is raised before a load-more and
     * lowered again when that request fails.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * List type sent with each goods request: 1, 2, 3 and 4 come from the tv_tuijian, tv_remai,
     * tv_tejia and tv_xinpin buttons.
     */
    private int status = 1;


    @Override
    protected void init() {
        // The loader must be set before setBannerData starts the banner, which initDatas below can
        // do at once from the cached JSON.
        mBanner.setImageLoader(new GlideImageLoader());


        // The requests run asynchronously and their callbacks may arrive in any order; each draws
        // only its own views, so no order between them is needed.
        requestCampaignData();
        requestIndexCoupons();
        initDatas();

        hs_titlebg.setFocusable(false);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Auto-play is started here and stopped in onStop, so the banner only turns pages while
        // the fragment is started.
        mBanner.startAutoPlay();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, and onHiddenChanged also reruns it when the fragment is shown, so
        // the pager is rebuilt from fresh data each time.
        requestIndexSecondsKillData();

    }

    @Override
    protected void initView() {


        // initView only wires listeners; no data is requested here.
        smartRefresh();


        setCampaignType();


    }


    /**
     * 初始化数据
     */
    private void initDatas() {
        // With a cached tab list the tabs are drawn from the cache at once, and the request with
        // false only refreshes the cache. With no cache, the request with true builds the tabs
        // when the response arrives.
        try {
            // The cached value is the "data" array of the last tab response, written by
            // requestHomeTabData.
            String homeTab = PreferencesUtils.getString(getContext(), "homeTab");
            if (TextUtils.isEmpty(homeTab)) {
                requestHomeTabData(true);
            } else {
                Type collectionType = new TypeToken<Collection<HomeGoodsCategory>>() {
                }.getType();
                // If the cache does not parse, the exception skips both the drawing and the
                // refresh request below; the banner block still runs, as it has its own try.
                homeGoodsCategories = gson.fromJson(homeTab, collectionType);
                setHomeTabData();
                requestHomeTabData(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The banner follows the same pattern: draw from the cached JSON first, then fetch.
            // Only an empty cache lets the response fill the banner lists and call setBannerData.
            String homeBanner = PreferencesUtils.getString(getContext(), "homeBanner");
            if (TextUtils.isEmpty(homeBanner)) {
                requestBannerData(true);
            } else {
                resolveBannerJson(homeBanner);
                setBannerData();
                requestBannerData(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the last cached app name, or an empty string, until the response to reqConfig
        // replaces it.
        tv_toptitle.setText(PreferencesUtils.getString(getContext(), "app_name", ""));
        reqConfig();
    }

    /**
     * 设置首页TAB
     */
    private void setHomeTabData() {
        homeGoodsCategoryAdapter = new HomeGoodsCategoryAdapter(homeGoodsCategories);
        // The listener reads the field homeGoodsCategories at click time, so position must index
        // the same list the adapter was built from.
        homeGoodsCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                intent.putExtra("category_id", "" + homeGoodsCategories.get(position).getId());
                intent.putExtra("title", "" + homeGoodsCategories.get(position).getTitle());
                intent.putExtra("color", color);
                intent.putExtra("titleList", (Serializable) homeGoodsCategories);
                getActivity().startActivity(intent);
            }
        });
        // The span count equals the number of tabs, so all tabs share one row: for 5 categories
        // the grid has 5 columns.
        recyclerview_title.setLayoutManager(new GridLayoutManager(getContext(), homeGoodsCategories.size()));
        recyclerview_title.setAdapter(homeGoodsCategoryAdapter);
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * 设置Banner
     */
    private void setBannerData() {
        mBanner.setImages(images);
        mBanner.setBannerTitles(titles);
        mBanner.setBannerStyle(0);
        // start runs after images and titles are set, so the banner begins from the lists filled
        // by resolveBannerJson.
        mBanner.start();

        // position indexes colors, so colors must hold one entry for each image shown.
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // While hidden, neither the views nor color change; onHiddenChanged later restores
                // the status bar from the stored color.
                if (!hidden) {
                    setImmersionBar(colors.get(position));
                    tv_toptitle.setBackgroundColor(Color.parseColor(colors.get(position)));
                    ll_search.setBackgroundColor(Color.parseColor(colors.get(position)));
                    v_bg.setBackgroundColor(Color.parseColor(colors.get(position)));
                    hs_titlebg.setBackgroundColor(Color.parseColor(colors.get(position)));
                    // Stored so tab clicks, initImmersionBar and onHiddenChanged reuse the current
                    // banner colour.
                    color = colors.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // The click opens the banner's url through the application's jumpUrlToActivity;
                // with no urls the click does nothing.
                if (urls != null && urls.size() > 0) {
                    BaseApplication.getInstance().jumpUrlToActivity(urls.get(position));
                }

            }
        });
    }


    /**
     * 设置数据
     */
    private void setRecyclerViewData() {

        // A null page, a null list or an empty list all give the no-data view in place of the
        // grid.
        if (homeCampaignBeanLists != null && homeCampaignBeanLists.getList() != null && homeCampaignBeanLists.getList().size() > 0) {
            //设置适配器
            homeCatgoryAdapter = new HomeCatgoryAdapter(mRecyclerView);
            homeCatgoryAdapter.setData(homeCampaignBeanLists.getList());

            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2) {
                public boolean canScrollVertically() {
                    return false;// 禁止滚动
                }
            });

            homeCatgoryAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                    // The model comes from the adapter's own data, so items appended by load-more
                    // are found at their position too.
                    HomeCampaignBean model = homeCatgoryAdapter.getData().get(position);
                    Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                    intent.putExtra("goodsId", "" + model.getId());
                    startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(homeCatgoryAdapter);

            mRecyclerView.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);

        }
    }


    /**
     * 请求首页TAB
     */
    private void requestHomeTabData(final boolean isUpdate) {

        // isUpdate comes from initDatas: true only when no tab cache existed and nothing has been
        // drawn yet.
        OkHttpUtils.get().url("https://shop.example/Api/IndexGoodsCategory")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {


            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Type collectionType = new TypeToken<Collection<HomeGoodsCategory>>() {
                    }.getType();


                    // Parsing comes before the cache write, so a "data" value that does not parse
                    // as a tab list throws into the catch and leaves the old cache as it was.
                    List<HomeGoodsCategory> categories = gson.fromJson(jsonObject.getString("data"), collectionType);

                    // The next initDatas call draws the tabs from this value at once.
                    PreferencesUtils.putString(getContext(), "homeTab", jsonObject.getString("data"));


                    // The tabs shown keep their own list, so a click reads the category it shows.
                    if (isUpdate) {
                        homeGoodsCategories = categories;
                        setHomeTabData();
                    }


                } catch (Exception e) {


                }

            }
        });

    }

    /**
     * 请求首页Banner
     */
    private void requestBannerData(final boolean isUpdate) {

        OkHttpUtils.get().url("https://shop.example/Api/IndexBannerList")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // This request is the one that ends the refresh animation; the other requests a
                // refresh starts never call finishRefresh.
                srl_control.finishRefresh();

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // When isUpdate is false the data is cached without being parsed here; it is
                    // parsed when initDatas next reads it.
                    PreferencesUtils.putString(getContext(), "homeBanner", jsonObject.getString("data"));

                    if (isUpdate) {
                        resolveBannerJson(jsonObject.getString("data"));
                        setBannerData();
                    }


                    // Pull-to-refresh ends here, once a banner response has parsed; a failed or
                    // unparseable banner response ends it too.
                    srl_control.finishRefresh();
                } catch (Exception e) {
                    srl_control.finishRefresh();

                }
            }

        });

    }

    /**
     * 解析BannerJson数据
     *
     * @param homeBanner
     */
    private void resolveBannerJson(String homeBanner) {
        Type collectionType = new TypeToken<Collection<BannerBean>>() {
        }.getType();

        // The lists are cleared only after parsing succeeds, so JSON that does not parse throws
        // before any of them change.
        Collection<BannerBean> bannerBeans = gson.fromJson(homeBanner, collectionType);
        Iterator<BannerBean> iterator = bannerBeans.iterator();
        // All four lists are cleared and refilled together to keep their indexes aligned: 3
        // banners give 3 entries in each.
        titles.clear();
        images.clear();
        colors.clear();
        urls.clear();
        while (iterator.hasNext()) {
            BannerBean bannerBean = iterator.next();
            titles.add("");
            images.add(bannerBean.getImg());
            colors.add(bannerBean.getColor());
            urls.add(bannerBean.getUrl());
        }

    }

    /**
     * 获取秒杀数据
     */
    private void requestIndexSecondsKillData() {
        OkHttpUtils
                .get()
                .url("https://shop.example/Api/IndexSecondsKill")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // status is compared as the string "200"; any other status leaves
                            // killList and the pager as they were.
                            if (jsonObject.getString("status").equals("200")) {
                                Type collectionType = new TypeToken<Collection<SecondsKill>>() {
                                }.getType();
                                killList = gson.fromJson(jsonObject.getString("data"), collectionType);
                                initSecondsKill();
                            }


                        } catch (Exception e) {


                        }

                    }

                });
    }

    /**
     * 获取优惠券数据
     */
    private void requestIndexCoupons() {
        OkHttpUtils
                .get()
                .url("https://shop.example/Api/IndexCoupons")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a "200" status replaces couponList and redraws both coupon
                            // slots; otherwise the slots stay as drawn.
                            if (jsonObject.getString("status").equals("200")) {
                                Type collectionType = new TypeToken<Collection<Coupon>>() {
                                }.getType();
                                couponList = gson.fromJson(jsonObject.getString("data"), collectionType);
                                initcouponViews();
                            }

                        } catch (Exception e) {


                        }

                    }

                });
    }

    /**
     * 领取优惠券
     */
    private void reqReceiveCoupon(String couponId) {

        // coupon_id is the only parameter, posted as a form field.
        Map param = new HashMap();
        param.put("coupon_id", couponId + "");
        OkHttpUtils.post().url("https://shop.example/User/ReceiveCoupon")
                .params(param)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only an error whose message contains "404" shows the sold-out toast; every other
                // failure is silent.
                if (e.getMessage() != null && e.getMessage().contains("404")){//已领取完
                    ToastUtils.showSafeToast(getContext(),"抱歉,该优惠券已全部被领取完！");
                }

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);



                    // Both outcomes show the server's message text; a claim also reloads the
                    // coupons, so the claimed one shows as received.
                    if (jsonObject.getString("status").equals("200")) {

                        ToastUtils.showSafeToast(getContext(), jsonObject.getString("message"));
                        requestIndexCoupons();
                    } else {
                        ToastUtils.showSafeToast(getContext(), jsonObject.getString("message"));
                    }

                } catch (Exception ex) {
                    ex.getMessage();
                }

            }


        });
    }


    /**
     * 获取首页商品列表数据
     */
    private void requestCampaignData() {

        Map params = new HashMap();
        // Sent as query parameters; with page, limit and status at their defaults this asks for
        // the first 10 goods of type 1.
        params.put("page", page + "");
        params.put("limit", limit + "");
        params.put("status", status + "");
        OkHttpUtils.get().url("https://shop.example/Api/IndexGoodsList").params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("首页商品", "" + response, true);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // "data" is parsed as one HomeCampaignBeanList object, not as an array.
                    homeCampaignBeanLists = gson.fromJson(jsonObject.getString("data"), HomeCampaignBeanList.class);
                    // Replaces the whole grid, or shows the no-data view, rather than appending.
                    setRecyclerViewData();

                } catch (Exception e) {
                    e.getMessage();
                }


            }


            @Override
            public void onError(Call call, Exception e, int id) {

            }


        });


    }


    /**
     * 商品列表List更多
     */
    private void requestCampaignMoreData() {

        Map params = new HashMap();
        params.put("page", page + "");
        params.put("limit", limit + "");
        params.put("status", status + "");
        OkHttpUtils.get().url("https://shop.example/Api/IndexGoodsList").params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("首页商品", "" + response, true);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    homeCampaignBeanLists = gson.fromJson(jsonObject.getString("data"), HomeCampaignBeanList.class);

                    // Appends to the adapter made by setRecyclerViewData; if no first page has
                    // been drawn the adapter is null, this throws into the catch and page is
                    // rolled back.
                    homeCatgoryAdapter.addMoreData(homeCampaignBeanLists.getList());
                    // The load-more footer is finished after a parsed response, and also when
                    // the response fails or cannot be used.
                    srl_control.finishLoadMore();

                } catch (Exception e) {
                    e.getMessage();
                    // Undoes the raise made in onLoadMore so a retry asks for the same page again:
                    // from page 2 a load-more asks for 3, a failure returns to 2, and the next
                    // attempt asks for 3 again.
                    page--;
                    srl_control.finishLoadMore();
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                page--;
                srl_control.finishLoadMore();
            }


        });


    }

    /**
     * 设置优惠券视图
     */
    private void initcouponViews() {
        // The first coupon fills the left slot; with no coupons the whole coupon row is hidden
        // along with it.
        if (couponList != null && couponList.size() > 0) {
            // Final so the click listener below claims this coupon's id.
            final Coupon coupon = couponList.get(0);//优惠券
            tv_coupon_left_title.setText(coupon.getTitle());
            tv_coupon_left_lase.setText(coupon.getLase());
            btn_coupon_left_lq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login is checked at click time, so a user who logs in later can claim
                    // without the coupons being redrawn.
                    if (!Contants.isLogin) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    reqReceiveCoupon(coupon.getId() + "");
                }
            });
            // isIs_have only picks the label; the button keeps its click listener either way.
            btn_coupon_left_lq.setText(coupon.isIs_have() ? "已领取" : "立即领取");
            ll_coupon.setVisibility(View.VISIBLE);
            ll_coupon_left.setVisibility(View.VISIBLE);
        } else {
            ll_coupon.setVisibility(View.GONE);
            ll_coupon_left.setVisibility(View.GONE);
        }

        // The second coupon, if any, fills the right slot; coupons after the second are not shown.
        if (couponList != null && couponList.size() > 1) {
            final Coupon coupon = couponList.get(1);//优惠券
            tv_coupon_right_title.setText(coupon.getTitle());
            tv_coupon_right_lase.setText(coupon.getLase());
            btn_coupon_right_lq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Contants.isLogin) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    reqReceiveCoupon(coupon.getId() + "");
                }
            });
            btn_coupon_right_lq.setText(coupon.isIs_have() ? "已领取" : "立即领取");
            ll_coupon_right.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the empty right slot keeps its space in the row.
            ll_coupon_right.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 限时秒杀初始化
     */
    private void initSecondsKill() {
        // A new adapter is made on every call, which onResume and onHiddenChanged trigger through
        // requestIndexSecondsKillData.
        miaoShaAdapter = new MiaoShaAdapter(getContext(), viewpager, killList);
        viewpager.setAdapter(miaoShaAdapter);
        viewpager.setOffscreenPageLimit(2);//设置缓存页数
        viewpager.setPageMargin(30);//设置显示相邻页面的间距
        // With clipping off, the neighbouring pages kept by the offscreen limit can draw outside
        // the pager's own bounds.
        viewpager.setClipChildren(false);


        // Only shows the pager row; an empty or null list leaves its visibility as it was.
        if (killList != null && killList.size() > 0) {
            ll_viewpager.setVisibility(View.VISIBLE);
        }

        // The indicator appears only for two or more items; with one item there is nothing to page
        // through.
        if (killList != null && killList.size() > 1) {
            viewPagerIndicator.setVisibility(View.VISIBLE);
            viewPagerIndicator.setViewPager(viewpager, killList.size());
        } else {
            viewPagerIndicator.setVisibility(View.GONE);
        }

        // Each rebuild returns the pager to its first item.
        viewpager.setCurrentItem(0);


    }


    /**
     * ButterKnife routes clicks on these six views to this method.
     */
    @OnClick({R.id.ll_search, R.id.ll_xsms, R.id.ll_jrmj, R.id.ll_lqsq, R.id.ll_zqyj, R.id.tv_more})
    public void viewClick(View view) {
        switch (view.getId()) {
            //搜索
            case R.id.ll_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            //限时秒杀
            case R.id.ll_xsms:
                startActivity(new Intent(getContext(), SecondsKillTimesListActivity.class));
                break;
            //今日满减
            case R.id.ll_jrmj:
                startActivity(new Intent(getContext(), FullReductionGoodsListActivity.class));
                break;
            //领取优惠券
            case R.id.ll_lqsq:
                startActivity(new Intent(getContext(), CouponActivity.class), true);
                break;
            //推广中心
            case R.id.ll_zqyj:
                startActivity(new Intent(getContext(), TuiGuangZhongXinActitivty.class), true);
                break;
            // Opens the goods list with no extras, unlike a tab click, which passes category,
            // title, colour and the tab list.
            case R.id.tv_more:
                startActivity(new Intent(getContext(), GoodsListActivity.class));
                break;
        }


    }


    /**
     * 查询商品列表
     */
    private void OnclickrequestCampaignData(int status) {
        // A type switch always starts from page 1, and requestCampaignData replaces the grid with
        // that first page.
        this.status = status;
        page = 1;
        requestCampaignData();
    }


    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_home;
    }

    /**
     * Shared by the four type buttons wired up in setCampaignType.
     */
    View.OnClickListener campaignType = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every button is reset before the pressed one is styled, so only one shows as
            // selected.
            setCompoundDrawables();

            switch (v.getId()) {
                case R.id.tv_tuijian:
                    OnclickrequestCampaignData(1);
                    setCompoundDrawablesPress(tv_tuijian);
                    break;
                case R.id.tv_remai:
                    OnclickrequestCampaignData(2);
                    setCompoundDrawablesPress(tv_remai);
                    break;
                case R.id.tv_tejia:
                    OnclickrequestCampaignData(3);
                    setCompoundDrawablesPress(tv_tejia);
                    break;
                case R.id.tv_xinpin:
                    OnclickrequestCampaignData(4);
                    setCompoundDrawablesPress(tv_xinpin);
                    break;


            }

        }


    };

    /**
     * TextView 被选择后的样式
     *
     * @param tv
     */
    private void setCompoundDrawablesPress(TextView tv) {
        // The fire drawable sits on the left of the selected button.
        tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_huo), null, null, null);
        tv.setTextColor(0xff3eb586);
    }

    /**
     * TextView 恢复原来的样子
     */
    private void setCompoundDrawables() {
        // Zero resource ids remove the drawables from all four buttons.
        tv_tuijian.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tv_remai.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tv_tejia.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tv_xinpin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        tv_tuijian.setTextColor(Color.BLACK);
        tv_remai.setTextColor(Color.BLACK);
        tv_tejia.setTextColor(Color.BLACK);
        tv_xinpin.setTextColor(Color.BLACK);
    }


    /**
     * 设置查询商品列表的类型
     */
    private void setCampaignType() {
        tv_tuijian.setOnClickListener(campaignType);
        tv_remai.setOnClickListener(campaignType);
        tv_tejia.setOnClickListener(campaignType);
        tv_xinpin.setOnClickListener(campaignType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stored before anything else so onPageSelected checks the new value.
        this.hidden = hidden;
        // setImmersionBar runs only once the banner view is bound.
        if (mBanner != null) {
            if (!hidden) {
                setImmersionBar(color);
            }
        }

        if (!hidden) {
            // Each time the fragment is shown again the seconds-kill data is reloaded.
            requestIndexSecondsKillData();
        }
    }


    /**
     * 下拉刷新
     */
    public void smartRefresh() {
        srl_control.setEnableRefresh(true);
        srl_control.setEnableLoadMore(true);//启用加载

        srl_control.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts the goods at page 1, clears the banner lists and reruns every
                // home request; initDatas redraws tabs and banner from the cache before fetching
                // them.
                page = 1;
                images.clear();
                titles.clear();
                colors.clear();
                requestIndexSecondsKillData();
                requestCampaignData();
                requestIndexCoupons();
                initDatas();

            }
        });

        srl_control.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request; requestCampaignMoreData lowers it again
                // if the response fails or cannot be used.
                page += 1;
                requestCampaignMoreData();

            }
        });
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Applies the stored banner colour, or its initial value before any banner page is
        // selected.
        setImmersionBar(color);
    }


    /**
     * The status bar takes the colour string; the navigation bar is set white with dark icons.
     */
    private void setImmersionBar(String color) {

        ImmersionBar.with(this)
                .statusBarColor(color)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void onStop() {
        super.onStop();

        mBanner.stopAutoPlay();

    }

    /**
     * 获取商家配置信息数据
     */
    private void reqConfig() {
        OkHttpUtils.get().url("https://shop.example/Api/Config")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // "data" is read as a string and parsed again as an object; app_name inside it
                    // is shown at once and cached for the next start.
                    JSONObject jsonObject = new JSONObject(json.getString("data"));

                    tv_toptitle.setText(jsonObject.getString("app_name"));
                    PreferencesUtils.putString(getContext(), "app_name", jsonObject.getString("app_name"));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

    }


    /**
     * Used by the banner, set in init, to load each banner image.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(BaseApplication.sContext)
                    .load(path)
                    .into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            // Each banner page is shown in a RoundImageView.
            return new RoundImageView(context);
        }
    }


}
