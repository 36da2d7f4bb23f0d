/*
 * Shows each HomeGoodsCategory as a home tab, with only its title set.
 */
package com.melnerix.debao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.HomeGoodsCategory;

import java.util.List;

public class HomeGoodsCategoryAdapter extends BaseQuickAdapter<HomeGoodsCategory, BaseViewHolder> {

    public HomeGoodsCategoryAdapter(List<HomeGoodsCategory> datas) {
        // BaseQuickAdapter inflates tab_home_titletext for every item and holds the given list as
        // its data.
        super(R.layout.tab_home_titletext, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeGoodsCategory item) {
        holder.setText(R.id.tv_title,item.getTitle());
    }
}
