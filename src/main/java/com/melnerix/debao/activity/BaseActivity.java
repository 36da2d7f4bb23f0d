package com.melnerix.debao.activity;

import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;

/**
 * Base of the order-detail screens: as BaseWhiteActivity, with a green status bar.
 */
public abstract class BaseActivity extends BaseWhiteActivity {

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor("#3eb586")
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }
}
