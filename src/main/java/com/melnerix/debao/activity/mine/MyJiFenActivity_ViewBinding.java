/*
 * Finds and casts the four views MyJiFenActivity uses (points text, refresh layout, list and
 * empty-state layout), using the window's decor view as root by default. unbind clears them and
 * may run only once.
 */
package com.melnerix.debao.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class MyJiFenActivity_ViewBinding implements Unbinder {
  private MyJiFenActivity target;

  @UiThread
  public MyJiFenActivity_ViewBinding(MyJiFenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyJiFenActivity_ViewBinding(MyJiFenActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type.
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyJiFenActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_point = null;
    target.mRefreshLayout = null;
    target.recyclerview = null;
    target.ll_no_data = null;
  }
}
