/*
 * Binds the single recycler view of JmsOrderTuiKuanActivity by id, with no click handling. unbind
 * clears it and throws if a previous unbind already ran.
 */
package com.melnerix.debao.activity.jms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class JmsOrderTuiKuanActivity_ViewBinding implements Unbinder {
  private JmsOrderTuiKuanActivity target;

  @UiThread
  public JmsOrderTuiKuanActivity_ViewBinding(JmsOrderTuiKuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JmsOrderTuiKuanActivity_ViewBinding(JmsOrderTuiKuanActivity target, View source) {
    this.target = target;

    // The lookup fails if the layout has no view with this id or the view is not a
    // PowerfulRecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JmsOrderTuiKuanActivity target = this.target;
    // target becomes null on the first call, which makes this check the guard against repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
