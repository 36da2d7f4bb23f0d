package com.melnerix.debao.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.melnerix.debao.bean.ShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends pictures to WeChat through the WeChat SDK.
 */
public class WechatShareManager {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    /** Width of the preview WeChat shows before the picture is opened, in pixels. */
    private static final int THUMB_SIZE = 150;

    private static WechatShareManager sInstance;

    private final Context mContext;
    private final IWXAPI mApi;

    private WechatShareManager(Context context) {
        mContext = context.getApplicationContext();
        mApi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        mApi.registerApp(APP_ID);
    }

    public static synchronized WechatShareManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WechatShareManager(context);
        }
        return sInstance;
    }

    /**
     * Shares the picture file named by shareBean to scene (0: a friend chat). Without WeChat it
     * tells the user so; a path that holds no picture (an empty one when saving failed) sends
     * nothing.
     */
    public void shareByWebchat(ShareBean shareBean, int scene) {
        if (!mApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(shareBean.getPicturePath());
        if (bitmap == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        int thumbHeight = Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth());
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, thumbHeight, true);
        message.setThumbImage(thumb);
        thumb.recycle();
        bitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        mApi.sendReq(req);
    }
}
