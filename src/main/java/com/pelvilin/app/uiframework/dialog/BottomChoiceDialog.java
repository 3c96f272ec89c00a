/*
 * setList and setOnItemClickListener chain before show(). onCreate then inflates one clickable row
 * per list item into the items container, wires the cancel row, and pins the window to the bottom
 * at full width. Each row reports its list position to the listener and then dismisses the dialog.
 */
package com.pelvilin.app.uiframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvilin.app.uiframework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with one row per string and a cancel row. Picking a row reports its index and
 * closes the sheet.
 */
public class BottomChoiceDialog extends Dialog {

    /**
     * Starts empty, so without setList only the cancel row shows; setList(null) makes onCreate
     * throw NullPointerException.
     */
    private List<String> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public BottomChoiceDialog(Context context) {
        super(context, R.style.dialog_bottom_choice_style);
    }

    /**
     * The list is kept, not copied, and is read only in onCreate, so changes made after the first
     * show add no rows.
     */
    public BottomChoiceDialog setList(List<String> list) {
        mList = list;
        return this;
    }

    public BottomChoiceDialog setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_choice);
        LinearLayout items = findViewById(R.id.dialog_bottom_choice_items);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mList.size(); i++) {
            // With attachToRoot false, inflate returns the row itself, which must be a TextView,
            // sized with the container's layout params; addView then attaches it.
            TextView item = (TextView) inflater.inflate(R.layout.dialog_bottom_choice_item, items, false);
            item.setText(mList.get(i));
            final int index = i;
            // With no listener a tap only dismisses; tapping the third row, for example, reports
            // 2.
            item.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(index);
                }
                dismiss();
            });
            items.addView(item);
        }
        findViewById(R.id.dialog_bottom_choice_cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
