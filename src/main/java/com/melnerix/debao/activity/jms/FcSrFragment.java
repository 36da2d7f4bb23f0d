/*
 * Loads the revenue-share income records page by page, 10 rows per page, into a FcSrAdapter that
 * sits inside a BGARefreshLayout. Pull-down refresh is off and only load-more is on. init sets up
 * the layout and adapter and then requests page 1. Each load-more increments page and requests
 * again. The response callback replaces the adapter data on page 1, where it also toggles the
 * empty view, and appends the rows on later pages. On a network or parse failure it rolls page
 * back, so the next load-more asks for the same page. Every callback path ends loading-more, so
 * the footer spinner stops.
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
import com.melnerix.debao.adapter.FcSrAdapter;
import com.melnerix.debao.bean.IncomeDetail;
import com.melnerix.debao.fragment.BaseFragment;
import com.melnerix.debao.utils.ToastUtils;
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

public class FcSrFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Holds only the most recently fetched page, not the whole list; showView reads it, and it is
     * called only for page 1.
     */
    List<IncomeDetail> incomeDetailList;
    /**
     * 1-based page index, incremented before a load-more request and decremented on failure. For
     * example, a failed load of page 3 returns it to 2, and the next scroll requests 3 again.
     */
    private int page = 1;
    private FcSrAdapter  fcSrAdapter;

    @Override
    protected void init() {
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);//设置背景颜色
        refreshViewHolder.setPullDownRefreshText("下拉");
        refreshViewHolder.setReleaseRefreshText("下拉1");
        refreshViewHolder.setRefreshingText("刷新");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Lets the layout watch the RecyclerView's scrolling and call
        // onBGARefreshLayoutBeginLoadingMore when the end of the list is reached.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(recyclerview);
        // Only load-more is enabled, which is why onBGARefreshLayoutBeginRefreshing has no body.
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        fcSrAdapter = new FcSrAdapter(recyclerview);
        recyclerview.setAdapter(fcSrAdapter);

        // The first request runs with page still at 1, so its response goes through setData and
        // showView.
        reqInvoiceDetails();
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page += 1;
        reqInvoiceDetails();
        // Returning true keeps the layout in its loading state until a callback calls
        // endLoadingMore.
        return true;
    }

    /**
     * 分成收入记录
     */
    private void reqInvoiceDetails() {
        Map<String, String> map = new HashMap<>();
        // Both values are sent as strings, for example page=2 and limit=10.
        map.put("page", page + "");
        map.put("limit", "" + 10);
        OkHttpUtils.get()
                .url("https://api.example/User/JoinCommissionRecord")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(e.getMessage() + "");
                        // Undoes the increment from onBGARefreshLayoutBeginLoadingMore, so the
                        // failed page is requested again; a failure on the very first load leaves
                        // page at 0.
                        page--;
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The data field is read as a string and parsed again, and its list
                            // field is then turned into IncomeDetail objects by Gson using the
                            // TypeToken below.
                            JSONObject data = new JSONObject(object.getString("data"));
                            Type listType = new TypeToken<Collection<IncomeDetail>>() {
                            }.getType();
                            incomeDetailList = new Gson().fromJson(data.getString("list"), listType);
                            // Page 1 replaces the adapter contents and updates the empty state;
                            // any later page appends, so an empty later page keeps the rows
                            // already shown.
                            if (page == 1) {
                                fcSrAdapter.setData(incomeDetailList);
                                showView();
                            } else {
                                fcSrAdapter.addMoreData(incomeDetailList);
                            }
                            mRefreshLayout.endLoadingMore();
                        } catch (Exception e) {
                            // A parse failure, such as a missing data or list field or malformed
                            // JSON, is handled the same way as a network error.
                            page--;
                            ToastUtils.showSafeToast(e.getMessage() + "");
                            mRefreshLayout.endLoadingMore();
                        }
                    }
                });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_income;
    }

    private void showView() {
        // A null or empty first page hides the refresh layout and shows ll_no_data; otherwise the
        // reverse.
        if (incomeDetailList == null || incomeDetailList.size() <= 0) {
            mRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        }
    }
}
