/*
 * Implements a single-choice category list that tracks the checked row in a SparseBooleanArray,
 * with row 0 checked at the start. convert sets only the title. onBindViewHolder is overridden to
 * apply the checked look after the base binding. setItemChecked moves the check and triggers a
 * full redraw.
 */
package com.melnerix.debao.adapter;

import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.Category;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    /**
     * Index of the currently checked row. It starts at 0 to match the true entry put in the
     * constructor.
     */
    private int mLastCheckedPosition = 0;
    private SparseBooleanArray mBooleanArray;

    public CategoryAdapter(List<Category> list) {
        super(R.layout.item_single_text, list);
        // The list size is only a capacity hint, but the list must be non-null here.
        mBooleanArray = new SparseBooleanArray(list.size());
        mBooleanArray.put(0, true);
    }

    @Override
    protected void convert(BaseViewHolder holder, Category item) {
        holder.setText(R.id.textView, item.getTitle());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LinearLayout view = holder.getView(R.id.ll_root);
        TextView textView = holder.getView(R.id.textView);

        // Positions that were never put read as false. The selected state is the opposite of the
        // check: the checked row gets setSelected(false) and text colour 0xff3eb586, while every
        // other row is selected and black.
        boolean isChecked = mBooleanArray.get(position);
        if (!isChecked) {
            view.setSelected(true);
            textView.setTextColor(Color.BLACK);

        } else {
            view.setSelected(false);
            textView.setTextColor(0xff3eb586);

        }
    }

    public void setItemChecked(int position) {
        // Re-checking the current row does nothing. Example: with row 0 checked, setItemChecked(3)
        // sets 3 true and 0 false, redraws, and stores 3.
        if (mLastCheckedPosition != position) {
            mBooleanArray.put(position, true);
            if (mLastCheckedPosition > -1) {
                mBooleanArray.put(mLastCheckedPosition, false);
                notifyItemChanged(mLastCheckedPosition);
            }
            // Redraws every row, which also covers the newly checked one; the notifyItemChanged
            // above targets only the old row.
            notifyDataSetChanged();
            mLastCheckedPosition = position;
        }
    }


}
