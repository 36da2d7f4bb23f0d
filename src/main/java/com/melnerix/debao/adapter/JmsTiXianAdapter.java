/*
 * Lists withdrawal records, one IncomeDetail per row, with account, amount, time and status.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.IncomeDetail;

public class JmsTiXianAdapter extends BGARecyclerViewAdapter<IncomeDetail> {

    public JmsTiXianAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_fc_tixian);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, IncomeDetail bean) {
        // The account is shown inside 支付宝(...); an empty or null status shows as (待审核), pending
        // review, and any other status is put in parentheses, so X becomes (X).
        helper.setText(R.id.tv_alipay, "支付宝(" + bean.getAccount() + ")")
                .setText(R.id.tv_money, bean.getReal_money())
                .setText(R.id.tv_time, bean.getTime())
                .setText(R.id.tv_status, TextUtils.isEmpty(bean.getStatus()) ? "(待审核)" : "(" + bean.getStatus() + ")");

    }
}
