/*
 * A screen that shows the activity_test layout and implements the refresh-layout delegate
 * callbacks, but its view setup and both callbacks do nothing.
 */
package com.melnerix.debao.activity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.melnerix.debao.R;

public class TestActivity extends BaseWhiteActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    @Override
    protected void initViews() {

    }


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_test;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false reports that no load-more was started.
        return false;
    }
}
