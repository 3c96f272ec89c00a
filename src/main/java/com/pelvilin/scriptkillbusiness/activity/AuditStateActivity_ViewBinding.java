/*
 * Binds AuditStateActivity's view fields under a root view and sends clicks on the refresh row,
 * the open-shop button and the reapply button to the activity's single onViewClicked, which tells
 * them apart by view id. Each clickable view has its own field here so unbind can detach its
 * listener after nulling the activity's fields. Unbinding twice throws.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class AuditStateActivity_ViewBinding implements Unbinder {
  private AuditStateActivity target;

  /**
   * The refresh row is also stored on the activity as ll_refresh, unlike the two buttons below.
   */
  private View view2131296725;

  /**
   * The two buttons have no activity field, so these references are the only way unbind can reach
   * them.
   */
  private View view2131296390;

  private View view2131296391;

  public AuditStateActivity_ViewBinding(AuditStateActivity target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AuditStateActivity_ViewBinding(final AuditStateActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    // The refresh row needs both a field and a listener, so it is found untyped and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'll_refresh' and method 'onViewClicked'");
    target.ll_refresh = Utils.castView(view, R.id.ll_refresh, "field 'll_refresh'", LinearLayout.class);
    view2131296725 = view;
    // Butter Knife's debouncing listener guards against repeated taps in quick succession before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_audit_state = Utils.findRequiredViewAsType(source, R.id.iv_audit_state, "field 'iv_audit_state'", ImageView.class);
    target.tv_audit_state = Utils.findRequiredViewAsType(source, R.id.tv_audit_state, "field 'tv_audit_state'", TextView.class);
    target.ll_onaudit = Utils.findRequiredViewAsType(source, R.id.ll_onaudit, "field 'll_onaudit'", LinearLayout.class);
    target.ll_pass_audit = Utils.findRequiredViewAsType(source, R.id.ll_pass_audit, "field 'll_pass_audit'", LinearLayout.class);
    target.ll_reaudit = Utils.findRequiredViewAsType(source, R.id.ll_reaudit, "field 'll_reaudit'", LinearLayout.class);
    target.tv_reject_reason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tv_reject_reason'", TextView.class);
    // Both buttons are bound only for clicks; the lookup fails if either id is absent.
    view = Utils.findRequiredView(source, R.id.btn_openshop, "method 'onViewClicked'");
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reaudit, "method 'onViewClicked'");
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AuditStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.titleBar = null;
    target.ll_refresh = null;
    target.iv_audit_state = null;
    target.tv_audit_state = null;
    target.ll_onaudit = null;
    target.ll_pass_audit = null;
    target.ll_reaudit = null;
    target.tv_reject_reason = null;

    // Listeners are detached through the stored views, because the activity holds no references to
    // the two buttons.
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
