/*
 * Fills each row from a GoodsBean, showing its title, sell price, spec and quantity as text, and
 * loads its image through GlideUtils.
 */
package com.melnerix.debao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.utils.GlideUtils;

import java.util.List;

/**
 * Goods lines of the order an after-sale request is about.
 */
public class SqshGoodAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    /**
     * Every row uses item_jiesuan_goodslist_cardview, which must contain the ids that convert
     * sets.
     */
    public SqshGoodAdapter(List<GoodsBean> data) {
        super(R.layout.item_jiesuan_goodslist_cardview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean bean) {
        helper.setText(R.id.tv_title, bean.getTitle());
        helper.setText(R.id.tv_pic, bean.getSell_price());
        helper.setText(R.id.tv_spec, bean.getSpec());
        // The quantity is shown behind an "x", so a quantity of "2" appears as "x2".
        helper.setText(R.id.tv_salenum, "x" + bean.getQuantity());
        // Loads with the application-wide context held in BaseApplication.sContext rather than the
        // row's context.
        GlideUtils.load(BaseApplication.sContext, bean.getImg(), helper.getView(R.id.img));
    }
}
