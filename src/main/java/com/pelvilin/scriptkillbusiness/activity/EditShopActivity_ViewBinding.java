/*
 * Binds an EditShopActivity's shop form: the title bar, name, two radio buttons, introduction,
 * area text, address, license image and the horizontal sign list. Four views get debounced
 * listeners that all call onViewClicked: the license image, the area row, the confirm button and
 * the position button. unbind clears every field first, then detaches the four listeners.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.view.HorizontalListView;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/**
 * Binds the shop form views and routes the area row, the map button, the license image and the
 * submit button to onViewClicked.
 */
public class EditShopActivity_ViewBinding implements Unbinder {
  private EditShopActivity target;

  private View ivBusinessLicenseView;

  private View llAreaView;

  private View btnSureView;

  private View ivSelectPosView;

  public EditShopActivity_ViewBinding(EditShopActivity target) {
    // Looks up views in the decor view, so this needs the content view set first.
    this(target, target.getWindow().getDecorView());
  }

  public EditShopActivity_ViewBinding(final EditShopActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.etIntroduction = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'etIntroduction'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // iv_business_license is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense' and method 'onViewClicked'");
    // castView only checks the type of the view already found, so one lookup serves both the field
    // and the listener.
    target.ivBusinessLicense = Utils.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'", ImageView.class);
    // Kept apart from target.ivBusinessLicense because unbind nulls that field before it detaches
    // the listener.
    ivBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a field only; it has no click handler here.
    target.lv_shopsign = Utils.findRequiredViewAsType(source, R.id.lv_shopsign, "field 'lv_shopsign'", HorizontalListView.class);
    // ll_area, btn_sure and iv_select_pos have no fields in the activity, so this binding holds
    // the only references used to detach them.
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // All four listeners share the debounce, so two quick taps on submit produce one
      // onViewClicked call.
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_pos, "method 'onViewClicked'");
    ivSelectPosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditShopActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.rb1 = null;
    target.rb2 = null;
    target.etIntroduction = null;
    target.tvArea = null;
    target.etAddress = null;
    target.ivBusinessLicense = null;
    target.lv_shopsign = null;

    // Listeners are removed after the fields are cleared; this order works only because the
    // binding keeps its own view references.
    ivBusinessLicenseView.setOnClickListener(null);
    ivBusinessLicenseView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    ivSelectPosView.setOnClickListener(null);
    ivSelectPosView = null;
  }
}
