/*
 * Slides a row by scrolling its own content with scrollTo, which brings the part past its right
 * edge into view. onInterceptTouchEvent notes the touched row and its menu width on each down, and
 * claims the gesture once a move turns sideways. onTouchEvent then drags that row and, on release,
 * snaps it open or shut. A single Scroller, advanced from computeScroll, animates one row at a
 * time, and mOpenRow records the row left open.
 */
package com.melnerix.debao.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list whose rows slide left to show a menu. The menu is whatever part of a row lies beyond its
 * right edge (e.g. the last child of a horizontal LinearLayout whose first child is match_parent);
 * a row without such a part does not slide. One row is open at a time: touching another row,
 * scrolling the list or a change of the data closes it. Taps work as usual, on the open menu too.
 */
public class SlideRecyclerView extends RecyclerView {

    private final int mTouchSlop;
    private final int mFlingVelocity;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * The row under the last down. It is null when the touch lands outside every row, and then
     * mMenuWidth is 0, so no slide can start.
     */
    private View mTouchedRow;
    private View mOpenRow;
    private View mScrollingRow;
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    /**
     * X of the previous move, so each move scrolls by its own step instead of the distance from
     * the down point.
     */
    private float mLastX;
    private boolean mSliding;

    /**
     * Only full changes and removals close the open row; other notifications leave it open.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            closeOpenRow();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            closeOpenRow();
        }
    };

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only a firm fling decides open or shut by speed alone.
        mFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        mScroller = new Scroller(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mSliding = false;
                mTouchedRow = findChildViewUnder(x, y);
                // Touching another row, or empty space, animates the open row shut. Touching the
                // open row itself keeps it open, so its menu can be tapped or dragged back.
                if (mOpenRow != null && mOpenRow != mTouchedRow) {
                    smoothScrollRow(mOpenRow, 0);
                    mOpenRow = null;
                }
                mMenuWidth = menuWidth(mTouchedRow);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX;
                // Claims only a drag on a row with a menu that is past the touch slop and more
                // sideways than vertical. E.g. slop 16 and dx -30 start a slide when dy is 10, but
                // leave the list to scroll when dy is 40.
                if (mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(y - mDownY)) {
                    mSliding = true;
                    mLastX = x;
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Gestures that are not slides keep RecyclerView's normal scrolling and clicks.
        if (!mSliding) {
            return super.onTouchEvent(e);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises scrollX, which moves the content left and uncovers the
                // menu. The clamp holds it within 0..mMenuWidth.
                int scrollX = (int) (mTouchedRow.getScrollX() + mLastX - e.getX());
                mTouchedRow.scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                // A fast left fling opens and a fast right fling closes; otherwise the row opens
                // when more than half the menu shows. E.g. with a 200 px menu, a slow release at
                // scrollX 120 opens and one at 90 closes.
                boolean open = velocity < -mFlingVelocity
                        || (velocity <= mFlingVelocity && mTouchedRow.getScrollX() > mMenuWidth / 2);
                smoothScrollRow(mTouchedRow, open ? mMenuWidth : 0);
                mOpenRow = open ? mTouchedRow : null;
                mSliding = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            closeOpenRow();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScrollingRow != null && mScroller.computeScrollOffset()) {
            mScrollingRow.scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private void smoothScrollRow(View row, int toX) {
        // Before the Scroller is reused, an unfinished animation jumps to its end, so its row is
        // not left half open.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            if (mScrollingRow != null) {
                mScrollingRow.scrollTo(mScroller.getFinalX(), 0);
            }
        }
        mScrollingRow = row;
        mScroller.startScroll(row.getScrollX(), 0, toX - row.getScrollX(), 0);
        postInvalidateOnAnimation();
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            // The animation is stopped only if it drives this row; otherwise a later computeScroll
            // would scroll the row out again.
            if (mScrollingRow == mOpenRow) {
                mScroller.abortAnimation();
            }
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    /** How far the row's children reach past its right edge. */
    private static int menuWidth(View row) {
        if (!(row instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) row;
        int right = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            right = Math.max(right, group.getChildAt(i).getRight());
        }
        // Adds the right padding to the farthest child edge. E.g. width 1080, child right 1320 and
        // padding 0 give a 240 px menu.
        return Math.max(0, right + group.getPaddingRight() - group.getWidth());
    }
}
