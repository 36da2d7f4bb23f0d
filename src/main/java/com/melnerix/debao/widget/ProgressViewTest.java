/*
 * Draws a full-width rounded track, then a rounded fill from the left edge that is as wide as the
 * clamped current/max share. Both setters redraw at once.
 */
package com.melnerix.debao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled by the share current / max (the sold share of a flash sale).
 */
public class ProgressViewTest extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mMaxCount = 100;
    private float mCurrentCount;

    public ProgressViewTest(Context context) {
        this(context, null);
    }

    public ProgressViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(0xFFFDDCD9);
        mFillPaint.setColor(0xFFEB4F38);
    }

    public void setMaxCount(float maxCount) {
        mMaxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        mCurrentCount = currentCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives the ends a pill shape.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // The share is clamped to 0..1, and a max of zero or less draws no fill. E.g. 30 of 120
        // fills a quarter of the width, and 150 of 120 fills all of it.
        float share = mMaxCount > 0 ? Math.max(0, Math.min(1, mCurrentCount / mMaxCount)) : 0;
        // A zero share skips the second draw entirely.
        if (share > 0) {
            mRect.right = getWidth() * share;
            canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
        }
    }
}
