/*
 * Loads each image URL string into an item_goodsdetails_img_cardview cell through GlideUtils using
 * the application context, and makes the image a clickable child.
 */
package com.melnerix.debao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.utils.GlideUtils;

import java.util.List;

public class GoodsDetailImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public GoodsDetailImgAdapter(List<String> list) {
        super(R.layout.item_goodsdetails_img_cardview, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String imgPath) {
        // Registering img as a clickable child lets a host, such as CommentAdapter, react to the
        // tapped image through the item-child click listener.
        helper.addOnClickListener(R.id.img);
        GlideUtils.load(BaseApplication.sContext, imgPath, helper.getView(R.id.img));
    }
}
