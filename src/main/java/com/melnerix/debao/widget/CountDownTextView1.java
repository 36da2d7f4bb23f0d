/*
 * Fixes the finish text of the parent count-down and passes its finish callback on under a
 * listener type of its own.
 */
package com.melnerix.debao.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Counts down as "HH:mm:ss" to "00:00:00" and then tells the listener.
 */
public class CountDownTextView1 extends CountDownTextView {

    public CountDownTextView1(Context context) {
        this(context, null);
    }

    public CountDownTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setmFinishText("00:00:00");
    }

    /**
     * This uses the parent's single listener slot, so it replaces any OnItemRefreshListener set
     * earlier. The listener must not be null, because it is called directly at zero.
     */
    public void setOnBackStatusListener(final OnBackStatusListener listener) {
        setOnItemRefreshListener(new OnItemRefreshListener() {
            @Override
            public void onItemRefresh() {
                listener.onBackStatus();
            }
        });
    }

    public interface OnBackStatusListener {
        void onBackStatus();
    }
}
