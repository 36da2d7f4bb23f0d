/*
 * Shows a paged list of withdrawal records fetched from the server, ten per page, with more pages
 * loaded as the user scrolls to the end. `init` makes this fragment the refresh layout's delegate,
 * attaches the adapter and requests page 1. Each load-more callback increments `page` and requests
 * again. The `list` array inside the response's `data` object is parsed with Gson: page 1 replaces
 * the adapter contents and switches between the list and the empty-state panel, while later pages
 * are appended. On a network error or parse failure `page` is decremented, and `endLoadingMore` is
 * called on every path so the loading footer is released.
 */
package com.melnerix.debao.activity.jms;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.JmsTiXianAdapter;
import com.melnerix.debao.bean.IncomeDetail;
import com.melnerix.debao.fragment.BaseFragment;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class JmsTiXianFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private JmsTiXianAdapter tiXianAdapter;

    /**
     * 1-based page number sent with each request. Load-more raises it before the request and the
     * failure paths lower it again, so a failed request is retried with the same number.
     */
    private int page = 1;

    @Override
    protected void init() {
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText("下拉");
        refreshViewHolder.setReleaseRefreshText("下拉1");
        refreshViewHolder.setRefreshingText("刷新");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Only loading more is enabled; pull-down refresh is off
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(recyclerview);
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        // The adapter must exist before the first request, because the response callback writes
        // into it.
        tiXianAdapter = new JmsTiXianAdapter(recyclerview);
        recyclerview.setAdapter(tiXianAdapter);

        reqInvoiceDetails();
    }

    /**
     * Holds the most recently parsed page; `showView` reads it, so it must be assigned before
     * `showView` runs.
     */
    List<IncomeDetail> detailList;

    private void reqInvoiceDetails() {

        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", "10");

        OkHttpUtils.get().url("https://api.example/User/JoinWithdrawalRecord").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: page 1 is shown, load-more raises `page` to 2, and the request fails;
                // `page` returns to 1, so the next scroll asks for page 2 again instead of
                // skipping it.
                page--;
                mRefreshLayout.endLoadingMore();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // `getString` returns the nested value's JSON text, which is then parsed
                    // again, so this works whether `data` arrives as an object or as a string
                    // holding one.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    // The anonymous `TypeToken` subclass keeps the generic element type at
                    // runtime, so Gson builds `IncomeDetail` objects instead of plain maps.
                    Type listType = new TypeToken<Collection<IncomeDetail>>() {
                    }.getType();
                    detailList = new Gson().fromJson(data.getString("list"), listType);
                    // Only the first page replaces the data and decides the empty state, so an
                    // empty later page leaves the already shown rows in place.
                    if (page == 1) {
                        tiXianAdapter.setData(detailList);
                        showView();
                    } else {
                        tiXianAdapter.addMoreData(detailList);
                    }
                    mRefreshLayout.endLoadingMore();

                } catch (Exception e) {
                    e.getMessage();
                    // Reached on malformed JSON or a missing `data` or `list` key; it rolls back
                    // `page` the same way the network-error path does.
                    page--;
                    mRefreshLayout.endLoadingMore();
                }
            }
        });
    }

    private void showView() {
        // A null or empty first page hides the whole refresh layout and shows the no-data panel
        // instead.
        if (detailList == null || detailList.size() <= 0) {
            mRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_income;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Left empty because pull-down refresh is disabled in `init`.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        page++;
        reqInvoiceDetails();
        // Returning true tells the layout that a load is in progress; its loading view stays until
        // a callback calls `endLoadingMore`.
        return true;
    }
}
