/*
 * Binds the activity's two input fields and its send button to views looked up by id, either in a
 * given root or, through the one-argument constructor, in the activity window's decor view. Clicks
 * on the send button go to `viewClick`. `unbind` clears the fields, detaches the click listener,
 * and throws if called a second time.
 */
package com.melnerix.debao.activity.jms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class JmsTiXianShenQingActitivty_ViewBinding implements Unbinder {
  private JmsTiXianShenQingActitivty target;

  /**
   * The button is kept so `unbind` can remove its listener, which holds a reference to the
   * activity.
   */
  private View btnSendView;

  @UiThread
  public JmsTiXianShenQingActitivty_ViewBinding(JmsTiXianShenQingActitivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JmsTiXianShenQingActitivty_ViewBinding(final JmsTiXianShenQingActitivty target,
      View source) {
    this.target = target;

    View view;
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'viewClick'");
    btnSendView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of clicks starts one
    // submission.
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
    JmsTiXianShenQingActitivty target = this.target;
    // A null `target` means `unbind` already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_amount = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
