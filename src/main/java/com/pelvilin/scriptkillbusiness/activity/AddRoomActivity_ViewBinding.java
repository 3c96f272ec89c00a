/*
 * Fills AddRoomActivity's eight view fields from a view tree by resource id, and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType throws an exception naming the field when a view is missing or has
 * another type, so the layout and the field types must match.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;
import com.suke.widget.SwitchButton;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class AddRoomActivity_ViewBinding implements Unbinder {
  private AddRoomActivity target;

  public AddRoomActivity_ViewBinding(AddRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRoomActivity_ViewBinding(AddRoomActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etIntroduction = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'etIntroduction'", EditText.class);
    target.tvIntroLimit = Utils.findRequiredViewAsType(source, R.id.tv_intro_limit, "field 'tvIntroLimit'", TextView.class);
    target.sbOnline = Utils.findRequiredViewAsType(source, R.id.sb_online, "field 'sbOnline'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    AddRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; after this, reading them
    // gives null.
    target.titleBar = null;
    target.etName = null;
    target.etTime = null;
    target.etPrice = null;
    target.etNum = null;
    target.etIntroduction = null;
    target.tvIntroLimit = null;
    target.sbOnline = null;
  }
}
