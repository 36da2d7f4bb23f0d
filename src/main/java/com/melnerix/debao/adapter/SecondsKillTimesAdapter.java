/*
 * Lists flash-sale goods with a button whose text, background and click code follow one
 * adapter-wide mode flag and each item's status. fillData binds the prices, strikes through the
 * original price and styles btn_go. The click handler repeats the same decision, so the code sent
 * to OnBackStatusListenr matches the label shown. refIsmiaosha switches the mode and rebinds every
 * row.
 */
package com.melnerix.debao.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.utils.GlideUtils;

public class SecondsKillTimesAdapter extends BGARecyclerViewAdapter<GoodsBean> {

    /**
     * When true, every row shows the buy button; when false, each row shows reserve or
     * cancel-reservation depending on its item status.
     */
    private boolean ismiaosha = true;

    public SecondsKillTimesAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_secondskilltimes_cardview);
    }

    public void refIsmiaosha(boolean ismiaosha) {
        this.ismiaosha = ismiaosha;
        // A full rebind is needed because the flag changes every visible row, not just one item.
        notifyDataSetChanged();
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, final GoodsBean bean) {
        final TextView btn_go = helper.getView(R.id.btn_go);
        helper.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_pic, bean.getKill_price())
                .setText(R.id.tv_oldpic, bean.getSell_price());

        TextView tv_oldpic = helper.getView(R.id.tv_oldpic);

        // setFlags replaces all paint flags, so only strike-through and anti-aliasing stay set on
        // this view.
        tv_oldpic.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        GlideUtils.load(BaseApplication.sContext, bean.getImg(), helper.getView(R.id.img));


        if (ismiaosha) {
            btn_go.setText("抢购");
            btn_go.setBackgroundResource(R.drawable.bg_btn_style_red);
            // Clearing the compound drawables matters because a recycled view may still carry the
            // icon set in the reserve branch.
            btn_go.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {

            if ("1".equals(bean.getStatus())) {
                btn_go.setText("取消预约");
                btn_go.setBackgroundResource(R.drawable.circle_goodslist_btn_cz_bg);
                btn_go.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            } else {
                btn_go.setText("预约");
                btn_go.setBackgroundResource(R.drawable.bg_btn_style_green);
                btn_go.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ms_icon), null, null, null);
            }
        }

        // Codes sent are "0" in buy mode; otherwise "2" when the item status is "1", and "1" for
        // any other status. In reservation mode, an item with status "1" shows 取消预约 and a tap
        // sends "2" with its id. The listener has no null check, so it must be set before any tap.
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ismiaosha) {
                    onBackStatusListenr.onBackStatus("0", bean.getId() + "");
                } else {
                    if ("1".equals(bean.getStatus())) {
                        onBackStatusListenr.onBackStatus("2", bean.getId() + "");
                    } else {
                        onBackStatusListenr.onBackStatus("1", bean.getId() + "");
                    }
                }
            }
        });

    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        // Runs the base setup first, then passes btn_go to the helper's setItemChildClickListener.
        helper.setItemChildClickListener(R.id.btn_go);
    }


    public interface OnBackStatusListenr {
        void onBackStatus(String status, String goodId);
    }


    public OnBackStatusListenr onBackStatusListenr;

    public void setonBackStatusListenr(OnBackStatusListenr onBackStatusListenr) {
        this.onBackStatusListenr = onBackStatusListenr;
    }


}
