/*
 * Shows a paged list of income entries fetched from a remote endpoint, with pull-up loading of
 * further pages. init configures the refresh layout and adapter and requests the first page. Each
 * later page comes from the load-more callback, which advances page before calling
 * reqInvoiceDetails. The response replaces the adapter's data for page 1 and appends it otherwise,
 * and on page 1 it also switches between the list and the empty view; every outcome ends the
 * loading-more state.
 */
package com.melnerix.debao.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.IncomeAdapter;
import com.melnerix.debao.bean.IncomeDetail;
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

/**
 * 收入
 */
public class IncomeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    private IncomeAdapter incomeAdapter;
    /**
     * Holds only the last page received, not the whole list; showView reads it after a first-page
     * response.
     */
    List<IncomeDetail> incomeDetailList;
    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;
    /**
     * 1-based page. It starts at 1; a failed request steps it back.
     */
    private int page = 1;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_income;
    }

    @Override
    protected void init() {
        // Pull-down is disabled below, so reaching the end of the list is the only gesture that
        // triggers a request.
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText("下拉");//下拉
        refreshViewHolder.setReleaseRefreshText("下拉1");//松开
        refreshViewHolder.setRefreshingText("刷新");//加载中
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(recyclerview);
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);

        // The first request is sent only after the adapter is attached, so its response always has
        // an adapter to fill.
        incomeAdapter=new IncomeAdapter(recyclerview);
        recyclerview.setAdapter(incomeAdapter);
        reqInvoiceDetails();
    }
    /**
     * Asks for ten entries of the current page. A failure lowers page by one, so the next
     * load-more asks for the same page again: if page 3 fails, page drops to 2 and the next scroll
     * requests 3. If page 1 fails, page becomes 0; the next load-more requests page 1, and its
     * answer is treated as a first page and replaces the data.
     */
    private void reqInvoiceDetails() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", page+"");
        paramsMap.put("limit", "10");
        OkHttpUtils.get().url("https://shop.example/User/UserIncomeDetail").params(paramsMap).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showSafeToast(e.getMessage() + "");
                page--;
                mRefreshLayout.endLoadingMore();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The data value is read as a string and parsed again; a missing data or list
                    // key throws and lands in the catch block.
                    JSONObject dataobject=new JSONObject(jsonObject.getString("data"));
                    // Gson builds an ArrayList for a Collection type, which is why the result fits
                    // the List field.
                    Type type = new TypeToken<Collection<IncomeDetail>>() {
                    }.getType();
                    Gson gson = new Gson();
                    incomeDetailList = gson.fromJson(dataobject.getString("list"), type);
                    if(page==1){
                        incomeAdapter.setData(incomeDetailList);
                        showView();
                    }else{
                        incomeAdapter.addMoreData(incomeDetailList);
                    }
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

    private void showView() {
        // A null or empty first page hides the whole refresh layout, list included, and shows the
        // no-data view instead.
        if (incomeDetailList!=null&&incomeDetailList.size()>0){
            mRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        }else{
            mRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty; with pull-down refresh turned off in init, load-more is the only path that
     * fetches data.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before the request is sent, and returning true tells the layout
        // that loading has started; each answer or failure ends it.
        page=page+1;
        reqInvoiceDetails();
        return true;
    }

    /**
     * White status and navigation bars with dark text and icons keep both readable.
     */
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
}
