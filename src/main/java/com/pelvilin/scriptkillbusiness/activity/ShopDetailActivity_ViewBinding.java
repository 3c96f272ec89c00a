/*
 * Connects ShopDetailActivity's seven view fields to its layout and clears them again. The
 * constructor must run before onInitView, which uses titleBar, and before processData fills the
 * other fields. Afterwards unbind sets every field to null, so the activity no longer holds any of
 * these views.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.view.HorizontalListView;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // When only the activity is given, the lookups search its window decor view, so its content
    // view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.hlv_shopsign = Utils.findRequiredViewAsType(source, R.id.lv_shopsign, "field 'hlv_shopsign'", HorizontalListView.class);
    target.iv_business_license = Utils.findRequiredViewAsType(source, R.id.iv_business_license, "field 'iv_business_license'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvName = null;
    target.tvType = null;
    target.tvIntroduction = null;
    target.tvAddress = null;
    target.hlv_shopsign = null;
    target.iv_business_license = null;
  }
}
