/*
 * Success dialog that shows the dialog_yuyuesuccess layout when it is created. The Activity
 * constructor sets the theme and stretches the window to screen width, while the Context
 * constructor leaves the window as the platform sets it.
 */
package com.melnerix.debao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.CircleImageView;

public class YuyueSuccessDialog extends Dialog {
    CircleImageView img_head;
    TextView tv_name;
    TextView tv_baocun;
    ImageView img;
    Activity activity;
    /**
     * Uses the platform's default dialog theme; no title removal, sizing or cancel settings are
     * applied.
     */
    public YuyueSuccessDialog(Context context) {
        super(context);
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yuyuesuccess);
        initViews();
    }
    public YuyueSuccessDialog(Activity activity) {
        super(activity, R.style.diatztdialogthemelog);
        this.activity=activity;
        // The no-title feature is requested here, before onCreate sets the content view, because
        // window features must be requested before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window width is set to the full screen width in pixels, taken from the activity's
        // display metrics.
        p.width = dm.widthPixels;
        getWindow().setAttributes(p);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {



    }
}
