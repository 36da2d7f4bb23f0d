/*
 * Coupon list for one status. init reads the status argument and requests the first page of the
 * user's coupons filtered by it. showData then either fills the recycler view with a new
 * MyCouponAdapter or shows the empty-state layout.
 */
package com.melnerix.debao.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.MyCouponAdapter;
import com.melnerix.debao.bean.CouponBeanList;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的优惠券
 */
public class MyCouponFragment  extends BaseFragment {
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    /**
     * Filter sent to the server and passed on to the adapter. It comes from the "status" argument,
     * so the fragment must be created with an arguments bundle that contains it.
     */
    private String status;
    /**
     * Page index, sent to the server as text; it starts at 0.
     */
    private int page=0;
    MyCouponAdapter couponAdapter;
    CouponBeanList couponBeanList;



    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_mycoupon;
    }

    @Override
    protected void init() {
        status=getArguments().getString("status");
        requestData();
    }

    //获取优惠券列表
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        // The query carries the page, a limit of 30 and the status filter.
        params.put("page",""+page);
        params.put("limit","30");
        params.put("status",status);


        OkHttpUtils
                .get()
                .url("https://api.shop.example/User/UserCouponList")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object =new JSONObject(response);

                            Gson gson=new Gson();
                            // The data field is mapped onto CouponBeanList. A missing field throws
                            // into the catch and leaves the views as they were.
                            couponBeanList = gson.fromJson(object.getString("data"), CouponBeanList.class);

                            showData();

                        }catch (Exception e)
                        {
                            e.getMessage();
                        }
                    }
                });
    }
    private void showData() {

        // A null or empty list counts as no data and shows ll_no_data instead of the list.
        if(couponBeanList.getList()!=null&&couponBeanList.getList().size()>0) {
            // A new adapter is built for each response rather than updating an existing one.
            couponAdapter = new MyCouponAdapter(couponBeanList.getList(),status,getActivity());
            recyclerview.setAdapter(couponAdapter);

            recyclerview.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        }else
        {
            recyclerview.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
    }
}
