/*
 * Connects MyCouponActivity's pager and sliding tab strip to the layout; unbind nulls both and may
 * run only once.
 */
package com.melnerix.debao.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnerix.debao.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    // Both views are required: a layout missing either id, or holding the wrong view type, throws
    // here with the quoted field name.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.fragment_tablayout = Utils.findRequiredViewAsType(source, R.id.fragment_tablayout, "field 'fragment_tablayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.fragment_tablayout = null;
  }
}
