/*
 * Binds each Comment to a card with nickname, text, avatar, star rating and a three-column grid of
 * its images. Every bind builds a new GoodsDetailImgAdapter over the comment's image list and
 * installs it in the nested recycler view. Tapping an image opens ImageShowActivity with only that
 * image's URL under the "infos" extra, using a fade transition.
 */
package com.melnerix.debao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.goods.ImageShowActivity;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.Comment;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.StarBarView;

import java.util.ArrayList;

public class CommentAdapter extends BGARecyclerViewAdapter<Comment> {
    public CommentAdapter(RecyclerView view) {
        super(view, R.layout.item_comment_cardview);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Comment model) {
        helper.setText(R.id.tv_commentName, model.getNick_name());
        helper.setText(R.id.tv_comment, model.getContent());
        // The avatar is loaded with the application context, not the row's context.
        GlideUtils.load(BaseApplication.sContext, model.getAvatar(), helper.getView(R.id.tv_comment_head));
        StarBarView ratingStar = helper.getView(R.id.ratingStar);
        // The star value is passed to StarBarView unchanged.
        ratingStar.setStarMark(model.getStar());

        PowerfulRecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // A new nested adapter and GridLayoutManager are created on each bind and replace whatever
        // a recycled card held.
        GoodsDetailImgAdapter adapter = new GoodsDetailImgAdapter(model.getImgs());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);

        // The position here is the nested adapter's index. It lines up with model.getImgs()
        // because that same list backs the nested adapter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The viewer receives a one-element list containing only the tapped image.
                ArrayList<String> inforList = new ArrayList<>();
                inforList.add(model.getImgs().get(position));
                Intent intent = new Intent();
                intent.putStringArrayListExtra("infos", inforList);
                intent.setClass(mContext, ImageShowActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a context that is not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }
}
