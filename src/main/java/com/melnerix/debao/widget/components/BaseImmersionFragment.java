package com.melnerix.debao.widget.components;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.activity.login.LoginActivity;

/**
 * Inflates and binds the layout, runs initView and init once the view exists, and calls
 * initImmersionBar whenever the fragment is shown: when its activity is created, on
 * setUserVisibleHint(true) in a ViewPager and on onHiddenChanged(false) in hide/show tabs.
 */
public abstract class BaseImmersionFragment extends Fragment implements SimpleImmersionOwner {
    private boolean mViewReady;

    protected abstract int getContentResourseId();

    protected abstract void init();

    protected void initView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentResourseId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        init();
        mViewReady = true;
        setImmersionBar();
    }

    @Override
    public void onDestroyView() {
        mViewReady = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setImmersionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setImmersionBar();
    }

    private void setImmersionBar() {
        if (mViewReady && getUserVisibleHint() && !isHidden() && immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * With isAdd, a logged-out user is sent to login and the intent is kept on the application.
     */
    public void startActivity(Intent intent, boolean isAdd) {
        if (isAdd && BaseApplication.getInstance().getLoginUser() == null) {
            BaseApplication.getInstance().putIntent(intent);
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(intent);
        }
    }
}
