/*
 * Shows an order's goods in a detail list, filling title, spec, quantity and image from each
 * GoodsBean, with no click handling.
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

public class JmsOrderDetailsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private Context context;

    public JmsOrderDetailsListAdapter(List<GoodsBean> datas, Context context) {
        super(R.layout.item_orderdetailslist_cardview, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean bean) {

        // setText returns the holder, so the three calls chain; the quantity shows as x plus the
        // number, such as x2.
        helper.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.text_title1, bean.getSpec())
                .setText(R.id.tv_salenum, "x" + bean.getQuantity());
        // Images load with the application context from BaseApplication.sContext.
        GlideUtils.load(BaseApplication.sContext, bean.getImg(), helper.getView(R.id.img));
    }
}
