/*
 * Measuring, drawing and touch all use the one cell size from starCell, so the stars drawn and the
 * star touched line up. Each star is built into one reused Path and drawn grey, then drawn again
 * in gold under a clip as wide as that star's filled fraction.
 */
package com.melnerix.debao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars, filled up to the mark (fractions fill part of a star). While clickable, touching
 * the n-th star sets the mark to n and tells the listener; setClickable(false) makes it read-only.
 */
public class StarBarView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mDensity = getResources().getDisplayMetrics().density;
    private float mStarMark = STAR_COUNT;
    private OnStarChangeListener mOnStarChangeListener;

    public StarBarView(Context context) {
        this(context, null);
    }

    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmptyPaint.setColor(0xFFDDDDDD);
        mFullPaint.setColor(0xFFFFB400);
        setClickable(true);
    }

    public void setStarMark(float mark) {
        // Clamps the mark to 0..5, so 7 draws five full stars and -1 draws none.
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mOnStarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20dp squares, which at density 2 is 200 by 40 px plus padding, unless the
        // parent's spec limits it.
        int size = (int) (20 * mDensity);
        setMeasuredDimension(resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = starCell();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * cell;
            // A radius of 0.48 of the cell leaves a small gap between neighbouring stars.
            buildStar(left + cell / 2, top + cell / 2, cell * 0.48f);
            canvas.drawPath(mStar, mEmptyPaint);
            // The filled fraction of star i. Mark 3.4 fills stars 0 to 2 fully, star 3 to 0.4, and
            // star 4 not at all.
            float fill = Math.max(0, Math.min(1, mStarMark - i));
            if (fill > 0) {
                canvas.save();
                // The clip cuts the gold copy at the fill width, so the grey star shows to its
                // right.
                canvas.clipRect(left, top, left + cell * fill, top + cell);
                canvas.drawPath(mStar, mFullPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Ceil maps a touch to the star it lands in: with 40 px cells, x 95 past the padding
            // gives 2.375, which rounds up to 3.
            float mark = (float) Math.ceil((event.getX() - getPaddingLeft()) / starCell());
            // A touch left of the first star still gives 1, so touch can never set zero; one right
            // of the last star gives 5.
            mark = Math.max(1, Math.min(STAR_COUNT, mark));
            // While dragging, the listener is told only when the mark changes.
            if (mark != mStarMark) {
                setStarMark(mark);
                if (mOnStarChangeListener != null) {
                    mOnStarChangeListener.onStarChange(mark);
                }
            }
        }
        return true;
    }

    /** Side of one star's square: the height, or less when five of them don't fit the width. */
    private float starCell() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The floor of 1 keeps the touch division from dividing by zero while the view has no
        // size.
        return Math.max(1, Math.min(height, width / STAR_COUNT));
    }

    /** A five-pointed star with its points on a circle of radius r around (cx, cy). */
    private void buildStar(float cx, float cy, float r) {
        mStar.reset();
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart, starting straight up. Even k are the outer tips, and
            // odd k are the inner corners at 0.4 of r.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    public interface OnStarChangeListener {
        void onStarChange(float star);
    }
}
