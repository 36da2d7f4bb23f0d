/*
 * Butter Knife binding that finds CommentSendActivity's five bound views by id and stores them in
 * its fields. It also wires the photo and send buttons to viewclick through debouncing listeners.
 * The two clickable views are kept in fields of this class so unbind can detach their listeners,
 * and unbind then nulls everything. Every lookup throws if the view is missing or has the wrong
 * type, and unbind may run only once.
 */
package com.melnerix.debao.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.StarBarView;

public class CommentSendActivity_ViewBinding implements Unbinder {
    private CommentSendActivity target;

    private View ivChooseGoodsPicView;
    private View btnSendView;

    @UiThread
    public CommentSendActivity_ViewBinding(CommentSendActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentSendActivity_ViewBinding(final CommentSendActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so an error for a missing
        // view points at both uses.
        view = Utils.findRequiredView(source, R.id.iv_choose_goods_pic, "field 'iv_choose_goods_pic' and method 'viewclick'");
        target.iv_choose_goods_pic = Utils.castView(view, R.id.iv_choose_goods_pic, "field 'iv_choose_goods_pic'", ImageView.class);
        ivChooseGoodsPicView = view;
        // DebouncingOnClickListener ignores a click arriving before the previous one has been
        // dispatched, which limits double taps on the photo button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewclick(clicked);
            }
        });
        target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", LinearLayout.class);
        target.ratingStar = Utils.findRequiredViewAsType(source, R.id.ratingStar, "field 'ratingStar'", StarBarView.class);
        target.rg_layout = Utils.findRequiredViewAsType(source, R.id.rg_layout, "field 'rg_layout'", RadioGroup.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        // btn_send has no field in the activity; the view is kept here only so its listener can be
        // cleared on unbind.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'viewclick'");
        btnSendView = view;
        // The same debouncing guards the send button, so a quick double tap does not post the
        // review twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewclick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentSendActivity target = this.target;
        // A second unbind finds target already nulled and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_choose_goods_pic = null;
        target.ll_image = null;
        target.ratingStar = null;
        target.rg_layout = null;
        target.et_content = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // listeners.
        ivChooseGoodsPicView.setOnClickListener(null);
        ivChooseGoodsPicView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
