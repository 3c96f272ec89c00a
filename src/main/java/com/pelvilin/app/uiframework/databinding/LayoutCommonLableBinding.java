/*
 * Hand-written binding for layout_common_lable. The constructor finds its seven views by id,
 * stores them in final fields and tags the root. With no variables, setVariable reports every id
 * as unhandled and executeBindings has nothing to apply.
 */
package com.pelvilin.app.uiframework.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvilin.app.uiframework.R;

/**
 * Binding for layout_common_lable (a plain layout, so the views are found by id); no variables.
 */
public class LayoutCommonLableBinding extends ViewDataBinding {

    public final LinearLayout llTop;
    public final ImageView ivLeftIcon;
    public final TextView tvTitle;
    public final TextView tvRight;
    public final ImageView ivRight;
    public final ImageView ivRightIcon;
    public final FrameLayout lineBottom;

    public LayoutCommonLableBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding there are no observable local fields, so no field listeners
        // are set up.
        super(bindingComponent, root, 0);
        // Ids with the same names as in layout_common_edit are looked up within this root only; a
        // missing id leaves its field null.
        llTop = root.findViewById(R.id.ll_top);
        ivLeftIcon = root.findViewById(R.id.iv_left_icon);
        tvTitle = root.findViewById(R.id.tv_title);
        tvRight = root.findViewById(R.id.tv_right);
        ivRight = root.findViewById(R.id.iv_right);
        ivRightIcon = root.findViewById(R.id.iv_right_icon);
        lineBottom = root.findViewById(R.id.line_bottom);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that this layout declares no variable with that id.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
