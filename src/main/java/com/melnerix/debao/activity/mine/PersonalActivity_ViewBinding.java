/*
 * Binds PersonalActivity's avatar view, name field and phone text from its layout, and sends
 * clicks on the avatar and the save button to viewClick. Every lookup is required, so a layout
 * missing any of these ids makes the constructor throw. The save button has no field in the
 * activity; it is kept here only so unbind can remove its listener. unbind may run only once.
 */
package com.melnerix.debao.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View imgHeadView;
  private View btnSaveView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Lookups search the window's decor view, so setContentView must already have run when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'viewClick'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", CircleImageView.class);
    imgHeadView = view;
    // Butter Knife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so a quick double tap calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'viewClick'");
    btnSaveView = view;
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
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above instead of
    // touching the views again.
    this.target = null;

    target.img_head = null;
    target.et_name = null;
    target.tv_phone = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
