/*
 * Binds MineFragment's views and clicks. The constructor looks up each required view in the
 * inflated layout and assigns the eight annotated fields. It also attaches a click listener that
 * forwards to viewclick on fifteen views, and keeps each of those views in a field of this class
 * so unbind can detach the listener later. unbind clears the fragment's view fields and every
 * listener, and it may run at most once per binding.
 */
package com.melnerix.debao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the fields and clicks. unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Holds the avatar view so unbind can remove its listener. Each field below does the same for
   * one clickable view, in the order the listeners are attached.
   */
  private View view2131296548;

  private View view2131296960;

  private View view2131296947;

  private View view2131296967;

  private View view2131296989;

  private View view2131296674;

  private View view2131296681;

  private View view2131296642;

  private View view2131296432;

  private View view2131296431;

  private View view2131296641;

  private View view2131296578;

  private View view2131296618;

  private View view2131296633;

  private View view2131296631;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each lookup. Each result is copied into its own field before the next lookup
    // overwrites it.
    View view;
    // Throws if the layout lacks this id. The description string names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'viewclick'");
    // Checks that the view is a CircleImageView before assigning it, and fails with a described
    // error otherwise.
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", CircleImageView.class);
    view2131296548 = view;
    // The debouncing listener drops a repeat click that comes before the previous one is released,
    // so a quick double tap runs viewclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'viewclick'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view2131296960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // tv_vip, like tv_jifen, tv_coupon and tv_jms below, is display-only. It is found and
    // type-checked in one step and gets no listener.
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'viewclick'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    target.tv_jms = Utils.findRequiredViewAsType(source, R.id.tv_jms, "field 'tv_jms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qiandao, "field 'tv_qiandao' and method 'viewclick'");
    target.tv_qiandao = Utils.castView(view, R.id.tv_qiandao, "field 'tv_qiandao'", TextView.class);
    view2131296967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // tv_tel and the rows after it are click targets only. The fragment has no field for them, so
    // only this class holds a reference.
    view = Utils.findRequiredView(source, R.id.tv_tel, "method 'viewclick'");
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tuiguang, "method 'viewclick'");
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yhq, "method 'viewclick'");
    view2131296681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jms, "method 'viewclick'");
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_yhq, "method 'viewclick'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_jifen, "method 'viewclick'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jianyi, "method 'viewclick'");
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'viewclick'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'viewclick'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'viewclick'");
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guanyu, "method 'viewclick'");
    view2131296631 = view;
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
    MineFragment target = this.target;
    // A second unbind throws instead of running again on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's references so it no longer holds views after they are destroyed.
    target.img_head = null;
    target.tv_phone = null;
    target.tv_vip = null;
    target.tv_name = null;
    target.tv_jifen = null;
    target.tv_coupon = null;
    target.tv_jms = null;
    target.tv_qiandao = null;

    // Removing each listener drops its reference back to the fragment, and nulling the field then
    // releases the view itself.
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296967.setOnClickListener(null);
    view2131296967 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
  }
}
