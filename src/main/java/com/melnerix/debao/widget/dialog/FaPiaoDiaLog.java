/*
 * A bottom-sheet dialog where the user picks an invoice kind (0 none, 1 plain, 2 VAT) and a holder
 * kind (1 personal, 2 company), sees a saved invoice's recipient details, and reports the choice
 * through OnBackFpTypeListenr. The constructor stores the starting codes. onCreate finds the
 * views, and initViews marks the matching options and shows the rows that belong to them. The kind
 * taps and btn_send share fptype, invoice_type and fptypestr and pass all three to the listener.
 * Editing invoice details opens another activity whose result goes back to the hosting Activity,
 * which can then hand the invoice in through showinvoice.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.activity.order.AddZzsfpActivity;
import com.melnerix.debao.activity.order.AddptfpActivity;
import com.melnerix.debao.bean.Invoice;

public class FaPiaoDiaLog extends Dialog implements View.OnClickListener {

    private ImageView iv_close;
    private TextView tv_bkjfp,
            tv_ptfp,
            tv_zyfp,
            tv_geren,
            tv_danwei,
            tv_txfpxx,
            tv_name,
            tv_cs,
            tv_phone,
            tv_xxdz,
            btn_send, btn_cancel;
    private LinearLayout ll_fptype, ll_sjrinfo;
    private Activity mcontext;
    /**
     * Invoice kind code: 0 no invoice, 1 plain, 2 VAT; any other value leaves no kind option
     * selected in initViews.
     */
    private int fptype = 0;
    /**
     * Holder code: 1 personal, 2 company; it is sent to the listener and to AddptfpActivity as a
     * string.
     */
    private int invoice_type = 1;
    /**
     * The label that matches fptype, sent to the listener together with the codes.
     */
    private String fptypestr = "不开具发票";
    /**
     * The invoice last passed to showinvoice; its id, or null, is sent to the edit activities.
     */
    Invoice invoice = null;

    /**
     * The host must be an Activity, because its window manager sizes the dialog and its
     * startActivityForResult opens the edit forms.
     */
    public FaPiaoDiaLog(Activity context, int fptype, int invoice_type) {
        super(context, R.style.diatztdialogthemelog);
        setContentView(R.layout.dialog_fapiao);
        mcontext = context;
        this.fptype = fptype;
        this.invoice_type = invoice_type;
        //获取Dialog所在的窗体
        Window dialogWindow = getWindow();

        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);

        //获得窗体的属性
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        //获得手机窗口大小
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the screen size so the dialog can span the full screen width.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        //设置窗口宽度为充满全屏
        lp.width = dm.widthPixels;

        //将属性设置给窗体
        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.mystyle);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fapiao);
        initViews();
    }

    private void initViews() {
        iv_close = findViewById(R.id.iv_close);
        tv_bkjfp = findViewById(R.id.tv_bkjfp);
        tv_ptfp = findViewById(R.id.tv_ptfp);
        tv_zyfp = findViewById(R.id.tv_zyfp);
        tv_geren = findViewById(R.id.tv_geren);
        tv_danwei = findViewById(R.id.tv_danwei);
        tv_txfpxx = findViewById(R.id.tv_txfpxx);

        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_cs = findViewById(R.id.tv_cs);
        tv_xxdz = findViewById(R.id.tv_xxdz);
        btn_send = findViewById(R.id.btn_send);
        btn_cancel = findViewById(R.id.btn_cancel);
        ll_fptype = findViewById(R.id.ll_fptype);
        ll_sjrinfo = findViewById(R.id.ll_sjrinfo);
        // The restore follows the tap handlers: plain shows both ll_fptype and the edit link, VAT
        // shows only the link, and none shows neither.
        if (fptype == 0) {
            tv_bkjfp.setSelected(true);
            fptypestr = "不开具发票";
        } else if (fptype == 1) {
            tv_ptfp.setSelected(true);
            ll_fptype.setVisibility(View.VISIBLE);
            tv_txfpxx.setVisibility(View.VISIBLE);
            fptypestr = "普通发票";
        } else if (fptype == 2) {
            tv_zyfp.setSelected(true);
            tv_txfpxx.setVisibility(View.VISIBLE);
            fptypestr = "增值税发票";
        }
        // Restores the holder choice. With any code other than 1 or 2, neither option is marked.
        if (invoice_type == 1) {
            tv_geren.setSelected(true);
        } else if (invoice_type == 2) {
            tv_danwei.setSelected(true);
        }
        setListener();
    }

    /**
     * ll_sjrinfo is only assigned in initViews, so this must run after the dialog has been
     * created, for example after show().
     */
    public void showinvoice(Invoice invoice) {
        this.invoice = invoice;
        // An invoice with an empty name counts as none, so the recipient block stays hidden.
        if (invoice == null || TextUtils.isEmpty(invoice.getName())) {
            ll_sjrinfo.setVisibility(View.GONE);
        } else {
            ll_sjrinfo.setVisibility(View.VISIBLE);
            tv_name.setText(invoice.getName());
            tv_phone.setText(invoice.getTel());
            tv_cs.setText(invoice.getArea());
            tv_xxdz.setText(invoice.getAddress());
            // Once a recipient exists, the link text changes to an edit label.
            tv_txfpxx.setText("编辑");
        }

    }

    private void setListener() {
        tv_bkjfp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fptype = 0;
                tv_bkjfp.setSelected(true);
                tv_ptfp.setSelected(false);
                tv_zyfp.setSelected(false);
                // ll_fptype, the personal/company row, applies only to plain invoices, so it is
                // hidden here and for VAT.
                ll_fptype.setVisibility(View.GONE);
                tv_txfpxx.setVisibility(View.GONE);
                fptypestr = "不开具发票";
                if (onBackFpTypeListenr != null) {
                    onBackFpTypeListenr.onBackFpType(fptype, invoice_type, fptypestr);
                }
            }
        });
        tv_ptfp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fptype = 1;
                tv_bkjfp.setSelected(false);
                tv_ptfp.setSelected(true);
                tv_zyfp.setSelected(false);
                ll_fptype.setVisibility(View.VISIBLE);
                tv_txfpxx.setVisibility(View.VISIBLE);
                fptypestr = "普通发票";
                if (onBackFpTypeListenr != null) {
                    onBackFpTypeListenr.onBackFpType(fptype, invoice_type, fptypestr);
                }
            }
        });
        tv_zyfp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fptype = 2;
                tv_bkjfp.setSelected(false);
                tv_ptfp.setSelected(false);
                tv_zyfp.setSelected(true);
                ll_fptype.setVisibility(View.GONE);
                tv_txfpxx.setVisibility(View.VISIBLE);
                fptypestr = "增值税发票";
                if (onBackFpTypeListenr != null) {
                    onBackFpTypeListenr.onBackFpType(fptype, invoice_type, fptypestr);
                }
            }
        });
        //个人
        tv_geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the kind taps, this does not call the listener; the new code reaches it
                // on the next kind tap or on btn_send.
                invoice_type = 1;
                tv_geren.setSelected(true);
                tv_danwei.setSelected(false);
            }
        });
        //单位
        tv_danwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoice_type = 2;
                tv_geren.setSelected(false);
                tv_danwei.setSelected(true);
            }
        });
        //填写发票信息
        tv_txfpxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With fptype 0 this tap does nothing, which matches tv_txfpxx being hidden in
                // that state. With no invoice yet the form opens empty, to add one.
                if (fptype == 1) {
                    Intent it = new Intent(mcontext, AddptfpActivity.class);
                    it.putExtra("invoice_id", invoice == null ? null : invoice.getId());
                    // Sent as text, for example 2 becomes "2". The VAT branch below sends no
                    // holder code.
                    it.putExtra("invoice_type", invoice_type + "");
                    // The result arrives in mcontext's onActivityResult under request code 202,
                    // not in this dialog.
                    mcontext.startActivityForResult(it, 202);
                } else if (fptype == 2) {
                    Intent it = new Intent(mcontext, AddZzsfpActivity.class);
                    it.putExtra("invoice_id", invoice == null ? null : invoice.getId());
                    mcontext.startActivityForResult(it, 202);
                }
            }
        });
        //确定//保存
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the current selection once more before closing, including a holder
                // change that has not been reported yet.
                if (onBackFpTypeListenr != null) {
                    onBackFpTypeListenr.onBackFpType(fptype, invoice_type, fptypestr);
                }
                dismiss();
            }
        });

        //关闭
        btn_cancel.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both close controls only dismiss; they do not report the selection.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;


            default:
                break;

        }
    }

    /**
     * Gets the invoice kind code, the holder code and the kind label each time a kind is tapped
     * and when btn_send confirms.
     */
    public interface OnBackFpTypeListenr {
        void onBackFpType(int fptype, int invoice_type, String fptypestr);
    }

    /**
     * May stay null; every call site checks for null first.
     */
    public OnBackFpTypeListenr onBackFpTypeListenr;

    public void setOnBackFpTypeListenr(OnBackFpTypeListenr onBackFpTypeListenr) {
        this.onBackFpTypeListenr = onBackFpTypeListenr;
    }
}
