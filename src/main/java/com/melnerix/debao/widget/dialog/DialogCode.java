/*
 * Shows an image verification-code prompt with an input field, a code image, a refresh link, a
 * send button and a close icon. A tap on the refresh link calls onClickrefCode so the caller can
 * fetch a new image, which the caller then passes to refCode as Base64 text for display. Send
 * trims the input and, if it is non-empty, hands it to onClickBackCode without closing the dialog.
 * The close icon cancels the dialog, and show clears the input each time the dialog appears.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.utils.ToastUtils;

/**
 * 验证码
 */
public class DialogCode extends Dialog {
    /**
     * Only the Activity constructor sets this; it is the context used for the empty-input toast.
     */
    private Context context;

    public DialogCode(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_code);

        initViews();

    }

    @SuppressWarnings("deprecation")
    public DialogCode(Activity context) {
        super(context, R.style.diatztdialogthemelog);
        setContentView(R.layout.dialog_code);
        this.context = context;

        //dialog背景全屏
        DisplayMetrics d = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = d.widthPixels;//设置dialog的宽度为当前手机屏幕的宽度

        getWindow().setAttributes(params);
        // The back key can close the dialog, but a tap outside cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

    }

    ImageView iv_close;
    EditText et_code;
    ImageView iv_code;
    TextView tv_huan;
    Button btn_send;

    private void initViews() {
        iv_close = findViewById(R.id.iv_close);
        et_code = findViewById(R.id.et_code);
        iv_code = findViewById(R.id.iv_code);
        tv_huan = findViewById(R.id.tv_huan);
        btn_send = findViewById(R.id.btn_send);
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be switched back on afterwards.
        tv_huan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_huan.getPaint().setAntiAlias(true);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        tv_huan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickBackListenr != null) {
                    onClickBackListenr.onClickrefCode();
                }
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    // Input that is empty or only whitespace is refused here, and the listener is
                    // not called.
                    ToastUtils.showSafeToast(context, "请输入图形验证码");
                    return;
                }
                if (onClickBackListenr != null) {
                    onClickBackListenr.onClickBackCode(code);
                }
            }
        });
    }

    @Override
    public void show() {
        // super.show triggers onCreate on the first show, so et_code is bound only after this
        // call.
        super.show();
        if (et_code != null) {
            et_code.setText("");
        }
    }

    /**
     * Decodes the Base64 text to bytes, then to a bitmap for the code image. Bytes that are not an
     * image yield a null bitmap, which clears the image. Any exception is swallowed and the image
     * is left unchanged, for example with malformed Base64, or when iv_code is still null before
     * the first show.
     */
    public void refCode(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            iv_code.setImageBitmap(bitmap);
        } catch (Exception e) {

        }
    }


    public OnClickBackListenr onClickBackListenr;

    public void setOnClickBackListenr(OnClickBackListenr onClickBackListenr) {
        this.onClickBackListenr = onClickBackListenr;
    }

    public interface OnClickBackListenr {
        void onClickrefCode();

        void onClickBackCode(String code);
    }

}
