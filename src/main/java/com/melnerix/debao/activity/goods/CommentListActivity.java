/*
 * Shows a paged list of reviews for one product, fetched ten at a time from a JSON endpoint.
 * initViews reads goods_id from the intent extras, sets the refresh layout to load-more only,
 * attaches a CommentAdapter and requests page 1. Each load-more callback advances page and
 * requests again. The response's data.list is parsed into commentList. Page 1 either fills the
 * adapter or switches to the empty view, and later pages are appended. On a network or parse
 * failure, page is stepped back so the next load-more asks for the same page.
 */
package com.melnerix.debao.activity.goods;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.adapter.CommentAdapter;
import com.melnerix.debao.bean.Comment;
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

/*
*商品评价
* */
public class CommentListActivity extends BaseWhiteActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recyclerview)
    PowerfulRecyclerView powerfulRecyclerView;

    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    //商品唯一ID
    String goods_id;
    CommentAdapter commentAdapter;
    /**
     * One-based page sent to the server; advanced before each load-more request and rolled back
     * when that request fails.
     */
    int page = 1;
    /**
     * Holds only the latest page's parsed results; the adapter keeps the accumulated list.
     */
    List<Comment> commentList;
    private Gson gson = new Gson();

    @Override
    protected void initViews() {
        new TitleManager(this, "商品评价");
        // Requires the launching intent to carry extras; with none, getExtras() returns null and
        // this line throws.
        goods_id = getIntent().getExtras().getString("goods_id");
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText("下拉");
        refreshViewHolder.setReleaseRefreshText("下拉1");
        refreshViewHolder.setRefreshingText("刷新");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(powerfulRecyclerView);
        // Pull-down is off, so only the load-more callback fires and
        // onBGARefreshLayoutBeginRefreshing can stay empty.
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        commentAdapter = new CommentAdapter(powerfulRecyclerView);
        powerfulRecyclerView.setAdapter(commentAdapter);
        // First request runs with page 1, so its result decides between the list and the no-data
        // view.
        getCommentList();
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_commentlist;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page++;
        getCommentList();
        // Returning true tells the layout a load is in progress; every response path calls
        // endLoadingMore to clear that state.
        return true;
    }


    /*
    * 网络请求评论列表
    * */
    private void getCommentList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", "10");
        // Appending an empty string sends a null goods_id as the text "null" rather than dropping
        // the parameter.
        params.put("goods_id", goods_id + "");

        OkHttpUtils.get().url("https://app.shop.example/Api/GoodsComment")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undo the earlier increment so a retry asks for the same page, e.g. a
                        // failed page 3 leaves page at 2 and the next load-more requests 3 again.
                        page--;
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            //获取数据
                            JSONObject data = new JSONObject(result.getString("data"));
                            Type type = new TypeToken<Collection<Comment>>() {
                            }.getType();
                            commentList = gson.fromJson(data.getString("list"), type);
                            // Page 1 replaces the adapter content; later pages append, so an empty
                            // later page leaves the visible list unchanged.
                            if (page == 1) {
                                setCommentviews();
                            } else {
                                commentAdapter.addMoreData(commentList);
                            }
                            mRefreshLayout.endLoadingMore();
                        } catch (Exception e) {
                            e.getMessage();
                            // A missing data or list key, or malformed JSON, is handled like a
                            // network error, including the page rollback.
                            page--;
                            mRefreshLayout.endLoadingMore();
                        }

                    }
                });
    }


    private void setCommentviews() {
        // An empty or null first page hides the whole refresh layout and shows ll_no_data in its
        // place.
        if (commentList != null && commentList.size() > 0) {
            commentAdapter.setData(commentList);
            mRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }
}
