/*
 * Shows a sheet at the bottom of the screen with three payment methods: WeChat, Alipay and company
 * transfer. The code passed to the constructor decides which row starts selected. Each tap moves
 * the selection to that row and reports a fixed code and label to the listener, if one is set. The
 * sheet stays open after a pick; only the close icon dismisses it.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.debao.R;

public class PayTypeDiaLog extends Dialog {
    TextView tv_wechat;
    TextView tv_alipay;
    TextView tv_gczz;
    ImageView iv_close;
    /**
     * Overwritten by the constructor. 1 and 2 select the first two rows; any other value,
     * including 0 or a negative number, selects company transfer.
     */
    int paytype = 1;
    private Activity mcontext;
    public PayTypeDiaLog(Activity context, int paytype){
        super(context, R.style.diatztdialogthemelog);
        setContentView(R.layout.dialog_paytype);
        this.mcontext = context;
        this.paytype = paytype;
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
        setContentView(R.layout.dialog_paytype);
        initViews();
    }

    private void initViews() {
        tv_wechat = findViewById(R.id.tv_wechat);
        tv_alipay = findViewById(R.id.tv_alipay);
        tv_gczz = findViewById(R.id.tv_gczz);
        iv_close = findViewById(R.id.iv_close);
        // Only one row is marked here; the other rows keep whatever selected state the layout
        // gives them.
        if(paytype==1){
            tv_wechat.setSelected(true);
        }else if(paytype==2){
            tv_alipay.setSelected(true);
        }else{
            tv_gczz.setSelected(true);
        }
        setlistener();

    }

    private void setlistener() {
        // Each handler sets all three rows explicitly, so exactly one row is selected after any
        // tap.
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_wechat.setSelected(true);
                tv_alipay.setSelected(false);
                tv_gczz.setSelected(false);
                if(onClickBackTypeListenr!=null){
                    // Codes 1, 2 and 3 match the values the constructor accepts for the starting
                    // row; the paytype field itself is not updated by a tap.
                    onClickBackTypeListenr.onClickBackType(1,"微信支付");
                }
            }
        });
        tv_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_wechat.setSelected(false);
                tv_alipay.setSelected(true);
                tv_gczz.setSelected(false);
                if(onClickBackTypeListenr!=null){
                    onClickBackTypeListenr.onClickBackType(2,"支付宝");
                }
            }
        });
        tv_gczz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_wechat.setSelected(false);
                tv_alipay.setSelected(false);
                tv_gczz.setSelected(true);
                if(onClickBackTypeListenr!=null){
                    onClickBackTypeListenr.onClickBackType(3,"公司转账");
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
    public void setOnClickBackTypeListenr(OnClickBackTypeListenr onClickBackTypeListenr) {
        this.onClickBackTypeListenr = onClickBackTypeListenr;
    }
    /**
     * Public and possibly null; each selection handler checks it, so a tap with no listener only
     * changes the highlight.
     */
    public OnClickBackTypeListenr onClickBackTypeListenr;
    public interface OnClickBackTypeListenr{
        void onClickBackType(int type,String mc);
    }
}
