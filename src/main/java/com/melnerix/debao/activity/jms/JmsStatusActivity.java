/*
 * Shows a titled status screen. Its only action, a tap on tv_back, closes the activity through
 * viewclick.
 */
package com.melnerix.debao.activity.jms;

import android.view.View;

import butterknife.OnClick;

import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.widget.TitleManager;

public class JmsStatusActivity extends BaseWhiteActivity {

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_jmsstatus;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "入驻审核");
    }

    @OnClick(R.id.tv_back)
    public void viewclick(View v) {
        // The switch has one case because tv_back is the only id bound to viewclick.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
