// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, 1.x), not served by Maven Central.
// Wraps one content view: pulling down at its top starts a refresh, pulling up at its bottom a load-more;
// a text strip over the content shows the state until finishRefresh()/finishLoadMore().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private final TextView header;
    private final TextView footer;
    private int state = IDLE;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 60dp pull distance triggers a refresh or load, whereas the library derives it
        // from the header or footer height and a trigger rate.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = strip();
        footer = strip();
    }

    private TextView strip() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setBackgroundColor(0xFFF3F5F4);
        tv.setPadding(0, threshold / 4, 0, threshold / 4);
        tv.setVisibility(GONE);
        return tv;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    /**
     * Only stores the listener, so load-more stays off until setEnableLoadMore(true); the library
     * turns load-more on when a listener is set and load-more was not switched explicitly.
     */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Hides the strip at once, whereas the library animates the header closed.
        if (state == REFRESHING) {
            state = IDLE;
            header.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            footer.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startPull(dy);
                } else if (state == PULL_DOWN) {
                    header.setText(dy >= threshold ? "释放立即刷新" : "下拉可以刷新");
                } else if (state == PULL_UP) {
                    footer.setText(-dy >= threshold ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (state == PULL_DOWN) {
                    if (release && dy >= threshold) {
                        state = REFRESHING;
                        header.setText("正在刷新...");
                        onRefreshListener.onRefresh(this);
                    } else {
                        state = IDLE;
                        header.setVisibility(GONE);
                    }
                } else if (state == PULL_UP) {
                    if (release && -dy >= threshold) {
                        state = LOADING;
                        footer.setText("正在加载...");
                        onLoadMoreListener.onLoadMore(this);
                    } else {
                        state = IDLE;
                        footer.setVisibility(GONE);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startPull(float dy) {
        if (state != IDLE || getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        if (header.getParent() == null) {
            // Added after the content, so they are drawn over it.
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (dy > touchSlop && enableRefresh && onRefreshListener != null && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
            header.setText("下拉可以刷新");
            header.setVisibility(VISIBLE);
            return true;
        }
        // Load-more starts only from a pull past the threshold, whereas the library by default
        // also starts it when the list is scrolled to its end.
        if (dy < -touchSlop && enableLoadMore && onLoadMoreListener != null && !content.canScrollVertically(1)) {
            state = PULL_UP;
            footer.setText("上拉加载更多");
            footer.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }
}
