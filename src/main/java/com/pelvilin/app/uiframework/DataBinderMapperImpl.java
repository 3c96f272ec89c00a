package com.pelvilin.app.uiframework;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvilin.app.uiframework.databinding.LayoutCommonEditBinding;
import com.pelvilin.app.uiframework.databinding.LayoutCommonLableBinding;

/**
 * Maps the two uiframework layouts to their bindings. The layouts carry no binding tags, so
 * getLayoutId(tag) knows none and DataBindingUtil.bind(View) cannot reach them; inflate can.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.layout_common_edit) {
            return new LayoutCommonEditBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_common_lable) {
            return new LayoutCommonLableBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
