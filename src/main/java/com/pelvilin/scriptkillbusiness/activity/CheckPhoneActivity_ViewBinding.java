/*
 * Binds a CheckPhoneActivity's six step views into its fields and gives four buttons listeners
 * that all call the same onViewClicked, which tells them apart by view id. The button views are
 * kept only so unbind can remove their listeners. unbind clears fields and listeners and may run
 * once.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;

/**
 * Binds both steps' views and routes the two code buttons, next and confirm to onViewClicked.
 */
public class CheckPhoneActivity_ViewBinding implements Unbinder {
  private CheckPhoneActivity target;

  private View tvGetCodeView;
  private View btNextView;
  private View tvGetNewCodeView;
  private View btSureView;

  public CheckPhoneActivity_ViewBinding(CheckPhoneActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CheckPhoneActivity_ViewBinding(final CheckPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // another type, so layout and field must agree.
    target.ll_step_one = Utils.findRequiredViewAsType(source, R.id.ll_step_one, "field 'll_step_one'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.ll_step_two = Utils.findRequiredViewAsType(source, R.id.ll_step_two, "field 'll_step_two'", LinearLayout.class);
    target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", EditText.class);
    target.et_new_code = Utils.findRequiredViewAsType(source, R.id.et_new_code, "field 'et_new_code'", EditText.class);
    View view;
    // The description string only feeds that failure message.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onViewClicked'");
    tvGetCodeView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap from any debouncing
    // listener is still pending. A quick double tap on next therefore sends one check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_new_code, "method 'onViewClicked'");
    tvGetNewCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sure, "method 'onViewClicked'");
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckPhoneActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity must not touch its views.
    target.ll_step_one = null;
    target.tv_phone = null;
    target.et_code = null;
    target.ll_step_two = null;
    target.et_new_phone = null;
    target.et_new_code = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    tvGetNewCodeView.setOnClickListener(null);
    tvGetNewCodeView = null;
    btSureView.setOnClickListener(null);
    btSureView = null;
  }
}
