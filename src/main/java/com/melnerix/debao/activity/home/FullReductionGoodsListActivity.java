/*
 * Shows the full-reduction goods list: one banner image on top and a paged goods list below that
 * loads more when the user scrolls to the end. initViews fires the first list request and the
 * banner request, then sets up the refresh layout and the adapter. The list callback either fills
 * the screen (page 1) or appends rows (later pages). The page field is shared by load-more and the
 * list callback: load-more increments it before requesting, and any failure decrements it again so
 * the same page is asked for next time.
 */
package com.melnerix.debao.activity.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.activity.goods.GoodsDetailsMJActivity;
import com.melnerix.debao.adapter.FullReductionGoodsListAdapter;
import com.melnerix.debao.adapter.bg.BGAOnRVItemClickListener;
import com.melnerix.debao.bean.BannerBean;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.bean.GoodsBeanList;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.TitleManager;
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

/**
 * 满减专区列表
 */
public class FullReductionGoodsListActivity extends BaseWhiteActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recyclerview)
    PowerfulRecyclerView powerfulRecyclerView;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;//没有数据时显示
    /**
     * Created in initViews; the list callback writes page 1 into it through showData and appends
     * later pages with addMoreData.
     */
    FullReductionGoodsListAdapter manJianListAdapter;
    /**
     * Filled in parallel by the banner callback, one entry per banner, so the same index in images
     * and urls describes the same banner; setBannerData only reads index 0.
     */
    private List<String> images = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Holds only the most recently parsed page, replaced by each list response; showData reads it
     * for page 1.
     */
    private GoodsBeanList goodsBeanList;
    /**
     * One-based page number sent as the page parameter. After two load-more calls it is 3; a
     * failed request for page 3 puts it back to 2, so the next load-more asks for 3 again.
     */
    private int page = 1;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_fullreductiongoods_list;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "满减专区");
        ActivityCollector.addCartActivity(this);
        requestData();
        requestBanner();
        mRefreshLayout.setDelegate(this);
        // The true argument enables the loading-more footer; pull-down refresh is switched off
        // below, so loading more at the list end is the only gesture this layout handles.
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgaNormalRefreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        bgaNormalRefreshViewHolder.setPullDownRefreshText("下拉");
        bgaNormalRefreshViewHolder.setReleaseRefreshText("下拉1");
        bgaNormalRefreshViewHolder.setRefreshingText("刷新");
        mRefreshLayout.setRefreshViewHolder(bgaNormalRefreshViewHolder);
        // Lets the layout notice when the recycler view reaches its end and call
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(powerfulRecyclerView);
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        manJianListAdapter = new FullReductionGoodsListAdapter(powerfulRecyclerView);
        powerfulRecyclerView.setAdapter(manJianListAdapter);
        manJianListAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Position indexes the adapter's current data, which holds page 1 plus every
                // appended page, so it matches the tapped row.
                GoodsBean goodsBean = manJianListAdapter.getData().get(position);
                Intent intent = new Intent(FullReductionGoodsListActivity.this, GoodsDetailsMJActivity.class);
                // Both ids are turned into strings by appending an empty string, so the detail
                // screen receives them as string extras.
                intent.putExtra("id", goodsBean.getId() + "");
                intent.putExtra("goodsId", goodsBean.getGoods_id() + "");
                FullReductionGoodsListActivity.this.startActivity(intent);
            }
        });
    }

    private void showData() {
        // The empty view is shown when the response had no list, a null list or zero items; only
        // page 1 reaches here, so an empty later page never hides rows already shown.
        if (goodsBeanList != null && goodsBeanList.getList() != null && goodsBeanList.getList().size() > 0) {
            manJianListAdapter.setData(goodsBeanList.getList());
            mRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }

    private void setBannerData() {
        if (images != null && images.size() > 0) {
            // Only the first banner is displayed, and clicking it opens the first URL; with no
            // banners, the image keeps its layout default and gets no click listener.
            GlideUtils.load(this, images.get(0), img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseApplication.getInstance().jumpUrlToActivity(urls.get(0));
                }
            });
        }
    }

    //banner图
    private void requestBanner() {
        OkHttpUtils.get().url("https://shop.example/Api/FullReductionBanner").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The data field is a JSON array parsed into BannerBean objects; a missing
                    // field or malformed JSON goes to the catch block and leaves the banner unset.
                    Type type = new TypeToken<Collection<BannerBean>>() {
                    }.getType();
                    Collection<BannerBean> collection = new Gson().fromJson(jsonObject.getString("data"),
                            type);
                    for (BannerBean banner : collection) {
                        urls.add(banner.getUrl());
                        images.add(banner.getImg());
                        titles.add("");
                    }
                    setBannerData();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    //获取列表数据
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // Ten goods are requested per page.
        params.put("limit", "10");
        OkHttpUtils.get().url("https://shop.example/Api/FullReductionGoods").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undo the increment made by load-more so the next scroll retries the same page,
                // and close the footer so another load-more can start. If the very first request
                // fails, page drops to 0 and the next load-more asks for page 1 again.
                --page;
                mRefreshLayout.endLoadingMore();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    goodsBeanList = new Gson().fromJson(jsonObject.getString("data"), GoodsBeanList.class);
                    // Page 1 replaces the adapter data and chooses between the list and the empty
                    // view; later pages are appended.
                    if (page == 1) {
                        showData();
                    } else {
                        manJianListAdapter.addMoreData(goodsBeanList.getList());
                    }
                    mRefreshLayout.endLoadingMore();
                } catch (Exception e) {
                    e.getMessage();
                    // Parse failures are rolled back the same way as network errors.
                    --page;
                    mRefreshLayout.endLoadingMore();
                }
            }
        });
    }

    /**
     * Left empty because pull-down refresh is disabled in initViews.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {


    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advance first so requestData sends the next page; returning true keeps the footer
        // loading until a callback calls endLoadingMore.
        ++page;
        requestData();
        return true;
    }
}
