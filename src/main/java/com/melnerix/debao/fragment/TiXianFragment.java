/*
 * Shows the user's withdrawal records as a paged list of 10 per page, loaded as the list scrolls
 * to its end, with pull-to-refresh turned off. page holds the last page requested: load-more
 * raises it before each request, and a failed or unparseable reply lowers it again so the next
 * attempt asks for the same page. The first page replaces the adapter's data and decides between
 * the list and the no-data layout. Later pages are appended, and each reply or failure ends the
 * load-more footer.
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
import com.melnerix.debao.adapter.TiXianAdapter;
import com.melnerix.debao.bean.IncomeDetail;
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

public class TiXianFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;

    /**
     * 1-based page number of the most recent request.
     */
    private int page = 1;

    private TiXianAdapter tiXianAdapter;
    List<IncomeDetail> detailList;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_income;
    }

    @Override
    protected void init() {
        // The fragment is the layout's delegate, so its load-more callback below drives paging.
        mRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        // 设置下拉刷新
        refreshViewHolder.setPullDownRefreshText("下拉");
        refreshViewHolder.setReleaseRefreshText("下拉1");
        refreshViewHolder.setRefreshingText("刷新");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Load-more is tied to this list's scrolling, while pull-down refresh stays disabled.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(recyclerview);
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        tiXianAdapter = new TiXianAdapter(recyclerview);
        recyclerview.setAdapter(tiXianAdapter);
        // Asks for page 1 at once, so the list fills when the view is created.
        reqInvoiceDetails();

    }

    private void reqInvoiceDetails(){
        Map<String, String> map = new HashMap<>();
        // page and limit are sent as string query parameters, e.g. page "2" and limit "10".
        map.put("page", "" + page);
        map.put("limit", "" + 10);
        OkHttpUtils.get().url("https://shop.example/User/UserWithdrawDetail")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment from load-more; a failed page 3 resets page to 2,
                        // so the next scroll asks for page 3 again.
                        page--;
                        mRefreshLayout.endLoadingMore();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = new JSONObject(jsonObject.getString("data"));
                            // The "list" array inside "data" is read into a collection of
                            // IncomeDetail.
                            Type type = new TypeToken<Collection<IncomeDetail>>(){}.getType();
                            detailList = new Gson().fromJson(data.getString("list"),type);
                            // Only page 1 replaces the data and updates the empty view; later
                            // pages are appended and leave the view as it is.
                            if (page == 1){
                                tiXianAdapter.setData(detailList);
                                showView();
                            }else {
                                tiXianAdapter.addMoreData(detailList);
                            }
                            // Ends the footer animation after a reply has been parsed; a failed
                            // request ends it too.
                            mRefreshLayout.endLoadingMore();
                        } catch (Exception e) {
                            e.getMessage();
                            // A reply that cannot be parsed is handled like a failed request,
                            // lowering page and ending the footer.
                            page--;
                            mRefreshLayout.endLoadingMore();
                        }
                    }
                });
    }

    private void showView() {
        // An empty or null first page hides the whole refresh layout and shows the no-data layout.
        if (detailList != null && detailList.size() > 0){
            mRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        }else {
            mRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty because pull-down refresh is disabled in init.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Moves to the next page before the request, and the failure paths move it back.
        page++;
        reqInvoiceDetails();
        // Returning true tells the layout a load has started, so the footer stays until
        // endLoadingMore is called.
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Gives the status and navigation bars a white background with dark icons.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认浅色
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }
}
