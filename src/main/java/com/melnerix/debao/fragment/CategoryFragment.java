/*
 * Shows a two-pane category screen: a left list of first-level categories, a right list of their
 * second-level entries, and one banner image. init starts three independent GET requests. The
 * first-level response fills categoryFirst, builds the left adapter and, through defaultClick,
 * loads the second level of the first entry. A second request to the same first-level address is
 * parsed as banners and shows banner 0. A tap on a left item loads that item's second level and
 * shows the banner at the same position, so categories and banners are matched by index.
 */
package com.melnerix.debao.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.CategoryAdapter;
import com.melnerix.debao.adapter.SecondGoodsAdapter;
import com.melnerix.debao.bean.BannerBean;
import com.melnerix.debao.bean.Category;
import com.melnerix.debao.bean.MainClassList;
import com.melnerix.debao.contants.HttpContants;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.utils.LogUtil;
import com.melnerix.debao.widget.components.BaseImmersionFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CategoryFragment extends BaseImmersionFragment {
    @BindView(R.id.recyclerview_category)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerview_wares)
    RecyclerView mRecyclerviewWares;
    @BindView(R.id.img)
    ImageView img;

    /**
     * state picks the branch in showData. It is only ever assigned STATE_NORMAL in this class, so
     * showData always rebuilds the right-hand adapter.
     */
    private final static int STATE_NORMAL = 0;
    private final static int STATE_REFREH = 1;
    private final static int STATE_MORE = 2;
    private int state = STATE_NORMAL;
    private Gson mGson = new Gson();
    private List<Category> categoryFirst = new ArrayList<>();
    private CategoryAdapter mCategoryAdapter;
    private SecondGoodsAdapter mSecondGoodsAdapter;
    private List<MainClassList> datas;
    private List<BannerBean> bannerBeanList;
    private int currPage = 1;
    private int totalPage = 1;
    private  int pageSize = 10;
    /**
     * Set by the first tap and never reset here. While it is false, defaultClick fetches the
     * second level of categoryFirst's first entry.
     */
    private boolean isclick =false;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void init() {

        // Each call returns at once and the responses may arrive in any order. A null
        // bannerBeanList makes showbanner skip the banner, so a tap before the banner response
        // arrives shows no banner.
        requestCategoryData();
        requestMessageData();
        requestGoodsParentCategory();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 联网请求Category数据
     */
    private void requestCategoryData() {
        OkHttpUtils.get()
                .url(HttpContants.WARES_LIST)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("分类一级",e+"",true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("分类一级",response+"",true);
                        try {


                            JSONObject resultObject = new JSONObject(response);
                            //得到数组格式的json中的key为data的内容
                            Type listType = new TypeToken<Collection<Category>>(){}.getType();
                            // Items are appended to categoryFirst rather than replacing it.
                            // Malformed JSON or a missing data key throws inside the try, and the
                            // empty catch drops it, leaving the menu unbuilt.
                            for(Category category : (Collection<Category>)mGson.fromJson(resultObject.getString("data"),listType)){
                                categoryFirst.add(category);
                            }
                            showCategoryData();
                            // With an empty data array, the adapter is still shown, but
                            // categoryFirst.get(0) in defaultClick throws
                            // IndexOutOfBoundsException. The catch below swallows it, so no
                            // second-level request is sent.
                            defaultClick();
                        } catch (Exception e) {

                        }
                    }
                });
    }
    //左侧菜单的按钮事件
    private void showCategoryData() {
        mCategoryAdapter = new CategoryAdapter(categoryFirst);
        //设置点击事件
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads the tapped Category from the adapter's own data. For a tap at position 2, that
            // item's id becomes parent_id and banner 2 is shown.
            Category category= (Category) adapter.getData().get(position);
                int category_id = category.getId();
            String category_name = category.getTitle();
                isclick = true;
                // isclick was set on the line above, so this call does nothing; the second-level
                // load comes from requestWares below.
                defaultClick();
            requestWares(category_id);
            showbanner(position);
            mCategoryAdapter.setItemChecked(position);
            }

        });
        mRecyclerView.setAdapter(mCategoryAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void defaultClick(){
        if(!isclick){
            requestWares(categoryFirst.get(0).getId());
        }
    }
    /**
     * 请求商品数据
     */
    private void requestWares(int cid) {
        Map<String, String> params = new HashMap<>();
        // The id is sent as a string query parameter; for example, cid 15 becomes parent_id=15.
        params.put("parent_id", ""+cid);
        OkHttpUtils.get().url(HttpContants.WARES_LIST_T).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("二级菜单",e+"",true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("二级菜单",response+"",true);
                try {


                    JSONObject resultObject = new JSONObject(response);
                    //得到数组格式的json中的key为data的内容
                    Type listType = new TypeToken<Collection<MainClassList>>(){}.getType();
                    // datas is replaced on each response, so after quick successive taps,
                    // whichever response arrives last decides the right-hand list.
                    datas = mGson.fromJson(resultObject.getString("data"),listType);
                    showData();
                }catch (Exception e){
                    e.getMessage();
                }
            }

        });
    }

    /**
     * 联网请求banner数据
     */
    private void requestGoodsParentCategory() {
        OkHttpUtils.get()
                .url(HttpContants.WARES_LIST)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            JSONObject resultObject = new JSONObject(response);
                            //得到数组格式的json中的key为data的内容
                            Type listType = new TypeToken<Collection<BannerBean>>(){}.getType();
                            // The same first-level payload is mapped onto BannerBean, so banner i
                            // is read from the i-th first-level entry through getImg and getUrl.
                            bannerBeanList = mGson.fromJson(resultObject.getString("data"),listType);
                            showbanner(0);
                        }catch (Exception e){
                            e.getMessage();
                        }
                    }
                });
    }



    /**
     * 显示商品数据
     */
    private void showData() {
        if (state == STATE_NORMAL) {
            // Every response builds a new SecondGoodsAdapter and layout manager instead of
            // updating the existing adapter.
            mSecondGoodsAdapter= new SecondGoodsAdapter(datas, getContext());
            mRecyclerviewWares.setAdapter(mSecondGoodsAdapter);
            // A span count of 1 lays the items out as a single column.
            mRecyclerviewWares.setLayoutManager(new GridLayoutManager(getContext(),  1));
            mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration divider = new  DividerItemDecoration(getActivity(),  DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(getActivity(),
                    R.drawable.recyclerview_line_bg));
            // The divider stays with the list, so only the first response adds it.
            if (mRecyclerviewWares.getItemDecorationCount() == 0) {
                mRecyclerviewWares.addItemDecoration(divider);
            }

        }
    }
    //设置广告图
    private void showbanner(final int position) {
        if(bannerBeanList!=null&&bannerBeanList.size()>0 ||(bannerBeanList!=null&&bannerBeanList.size()>=position)){
            // Loads the image of entry position into img with GlideUtils. The click listener is
            // replaced on each call, so a tap passes that entry's url to jumpUrlToActivity;
            // position is final so the listener can capture it.
            GlideUtils.load(getContext(), bannerBeanList.get(position).getImg(), img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseApplication.getInstance().jumpUrlToActivity(bannerBeanList.get(position).getUrl());
                }
            });
        }


    }
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The white status and navigation bars are paired with dark status-bar font and dark
        // navigation icons, so the icons stay readable on the light background.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void requestMessageData(){}

}
