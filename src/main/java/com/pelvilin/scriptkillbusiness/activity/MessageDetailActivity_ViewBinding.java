package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;

/**
 * Binds the sender, time, content and game views, and sends clicks on ll_game to onViewClicked.
 */
public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  private View llGameView;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivGameCover = Utils.findRequiredViewAsType(source, R.id.iv_game_cover, "field 'ivGameCover'", ImageView.class);
    // Field tvGameName is bound to id tv_game_title, so search by id, not by field name.
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'tvGameName'", TextView.class);
    target.tvGameNameNum = Utils.findRequiredViewAsType(source, R.id.tv_game_name_num, "field 'tvGameNameNum'", TextView.class);
    target.tvGameTime = Utils.findRequiredViewAsType(source, R.id.tv_game_time, "field 'tvGameTime'", TextView.class);
    View view;
    // The reference is kept so unbind can clear this listener.
    view = Utils.findRequiredView(source, R.id.ll_game, "method 'onViewClicked'");
    llGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivGameCover = null;
    target.tvGameName = null;
    target.tvGameNameNum = null;
    target.tvGameTime = null;

    // Removing the listener ends the view's hold on the listener that captures target.
    llGameView.setOnClickListener(null);
    llGameView = null;
  }
}
