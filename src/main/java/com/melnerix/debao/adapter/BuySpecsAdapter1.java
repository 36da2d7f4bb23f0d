/*
 * Gives the same spec-chip display as a BaseQuickAdapter: convert styles each child's title
 * against the fixed specId. Chip taps go through the library's item-child click listener for
 * tv_title rather than a custom interface.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.Specs;

import java.util.List;

public class BuySpecsAdapter1 extends BaseQuickAdapter<Specs.Children, BaseViewHolder> {
    private String specId;

    public BuySpecsAdapter1(Context mContext, List<Specs.Children> list,String specId) {
        super(R.layout.item_buy_specs_cardview, list);
        // Overwrites the context field inherited from BaseQuickAdapter with the one passed in.
        this.mContext = mContext;
        this.specId = specId;
    }

    @Override
    protected void convert(BaseViewHolder holder, Specs.Children children) {
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(children.getTitle());

        // Both branches set colour and background, so recycled rows are always restyled. A null
        // specId leaves every chip unhighlighted.
        if (specId != null && specId.equals(children.getSpec_id())) {
            tv_title.setTextColor(Color.WHITE);
            tv_title.setBackgroundResource(R.drawable.dialog_buybrand_shape_press);
        } else {
            tv_title.setTextColor(Color.BLACK);
            tv_title.setBackgroundResource(R.drawable.dialog_buybrand_shape);
        }
        // Registers tv_title with the base adapter, so its taps arrive at the
        // OnItemChildClickListener together with the item position.
        holder.addOnClickListener(R.id.tv_title);
    }
}
