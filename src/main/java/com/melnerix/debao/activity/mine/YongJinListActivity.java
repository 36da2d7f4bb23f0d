/*
 * Shows two swipeable pages under a title bar, with the tab strip kept in step with the view
 * pager. initViews fills fragmentList before creating the adapter, and the adapter's getItem and
 * getCount read that outer list while its own titles array labels the tabs. The tab indicator is
 * adjusted in a posted runnable rather than inline.
 */
package com.melnerix.debao.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.fragment.IncomeFragment;
import com.melnerix.debao.fragment.TiXianFragment;
import com.melnerix.debao.utils.UIUtils;
import com.melnerix.debao.widget.TitleManager;

import java.util.ArrayList;

/**
 * 佣金明细 of the promotion centre: income records (IncomeFragment) and withdrawal records
 * (TiXianFragment). fragmentList order must match the adapter's titles array.
 */
public class YongJinListActivity extends BaseWhiteActivity {
    /**
     * Shared with MainPagerAdapter, which reads it directly for its pages and its count.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    TabLayout mTabLayout;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_yongjin_list;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "佣金明细");
        mTabLayout = findViewById(R.id.tab_layout);
        // Posted so that UIUtils.setIndicator runs on a later turn of the main thread, after
        // initViews has returned and the tabs have been created.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setIndicator(mTabLayout, 60, 60);
            }
        });
        ViewPager viewPager = findViewById(R.id.viewPager);
        fragmentList.add(new IncomeFragment());
        fragmentList.add(new TiXianFragment());
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // The true argument makes the tab layout rebuild its tabs if the pager's adapter changes.
        mTabLayout.setupWithViewPager(viewPager, true);
    }

    class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by page position: position 0 labels IncomeFragment and position 1 labels
         * TiXianFragment.
         */
        private String[] titles = new String[]{"收入", "提现"};

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet,
            // and the instance comes from fragmentList.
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

        /**
         * Left empty so a page, once created, stays attached while swiping.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
