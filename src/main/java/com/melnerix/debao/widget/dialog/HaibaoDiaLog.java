/*
 * Builds a share-poster dialog for the logged-in user and lets the user save it as a picture. The
 * Activity constructor sizes the window to the full screen width. onCreate inflates the layout,
 * and initViews fills it from the login user: the share image becomes the root background, with
 * the avatar, the QR image and the nickname on top. Tapping the save text first checks the storage
 * permission. It then renders the root layout to a bitmap with viewConversionBitmap and passes it
 * to saveImageToGallery, which writes a JPEG, asks the media scanner to index it and closes the
 * dialog.
 */
package com.melnerix.debao.widget.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.widget.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HaibaoDiaLog extends Dialog {
    /**
     * Host activity used for the permission check, the scanner broadcast and the toast; only the
     * Activity constructor sets it.
     */
    Activity activity;
    CircleImageView img_head;
    ImageView img;
    TextView tv_name;
    TextView tv_baocun;
    public HaibaoDiaLog(Context context) {
        super(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_haibao);
        initViews();
    }
    public HaibaoDiaLog(Activity activity) {
        super(activity, R.style.diatztdialogthemelog);
        this.activity = activity;
        // This must run before any content is set; content is only set later, in onCreate, so this
        // order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉系统默认的标题栏
        DisplayMetrics dm = new DisplayMetrics();// 获取手机屏幕宽高
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = dm.widthPixels;// 设置dialog的宽为屏幕的宽
        getWindow().setAttributes(lp);
        setCancelable(true);// 设置Dialog可取消
        setCanceledOnTouchOutside(true);// 设置点击屏幕外Dialog消失
    }
    private void initViews() {
        // Final so that the Glide callback and the click listener can capture it; it is both the
        // poster background and the view that is rendered into the saved image.
        final LinearLayout viewroot = findViewById(R.id.ll_root);
        img_head  = findViewById(R.id.img_head);
        img  = findViewById(R.id.img);
        tv_name  = findViewById(R.id.tv_name);
        tv_baocun  = findViewById(R.id.tv_baocun);
        // Loaded as a raw Bitmap rather than into an ImageView, because it is set as the root's
        // background once it is ready; the load is tied to the application context, not to this
        // dialog.
        Glide.with(BaseApplication.sContext)
                .asBitmap()
                .load(BaseApplication.getInstance().getLoginUser().getShare_url())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 用海报图作为根布局背景
                        viewroot.setBackground(new BitmapDrawable(resource));
                    }
                });
        GlideUtils.load(BaseApplication.sContext, BaseApplication.getInstance().getLoginUser().getAvatar(), img_head);
        GlideUtils.load(BaseApplication.sContext, BaseApplication.getInstance().getLoginUser().getQr(), img);
        tv_name.setText(BaseApplication.getInstance().getLoginUser().getNick_name());
        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without write access, the permission is requested with code 100 and nothing is
                // saved; the result goes to the activity, so the user has to tap save again after
                // granting.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
                    return;
                }
                saveImageToGallery(viewConversionBitmap(viewroot));
            }
        });
    }
    /**
     * 把view转化为bitmap
     */
    public Bitmap viewConversionBitmap(View v) {

        // The size comes from the view's current layout, so the view must already be measured; a
        // width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, v.getWidth(), v.getHeight());
        v.draw(c);
        return bitmap;
    }

    /**
     * 将图片保存到相册
     *
     * @param bitmap
     */
    @SuppressLint("SimpleDateFormat")
    public int saveImageToGallery(Bitmap bitmap) {
        FileOutputStream fos = null;//Android系统保存文件是以流来的形式
        // Files go straight into the root of shared external storage; mkdirs only matters if that
        // root is absent.
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File appDir = new File(sdPath, "");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        //以日期的格式进行命名
        long currentTime = System.currentTimeMillis();
        // Names have one-second resolution. Two saves in the same second open the same file, and
        // the later one replaces the earlier. No colons: shared storage refuses them in names.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

        // Gives fourteen digits plus ".jpg", so there is one name per second.
        String imageName = df.format(new Date(currentTime)) + ".jpg";
        File file = new File(appDir, imageName);
        try {
            fos = new FileOutputStream(file);
            //使用压缩的形式保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            //下面发送广播通知系统去扫描我们制定目录下的文件，这样系统就会自动将图片保存到手机的媒体目录下了
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            Toast.makeText(activity, "成功保存至相册", Toast.LENGTH_SHORT).show();
            dismiss();
            // 2 means the file was saved; -1 below means opening or writing the stream failed, and
            // on that path the dialog stays open.
            return 2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths, so the stream is closed after a success as well as after an
            // error.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }


}
