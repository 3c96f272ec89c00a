package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.view.GameTagView;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/**
 * Binds the views of GameDetailActivity's layout to its fields and sends clicks on ll_more to
 * onViewClicked. unbind undoes both.
 */
public class GameDetailActivity_ViewBinding implements Unbinder {
  private GameDetailActivity target;

  private View llMoreView;

  @UiThread
  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    // The decor view is the root, so each id may sit anywhere in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagView'", GameTagView.class);
    target.tv_srciptname = Utils.findRequiredViewAsType(source, R.id.tv_srciptname, "field 'tv_srciptname'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    // ll_more is looked up once and serves as both a field and a click source. The extra reference
    // lets unbind detach the listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'll_more' and method 'onViewClicked'");
    target.ll_more = Utils.castView(view, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    llMoreView = view;
    // Rapid repeat taps are dropped, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_player_nums = Utils.findRequiredViewAsType(source, R.id.tv_player_nums, "field 'tv_player_nums'", TextView.class);
    target.rv_player = Utils.findRequiredViewAsType(source, R.id.rv_player, "field 'rv_player'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.iv_cover = null;
    target.tv_state = null;
    target.tagView = null;
    target.tv_srciptname = null;
    target.tv_price = null;
    target.tv_date = null;
    target.tv_des = null;
    target.ll_more = null;
    target.tv_game_name = null;
    target.tv_address = null;
    target.tv_player_nums = null;
    target.rv_player = null;

    // Clearing the listener drops the view's hold on the anonymous listener, which captures
    // target.
    llMoreView.setOnClickListener(null);
    llMoreView = null;
  }
}
