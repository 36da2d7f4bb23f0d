package com.melnerix.debao.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Counts down from the set number of seconds once a second, as "HH:mm:ss" (or "mm:ss" when
 * setishour(false)), then shows the finish text and tells the listener. Starting again cancels
 * the running count, so a recycled row keeps one timer. A count that starts at zero or less shows
 * the finish text without telling the listener.
 */
public class CountDownTextView extends AppCompatTextView {

    private int mMaxTime;
    private long mEndTime;
    private boolean mRunning;
    private boolean mIsHour = true;
    private String mFinishText = "";
    private OnItemRefreshListener mOnItemRefreshListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxTime(int seconds) {
        mMaxTime = seconds;
    }

    public void setmFinishText(String finishText) {
        mFinishText = finishText;
    }

    public void setishour(boolean isHour) {
        mIsHour = isHour;
    }

    public void startCountDown() {
        removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + mMaxTime * 1000L;
        mRunning = mMaxTime > 0;
        if (mRunning) {
            tick();
        } else {
            setText(mFinishText);
        }
    }

    private void tick() {
        long left = mEndTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            mRunning = false;
            setText(mFinishText);
            if (mOnItemRefreshListener != null) {
                mOnItemRefreshListener.onItemRefresh();
            }
            return;
        }
        long seconds = (left + 999) / 1000;
        if (mIsHour) {
            setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
        // Next tick when the shown second runs out.
        postDelayed(mTick, (left - 1) % 1000 + 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(mTick);
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    public void setOnItemRefreshListener(OnItemRefreshListener listener) {
        mOnItemRefreshListener = listener;
    }

    public interface OnItemRefreshListener {
        void onItemRefresh();
    }
}
