/*
 * Connects SuggestAvtivity's et_content field and its btn_send click handler to the layout, and
 * undoes both in unbind. Clicks reach viewclick through a debouncing listener that ignores repeat
 * clicks arriving in quick succession.
 */
package com.melnerix.debao.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class SuggestAvtivity_ViewBinding implements Unbinder {
  private SuggestAvtivity target;

  /**
   * Kept so that unbind can remove the listener from the same button.
   */
  private View btnSendView;

  @UiThread
  public SuggestAvtivity_ViewBinding(SuggestAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestAvtivity_ViewBinding(final SuggestAvtivity target, View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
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
    SuggestAvtivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
