package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;

/**
 * Binds the tab group, the message tab button and the unread counter. unbind nulls them and throws
 * if called twice.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // These ids are searched across the whole tree given as source.
    target.tabsRg = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'tabsRg'", RadioGroup.class);
    target.v2 = Utils.findRequiredViewAsType(source, R.id.v2, "field 'v2'", RadioButton.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsRg = null;
    target.v2 = null;
    target.tvMsgNum = null;
  }
}
