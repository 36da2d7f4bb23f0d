/*
 * Shows each CouponsGeneral as its title and amount in layout_item_couponsgeneral, with ll_btn as
 * a clickable child.
 */
package com.melnerix.debao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.CouponsGeneral;

import java.util.List;

public class CouponsGeneralAdapter extends BaseQuickAdapter<CouponsGeneral, BaseViewHolder> {

    public CouponsGeneralAdapter(List<CouponsGeneral> list) {
        super(R.layout.layout_item_couponsgeneral, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsGeneral item) {


        helper.setText(R.id.tv_title, item.getTitle());

        // Chained on the returned helper, this registers ll_btn so its taps reach the host's
        // item-child click listener with the row position.
        helper.setText(R.id.tv_title1, item.getAmount()).addOnClickListener(R.id.ll_btn);
    }
}
