/*
 * Assigns JmsOrderFragment's list, refresh layout and no-data view from the inflated layout and
 * clears them on unbind. A missing id or a view of another type makes the constructor throw. A
 * second unbind throws because the first one cleared the fragment reference.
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

public class JmsOrderFragment_ViewBinding implements Unbinder {
  private JmsOrderFragment target;

  @UiThread
  public JmsOrderFragment_ViewBinding(JmsOrderFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JmsOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no listeners attached, nulling these three fields is the whole cleanup, letting the
    // views be freed while the fragment lives on.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.ll_no_data = null;
  }
}
