/*
 * Shows the about screen: it gives the shared base activity its layout and sets the title bar text
 * to 关于我们.
 */
package com.melnerix.debao.activity.mine;

import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.widget.TitleManager;

public class AboutActivity extends BaseWhiteActivity {

    String urlDecode;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_jms_protocol_1;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "关于我们");
    }
}
