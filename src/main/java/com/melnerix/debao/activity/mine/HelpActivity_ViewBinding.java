/*
 * Binds HelpActivity's expandable list from its inflated layout into the mExpandableListView field
 * and clears it again on unbind.
 */
package com.melnerix.debao.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target) {
        // The activity window's decor view is used as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;

        // Throws if expand_lv is missing from the layout or is not an ExpandableListView.
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expand_lv, "field 'mExpandableListView'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExpandableListView = null;
    }
}
