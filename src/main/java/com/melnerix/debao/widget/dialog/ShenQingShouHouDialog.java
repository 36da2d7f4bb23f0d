/*
 * Bottom-sheet dialog that lists RefundOption reasons as rows with check boxes and reports the
 * single chosen reason through OnItemClickListener. The constructor stores the title, hint and
 * option list and sets up the window. onCreate then inflates one row per option into ll_reason, in
 * list order. Row taps keep the options' checked flags, the check boxes and checkedOption in step.
 * Send reports checkedOption's id and value and dismisses, or stays open when nothing is chosen.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.bean.RefundOption;
import com.melnerix.debao.utils.ToastUtils;

import java.util.List;

public class ShenQingShouHouDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private LinearLayout ll_reason;
    private TextView tv_title, btn_send;
    private String title;
    private String hint;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_order_pop_windows);
        initView();
    }

    List<RefundOption> datas;


    /**
     * title is shown in tv_title. hint is the toast text used when send is tapped with no reason
     * chosen.
     */
    public ShenQingShouHouDialog(Activity context, String title, String hint, List<RefundOption> datas) {
        super(context, R.style.diatztdialogthemelog);
        setContentView(R.layout.cancel_order_pop_windows);
        this.mContext = context;
        this.datas = datas;
        this.title = title;
        this.hint = hint;
        // The window is as wide as the screen and anchored to the bottom, and it closes on back or
        // on a touch outside it.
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

    private void initReason() {
        for (RefundOption option : datas) {
            // Each row is inflated without a parent, so ll_reason gives it default layout params
            // when it is added.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_cancel_reason, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(option.getValue());

            final CheckBox check = view.findViewById(R.id.check);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: clear every option's flag and every row's check box, then
                    // mark only the tapped one. checkedOption keeps the pick for send.
                    checkall();
                    initCheck();
                    // The flag is set on the caller's own RefundOption objects, since datas holds
                    // the list that was passed in rather than a copy.
                    option.setChecked(true);
                    checkedOption=option;
                    check.setChecked(true);
                }
            });

            // A pre-checked option shows as checked and is the pick that send reports.
            if (option.isChecked()) {
                check.setChecked(true);
                // If several options arrive pre-checked, all of them show as checked but the last
                // one in list order becomes checkedOption.
                checkedOption=option;
            } else {
                check.setChecked(false);
            }
            ll_reason.addView(view);
        }
    }

    //全部取消选中
    private void checkall() {
        // Clears only the model flags; initCheck clears the check boxes.
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setChecked(false);
        }
    }

    /**
     * Null until a row is tapped or a pre-checked option is found; send decides between reporting
     * and showing the toast on this.
     */
    RefundOption checkedOption;
    //未选中
    private void initCheck() {
        // Expects every child of ll_reason to be a reason row that holds R.id.check.
        for (int i = 0; i < ll_reason.getChildCount(); i++) {
            CheckBox check = ll_reason.getChildAt(i).findViewById(R.id.check);
            check.setChecked(false);
        }
    }

    private void initView() {
        ll_reason = findViewById(R.id.ll_reason);
        tv_title = findViewById(R.id.tv_title);
        btn_send = findViewById(R.id.btn_send);

        tv_title.setText(title);
        initReason();
        btn_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_send is registered with this listener, so no other id has a case.
        switch (v.getId()) {
            case R.id.btn_send:
                if (checkedOption == null) {
                    ToastUtils.showSafeToast(hint);
                } else {
                    // Passes the option's id together with its display text, the same value shown
                    // in the row.
                    onItemClickListener.choosed(checkedOption.getId(),checkedOption.getValue());
                    dismiss();
                }
                break;
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * choosed receives the chosen option's id and its display text.
     */
    public interface OnItemClickListener {
        void choosed(String id,String mess);
    }
}
