/*
 * Draws the banner's page counter, such as 2/5, as white text centred on a semi-transparent dark
 * pill. It takes the position and page count from the config of its BaseIndicator parent and draws
 * with the inherited mPaint. Its size is fixed in dp when it is measured.
 */
package com.pelvilin.scriptkillbusiness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.youth.banner.indicator.BaseIndicator;

/**
 * Banner indicator that draws "current/total" on a small translucent rounded rectangle.
 */
public class NumIndicator extends BaseIndicator {
    private final float density;
    private final RectF rect = new RectF();

    public NumIndicator(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and is always 40 by 20 dp, e.g. 80 by 40 px at
        // density 2.
        setMeasuredDimension((int) (40 * density), (int) (20 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With zero or one page nothing is drawn, so a single image shows no counter.
        if (config.getIndicatorSize() <= 1) {
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0x66000000);
        // A corner radius of half the height turns the short ends into semicircles.
        canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, mPaint);
        mPaint.setColor(Color.WHITE);
        // The position is zero-based, hence the +1: the third of five pages shows 3/5.
        String text = (config.getCurrentPosition() + 1) + "/" + config.getIndicatorSize();
        // ascent is negative and descent positive, so this centres the glyphs vertically: height
        // 40, ascent -28 and descent 7 give 20 + 10.5 = 30.5.
        float baseline = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, mPaint);
    }
}
