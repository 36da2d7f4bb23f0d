/*
 * Connects a JmsOrderDetailsActivity to its layout with Butter Knife. The constructor looks up
 * each required view by id, stores it in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's viewclick. unbind reverses this exactly once: it clears
 * the fields and listeners, and a second call throws.
 */
package com.melnerix.debao.activity.jms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class JmsOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private JmsOrderDetailsActivity target;

  /**
   * Kept so unbind can remove the click listener from ll_ckwl.
   */
  private View llCkwlView;
  /**
   * tv_fuzhi has no field on the activity, so this reference is the only way unbind can reach it
   * to clear its listener.
   */
  private View tvFuzhiView;

  @UiThread
  public JmsOrderDetailsActivity_ViewBinding(JmsOrderDetailsActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found by
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JmsOrderDetailsActivity_ViewBinding(final JmsOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist and the view to be of the given class. The quoted text
    // names the member in the error raised otherwise.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.add_time = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'add_time'", TextView.class);
    target.tv_payment_time = Utils.findRequiredViewAsType(source, R.id.tv_payment_time, "field 'tv_payment_time'", TextView.class);
    target.tv_paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tv_paytype'", TextView.class);
    target.tv_peisong = Utils.findRequiredViewAsType(source, R.id.tv_peisong, "field 'tv_peisong'", TextView.class);
    // ll_ckwl is both stored as a field and made clickable, so it is fetched once as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.ll_ckwl, "field 'll_ckwl' and method 'viewclick'");
    target.ll_ckwl = Utils.castView(view, R.id.ll_ckwl, "field 'll_ckwl'", LinearLayout.class);
    llCkwlView = view;
    // The debouncing listener drops a second click that comes in quick succession. Both listeners
    // pass the clicked view to the same viewclick method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fuzhi, "method 'viewclick'");
    tvFuzhiView = view;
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
    JmsOrderDetailsActivity target = this.target;
    // Because target is cleared right after this check, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tv_status = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_order_no = null;
    target.add_time = null;
    target.tv_payment_time = null;
    target.tv_paytype = null;
    target.tv_peisong = null;
    target.ll_ckwl = null;

    llCkwlView.setOnClickListener(null);
    llCkwlView = null;
    tvFuzhiView.setOnClickListener(null);
    tvFuzhiView = null;
  }
}
