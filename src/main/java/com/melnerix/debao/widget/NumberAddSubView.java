/*
 * Builds its three cells in code, with no layout resource: two tappable end cells and a centre
 * cell that shows the value. onClick works out the next value, drops it if it lies outside
 * MIN..MAX, and shows it through setValue before telling the listener.
 */
package com.melnerix.debao.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "−  n  +" stepper between 1 and 1000. Each tap that changes the number reports the tapped
 * button and the new number; setValue changes it without a report.
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {

    private static final int MIN = 1;
    private static final int MAX = 1000;

    private final TextView mSub;
    private final TextView mNumber;
    private final TextView mAdd;
    private int mValue = MIN;
    private OnButtonClickListener mOnButtonClickListener;

    public NumberAddSubView(Context context) {
        this(context, null);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The cell side is 28dp in pixels, and the number cell is 1.5 times as wide. At density 2
        // that gives 56 px end cells and an 84 by 56 px number cell.
        int side = (int) (28 * getResources().getDisplayMetrics().density);
        mSub = addPart("-", side, side);
        mNumber = addPart(String.valueOf(mValue), side * 3 / 2, side);
        mAdd = addPart("+", side, side);
        mSub.setOnClickListener(this);
        mAdd.setOnClickListener(this);
    }

    private TextView addPart(String text, int width, int height) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(14);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(1, Color.LTGRAY);
        view.setBackground(border);
        addView(view, new LayoutParams(width, height));
        return view;
    }

    /**
     * There is no range check here, so a value outside 1..1000 is kept and shown, and taps step
     * from it. At 0, '-' is refused because -1 < 1, while '+' gives 1.
     */
    public void setValue(int value) {
        mValue = value;
        mNumber.setText(String.valueOf(value));
    }

    @Override
    public void onClick(View v) {
        // Only the two end cells have this listener, so any view other than mAdd is the minus
        // cell.
        int value = v == mAdd ? mValue + 1 : mValue - 1;
        // At a bound the tap is dropped with no report: at 1000, '+' does nothing.
        if (value < MIN || value > MAX) {
            return;
        }
        setValue(value);
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onButtonNumClick(v, value);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onButtonNumClick(View view, int value);
    }
}
