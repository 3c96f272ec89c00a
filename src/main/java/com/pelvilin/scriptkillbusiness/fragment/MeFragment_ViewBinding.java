/*
 * Connects MeFragment's annotated fields and click handler to the views under a given layout root.
 * The constructor looks up each view by id and stores the seven display views in the fragment's
 * fields. It gives nine clickable views a listener that calls onViewClicked, and keeps each of
 * them here so unbind can remove that listener. unbind clears all of this and may run only once
 * for a binding.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;
import com.suke.widget.SwitchButton;
import com.youth.banner.Banner;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to reject a second call.
   */
  private MeFragment target;

  /**
   * Kept only so unbind can detach the listeners; the fragment itself holds no field for these
   * views.
   */
  private View llDetailView;
  private View llBalanceView;
  private View tvWithdrawalView;
  private View llRoomView;
  private View llScriptView;
  private View llTimeView;
  private View llPhoneView;
  private View tvYsView;
  private View llSettingView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is not in the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.sbOpenState = Utils.findRequiredViewAsType(source, R.id.sb_open_state, "field 'sbOpenState'", SwitchButton.class);
    target.tvOpenState = Utils.findRequiredViewAsType(source, R.id.tv_open_state, "field 'tvOpenState'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // Each clickable view gets its own listener, and all of them forward to the single
    // onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_detail, "method 'onViewClicked'");
    llDetailView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so rapid taps do not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onViewClicked'");
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "method 'onViewClicked'");
    tvWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_room, "method 'onViewClicked'");
    llRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_script, "method 'onViewClicked'");
    llScriptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys, "method 'onViewClicked'");
    tvYsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local and the field cleared first, so a second unbind fails at the null check
    // instead of clearing views again.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the view tree; using these fields after unbind meets
    // null.
    target.banner = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvOpenTime = null;
    target.sbOpenState = null;
    target.tvOpenState = null;
    target.tvBalance = null;

    // Removing each listener stops a later click from calling into the fragment.
    llDetailView.setOnClickListener(null);
    llDetailView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    tvWithdrawalView.setOnClickListener(null);
    tvWithdrawalView = null;
    llRoomView.setOnClickListener(null);
    llRoomView = null;
    llScriptView.setOnClickListener(null);
    llScriptView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    tvYsView.setOnClickListener(null);
    tvYsView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
  }
}
