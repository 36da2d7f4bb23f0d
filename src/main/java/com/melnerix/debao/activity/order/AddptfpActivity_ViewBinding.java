/*
 * Connects AddptfpActivity to its layout. The constructor looks up each annotated view by id,
 * stores it in the matching activity field, and routes clicks on the type row, the address row and
 * the send button to viewclick. The three clickable views are kept in fields so that unbind can
 * detach their listeners and drop every reference to the activity's views.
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

public class AddptfpActivity_ViewBinding implements Unbinder {
  private AddptfpActivity target;

  private View view2131296630;

  private View view2131296664;

  private View view2131296377;

  @UiThread
  public AddptfpActivity_ViewBinding(AddptfpActivity target) {
    // With no view given, the activity window's decor view is the root that is searched, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddptfpActivity_ViewBinding(final AddptfpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the field name
    // appears in the message.
    target.tv_fptype = Utils.findRequiredViewAsType(source, R.id.tv_fptype, "field 'tv_fptype'", TextView.class);
    target.tv_sfz = Utils.findRequiredViewAsType(source, R.id.tv_sfz, "field 'tv_sfz'", TextView.class);
    target.et_sfz = Utils.findRequiredViewAsType(source, R.id.et_sfz, "field 'et_sfz'", EditText.class);
    target.et_fptt = Utils.findRequiredViewAsType(source, R.id.et_fptt, "field 'et_fptt'", EditText.class);
    target.et_sjrxm = Utils.findRequiredViewAsType(source, R.id.et_sjrxm, "field 'et_sjrxm'", EditText.class);
    target.et_sjrdh = Utils.findRequiredViewAsType(source, R.id.et_sjrdh, "field 'et_sjrdh'", EditText.class);
    target.et_sjrdq = Utils.findRequiredViewAsType(source, R.id.et_sjrdq, "field 'et_sjrdq'", TextView.class);
    target.et_xxdz = Utils.findRequiredViewAsType(source, R.id.et_xxdz, "field 'et_xxdz'", EditText.class);
    target.et_sjryb = Utils.findRequiredViewAsType(source, R.id.et_sjryb, "field 'et_sjryb'", EditText.class);
    target.et_yxdz = Utils.findRequiredViewAsType(source, R.id.et_yxdz, "field 'et_yxdz'", EditText.class);
    target.ll_sh = Utils.findRequiredViewAsType(source, R.id.ll_sh, "field 'll_sh'", LinearLayout.class);
    target.ll_sfz = Utils.findRequiredViewAsType(source, R.id.ll_sfz, "field 'll_sfz'", LinearLayout.class);
    target.et_sh = Utils.findRequiredViewAsType(source, R.id.et_sh, "field 'et_sh'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_fptype, "method 'viewclick'");
    view2131296630 = view;
    // The debouncing listener ignores rapid repeat taps until the first click has been handled, so
    // a quick double tap reaches viewclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sjrdz, "method 'viewclick'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'viewclick'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddptfpActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fptype = null;
    target.tv_sfz = null;
    target.et_sfz = null;
    target.et_fptt = null;
    target.et_sjrxm = null;
    target.et_sjrdh = null;
    target.et_sjrdq = null;
    target.et_xxdz = null;
    target.et_sjryb = null;
    target.et_yxdz = null;
    target.ll_sh = null;
    target.ll_sfz = null;
    target.et_sh = null;

    // Clearing the listeners removes the last references from these views back to the activity
    // through target.
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
