/*
 * Connects SettingActivity's phone field and click handler to its layout. The constructor looks up
 * the phone text and the three clickable rows and sends every row's clicks to onViewClicked, and
 * unbind undoes all of this. Construction must come before any use of tvPhone, and unbind may run
 * only once.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f0800a7;

  private View view7f0800b2;

  private View view7f080106;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, the search runs in the activity's window decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Each row is kept in its own field so that unbind can detach the listener set here. All three
    // rows share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_change_secret, "method 'onViewClicked'");
    view7f0800a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mobile, "method 'onViewClicked'");
    view7f0800b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    view7f080106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Because target is cleared first, a second unbind throws here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;

    view7f0800a7.setOnClickListener(null);
    view7f0800a7 = null;
    view7f0800b2.setOnClickListener(null);
    view7f0800b2 = null;
    view7f080106.setOnClickListener(null);
    view7f080106 = null;
  }
}
