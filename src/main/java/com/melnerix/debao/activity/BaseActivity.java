package com.melnerix.debao.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;

/**
 * Base of the order-detail screens: as BaseWhiteActivity, with a green status bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getContentResourseId();

    protected abstract void initViews();

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentResourseId());
        ButterKnife.bind(this);
        initViews();
        initImmersionBar();
        initData();
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor("#3eb586")
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeCartActivity(this);
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
