// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): a bottom dialog with a title
// row (cancel, title, submit) over up to three NumberPicker columns. Views carry tags for tests:
// "btnCancel", "tvTitle", "btnSubmit" and "options1".."options3" (the NumberPickers); setValue on a
// column acts like scrolling it, so the linked columns after it follow.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private final Dialog dialog;
    private final Column[] columns = new Column[3];
    private boolean linked;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(final PickerOptions options) {
        Context context = options.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = text(context, options.textContentCancel, options.textColorCancel, "btnCancel", pad);
        TextView title = text(context, options.textContentTitle, options.textColorTitle, "tvTitle", pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, options.textContentConfirm, options.textColorConfirm, "btnSubmit", pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, WRAP, 1));
        bar.addView(submit);

        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);

        LinearLayout wheels = new LinearLayout(context);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                context.getResources().getDisplayMetrics());
        int height = (int) (options.itemsVisibleCount * textPx * 1.8f);
        for (int i = 0; i < 3; i++) {
            columns[i] = new Column(context, this, i);
            columns[i].setTag("options" + (i + 1));
            // Below API 29 NumberPicker has no text colour or size setters, so these options are
            // dropped there, while the library's own wheels apply them on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                columns[i].setTextColor(options.textColorCenter);
                columns[i].setTextSize(textPx);
            }
            columns[i].setVerticalFadingEdgeEnabled(options.isAlphaGradient);
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, height, 1));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, MATCH, WRAP);
        root.addView(divider, MATCH, Math.max(1, (int) density));
        root.addView(wheels, MATCH, WRAP);

        // This is always shown as a bottom Dialog; the library by default lays the picker over the
        // activity's content view and uses a dialog only when configured to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(MATCH, WRAP);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            options.optionsSelectListener.onOptionsSelect(columns[0].getValue(), columns[1].getValue(),
                    columns[2].getValue(), v);
            dialog.dismiss();
        });
    }

    /** Linked columns: options2Items.get(i) belongs to item i of the first column, options3Items.get(i).get(j) to item j of the second. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        columns[0].setItems(options1Items);
        relink(0);
    }

    /** Independent columns; a null list leaves its column out. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        columns[0].setItems(options1Items);
        columns[1].setItems(options2Items);
        columns[2].setItems(options3Items);
    }

    /** Out-of-range indices snap to the nearest item. */
    public void setSelectOptions(int option1, int option2) {
        columns[0].setValue(option1);
        columns[1].setValue(option2);
    }

    public void show() {
        dialog.show();
    }

    private void relink(int column) {
        if (!linked) {
            return;
        }
        if (column == 0) {
            columns[1].setItems(pick(options2Items, columns[0].getValue()));
        }
        if (column <= 1) {
            columns[2].setItems(pick(pick(options3Items, columns[0].getValue()), columns[1].getValue()));
        }
    }

    private static <E> List<E> pick(List<List<E>> lists, int index) {
        if (lists == null) {
            return null;
        }
        return index < lists.size() ? lists.get(index) : Collections.<E>emptyList();
    }

    private static TextView text(Context context, String text, int color, String tag, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad + pad / 2, pad, pad + pad / 2, pad);
        view.setTag(tag);
        return view;
    }

    private static class Column extends NumberPicker {
        private final OptionsPickerView<?> owner;
        private final int index;

        Column(Context context, OptionsPickerView<?> owner, int index) {
            super(context);
            this.owner = owner;
            this.index = index;
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            setOnValueChangedListener((picker, oldVal, newVal) -> owner.relink(index));
            setItems(null);
        }

        /** null: column not used (gone); empty: nothing to choose yet (blank). */
        void setItems(List<?> items) {
            int n = items == null ? 0 : items.size();
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(Math.max(n - 1, 0));
            super.setValue(0);
            if (n > 0) {
                String[] texts = new String[n];
                for (int i = 0; i < n; i++) {
                    Object item = items.get(i);
                    texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
                }
                setDisplayedValues(texts);
            }
            setWrapSelectorWheel(false);
            setVisibility(items == null ? GONE : n == 0 ? INVISIBLE : VISIBLE);
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            owner.relink(index);
        }
    }
}
