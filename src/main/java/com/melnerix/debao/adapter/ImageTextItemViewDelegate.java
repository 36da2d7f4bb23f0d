/*
 * Marquee item delegate for MultiTypeBean entries of the imageText type. Each entry gets one line
 * of text, made of its time followed by "领取了优惠券", and a round avatar loaded through GlideUtils.
 */
package com.melnerix.debao.adapter;

import android.widget.TextView;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.MultiTypeBean;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.widget.CircleImageView;
import com.xj.marqueeview.base.ItemViewDelegate;
import com.xj.marqueeview.base.ViewHolder;

/**
 * 图文类型的滚动条目
 *
 */

public class ImageTextItemViewDelegate implements ItemViewDelegate<MultiTypeBean> {


    @Override
    public boolean isForViewType(MultiTypeBean item, int position) {
        // The marquee picks this delegate only for items whose mItemViewType is imageText; other
        // types go to other delegates.
        return item.mItemViewType == MultiTypeBean.ItemViewType.imageText;
    }

    @Override
    public void convert(ViewHolder holder, MultiTypeBean bean, int position) {
        TextView tv = holder.getView(R.id.tv);
        // The time string is joined directly to the fixed text, with no separator.
        tv.setText(bean.getTime() + "领取了优惠券");
        CircleImageView img_head = holder.getView(R.id.img_head);
        GlideUtils.load(BaseApplication.sContext, bean.getAvatar(), img_head );//头像
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_image_text;
    }
}
