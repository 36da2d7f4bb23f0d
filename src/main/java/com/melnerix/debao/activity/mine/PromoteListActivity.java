/*
 * Shows a paged list of promoted members fetched from the server, with pull-up loading of more
 * pages and an empty-state panel. initViews sets up the refresh layout with pull-down turned off,
 * attaches the adapter and fetches the first page. setviews then either puts that page into the
 * adapter or shows the no-data view instead. Each load-more gesture raises the shared page counter
 * before requestMoreData fetches that page and appends it, and a failed fetch lowers the counter
 * again so the next gesture retries the same page. Both requests ask for 10 rows and read them
 * from the "list" field inside the response's "data" object.
 */
package com.melnerix.debao.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.adapter.PromoteAdapter;
import com.melnerix.debao.bean.Promote;
import com.melnerix.debao.utils.ToastUtils;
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

public class PromoteListActivity extends BaseWhiteActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView powerfulRecyclerView ;
    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout ;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data ;

    PromoteAdapter promoteAdapter ;
    /**
     * Holds only the rows parsed from the latest response; the adapter keeps everything shown on
     * screen.
     */
    List<Promote> promoteList ;
    /**
     * One-based page number shared by both requests; it changes only when loading more begins and
     * when a load-more request fails.
     */
    int page = 1 ;

    private Gson gson = new Gson() ;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_promotelist;
    }

    @Override
    protected void initViews() {
        new TitleManager(this,"推广会员") ;
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText("下拉");
        refreshViewHolder.setReleaseRefreshText("下拉1");
        refreshViewHolder.setRefreshingText("刷新");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Lets the layout follow the recycler view's scrolling so that reaching the end starts
        // loading more.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(powerfulRecyclerView);
        // Pull-down refresh is off, which is why onBGARefreshLayoutBeginRefreshing is empty.
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);

        promoteAdapter = new PromoteAdapter(powerfulRecyclerView) ;
        powerfulRecyclerView.setAdapter(promoteAdapter);
        getUserPromoteUser();
    }

    /**
     * Fetches the current page and replaces the adapter's rows via setviews; a network error only
     * shows a toast and leaves the views as they are.
     */
    private void getUserPromoteUser() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", "10");

        OkHttpUtils
                .get()
                .params(params)
                .url("https://api.shop.example/User/UserPromoteUser")

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response) ;
                            // "data" is read as a string and parsed again, so it must be an object
                            // or a string holding one; a missing key or bad JSON lands in the
                            // catch and is shown as a toast.
                            JSONObject data = new JSONObject(jsonObject.getString("data")) ;
                            // The TypeToken keeps the generic element type so Gson can build
                            // Promote objects from the "list" array.
                            Type type = new TypeToken<Collection<Promote>>(){}.getType();
                            promoteList = new Gson().fromJson(data.getString("list"), type);
                            setviews();
                        } catch (Exception e) {
                            e.getMessage();
                            ToastUtils.showSafeToast(e.getMessage() + "");
                        }

                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Raised before the request so requestMoreData asks for the next page; after the first
        // load, page goes from 1 to 2.
        page++ ;
        requestMoreData() ;
        // Returning true keeps the loading-more view shown until endLoadingMore is called in the
        // callbacks.
        return true;
    }

    /**
     * Appends the next page instead of replacing rows, and calls endLoadingMore on every outcome
     * so the loading view is dismissed.
     */
    private void requestMoreData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", "10");

        OkHttpUtils
                .get()
                .params(params)
                .url("https://api.shop.example/User/UserPromoteUser")

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(e.getMessage() + "");
                        // Undoes the increment so the next pull asks for the same page again; a
                        // failed page 3 leaves page at 2.
                        page--;
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response) ;
                            JSONObject data = new JSONObject(jsonObject.getString("data")) ;
                            Type type = new TypeToken<Collection<Promote>>(){}.getType();
                            promoteList = new Gson().fromJson(data.getString("list"), type);
                            promoteAdapter.addMoreData(promoteList);
                            mRefreshLayout.endLoadingMore();
                        } catch (Exception e) {
                            e.getMessage();
                            page--;
                            ToastUtils.showSafeToast(e.getMessage() + "");
                            mRefreshLayout.endLoadingMore();
                        }
                    }
                });
    }

    /**
     * A null or empty first page hides the refresh layout and shows ll_no_data; otherwise the rows
     * go to the adapter and the list is shown.
     */
    private void setviews() {
        if (promoteList != null && promoteList.size() > 0){
            promoteAdapter.setData(promoteList);
            mRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }
}
