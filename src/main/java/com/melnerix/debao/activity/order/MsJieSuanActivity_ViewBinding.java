/*
 * Butter Knife binding for MsJieSuanActivity. The constructor finds each required view in the
 * source view, stores it in the activity's fields, and attaches debouncing click listeners to five
 * views that all forward to viewclick. The one-argument constructor uses the window's decor view
 * as the source. unbind clears the activity fields, detaches the listeners and clears the stored
 * view references; a second call throws IllegalStateException.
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

public class MsJieSuanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are already cleared.
   */
  private MsJieSuanActivity target;

  /**
   * Each of the five view fields keeps one clickable view found in the constructor, so unbind can
   * remove its listener later.
   */
  private View view2131296565;

  private View view2131296629;

  private View view2131296656;

  private View view2131296354;

  private View view2131296652;

  @UiThread
  public MsJieSuanActivity_ViewBinding(MsJieSuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsJieSuanActivity_ViewBinding(final MsJieSuanActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_cs = Utils.findRequiredViewAsType(source, R.id.tv_cs, "field 'tv_cs'", TextView.class);
    target.tv_xxdz = Utils.findRequiredViewAsType(source, R.id.tv_xxdz, "field 'tv_xxdz'", TextView.class);
    // iv_bianji is both a bound field and a click source, so it is looked up once, cast to
    // ImageView, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_bianji, "field 'iv_bianji' and method 'viewclick'");
    target.iv_bianji = Utils.castView(view, R.id.iv_bianji, "field 'iv_bianji'", ImageView.class);
    view2131296565 = view;
    // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a double
    // tap does not run viewclick twice, for example posting the order twice.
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
    // ll_fapiao, ll_paytype, btn_buy and ll_mx are bound only for clicks; no activity field
    // receives them, only the listener reference kept here.
    view = Utils.findRequiredView(source, R.id.ll_fapiao, "method 'viewclick'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paytype, "method 'viewclick'");
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'viewclick'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mx, "method 'viewclick'");
    view2131296652 = view;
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
    MsJieSuanActivity target = this.target;
    // Reading target first and checking it for null is what makes a repeated unbind fail instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Setting the listeners to null breaks the link from each view back to the activity through
    // the anonymous listener classes.
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
  }
}
