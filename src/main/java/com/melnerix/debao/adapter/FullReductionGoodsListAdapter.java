/*
 * Binds each GoodsBean into a row with its title, a full/reduce price rule, the sales count, the
 * buy price, the struck-out sell price and the image.
 */
package com.melnerix.debao.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.utils.GlideUtils;

/**
 * 满减页面的商品列表适配器
 */
public class FullReductionGoodsListAdapter extends BGARecyclerViewAdapter<GoodsBean> {


    public FullReductionGoodsListAdapter(RecyclerView view) {
        super(view, R.layout.item_fullreductiongoods);
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, GoodsBean goodBean) {
        helper.setText(R.id.tv_title, goodBean.getTitle());
        // Builds the rule text from two prices; for example, full_price 100 and reduce_price 20
        // give "满100减20".
        helper.setText(R.id.tv_title1, "满" + goodBean.getFull_price() + "减" + goodBean.getReduce_price());
        helper.setText(R.id.tv_title2, "爆卖" + goodBean.getSales() + "件");
        // The buy price is shown without a currency prefix, unlike the sell price below.
        helper.setText(R.id.tv_pic, goodBean.getBuy_price());
        TextView tv_oldpic = helper.getView(R.id.tv_oldpic);
        tv_oldpic.setText("¥ " + goodBean.getSell_price());
        // setFlags replaces all of the paint's flags, leaving only anti-aliasing and this style.
        // Because it runs on every bind, recycled rows keep the same look.
        tv_oldpic.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        GlideUtils.load(BaseApplication.sContext, goodBean.getImg(), helper.getView(R.id.img));

    }


}
