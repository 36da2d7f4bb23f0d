/*
 * Product search screen that shows hot keywords fetched from the server and the user's search
 * history, kept in preferences as a JSON string list under "histortStr". Submitting from the
 * keyboard or tapping a hot or history keyword goes through doData. doData moves the keyword to
 * the front of the history, saves it, reports it to the server and opens GoodsListActivity with
 * the keyword. onResume rereads the history from preferences and rebuilds its adapter, so changes
 * saved while another screen was on top appear when the user returns.
 */
package com.melnerix.debao.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.activity.goods.GoodsListActivity;
import com.melnerix.debao.adapter.HistorySearchAdapter;
import com.melnerix.debao.adapter.HotSearchAdapter;
import com.melnerix.debao.utils.PreferencesUtils;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.AutoLineFeedLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseWhiteActivity {

    @BindView(R.id.hot_search_ry)
    RecyclerView mHotSearchView;
    @BindView(R.id.history_search_ry)
    RecyclerView mHistorySearchView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_qingchu)
    TextView tv_qingchu;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    private HotSearchAdapter mHotSearchAdapter;
    private HistorySearchAdapter mHistorySearchAdapter;
    /**
     * The hot list keeps the same instance for the activity's whole life, so its adapter only
     * needs notifying after keywords are added.
     */
    private List<String> hotSearchData;
    /**
     * Replaced by a new list whenever stored history is read, which is why initData rebuilds the
     * history adapter right after reading it.
     */
    private List<String> historySearchData;
    private String keyword = "";
    /**
     * Index of the keyword's earlier entry in the history, or -1 when there is none; doData resets
     * it before every scan.
     */
    private int position = -1;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        tv_title.setText("商品搜索");
        ActivityCollector.addCartActivity(SearchActivity.this);
        hotSearchData = new ArrayList<>();
        historySearchData = new ArrayList<>();
        // Both adapters are created before requestData, so the hot-search callback finds
        // mHotSearchAdapter ready to notify.
        setHotSearchData();
        setHistorySearchData();
        requestData();
        et_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for any other action lets the
                // editor treat it as usual.
                boolean flag = false;
                //判断是否为搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //收起键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索，接入搜索结果
                    keyword = et_search.getText().toString().trim();
                    // An empty or whitespace-only entry shows a toast and is neither searched nor
                    // stored.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showSafeToast(SearchActivity.this, "还没输入您想搜索的宝贝呢");
                        return flag;
                    }
                    doData(keyword);
                    flag = true;
                }
                return flag;
            }
        });
        et_search.setHint("大家都在搜\"办公耗材\"");

    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initData() {
        // Order matters: getHistorydata may swap historySearchData for a newly parsed list, and
        // the adapter built next must wrap that new instance, since the old adapter still points
        // at the replaced list.
        getHistorydata();
        setHistorySearchData();
    }

    @OnClick({R.id.tv_qingchu, R.id.tv_cancel, R.id.ll_back})
    public void viewclick(View v) {
        switch (v.getId()) {

            case R.id.tv_qingchu:
                // Clearing stores an empty JSON array instead of removing the key, then reloads,
                // so historySearchData becomes an empty list.
                List<String> list = new ArrayList<>();
                PreferencesUtils.putString(SearchActivity.this, "histortStr", new Gson().toJson(list));
                ToastUtils.showSafeToast(SearchActivity.this, "清除成功");
                position = -1;
                initData();
                break;
            case R.id.tv_cancel:
                et_search.setText("");
                hideInput();
                break;
            case R.id.ll_back:
                hideInput();
                finish();
                break;
        }
    }


    private void requestData() {
        OkHttpUtils.get().url("https://shop.example/Api/HotSearch").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                    // Each element's keyword field is appended to the hot list; a response missing
                    // data or keyword stops in the catch block, keeping whatever was appended
                    // before the failure.
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject item = jsonArray.getJSONObject(index);
                        hotSearchData.add(item.getString("keyword"));
                    }
                    getHotSearchData();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Posts the searched keyword to the server; nothing on screen depends on the reply.
     */
    private void requestData(String keyWork) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyWork);
        OkHttpUtils.post().url("https://shop.example/Api/AddSearch").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * 隐藏输入法键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor view exists, so the keyboard is
        // hidden only when there is a window token to use.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 热搜
     */
    private void getHotSearchData() {
        mHotSearchAdapter.notifyDataSetChanged();
    }

    private void setHotSearchData() {
        mHotSearchAdapter = new HotSearchAdapter(hotSearchData, this);
        mHotSearchView.setAdapter(mHotSearchAdapter);
        mHotSearchView.setLayoutManager(new AutoLineFeedLayoutManager());
        mHotSearchAdapter.setOnItemClickListener(new HotSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String data) {
                position = -1;
                doData(data);
            }
        });
    }

    private void setHistorySearchData() {

        mHistorySearchAdapter = new HistorySearchAdapter(historySearchData, this);
        mHistorySearchView.setAdapter(mHistorySearchAdapter);
        mHistorySearchView.setLayoutManager(new AutoLineFeedLayoutManager());
        mHistorySearchAdapter.setOnItemClickListener(new HistorySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String data) {
                position = -1;
                doData(data);

            }
        });
    }

    /**
     * 获取历史记录
     */
    private void getHistorydata() {
        String historyStr = PreferencesUtils.getString(SearchActivity.this, "histortStr");
        // With no stored value, or the literal text null, the current list is kept unchanged.
        if (TextUtils.isEmpty(historyStr) || "null".equals(historyStr)) {
            return;
        }
        historySearchData = new Gson().fromJson(historyStr, new TypeToken<List<String>>() {
        }.getType());
    }


    private void doData(String content) {
        position = -1;
        // Moves or adds the keyword to the front of the history. For example, history [a, b, c]
        // and a search for c gives [c, a, b], while a search for d gives [d, a, b, c]. If the same
        // text appears twice, the scan keeps the last index, so only that copy is moved.
        if (historySearchData != null && historySearchData.size() > 0) {

            for (int i = 0; i < historySearchData.size(); i++) {
                if (content.equals(historySearchData.get(i))) {
                    position = i;
                }
            }
            if (position != -1) {
                historySearchData.remove(position);
                historySearchData.add(0, content);

            } else {
                historySearchData.add(0, content);
            }

        } else {
            // An empty history simply gets the keyword as its only entry.
            historySearchData.add(content);
        }

        mHistorySearchAdapter.notifyDataSetChanged();

        // Saved after every search so the history survives restarts and is reread by onResume.
        PreferencesUtils.putString(this, "histortStr", new Gson().toJson(historySearchData));

        requestData(content);
        // GoodsListActivity receives the keyword as the string extra "keyword".
        Bundle bundle = new Bundle();
        bundle.putString("keyword", content);
        Intent intent = new Intent(SearchActivity.this, GoodsListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInput();
        // Removes the registration added in initViews.
        ActivityCollector.removeCartActivity(this);
    }
}
