/*
 * Binds RemittanceActivity's seven text views from a root view and makes five of them clickable.
 * Each listener forwards to the activity's viewclick(View). Both order views, name, account and
 * bank get listeners, while phone and prompt are only stored. unbind nulls the seven fields,
 * removes the five listeners and clears its own references, and it may be called once.
 */
package com.melnerix.debao.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

/**
 * Keeps each clickable view so unbind can remove its listener.
 */
public class RemittanceActivity_ViewBinding implements Unbinder {
    private RemittanceActivity target;
    private View view2131296953;
    private View view2131296954;
    private View view2131296947;
    private View view2131296876;
    private View view2131296882;

    @UiThread
    public RemittanceActivity_ViewBinding(RemittanceActivity target) {
        // Uses the decor view as the search root, so call it after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemittanceActivity_ViewBinding(final RemittanceActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws with the quoted description if the id is missing from the
        // layout; castView throws the same way if the widget is of another type.
        view = Utils.findRequiredView(source, R.id.tv_order, "field 'tv_order' and method 'viewclick'");
        target.tv_order = Utils.castView(view, R.id.tv_order, "field 'tv_order'", TextView.class);
        // Stored for unbind, which clears this view's listener.
        view2131296953 = view;
        // The debouncing listener ignores taps until the main thread has handled the previous one,
        // so a quick double tap copies once and shows one toast.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // viewclick tells the five views apart by the id of the view passed here.
                target.viewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order2, "field 'tv_order2' and method 'viewclick'");
        target.tv_order2 = Utils.castView(view, R.id.tv_order2, "field 'tv_order2'", TextView.class);
        view2131296954 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        // Phone and prompt are display-only, so they are bound without a listener.
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'viewclick'");
        target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        view2131296947 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'viewclick'");
        target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TextView.class);
        view2131296876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tv_bank' and method 'viewclick'");
        target.tv_bank = Utils.castView(view, R.id.tv_bank, "field 'tv_bank'", TextView.class);
        view2131296882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RemittanceActivity target = this.target;
        // Guards against a second unbind, which would otherwise call into already-cleared
        // references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call fails at the check above.
        this.target = null;

        // Drops the activity's references to the seven views.
        target.tv_order = null;
        target.tv_order2 = null;
        target.tv_phone = null;
        target.tv_prompt = null;
        target.tv_name = null;
        target.tv_account = null;
        target.tv_bank = null;

        // Removing the listeners breaks the path from each view back to the activity captured by
        // the anonymous listeners.
        view2131296953.setOnClickListener(null);
        view2131296953 = null;
        view2131296954.setOnClickListener(null);
        view2131296954 = null;
        view2131296947.setOnClickListener(null);
        view2131296947 = null;
        view2131296876.setOnClickListener(null);
        view2131296876 = null;
        view2131296882.setOnClickListener(null);
        view2131296882 = null;
    }
}
