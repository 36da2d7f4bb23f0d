/*
 * Shows each HomeGoodsCategory title in a strip in which one item is marked. The item at the
 * stored position shows its indicator image and uses text colour 0xff54be95; the others hide the
 * image and turn black. setItemChecked changes which item is marked.
 */
package com.melnerix.debao.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.HomeGoodsCategory;

import java.util.List;

public class CouponGoodsCategoryAdapter extends BaseQuickAdapter<HomeGoodsCategory, BaseViewHolder> {

    public CouponGoodsCategoryAdapter(List<HomeGoodsCategory> list) {
        super(R.layout.tab_coupon_titletext, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoodsCategory item) {


        TextView textView = helper.getView(R.id.tv_title);
        ImageView imageView = helper.getView(R.id.iv);
        // Compares the stored selection with this holder's adapter position. Both branches set
        // visibility and colour, so recycled rows reset. INVISIBLE keeps the indicator's space, so
        // titles do not shift when the mark moves.
        if (position == helper.getAdapterPosition()) {
            imageView.setVisibility(View.VISIBLE);
            textView.setTextColor(0xff54be95);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            textView.setTextColor(Color.BLACK);
        }
        textView.setText(item.getTitle());
    }
    /**
     * The selected index starts at 0 and is not range-checked, so a value past the end of the list
     * leaves no row marked.
     */
    private int position = 0;
    public void setItemChecked(int position) {
        this.position = position;
        // A full redraw updates both the previously and the newly selected rows.
        notifyDataSetChanged();
    }

}
