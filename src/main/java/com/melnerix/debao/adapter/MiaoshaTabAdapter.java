/*
 * Shows session tabs with a title and an hour, coloring the one at the selected position with the
 * highlight color and all others black; ref changes the selection and rebinds every row.
 */
package com.melnerix.debao.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.SecondsKillTimes;

public class MiaoshaTabAdapter extends BGARecyclerViewAdapter<SecondsKillTimes> {


    /**
     * Position of the highlighted tab; -1, the initial value, highlights none.
     */
    private int select = -1;

    public MiaoshaTabAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.tab_secondskilltimes_item);
    }
    @Override
    public void fillData(BGAViewHolderHelper helper, int position, SecondsKillTimes bean) {

        helper.setText(R.id.tv_title, bean.getTitle());
        // An hour of 10 shows as 10:00.
        helper.setText(R.id.tv_time, bean.getTime() + ":00");
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        tv_title.setText(bean.getTitle());
        tv_time.setText(bean.getTime() + ":00");
        // Both colors are set on every bind so recycled rows lose a previous highlight.
        if (select == position) {
            tv_title.setTextColor(0xFF54BE95);
            tv_time.setTextColor(0xFF54BE95);
        } else {
            tv_title.setTextColor(Color.BLACK);
            tv_time.setTextColor(Color.BLACK);
        }

    }

    public void ref(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
