/*
 * Bottom-sheet dialog that lists coupons through a CouponAdapter. The constructor stores the list
 * and makes the window screen-wide at the bottom with a custom animation, and onCreate builds the
 * adapter and the close button. When a child view inside a row is tapped, that coupon's id is
 * reported as a string through OnBackCouponIdListenr; the dialog stays open until the close icon
 * dismisses it or it is cancelled.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.CouponAdapter;
import com.melnerix.debao.bean.Coupon;
import com.melnerix.debao.widget.PowerfulRecyclerView;

import java.util.List;

/**
 * des:优惠卷选择
 */
public class CouponDiaLog extends Dialog {

    PowerfulRecyclerView recyclerview;
    ImageView iv_close;
    CouponAdapter couponAdapter;
    public OnBackCouponIdListenr backCouponIdListenr;
    private Activity mcontext;
    /**
     * The same list is given to the adapter, and the click handler indexes it by adapter position.
     */
    private List<Coupon> datas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        initViews();
    }

    public CouponDiaLog(Activity mcontext, List<Coupon> data) {
        super(mcontext, R.style.diatztdialogthemelog);
        setContentView(R.layout.dialog_coupon);
        this.mcontext = mcontext;
        this.datas = data;
        //获取屏幕大小
        DisplayMetrics d = new DisplayMetrics();
        // Screen width in pixels becomes the window width, so the sheet spans the display.
        mcontext.getWindowManager().getDefaultDisplay().getMetrics(d);
        //设置窗口大小
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.widthPixels;
        Window mWindow = getWindow();
        mWindow.setAttributes(p);
        mWindow.setGravity(Gravity.BOTTOM);//底部
        //自定义动画
        mWindow.setWindowAnimations(R.style.mystyle);
        //dialog 可以按返回键取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {

        recyclerview = findViewById(R.id.recyclerview);
        iv_close = findViewById(R.id.iv_close);
        couponAdapter = new CouponAdapter(datas);
        // Only child-view clicks are handled; a tap on a row itself reports nothing.
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The listener is used without a null check, so setOnBackCouponIdListenr must be
                // called before a row can be tapped. The numeric id is turned into a string by
                // concatenation.
                backCouponIdListenr.onBackid("" + datas.get(position).getId());
            }
        });
        recyclerview.setAdapter(couponAdapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnBackCouponIdListenr(OnBackCouponIdListenr backCouponIdListenr) {
        this.backCouponIdListenr = backCouponIdListenr;
    }

    public interface OnBackCouponIdListenr {
        void onBackid(String id);
    }
}
