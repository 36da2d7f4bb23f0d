/*
 * Shows a prompt with an optional title, scrollable HTML content and one or two buttons,
 * configured through setters before show. The setters only store values. show first calls
 * super.show, which runs onCreate on the first show to inflate the layout and find the views.
 * initView then applies the stored title, content, gravity, colour, size and button texts, after
 * stringFilter has normalised full-width punctuation in the title and content. A button tap
 * dismisses the dialog and, if a listener is set, reports true for the define button and false for
 * the cancel button.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnerix.debao.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单选提示
 * -自适应 文字换行 超出部分滚动
 * -文字可设置居中
 * -btn双按钮,单按钮
 */
public class DialogPromptNew extends Dialog implements View.OnClickListener {
    private Context context;
    private boolean isGravity=false;//是否居中
    private boolean isBlackbody=false;//是否黑色
    /**
     * This is the content text size, applied through TextView.setTextSize and therefore in scaled
     * pixels; it is 16 unless setTextSize is called.
     */
    private int textSize=16;
    private String title;
    private String content;
    private TextView title_tv;
    private TextView content_tv;
    private TextView define;
    private TextView cancel;
    private View titleline;
    private View line;
    private String defineBtnText;
    private String cancelBtnText;

    /**
     * Keeps the default theme and window size.
     */
    public DialogPromptNew(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    public DialogPromptNew(Activity context) {
        super(context, R.style.diatztdialogthemelog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //dialog背景全屏
        DisplayMetrics d = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = d.widthPixels;//设置dialog的宽度为当前手机屏幕的宽度
        getWindow().setAttributes(params);
        // The back key and an outside tap both close the dialog without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_promptnew);
        title_tv = this.findViewById(R.id.tv_title);
        content_tv = this.findViewById(R.id.content);
        // Lets content taller than the view be scrolled within it.
        content_tv.setMovementMethod(new ScrollingMovementMethod());
        define = this.findViewById(R.id.left_btn);
        cancel = this.findViewById(R.id.right_btn);
        // titleline and line are looked up by the same id, so both refer to one view; the title
        // step and then the button step set its visibility in turn.
        titleline = this.findViewById(R.id.line);
        line=this.findViewById(R.id.line);

    }

    
    /**
     * A String argument resolves to this overload rather than Dialog.setTitle(CharSequence), so
     * the text is only stored for initView and never becomes a window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setContent(String content) {
        this.content = content;
    }

    /**设置确定按钮文案*/
    public void setDefineBtnText(String text) {
        this.defineBtnText = text;
    }
    /**设置取消按钮文案*/
    public void setCancelBtnText(String text) {
        this.cancelBtnText = text;
    }
    /**设置文字 居中*/
    public void setContentGravity(Boolean isGravity) {
        this.isGravity = isGravity;
    }
    /**设置文字 黑色*/
    public void setBlackbody(Boolean isBlackbody) {
        this.isBlackbody = isBlackbody;
    }    
    /**设置文字 大小 */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void show() {
        // Views exist only after super.show has run onCreate, so initView must follow it; the
        // stored settings are applied again on every show.
        super.show();
        initView();
    }
    

    private void initView() {
        // With no title, both the title view and its divider are hidden.
        if(title!=null&&!title.equals("")){
            title_tv.setText(stringFilter(title));
        }else{
            title_tv.setVisibility(View.GONE);
            titleline.setVisibility(View.GONE);
        }
        // Empty content leaves the view's current text in place. Otherwise the filtered text is
        // parsed as HTML, so tags such as <br> or <font> take effect.
        if(content!=null&&!content.equals("")){
            content_tv.setText(Html.fromHtml(stringFilter(content)));
        }
        if (isGravity) {
            content_tv.setGravity(Gravity.CENTER);
        }
        if (isBlackbody) {
            // This is opaque dark grey in ARGB.
            content_tv.setTextColor(0xFF333333);
        }
        content_tv.setTextSize(textSize);
        //btn
        if(defineBtnText!=null&&!defineBtnText.equals("")&&cancelBtnText!=null&&!cancelBtnText.equals("")){
            //双按钮
            define.setText(defineBtnText);
            cancel.setText(cancelBtnText);
            define.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);  
        }else if(defineBtnText!=null&&!defineBtnText.equals("")){
            //单按钮
            line.setVisibility(View.GONE);
            // This branch runs when only the define text is non-empty. With no define text,
            // neither branch runs, and both buttons keep their layout text and visibility whatever
            // the cancel text is.
            cancel.setVisibility(View.GONE);
            define.setVisibility(View.VISIBLE);
            define.setText(defineBtnText);
        }
        setListener();
    }
    
	/**
	 * Replaces the full-width 【 】 ！ ： with their ASCII forms, deletes every 『 and 』, and trims the
	 * result. For example, "【提示】：『好』！ " becomes "[提示]:好!". replaceAll treats its first argument as
	 * a regular expression, but none of these characters is special there.
	 */
	private String stringFilter(String str){
		str = str.replaceAll("【","[").replaceAll("】","]").replaceAll("！","!").replaceAll("：",":");
		String regEx="[『』]"; 
		Pattern p = Pattern.compile(regEx); 
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

    private void setListener() {
        define.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // dismiss runs before the listener check, so the dialog closes even with no listener;
            // the define button reports true here and the cancel button reports false below.
            case R.id.left_btn:
                dismiss();
                if (onClickBackListenr == null) {
                    return;
                }
                onClickBackListenr.onClickBack(true);
              
                break;
            case R.id.right_btn:
                dismiss();
                if (onClickBackListenr == null) {
                    return;
                }
                onClickBackListenr.onClickBack(false);

                break;
        }
    }

    public OnClickBackListenr onClickBackListenr;

    public void setOnClickBackListenr(OnClickBackListenr onClickBackListenr) {
        this.onClickBackListenr = onClickBackListenr;
    }

    public interface OnClickBackListenr {
        void onClickBack(boolean isFlag);
    }

}
