/*
 * Binds the coupon screen's layout views to the activity's fields in the Butter Knife way, looking
 * each id up under a root view and casting it to the field's type. Only btn_lingqu gets a click
 * listener, a debounced one that forwards to viewclick, and that view is kept here so unbind can
 * detach it. unbind nulls every bound field and may run only once.
 */
package com.melnerix.debao.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.xj.marqueeview.MarqueeView;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View btnLingquView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Searches the whole window from the decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // is of another type.
    target.mv_multi = Utils.findRequiredViewAsType(source, R.id.mv_multi, "field 'mv_multi'", MarqueeView.class);
    target.tv_remaining = Utils.findRequiredViewAsType(source, R.id.tv_remaining, "field 'tv_remaining'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_lingqu, "field 'btn_lingqu' and method 'viewclick'");
    target.btn_lingqu = Utils.castView(view, R.id.btn_lingqu, "field 'btn_lingqu'", TextView.class);
    btnLingquView = view;
    // Debounced: clicks that arrive before the listener re-enables itself are dropped, so a double
    // tap sends only one claim request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.rl_top_coupon = Utils.findRequiredViewAsType(source, R.id.rl_top_coupon, "field 'rl_top_coupon'", RelativeLayout.class);
    // Both coupon lists must be declared as PowerfulRecyclerView in the layout, while
    // recyclerview_title may be any RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    target.recyclerview_title = Utils.findRequiredViewAsType(source, R.id.recyclerview_title, "field 'recyclerview_title'", RecyclerView.class);
    target.recyclerview_list = Utils.findRequiredViewAsType(source, R.id.recyclerview_list, "field 'recyclerview_list'", PowerfulRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mv_multi = null;
    target.tv_remaining = null;
    target.tv_number = null;
    target.tv_pic = null;
    target.tv_date = null;
    target.btn_lingqu = null;
    target.tv_title1 = null;
    target.rl_top_coupon = null;
    target.recyclerview = null;
    target.recyclerview_title = null;
    target.recyclerview_list = null;

    // Removing the listener drops its reference to the activity, which it held through the
    // captured target.
    btnLingquView.setOnClickListener(null);
    btnLingquView = null;
  }
}
