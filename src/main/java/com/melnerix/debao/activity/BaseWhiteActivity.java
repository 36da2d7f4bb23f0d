package com.melnerix.debao.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.melnerix.debao.R;

/**
 * Base of the white screens: layout, bindings, initViews, bar colours, then initData.
 */
public abstract class BaseWhiteActivity extends AppCompatActivity {

    protected abstract int getContentResourseId();

    protected abstract void initViews();

    protected void initData() {
    }

    protected void setListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentResourseId());
        ButterKnife.bind(this);
        initViews();
        // After initViews: some screens set the colour their initImmersionBar reads there.
        initImmersionBar();
        initData();
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Several screens add themselves to the collector and never remove themselves.
        ActivityCollector.removeCartActivity(this);
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
