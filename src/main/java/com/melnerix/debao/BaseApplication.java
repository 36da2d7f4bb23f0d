package com.melnerix.debao;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melnerix.debao.activity.goods.GoodsDetailsActivity;
import com.melnerix.debao.activity.goods.GoodsListActivity;
import com.melnerix.debao.activity.home.CouponActivity;
import com.melnerix.debao.activity.home.FullReductionGoodsListActivity;
import com.melnerix.debao.activity.home.SecondsKillTimesListActivity;
import com.melnerix.debao.bean.User;
import com.melnerix.debao.contants.Contants;
import com.melnerix.debao.utils.UserLocalData;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseApplication extends Application {
    public static Context sContext;
    private static BaseApplication instance;

    private User user;
    private String token;
    /** The page a logged-out user asked for before being sent to login. */
    private Intent intent;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        instance = this;
        // The session survives a restart: token and user stay in the preferences.
        token = UserLocalData.getToken(this);
        user = UserLocalData.getUser(this);
        Contants.isLogin = !TextUtils.isEmpty(token) && user != null;
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder builder = request.newBuilder();
                        // Read per request: the login stores the token just before User/UserInfo.
                        String saved = UserLocalData.getToken(sContext);
                        if (!TextUtils.isEmpty(saved)) builder.header("token", saved);
                        // -Dshop.server=http://host:port sends every request there, path and query kept.
                        String shop = System.getProperty("shop.server");
                        HttpUrl server = TextUtils.isEmpty(shop) ? null : HttpUrl.parse(shop);
                        if (server != null) {
                            builder.url(request.url().newBuilder()
                                    .scheme(server.scheme()).host(server.host()).port(server.port()).build());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build());
    }

    public User getLoginUser() {
        return user;
    }

    public void putUser(User user, String token) {
        this.user = user;
        this.token = token;
        // Signed in: the page asked for before the login opens now.
        if (user != null && intent != null) {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            intent = null;
        }
    }

    public void putIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Opens the screen a banner URL names in its query (scheme, host and path are ignored):
     * ?goodsId=ID goods details; ?category_id=ID&title=T goods list of a category; ?keyword=K goods
     * search; ?page=seckill | fullreduction | coupon the promotion screens. Anything else is ignored.
     */
    public void jumpUrlToActivity(String url) {
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) return;
        String goodsId = uri.getQueryParameter("goodsId");
        String categoryId = uri.getQueryParameter("category_id");
        String keyword = uri.getQueryParameter("keyword");
        String page = uri.getQueryParameter("page");
        Intent target = null;
        if (!TextUtils.isEmpty(goodsId)) {
            target = new Intent(this, GoodsDetailsActivity.class).putExtra("goodsId", goodsId);
        } else if (!TextUtils.isEmpty(categoryId) || !TextUtils.isEmpty(keyword)) {
            target = new Intent(this, GoodsListActivity.class).putExtra("category_id", categoryId)
                    .putExtra("keyword", keyword).putExtra("title", uri.getQueryParameter("title"));
        } else if ("seckill".equals(page)) {
            target = new Intent(this, SecondsKillTimesListActivity.class);
        } else if ("fullreduction".equals(page)) {
            target = new Intent(this, FullReductionGoodsListActivity.class);
        } else if ("coupon".equals(page)) {
            target = new Intent(this, CouponActivity.class);
        }
        if (target != null) startActivity(target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
