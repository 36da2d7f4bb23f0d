/*
 * Connects MjJieSuanActivity's annotated fields to views from its layout and routes clicks on five
 * views to viewclick. Each clicked view is kept in its own field so that unbind can later remove
 * its listener and release the activity.
 */
package com.melnerix.debao.activity.order;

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
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class MjJieSuanActivity_ViewBinding implements Unbinder {
  private MjJieSuanActivity target;

  private View viewIvBianji;

  private View viewLlFapiao;

  private View viewLlPaytype;

  private View viewBtnBuy;

  private View viewLlMx;

  @UiThread
  public MjJieSuanActivity_ViewBinding(MjJieSuanActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MjJieSuanActivity_ViewBinding(final MjJieSuanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view is not a TextView, so a layout change
    // that drops one of these ids fails here.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_cs = Utils.findRequiredViewAsType(source, R.id.tv_cs, "field 'tv_cs'", TextView.class);
    target.tv_xxdz = Utils.findRequiredViewAsType(source, R.id.tv_xxdz, "field 'tv_xxdz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bianji, "field 'iv_bianji' and method 'viewclick'");
    target.iv_bianji = Utils.castView(view, R.id.iv_bianji, "field 'iv_bianji'", ImageView.class);
    viewIvBianji = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled, so a fast double tap does not run viewclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    target.tv_fptype = Utils.findRequiredViewAsType(source, R.id.tv_fptype, "field 'tv_fptype'", TextView.class);
    target.tv_paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tv_paytype'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.tv_dqjs = Utils.findRequiredViewAsType(source, R.id.tv_dqjs, "field 'tv_dqjs'", TextView.class);
    target.ll_jms = Utils.findRequiredViewAsType(source, R.id.ll_jms, "field 'll_jms'", LinearLayout.class);
    // This view is bound for its click only; the activity has no field for it, and the kept
    // reference exists only for unbind.
    view = Utils.findRequiredView(source, R.id.ll_fapiao, "method 'viewclick'");
    viewLlFapiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paytype, "method 'viewclick'");
    viewLlPaytype = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'viewclick'");
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mx, "method 'viewclick'");
    viewLlMx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MjJieSuanActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields makes later use of a view from the activity fail immediately, instead
    // of touching a layout that is no longer bound.
    target.tv_name = null;
    target.tv_cs = null;
    target.tv_xxdz = null;
    target.iv_bianji = null;
    target.recyclerview = null;
    target.tv_fptype = null;
    target.tv_paytype = null;
    target.tv_pic = null;
    target.tv_dqjs = null;
    target.ll_jms = null;

    // Removing each listener drops the reference from the view back to the activity, so the view
    // no longer holds the activity in memory.
    viewIvBianji.setOnClickListener(null);
    viewIvBianji = null;
    viewLlFapiao.setOnClickListener(null);
    viewLlFapiao = null;
    viewLlPaytype.setOnClickListener(null);
    viewLlPaytype = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewLlMx.setOnClickListener(null);
    viewLlMx = null;
  }
}
