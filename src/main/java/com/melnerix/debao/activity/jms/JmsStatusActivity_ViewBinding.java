/*
 * Attaches a debounced click listener on tv_back that calls JmsStatusActivity.viewclick, and binds
 * no fields. unbind detaches that listener and throws if it is called twice.
 */
package com.melnerix.debao.activity.jms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class JmsStatusActivity_ViewBinding implements Unbinder {
  private JmsStatusActivity target;

  /**
   * tv_back has no activity field, so this is the only reference unbind can use to remove its
   * listener.
   */
  private View tvBackView;

  @UiThread
  public JmsStatusActivity_ViewBinding(JmsStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JmsStatusActivity_ViewBinding(final JmsStatusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'viewclick'");
    tvBackView = view;
    // The debouncing listener drops a second tap that comes in quick succession before it reaches
    // viewclick.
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
    JmsStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
