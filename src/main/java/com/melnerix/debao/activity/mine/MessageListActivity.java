/*
 * Lists the user's notifications, paged 20 at a time and loaded further on scroll. All setup runs
 * in initData, and initViews is left empty. getUserMessageList fetches the page held in the shared
 * field page: page 1 goes through setMessageViews, later pages are appended, and failures roll
 * page back by one. Tapping a message calls the read endpoint for its id, and the all-read button
 * calls the all-read endpoint. Either one reloads from page 1, but only when the response status
 * is the string "200".
 */
package com.melnerix.debao.activity.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.adapter.MessageAdapter;
import com.melnerix.debao.adapter.bg.BGAOnRVItemClickListener;
import com.melnerix.debao.bean.Message;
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
 * 消息通知列表
 */

public class MessageListActivity extends BaseWhiteActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recyclerview)
    PowerfulRecyclerView powerfulRecyclerView;
    @BindView(R.id.rl_view_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    int page = 1;
    /**
     * Holds only the latest fetched page; setMessageViews reads it for page 1.
     */
    List<Message> messageList;
    /**
     * A single Gson instance is reused for every page parse.
     */
    private Gson gson = new Gson();
    MessageAdapter messageAdapter;

    /**
     * Intentionally empty; every view and request setup is in initData.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_messagelist;
    }

    @Override
    protected void initData() {
        super.initData();
        new TitleManager(this, "消息通知");
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.color_F3F5F4);
        refreshViewHolder.setPullDownRefreshText("下拉");
        refreshViewHolder.setReleaseRefreshText("下拉1");
        refreshViewHolder.setRefreshingText("刷新");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Load-more follows scrolling of this recycler view, while pull-down is off, so
        // onBGARefreshLayoutBeginRefreshing does nothing.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(powerfulRecyclerView);
        mRefreshLayout.setPullDownRefreshEnable(false);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        getUserMessageList();

        messageAdapter = new MessageAdapter(powerfulRecyclerView);
        powerfulRecyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // A tap does not open the message; it only marks it read and, on a "200" status,
                // reloads the list so the change shows.
                Message message = messageAdapter.getData().get(position);
                getUserMessageRead(message.getId());
            }
        });
    }

    /**
     * @explain 我的消息通知列表
     **/

    private void getUserMessageList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("limit", "20");
        OkHttpUtils.get().params(map).url("https://api.shop.example/User/UserMessageList").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    Type listType = new TypeToken<Collection<Message>>() {
                    }.getType();
                    messageList = gson.fromJson(data.getString("list"), listType);
                    // Unlike later pages, page 1 goes through setMessageViews, which replaces the
                    // adapter data only when the page is non-empty.
                    if (page == 1) {
                        setMessageViews();
                    } else {
                        messageAdapter.addMoreData(messageList);
                    }
                    mRefreshLayout.endLoadingMore();
                } catch (Exception e) {
                    e.getMessage();
                    // Undoes the load-more increment so the same page is requested next time, for
                    // example page 3 fails, page returns to 2, and the next scroll asks for 3
                    // again.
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
     * @explain 已读某条消息
     **/
    private void getUserMessageRead(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Inside this callback, id is the request's int id, not the message id, which only travels
        // in the map.
        OkHttpUtils.get().params(map).url("https://api.shop.example/User/UserMessageRead").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Any other status, or a body without "status", leaves the list unchanged.
                    if (status.equals("200")) {
                        page = 1;
                        getUserMessageList();
                    }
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
     * @explain 全部已读
     **/
    private void getUserMessageAllRead() {
        OkHttpUtils.get().url("https://api.shop.example/User/UserMessageAllRead").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Same rule as a single read: only status "200" resets to page 1 and reloads.
                    if (status.equals("200")) {
                        page = 1;
                        getUserMessageList();
                    }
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
     * An empty or null first page hides the refresh layout and shows the no-data view, but keeps
     * the adapter's earlier rows in place behind it.
     */
    private void setMessageViews() {
        if (messageList != null && messageList.size() > 0) {
            messageAdapter.setData(messageList);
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

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the loading-more view until a callback calls endLoadingMore; every
        // scroll to the bottom requests one page further, with no end-of-data check.
        page++;
        getUserMessageList();
        return true;
    }
    /**
     * The binding class attaches this handler to btn_yidu through a debouncing listener.
     */
    @OnClick({R.id.btn_yidu})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.btn_yidu:
                getUserMessageAllRead();
                break;
        }
    }
}
