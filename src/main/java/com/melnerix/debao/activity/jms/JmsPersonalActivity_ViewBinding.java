/*
 * Binds the eight view fields of JmsPersonalActivity by id with Butter Knife and sets no
 * listeners. unbind clears all eight fields and throws if the binding was already cleared.
 */
package com.melnerix.debao.activity.jms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.CircleImageView;

public class JmsPersonalActivity_ViewBinding implements Unbinder {
  private JmsPersonalActivity target;

  @UiThread
  public JmsPersonalActivity_ViewBinding(JmsPersonalActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JmsPersonalActivity_ViewBinding(JmsPersonalActivity target, View source) {
    this.target = target;

    // img_head must be a CircleImageView, not just any ImageView, or the lookup fails.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.iv_yyzz = Utils.findRequiredViewAsType(source, R.id.iv_yyzz, "field 'iv_yyzz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JmsPersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a second unbind throws instead of clearing
    // again.
    this.target = null;

    // Drops each of the activity's references to its bound views.
    target.img_head = null;
    target.tv_company = null;
    target.tv_address = null;
    target.tv_time = null;
    target.tv_name = null;
    target.tv_tel = null;
    target.tv_mobile = null;
    target.iv_yyzz = null;
  }
}
