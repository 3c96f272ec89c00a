// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Gathers every setting in one PickerOptions object and hands that same object to the
 * OptionsPickerView built from it.
 */
public class OptionsPickerBuilder {
    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        options.textContentTitle = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        options.textContentCancel = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        options.textContentConfirm = text;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        options.textColorTitle = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.bgColorTitle = color;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.textColorCancel = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.textColorConfirm = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    /** In sp. */
    public OptionsPickerBuilder setContentTextSize(int size) {
        options.textSizeContent = size;
        return this;
    }

    /** Sets the height of the columns: this many rows of content text. */
    public OptionsPickerBuilder setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    /** Fades the columns towards their top and bottom edges. */
    public OptionsPickerBuilder isAlphaGradient(boolean alphaGradient) {
        options.isAlphaGradient = alphaGradient;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
