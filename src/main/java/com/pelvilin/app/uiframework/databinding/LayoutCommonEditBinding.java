/*
 * Hand-written binding that exposes the five views of layout_common_edit as final fields, looked
 * up once in the constructor. Every binding hook is a no-op, so the binding never updates the
 * views itself.
 */
package com.pelvilin.app.uiframework.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvilin.app.uiframework.R;

/**
 * Binding for layout_common_edit (a plain layout, so the views are found by id); no variables.
 */
public class LayoutCommonEditBinding extends ViewDataBinding {

    public final RelativeLayout llTop;
    public final TextView tvTitle;
    public final EditText etContent;
    public final TextView tvRight;
    public final FrameLayout lineBottom;

    public LayoutCommonEditBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument 0 means the binding observes no fields, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        // findViewById gives null if the inflated layout lacks the id, and the final field then
        // stays null for good.
        llTop = root.findViewById(R.id.ll_top);
        tvTitle = root.findViewById(R.id.tv_title);
        etContent = root.findViewById(R.id.et_content);
        tvRight = root.findViewById(R.id.tv_right);
        lineBottom = root.findViewById(R.id.line_bottom);
        // Tags root with this binding, so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
