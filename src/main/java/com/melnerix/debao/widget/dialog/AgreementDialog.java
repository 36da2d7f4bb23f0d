/*
 * Shows a centred consent dialog whose message contains two clickable green links without
 * underlines. Each link opens ProtocolActivity with a different "type_id" extra: "3" for the
 * service agreement and "4" for the privacy policy. onCreate inflates the layout, makes the window
 * full width and as tall as its content, sends both button clicks to this class's onClick, and
 * then calls linkText to build the message. Either button first tells the optional
 * OnItemClickListener which choice was made (cancel or insure) and then dismisses the dialog.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.activity.mine.ProtocolActivity;

public class AgreementDialog extends Dialog implements android.view.View.OnClickListener {
    TextView tv_cancel;
    TextView tv_insure;
    TextView tvMessage;
    View.OnClickListener cancelListener;
    View.OnClickListener confirmListener;
    /**
     * Used by the span click handlers to start ProtocolActivity.
     */
    Context mContext;
    /**
     * Optional; while it is null the buttons only dismiss the dialog.
     */
    private OnItemClickListener onItemClickListener;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_agreement_pop_windows);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        // Width matches the parent and height wraps the content, so the dialog spans the screen
        // horizontally and stays only as tall as the message and buttons.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        tvMessage = findViewById(R.id.tvMessage);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_insure = findViewById(R.id.tv_insure);
        tv_cancel.setOnClickListener(this);
        tv_insure.setOnClickListener(this);

        // Runs after findViewById because linkText writes into tvMessage.
        linkText();
    }

    private void linkText() {
        String message = "欢迎来到示例APP！在您使用“示例”所有功能之前，请务必仔细阅读";
        // The plain lead-in text is set first; the linked titles and the remaining text are
        // appended after it in reading order.
        tvMessage.setText(message);
        SpannableString agreementString = new SpannableString("《示例平台用户服务协议》");
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mContext.startActivity(new Intent(mContext, ProtocolActivity.class).putExtra("type_id", "3"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The default link look is replaced: the underline is removed and the fixed green
                // colour below is used instead.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#3eb586"));
            }
        };
        // The span runs from 0 to the string's length, so a tap on any character of the title
        // opens the page; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        agreementString.setSpan(agreementSpan, 0, agreementString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.append(agreementString);
        tvMessage.append("和");
        SpannableString privacyString = new SpannableString("《隐私政策》");
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mContext.startActivity(new Intent(mContext, ProtocolActivity.class).putExtra("type_id", "4"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#3eb586"));
            }
        };
        privacyString.setSpan(privacySpan, 0, privacyString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.append(privacyString);
        tvMessage.append("，确保您充分理解本协议中各条款。我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。\n" + "如您同意此政策，请点击“同意”并开始使用我们的产品和功能，我们尽全力保护您的个人信息安全。");
        // Without this movement method the TextView does not route taps to the ClickableSpans, and
        // both links would be inert.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //自定义接口  供外部调用设置点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Callbacks for the two buttons; each one runs just before the dialog dismisses itself.
     */
    public interface OnItemClickListener {
        void cancel();

        void insure();
    }

    @Override
    public void onClick(View v) {
        // Only tv_cancel and tv_insure register this listener, so no other ids reach this switch.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (onItemClickListener != null) {
                    onItemClickListener.cancel();
                }
                this.dismiss();
                break;

            case R.id.tv_insure:
                if (onItemClickListener != null) {
                    onItemClickListener.insure();
                }
                this.dismiss();
                break;
        }
    }
}
