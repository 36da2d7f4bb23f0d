/*
 * Looks up every view the order-details screen needs inside a given root view, stores each one in
 * an OrderDetailsActivity field, and attaches click listeners. Every listener forwards to the
 * activity's single viewclick(View) method, so that method must branch on the clicked view's id.
 * The constructor must run once the activity's layout is in place, because each lookup is required
 * and a missing id or a wrong widget type fails at once. unbind reverses the work: it nulls the
 * activity's fields, detaches every listener and drops its own references, and it may run only
 * once per instance.
 */
package com.melnerix.debao.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.PowerfulRecyclerView;

/**
 * Holds the target plus one reference for each clickable view, so unbind can detach exactly the
 * listeners this instance installed.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
    private OrderDetailsActivity target;
    /**
     * Each field in this group keeps a view whose listener is set in the constructor. The last
     * four (btn_qxdd, btn_cancel, btn_qrsh, btn_sqsh1) are the only reference to views that have
     * no field on the activity.
     */
    private View view2131296918;
    private View view2131296617;
    private View view2131296357;
    private View view2131296378;
    private View view2131296373;
    private View view2131296388;
    private View view2131296364;
    private View view2131296375;
    private View view2131296355;
    private View view2131296374;
    private View view2131296379;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // Searches from the window's decor view, so this works only after the content view has
        // been set; otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: it is found untyped first, so the same
        // reference can be cast into a field and also given a listener.
        View view;
        // findRequiredViewAsType finds and casts in one step. The quoted description appears in
        // the exception if the id is absent or the widget is of another type.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.tv_express_fee = Utils.findRequiredViewAsType(source, R.id.tv_express_fee, "field 'tv_express_fee'", TextView.class);
        target.tv_coupon_amount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tv_coupon_amount'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.add_time = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'add_time'", TextView.class);
        target.tv_payment_time = Utils.findRequiredViewAsType(source, R.id.tv_payment_time, "field 'tv_payment_time'", TextView.class);
        // The description names both the field and viewclick because this one view serves both
        // bindings.
        view = Utils.findRequiredView(source, R.id.tv_fuzhi, "field 'tv_fuzhi' and method 'viewclick'");
        target.tv_fuzhi = Utils.castView(view, R.id.tv_fuzhi, "field 'tv_fuzhi'", TextView.class);
        // Kept so unbind can remove this listener later.
        view2131296918 = view;
        // The debouncing listener calls doClick for a tap but ignores further taps until the main
        // thread has handled the previous one, so a quick double tap runs viewclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All listeners pass the clicked view, which is the only way viewclick can tell
                // them apart.
                target.viewclick(p0);
            }
        });
        // These two views are display-only and get no listener.
        target.tv_peisong = Utils.findRequiredViewAsType(source, R.id.tv_peisong, "field 'tv_peisong'", TextView.class);
        target.tv_paytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tv_paytype'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_ckwl, "field 'll_ckwl' and method 'viewclick'");
        target.ll_ckwl = Utils.castView(view, R.id.ll_ckwl, "field 'll_ckwl'", LinearLayout.class);
        view2131296617 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        // These four layouts are bound for the activity to read or toggle, with no listener.
        target.ll_dfk = Utils.findRequiredViewAsType(source, R.id.ll_dfk, "field 'll_dfk'", LinearLayout.class);
        target.ll_dfh = Utils.findRequiredViewAsType(source, R.id.ll_dfh, "field 'll_dfh'", LinearLayout.class);
        target.ll_dsh = Utils.findRequiredViewAsType(source, R.id.ll_dsh, "field 'll_dsh'", LinearLayout.class);
        target.ll_sh = Utils.findRequiredViewAsType(source, R.id.ll_sh, "field 'll_sh'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_ckjd, "field 'btn_ckjd' and method 'viewclick'");
        target.btn_ckjd = Utils.castView(view, R.id.btn_ckjd, "field 'btn_ckjd'", TextView.class);
        view2131296357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        // btn_sqsh here and btn_sqsh1 below are separate ids that both reach viewclick, so the
        // handler must list both if they are to act alike.
        view = Utils.findRequiredView(source, R.id.btn_sqsh, "field 'btn_sqsh' and method 'viewclick'");
        target.btn_sqsh = Utils.castView(view, R.id.btn_sqsh, "field 'btn_sqsh'", TextView.class);
        view2131296378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_qpj, "field 'btn_qpj' and method 'viewclick'");
        target.btn_qpj = Utils.castView(view, R.id.btn_qpj, "field 'btn_qpj'", TextView.class);
        view2131296373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zhifu, "field 'btn_zhifu' and method 'viewclick'");
        target.btn_zhifu = Utils.castView(view, R.id.btn_zhifu, "field 'btn_zhifu'", TextView.class);
        view2131296388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gszz, "field 'btn_gszz' and method 'viewclick'");
        target.btn_gszz = Utils.castView(view, R.id.btn_gszz, "field 'btn_gszz'", TextView.class);
        view2131296364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        // From here on only a listener is bound, with no activity field, so the description names
        // just the method.
        view = Utils.findRequiredView(source, R.id.btn_qxdd, "method 'viewclick'");
        view2131296375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'viewclick'");
        view2131296355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_qrsh, "method 'viewclick'");
        view2131296374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sqsh1, "method 'viewclick'");
        view2131296379 = view;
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
        // Reads target into a local so the null check and the clearing use one value; a second
        // call finds null and throws IllegalStateException.
        OrderDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated call fails fast even if a later step throws.
        this.target = null;

        // Drops the activity's references to the views so they are no longer reachable through the
        // activity after unbinding.
        target.recyclerview = null;
        target.tv_status = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_address = null;
        target.tv_amount = null;
        target.tv_express_fee = null;
        target.tv_coupon_amount = null;
        target.tv_order_no = null;
        target.add_time = null;
        target.tv_payment_time = null;
        target.tv_fuzhi = null;
        target.tv_peisong = null;
        target.tv_paytype = null;
        target.ll_ckwl = null;
        target.ll_dfk = null;
        target.ll_dfh = null;
        target.ll_dsh = null;
        target.ll_sh = null;
        target.btn_ckjd = null;
        target.btn_sqsh = null;
        target.btn_qpj = null;
        target.btn_zhifu = null;
        target.btn_gszz = null;

        // Each listener is removed before its reference is dropped, because the anonymous listener
        // captures the activity and would keep it reachable from the view.
        view2131296918.setOnClickListener(null);
        view2131296918 = null;
        view2131296617.setOnClickListener(null);
        view2131296617 = null;
        view2131296357.setOnClickListener(null);
        view2131296357 = null;
        view2131296378.setOnClickListener(null);
        view2131296378 = null;
        view2131296373.setOnClickListener(null);
        view2131296373 = null;
        view2131296388.setOnClickListener(null);
        view2131296388 = null;
        view2131296364.setOnClickListener(null);
        view2131296364 = null;
        view2131296375.setOnClickListener(null);
        view2131296375 = null;
        view2131296355.setOnClickListener(null);
        view2131296355 = null;
        view2131296374.setOnClickListener(null);
        view2131296374 = null;
        view2131296379.setOnClickListener(null);
        view2131296379 = null;
    }
}
