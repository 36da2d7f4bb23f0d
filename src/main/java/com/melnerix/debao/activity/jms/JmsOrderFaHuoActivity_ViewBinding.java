/*
 * Binds the views of JmsOrderFaHuoActivity by id into its fields. Clicks on ll_kuaidi and btn_send
 * go through debounced listeners to the activity's viewclick. unbind nulls the fields, detaches
 * both listeners, and may be called only once.
 */
package com.melnerix.debao.activity.jms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class JmsOrderFaHuoActivity_ViewBinding implements Unbinder {
  private JmsOrderFaHuoActivity target;

  /**
   * Held so unbind can detach the listeners. btn_send has no activity field, so btnSendView is its
   * only stored reference.
   */
  private View llKuaidiView;
  private View btnSendView;

  @UiThread
  public JmsOrderFaHuoActivity_ViewBinding(JmsOrderFaHuoActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JmsOrderFaHuoActivity_ViewBinding(final JmsOrderFaHuoActivity target, View source) {
    this.target = target;

    View view;
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", RadioButton.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", RadioButton.class);
    // ll_kuaidi needs both a field and a listener, so the untyped view is fetched first and then
    // cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_kuaidi, "field 'll_kuaidi' and method 'viewclick'");
    target.ll_kuaidi = Utils.castView(view, R.id.ll_kuaidi, "field 'll_kuaidi'", LinearLayout.class);
    llKuaidiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.ll_huoyun = Utils.findRequiredViewAsType(source, R.id.ll_huoyun, "field 'll_huoyun'", LinearLayout.class);
    target.tv_expressname = Utils.findRequiredViewAsType(source, R.id.tv_expressname, "field 'tv_expressname'", TextView.class);
    target.et_express_no = Utils.findRequiredViewAsType(source, R.id.et_express_no, "field 'et_express_no'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'viewclick'");
    btnSendView = view;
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
    JmsOrderFaHuoActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.checkbox1 = null;
    target.ll_kuaidi = null;
    target.ll_huoyun = null;
    target.tv_expressname = null;
    target.et_express_no = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    llKuaidiView.setOnClickListener(null);
    llKuaidiView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
