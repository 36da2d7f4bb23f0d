/*
 * Binds TuiGuangZhongXinActitivty's views and routes taps on five views to its single viewClick
 * method, which must tell them apart by the view it receives. tv_money and img are only assigned
 * to fields, and btn_ljtx is both a field and a click source. tv_tksm, btn_tghy, btn_mx and
 * btn_schb are click sources held only in this binding so unbind can clear their listeners. Every
 * lookup is required, so a layout missing any of these ids makes construction throw.
 */
package com.melnerix.debao.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class TuiGuangZhongXinActitivty_ViewBinding implements Unbinder {
  private TuiGuangZhongXinActitivty target;

  /**
   * The activity has no fields for these click-only views, so these references are the only way
   * unbind can reach them.
   */
  private View btnLjtxView;
  private View tvTksmView;
  private View btnTghyView;
  private View btnMxView;
  private View btnSchbView;

  @UiThread
  public TuiGuangZhongXinActitivty_ViewBinding(TuiGuangZhongXinActitivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuiGuangZhongXinActitivty_ViewBinding(final TuiGuangZhongXinActitivty target, View source) {
    this.target = target;

    View view;
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // One lookup serves both the field and the listener; castView checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.btn_ljtx, "field 'btn_ljtx' and method 'viewClick'");
    target.btn_ljtx = Utils.castView(view, R.id.btn_ljtx, "field 'btn_ljtx'", TextView.class);
    btnLjtxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_tksm, "method 'viewClick'");
    tvTksmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tghy, "method 'viewClick'");
    btnTghyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mx, "method 'viewClick'");
    btnMxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_schb, "method 'viewClick'");
    btnSchbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiGuangZhongXinActitivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an IllegalStateException at the check
    // above.
    this.target = null;

    target.tv_money = null;
    target.btn_ljtx = null;
    target.img = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // at the activity through the anonymous listeners.
    btnLjtxView.setOnClickListener(null);
    btnLjtxView = null;
    tvTksmView.setOnClickListener(null);
    tvTksmView = null;
    btnTghyView.setOnClickListener(null);
    btnTghyView = null;
    btnMxView.setOnClickListener(null);
    btnMxView = null;
    btnSchbView.setOnClickListener(null);
    btnSchbView = null;
  }
}
