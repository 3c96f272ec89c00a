/*
 * Finds a RoomActivity's title bar, refresh layout and list by id and stores them in its fields.
 * unbind nulls them and rejects a second call. No click handlers are bound here.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/**
 * Binds the title bar, the refresh layout and the room list.
 */
public class RoomActivity_ViewBinding implements Unbinder {
  private RoomActivity target;

  public RoomActivity_ViewBinding(RoomActivity target) {
    // Without an explicit source, the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RoomActivity_ViewBinding(RoomActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
