/*
 * Builds the order list screen: one OrderListItemFragment per title, each given a status code as a
 * string argument, shown in a view pager with matching tabs. initViews publishes the instance in
 * the static current field, and onDestroy clears it. While the field is set, other code can call
 * showTab on it to change pages. The starting page is read from the launching intent.
 */
package com.melnerix.debao.activity.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.fragment.OrderListItemFragment;
import com.melnerix.debao.widget.TitleManager;

import java.util.ArrayList;

/**
 * 我的订单: one OrderListItemFragment per order status "1" to "5", opened at the tab index of the
 * int extra "type".
 */
public class MyOrderActivity extends BaseWhiteActivity {
    /**
     * The open order list, so that MainActivity switches its tab instead of opening a second one.
     */
    public static MyOrderActivity current;

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * One title per status, in the order of the status codes "1" to "5".
     */
    private final String[] titles = new String[]{"待付款", "待发货", "已发货", "交易完成", "退款中"};
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "我的订单");
        current = this;
        // Status codes are 1-based while pages are 0-based: page 0 (待付款) gets status "1" and page
        // 4 (退款中) gets status "5".
        for (int i = 1; i <= titles.length; i++) {
            OrderListItemFragment fragment = new OrderListItemFragment();
            Bundle b = new Bundle();
            b.putString("status", "" + i);
            fragment.setArguments(b);
            fragmentList.add(fragment);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tab_layout.setupWithViewPager(viewPager);
        // With no "type" extra, page 0 is shown. ViewPager clamps an index outside 0 to 4 to the
        // nearest page.
        showTab(getIntent().getIntExtra("type", 0));
    }

    /**
     * Takes a zero-based page index, so a caller reaching the open screen through current can jump
     * to another status tab.
     */
    public void showTab(int type) {
        viewPager.setCurrentItem(type);
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points at this instance, so an older instance's
        // destroy does not clear a newer one that has already replaced it.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
