/*
 * Formats each IncomeDetail into the four text fields of an item_mx_shouru row: commission,
 * status, order number and time.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.IncomeDetail;

public class FcSrAdapter extends BGARecyclerViewAdapter<IncomeDetail> {


    public FcSrAdapter(RecyclerView view) {
        super(view, R.layout.item_mx_shouru);

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, IncomeDetail model) {

        // The four setters are chained on the returned helper. A null or empty status shows
        // "(待到账)"; any other status is wrapped in parentheses, so status "X" shows "(X)".
        helper.setText(R.id.commission, "订单分成 ¥" + model.getCommission())
                .setText(R.id.status, TextUtils.isEmpty(model.getStatus()) ? "(待到账)" : "(" + model.getStatus() + ")")
                .setText(R.id.order_no, "订单号:" + model.getOrder_no())
                .setText(R.id.time, "订单时间:" + model.getTime());
    }
}
