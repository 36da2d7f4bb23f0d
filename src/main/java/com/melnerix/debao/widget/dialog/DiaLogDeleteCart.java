/*
 * Shows a dialog with an optional title, a message and two buttons, and tells a listener which
 * button was pressed. The five-argument Activity constructor stores the texts, stretches the
 * window to the screen width and blocks cancelling. On the first show, onCreate inflates
 * dialog_deletecart, and initView copies the stored texts into the views before wiring both
 * buttons to onClick. onClick passes false for the left button and true for the right one, then
 * dismisses the dialog.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnerix.debao.R;

public class DiaLogDeleteCart extends Dialog implements  View.OnClickListener{

    private TextView tv_title;
    private TextView content;
    private TextView left_btn;
    private TextView right_btn;
    private String msg;
    private String title;
    private String leftTitle;
    private String rightTitle;


    public OnClickBackListenr onClickBackListenr;
    
	
	/**
	 * Sets none of the texts, so the title and buttons keep their layout text and the message is
	 * empty.
	 */
	public DiaLogDeleteCart(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_deletecart);
        
		initView();
    }

    @SuppressWarnings("deprecation")
	public DiaLogDeleteCart(Activity context,String title,String msg,String leftTitle,String rightTitle) {
        super(context, R.style.diatztdialogthemelog);
        this.title=title;
		this.msg=msg;
		this.leftTitle=leftTitle;
		this.rightTitle=rightTitle;
        // This is requested here because the window feature must be set before onCreate sets the
        // content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //dialog背景全屏
		DisplayMetrics d = new DisplayMetrics();
        // The display width is in pixels, so a 720-pixel screen makes the dialog 720 pixels wide.
        context.getWindowManager().getDefaultDisplay().getMetrics(d); 
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = d.widthPixels;//设置dialog的宽度为当前手机屏幕的宽度
        getWindow().setAttributes(params); 
		// Neither the back key nor an outside tap closes the dialog; closing goes through the
		// buttons.
		setCancelable(false);
        setCanceledOnTouchOutside(false);
        
    }

    @SuppressWarnings("deprecation")
	public DiaLogDeleteCart(Activity context,String msg) {
        super(context, R.style.diatztdialogthemelog);
        this.msg=msg;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		//dialog背景全屏
        DisplayMetrics d = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(d); 
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = d.widthPixels;//设置dialog的宽度为当前手机屏幕的宽度
        getWindow().setAttributes(params); 
		setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    
    private void initView() {
    	
    	tv_title=this.findViewById(R.id.tv_title);
		content=this.findViewById(R.id.content);
		left_btn=this.findViewById(R.id.left_btn);
		right_btn=this.findViewById(R.id.right_btn);
		// A null or empty title leaves the layout's title text in place.
		if(!TextUtils.isEmpty(title)){
			tv_title.setText(title);
		}
		// Both button titles must be non-empty before either one is replaced.
		if(!TextUtils.isEmpty(leftTitle) && !TextUtils.isEmpty(rightTitle)){
			left_btn.setText(leftTitle);
			right_btn.setText(rightTitle);
		}
		initData();	
		setListener();
	}
	
	private void initData() {
		content.setText(msg);
	}
 
    
	private void setListener() {
		left_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:
				// If no listener is set, the click is ignored and the dialog is not dismissed.
				if(onClickBackListenr == null){
					return;
				}
				onClickBackListenr.onClickBack(false);
				dismiss();
				break;
			case R.id.right_btn:
				if(onClickBackListenr == null){
					return;
				}
				onClickBackListenr.onClickBack(true);
				dismiss();
			
				break;
		}
	}




	public void setOnClickBackListenr(OnClickBackListenr onClickBackListenr){
        this.onClickBackListenr = onClickBackListenr;
    }

    public interface OnClickBackListenr {
        void onClickBack(boolean isFlag);
    }
   

}
