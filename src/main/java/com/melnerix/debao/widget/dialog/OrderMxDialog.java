/*
 * Shows an order breakdown at the bottom of the screen: subtotal, coupon, freight and the amount
 * payable. The constructor only stores the amounts. onCreate sets the layout, initViews finds the
 * views, and initData fills them and computes the payable. The payable is the total minus the
 * coupon, with freight added except when the buyer is a franchisee and a coupon is present.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.debao.R;

public class OrderMxDialog extends Dialog implements View.OnClickListener {
    private Activity mcontext;
    private ImageView iv_close;
    private TextView tv_total;
    private TextView tv_pic;
    private TextView tv_yunfei;
    private TextView tv_jms;
    private TextView tv_coupon;
    private float total;
    private float freight_amount;
    /**
     * When it is non-empty it goes through Float.parseFloat, so it must hold a number or initData
     * throws NumberFormatException; null or empty means no coupon.
     */
    private  String couponAmount;

    private boolean isJoin;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views can only be found after this call, so initViews and then initData must follow it
        // in this order.
        setContentView(R.layout.dialog_order_mx);
        initViews();
        initData();
    }
    public OrderMxDialog(Activity context, float total, String couponAmount, float freight_amount, boolean isJoin) {
        super(context, R.style.diatztdialogthemelog);
        setContentView(R.layout.dialog_order_mx);
        this.mcontext = context;
        this.total = total;
        this.couponAmount = couponAmount;
        this.freight_amount = freight_amount;
        this.isJoin = isJoin;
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
    private void initViews() {
        iv_close = findViewById(R.id.iv_close);
        tv_total = findViewById(R.id.tv_total);
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_yunfei = findViewById(R.id.tv_yunfei);
        tv_jms = findViewById(R.id.tv_jms);
        tv_pic = findViewById(R.id.tv_pic);
        iv_close.setOnClickListener(this);
    }

    private void initData() {
        tv_total.setText("￥"+total);
        // A null or empty amount shows "-￥0". Any other value is shown as given.
        tv_coupon.setText(TextUtils.isEmpty(couponAmount)?"-￥0":"-￥"+couponAmount);
        if(isJoin){
            tv_yunfei.setText("运费到付");
            tv_jms.setText("(加盟商)不打折");
            float pic;
            if(!TextUtils.isEmpty(couponAmount)){
                // Freight is not added here. With a total of 100 and coupon "10", this shows
                // "￥90.0".
                pic=total-Float.parseFloat(couponAmount);
            }else {
                // With no coupon, freight is still added on this path; a total of 100 with freight
                // of 8 gives 108.0.
                pic=total+freight_amount;
            }
            tv_pic.setText("￥"+pic);

        }else{
            tv_yunfei.setText("￥"+freight_amount);
            float pic;
            if(!TextUtils.isEmpty(couponAmount)){
                // With a total of 100, coupon "10" and freight of 8, this gives 98.0.
                pic=total-Float.parseFloat(couponAmount)+freight_amount;
            }else {
                // With no coupon, the total and the freight are summed the same way as in the
                // franchisee branch.
                pic=total+freight_amount;
            }

            tv_pic.setText("￥"+pic);

        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
