/*
 * Shows the points total from the cached login user and pages through the points log from the
 * server. page holds the last page asked for. A bottom load-more raises it and calls reqPointLog,
 * and a failed request lowers it again so the next scroll asks for the same page. Pull-down
 * refresh is off, so only a page-1 response replaces the list.
 */
package com.melnerix.debao.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.adapter.JiFenAdapter;
import com.melnerix.debao.bean.Point;
import com.melnerix.debao.bean.User;
import com.melnerix.debao.contants.HttpContants;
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

/**
 * 我的积分: the points total and the points log, 10 rows a page; later pages load at the bottom.
 */
public class MyJiFenActivity extends BaseWhiteActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * 1-based. Example: the first load asks for page 1, then two scrolls ask for pages 2 and 3; if
     * page 3 fails, page drops back to 2 and the next scroll asks for 3 again.
     */
    private int page = 1;
    private JiFenAdapter jiFenAdapter;
    /**
     * Rows of the last parsed page only; each response overwrites it.
     */
    List<Point> pointList;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_my_jifen;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "我的积分");
        User user = BaseApplication.getInstance().getLoginUser();
        if (user != null) {
            // The total comes from the cached user and is not fetched again on this screen.
            tv_point.setText("当前积分：" + user.getPoint());
        }
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Lets the refresh layout spot the list's bottom edge, which starts
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(recyclerview);
        // Only loading more at the bottom is active, which keeps page moving forward from 1.
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        jiFenAdapter = new JiFenAdapter(recyclerview);
        recyclerview.setAdapter(jiFenAdapter);
        reqPointLog();
    }

    /**
     * 积分日志: the rows of one page are at data.list. Page 1 replaces the list, later pages are
     * appended.
     */
    private void reqPointLog() {
        Map<String, String> params = new HashMap<>();
        // Both values are sent as query strings.
        params.put("page", "" + page);
        params.put("limit", "10");
        OkHttpUtils.get().url(HttpContants.POINTLOG)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the load-more increment. If page 1 fails, page becomes 0, so the
                        // next load-more asks for page 1 again and its result replaces the list.
                        page--;
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // data is read as text and parsed again; the rows sit under its "list"
                            // key.
                            JSONObject data = new JSONObject(new JSONObject(response).getString("data"));
                            Type type = new TypeToken<Collection<Point>>(){}.getType();
                            pointList = new Gson().fromJson(data.getString("list"), type);
                            // Only page 1 sets the empty state: no rows hides the refresh layout
                            // and shows ll_no_data. An empty later page just appends nothing.
                            if (page == 1) {
                                jiFenAdapter.setData(pointList);
                                boolean empty = pointList == null || pointList.size() == 0;
                                mRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                                ll_no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
                            } else {
                                jiFenAdapter.addMoreData(pointList);
                            }
                            // Ends loading on every path, so the loading view closes and another
                            // load-more can start.
                            mRefreshLayout.endLoadingMore();
                        } catch (Exception e) {
                            // A parse failure is handled like a failed request: the page is undone
                            // and loading ends.
                            e.getMessage();
                            page--;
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
        // Returning true keeps the loading view shown until reqPointLog calls endLoadingMore.
        page++;
        reqPointLog();
        return true;
    }
}
