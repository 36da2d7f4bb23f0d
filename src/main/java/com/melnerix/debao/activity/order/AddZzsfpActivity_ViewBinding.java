/*
 * Connects AddZzsfpActivity's annotated fields to views found by id under a root view, and routes
 * clicks on three views to its viewclick method; unbind later clears both. The findRequired
 * lookups throw when an id is missing, and they use the description string in the error, so the
 * layout must contain every bound id.
 */
package com.melnerix.debao.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class AddZzsfpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private AddZzsfpActivity target;

  /**
   * Kept, like the two fields below, only so that unbind can detach the click listeners.
   */
  private View viewChooseGoodsPic;

  private View viewSjrdz;

  private View viewSend;

  @UiThread
  public AddZzsfpActivity_ViewBinding(AddZzsfpActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddZzsfpActivity_ViewBinding(final AddZzsfpActivity target, View source) {
    this.target = target;

    View view;
    target.et_dwmc = Utils.findRequiredViewAsType(source, R.id.et_dwmc, "field 'et_dwmc'", EditText.class);
    target.et_nsrsbm = Utils.findRequiredViewAsType(source, R.id.et_nsrsbm, "field 'et_nsrsbm'", EditText.class);
    target.et_djdz = Utils.findRequiredViewAsType(source, R.id.et_djdz, "field 'et_djdz'", EditText.class);
    target.et_gsdh = Utils.findRequiredViewAsType(source, R.id.et_gsdh, "field 'et_gsdh'", EditText.class);
    target.et_khmc = Utils.findRequiredViewAsType(source, R.id.et_khmc, "field 'et_khmc'", EditText.class);
    target.et_khyh = Utils.findRequiredViewAsType(source, R.id.et_khyh, "field 'et_khyh'", EditText.class);
    target.et_khzh = Utils.findRequiredViewAsType(source, R.id.et_khzh, "field 'et_khzh'", EditText.class);
    target.et_sjrxm = Utils.findRequiredViewAsType(source, R.id.et_sjrxm, "field 'et_sjrxm'", EditText.class);
    target.et_sjrdh = Utils.findRequiredViewAsType(source, R.id.et_sjrdh, "field 'et_sjrdh'", EditText.class);
    target.et_sjrdq = Utils.findRequiredViewAsType(source, R.id.et_sjrdq, "field 'et_sjrdq'", TextView.class);
    target.et_xxdz = Utils.findRequiredViewAsType(source, R.id.et_xxdz, "field 'et_xxdz'", EditText.class);
    target.et_sjryb = Utils.findRequiredViewAsType(source, R.id.et_sjryb, "field 'et_sjryb'", EditText.class);
    // A single lookup serves both the field and the click handler, which is why its description
    // names both.
    view = Utils.findRequiredView(source, R.id.ll_choose_goods_pic, "field 'll_choose_goods_pic' and method 'viewclick'");
    target.ll_choose_goods_pic = Utils.castView(view, R.id.ll_choose_goods_pic, "field 'll_choose_goods_pic'", LinearLayout.class);
    viewChooseGoodsPic = view;
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches viewclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewclick(v);
      }
    });
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", LinearLayout.class);
    // This view has no field of its own; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ll_sjrdz, "method 'viewclick'");
    viewSjrdz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'viewclick'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZzsfpActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_dwmc = null;
    target.et_nsrsbm = null;
    target.et_djdz = null;
    target.et_gsdh = null;
    target.et_khmc = null;
    target.et_khyh = null;
    target.et_khzh = null;
    target.et_sjrxm = null;
    target.et_sjrdh = null;
    target.et_sjrdq = null;
    target.et_xxdz = null;
    target.et_sjryb = null;
    target.ll_choose_goods_pic = null;
    target.ll_image = null;

    // Clearing the listeners keeps the views from holding a reference to the finished activity.
    viewChooseGoodsPic.setOnClickListener(null);
    viewChooseGoodsPic = null;
    viewSjrdz.setOnClickListener(null);
    viewSjrdz = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
