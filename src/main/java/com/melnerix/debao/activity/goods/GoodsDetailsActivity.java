/*
 * Shows one goods item: it loads the item's details, banner images, HTML description, prices and
 * first comment from the server, and lets the user pick a brand or spec, add to cart or buy,
 * collect the item, claim coupons, share a poster and call customer service. initData starts the
 * details and coupon requests. Each details or spec-price response is stored in goodsBean and
 * pushed to the views through setGoodsData. The buy dialog reports choices back through
 * onClickBuyListenr: a brand choice replaces goodsId and reloads details, and a spec choice
 * fetches a price row whose price_id the add-to-cart request later sends. goodsBean stays null
 * until the first details response, so the actions that check it do nothing until then.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melnerix.debao.adapter.GoodsDetailImgAdapter;
import com.melnerix.debao.bean.BannerBean;
import com.melnerix.debao.bean.Coupon;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.contants.Contants;
import com.melnerix.debao.model.event.GetCartCountEvent;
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
import com.melnerix.debao.widget.dialog.CouponDiaLog;
import com.melnerix.debao.widget.dialog.DiaLogAddCart;
import com.melnerix.debao.widget.dialog.GoodHaibaoDiaLog;
import com.melnerix.debao.wxapi.WechatShareManager;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.codeboy.android.aligntextview.CBAlignTextView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * description：商品详情界面
 */
public class GoodsDetailsActivity extends BaseWhiteActivity {
    /**
     * Collect toggle. setGoodsData and setGoodsCollection swap its background between the pressed
     * and plain drawables to show the collected state.
     */
    @BindView(R.id.iv_xin)
    ImageView iv_xin;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    /**
     * Made visible by setGoodsData only when goodsBean.isMy() is false, and hidden otherwise.
     */
    @BindView(R.id.tv_isMy)
    TextView tv_isMy;
    /**
     * Market price. setGoodsData draws it with a strike-through.
     */
    @BindView(R.id.tv_oldpic)
    TextView tv_oldpic;
    @BindView(R.id.tv_goodsTitle)
    CBAlignTextView tv_goodsTitle;
    @BindView(R.id.webView1)
    WebView mWebView;
    @BindView(R.id.tv_commentcount)
    TextView tv_commentcount;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_comment_head)
    CircleImageView tv_comment_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_cartNum)
    TextView tv_cartNum;  //购物车数量
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.tv_commentName)
    TextView tv_commentName;
    @BindView(R.id.ratingStar)
    StarBarView ratingStar;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    /**
     * Shows the spec text that the buy dialog passes back through onSpecs.
     */
    @BindView(R.id.tv_xzgg)
    TextView tv_xzgg;

    /**
     * One parser shared by the details, banner-list and coupon-list responses.
     */
    private Gson gson = new Gson();
    /**
     * Starts as the "goodsId" intent extra and is replaced when the buy dialog reports a brand
     * choice. The details, spec-price, cart and collection requests all read the current value.
     */
    private String goodsId;
    /**
     * Null until the first details response. Each later details response replaces it, and a
     * spec-price response changes its three prices in place.
     */
    private GoodsBean goodsBean;
    /**
     * Banner image URLs. They are cleared and refilled on each details response, so a brand switch
     * replaces the banner instead of adding to it.
     */
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Stays null until the coupon response parses. While it is null or empty, the coupon row only
     * shows a toast.
     */
    private List<Coupon> couponList;
    /**
     * Last spec id picked in the buy dialog. It is reset to empty on a brand switch and handed to
     * the dialog again on each refresh.
     */
    private String specId;
    /**
     * Price row id from the last successful spec-price response. It is null until then and after a
     * brand switch.
     */
    private String price_id;
    /**
     * Count string from the buy dialog. It is stored just before the add-to-cart request that
     * sends it.
     */
    private String quantity;
    GoodsDetailImgAdapter goodsDetailImgAdapter;
    private WechatShareManager mShareManager;
    @Override
    protected void initViews() {
        new TitleManager(this, "商品详情");
        goodsId = getIntent().getExtras().getString("goodsId");
        ActivityCollector.addCartActivity(this);
        setListener();
        mBanner.setImageLoader(new GlideImageLoader());//设置图片加载器,图片加载器在下方
        mShareManager = WechatShareManager.getInstance(this);
    }

    @Override
    protected void initData() {
        getGoodsDetails();
        getCouponsList();
        // The badge gets a number only when logged in with a positive count. Otherwise it keeps
        // its layout text.
        if (Contants.isLogin && Contants.cartNum > 0) {
            tv_cartNum.setText("" + Contants.cartNum);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        ll_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means the coupon response has not arrived yet or failed to parse.
                if (couponList == null || couponList.size() == 0) {
                    ToastUtils.showSafeToast("暂无优惠券");
                    return;
                }
                CouponDiaLog couponDiaLog = new CouponDiaLog(GoodsDetailsActivity.this, couponList);
                couponDiaLog.show();
                // The chosen coupon id goes to reqReceiveCoupon, which posts the claim for it.
                couponDiaLog.setOnBackCouponIdListenr(new CouponDiaLog.OnBackCouponIdListenr() {
                    @Override
                    public void onBackid(String id) {
                        reqReceiveCoupon(id);   //领取
                    }
                });
            }
        });
    }

    @OnClick({R.id.iv_shopCart, R.id.tv_tuik, R.id.iv_share, R.id.tv_kefu, R.id.rl_comment, R.id.btn_buy, R.id.btn_addcart, R.id.btn_xzgg, R.id.iv_xin})
    public void viewclick(View v) {
        switch (v.getId()) {
            case R.id.btn_addcart:
            case R.id.btn_xzgg:
                //加入购物车、选择规格
                if (goodsBean == null) return;
                // The dialog is kept in buyDiaLog so setGoodsData can refresh it while it is open
                // and a successful add can dismiss it. The third argument is 0 on this path and 1
                // for buy now.
                buyDiaLog = new BuyDiaLog(this, goodsBean, 0);
                buyDiaLog.show();
                buyDiaLog.setOnClickBuyListenr(onClickBuyListenr);
                break;
            case R.id.btn_buy:
                //立即购买
                if (goodsBean == null) return;
                buyDiaLog = new BuyDiaLog(this, goodsBean, 1);
                buyDiaLog.show();
                buyDiaLog.setOnClickBuyListenr(onClickBuyListenr);
                break;
            case R.id.iv_shopCart:
                //购物车
                EventBus.getDefault().postSticky(new MessageEvent(2));
                // The sticky MessageEvent(2) posted just above stays in EventBus, so a subscriber
                // that registers after this step still receives it. finishCartAll is the
                // counterpart of the addCartActivity registration done in initViews.
                ActivityCollector.finishCartAll();
                break;
            case R.id.rl_comment:
                //评论列表
                if (goodsBean == null) return;
                // Uses the id of the loaded bean, not goodsId. After a brand switch the two match
                // again once the new details arrive.
                startActivity(new Intent(this, CommentListActivity.class).putExtra("goods_id", "" + goodsBean.getId()));
                break;
            // The share icon passes type "2" and tv_tuik passes "1". Both go through the login and
            // goodsBean checks in showShareDialog.
            case R.id.iv_share:
                //分享
                showShareDialog("2");
                break;
            case R.id.tv_tuik:
                showShareDialog("1");
                break;
            case R.id.iv_xin:
                //收藏
                setGoodsCollection();
                break;
            case R.id.tv_kefu:
                //联系客服
                String tel = PreferencesUtils.getString(this, "tel", "");
                // The phone number is cached in preferences after the first config fetch. An empty
                // cache triggers reqConfig, which both dials and caches.
                if (TextUtils.isEmpty(tel)) {
                    reqConfig();
                } else {
                    AppTools.callPhone(this, tel);
                }
                break;
        }
    }

    /**
     * When not logged in, opens the login screen with a toast and shows no dialog. When logged in
     * but details have not loaded, does nothing.
     */
    private void showShareDialog(String type) {
        if (!Contants.isLogin) {
            startActivity(new Intent(this, LoginActivity.class));
            ToastUtils.showSafeToast("登录后即可推广哦");
            return;
        }
        if (goodsBean == null) return;
        new GoodHaibaoDiaLog(GoodsDetailsActivity.this, goodsBean,type).show();
    }

    /**
     * The most recently opened buy dialog, replaced on each buy or cart click. It is null until
     * the first open.
     */
    BuyDiaLog buyDiaLog;
    /**
     * Both dialog modes, add-to-cart and buy now, report back through this one listener.
     */
    BuyDiaLog.OnClickBuyListenr onClickBuyListenr = new BuyDiaLog.OnClickBuyListenr() {
        @Override
        public void onClickBackBrandsId(String brands_id) {
            //选择品牌回调
            goodsId = brands_id;
            // This is cleared before the reload because setGoodsData passes specId to
            // buyDiaLog.refreshViews, so the open dialog shows no spec chosen for the new brand.
            // price_id belonged to the old goods' spec, so it is cleared as well.
            specId = "";  //置为空，等用户重新选择
            price_id = null;
            getGoodsDetails();   //调用商品详情接口，刷新数据
        }

        @Override
        public void onClickBackSpecsId(String specsId) {
            //规格ID
            specId = specsId;
            // Only the id is stored here. The prices and price_id arrive later in
            // getGoodsSpecPrice, which then refreshes the open dialog.
            getGoodsSpecPrice(); //重新获取对应的价格和规格id
        }

        @Override
        public void onClicGoCart(String count, int type) {
            //type 0或1 0表示加入购物车  1表示立即购买购买  用户点击操作
            if (!Contants.isLogin) {
                //判断是否登陆
                startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity.class));
            } else {
                // The count is kept only when logged in. Otherwise the login screen opens and the
                // chosen count is dropped.
                quantity = count;
                getAddGoodsCart(type);   //调用加入购物车接口
            }
        }

        @Override
        public void onSpecs(String specs) {
            // Whatever text the dialog sends appears in the spec row of this screen.
            tv_xzgg.setText(specs);
        }
    };

    /**
     * Always asks for the current goodsId, which is how a brand choice reloads the screen for the
     * new goods.
     */
    private void getGoodsDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("id", goodsId);
        // A failed request does nothing, so the screen keeps what it last showed.
        OkHttpUtils.get()
                .url("https://shop.example/Api/GoodsDetails")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Type listType = new TypeToken<Collection<BannerBean>>() {
                            }.getType();
                            // The same data string is read twice: Gson maps it to GoodsBean, and
                            // this JSONObject is used to pull the imgUrls string out for the
                            // banner list.
                            JSONObject data = new JSONObject(object.getString("data"));
                            // goodsBean is replaced before imgUrls is read. If imgUrls is missing,
                            // the exception is caught after goodsBean has already changed, and
                            // setGoodsData does not run.
                            goodsBean = gson.fromJson(object.getString("data"), GoodsBean.class);
                            List<BannerBean> listBanner = gson.fromJson(data.getString("imgUrls"), listType);
                            // Cleared so the banner shows only the images of this response.
                            images.clear();
                            for (BannerBean bannerBean : listBanner) {
                                images.add(bannerBean.getImg());
                            }
                            setGoodsData();
                        } catch (Exception e) {
                            // The exception is swallowed, and the getMessage call has no effect.
                            // Any parse failure leaves the views unchanged.
                            e.getMessage();
                        }
                    }
                });
    }

    private void getGoodsSpecPrice() {
        Map map = new HashMap();
        map.put("goods_id", goodsId);
        // The spec id is sent wrapped in commas. For example, specId "15" is sent as ",15,".
        map.put("spec_ids", "," + specId + ",");
        OkHttpUtils.get()
                .url("https://shop.example/Api/GoodsSpecPrice")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // data is parsed before status is checked, so a response without data
                            // throws here and is swallowed whatever its status.
                            JSONObject data = new JSONObject(object.getString("data"));

                            // The status is compared as a string. Only "200" updates the three
                            // prices and price_id, then reruns setGoodsData, which also refreshes
                            // an open dialog with specId.
                            if (object.getString("status").equals("200")) {
                                // goodsBean is changed in place. It is set here, because the spec
                                // callback comes from a dialog that only opens after details have
                                // loaded.
                                goodsBean.setSell_price(data.getString("sell_price"));//销售价
                                goodsBean.setMarket_price(data.getString("market_price"));  //市场价格
                                goodsBean.setJoin_price(data.getString("join_price")); //加盟商价
                                price_id = data.getString("price_id");
                                setGoodsData();   //设置数据信息
                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }


    /**
     * Sends no goods id, so the coupon list does not depend on which goods or brand is shown.
     */
    private void getCouponsList() {
        OkHttpUtils.get()
                .url("https://shop.example/Api/CouponsList")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Type listType = new TypeToken<Collection<Coupon>>() {
                            }.getType();
                            // If parsing fails, couponList keeps its previous value, which is null
                            // before the first success.
                            couponList = gson.fromJson(object.getString("data"), listType);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }


    private void reqReceiveCoupon(String couponid) {
        Map<String, String> map = new HashMap<>();
        // The empty-string concatenation turns a null id into the text "null".
        map.put("coupon_id", "" + couponid);
        OkHttpUtils.post()
                .url("https://shop.example/User/ReceiveCoupon")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only failures whose message contains "404" are reported; every other
                        // error, also one without a message, is silent.
                        if (("" + e.getMessage()).contains("404")) {
                            ToastUtils.showSafeToast("抱歉，该优惠券已全部被领取完！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Both branches show the server's message, so a successful claim and a
                            // refused one differ only in that text.
                            if (object.getString("status").equals("200")) {
                                Toast.makeText(GoodsDetailsActivity.this,object.getString("message"), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(GoodsDetailsActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }


    private void getAddGoodsCart(int type) {
        Map<String, String> map = new HashMap<>();
        // goods_id follows goodsId, which a brand switch replaces. If no spec price has been
        // fetched, price_id is null and the spec_id concatenation two lines down sends the text
        // "null".
        map.put("goods_id", "" + goodsId);
        // This sends price_id, not specId. price_id is set only by a successful GoodsSpecPrice
        // response and cleared on a brand switch, so the cart gets the price row matching the last
        // confirmed spec choice of these goods.
        map.put("spec_id", "" + price_id);
        map.put("quantity", quantity);
        OkHttpUtils.post()
                .url("https://shop.example/Api/AddGoodsCart")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the raw exception message. The concatenation prints "null" when
                        // there is none.
                        ToastUtils.showSafeToast(GoodsDetailsActivity.this, "" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("status").equals("200")) {
                                // Type 0 is the add-to-cart path; any other type takes the buy-now
                                // path below.
                                if (type == 0) {
                                    // Posted sticky so cart-count subscribers pick it up even if
                                    // they register later.
                                    EventBus.getDefault().postSticky(new GetCartCountEvent());
                                    // Runs this screen's onResume hook again directly, outside the
                                    // normal lifecycle.
                                    onResume();
                                    DiaLogAddCart dialogCart = new DiaLogAddCart(GoodsDetailsActivity.this, "加入购物车成功,是否继续添加?");
                                    dialogCart.setOnClickBackListenr(new DiaLogAddCart.OnClickBackListenr() {
                                        @Override
                                        public void onClickBack(boolean isGoon) {
                                            // buyDiaLog is set here because this request is only
                                            // reached from that dialog's callback. Answering false
                                            // dismisses the dialog and stays on this screen.
                                            // Answering true goes to the cart the same way the
                                            // cart icon does.
                                            if (!isGoon) {
                                                buyDiaLog.dismiss();
                                            }else {
                                                //去购物车
                                                EventBus.getDefault().postSticky(new MessageEvent(2));
                                                ActivityCollector.finishCartAll();
                                            }
                                        }
                                    });
                                    dialogCart.show();
                                } else {
                                    //立即购物，跳转购物车界面
                                    EventBus.getDefault().postSticky(new MessageEvent(2));
                                    // Buy now skips the confirm dialog and goes straight to the
                                    // cart.
                                    ActivityCollector.finishCartAll();
                                }
                            } else {
                                // On any non-200 status the server's message is shown, and the
                                // dialog stays open.
                                ToastUtils.showSafeToast(GoodsDetailsActivity.this, object.getString("message"));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                });
    }


    /**
     * Written by reqConfig. The service click reads the preference cache, not this field.
     */
    private String tel;

    /**
     * Fetches the config, dials its tel value and caches it in preferences, so later service
     * clicks skip this request.
     */
    private void reqConfig() {
        OkHttpUtils.get()
                .url("https://shop.example/Api/Config")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject data = new JSONObject(object.getString("data"));
                            tel = data.getString("tel");
                            AppTools.callPhone(GoodsDetailsActivity.this, tel);
                            PreferencesUtils.putString(GoodsDetailsActivity.this, "tel", tel);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }


    /**
     * Posts the same request on every tap; the response message decides which icon is shown. The
     * request is sent whatever the login state.
     */
    private void setGoodsCollection() {
        Map<String, String> map = new HashMap<>();
        map.put("id", goodsId);
        OkHttpUtils.post()
                .url("https://shop.example/Api/GoodsCollection")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("status").equals("200")) {
                                // The icon is chosen by comparing the message with one exact text.
                                // Any other message with status "200" shows the plain icon.
                                if (object.getString("message").equals("收藏成功")) {
                                    iv_xin.setBackgroundResource(R.drawable.icon_goods_xin_press);
                                } else {
                                    iv_xin.setBackgroundResource(R.drawable.icon_goods_xin);
                                }
                            } else {
                                ToastUtils.showSafeToast(GoodsDetailsActivity.this, object.getString("message"));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }


    /**
     * Runs after each details response and each successful spec-price response, and redraws every
     * field from goodsBean.
     */
    private void setGoodsData() {
        setBannerData();
        setHtmlData();
        tv_pic.setText("¥ " + goodsBean.getSell_price());
        tv_oldpic.setText("市场价 ¥ " + goodsBean.getMarket_price());
        // setFlags replaces all paint flags with strike-through and anti-alias.
        tv_oldpic.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间划线
        tv_goodsTitle.setText(goodsBean.getTitle());

        // The price label depends on the logged-in user's is_join flag. When not logged in, the
        // layout text stays.
        if (Contants.isLogin) {
            tv_name.setText(BaseApplication.getInstance().getLoginUser().isIs_join() ? "加盟商价" : "德宝价");
        }
        tv_commentcount.setText("商品评价(" + goodsBean.getComment_count() + ")");
        iv_xin.setBackgroundResource(goodsBean.isCollection() ? R.drawable.icon_goods_xin_press : R.drawable.icon_goods_xin);  //是否收藏
        if (!goodsBean.isMy()) {
            tv_isMy.setVisibility(View.VISIBLE);
        } else {
            tv_isMy.setVisibility(View.GONE);
        }

        // Only an open dialog is refreshed. A closed one gets the new data when it is created
        // again from goodsBean.
        if (buyDiaLog != null && buyDiaLog.isShowing()) {
            buyDiaLog.refreshViews(goodsBean, specId);  //刷新规格弹框信息
        }
        // Only the first comment is shown. Its adapter and three-column grid are rebuilt on every
        // call.
        if (goodsBean.getComment() != null && goodsBean.getComment().size() > 0) {
            //存在评论
            ll_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(goodsBean.getComment().get(0).getContent());
            tv_commentName.setText(goodsBean.getComment().get(0).getNick_name());
            ratingStar.setClickable(false);
            ratingStar.setStarMark(goodsBean.getComment().get(0).getStar());
            GlideUtils.load(BaseApplication.sContext, goodsBean.getComment().get(0).getAvatar(), tv_comment_head);
            goodsDetailImgAdapter = new GoodsDetailImgAdapter(goodsBean.getComment().get(0).getImgs());
            recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerview.setAdapter(goodsDetailImgAdapter);
            goodsDetailImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //查看大图
                    String url = goodsBean.getComment().get(0).getImgs().get(position);
                    // Opens the viewer with just the tapped image. For example, tapping the third
                    // of four thumbnails sends a one-item list.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(url);
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("infos", urls);
                    intent.setClass(GoodsDetailsActivity.this, ImageShowActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_in);
                    startActivity(intent);
                }
            });
        } else {
            //无评论
            ll_comment.setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null content returns early, so the WebView keeps whatever HTML it showed before.
     */
    private void setHtmlData() {
        //加载网页文本内容
        if (goodsBean.getContent() == null || goodsBean.getContent().equals("")) {
            return;
        }
        // The inline style limits images to the WebView width and scales their height to keep the
        // aspect ratio.
        String data = "<html><style>img{max-width:100%;height:auto}</style><body>" + goodsBean.getContent() + "</body></html>";
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setBlockNetworkImage(false);
        setting.setAppCacheEnabled(true);
        // With a null base URL the page loads as about:blank, so relative links in the content
        // have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }


    /**
     * With no images the banner is left as it was. Otherwise start shows the list and auto-play
     * begins again, since onStop stops it.
     */
    private void setBannerData() {
        //设置图片集合
        if (images != null && images.size() > 0) {
            mBanner.setImages(images);
            mBanner.start();
            mBanner.startAutoPlay();
            mBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Banner page loader that hands each image path to Glide.
     */
    public class GlideImageLoader extends ImageLoader {
        /**
         * 图片加载方法
         *
         * @param context 上下文
         * @param path    图片路径
         * @param imageView
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads with the application context rather than the given one, so the request is not
            // tied to this screen's lifecycle.
            Glide.with(BaseApplication.sContext).load(path).into(imageView);//Glide加载图片简单用法
        }

        @Override
        public ImageView createImageView(Context context) {
            //提供ImageView给图片轮播控件
            return new ImageView(context);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void onDestroy() {
        // Undoes the initViews registration and destroys the WebView so it releases its resources
        // with the screen.
        super.onDestroy();
        ActivityCollector.removeCartActivity(this);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
