/*
 * Keeps the pager's position and scroll fraction from onPageScrolled and redraws from them. It
 * draws a full rounded grey track, then a rounded green segment one count-th of the width wide,
 * placed at position plus offset. setViewPager binds one pager at a time by moving its listener.
 */
package com.melnerix.debao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey track split into one part per page; a green part follows the pager as it is swiped.
 */
public class ViewPagerIndicator extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity = getResources().getDisplayMetrics().density;
    private int mCount;
    private int mPosition;
    private float mOffset;
    private ViewPager mViewPager;

    /**
     * Only onPageScrolled is handled. It fires continuously while swiping, so the segment moves
     * with the finger.
     */
    private final ViewPager.OnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPosition = position;
            mOffset = positionOffset;
            invalidate();
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(0xFFDDDDDD);
        mThumbPaint.setColor(0xFF54BE95);
    }

    /**
     * Follows viewPager, which shows count pages, from its current page on. Calling it again
     * (after the pager got a new adapter) starts over.
     */
    public void setViewPager(ViewPager viewPager, int count) {
        // Detaches from the previous pager, so that pager no longer moves this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mListener);
        }
        mViewPager = viewPager;
        mCount = count;
        // Starts at the pager's current page, so the segment is placed correctly before any scroll
        // event.
        mPosition = viewPager.getCurrentItem();
        mOffset = 0;
        viewPager.addOnPageChangeListener(mListener);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 40dp by 3dp, e.g. 120 by 9 px at density 3.
        setMeasuredDimension(resolveSize((int) (40 * mDensity), widthMeasureSpec),
                resolveSize((int) (3 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, not even the track, until a positive page count is set.
        if (mCount <= 0) {
            return;
        }
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        float part = getWidth() / (float) mCount;
        // E.g. width 120 px with 4 pages, on page 1 at offset 0.5: each part is 30 px, left is 45,
        // and the segment covers 45 to 75.
        float left = (mPosition + mOffset) * part;
        mRect.set(left, 0, left + part, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mThumbPaint);
    }
}
