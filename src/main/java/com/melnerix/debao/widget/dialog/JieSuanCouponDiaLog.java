/*
 * Shows a full-width coupon picker at the bottom of the screen during checkout and reports the
 * chosen coupon back. The constructor stores the coupon list and the index of the currently
 * selected coupon. onCreate sets the layout, and initViews wires an adapter with that list and
 * that index. When the adapter reports a pick, the dialog forwards the index to its own listener,
 * if one is set, and then closes. The close icon only dismisses.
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

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.JIeSuanCouponAdapter;
import com.melnerix.debao.bean.Coupon;
import com.melnerix.debao.widget.PowerfulRecyclerView;

import java.util.List;

public class JieSuanCouponDiaLog extends Dialog implements View.OnClickListener {
    private Activity mcontext;
    private ImageView iv_close;
    PowerfulRecyclerView recyclerview;
    JIeSuanCouponAdapter couponAdapter;
    private List<Coupon> datas;
    int selectCouponindex;
    public OnBackCouponListenr onBackCouponListenr;
    /**
     * The list and the index are only held here; they reach the adapter when onCreate runs at
     * first show.
     */
    public JieSuanCouponDiaLog(Activity context, List<Coupon> datas, int selectCouponindex) {
        super(context, R.style.diatztdialogthemelog);
        setContentView(R.layout.dialog_coupon);
        this.mcontext = context;
        this.datas = datas;
        this.selectCouponindex = selectCouponindex;
        DisplayMetrics dm = new DisplayMetrics();// 获取手机屏幕宽高
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = dm.widthPixels;// 设置dialog的宽为屏幕的宽
        Window window = getWindow();
        window.setAttributes(lp); //设置生效
        window.setGravity(Gravity.BOTTOM); //底部
        window.setWindowAnimations(R.style.mystyle); //添加动画
        setCancelable(true);// 设置Dialog可取消
        setCanceledOnTouchOutside(true);// 设置点击屏幕外Dialog消失
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout replaces the one set in the constructor, and the views below are looked up
        // in it.
        setContentView(R.layout.dialog_jiesuan_coupon);
        initViews();
    }
    private void initViews() {
        iv_close = findViewById(R.id.iv_close);
        recyclerview = findViewById(R.id.recyclerview);
        couponAdapter = new JIeSuanCouponAdapter(recyclerview);
        // Dismisses even when no outer listener is registered, so a pick always closes the sheet.
        couponAdapter.setonBackCouponListenr(new JIeSuanCouponAdapter.OnBackCouponListenr() {
            @Override
            public void onBackCoupon(int couponIndex) {
                if(onBackCouponListenr!=null){
                    onBackCouponListenr.onBackCoupon(couponIndex);
                }
                dismiss();
            }
        });
        recyclerview.setAdapter(couponAdapter);
        couponAdapter.setData(datas);
        // Called after setData, with the preselected index and the activity, so the adapter can
        // mark that row among the rows it already holds.
        couponAdapter.ref(selectCouponindex,mcontext);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        iv_close.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
    public void setonBackCouponListenr(OnBackCouponListenr onBackCouponListenr) {
        this.onBackCouponListenr = onBackCouponListenr;
    }
    public interface OnBackCouponListenr {
        void onBackCoupon(int couponIndex);

    }
}
