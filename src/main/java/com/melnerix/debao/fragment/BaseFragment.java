/*
 * Base for fragments that inflate a layout chosen by a subclass, bind its views with ButterKnife
 * and keep the attaching Context. Subclasses supply the layout id and init. onAttach runs before
 * onCreateView, so mContext is already set by the time the views exist. Launches that need an
 * account go through startActivity(intent, isAdd).
 */
package com.melnerix.debao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.activity.login.LoginActivity;
import com.melnerix.debao.widget.components.BaseImmersionFragment;

public abstract class BaseFragment extends BaseImmersionFragment {
    public Context mContext;
    private View mView;
    protected LayoutInflater mInflater;
    protected Bundle savedInstanceState;
    Unbinder unbinder;
    @Override
    abstract protected int getContentResourseId();
    @Override
    abstract protected void init();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;
        this.savedInstanceState = savedInstanceState;
        // With a null parent, the root's layout_ attributes are not resolved against the container
        // and the view is not attached here; the framework attaches the returned view itself.
        mView = mInflater.inflate(getContentResourseId(), null);
        unbinder = ButterKnife.bind(this,mView);
        return mView;
    }
    //需要登录时，未登录则先保存目标页面并跳转登录
    @Override
    public void startActivity(Intent intent,boolean isAdd){
        // When isAdd is false, the intent is launched with no login check.
        if(isAdd){
            if (BaseApplication.getInstance().getLoginUser() != null) {
                super.startActivity(intent);
            } else {
                BaseApplication.getInstance().putIntent(intent);
                super.startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }else{
            super.startActivity(intent);
        }

    }
}
