/*
 * Binds each GoodsBean to a goods card showing the title, sell price, struck-through market price,
 * sale count and image, the image loaded through GlideUtils. When the model's isMy() is false, a
 * rounded green badge drawable is placed in front of the title. The badge is rebuilt on every
 * bind, with its size derived from the screen size. The logged-in user's isIs_join flag decides
 * whether the market price or the tv_jms view is shown.
 */
package com.melnerix.debao.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.utils.UIUtils;
import com.melnerix.debao.widget.TextDrawable;

public class GoodsListAdapter extends BGARecyclerViewAdapter<GoodsBean> {

    public GoodsListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_goodslist_cardview);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, GoodsBean model) {
        TextView tv_title = helper.getView(R.id.tv_title);

        //获取屏幕宽高像素
        int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = mContext.getResources().getDisplayMetrics().heightPixels;
        //获取单位:px基本宽高
        int unitWidth = widthPixels / UIUtils.dip2Px(8);
        int unitHeight = heightPixels / UIUtils.dip2Px(17) ;

        //设置背景
        TextDrawable textDrawable = TextDrawable.builder()
                .beginConfig()
                .width(unitWidth * 2) // width in px
                .height(unitHeight)
                .textColor(Color.parseColor("#FFFFFF"))
                .fontSize((int) (unitHeight * 0.6))
                .endConfig()
                .buildRoundRect("自营",  Color.parseColor("#54be95"), UIUtils.dip2Px(20));
        // ImageSpan sizes and draws its drawable from the drawable's bounds, so without this call
        // the badge would take no space and would not show.
        textDrawable.setBounds(0,0,textDrawable.getMinimumWidth(),textDrawable.getMinimumHeight());

        //设置title
        if (!model.isMy()) {
            // The badge is attached only when isMy() is false; otherwise the title is set as plain
            // text.
            setTextStyle(model.getTitle(), textDrawable, tv_title);

        } else {
            setTextStyle(model.getTitle(), null, tv_title);
        }

        //拼接分发价格
        helper.setText(R.id.tv_pic, model.getSell_price());

        //拼接市场价格
        TextView oldpic = helper.getView(R.id.tv_oldpic);
        oldpic.setText("¥" + model.getMarket_price());
        // setFlags replaces the paint's flags rather than adding to them, so anti-aliasing is set
        // again together with the strike-through. Every bind sets this, so recycled views keep the
        // strike-through.
        oldpic.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //设置已售
        helper.setText(R.id.tv_salenum,"已售" +model.getSale_num());

        GlideUtils.load(BaseApplication.sContext, model.getImg(), helper.getView(R.id.img));

        //当是经销商时市场价和加盟商的售价
        TextView tv_jms = helper.getView(R.id.tv_jms);
        // A null login user is checked first. With no user, or a user whose isIs_join is false,
        // the market price shows and tv_jms is hidden.
        if (BaseApplication.getInstance().getLoginUser() != null && BaseApplication.getInstance().getLoginUser().isIs_join()) {
            tv_jms.setVisibility(View.VISIBLE);
            oldpic.setVisibility(View.GONE);
        } else {
            tv_jms.setVisibility(View.GONE);
            oldpic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 头部标签和   自营
     * @param title
     * @param textDrawable
     * @param tv_title
     */
    private void setTextStyle(String title, Drawable textDrawable, TextView tv_title) {

        SpannableString ss = null;

        if(textDrawable != null) {
            // The ImageSpan covers only index 0, so the badge replaces the first of the three
            // spaces and the other two leave a gap before the title.
            ss = new SpannableString("   " + title);
            ImageSpan imageSpan = new ImageSpan(textDrawable);
            ss.setSpan(imageSpan,0,1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss = new SpannableString( title);
            ss.setSpan("",0,0,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_title.setText(ss);
    }
}
