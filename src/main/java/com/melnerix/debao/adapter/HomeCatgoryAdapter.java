/*
 * Binds each HomeCampaignBean to a home card showing the title, subtitle, price prefixed with "¥",
 * and a large image loaded through GlideUtils with the application context.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.RecyclerView;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.HomeCampaignBean;
import com.melnerix.debao.utils.GlideUtils;

public class HomeCatgoryAdapter extends BGARecyclerViewAdapter<HomeCampaignBean> {

    public HomeCatgoryAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_home_cardview);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, HomeCampaignBean model) {

        helper.setText(R.id.text_title, model.getTitle());
        helper.setText(R.id.text_title1, model.getSub_title());

        // String concatenation turns a null price into "¥null".
        helper.setText(R.id.text_pic, "¥" + model.getPrice());
        GlideUtils.load(BaseApplication.sContext, model.getImg(), helper.getView(R.id.imgview_big));
    }
}
