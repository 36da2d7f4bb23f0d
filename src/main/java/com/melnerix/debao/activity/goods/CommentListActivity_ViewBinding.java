/*
 * Butter Knife binding that finds a CommentListActivity's recycler view, refresh layout and
 * no-data layout by id and stores them in its fields, then clears those fields on unbind. Each
 * lookup throws if the view is missing or has the wrong type.
 */
package com.melnerix.debao.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class CommentListActivity_ViewBinding implements Unbinder {
    private CommentListActivity target;

    @UiThread
    public CommentListActivity_ViewBinding(CommentListActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
        this.target = target;

        target.powerfulRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'powerfulRecyclerView'", PowerfulRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentListActivity target = this.target;
        // unbind may run only once; a second call finds target already nulled and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.powerfulRecyclerView = null;
        target.mRefreshLayout = null;
        target.ll_no_data = null;
    }
}
