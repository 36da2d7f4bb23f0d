/*
 * Shows the user's saved goods as a list paged 20 at a time, loaded further on scroll, where a row
 * can be deleted after a confirm dialog or tapped to open its goods details. initViews sets up the
 * refresh layout, adapter and listeners, then requestData fetches the page held in the shared
 * field page. A page-1 response replaces the adapter data and updates the empty view, and any
 * later page is appended. onResume and a confirmed delete both reset page to 1 and reload. A
 * failed or unparseable response lowers page again, so the next load-more asks for the same page.
 */
package com.melnerix.debao.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.activity.goods.GoodsDetailsActivity;
import com.melnerix.debao.adapter.GoodsCollectionAdapter;
import com.melnerix.debao.adapter.bg.BGAOnRVItemClickListener;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.widget.SlideRecyclerView;
import com.melnerix.debao.widget.TitleManager;
import com.melnerix.debao.widget.dialog.DiaLogDeleteCart;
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
 * @explain：我的收藏
 **/
public class CollectionActivity extends BaseWhiteActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.rv_refresh)
    SlideRecyclerView rv_refresh;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Holds only the most recently fetched page, not the whole list; setviews judges emptiness
     * from it, and only after a page-1 response.
     */
    List<GoodsBean> goodsListBeans = new ArrayList<>();
    GoodsCollectionAdapter goodsCollectionAdapter;
    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;
    /**
     * Page numbers start at 1. They are reset to 1 on resume and after a delete, raised by one on
     * each load-more and lowered again when a request fails.
     */
    int page = 1;
    /**
     * Builds the whole screen and issues the first page-1 request; onResume issues another page-1
     * request of its own.
     */
    @Override
    protected void initViews() {
        new TitleManager(this, "我的收藏");
        ActivityCollector.addCartActivity(this);
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText("下拉");
        refreshViewHolder.setReleaseRefreshText("下拉1");
        refreshViewHolder.setRefreshingText("刷新");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Load-more is driven by scrolling this recycler view, while pull-down refresh is switched
        // off, which is why onBGARefreshLayoutBeginRefreshing is left empty.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(rv_refresh);
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);

        goodsCollectionAdapter = new GoodsCollectionAdapter(rv_refresh);
        rv_refresh.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_refresh.setAdapter(goodsCollectionAdapter);
        requestData();
        // The id handed over by the adapter is sent unchanged as the "id" of the delete request,
        // and only the positive dialog button triggers it.
        goodsCollectionAdapter.setOnButtonClickListener(new GoodsCollectionAdapter.OnButtonClickListener() {
            @Override
            public void onDeleteClick(String id) {
                DiaLogDeleteCart dialogLog = new DiaLogDeleteCart(CollectionActivity.this,
                        "", "确定删除?", "取消", "确定");
                dialogLog.show();
                dialogLog.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {

                    @Override
                    public void onClickBack(boolean positive) {
                        if (positive) {
                            reqCollectionDelete(id);
                        }
                    }
                });
            }
        });
        goodsCollectionAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                // position indexes the adapter's data, which after load-more holds every appended
                // page, not just goodsListBeans.
                GoodsBean goodsBean = goodsCollectionAdapter.getData().get(position);
                Intent intent = new Intent(CollectionActivity.this, GoodsDetailsActivity.class);
                // Concatenating with "" turns goods_id into the String extra the details screen
                // reads under "goodsId", whatever its field type.
                intent.putExtra("goodsId", "" + goodsBean.getGoods_id());
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes the reload replace the list instead of appending to it, so it
        // is rebuilt each time the screen comes back into view.
        page = 1;
        requestData();
    }
    /**
     * @explain 收藏列表
     **/
    private void requestData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // Page size is fixed at 20 rows per request.
        map.put("limit", "20");
        OkHttpUtils.get().url("https://api.shop.example/User/CollectionList").params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The "data" field is itself parsed as an object, and its "list" array holds
                    // the goods.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    Type listType = new TypeToken<Collection<GoodsBean>>() {
                    }.getType();
                    goodsListBeans = new Gson().fromJson(data.getString("list"), listType);
                    // Only page 1 re-evaluates the empty view; an empty later page appends nothing
                    // and leaves the view as it was.
                    if (page == 1) {
                        goodsCollectionAdapter.setData(goodsListBeans);
                        setviews();
                    } else {
                        goodsCollectionAdapter.addMoreData(goodsListBeans);
                    }
                    // Reached only when the response parses; a failed request closes the
                    // loading-more view in onError.
                    mRefreshLayout.endLoadingMore();
                } catch (Exception e) {
                    e.getMessage();
                    // Rolls back the increment made in onBGARefreshLayoutBeginLoadingMore.
                    // Example: loading page 3 fails, page returns to 2, and the next scroll asks
                    // for 3 again. A failing page 1 leaves page at 0, so the next load-more
                    // requests page 1 and takes the replace branch.
                    page--;
                    mRefreshLayout.endLoadingMore();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                page--;
                mRefreshLayout.endLoadingMore();
            }
        });
    }

    /**
     * @explain 收藏删除
     **/
    private void reqCollectionDelete(String collection_id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", collection_id);
        OkHttpUtils.post().url("https://api.shop.example/User/CollectionDelete").params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    // Any response body reloads page 1; its content is not checked.
                    page = 1;
                    requestData();
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            // A failed delete leaves the list as it is, with no reload.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * A null or empty page hides the whole refresh layout and shows the no-data view instead;
     * otherwise the reverse.
     */
    private void setviews() {
        if (goodsListBeans != null && goodsListBeans.size() > 0) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Status bar and navigation bar are white, with dark navigation icons so they stay visible
        // on it.
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advances before requesting; returning true keeps the loading-more view shown until a
        // request callback calls endLoadingMore. There is no end-of-data check, so every scroll to
        // the bottom requests one page further.
        page++;
        requestData();
        return true;
    }
}
