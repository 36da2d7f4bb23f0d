/*
 * Pages discounted items with a countdown in a ViewPager, inflating a fresh card for each page
 * with title, prices, session hour, countdown and a sold-percentage bar. The card, its buy button
 * and the more link each start an activity. instantiateItem returns the view itself as the page
 * key, which is why isViewFromObject compares by identity and destroyItem just removes that view.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.goods.GoodsDetailsMSActivity;
import com.melnerix.debao.activity.home.SecondsKillTimesListActivity;
import com.melnerix.debao.bean.SecondsKill;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.widget.CountDownTextView;
import com.melnerix.debao.widget.ProgressViewTest;

import java.util.List;

public class MiaoShaAdapter extends PagerAdapter {
    private Context mContext;
    private int currentPosition = 0;
    List<SecondsKill> datas;

    public MiaoShaAdapter(Context mContext, ViewPager viewPager, List<SecondsKill> datas) {
        this.mContext = mContext;
        this.datas = datas;
        // The constructor keeps no reference to the ViewPager; it only removes every page-change
        // listener already on it.
        viewPager.clearOnPageChangeListeners();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    //    初始化界面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Nothing is cached, so each instantiation inflates a new card and starts a new countdown.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_miaosha_cardview, null);
        final SecondsKill secondsKill = datas.get(position);
        ImageView iv_msImg = view.findViewById(R.id.iv_msImg);
        TextView tv_msTitle = view.findViewById(R.id.tv_msTitle);
        TextView tv_msTitle1 = view.findViewById(R.id.tv_msTitle1);
        TextView tv_oldpic = view.findViewById(R.id.tv_oldpic);
        TextView tv_pic = view.findViewById(R.id.tv_pic);
        TextView tv_cctime = view.findViewById(R.id.tv_cctime);
        TextView tv_ys = view.findViewById(R.id.tv_ys);
        TextView tv_more = view.findViewById(R.id.tv_more);
        Button btn_msqg = view.findViewById(R.id.btn_msqg);
        ProgressViewTest progressbar = view.findViewById(R.id.progressbar);
        CountDownTextView countdown_text_view = view.findViewById(R.id.countdown_text_view);
        // Any exception here ends the rest of this block, for example a NumberFormatException when
        // diff or sale is not numeric, yet the click listeners below are still set.
        try {
            tv_msTitle.setText(secondsKill.getTitle());
            tv_msTitle1.setText(secondsKill.getSub_title());
            tv_oldpic.setText("￥" + secondsKill.getSell_price());
            tv_pic.setText(secondsKill.getSeckill_price());
            tv_cctime.setText(secondsKill.getTime() + "点场");
            // setFlags replaces all paint flags rather than adding to them, so only these two
            // remain.
            tv_oldpic.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//为文本添加中间线；
            //倒计时
            // 设置最大时间
            int diff = Math.round(Float.valueOf(secondsKill.getDiff()));
            // diff is rounded to the nearest whole value, so 125.6 becomes 126, and used as the
            // countdown's maximum; 已结束 is shown when it runs out.
            countdown_text_view.setMaxTime(diff);
            countdown_text_view.setmFinishText("已结束");
            countdown_text_view.startCountDown();
            // A sale of 40 shows 已售40% and fills the bar to 40 of 100.
            tv_ys.setText("已售" + secondsKill.getSale() + "%");
            progressbar.setMaxCount(100);
            progressbar.setCurrentCount(Float.valueOf(secondsKill.getSale()));
            GlideUtils.load(BaseApplication.sContext, secondsKill.getImg(), iv_msImg);
        } catch (Exception e) {

        }
        // Tapping the card and tapping btn_msqg do the same thing: open GoodsDetailsMSActivity
        // with the item id as the goodsId string extra.
        view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDetailsMSActivity.class);
                intent.putExtra("goodsId", secondsKill.getId() + "");
                mContext.startActivity(intent);

            }
        });
        btn_msqg.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDetailsMSActivity.class);
                intent.putExtra("goodsId", secondsKill.getId() + "");
                mContext.startActivity(intent);

            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,SecondsKillTimesListActivity.class));
            }
        });

        // PagerAdapter leaves it to instantiateItem to add the page to the container.
        container.addView(view);
        return view;
    }

    //    移除界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //判断view和自定义的数据位置是否一致
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
