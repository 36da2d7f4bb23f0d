/*
 * Shows the goods of an order at checkout, one GoodsBean per row, filling title, price, spec,
 * quantity and image.
 */
package com.melnerix.debao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.utils.GlideUtils;

import java.util.List;

public class JieSuanGoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private Context context;

    public JieSuanGoodsListAdapter(List<GoodsBean> datas, Context context) {
        super(R.layout.item_jiesuan_goodslist_cardview, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean bean) {
        helper.setText(R.id.tv_title, bean.getTitle());
        helper.setText(R.id.tv_pic, bean.getSell_price());
        helper.setText(R.id.tv_spec, bean.getSpec());
        // Quantity is prefixed with x, so a quantity of 3 shows as x3.
        helper.setText(R.id.tv_salenum, "x" + bean.getQuantity());
        // Images load through GlideUtils with the application context in BaseApplication.sContext
        // rather than the stored context.
        GlideUtils.load(BaseApplication.sContext, bean.getImg(), helper.getView(R.id.img));
    }
}
