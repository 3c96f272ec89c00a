/*
 * Binds an AddScriptActivity's view fields to views found by id under a root view, and sends
 * clicks on the cover image to the activity's onClick. unbind later clears those fields and
 * detaches the cover's listener. A binding is undone only once: after unbind, target is null and a
 * second call throws.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;
import com.suke.widget.SwitchButton;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class AddScriptActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  private AddScriptActivity target;

  /**
   * Keeps the cover image view so unbind can still detach its click listener after the activity's
   * fields are cleared.
   */
  private View view2131296464;

  public AddScriptActivity_ViewBinding(AddScriptActivity target) {
    // Searches from the activity window's decor view, so every bound id must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AddScriptActivity_ViewBinding(final AddScriptActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The cover image is both stored as a field and given a click listener, so it is found untyped
    // first and then cast; the lookup fails if the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onClick'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    view2131296464 = view;
    // Butter Knife's debouncing listener guards against repeated taps in quick succession before
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etIntroduction = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'etIntroduction'", EditText.class);
    target.tvIntroLimit = Utils.findRequiredViewAsType(source, R.id.tv_intro_limit, "field 'tvIntroLimit'", TextView.class);
    target.sbOnline = Utils.findRequiredViewAsType(source, R.id.sb_online, "field 'sbOnline'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    AddScriptActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call finds null
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.ivCover = null;
    target.etIntroduction = null;
    target.tvIntroLimit = null;
    target.sbOnline = null;

    view2131296464.setOnClickListener(null);
    view2131296464 = null;
  }
}
