/*
 * Finds a ScriptActivity's refresh layout and grid by id and assigns them to its fields. unbind
 * nulls both and throws if called again.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and the script grid.
 */
public class ScriptActivity_ViewBinding implements Unbinder {
  private ScriptActivity target;

  public ScriptActivity_ViewBinding(ScriptActivity target) {
    // Uses the window's decor view, so any view in the activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ScriptActivity_ViewBinding(ScriptActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw at bind time.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScriptActivity target = this.target;
    // A second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
