/*
 * Binds the three views OrderExpressActivity uses (the scroll view, the no-data layout and the row
 * container) from a root view into the activity's fields, and unbind nulls them again; no click
 * listeners are set.
 */
package com.melnerix.debao.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class OrderExpressActivity_ViewBinding implements Unbinder {
    private OrderExpressActivity target;

    @UiThread
    public OrderExpressActivity_ViewBinding(OrderExpressActivity target) {
        // Searches the window's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderExpressActivity_ViewBinding(OrderExpressActivity target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderExpressActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.scrollView = null;
        target.ll_no_data = null;
        target.ll_info = null;
    }
}
