// Stand-in for OnLoadMoreListener (com.scwang.smartrefresh, SmartRefreshLayout 1.x), not served by Maven Central.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
