/*
 * Binds ShenQingshActivity's recyclerview and its two option rows to the layout, routes clicks on
 * both rows through a debouncing listener to viewclick, and undoes all of this in unbind. Each row
 * is stored twice, as the activity's field and as view2131296676 or view2131296675 here, so unbind
 * can still clear its listener after nulling the fields.
 */
package com.melnerix.debao.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class ShenQingshActivity_ViewBinding implements Unbinder {
  private ShenQingshActivity target;

  private View view2131296676;

  private View view2131296675;

  @UiThread
  public ShenQingshActivity_ViewBinding(ShenQingshActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenQingshActivity_ViewBinding(final ShenQingshActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    // The row is found once and used for both the field and the listener; castView fails, naming
    // the field, if the row is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_tuikuan, "field 'll_tuikuan' and method 'viewclick'");
    target.ll_tuikuan = Utils.castView(view, R.id.ll_tuikuan, "field 'll_tuikuan'", LinearLayout.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tuihuo, "field 'll_tuihuo' and method 'viewclick'");
    target.ll_tuihuo = Utils.castView(view, R.id.ll_tuihuo, "field 'll_tuihuo'", LinearLayout.class);
    view2131296675 = view;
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
    ShenQingshActivity target = this.target;
    // Only one unbind is allowed; the check works because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.ll_tuikuan = null;
    target.ll_tuihuo = null;

    // Clearing the listeners removes the views' references back to the activity held by the click
    // callbacks.
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
  }
}
