/*
 * Shows one row per MainClassList, each with its title and a nested three-column grid of its
 * sub-items, driven by a new MainClassGoodsAdapter.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.MainClassList;

import java.util.List;

public class SecondGoodsAdapter extends BaseQuickAdapter<MainClassList, BaseViewHolder> {

    private Context context;
    /**
     * Refers only to the nested adapter from the latest convert call; each row builds its own.
     */
    private MainClassGoodsAdapter mainClassGoodsAdapter;

    public SecondGoodsAdapter(List<MainClassList> data,Context context) {
        super(R.layout.item_category_wares, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainClassList item) {
        helper.setText(R.id.text_title,item.getTitle());

        RecyclerView recyclerView = helper.getView(R.id.recyclerview_list);
        mainClassGoodsAdapter = new MainClassGoodsAdapter(item.getMainClass(), context);
        // A new layout manager and adapter are made on every bind, so a recycled row never keeps
        // the previous category's items. A span count of 3 puts three items in each grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        recyclerView.setAdapter(mainClassGoodsAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }
}
