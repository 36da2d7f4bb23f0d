/*
 * Shows one full-reduction goods item, loaded by the "id" extra. getGoodsDetails parses the
 * response into goodsBean and the banner image list, then setGoodsData draws the prices, title,
 * comment preview, banner and HTML description from them. The BuyDiaLog listener sends the user's
 * choices back: a new spec sets specId and calls getGoodsSpecPrice, which overwrites the prices on
 * goodsBean and redraws. Confirming a quantity while logged in runs reqAddressDefault, which
 * either opens the address list or calls getAddGoodsCart and then opens checkout with the returned
 * cart id. price_id, sent as spec_id in that cart request, is set only by getGoodsSpecPrice.
 */
package com.melnerix.debao.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.melnerix.debao.activity.order.MjJieSuanActivity;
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

public class GoodsDetailsMJActivity extends BaseWhiteActivity {

    /**
     * One parser instance, reused for every detail response.
     */
    private Gson gson = new Gson();
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.tv_oldpic)
    TextView tv_oldpic;
    @BindView(R.id.tv_goodsTitle)
    CBAlignTextView tv_goodsTitle;

    @BindView(R.id.tv_isMy)
    TextView tv_isMy;

    @BindView(R.id.tv_xzgg)
    TextView tv_xzgg;

    @BindView(R.id.tv_commentcount)
    TextView tv_commentcount;

    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;

    @BindView(R.id.tv_comment)
    TextView tv_comment;

    @BindView(R.id.tv_comment_head)
    CircleImageView tv_comment_head;

    @BindView(R.id.tv_commentName)
    TextView tv_commentName;

    @BindView(R.id.ratingStar)
    StarBarView ratingStar;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.tv_cartNum)
    TextView tv_cartNum;

    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.btn_buy)
    TextView btn_buy;

    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;

    /**
     * Goods id from the "goodsId" extra. It is sent as goods_id in the spec-price request and is
     * replaced when the buy dialog reports another goods id.
     */
    private String goodsId;

    /**
     * Full-reduction record id from the "id" extra. It keys the detail request and is sent as
     * full_reduction_id when adding to the cart.
     */
    private String id;

    /**
     * Null until the first detail response parses. Click handlers return early while it is null,
     * and getGoodsSpecPrice changes its prices in place.
     */
    private GoodsBean goodsBean;

    /**
     * Banner URLs taken from the imgUrls array. They are rebuilt on every detail response.
     */
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    GoodsDetailImgAdapter goodsDetailImgAdapter;

    /**
     * Service phone number from the config response, also cached in preferences under "tel".
     */
    private String tel;

    /**
     * Spec chosen in the buy dialog. It is wrapped in commas for the spec-price query and passed
     * back to the dialog by refreshViews. It is reset to "" when another goods id is picked.
     */
    private String specId;
    /**
     * Quantity string from the dialog, kept until the address check finishes and the cart request
     * sends it.
     */
    private String quantity;
    /**
     * Price record id returned by the spec-price request, used as spec_id when adding to the cart.
     */
    private String price_id;
    /**
     * Last dialog opened by the buy button. setGoodsData refreshes it only while it is still
     * showing.
     */
    BuyDiaLog buyDiaLog;

    /**
     * The launching intent must carry extras with "goodsId" and "id". Registering with
     * ActivityCollector lets the cart button later finish this screen together with the other
     * registered cart-flow screens.
     */
    @Override
    protected void initViews() {

        new TitleManager(this, "商品详情");
        ActivityCollector.addCartActivity(this);

        Bundle bundle = getIntent().getExtras();
        goodsId = bundle.getString("goodsId");
        id = bundle.getString("id");

        setListener();
        // The banner needs its loader before setBannerData calls setImages and start.
        mBanner.setImageLoader(new GlideImageLoader());


    }

    @Override
    protected void initData() {
        // The detail request runs asynchronously. The cart badge is set from the global count only
        // when the user is logged in and the count is above zero; otherwise the layout's own text
        // stays.
        getGoodsDetails();
        if (Contants.isLogin && Contants.cartNum > 0) {
            tv_cartNum.setText(Contants.cartNum + "");
        }
    }

    /**
     * Single handler for every bound click. The share icon and the promote text open the same
     * poster dialog, with types "2" and "1".
     */
    @OnClick({R.id.iv_share, R.id.rl_comment, R.id.btn_buy, R.id.iv_shopCart, R.id.tv_kefu, R.id.tv_tuik})
    public void viewclick(View view) {

        switch (view.getId()) {
            case R.id.iv_share:
                showShareDialog("2");
                break;
            case R.id.tv_tuik:
                showShareDialog("1");
                break;
            case R.id.btn_buy:
                if (goodsBean == null) return;
                // The dialog is created fresh on every tap. Its choices come back through
                // onClickBuyListenr.
                buyDiaLog = new BuyDiaLog(this, goodsBean, 1);
                buyDiaLog.show();
                buyDiaLog.setOnClickBuyListenr(onClickBuyListenr);
                break;
            case R.id.rl_comment:
                if (goodsBean == null) return;
                startActivity(new Intent(this, CommentListActivity.class).putExtra("goods_id", goodsBean.getGoods_id()));
                break;
            case R.id.iv_shopCart:
                // The event is posted sticky, so a subscriber that registers after this call still
                // receives it. All registered cart-flow activities, this one included, are then
                // finished.
                EventBus.getDefault().postSticky(new MessageEvent(2));
                ActivityCollector.finishCartAll();
                break;
            case R.id.tv_kefu:
                // A cached number is dialled at once. On first use reqConfig fetches the number,
                // dials it and caches it.
                String tel = PreferencesUtils.getString(GoodsDetailsMJActivity.this, "tel", "");
                if (TextUtils.isEmpty(tel)) {
                    reqConfig();
                } else {
                    AppTools.callPhone(GoodsDetailsMJActivity.this, tel);
                }

                break;
            default:
                break;
        }


    }

    /**
     * Without login, this opens the login screen and shows a toast instead of the poster. Once
     * logged in, it still needs goodsBean to be loaded.
     */
    private void showShareDialog(String type) {
        if (!Contants.isLogin) {
            startActivity(new Intent(this, LoginActivity.class));
            ToastUtils.showSafeToast("登录后即可推广哦");
            return;
        }
        if (goodsBean == null) return;
        new GoodHaibaoDiaLog(this, goodsBean, type).show();
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_goods_detailmj;
    }

    /**
     * The data field is parsed twice: whole into GoodsBean, and as a JSONObject so imgUrls can be
     * read as BannerBean items. A network failure does nothing. A parse failure is caught before
     * setGoodsData, so the screen keeps its previous state.
     */
    private void getGoodsDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        OkHttpUtils.get().url("https://shop.example/Api/FullReductionDetail").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    // Gson needs this token to deserialize into a generic collection type.
                    Type type = new TypeToken<Collection<BannerBean>>() {
                    }.getType();

                    JSONObject data = new JSONObject(mJsonObject.getString("data"));


                    goodsBean = gson.fromJson(mJsonObject.getString("data"), GoodsBean.class);
                    Collection<BannerBean> bannerList = gson.fromJson(data.getString("imgUrls"), type);
                    Iterator<BannerBean> it = bannerList.iterator();
                    // Clearing first means a reload replaces the banner URLs instead of appending
                    // to them.
                    images.clear();
                    while (it.hasNext()) {
                        BannerBean bannerBean = it.next();
                        images.add(bannerBean.getImg());
                    }
                    // Redraws only after goodsBean and images are both updated, because
                    // setGoodsData reads both.
                    setGoodsData();
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
    }


    /**
     * Fetches the prices for the chosen spec of goodsId.
     */
    private void getGoodsSpecPrice() {

        Map params = new HashMap<>();
        params.put("goods_id", goodsId);
        // Example: specId "12" is sent as ",12,".
        params.put("spec_ids", "," + specId + ",");

        OkHttpUtils.get().url("https://shop.example/Api/GoodsSpecPrice").params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject mJsonObject = new JSONObject(response);
                            JSONObject data = new JSONObject(mJsonObject.getString("data"));
                            String code = mJsonObject.getString("status");
                            // Only a "200" status copies the three prices and price_id onto the
                            // shared state. The redraw then also refreshes the open dialog with
                            // the new specId.
                            if (code.equals("200")) {
                                goodsBean.setSell_price(data.getString("sell_price"));
                                goodsBean.setMarket_price(data.getString("market_price"));
                                goodsBean.setJoin_price(data.getString("join_price"));
                                price_id = data.getString("price_id");

                                setGoodsData();

                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * Posts the cart line built from id, price_id and quantity. On status "200" it opens
     * MjJieSuanActivity with the returned cart_id. A network error shows its message as a toast.
     */
    private void getAddGoodsCart() {
        Map<String, String> params = new HashMap<>();
        params.put("full_reduction_id", id);
        params.put("spec_id", price_id);
        params.put("quantity", quantity);
        OkHttpUtils
                .post()
                .url("https://shop.example/Api/FullReductionAddCart")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        ToastUtils.showSafeToast(GoodsDetailsMJActivity.this, e.getMessage() + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject mJsonObject = new JSONObject(response);
                            String code = mJsonObject.getString("status");
                            if (code.equals("200")) {
                                JSONObject jsonObject = new JSONObject(mJsonObject.getString("data"));
                                String cartid = jsonObject.getString("cart_id");
                                startActivity(new Intent(GoodsDetailsMJActivity.this, MjJieSuanActivity.class).putExtra("cartid", cartid));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });

    }

    /**
     * Receives the buy dialog's choices and turns them into requests on this screen.
     */
    BuyDiaLog.OnClickBuyListenr onClickBuyListenr = new BuyDiaLog.OnClickBuyListenr() {
        @Override
        public void onClickBackBrandsId(String goodsid) {
            // A different goods id makes the old spec meaningless, so specId is cleared before the
            // details are fetched again.
            goodsId = goodsid;
            specId = "";
            getGoodsDetails();
        }

        @Override
        public void onClickBackSpecsId(String specId) {
            GoodsDetailsMJActivity.this.specId = specId;
            getGoodsSpecPrice();
        }

        // The type argument is not used. quantity is stored before reqAddressDefault, because
        // getAddGoodsCart reads it only after the address check returns.
        @Override
        public void onClicGoCart(String num, int type) {
            if (!Contants.isLogin) {
                startActivity(new Intent(GoodsDetailsMJActivity.this, LoginActivity.class));
            } else {
                quantity = num;
                reqAddressDefault();
            }

        }

        @Override
        public void onSpecs(String specs) {
            // Shows the dialog's spec description text under the price.
            GoodsDetailsMJActivity.this.tv_xzgg.setText(specs);
        }
    };

    /**
     * Runs after every detail and spec-price response and redraws everything from goodsBean.
     */
    private void setGoodsData() {

        setBannerData();
        setHtmlData();

        tv_pic.setText("¥ " + goodsBean.getBuy_price());
        tv_oldpic.setText("市场价 ¥ " + goodsBean.getMarket_price());
        //设置中划线
        tv_oldpic.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_goodsTitle.setText(goodsBean.getTitle());
        tv_commentcount.setText("商品评价(" + goodsBean.getComment_count() + ")");
        // The tv_isMy label is visible only for goods that are not the user's own.
        if (!goodsBean.isMy()) {//不是自己的商品
            tv_isMy.setVisibility(View.VISIBLE);
        } else {
            tv_isMy.setVisibility(View.GONE);
        }
        if (buyDiaLog != null && buyDiaLog.isShowing()) {
            buyDiaLog.refreshViews(goodsBean, specId);
        }

        // Only the first comment is previewed. Its image adapter and 3-column grid are rebuilt on
        // every redraw.
        if (goodsBean.getComment() != null && goodsBean.getComment().size() > 0) {
            ll_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(goodsBean.getComment().get(0).getContent());
            tv_commentName.setText(goodsBean.getComment().get(0).getNick_name());
            GlideUtils.load(BaseApplication.sContext, goodsBean.getComment().get(0).getAvatar(), tv_comment_head);
            ratingStar.setClickable(false);

            ratingStar.setStarMark(goodsBean.getComment().get(0).getStar());

            goodsDetailImgAdapter = new GoodsDetailImgAdapter(goodsBean.getComment().get(0).getImgs());
            recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerview.setAdapter(goodsDetailImgAdapter);

            goodsDetailImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // The viewer receives only the tapped image's URL, not the whole list.
                    String szImg = goodsBean.getComment().get(0).getImgs().get(position);
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(szImg);

                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("infos", urls);
                    intent.setClass(GoodsDetailsMJActivity.this, ImageShowActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GoodsDetailsMJActivity.this.overridePendingTransition(android.R.anim.fade_out,
                            android.R.anim.fade_in);
                    startActivity(intent);

                }
            });
        } else {
            ll_comment.setVisibility(View.GONE);
        }
    }

    /**
     * Image loader for the banner. It loads through Glide with the application context, so the
     * loads follow the application's lifetime rather than this activity's.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(BaseApplication.sContext).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return new ImageView(context);
        }
    }

    /**
     * Checks for a default address before adding to the cart.
     */
    private void reqAddressDefault() {

        OkHttpUtils.get().url("https://shop.example/User/AddressDefault").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    // JSONObject.getString returns "null" for a JSON null, so both a null and an
                    // empty data field send the user to the address list.
                    if ("null".equals(mJsonObject.getString("data")) || TextUtils.isEmpty(mJsonObject.getString("data"))) {
                        startActivity(new Intent(GoodsDetailsMJActivity.this, AddressListActivity.class));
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
     * Fetches the service number, dials it, then caches it so later taps dial without a request.
     * Any parse failure skips both the call and the cache.
     */
    private void reqConfig() {
        OkHttpUtils.get().url("https://shop.example/Api/Config").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject mJsonObject = new JSONObject(response);
                    JSONObject data = new JSONObject(mJsonObject.getString("data"));

                    tel = data.getString("tel");
                    AppTools.callPhone(GoodsDetailsMJActivity.this, tel);
                    PreferencesUtils.putString(GoodsDetailsMJActivity.this, "tel", tel);

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

    }

    /**
     * Wraps the description in a minimal page whose style caps images at 100% width. Nothing loads
     * when the content is null or empty.
     */
    private void setHtmlData() {
        if (goodsBean.getContent() != null && !goodsBean.getContent().equals("")) {

            String htmlContent = "<html><style>img{max-width:100%;height:auto}</style><body>" + goodsBean.getContent() + "</body></html>";

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);//支持JS
            webSettings.setBlockNetworkImage(false);//解决图片不显示
            webSettings.setAppCacheEnabled(true);//开启缓存
            // With a null base URL, relative links in the content have no origin to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        }


    }


    /**
     * With no images the banner is left as it was and does not start.
     */
    private void setBannerData() {
        if (images != null && images.size() > 0) {
            mBanner.setImages(images);
            mBanner.start();
            mBanner.startAutoPlay();//开始轮播
        }
    }


    /**
     * Stops the banner's auto-scrolling while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    /**
     * Unregisters from ActivityCollector so finishCartAll no longer reaches this screen, and
     * destroys the WebView to release its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityCollector.removeCartActivity(this);

        if (mWebView != null) {
            mWebView.destroy();
        }
    }


}
