/*
 * Connects LoginActivity's annotated fields and click handler to its views. The constructor looks
 * up each required view by id, assigns it to the activity, and routes the four clickable views to
 * viewclick through debounced listeners. unbind reverses this, clearing the fields and listeners,
 * and can only be called once.
 */
package com.melnerix.debao.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind. unbind uses a null value here to detect a second call.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View btnLoginView;
  private View tvProtocolView;
  private View tvProtocol2View;
  private View btnYzmView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or the view has another
    // type. A layout change therefore fails at bind time rather than later.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'viewclick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the main
    // thread's next pass, so a double tap calls viewclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'viewclick'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol2, "field 'tv_protocol2' and method 'viewclick'");
    target.tv_protocol2 = Utils.castView(view, R.id.tv_protocol2, "field 'tv_protocol2'", TextView.class);
    tvProtocol2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yzm, "field 'btn_yzm' and method 'viewclick'");
    target.btn_yzm = Utils.castView(view, R.id.btn_yzm, "field 'btn_yzm'", Button.class);
    btnYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewclick(clicked);
      }
    });
    // The checkbox is only bound as a field. login reads its state directly, with no listener
    // attached.
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_yzm = null;
    target.btn_login = null;
    target.tv_protocol = null;
    target.tv_protocol2 = null;
    target.btn_yzm = null;
    target.rb = null;

    // Removing the listeners drops each view's reference to the anonymous listener and, through
    // it, to the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvProtocol2View.setOnClickListener(null);
    tvProtocol2View = null;
    btnYzmView.setOnClickListener(null);
    btnYzmView = null;
  }
}
