/*
 * Wires a RegisterActivity's phone, code and password fields to views found by id, and sends taps
 * on the get-code and register buttons to its onViewClicked. unbind reverses both steps and may
 * run only once.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;

/**
 * Binds the three input fields and routes the code and register buttons to onViewClicked.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which also uses it to detect a second call.
   */
  private RegisterActivity target;

  private View tvGetCodeView;
  private View btRegisterView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or the view is not an EditText, so
    // a layout change fails at bind time rather than as a null field later.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onViewClicked'");
    tvGetCodeView = view;
    // The debouncing listener lets a quick double tap reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onViewClicked'");
    btRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
  }
}
