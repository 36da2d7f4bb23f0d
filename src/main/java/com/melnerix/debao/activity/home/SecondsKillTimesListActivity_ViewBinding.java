/*
 * Connects SecondsKillTimesListActivity's annotated fields to views found by id under a root view,
 * and routes clicks on ll_miaosha to the activity's viewclick. unbind reverses this by clearing
 * the fields and the click listener, and it may be called only once.
 */
package com.melnerix.debao.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.CountDownTextView;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class SecondsKillTimesListActivity_ViewBinding implements Unbinder {
  private SecondsKillTimesListActivity target;

  private View llMiaoshaView;

  @UiThread
  public SecondsKillTimesListActivity_ViewBinding(SecondsKillTimesListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondsKillTimesListActivity_ViewBinding(final SecondsKillTimesListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in the error.
    target.tab_recyclerview = Utils.findRequiredViewAsType(source, R.id.tab_recyclerview, "field 'tab_recyclerview'", PowerfulRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_miaosha, "field 'll_miaosha' and method 'viewclick'");
    target.ll_miaosha = Utils.castView(view, R.id.ll_miaosha, "field 'll_miaosha'", LinearLayout.class);
    // Kept so that unbind can detach the click listener.
    llMiaoshaView = view;
    // Uses a debouncing listener, which filters rapid repeat clicks before calling viewclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewclick(clicked);
      }
    });
    target.tv_msTitle = Utils.findRequiredViewAsType(source, R.id.tv_msTitle, "field 'tv_msTitle'", TextView.class);
    target.tv_cctime = Utils.findRequiredViewAsType(source, R.id.tv_cctime, "field 'tv_cctime'", TextView.class);
    target.countdown_text_view = Utils.findRequiredViewAsType(source, R.id.countdown_text_view, "field 'countdown_text_view'", CountDownTextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondsKillTimesListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_recyclerview = null;
    target.ll_miaosha = null;
    target.tv_msTitle = null;
    target.tv_cctime = null;
    target.countdown_text_view = null;
    target.recyclerview = null;
    target.img = null;
    target.ll_data = null;
    target.ll_no_data = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    llMiaoshaView.setOnClickListener(null);
    llMiaoshaView = null;
  }
}
