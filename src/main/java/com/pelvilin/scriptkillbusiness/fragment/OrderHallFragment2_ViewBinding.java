/*
 * Binds OrderHallFragment2's @BindView fields to their views in the inflated layout, and routes
 * taps on the filter icon to onViewClicked. Each lookup throws if its view is missing or of the
 * wrong type. unbind reverses all of this once, clearing the fields and the click listener.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.view.NoScrollViewPager;
import com.pelvilin.scriptkillbusiness.view.xtablayout.XTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class OrderHallFragment2_ViewBinding implements Unbinder {
  private OrderHallFragment2 target;

  /**
   * The filter view is kept here so that unbind can remove its click listener.
   */
  private View ivFilterView;

  @UiThread
  public OrderHallFragment2_ViewBinding(final OrderHallFragment2 target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onViewClicked'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    ivFilterView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", NoScrollViewPager.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHallFragment2 target = this.target;
    // A second call to unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llTop = null;
    target.ivFilter = null;
    target.tabs = null;
    target.viewPager = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;

    // Removing the listener lets the view stop holding a reference to the fragment.
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
  }
}
