/*
 * Shows the detail page for one flash-sale item and drives its buy, share, support-call and cart
 * actions. initViews reads the item id from the launching intent and initData starts the detail
 * request. Its response fills goodsBean and the images list, then setGoodsData paints the prices,
 * countdown, HTML description, banner and first comment. The buy button chains three steps: a
 * login check, then a default-address lookup, then a cart request whose cart id opens checkout.
 * The activity joins the ActivityCollector cart group in initViews and leaves it in onDestroy.
 */
package com.melnerix.debao.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.activity.login.LoginActivity;
import com.melnerix.debao.activity.mine.AddressListActivity;
import com.melnerix.debao.activity.order.MsJieSuanActivity;
import com.melnerix.debao.adapter.GoodsDetailImgAdapter;
import com.melnerix.debao.bean.BannerBean;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.contants.Contants;
import com.melnerix.debao.model.event.MessageEvent;
import com.melnerix.debao.utils.AppTools;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.utils.PreferencesUtils;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.CircleImageView;
import com.melnerix.debao.widget.CountDownTextView1;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.StarBarView;
import com.melnerix.debao.widget.TitleManager;
import com.melnerix.debao.widget.dialog.BuyDiaLog;
import com.melnerix.debao.widget.dialog.GoodHaibaoDiaLog;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.codeboy.android.aligntextview.CBAlignTextView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GoodsDetailsMSActivity extends BaseWhiteActivity implements View.OnClickListener {

    @BindView(R.id.tv_pic)
    TextView tv_pic;//现价
    @BindView(R.id.tv_oldpic)
    TextView tv_oldpic;//原价
    @BindView(R.id.tv_goodsTitle)
    CBAlignTextView tv_goodsTitle;//商品名字
    @BindView(R.id.tv_isMy)
    TextView tv_isMy;
    @BindView(R.id.tv_commentcount)
    TextView tv_commentcount;//总评论数
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.tv_comment)
    TextView tv_comment;//评论内容
    @BindView(R.id.tv_comment_head)
    CircleImageView tv_comment_head;//评论内容头像
    @BindView(R.id.tv_commentName)
    TextView tv_commentName;//评价用户昵称
    @BindView(R.id.ratingStar)
    StarBarView ratingStar;//评分
    @BindView(R.id.banner)
    Banner mBanner;//轮播
    @BindView(R.id.tv_mstime)
    CountDownTextView1 tv_mstime;//秒杀剩余时间

    @BindView(R.id.webView)
    WebView mWebView;//webview 内容图文详情

    @BindView(R.id.tv_cartNum)
    TextView tv_cartNum;//购物车个数
    @BindView(R.id.iv_share)
    ImageView iv_share;//分享
    @BindView(R.id.btn_buy)
    TextView btn_buy;//秒杀购买
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;

    /**
     * Built anew on each setGoodsData call that has at least one comment. It holds that comment's
     * image URLs.
     */
    GoodsDetailImgAdapter goodsDetailImgAdapter;//图片适配器

    /**
     * Only read in setGoodsData, where an already showing dialog is refreshed with the reloaded
     * bean.
     */
    BuyDiaLog buyDiaLog;

    /**
     * Shared by the detail parse, which builds both the GoodsBean and the banner list.
     */
    private Gson gson = new Gson();

    /**
     * Cleared and refilled on every detail response, so a reload replaces the banner images rather
     * than appending to them.
     */
    private List<String> images = new ArrayList<>();//轮换图
    private List<String> titles = new ArrayList<>();
    /**
     * Stays null until the first detail response parses. The comment and share handlers check for
     * null so that early taps do nothing.
     */
    private GoodsBean goodsBean;
    private String goodsId;//商品ID
    /**
     * Set only by reqConfig. The support-call click reads a local copy from preferences instead.
     */
    private String tel;
    private String specId;
    private String quantity;
    /**
     * Starts true; nothing in this class changes or reads it.
     */
    boolean isbuy = true;


    @Override
    protected void initViews() {
        new TitleManager(this, "商品详情");
        ActivityCollector.addCartActivity(this);
        // Precondition: the launching intent must carry extras with "goodsId". Otherwise
        // getExtras() is null and this line throws.
        goodsId = getIntent().getExtras().getString("goodsId");

        // setListener and the banner loader are set before initData runs, so the banner can render
        // once images arrive.
        setListener();
        mBanner.setImageLoader(new GlideImageLoader());

    }

    @Override
    protected void initData() {
        getGoodsDetails();
        // The cart badge is written only for a logged-in user with a positive cached count.
        // Otherwise the layout's default text stays.
        if (Contants.isLogin) {
            if (Contants.cartNum > 0)
                tv_cartNum.setText("" + Contants.cartNum);
        }
    }

    /**
     * Guest users tapping buy are sent to login. The purchase itself continues asynchronously in
     * reqAddressDefault, then getAddGoodsCart.
     */
    @OnClick({ R.id.btn_buy, R.id.iv_shopCart, R.id.tv_kefu,R.id.tv_tuik, R.id.rl_comment,R.id.iv_share})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy://秒杀买
                if (Contants.isLogin) {
                    reqAddressDefault();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_shopCart: // 回购物车
                // A sticky post stays on the EventBus, so a subscriber that registers later, after
                // this screen closes, still receives MessageEvent(2).
                EventBus.getDefault().postSticky(new MessageEvent(2));
                ActivityCollector.finishCartAll();
                break;
            case R.id.tv_kefu:
                // The support number is read from preferences first. Only when nothing is stored
                // is it fetched through reqConfig, which also stores it for next time.
                String tel = PreferencesUtils.getString(this, "tel", "");
                if (TextUtils.isEmpty(tel)) {
                    reqConfig();
                } else {
                    AppTools.callPhone(this, tel);
                }
                break;
            case R.id.tv_tuik:
                // The two share entry points differ only in the type string passed to
                // GoodHaibaoDiaLog: "1" here and "2" for iv_share.
                showShareDialog("1");
                break;
            case R.id.iv_share:
                showShareDialog("2");
                break;
            case R.id.rl_comment:
                // Guards against a tap before the detail response has set goodsBean.
                if (goodsBean == null) return;
                startActivity(new Intent(this, CommentListActivity.class).putExtra("goods_id",goodsBean.getGoods_id()));
            default:
                break;
        }
    }
    /**
     * Logged-in users get the poster dialog, once details have loaded. Guests are sent to login
     * with a toast instead.
     */
    private void showShareDialog(String type){
        if(Contants.isLogin){
            if (goodsBean == null) return;
            new GoodHaibaoDiaLog(this, goodsBean,type).show();
        }else{
            startActivity(new Intent(this,LoginActivity.class));
            ToastUtils.showSafeToast("登录后即可推广哦");
        }
    }

    /**
     * Closes the screen when the view with id toolbar reports a click to this listener. Every
     * other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                finish();
                break;
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_goods_detailms;
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetails() {
        // The request carries a single "id" parameter, the item id taken from the intent.
        Map<String, String> map = new HashMap<>();
        map.put("id", goodsId);
        OkHttpUtils.get().url("https://api.shop.example/Api/SecondsKillDetail")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String result, int id) {
                        try {
                            JSONObject resData = new JSONObject(result);
                            // The "data" field is parsed twice: as a JSONObject to reach the raw
                            // "imgUrls" string, and through Gson into GoodsBean.
                            JSONObject data = new JSONObject(resData.getString("data"));
                            goodsBean = gson.fromJson(resData.getString("data"), GoodsBean.class);
                            Type type = new TypeToken<Collection<BannerBean>>() {
                            }.getType();
                            // "imgUrls" must be a JSON array of BannerBean objects. Only each
                            // element's img value is kept for the banner.
                            Collection<BannerBean> bannerList = gson.fromJson(data.getString("imgUrls"), type);
                            Iterator<BannerBean> iterator = bannerList.iterator();
                            images.clear();
                            while (iterator.hasNext()) {
                                BannerBean banner = iterator.next();
                                images.add(banner.getImg());
                            }
                            // This runs inside the try, so any failure while painting is caught
                            // here too, such as a missing key or a non-numeric time. The views
                            // filled before the failure keep their new values.
                            setGoodsData();

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * 秒杀购买
     */
    private void getAddGoodsCart() {
        Map<String, String> map = new HashMap<>();
        // The sale is identified by the same goodsId used for the detail request, sent as
        // "seconds_kill_id".
        map.put("seconds_kill_id", goodsId);
        OkHttpUtils.post().url("https://api.shop.example/Api/SecondsKillAddCart").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showSafeToast(GoodsDetailsMSActivity.this, e.getMessage() + "");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            // Only the string status "200" proceeds to checkout. Any other status
                            // leaves the user on this page with no message.
                            if(status.equals("200")){
                                JSONObject data = new JSONObject(json.getString("data"));
                                // The server-created cart_id is the only value handed to
                                // MsJieSuanActivity, under the key "cartid".
                                String cart_id =data.getString("cart_id");
                                startActivity(new Intent(GoodsDetailsMSActivity.this,MsJieSuanActivity.class)
                                        .putExtra("cartid",cart_id));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * 查询默认地址
     */
    private void reqAddressDefault() {
        OkHttpUtils
                .get()
                .url("https://api.shop.example/User/AddressDefault")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing default address is detected when "data" is the literal
                            // string "null" or is empty. The user is then sent to the address list
                            // instead of buying. Any other value starts the cart request.
                            if ("null".equals(json.getString("data")) || TextUtils.isEmpty(json.getString("data"))) {
                                startActivity(new Intent(GoodsDetailsMSActivity.this, AddressListActivity.class));
                            } else {
                                getAddGoodsCart();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * 请求客服电话
     */
    private void reqConfig() {
        OkHttpUtils
                .get()
                .url("https://api.shop.example/Api/Config")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject data = new JSONObject(json.getString("data"));
                            // The fetched number is dialled at once and then saved under "tel", so
                            // later taps skip this request.
                            tel = data.getString("tel");
                            AppTools.callPhone(GoodsDetailsMSActivity.this, tel);
                            PreferencesUtils.putString(GoodsDetailsMSActivity.this, "tel", tel);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * Must run only after goodsBean is set, because every line here reads it.
     */
    private void setGoodsData() {
        setBannerData();
        setHtmlData();
        tv_pic.setText("¥ " + goodsBean.getSeckill_price());
        tv_oldpic.setText("市场价"+" ¥ " + goodsBean.getSell_price());

        // setFlags replaces the paint's flags, so anti-aliasing is set again alongside the
        // strike-through that marks the old price.
        tv_oldpic.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_goodsTitle.setText(goodsBean.getTitle());
        tv_commentcount.setText("商品评价("+goodsBean.getComment_count()+")");
        // The time is parsed as a float and rounded to a whole value for the countdown. For
        // example "3599.6" becomes 3600.
        float msTime = Float.valueOf(goodsBean.getTime());
        tv_mstime.setMaxTime(Math.round(msTime));
        tv_mstime.startCountDown();
        tv_mstime.setOnBackStatusListener(new CountDownTextView1.OnBackStatusListener() {
            @Override
            public void onBackStatus() {
            }
        });
        // tv_isMy is hidden when the bean's isMy() is true and shown otherwise.
        if (goodsBean.isMy()) {
            tv_isMy.setVisibility(View.GONE);
        } else {
            tv_isMy.setVisibility(View.VISIBLE);
        }
        if(buyDiaLog!=null&&buyDiaLog.isShowing()){
            buyDiaLog.refreshViews(goodsBean,specId);
        }


        // Only the first comment is shown, with its text, nickname, avatar, read-only star mark
        // and image grid. With no comments, the whole block is hidden.
        if(goodsBean.getComment()!=null&&goodsBean.getComment().size()>0){
            ll_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(goodsBean.getComment().get(0).getContent());
            tv_commentName.setText(goodsBean.getComment().get(0).getNick_name());
            GlideUtils.load(BaseApplication.sContext,goodsBean.getComment().get(0).getAvatar(),tv_comment_head);
            ratingStar.setClickable(false);
            ratingStar.setStarMark(goodsBean.getComment().get(0).getStar());
            goodsDetailImgAdapter=new GoodsDetailImgAdapter(goodsBean.getComment().get(0).getImgs());
            // Lays the comment images out three per row.
            recyclerview.setLayoutManager(new GridLayoutManager(GoodsDetailsMSActivity.this, 3));
            recyclerview.setAdapter(goodsDetailImgAdapter);
            goodsDetailImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped URL is looked up again from goodsBean by position. The viewer
                    // receives a one-item list holding just that image.
                    String url = goodsBean.getComment().get(0).getImgs().get(position);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(url);

                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("infos",list);
                    intent.setClass(GoodsDetailsMSActivity.this,ImageShowActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_in);
                    startActivity(intent);
                }
            });
        }else{
            ll_comment.setVisibility(View.GONE);
        }
    }

    private void setHtmlData() {
        // Nothing is loaded when the content is null or empty, so the WebView keeps whatever it
        // showed before.
        if (goodsBean.getContent()!=null&&!goodsBean.getContent().equals("")) {
            // The CSS caps every image at the WebView width and keeps its aspect ratio, so wide
            // description images do not scroll sideways.
            String head="<html><style>img{max-width:100%;height:auto}</style><body>";

            String html=head + goodsBean.getContent()+ "</body></html>";
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);// 开启JS
            settings.setBlockNetworkImage(false);
            settings.setAppCacheEnabled(true);
            // The description is loaded as inline UTF-8 HTML with no base URL, so its image
            // sources need absolute URLs.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }

    }

    private void setBannerData() {
        // The banner starts only when at least one image URL arrived. An empty list leaves it
        // unstarted.
        if (images != null && images.size() > 0) {
            mBanner.setImages(images);
            mBanner.start();
            mBanner.startAutoPlay();
        }
    }

    /**
     * Supplies the banner with its image views and fills each one through Glide.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads through the application context rather than the passed one, so the Glide
            // request follows the app's lifecycle, not this activity's.
            Glide.with(BaseApplication.sContext).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return new ImageView(context);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Auto-play is paused while the activity is not visible. It only restarts if setBannerData
        // runs again.
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the cart activity group joined in initViews. The WebView is then destroyed to
        // release its resources.
        ActivityCollector.removeCartActivity(this);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

}
