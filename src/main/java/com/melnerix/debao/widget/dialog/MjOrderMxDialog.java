/*
 * Shows an order breakdown at the bottom of the screen that includes a full-reduction discount
 * line. The constructor only stores the amounts. onCreate sets the layout and finds the views,
 * then initData writes the subtotal, the optional reduction row, the freight text and a payable
 * total. The payable is the total minus the coupon minus the reduction. Freight is added in every
 * case except when the buyer is a franchisee and a coupon is present.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnerix.debao.R;

public class MjOrderMxDialog extends Dialog implements View.OnClickListener {
    private Activity mcontext;
    private ImageView iv_close;
    private TextView tv_total;
    private TextView tv_pic;
    private TextView tv_yunfei,tv_manjian;
    private TextView tv_jms;
    RelativeLayout ll_manjian;
    private float total;
    private float freight_amount;
    /**
     * When it is non-empty it is parsed as a float, so it must hold a number or initData throws
     * NumberFormatException; null or empty means no coupon.
     */
    private  String couponAmount;
    private boolean isJoin;
    private float full_feduction_amount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout replaces the one set in the constructor; initViews looks up its views,
        // including the reduction row.
        setContentView(R.layout.dialog_order_mj_mx);
        initViews();
        initData();
    }
    /**
     * The amounts are only stored here; initData reads them when onCreate runs at first show.
     */
    public MjOrderMxDialog(Activity context, float total, String couponAmount, float freight_amount, boolean isJoin, float full_feduction_amount) {
        super(context, R.style.diatztdialogthemelog);
        setContentView(R.layout.dialog_order_mx);
        this.mcontext = context;
        this.total = total;
        this.couponAmount = couponAmount;
        this.freight_amount = freight_amount;
        this.isJoin = isJoin;
        this.full_feduction_amount=full_feduction_amount;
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
        tv_yunfei = findViewById(R.id.tv_yunfei);
        tv_jms = findViewById(R.id.tv_jms);
        tv_pic = findViewById(R.id.tv_pic);
        tv_manjian= findViewById(R.id.tv_manjian);
        ll_manjian= findViewById(R.id.ll_manjian);
        iv_close.setOnClickListener(this);

    }
    private void initData() {
        tv_total.setText("￥"+total);
        // A reduction of 0 or below hides the whole row; a reduction of 5 shows "-￥5.0", since
        // Java prints a float with at least one decimal.
        if(full_feduction_amount>0){
            ll_manjian.setVisibility(View.VISIBLE);
            tv_manjian.setText("-￥"+full_feduction_amount);
        }else {
            ll_manjian.setVisibility(View.GONE);
        }
        if(isJoin){
            tv_yunfei.setText("运费到付");
            tv_jms.setText("(加盟商)不打折");
            float pic;
            if(!TextUtils.isEmpty(couponAmount)){
                // Freight is left out on this path. With a total of 100, coupon "10" and a
                // reduction of 5, this gives 85.0.
                pic=total-Float.parseFloat(couponAmount)-full_feduction_amount;
            }else {
                // Freight is added even though its label says it is paid on delivery. With a total
                // of 100, freight of 8 and a reduction of 5, this gives 103.0.
                pic=total+freight_amount-full_feduction_amount;
            }
            tv_pic.setText("￥"+pic);

        }else{
            tv_yunfei.setText("￥"+freight_amount);
            float pic;
            if(!TextUtils.isEmpty(couponAmount)){
                // With a total of 100, coupon "10", a reduction of 5 and freight of 8, this gives
                // 93.0.
                pic=total-Float.parseFloat(couponAmount)-full_feduction_amount+freight_amount;
            }else {
                pic=total+freight_amount-full_feduction_amount;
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
