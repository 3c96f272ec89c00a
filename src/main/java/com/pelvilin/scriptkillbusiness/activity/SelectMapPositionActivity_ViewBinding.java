/*
 * Assigns a SelectMapPositionActivity's title bar, search box and result list from views found by
 * id, and forwards taps on the search text to its onViewClicked. unbind undoes both and throws if
 * run twice.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/**
 * Binds the search box and result list and routes the search button to onViewClicked.
 */
public class SelectMapPositionActivity_ViewBinding implements Unbinder {
  private SelectMapPositionActivity target;

  private View tvSearchView;

  public SelectMapPositionActivity_ViewBinding(SelectMapPositionActivity target) {
    // The one-argument form looks up ids across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SelectMapPositionActivity_ViewBinding(final SelectMapPositionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view type differs, so layout mismatches fail
    // at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvPoi = Utils.findRequiredViewAsType(source, R.id.lv_poi, "field 'lvPoi'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    // Debouncing keeps a fast double tap from starting two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectMapPositionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etSearch = null;
    target.lvPoi = null;

    // Detaching the listener stops the view from reaching back into the activity after unbind.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
