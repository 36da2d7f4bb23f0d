/*
 * Connects HomeFragment's view fields to views in an inflated layout and routes clicks from six
 * views to the fragment's viewClick method. The constructor looks up every view in source, assigns
 * the typed fields and keeps each clickable view in its own field. unbind later reverses this: it
 * nulls the fragment's fields and removes those click listeners. The constructor must run once
 * against the fragment's inflated root before the fields are used, and unbind may run only once
 * after it.
 */
package com.melnerix.debao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.ViewPagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that to reject a
   * second call.
   */
  private HomeFragment target;

  /**
   * Keeps the search row so unbind can still detach its listener after it has nulled the
   * fragment's ll_search field. The five View fields after it do the same for the other clickable
   * views, which have no field in the fragment.
   */
  private View view2131296660;

  private View view2131296648;

  private View view2131296680;

  private View view2131296643;

  private View view2131296683;

  private View view2131296941;

  /**
   * Every id below must be present in source with the named type. A missing view or a wrong type
   * throws an IllegalStateException whose message carries the quoted description, so a layout
   * change must keep these ids.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tv_toptitle = Utils.findRequiredViewAsType(source, R.id.tv_toptitle, "field 'tv_toptitle'", TextView.class);
    // The row is looked up as a plain View first so the same instance can be both cast into the
    // field and given a click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'viewClick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view2131296660 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // viewClick once. Passing the clicked view lets viewClick tell the six sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // v_bg keeps the plain View type, so no cast check applies to it.
    target.v_bg = Utils.findRequiredView(source, R.id.v_bg, "field 'v_bg'");
    target.hs_titlebg = Utils.findRequiredViewAsType(source, R.id.hs_titlebg, "field 'hs_titlebg'", HorizontalScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.recyclerview_title = Utils.findRequiredViewAsType(source, R.id.recyclerview_title, "field 'recyclerview_title'", RecyclerView.class);
    target.srl_control = Utils.findRequiredViewAsType(source, R.id.srl_control, "field 'srl_control'", SmartRefreshLayout.class);
    target.tv_tuijian = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'tv_tuijian'", TextView.class);
    target.tv_remai = Utils.findRequiredViewAsType(source, R.id.tv_remai, "field 'tv_remai'", TextView.class);
    target.tv_tejia = Utils.findRequiredViewAsType(source, R.id.tv_tejia, "field 'tv_tejia'", TextView.class);
    target.tv_xinpin = Utils.findRequiredViewAsType(source, R.id.tv_xinpin, "field 'tv_xinpin'", TextView.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.ll_coupon_left = Utils.findRequiredViewAsType(source, R.id.ll_coupon_left, "field 'll_coupon_left'", LinearLayout.class);
    target.tv_coupon_left_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_left_title, "field 'tv_coupon_left_title'", TextView.class);
    target.tv_coupon_left_lase = Utils.findRequiredViewAsType(source, R.id.tv_coupon_left_lase, "field 'tv_coupon_left_lase'", TextView.class);
    target.btn_coupon_left_lq = Utils.findRequiredViewAsType(source, R.id.btn_coupon_left_lq, "field 'btn_coupon_left_lq'", TextView.class);
    target.ll_coupon_right = Utils.findRequiredViewAsType(source, R.id.ll_coupon_right, "field 'll_coupon_right'", LinearLayout.class);
    target.tv_coupon_right_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_right_title, "field 'tv_coupon_right_title'", TextView.class);
    target.tv_coupon_right_lase = Utils.findRequiredViewAsType(source, R.id.tv_coupon_right_lase, "field 'tv_coupon_right_lase'", TextView.class);
    target.btn_coupon_right_lq = Utils.findRequiredViewAsType(source, R.id.btn_coupon_right_lq, "field 'btn_coupon_right_lq'", TextView.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_line, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    target.ll_viewpager = Utils.findRequiredViewAsType(source, R.id.ll_viewpager, "field 'll_viewpager'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // This view and the next four are looked up only for their listeners; the fragment has no
    // field for them, which is why the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.ll_lqsq, "method 'viewClick'");
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xsms, "method 'viewClick'");
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jrmj, "method 'viewClick'");
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zqyj, "method 'viewClick'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'viewClick'");
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * Clearing this.target first makes a second call throw instead of running twice. Nulling the
   * fragment's fields lets the views be freed while the fragment lives on. Removing each listener
   * drops the anonymous listeners that hold the fragment, so no later click can reach viewClick.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toptitle = null;
    target.ll_search = null;
    target.v_bg = null;
    target.hs_titlebg = null;
    target.mRecyclerView = null;
    target.ll_no_data = null;
    target.mBanner = null;
    target.recyclerview_title = null;
    target.srl_control = null;
    target.tv_tuijian = null;
    target.tv_remai = null;
    target.tv_tejia = null;
    target.tv_xinpin = null;
    target.ll_coupon = null;
    target.ll_coupon_left = null;
    target.tv_coupon_left_title = null;
    target.tv_coupon_left_lase = null;
    target.btn_coupon_left_lq = null;
    target.ll_coupon_right = null;
    target.tv_coupon_right_title = null;
    target.tv_coupon_right_lase = null;
    target.btn_coupon_right_lq = null;
    target.viewPagerIndicator = null;
    target.ll_viewpager = null;
    target.viewpager = null;

    // The saved references are used here because the fragment fields were just set to null.
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
  }
}
