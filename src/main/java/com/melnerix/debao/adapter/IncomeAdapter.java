/*
 * Binds each IncomeDetail to an income row showing commission, status, order amount, order time
 * and order number, each with its own fixed label.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.RecyclerView;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.IncomeDetail;

public class IncomeAdapter extends BGARecyclerViewAdapter<IncomeDetail> {


    public IncomeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_mx_shouru);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, IncomeDetail model) {
        // The status is wrapped in parentheses. Each setText returns the helper, which lets the
        // calls chain on the same row.
        viewHolderHelper.setText(R.id.commission,"佣金¥"+model.getCommission())
                .setText(R.id.status, "(" + model.getStatus() + ")")
                .setText(R.id.order_amount,model.getOrder_amount())
                .setText(R.id.order_amount,"订单金额:¥" +model.getOrder_amount())

                .setText(R.id.time,"订单时间:" +model.getTime())
                .setText(R.id.order_no,"订单号:" +model.getOrder_no());
    }
}
