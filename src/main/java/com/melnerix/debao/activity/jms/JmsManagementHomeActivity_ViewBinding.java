/*
 * Binds JmsManagementHomeActivity's six view fields and sends clicks on three views to viewclick
 * through debouncing listeners. The one-argument constructor uses the window's decor view as the
 * lookup root. Each clickable view is kept in a field, so unbind can clear the activity's fields
 * and then detach the listeners. Calling unbind a second time throws IllegalStateException.
 */
package com.melnerix.debao.activity.jms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.CircleImageView;

public class JmsManagementHomeActivity_ViewBinding implements Unbinder {
  private JmsManagementHomeActivity target;

  /**
   * Kept only so unbind can remove the listener set on the im_setting view.
   */
  private View view2131296542;

  /**
   * Kept only so unbind can remove the listener set on the tv_tixian view.
   */
  private View view2131296996;

  /**
   * Kept only so unbind can remove the listener set on the tv_mx view.
   */
  private View view2131296946;

  @UiThread
  public JmsManagementHomeActivity_ViewBinding(JmsManagementHomeActivity target) {
    // The decor view covers the whole window hierarchy, so every id in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JmsManagementHomeActivity_ViewBinding(final JmsManagementHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_divided_money = Utils.findRequiredViewAsType(source, R.id.tv_divided_money, "field 'tv_divided_money'", TextView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.tv_divided_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_divided_withdrawal, "field 'tv_divided_withdrawal'", TextView.class);
    // The quoted method name appears in the error message if no view with this id exists.
    view = Utils.findRequiredView(source, R.id.im_setting, "method 'viewclick'");
    view2131296542 = view;
    // The debouncing listener ignores a repeat click until the previous one has been handled, so a
    // quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tixian, "method 'viewclick'");
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mx, "method 'viewclick'");
    view2131296946 = view;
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
    JmsManagementHomeActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.img_head = null;
    target.tv_name = null;
    target.tv_divided_money = null;
    target.tv_yue = null;
    target.tv_divided_withdrawal = null;

    // Removing the listeners drops the views' references to the activity held through target.
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
