/*
 * Wraps a list of strings in the comment card layout through BaseQuickAdapter and keeps the
 * Context it is given.
 */
package com.melnerix.debao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public CommentListAdapter(List<String> list,Context context) {
        super(R.layout.item_comment_cardview, list);
        this.context = context;
    }

    /**
     * No field of the row is set from the string, so each row shows the layout exactly as
     * inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, String comment) {
    }
}
