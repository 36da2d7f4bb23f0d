/*
 * Shows category tabs as titles and makes the underline card visible only on the tab whose id
 * equals the id last passed to ref. Until ref is called, id is null and no underline shows.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.HomeGoodsCategory;

import java.util.List;

public class GoodsListTopCategoryAdapter extends BaseQuickAdapter<HomeGoodsCategory, BaseViewHolder> {

    private String id;

    public GoodsListTopCategoryAdapter(List<HomeGoodsCategory> top_Category) {
        super(R.layout.tab_goodlist_titletext, top_Category);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoodsCategory item) {
        helper.setText(R.id.tv_title,item.getTitle());
        CardView card_view = helper.getView(R.id.line);
        if (item.getId().equals(id)) {
            card_view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the underline's space, so tab heights stay equal
            // whether selected or not.
            card_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the selected id and rebinds all tabs so that only the matching one shows its
     * underline.
     */
    public void ref(String id) {
        this.id = id;
        notifyDataSetChanged();
    }

}
