/*
 * Binds each Coupon to a card row and styles every row the same way, based on one status string
 * fixed at construction. convert fills the text fields from the coupon. For status "2" or "3" it
 * applies a grey look with a badge image; any other status gets a black-and-red look. A tap on the
 * action label does something only when status is "1": it closes the host activity and posts a
 * sticky event.
 */
package com.melnerix.debao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.Coupon;
import com.melnerix.debao.model.event.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {
    /**
     * Must be non-null, since convert calls equals on it. It is shared by every row, so one
     * adapter never mixes styles.
     */
    private String status;
    /**
     * The host screen that a tap on the action label finishes when status is "1".
     */
    private Activity activity;

    public MyCouponAdapter(List<Coupon> items, String status, Activity activity) {
        super(R.layout.item_mycoupon_cardview, items);
        this.status = status;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_amount = helper.getView(R.id.tv_amount);
        TextView tv_lase = helper.getView(R.id.tv_lase);
        TextView tv_rmb = helper.getView(R.id.tv_rmb);
        ImageView iv_img1 = helper.getView(R.id.iv_img1);
        LinearLayout ll_root = helper.getView(R.id.ll_root);
        TextView tv_go = helper.getView(R.id.tv_go);

        tv_title.setText(item.getTitle());
        // Start and end are joined with a plain hyphen, so a null end shows as "start-null".
        tv_time.setText(item.getStart() + "-" + item.getEnd());
        tv_amount.setText(item.getAmount());
        tv_lase.setText(item.getLase());

        if (status.equals("2")) {//已使用

            tv_title.setTextColor(0xffa7a7a7);
            tv_amount.setTextColor(0xffa7a7a7);
            tv_lase.setTextColor(0xffa7a7a7);
            tv_rmb.setTextColor(0xffa7a7a7);
            ll_root.setBackgroundResource(R.drawable.icon_mycoupon_bg);
            iv_img1.setBackgroundResource(R.drawable.icon_mycoupon_ysy);
            iv_img1.setVisibility(View.VISIBLE);
            tv_go.setText("已使用");
        } else if (status.equals("3")) {//已过期

            tv_title.setTextColor(0xffa7a7a7);
            tv_amount.setTextColor(0xffa7a7a7);
            tv_lase.setTextColor(0xffa7a7a7);
            tv_rmb.setTextColor(0xffa7a7a7);
            ll_root.setBackgroundResource(R.drawable.icon_mycoupon_bg);
            iv_img1.setBackgroundResource(R.drawable.icon_mycoupon_ygq);
            iv_img1.setVisibility(View.VISIBLE);
            tv_go.setText("已过期");
        } else {//未使用

            // Any status other than "2" or "3" lands here, including unexpected values, so those
            // rows get the active red styling and the press background.
            tv_title.setTextColor(Color.BLACK);
            tv_amount.setTextColor(0xffd9544b);
            tv_lase.setTextColor(0xffd9544b);
            tv_rmb.setTextColor(0xffd9544b);
            ll_root.setBackgroundResource(R.drawable.icon_mycoupon_bg_press);
            tv_go.setText("去使用");
        }


        // A new listener replaces the previous one each time a recycled view is bound. With status
        // "2" or "3" the tap does nothing. With "1" the activity finishes first, then
        // MessageEvent(0) is posted sticky, so a subscriber that registers after this screen
        // closes still receives it.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("1")) {
                    activity.finish();
                    EventBus.getDefault().postSticky(new MessageEvent(0));
                }
            }
        });

    }
}
