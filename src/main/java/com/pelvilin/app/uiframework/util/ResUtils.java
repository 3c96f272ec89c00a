/*
 * Static lookups that go through Tools.getContext(), so they work only after Tools.init; before
 * that the context is null and each call fails.
 */
package com.pelvilin.app.uiframework.util;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

/**
 * Resource lookups through the application context.
 */
public class ResUtils {

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(Tools.getContext(), id);
    }

    /**
     * Rounds to whole pixels and gives at least 1 for any non-zero size.
     */
    public static int getDimensionPixelSize(@DimenRes int id) {
        return Tools.getContext().getResources().getDimensionPixelSize(id);
    }

    public static Animation getAnim(@AnimRes int id) {
        return AnimationUtils.loadAnimation(Tools.getContext(), id);
    }
}
