// Stand-in for RefreshLayout (com.scwang.smartrefresh, SmartRefreshLayout 1.x), not served by Maven Central.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
