/*
 * Shows the user's coupons in three swipeable tabs, each a MyCouponFragment told which status to
 * show through its arguments. The fragments are built with status "1", "2" and "3" in that order
 * and handed to the tab layout together with one title per tab, which then drives the ViewPager.
 */
package com.melnerix.debao.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.fragment.MyCouponFragment;
import com.melnerix.debao.widget.TitleManager;

import java.util.ArrayList;

/**
 * @explain：我的优惠卷
 **/
public class MyCouponActivity extends BaseWhiteActivity {


    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.fragment_tablayout)
    SlidingTabLayout fragment_tablayout;
    ArrayList<Fragment> fragmentList;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_mycoupon_list;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "我的优惠券");

        fragmentList = new ArrayList<>();
        fragmentList.add(createListFragments("1"));
        fragmentList.add(createListFragments("2"));
        fragmentList.add(createListFragments("3"));
        // The tab count and order must match fragmentList, one title per fragment.
        String[] mTitles = new String[]{"未使用", "已使用", "已过期"};
        fragment_tablayout.setViewPager(viewPager, mTitles, MyCouponActivity.this, fragmentList);
    }

    /**
     * Passing status through the arguments Bundle under "status" lets the framework restore it
     * when the fragment is recreated.
     */
    private MyCouponFragment createListFragments(String status) {
        MyCouponFragment fragment = new MyCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

}
