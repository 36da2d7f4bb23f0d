/*
 * Lists orders as cards, each holding a nested RecyclerView of the order's goods built by
 * JmsOrderListCardViewAdapter. A card shows either btn_fh or btn_wl depending on whether the order
 * is delivered, and taps on these and on btn_xiangqing are registered as item-child clicks for the
 * base adapter to report.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.JmsOrder;

public class JmsOrderAdapter extends BGARecyclerViewAdapter<JmsOrder> {
    private String status;
    JmsOrderListCardViewAdapter jmsOrderListCardViewAdapter;

    public JmsOrderAdapter(RecyclerView recyclerView,String status) {
        super(recyclerView, R.layout.item_jms_orderlist_cardview);
        this.status = status;
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, JmsOrder bean) {
        helper.setText(R.id.tv_orderNumber, "订单编号:" + bean.getOrder_no());
        helper.setText(R.id.tv_status, bean.getStatus());
        helper.setText(R.id.tv_pic, bean.getReal_amount());
        TextView tv_num = helper.getView(R.id.tv_num);
        // The goods count is wrapped in a colored span by Html.fromHtml, so only the number is
        // highlighted.
        tv_num.setText(Html.fromHtml("共<span style='color:#eb4f38'>" + bean.getGoods_count() + "</span>件商品，合计分成"), TextView.BufferType.SPANNABLE);
        RecyclerView recyclerview = helper.getView(R.id.recyclerview);
        // A fresh nested adapter is made on every bind with the order id as a string, and the
        // field keeps only the adapter of the row bound last.
        jmsOrderListCardViewAdapter = new JmsOrderListCardViewAdapter(bean.getGoods(), mContext,bean.getId()+"");
        recyclerview.setAdapter(jmsOrderListCardViewAdapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        TextView tv_fh = helper.getView(R.id.btn_fh);
        TextView tv_wl = helper.getView(R.id.btn_wl);
        // Delivered orders show btn_wl and hide btn_fh, others the reverse; both visibilities are
        // set each time because rows are recycled.
        if (bean.isIs_delivery()) {
            tv_fh.setVisibility(View.GONE);
            tv_wl.setVisibility(View.VISIBLE);
        } else {
            tv_fh.setVisibility(View.VISIBLE);
            tv_wl.setVisibility(View.GONE);
        }

    }



    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        helper.setItemChildClickListener(R.id.btn_fh);
        helper.setItemChildClickListener(R.id.btn_xiangqing);
        helper.setItemChildClickListener(R.id.btn_wl);
    }


}
