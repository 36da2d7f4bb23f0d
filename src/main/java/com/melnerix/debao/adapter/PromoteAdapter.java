/*
 * Binds each Promote record to a row showing the nick name, the time text and the avatar, loaded
 * through GlideUtils into a circular image view.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.RecyclerView;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.Promote;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.widget.CircleImageView;

public class PromoteAdapter extends BGARecyclerViewAdapter<Promote> {
    public PromoteAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_item_promote);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Promote model) {
        CircleImageView img_head = helper.getView(R.id.img_head);
        helper.setText(R.id.tv_name,model.getNick_name());
        helper.setText(R.id.tv_time,model.getTime());
        // The avatar is loaded with the application-wide BaseApplication.sContext rather than with
        // the row's own context.
        GlideUtils.load(BaseApplication.sContext,model.getAvatar(),img_head);
    }


}
