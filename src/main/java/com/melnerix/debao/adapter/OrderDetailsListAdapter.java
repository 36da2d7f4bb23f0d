/*
 * Binds each GoodsBean of an order to a read-only row. The row shows title, spec, the price behind
 * a full-width yuan sign, the quantity as "x" plus the count, a tv_jms marker tied to the
 * logged-in user's is_join flag, and the product image.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.utils.GlideUtils;

import java.util.List;

public class OrderDetailsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    private Context context;

    public OrderDetailsListAdapter(List<GoodsBean> data, Context context) {
        super(R.layout.item_orderdetailslist_cardview, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.text_title1, item.getSpec());
        // The amount is concatenated as given, with no number formatting: an amount of "25.00"
        // shows as "￥25.00".
        helper.setText(R.id.tv_pic, "￥" + item.getAmount());
        helper.setText(R.id.tv_salenum, "x" + item.getQuantity());
        TextView tv_jms = helper.getView(R.id.tv_jms);
        // tv_jms shows only when a user is logged in and has is_join set. With no logged-in user
        // it is hidden.
        if(BaseApplication.getInstance().getLoginUser()!=null&&BaseApplication.getInstance().getLoginUser().isIs_join()){
            tv_jms.setVisibility(View.VISIBLE);
        }else{
            tv_jms.setVisibility(View.GONE);
        }

        // The image is loaded with the application-wide BaseApplication.sContext, not with the
        // context passed to the constructor.
        GlideUtils.load(BaseApplication.sContext, item.getImg(), helper.getView(R.id.img));
    }
}
