/*
 * Binds each CouponsCategory into a coupon card: title, lase, number, amount and validity range,
 * plus a tv_lingqu button registered as a clickable child. The button's text and background depend
 * on whether the coupon is already held.
 */
package com.melnerix.debao.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.CouponsCategory;

import java.util.List;

public class CouponsCategoryAdapter extends BaseQuickAdapter<CouponsCategory, BaseViewHolder> {

    public CouponsCategoryAdapter(List<CouponsCategory> list) {
        super(R.layout.item_coupon_category, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsCategory item) {
        helper.setText(R.id.tv_title1, item.getTitle());
        helper.setText(R.id.tv_title, item.getLase());
        helper.setText(R.id.tv_title2, item.getNumber());


        helper.setText(R.id.tv_pic, item.getAmount());
        // setText returns the helper, so the tv_lingqu click registration is chained onto it. Its
        // taps then reach the host through the item-child click listener.
        helper.setText(R.id.tv_time, item.getStart() + "-" + item.getEnd()).addOnClickListener(R.id.tv_lingqu);
        TextView tv_lingqu = helper.getView(R.id.tv_lingqu);

        // When is_have is true, the button shows "去使用" on icon_mycoupon_btn_bg; when it is false,
        // it shows "领取" on icon_btn_buy. Both branches run on every bind, so a recycled card never
        // keeps the other state.
        if (item.isIs_have()) {
            tv_lingqu.setText("去使用");
            tv_lingqu.setBackgroundResource(R.drawable.icon_mycoupon_btn_bg);
        } else {
            tv_lingqu.setText("领取");
            tv_lingqu.setBackgroundResource(R.drawable.icon_btn_buy);
        }

    }
}
