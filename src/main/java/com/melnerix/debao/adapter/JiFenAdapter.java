/*
 * Binds each Point's title and time into a row of the item_jifen_shouru layout; it has no state or
 * click handling of its own.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.RecyclerView;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.Point;

public class JiFenAdapter extends BGARecyclerViewAdapter<Point> {

    public JiFenAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_jifen_shouru);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Point point) {
        helper.setText(R.id.tv_content, point.getTitle());
        helper.setText(R.id.tv_time, point.getTime());
    }
}
