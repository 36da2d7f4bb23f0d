/*
 * The Builder collects the size and the text style, and buildRoundRect creates the drawable with
 * its fill colour and corner radius. ShapeDrawable paints the rounded shape into the bounds, and
 * draw adds the text on top, centred both ways.
 */
package com.melnerix.debao.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/**
 * A coloured rounded rectangle with a centred text (a badge such as "自营"). Its intrinsic size is
 * the configured width and height.
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;

    private TextDrawable(Builder builder, String text, int color, int radius) {
        // The same radius fills all eight corner values (x and y for each of the four corners),
        // and there is no inner cut-out.
        super(new RoundRectShape(radii(radius), null, null));
        mText = text;
        getPaint().setColor(color);
        mTextPaint.setColor(builder.textColor);
        mTextPaint.setTextSize(builder.fontSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The Builder's default of -1 means no intrinsic size, so unless width and height are set,
        // the bounds must be given directly.
        setIntrinsicWidth(builder.width);
        setIntrinsicHeight(builder.height);
    }

    private static float[] radii(int radius) {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        return radii;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        // Lowers the baseline by half the ascent-plus-descent span so the glyphs sit centred.
        // Ascent -28 and descent 8 put it 10 px below the centre.
        float baseline = r.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, r.exactCenterX(), baseline, mTextPaint);
    }

    /**
     * builder().beginConfig().width(..).height(..).textColor(..).fontSize(..).endConfig()
     * .buildRoundRect(text, color, radius)
     */
    public static class Builder {
        private int width = -1;
        private int height = -1;
        private int textColor = Color.WHITE;
        /**
         * The text size is passed to Paint in pixels, not sp.
         */
        private int fontSize = 30;

        /**
         * beginConfig and endConfig return the same builder and only frame the chain.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder fontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(this, text, color, radius);
        }
    }
}
