/*
 * Binds CollectionActivity's recycler view, no-data view and refresh layout from its inflated
 * layout into its fields, and clears those fields again on unbind.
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
import com.melnerix.debao.widget.SlideRecyclerView;

public class CollectionActivity_ViewBinding implements Unbinder {
    private CollectionActivity target;

    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target) {
        // With no explicit root, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.rv_refresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rv_refresh'", SlideRecyclerView.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionActivity target = this.target;
        // A second unbind throws rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_refresh = null;
        target.ll_no_data = null;
        target.mRefreshLayout = null;
    }
}
