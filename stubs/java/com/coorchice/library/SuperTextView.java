// Stand-in for SuperTextView (com.github.chenBingX:SuperTextView): a TextView whose solid
// background colour can be set. In XML give it android:background with a <shape> to round it.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fills the background with color, keeping the shape (corners) of a shape background. */
    public void setSolid(int color) {
        Drawable bg = getBackground();
        GradientDrawable solid = bg instanceof GradientDrawable ? (GradientDrawable) bg.mutate() : new GradientDrawable();
        solid.setColor(color);
        setBackground(solid);
    }
}
