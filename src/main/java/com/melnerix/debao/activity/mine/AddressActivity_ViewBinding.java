/*
 * Connects AddressActivity's annotated fields and click handler to the views in its layout, and
 * later disconnects them. The constructor looks up the six fields by id. The area field, the
 * default row and the send button each get a debouncing listener that forwards to viewclick.
 * unbind clears the fields and listeners, and it can run only once.
 */
package com.melnerix.debao.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View etSjrdqView;

  private View llMorenView;

  private View btnSendView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.et_sjrxm = Utils.findRequiredViewAsType(source, R.id.et_sjrxm, "field 'et_sjrxm'", EditText.class);
    target.et_sjrdh = Utils.findRequiredViewAsType(source, R.id.et_sjrdh, "field 'et_sjrdh'", EditText.class);
    // ButterKnife throws if the layout lacks this id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.et_sjrdq, "field 'et_sjrdq' and method 'viewclick'");
    target.et_sjrdq = Utils.castView(view, R.id.et_sjrdq, "field 'et_sjrdq'", TextView.class);
    etSjrdqView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap on the
    // area field reaches viewclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.et_xxdz = Utils.findRequiredViewAsType(source, R.id.et_xxdz, "field 'et_xxdz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_moren, "field 'll_moren' and method 'viewclick'");
    target.ll_moren = Utils.castView(view, R.id.ll_moren, "field 'll_moren'", LinearLayout.class);
    llMorenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'checkBox'", CheckBox.class);
    // The send button has no field, so only its view is kept, so that unbind can remove the
    // listener.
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
    AddressActivity target = this.target;
    // A second unbind throws, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_sjrxm = null;
    target.et_sjrdh = null;
    target.et_sjrdq = null;
    target.et_xxdz = null;
    target.ll_moren = null;
    target.checkBox = null;

    // Listeners are removed before the views are dropped, so the views no longer reach the
    // activity through target.
    etSjrdqView.setOnClickListener(null);
    etSjrdqView = null;
    llMorenView.setOnClickListener(null);
    llMorenView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
