/*
 * Shows two tabs, income records (FcSrFragment) and withdrawal records (JmsTiXianFragment), in a
 * ViewPager linked to a TabLayout. Both fragments are created once in initViews. The inner adapter
 * serves them by index from fragmentList, and its titles array must keep the same order and
 * length. destroyItem is overridden with an empty body, so the adapter does not detach pages the
 * pager moves away from.
 */
package com.melnerix.debao.activity.jms;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;
import com.melnerix.debao.utils.UIUtils;
import com.melnerix.debao.widget.TitleManager;

import java.util.ArrayList;

public class FenChengListActivity extends FragmentActivity {
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yongjin_list);
        initViews();

    }

    private void initViews() {
        new TitleManager(this, "分成记录");
        mTabLayout = findViewById(R.id.tab_layout);
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
        // Posting delays the indicator adjustment until after the current setup pass, once the
        // TabLayout is attached and laid out.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setIndicator(mTabLayout, 60, 60);
            }
        });
        fragmentManager = getSupportFragmentManager();
        viewPager = findViewById(R.id.viewPager);
        fragmentManager = getSupportFragmentManager();
        // The order in which fragments are added sets the tab positions: index 0 is income and
        // index 1 is withdrawals, matching titles in MainPagerAdapter.
        Fragment incomeFragment = new FcSrFragment();
        Fragment txrecordFragment = new JmsTiXianFragment();

        fragmentList.add(incomeFragment);
        fragmentList.add(txrecordFragment);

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
        // Builds the tabs from the adapter's page titles, so it must come after setAdapter; true
        // makes the tabs follow later adapter changes.
        mTabLayout.setupWithViewPager(viewPager, true);
    }


    class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * getPageTitle indexes this array directly, so every entry in fragmentList needs a title
         * at the same position, or an ArrayIndexOutOfBoundsException follows.
         */
        private String[] titles = new String[]{"收入", "提现"};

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
