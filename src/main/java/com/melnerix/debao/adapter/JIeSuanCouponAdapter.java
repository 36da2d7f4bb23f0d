/*
 * Lists checkout coupons as a single choice held in selectCouponindex: tapping an unchecked row
 * selects it, tapping the checked row asks in a dialog before clearing it, and each change goes to
 * the registered OnBackCouponListenr. Because fillData checks a row only when its position equals
 * selectCouponindex, the notifyDataSetChanged after a tap leaves at most one row checked. ref sets
 * the choice and the activity for the dialog from outside.
 */
package com.melnerix.debao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.Coupon;
import com.melnerix.debao.widget.dialog.DiaLogDeleteCart;

public class JIeSuanCouponAdapter extends BGARecyclerViewAdapter<Coupon> {
    /**
     * Used only to build the confirmation dialog; it is set solely by ref, so it stays null until
     * ref has run.
     */
    Activity activity;
    public OnBackCouponListenr onBackCouponListenr;

    public JIeSuanCouponAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_jiesuan_coupon_cardview);
    }

    /**
     * Chosen row position, or -1 for none; tapping row 2 sets it to 2 and the following rebind
     * checks only row 2.
     */
    private int selectCouponindex = -1;

    @Override
    public void fillData(BGAViewHolderHelper helper, final int position, final Coupon bean) {
        helper.setText(R.id.tv_amount, bean.getAmount());
        helper.setText(R.id.tv_lase, bean.getLase());
        helper.setText(R.id.tv_title, bean.getTitle());
        helper.setText(R.id.tv_time, "¥" + bean.getStart() + "-" + bean.getEnd());
        final CheckBox cb = helper.getView(R.id.iv_checkbox);
        LinearLayout ll_root = helper.getView(R.id.ll_root);
        ll_root.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The dialog asks whether to stop using the current coupon; only a confirm clears
                // the choice and reports -1, while cancel changes nothing.
                if (cb.isChecked()) {
                    DiaLogDeleteCart myDialog = new DiaLogDeleteCart(activity, "温馨提示", "是否取消使用当前优惠券?","取消","确定");
                    myDialog.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {

                        @Override
                        public void onClickBack(boolean confirm) {
                            if (confirm) {
                                cb.setChecked(false);
                                selectCouponindex = -1;
                                if (onBackCouponListenr != null) {
                                    onBackCouponListenr.onBackCoupon(selectCouponindex);
                                }
                            }
                        }
                    });
                    myDialog.show();
                } else {
                    cb.setChecked(true);
                    selectCouponindex = position;
                }
                // Runs right after the branch above, before any dialog answer, so for a checked
                // row it reports the unchanged index and a later confirm reports -1 as a second
                // call.
                if (onBackCouponListenr != null) {
                    onBackCouponListenr.onBackCoupon(selectCouponindex);
                }
                notifyDataSetChanged();
            }
        });
        if (position == selectCouponindex) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
    }

    public void ref(int selectCouponindex, Activity activity) {

        this.selectCouponindex = selectCouponindex;
        this.activity = activity;
        notifyDataSetChanged();
    }

    public void setonBackCouponListenr(OnBackCouponListenr onBackCouponListenr) {
        this.onBackCouponListenr = onBackCouponListenr;

    }

    public interface OnBackCouponListenr {
        void onBackCoupon(int position);
    }
}
