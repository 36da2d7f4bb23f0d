// Stand-in for MarqueeView (com.xj.marqueeview), not served by Maven Central.
// Shows the adapter's items one at a time; with more than one, the next slides up every 3 s.
package com.xj.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import com.xj.marqueeview.base.MultiItemTypeAdapter;

public class MarqueeView extends ViewAnimator {
    private static final long INTERVAL = 3000;
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    public void setAdapter(MultiItemTypeAdapter adapter) {
        removeCallbacks(flip);
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            addView(adapter.createView(this, i));
        }
        if (getChildCount() > 1) {
            postDelayed(flip, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(flip);
        if (getChildCount() > 1) {
            postDelayed(flip, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }
}
