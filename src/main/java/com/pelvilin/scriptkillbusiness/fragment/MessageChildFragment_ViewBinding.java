/*
 * Binds the message child fragment's refresh layout and list view from the inflated layout into
 * its fields, and clears them again on unbind.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageChildFragment_ViewBinding implements Unbinder {
  private MessageChildFragment target;

  @UiThread
  public MessageChildFragment_ViewBinding(MessageChildFragment target, View source) {
    this.target = target;

    // A view that is missing from the layout, or is of another type, throws here with the field
    // named in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageChildFragment target = this.target;
    // A second unbind call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
