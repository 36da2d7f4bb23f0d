/*
 * Bottom-sheet dialog that lets the user pick one of three payment options and reports the choice
 * as the code "1", "2" or "3" to a listener when the pay button is tapped. The constructor takes
 * the starting code and pins a full-width window to the bottom of the screen. onCreate binds the
 * views and preselects the row that matches the code. Each option tap updates both the selected
 * states and paytype, so confirm reports either the starting code or the last option tapped.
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
import android.widget.TextView;

import com.melnerix.debao.R;

public class PayTypeSelectDiaLog extends Dialog {
    TextView tv_wechat, tv_alipay, tv_gczz, btn_cancel, btn_pay;
    private String paytype = "1"; //1微信  2 支付宝

    public PayTypeSelectDiaLog(Activity context, String paytype) {
        super(context, R.style.diatztdialogthemelog);
        setContentView(R.layout.dialog_paytypeselect);
        this.paytype = paytype;
        // Reads the screen metrics from the activity's window manager so the dialog window can be
        // exactly as wide as the screen in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = dm.widthPixels;
        Window window = getWindow();
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_paytypeselect);
        initViews();
    }

    private void initViews() {
        tv_wechat = findViewById(R.id.tv_wechat);
        tv_alipay = findViewById(R.id.tv_alipay);
        tv_gczz = findViewById(R.id.tv_gczz);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_pay = findViewById(R.id.btn_pay);
        // Any code other than "1" or "2", null included, preselects tv_gczz, but paytype keeps
        // that value until an option is tapped.
        if ("1".equals(paytype)) {
            tv_wechat.setSelected(true);
        } else if ("2".equals(paytype)) {
            tv_alipay.setSelected(true);
        } else {
            tv_gczz.setSelected(true);
        }
        setlistener();
    }

    private void setlistener() {
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option handler clears the other two rows, so only one row ever shows as
                // selected.
                tv_wechat.setSelected(true);
                tv_alipay.setSelected(false);
                tv_gczz.setSelected(false);
                paytype = "1";
            }
        });
        tv_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_wechat.setSelected(false);
                tv_alipay.setSelected(true);
                tv_gczz.setSelected(false);
                paytype = "2";
            }
        });
        tv_gczz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_wechat.setSelected(false);
                tv_alipay.setSelected(false);
                tv_gczz.setSelected(true);
                // "3" is the code for the tv_gczz row.
                paytype = "3";
            }
        });

        //确认
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then passes paytype on; with no listener set, confirm only
                // closes the dialog.
                dismiss();
                if (onClickBackTypeListenr != null) {
                    onClickBackTypeListenr.onClickBackType(paytype);
                }
            }
        });
        //取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });
    }




    public OnClickBackTypeListenr onClickBackTypeListenr;

    public void setOnClickBackTypeListenr(OnClickBackTypeListenr onClickBackTypeListenr) {
        this.onClickBackTypeListenr = onClickBackTypeListenr;
    }

    /**
     * onClickBackType receives "1", "2" or "3", or the starting code if no option was tapped.
     */
    public interface OnClickBackTypeListenr {
        void onClickBackType(String paytype);
    }
}
