/*
 * Connects ShenQingJMActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view in the source view (the window's decor view by default),
 * assigns it to the target, and gives tv_diqu, ll_choose_goods_pic and btn_send debouncing
 * listeners that forward to viewClick. unbind clears the fields and listeners, and it can run only
 * once.
 */
package com.melnerix.debao.activity.jms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class ShenQingJMActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ShenQingJMActivity target;

  /**
   * Kept so that unbind can detach the tv_diqu listener.
   */
  private View view2131296911;

  /**
   * Kept so that unbind can detach the ll_choose_goods_pic listener.
   */
  private View view2131296616;

  /**
   * Kept so that unbind can detach the btn_send listener.
   */
  private View view2131296377;

  @UiThread
  public ShenQingJMActivity_ViewBinding(ShenQingJMActivity target) {
    // Binds against the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenQingJMActivity_ViewBinding(final ShenQingJMActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception when the id is absent or the view has a different
    // type.
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_diqu, "field 'tv_diqu' and method 'viewClick'");
    target.tv_diqu = Utils.castView(view, R.id.tv_diqu, "field 'tv_diqu'", TextView.class);
    view2131296911 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the click to
    // viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_goods_pic, "field 'll_choose_goods_pic' and method 'viewClick'");
    target.ll_choose_goods_pic = Utils.castView(view, R.id.ll_choose_goods_pic, "field 'll_choose_goods_pic'", LinearLayout.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.hsv_comment_imgs = Utils.findRequiredViewAsType(source, R.id.hsv_comment_imgs, "field 'hsv_comment_imgs'", HorizontalScrollView.class);
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", LinearLayout.class);
    target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    // btn_send gets no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'viewClick'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenQingJMActivity target = this.target;
    // A second unbind call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_company = null;
    target.tv_diqu = null;
    target.et_address = null;
    target.et_name = null;
    target.et_tel = null;
    target.et_mobile = null;
    target.ll_choose_goods_pic = null;
    target.hsv_comment_imgs = null;
    target.ll_image = null;
    target.tv_protocol = null;

    // Detaching the listeners drops their references to the target activity.
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
