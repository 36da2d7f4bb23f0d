/*
 * Binds MessageListActivity's recycler view, refresh layout and no-data view into its fields, and
 * wires the btn_yidu click to its viewclick method. The button reference is kept so unbind can
 * detach the listener along with clearing the fields.
 */
package com.melnerix.debao.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;

public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    /**
     * Held only so unbind can remove the click listener it sets.
     */
    private View btnYidu;

    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type.
        target.powerfulRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'powerfulRecyclerView'", PowerfulRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        // The error message for a missing button names the method it was meant to call.
        view = Utils.findRequiredView(source, R.id.btn_yidu, "method 'viewclick'");
        btnYidu = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being dispatched, so a double tap sends one all-read request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewclick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageListActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.powerfulRecyclerView = null;
        target.mRefreshLayout = null;
        target.ll_no_data = null;

        // Detaching the listener drops its hold on the activity through the captured target.
        btnYidu.setOnClickListener(null);
        btnYidu = null;
    }
}
