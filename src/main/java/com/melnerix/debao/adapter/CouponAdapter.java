/*
 * Fills each coupon row with its title, lase text, a start-end range and the amount, and exposes
 * the tv_go button as a clickable child.
 */
package com.melnerix.debao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.Coupon;

import java.util.List;

/**
 * 商品详情中显示的优惠券列表适配器
 */
public class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    public CouponAdapter(List<Coupon> list) {
        super(R.layout.item_gooddetail_list_coupon, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_lase, item.getLase());
        // Start and end are joined by a single hyphen with no spaces.
        helper.setText(R.id.tv_time, item.getStart() + "-" + item.getEnd());
        helper.setText(R.id.tv_amount, item.getAmount());
        // Taps on tv_go reach the host through the base adapter's item-child click listener,
        // together with the row position.
        helper.addOnClickListener(R.id.tv_go);

    }
}
