/*
 * Fetches the help entries once when the screen is built and shows them as an expandable list of
 * groups, with the group indicator drawn near the right edge. Group clicks are handled entirely by
 * the listener set in showData, which tracks the last clicked group in lastClick. A click on a new
 * group collapses the previous one and expands the new one, and a repeat click on the same group
 * toggles it, so at most one group is open at a time. Nothing is shown if the request fails or its
 * body does not parse.
 */
package com.melnerix.debao.activity.mine;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.adapter.HelpAdapter;
import com.melnerix.debao.bean.Help;
import com.melnerix.debao.utils.UIUtils;
import com.melnerix.debao.widget.TitleManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import okhttp3.Call;

import org.json.JSONObject;

public class HelpActivity extends BaseWhiteActivity {

    @BindView(R.id.expand_lv)
    ExpandableListView mExpandableListView;
    private ArrayList<Help> helps;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "帮助中心");
        requestData();
    }

    private void showData() {
        mExpandableListView.setAdapter(new HelpAdapter(this, helps));
        // The indicator's left and right bounds are measured back from this full display width: 40
        // and 10 converted by UIUtils.dip2Px.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mExpandableListView.setIndicatorBounds(screenWidth - UIUtils.dip2Px(40), screenWidth - UIUtils.dip2Px(10));

        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Keep only the most recently clicked group expanded
                if (lastClick == -1) {
                    // The first click ever only expands; neither branch below matches it, because
                    // lastClick is still -1 and differs from groupPosition.
                    mExpandableListView.expandGroup(groupPosition);
                }
                if (lastClick != -1 && lastClick != groupPosition) {
                    mExpandableListView.collapseGroup(lastClick);
                    mExpandableListView.expandGroup(groupPosition);
                } else if (lastClick == groupPosition) {
                    if (mExpandableListView.isGroupExpanded(groupPosition)) {
                        mExpandableListView.collapseGroup(groupPosition);
                    } else if (!mExpandableListView.isGroupExpanded(groupPosition)) {
                        mExpandableListView.expandGroup(groupPosition);
                    }
                }
                lastClick = groupPosition;
                // Returning true consumes the click, so the list's own expand or collapse does not
                // run and undo the state set here.
                return true;
            }
        });

    }

    /**
     * -1 means no group has been clicked yet.
     */
    private int lastClick = -1;

    private void requestData() {
        OkHttpUtils.get().url("https://api.shop.example/User/HelpList").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Type listType = new TypeToken<Collection<Help>>() {
                    }.getType();
                    // Unlike the paged endpoints, the help array sits directly under "data".
                    helps = new Gson().fromJson(jsonObject.getString("data"), listType);
                    // The adapter is only created after a successful parse; on failure the list
                    // has no adapter at all.
                    showData();
                }catch (Exception e){
                    e.getMessage();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
