/*
 * Shows the logged-in user's avatar, name and revenue-share amounts above three tabs of
 * JmsOrderFragment lists, each filtered by a status string passed in its arguments. initViews
 * builds the pager first. It then reads the user from BaseApplication and fills the header through
 * initInfo. viewclick opens the withdrawal request, revenue-share record and personal settings
 * screens.
 */
package com.melnerix.debao.activity.jms;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.bean.User;
import com.melnerix.debao.fragment.JmsOrderFragment;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.widget.CircleImageView;
import com.melnerix.debao.widget.TitleManager;

import java.util.ArrayList;

public class JmsManagementHomeActivity extends BaseWhiteActivity {
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.img_head)
    CircleImageView img_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_divided_money)
    TextView tv_divided_money;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.tv_divided_withdrawal)
    TextView tv_divided_withdrawal;
    User user;

    @Override
    protected void initViews() {
        new TitleManager(this, "管理首页");
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
        fragmentManager = getSupportFragmentManager();
        viewPager = findViewById(R.id.viewPager);
        fragmentManager = getSupportFragmentManager();

        // Each tab's status string pairs by index with the titles in MainPagerAdapter, so
        // reordering these calls means reordering the titles as well.
        fragmentList.add(createListFragments("0"));
        fragmentList.add(createListFragments("2"));
        fragmentList.add(createListFragments("3"));

        viewPager.setAdapter(new MainPagerAdapter(fragmentManager));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.getTabAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(viewPager, true);
        // The user must be read before initInfo, which calls getters on it for every header field.
        user = BaseApplication.getInstance().getLoginUser();
        initInfo();
    }

    private void initInfo() {
        GlideUtils.load(BaseApplication.sContext, user.getAvatar(), img_head);
        tv_name.setText(user.getNick_name());
        tv_divided_withdrawal.setText("￥" + user.getDivided_withdrawal());
        // The total is the sum of the two amounts parsed as floats. For example, "12.50" and
        // "7.50" give 20.0, shown as ￥20.0. A non-numeric string makes parseFloat throw
        // NumberFormatException.
        float total = Float.parseFloat(user.getDivided_money()) + Float.parseFloat(user.getDivided_withdrawal());
        // tv_yue shows divided_money alone, while tv_divided_money shows the total computed above.
        tv_yue.setText("￥" + user.getDivided_money());
        tv_divided_money.setText("￥" + total);
    }

    /**
     * The filter travels in the arguments bundle under the key "status", which the fragment keeps
     * when it is re-created.
     */
    private JmsOrderFragment createListFragments(String status) {
        JmsOrderFragment fragment = new JmsOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These ids must match the three views that have click listeners in the binding; any other id
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.im_setting, R.id.tv_tixian, R.id.tv_mx})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.tv_tixian:
                startActivity(new Intent(JmsManagementHomeActivity.this, JmsTiXianShenQingActitivty.class));
                break;
            case R.id.tv_mx:
                startActivity(new Intent(JmsManagementHomeActivity.this, FenChengListActivity.class));
                break;
            case R.id.im_setting:
                startActivity(new Intent(JmsManagementHomeActivity.this, JmsPersonalActivity.class));
                break;
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_jmsmanagemenhome;
    }

    class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * One title per fragment, in the same order as the status strings added in initViews.
         */
        private String[] titles = new String[]{"全部", "待发货", "已发货"};

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }


        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }


}
