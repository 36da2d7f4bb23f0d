/*
 * Binds the account and amount fields and the send button of TiXianShenQingActitivty to their
 * views by id, and routes button clicks to viewClick through a debouncing listener that ignores
 * quick repeat clicks. unbind clears the fields and the listener and may be called only once; a
 * second call throws.
 */
package com.melnerix.debao.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class TiXianShenQingActitivty_ViewBinding implements Unbinder {
  private TiXianShenQingActitivty target;

  private View btnSendView;

  @UiThread
  public TiXianShenQingActitivty_ViewBinding(TiXianShenQingActitivty target) {
    // The one-argument form looks the views up in the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianShenQingActitivty_ViewBinding(final TiXianShenQingActitivty target, View source) {
    this.target = target;

    View view;
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    // findRequiredView throws if the layout has no btn_send, with a message naming viewClick.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'viewClick'");
    btnSendView = view;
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
    TiXianShenQingActitivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_amount = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
