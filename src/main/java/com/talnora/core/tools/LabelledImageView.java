/*
 * An image view that draws a fixed white bold label centred over its image, sized to fit the view.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/** An image button that also shows a word over its image, so that it reads without its picture. */
public class LabelledImageView extends ImageView {
    private final String label;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelledImageView(Context context, String label) {
        super(context);
        this.label = label;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Starts at half the height, then shrinks to fit 85% of the width: with w 100 and h 80 the
        // size is 40, and a label measuring 120 drops it to about 28.
        paint.setTextSize(h / 2f);
        float width = paint.measureText(label);
        if (width > w * 0.85f) {
            paint.setTextSize(paint.getTextSize() * w * 0.85f / width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ascent is negative, so this baseline centres the text vertically.
        canvas.drawText(label, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
