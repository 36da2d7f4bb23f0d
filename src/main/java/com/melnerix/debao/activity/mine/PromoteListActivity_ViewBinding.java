/*
 * Binds PromoteListActivity's three view fields to the views with matching ids and clears them
 * again in unbind. The one-argument constructor searches the activity's whole decor view, and
 * findRequiredViewAsType throws if a view is missing or has the wrong class, naming the field in
 * the message.
 */
package com.melnerix.debao.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class PromoteListActivity_ViewBinding implements Unbinder {
  private PromoteListActivity target;

  @UiThread
  public PromoteListActivity_ViewBinding(PromoteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoteListActivity_ViewBinding(PromoteListActivity target, View source) {
    this.target = target;

    target.powerfulRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'powerfulRecyclerView'", PowerfulRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteListActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.powerfulRecyclerView = null;
    target.mRefreshLayout = null;
    target.ll_no_data = null;
  }
}
