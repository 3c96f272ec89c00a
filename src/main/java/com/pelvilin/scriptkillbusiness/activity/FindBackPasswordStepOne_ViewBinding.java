/*
 * Fills FindBackPasswordStepOne's phone field from the view tree and attaches a debounced click
 * listener to the next button. unbind undoes both and throws if called again.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;

/**
 * Binds the phone field and routes the next button to onViewClicked.
 */
public class FindBackPasswordStepOne_ViewBinding implements Unbinder {
  private FindBackPasswordStepOne target;

  private View btNextView;

  public FindBackPasswordStepOne_ViewBinding(FindBackPasswordStepOne target) {
    // Searches the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FindBackPasswordStepOne_ViewBinding(final FindBackPasswordStepOne target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    View view;
    // bt_next has no field in the activity, so this binding holds the only reference, which unbind
    // uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindBackPasswordStepOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;

    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
