/*
 * Connects ShenQingshTuiHuoActivity to its layout. It fills the courier name, address, courier row
 * and tracking-number fields from views under source, and sends clicks on the courier row and the
 * send button to viewclick through debouncing listeners. Those two views are kept so unbind can
 * remove their listeners after clearing the fields. unbind may run only once.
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

public class ShenQingshTuiHuoActivity_ViewBinding implements Unbinder {
  private ShenQingshTuiHuoActivity target;

  private View view2131296377;

  private View view2131296628;

  @UiThread
  public ShenQingshTuiHuoActivity_ViewBinding(ShenQingshTuiHuoActivity target) {
    // Uses the window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenQingshTuiHuoActivity_ViewBinding(final ShenQingshTuiHuoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_expressname = Utils.findRequiredViewAsType(source, R.id.tv_expressname, "field 'tv_expressname'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // The courier row is fetched once as both a field and a click source. A missing id throws with
    // the quoted description.
    view = Utils.findRequiredView(source, R.id.ll_express, "field 'll_express' and method 'viewclick'");
    target.ll_express = Utils.castView(view, R.id.ll_express, "field 'll_express'", LinearLayout.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.et_express_no = Utils.findRequiredViewAsType(source, R.id.et_express_no, "field 'et_express_no'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'viewclick'");
    view2131296377 = view;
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
    ShenQingshTuiHuoActivity target = this.target;
    // A second unbind throws because target is cleared here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_expressname = null;
    target.tv_address = null;
    target.ll_express = null;
    target.et_express_no = null;

    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
