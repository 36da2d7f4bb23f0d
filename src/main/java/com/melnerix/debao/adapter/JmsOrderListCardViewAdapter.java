/*
 * Shows the goods inside one order card and makes each goods row open that order's detail screen.
 * The order id comes in once through the constructor, so every row of the same adapter opens the
 * same order.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.jms.JmsOrderDetailsActivity;
import com.melnerix.debao.bean.UserOrderGoods;
import com.melnerix.debao.utils.GlideUtils;

import java.util.List;

public class JmsOrderListCardViewAdapter extends BaseQuickAdapter<UserOrderGoods, BaseViewHolder> {
    private Context context;
    /**
     * Order id as a string; sent as the order_id extra instead of any data from the goods row
     * itself.
     */
    private String id;

    public JmsOrderListCardViewAdapter(List<UserOrderGoods> datas, Context context, String id) {
        super(R.layout.item_jms_orderlist_cardview2, datas);
        this.context = context;
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrderGoods bean) {

        helper.setText(R.id.tv_title, bean.getTitle());
        helper.setText(R.id.tv_pic, bean.getAmount());
        helper.setText(R.id.text_title1, bean.getSpec());
        helper.setText(R.id.tv_salenum, "x" + bean.getQuantity());
        GlideUtils.load(BaseApplication.sContext, bean.getImg(), helper.getView(R.id.img));
        LinearLayout ll_root = helper.getView(R.id.ll_root);
        // The listener is set on the row root, so a tap anywhere on the row starts
        // JmsOrderDetailsActivity from the given context.
        ll_root.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JmsOrderDetailsActivity.class);
                intent.putExtra("order_id",id);
                context.startActivity(intent);
            }
        });

    }
}
