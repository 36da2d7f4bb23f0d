/*
 * Connects ShenQingTuihuoDetailActivity's annotated view fields, and its ll_back click, to views
 * of its layout, and clears them again. The one-argument constructor searches the window's decor
 * view. The two-argument one looks up each required view by id, casts it to the field's type, and
 * fails with the given field description if the view is absent or of another type. unbind may run
 * once; afterwards the target's view fields are null and the back view no longer has a listener.
 */
package com.melnerix.debao.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class ShenQingTuihuoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and null after unbind, which is how a second unbind is detected.
   */
  private ShenQingTuihuoDetailActivity target;

  /**
   * Keeps the ll_back view so unbind can remove the listener placed on it.
   */
  private View view2131296611;

  @UiThread
  public ShenQingTuihuoDetailActivity_ViewBinding(ShenQingTuihuoDetailActivity target) {
    // The decor view holds the whole window content, so the layout must already be set on the
    // window for these lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenQingTuihuoDetailActivity_ViewBinding(final ShenQingTuihuoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is not found, so a layout that
    // lacks any of these views fails at bind time rather than at first use.
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_refundoption = Utils.findRequiredViewAsType(source, R.id.tv_refundoption, "field 'tv_refundoption'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_why = Utils.findRequiredViewAsType(source, R.id.tv_why, "field 'tv_why'", TextView.class);
    target.ll_jujue = Utils.findRequiredViewAsType(source, R.id.ll_jujue, "field 'll_jujue'", LinearLayout.class);
    target.ll_thdz = Utils.findRequiredViewAsType(source, R.id.ll_thdz, "field 'll_thdz'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_jhxx = Utils.findRequiredViewAsType(source, R.id.ll_jhxx, "field 'll_jhxx'", LinearLayout.class);
    target.ll_kdgs = Utils.findRequiredViewAsType(source, R.id.ll_kdgs, "field 'll_kdgs'", LinearLayout.class);
    target.ll_kddh = Utils.findRequiredViewAsType(source, R.id.ll_kddh, "field 'll_kddh'", LinearLayout.class);
    target.tv_kdgs = Utils.findRequiredViewAsType(source, R.id.tv_kdgs, "field 'tv_kdgs'", TextView.class);
    target.tv_kddh = Utils.findRequiredViewAsType(source, R.id.tv_kddh, "field 'tv_kddh'", TextView.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", PowerfulRecyclerView.class);
    // ll_back is looked up but not stored on the activity, which has no field for it; its clicks
    // go to viewclick.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'viewclick'");
    view2131296611 = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a double tap calls viewclick only once.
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
    ShenQingTuihuoDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to its views.
    target.tv_top_title = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_refundoption = null;
    target.tv_reason = null;
    target.tv_amount = null;
    target.tv_why = null;
    target.ll_jujue = null;
    target.ll_thdz = null;
    target.ll_address = null;
    target.tv_address = null;
    target.ll_jhxx = null;
    target.ll_kdgs = null;
    target.ll_kddh = null;
    target.tv_kdgs = null;
    target.tv_kddh = null;
    target.btn_send = null;
    target.recyclerview = null;
    target.recyclerview1 = null;

    // Removes the listener that captures target, so the view no longer calls back into the
    // activity.
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
  }
}
