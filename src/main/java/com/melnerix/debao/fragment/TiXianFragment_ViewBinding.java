/*
 * Binds TiXianFragment's refresh layout, list and no-data layout from source into the fragment's
 * fields; unbind nulls them again so the fragment stops holding those views.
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

public class TiXianFragment_ViewBinding implements Unbinder {
  private TiXianFragment target;

  @UiThread
  public TiXianFragment_ViewBinding(TiXianFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    // The view at R.id.recyclerview must be a PowerfulRecyclerView; any other type makes this
    // lookup throw.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerview = null;
    target.ll_no_data = null;
  }
}
