/*
 * Promotion hub screen: shows the logged-in user's amount and QR code image, and sends each button
 * to a related screen or dialog. The terms link opens ProtocolActivity with type_id "2", which
 * selects the document it requests. The other buttons open the withdrawal form, the
 * promoted-member list, YongJinListActivity and a HaibaoDiaLog.
 */
package com.melnerix.debao.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.widget.TitleManager;
import com.melnerix.debao.widget.dialog.HaibaoDiaLog;

public class TuiGuangZhongXinActitivty extends BaseWhiteActivity {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.btn_ljtx)
    TextView btn_ljtx;
    @BindView(R.id.img)
    ImageView img;


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_tuiguangzhongxin;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "推广中心");
        // The amount and QR code are read once during view setup. Coming back from the withdrawal
        // screen does not refresh them. getLoginUser must be non-null here.
        tv_money.setText("￥" + BaseApplication.getInstance().getLoginUser().getAmount());
        // GlideUtils loads the image at getQr into img using the application context.
        GlideUtils.load(BaseApplication.sContext, BaseApplication.getInstance().getLoginUser().getQr(), img);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_tksm, R.id.btn_ljtx, R.id.btn_tghy, R.id.btn_mx, R.id.btn_schb})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tksm:
                // ProtocolActivity reads this extra and sends it as its type_id request parameter.
                startActivity(new Intent(this, ProtocolActivity.class).putExtra("type_id", "2"));
                break;
            case R.id.btn_ljtx:
                startActivity(new Intent(this, TiXianShenQingActitivty.class));
                break;
            case R.id.btn_tghy:
                startActivity(new Intent(this, PromoteListActivity.class));
                break;
            case R.id.btn_mx:
                startActivity(new Intent(this, YongJinListActivity.class));
                break;
            case R.id.btn_schb:

                new HaibaoDiaLog(this).show();
                break;

        }
    }

}
