/*
 * Shows a flash-sale screen: on start it fetches a banner and the session schedule, then loads up
 * to 20 goods for whichever session hour is chosen. The session response fills `now` and
 * `secondsKillTimesList`, and setData picks the first hour to load, builds the session tabs and
 * switches between the data and no-data panels. The shared fields `time` and `ismiaosha` hold the
 * hour on display and whether it is the running session (items open details) or a tab session
 * (items reserve). Each goods load, including the reload after a reservation or cancellation,
 * reads these fields. setSecondsKillGoodsView then toggles the panels again for each goods result.
 * Network errors and parse exceptions leave the views as they were.
 */
package com.melnerix.debao.activity.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.activity.goods.GoodsDetailsMSActivity;
import com.melnerix.debao.activity.login.LoginActivity;
import com.melnerix.debao.adapter.MiaoshaTabAdapter;
import com.melnerix.debao.adapter.SecondsKillTimesAdapter;
import com.melnerix.debao.adapter.bg.BGAOnItemChildClickListener;
import com.melnerix.debao.adapter.bg.BGAOnRVItemClickListener;
import com.melnerix.debao.bean.BannerBean;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.bean.GoodsBeanList;
import com.melnerix.debao.bean.SecondsKillTimes;
import com.melnerix.debao.contants.Contants;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.CountDownTextView;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.TitleManager;
import com.melnerix.debao.widget.dialog.DiaLogDeleteCart;
import com.melnerix.debao.widget.dialog.YuyueSuccessDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 限时秒杀页面
 */
public class SecondsKillTimesListActivity extends BaseWhiteActivity {
    /**
     * The view fields below are assigned by the binding class from their layout ids and set back
     * to null when it unbinds.
     */
    @BindView(R.id.tab_recyclerview)
    PowerfulRecyclerView tab_recyclerview;
    @BindView(R.id.countdown_text_view)
    CountDownTextView countdown_text_view;
    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_cctime)
    TextView tv_cctime;
    @BindView(R.id.tv_msTitle)
    TextView tv_msTitle;
    @BindView(R.id.ll_miaosha)
    LinearLayout ll_miaosha;
    /**
     * Parallel lists filled from the banner response, one entry per banner in the same order;
     * titles only ever receives empty strings, and only index 0 of images and urls is read.
     */
    private List<String> images = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Gson gson = new Gson();
    SecondsKillTimesAdapter secondsKillTimesAdapter;
    MiaoshaTabAdapter miaoshaTabAdapter;
    /**
     * Running session from the schedule response; setData treats it as present only when it has a
     * non-empty title.
     */
    SecondsKillTimes now;
    List<SecondsKillTimes> secondsKillTimesList;
    GoodsBeanList goodsBeanList;
    /**
     * Hour of the session whose goods are shown, sent as the "hour" parameter and reused to reload
     * after a reservation change.
     */
    String time;
    /**
     * Nothing here changes it, so every goods request asks for page 1.
     */
    int page = 1;
    /**
     * True while the running session's goods are shown, false after a tab or the
     * no-running-session default picks another hour; it decides what an item click does.
     */
    boolean ismiaosha=true;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_secondskilltimeslist;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "限时秒杀");
        ActivityCollector.addCartActivity(this);
        // Both requests are asynchronous; the schedule response is what starts the first goods
        // load, through setData.
        requestSecondsKillTimesData();
        //请求banner图
        requestKillBanner();
        secondsKillTimesAdapter = new SecondsKillTimesAdapter(recyclerview);
        recyclerview.setAdapter(secondsKillTimesAdapter);
        // The branch depends on the screen mode in ismiaosha, not on the clicked item's own state.
        secondsKillTimesAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // A reservation asks for the login first, as type "1" below does.
                if (ismiaosha) {
                    //抢购
                    GoodsBean goodsBean = secondsKillTimesAdapter.getData().get(position);
                    Intent intent = new Intent(SecondsKillTimesListActivity.this, GoodsDetailsMSActivity.class);
                    intent.putExtra("goodsId", goodsBean.getId() + "");
                    startActivity(intent);
                } else {
                    //预约
                    if (!Contants.isLogin) {
                        startActivity(new Intent(SecondsKillTimesListActivity.this, LoginActivity.class));
                        return;
                    }
                    GoodsBean goodsBean = secondsKillTimesAdapter.getData().get(position);
                    reqSecondsKillReservation(goodsBean.getId() + "");
                }
            }
        });
        // The adapter reports an action code with a goods id: "0" opens the details, "1" reserves
        // after the login check, "2" asks for confirmation and then cancels; any other code is
        // ignored.
        secondsKillTimesAdapter.setonBackStatusListenr(new SecondsKillTimesAdapter.OnBackStatusListenr() {
            @Override
            public void onBackStatus(final String type, final String id) {
                if ("0".equals(type)) {
                    Intent intent = new Intent(SecondsKillTimesListActivity.this, GoodsDetailsMSActivity.class);
                    intent.putExtra("goodsId", id);
                    startActivity(intent);
                } else if ("1".equals(type)) {
                    if (!Contants.isLogin) {
                        startActivity(new Intent(SecondsKillTimesListActivity.this, LoginActivity.class));
                        return;
                    }
                    reqSecondsKillReservation(id);
                } else if ("2".equals(type)) {
                    // Only a confirming answer cancels; dismissing or declining does nothing.
                    DiaLogDeleteCart diaLogDeleteCart=new DiaLogDeleteCart(SecondsKillTimesListActivity.this,"确定取消预约?");
                    diaLogDeleteCart.setOnClickBackListenr(new DiaLogDeleteCart.OnClickBackListenr() {
                        @Override
                        public void onClickBack(boolean confirm) {
                            if(confirm){
                                //取消预约
                                reqSecondsKillCancelReservation(id);
                            }
                        }
                    });
                    diaLogDeleteCart.show();
                }
            }
        });
    }

    @OnClick({R.id.ll_miaosha})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ll_miaosha:
                // Returns to running mode with the running session's hour. With no sessions
                // loaded, the click does nothing.
                if (secondsKillTimesList != null && secondsKillTimesList.size() > 0) {
                    ismiaosha=true;
                    // -1 is passed where a tab click passes its position, so no tab position is
                    // given for the running session.
                    time = now.getTime();
                    requestSecondsKillGoodsData(time);
                    if (miaoshaTabAdapter != null) {
                        miaoshaTabAdapter.ref(-1);
                    }
                }
                break;
        }
    }

    /**
     * 获取banner
     */
    private void requestKillBanner() {
        // Expects "data" to be an array of banners; each one appends its url, image and an empty
        // title, then only the first is shown.
        OkHttpUtils.get().url("https://api.shop.example/Api/KillBanner").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    //数据
                    Type listType = new TypeToken<List<BannerBean>>() {
                    }.getType();
                    // If "data" is missing or not a banner array, the exception is caught and no
                    // banner is set.
                    List<BannerBean> bannerBeanList = new Gson().fromJson(
                            jsonObject.getString("data"), listType);
                    for (BannerBean banner : bannerBeanList) {
                        urls.add(banner.getUrl());
                        images.add(banner.getImg());
                        titles.add("");
                    }
                    setBannerData();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }
    //秒杀场次信息
    private void requestSecondsKillTimesData() {
        // The response goes to setData, which in turn starts the first goods request.
        OkHttpUtils.get().url("https://api.shop.example/Api/SecondsKillTimes").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "data" must be an object with "now" (the running session) and "list" (the
                    // sessions still to come). A missing key throws here, so setData is skipped and
                    // neither panel changes.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    now = gson.fromJson(data.getString("now"), SecondsKillTimes.class);
                    Type listType = new TypeToken<List<SecondsKillTimes>>() {
                    }.getType();
                    secondsKillTimesList = gson.fromJson(data.getString("list"), listType);
                    setData();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }
    //秒杀场次商品
    private void requestSecondsKillGoodsData(String hour) {
        // Example: hour "10" gives page=1, limit=20, hour=10 on the query string.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("limit", "20");
        params.put("hour", hour);
        OkHttpUtils.get().url("https://api.shop.example/Api/SecondsKillGoods").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Replaces the previous result; an empty or missing list leads
                    // setSecondsKillGoodsView to show the no-data panel.
                    goodsBeanList = new Gson().fromJson(
                            jsonObject.getString("data"), GoodsBeanList.class);
                    setSecondsKillGoodsView();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }
    //秒杀预约
    private void reqSecondsKillReservation(String kill_id) {
            // Sent as a POST form field; only a "status" of "200" counts as success, and any other
            // status gives no feedback.
            Map<String, String> params = new HashMap<>();
            params.put("kill_id", kill_id + "");
            OkHttpUtils.post().url("https://api.shop.example/Api/SecondsKillReservation").params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equals("200")) {
                            // Reloads the same hour so the items reflect the new reservation, then
                            // shows the success dialog.
                            requestSecondsKillGoodsData(time);
                            new YuyueSuccessDialog(SecondsKillTimesListActivity.this).show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
    }
    //取消秒杀预约
    private void reqSecondsKillCancelReservation(String kill_id) {
            Map<String, String> params = new HashMap<>();
            params.put("kill_id", kill_id + "");
            OkHttpUtils.post().url("https://api.shop.example/Api/SecondsKillCancelReservation").params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equals("200")) {
                            // Same reload as after a reservation, followed by a toast instead of a
                            // dialog.
                            requestSecondsKillGoodsData(time);
                            ToastUtils.showSafeToast("取消预约成功");
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
    }

    //设置banner数据
    private void setBannerData() {
        // Only the first banner is used: its image is loaded into img and a click passes its url
        // to the application's jump handler.
        if (images != null && images.size() > 0) {
            GlideUtils.load(this, images.get(0), img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseApplication.getInstance().jumpUrlToActivity(urls.get(0));
                }
            });
        }
    }

    //设置布局
    private void setData() {
        // The running session needs a non-empty title; without one, the running-session header is
        // hidden.
        if (now != null && !TextUtils.isEmpty(now.getTitle())) {
            tv_msTitle.setText(now.getTitle());
            tv_cctime.setText(now.getTime() + "点场");
            // end_time arrives as text, is parsed as a float and rounded, for example "59.6" gives
            // 60. A non-numeric value throws into the caller's catch, so the tabs and panels below
            // are not set up.
            float miao = Float.valueOf(now.getEnd_time());
            countdown_text_view.setMaxTime(Math.round(miao));
            countdown_text_view.setmFinishText("已结束");
            countdown_text_view.startCountDown();
            ismiaosha=true;
            time = now.getTime();
            // Starts running mode: the goods for the running session's hour load first.
            requestSecondsKillGoodsData(time);
        } else {
            ll_miaosha.setVisibility(View.GONE);
        }
        if (secondsKillTimesList != null && secondsKillTimesList.size() > 0) {
            miaoshaTabAdapter = new MiaoshaTabAdapter(tab_recyclerview);
            tab_recyclerview.setAdapter(miaoshaTabAdapter);
            // Span count equals the number of sessions, so every tab sits in one row; with 4
            // sessions there are 4 columns.
            tab_recyclerview.setLayoutManager(new GridLayoutManager(this, secondsKillTimesList.size()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            miaoshaTabAdapter.setData(secondsKillTimesList);
            miaoshaTabAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                    // A tab switches to reservation mode for that session's hour and marks the tab
                    // through ref(position).
                    SecondsKillTimes secondsKillTimes = miaoshaTabAdapter.getData().get(position);
                    ismiaosha=false;
                    time = secondsKillTimes.getTime();
                    requestSecondsKillGoodsData(time);
                    miaoshaTabAdapter.ref(position);
                }
            });
            // Defaults to the first tab only when the running-session branch above did not load
            // any goods.
            if (now == null || TextUtils.isEmpty(now.getTitle())) {
                //没有进行中的场次时默认显示第一个场次商品
                SecondsKillTimes secondsKillTimes = miaoshaTabAdapter.getData().get(0);
                ismiaosha=false;
                time = secondsKillTimes.getTime();
                requestSecondsKillGoodsData(time);
                miaoshaTabAdapter.ref(0);
            }
        }
        // The data panel shows when a running session object or at least one upcoming session
        // exists; a later goods result can still switch to the no-data panel.
        if (now != null || (secondsKillTimesList != null && secondsKillTimesList.size() > 0)) {
            ll_data.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            ll_data.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }
    //设置秒杀商品数据
    private void setSecondsKillGoodsView(){
        // The list must be non-null and non-empty; the mode is passed after the data so the
        // adapter knows which action the items offer.
        if (goodsBeanList != null && goodsBeanList.getList() != null && goodsBeanList.getList().size() > 0) {
            secondsKillTimesAdapter.setData(goodsBeanList.getList());
            secondsKillTimesAdapter.refIsmiaosha(ismiaosha);
            ll_data.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            ll_data.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }
}
