/*
 * A dialog that lays out a goods poster, with the logged-in user's avatar and nickname and the
 * goods image, QR code, title and price, and saves it as a JPEG on external storage. Tapping the
 * save button checks write-storage permission, draws the ll_root layout into a bitmap with
 * viewConversionBitmap, and writes it with saveImageToGallery. When type is "2" it also shares
 * that file to a WeChat chat. The type string also sets the button text and decides whether a
 * saved toast appears.
 */
package com.melnerix.debao.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.bean.ShareBean;
import com.melnerix.debao.utils.AppExistUtils;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.widget.CircleImageView;
import com.melnerix.debao.wxapi.WechatShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GoodHaibaoDiaLog extends Dialog {

    GoodsBean goodsBean;
    CircleImageView img_head;
    ImageView img, ewm_img, iv_close;
    TextView tv_name, tv_title, tv_pic, tv_baocun;
    Activity activity;
    private WechatShareManager mShareManager;
    /**
     * "1" saves and shows a toast; "2" saves and then shares to a WeChat chat.
     */
    String type = "1";

    public GoodHaibaoDiaLog(Activity context, GoodsBean goodsBean, String type) {
        super(context, R.style.diatztdialogthemelog);
        activity = context;
        this.goodsBean = goodsBean;
        this.type = type;
        // This must come before any content is set, which the Android window requires;
        // setContentView runs later, in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);                  // 获取分辨率
        Window dialogWindow = this.getWindow();                        // 获取Window 并通过属性LayoutParams设置参数
        WindowManager.LayoutParams p = dialogWindow.getAttributes();    // 获取

        // Only the width is forced to full screen; the height and gravity stay as the theme sets
        // them.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mShareManager = WechatShareManager.getInstance(activity);
    }

    public GoodHaibaoDiaLog(Context context) {
        super(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goodhaibao);
        initViews();
    }

    private void initViews() {

        final LinearLayout viewroot = findViewById(R.id.ll_root);
        img_head = findViewById(R.id.img_head);
        iv_close = findViewById(R.id.iv_close);
        img = findViewById(R.id.img);
        ewm_img = findViewById(R.id.ewm_img);

        tv_name = findViewById(R.id.tv_name);
        tv_title = findViewById(R.id.tv_title);
        tv_pic = findViewById(R.id.tv_pic);

        // The avatar, nickname and goods fields are all read here, so the login user and goodsBean
        // must be set before the dialog is created.
        GlideUtils.load(BaseApplication.sContext, BaseApplication.getInstance().getLoginUser().getAvatar(), img_head);
        GlideUtils.load(BaseApplication.sContext, goodsBean.getQr_img(), img);
        GlideUtils.load(BaseApplication.sContext, goodsBean.getQr(), ewm_img);

        tv_name.setText(BaseApplication.getInstance().getLoginUser().getNick_name() + "分享了一个商品给你");
        tv_title.setText(goodsBean.getTitle());
        tv_pic.setText("￥" + goodsBean.getSell_price());


        tv_baocun = findViewById(R.id.tv_baocun);

        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission it only asks for it with request code 100, and the result
                // goes to the Activity. The user has to tap again once it is granted.
                int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                    return;
                } else {
                    // Saving comes first so that sharing can point at the written file. On a
                    // failed write the path is "", and that empty path is what gets shared.
                    String filepath = saveImageToGallery(viewConversionBitmap(viewroot));
                    if ("2".equals(type)) {
                        // Sharing needs the WeChat app; if it is missing the file is still saved
                        // and only a toast is shown.
                        if (AppExistUtils.isWeixinAvilible(getContext())) {
                            ShareBean mshareBean = new ShareBean();
                            mshareBean.setPicturePath(filepath);
                            mshareBean.setShareWay(2);
                            mShareManager.shareByWebchat(mshareBean, SendMessageToWX.Req.WXSceneSession);
                        } else {
                            Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
                        }
                    }
                }


            }
        });
        // Relabels the same button for the share mode; the click handler branches on the same type
        // value.
        if ("2".equals(type)) {
            tv_baocun.setText("分享给微信好友");
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * View转为bitmap
     */
    public Bitmap viewConversionBitmap(View v) {
        // The view must already be laid out, because a width or height of 0 makes
        // Bitmap.createBitmap throw.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // A new ARGB bitmap is transparent, so it is filled white first. The view is then laid out
        // again at the origin and drawn on top.
        c.drawColor(Color.WHITE);
        /**如果不设置canvas画布为白色，则生成透明*/

        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    //保存文件参数为bitmap编码
    public String saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Files go straight into the root of external storage, with no subfolder.
        File appDir = new File(path, "");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        long time = System.currentTimeMillis();
        // The name is the current time with second precision plus .jpg, which gives a 14-digit
        // stem.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time));
        fileName = fileName + ".jpg";
        File file = new File(appDir, fileName);
        String filepath = "";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // This asks the media scanner to index the new file so that it shows up in the
            // gallery.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            filepath = file.getPath();
            // Only save mode shows a toast; share mode goes on to WeChat instead.
            if ("1".equals(type)) {
                Toast.makeText(activity, "成功保存至相册", Toast.LENGTH_SHORT).show();
            }
            // The dialog closes only after a successful write; when an exception occurs it stays
            // open.
            dismiss();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This is the absolute file path, or "" if opening or writing the file failed.
        return filepath;
    }
}
