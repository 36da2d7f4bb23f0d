/*
 * Binds the checkout screen's views for Butter Knife. The constructor looks up each id in the
 * given root and stores the views in the activity's fields. It gives the six clickable ones a
 * debouncing listener that forwards to viewclick. unbind reverses this by clearing the fields and
 * listeners, and it may be called only once.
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

public class JieSuanActivity_ViewBinding implements Unbinder {
  private JieSuanActivity target;

  /**
   * Each of these six holds one clickable view, so unbind can detach its listener later.
   */
  private View view2131296565;

  private View view2131296629;

  private View view2131296620;

  private View view2131296656;

  private View view2131296354;

  private View view2131296652;

  @UiThread
  public JieSuanActivity_ViewBinding(JieSuanActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JieSuanActivity_ViewBinding(final JieSuanActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, fails here with an exception that names the field.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_cs = Utils.findRequiredViewAsType(source, R.id.tv_cs, "field 'tv_cs'", TextView.class);
    target.tv_xxdz = Utils.findRequiredViewAsType(source, R.id.tv_xxdz, "field 'tv_xxdz'", TextView.class);
    // iv_bianji is both a field and a click target, so it is looked up once, cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_bianji, "field 'iv_bianji' and method 'viewclick'");
    target.iv_bianji = Utils.castView(view, R.id.iv_bianji, "field 'iv_bianji'", ImageView.class);
    view2131296565 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not reach viewclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    target.tv_fptype = Utils.findRequiredViewAsType(source, R.id.tv_fptype, "field 'tv_fptype'", TextView.class);
    target.tv_paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tv_paytype'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.tv_dqjs = Utils.findRequiredViewAsType(source, R.id.tv_dqjs, "field 'tv_dqjs'", TextView.class);
    target.ll_jms = Utils.findRequiredViewAsType(source, R.id.ll_jms, "field 'll_jms'", LinearLayout.class);
    // The remaining click targets have no field; each view is kept only for its listener.
    view = Utils.findRequiredView(source, R.id.ll_fapiao, "method 'viewclick'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'viewclick'");
    view2131296620 = view;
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

  /**
   * Unbinding nulls every bound field, so the activity must not touch its views afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    JieSuanActivity target = this.target;
    // target is cleared first, so a second call finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_cs = null;
    target.tv_xxdz = null;
    target.iv_bianji = null;
    target.tv_coupon = null;
    target.recyclerview = null;
    target.tv_fptype = null;
    target.tv_paytype = null;
    target.tv_pic = null;
    target.tv_dqjs = null;
    target.ll_jms = null;

    // Removing the listeners drops their references to the activity.
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
  }
}
