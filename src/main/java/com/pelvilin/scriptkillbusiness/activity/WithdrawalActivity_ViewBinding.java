/*
 * Connects WithdrawalActivity's fields and click handling to its inflated layout. The constructor
 * looks up the three views by id and attaches one shared listener to the account row, the sure
 * button and the record link. It keeps those three views so unbind can detach the listener later.
 * unbind clears the activity's fields and the listeners, and it can succeed only once.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;

/**
 * Binds the account, amount and balance views and routes the three taps to onViewClicked.
 */
public class WithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind finds null and throws.
   */
  private WithdrawalActivity target;

  private View llAlipayView;
  private View btnSureView;
  private View tvRecordView;

  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // One listener serves all three views. DebouncingOnClickListener ignores further clicks until
    // the pending one has run, which stops a fast double tap from submitting twice.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'onViewClicked'");
    llAlipayView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
    tvRecordView = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    WithdrawalActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlipay = null;
    target.etAmount = null;
    target.tvBalance = null;

    // Listeners are removed before the references are dropped, so the views no longer call into a
    // destroyed activity.
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
  }
}
