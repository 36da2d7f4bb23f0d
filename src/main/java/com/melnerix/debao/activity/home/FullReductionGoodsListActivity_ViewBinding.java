/*
 * Binds the activity's four layout views to its fields: the one-argument constructor looks them up
 * in the activity's decor view, each lookup throws if the id is missing or the view has another
 * type, and unbind sets the fields back to null.
 */
package com.melnerix.debao.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class FullReductionGoodsListActivity_ViewBinding implements Unbinder {
  private FullReductionGoodsListActivity target;

  @UiThread
  public FullReductionGoodsListActivity_ViewBinding(FullReductionGoodsListActivity target) {
    // The whole window decor view is the search root for every view id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullReductionGoodsListActivity_ViewBinding(FullReductionGoodsListActivity target,
      View source) {
    this.target = target;

    target.powerfulRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'powerfulRecyclerView'", PowerfulRecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullReductionGoodsListActivity target = this.target;
    // A second call to unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.powerfulRecyclerView = null;
    target.img = null;
    target.mRefreshLayout = null;
    target.ll_no_data = null;
  }
}
