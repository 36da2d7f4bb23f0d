/*
 * Binds the goods of one order to compact rows inside an order card and makes each row open that
 * order's detail screen. Every row shows title, amount, spec, quantity, product image, and a
 * tv_jms marker tied to the logged-in user's is_join flag. All rows share the same order id, given
 * to the constructor.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.order.OrderDetailsActivity;
import com.melnerix.debao.bean.UserOrderGoods;
import com.melnerix.debao.utils.GlideUtils;

import java.util.List;

public class OrderListCardViewAdapter extends BaseQuickAdapter<UserOrderGoods, BaseViewHolder> {

    private Context context;
    /**
     * The order id as a string, sent as the "order_id" extra from every row of this adapter.
     */
    private String id;

    public OrderListCardViewAdapter(List<UserOrderGoods> data, Context context, String id) {
        super(R.layout.item_orderlist_cardview2, data);
        this.context = context;
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrderGoods item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The amount is shown exactly as given, without the currency sign that the order details
        // list adds.
        helper.setText(R.id.tv_pic, item.getAmount());
        helper.setText(R.id.text_title1, item.getSpec());
        helper.setText(R.id.tv_salenum, "x" + item.getQuantity());

        // tv_jms shows only when a user is logged in and has is_join set.
        TextView tv_jms = helper.getView(R.id.tv_jms);
        if (BaseApplication.getInstance().getLoginUser() != null && BaseApplication.getInstance().getLoginUser().isIs_join()) {
            tv_jms.setVisibility(View.VISIBLE);
        } else {
            tv_jms.setVisibility(View.GONE);
        }

        GlideUtils.load(BaseApplication.sContext, item.getImg(), helper.getView(R.id.img));

        LinearLayout ll_root = helper.getView(R.id.ll_root);

        // The whole row is the tap target. A new listener replaces the old one on each bind, so a
        // recycled row always opens the current order.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("order_id", id);
                context.startActivity(intent);
            }
        });

    }
}
