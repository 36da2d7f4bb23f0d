/*
 * Fills each withdrawal row from an IncomeDetail with the account shown as 支付宝(account), the real
 * amount, the time and a status in brackets. Because the helper's setText is used, any null text
 * shows as empty.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.IncomeDetail;

/**
 * Withdrawal records of the promotion centre.
 */
public class TiXianAdapter extends BGARecyclerViewAdapter<IncomeDetail> {

    /**
     * Every row uses item_fc_tixian. The RecyclerView is passed so that tap callbacks report it as
     * the parent.
     */
    public TiXianAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_fc_tixian);
    }

    /**
     * Runs on every bind; setText returns the helper, so the four calls chain on the same row.
     */
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, IncomeDetail bean) {
        // An empty status is a request still waiting for review.
        helper.setText(R.id.tv_alipay, "支付宝(" + bean.getAccount() + ")")
                .setText(R.id.tv_money, bean.getReal_money())
                .setText(R.id.tv_time, bean.getTime())
                .setText(R.id.tv_status, TextUtils.isEmpty(bean.getStatus()) ? "(待审核)" : "(" + bean.getStatus() + ")");
    }
}
