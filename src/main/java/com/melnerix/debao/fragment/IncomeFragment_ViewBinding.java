/*
 * Assigns IncomeFragment's three view fields from the inflated layout and clears them again on
 * unbind. The constructor throws if any of the three ids is missing or has another type. unbind
 * throws on a second call, because it clears its fragment reference before nulling the fields.
 */
package com.melnerix.debao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class IncomeFragment_ViewBinding implements Unbinder {
  private IncomeFragment target;

  @UiThread
  public IncomeFragment_ViewBinding(IncomeFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are attached here, so clearing the fields is all unbind has to undo.
    target.mRefreshLayout = null;
    target.recyclerview = null;
    target.ll_no_data = null;
  }
}
