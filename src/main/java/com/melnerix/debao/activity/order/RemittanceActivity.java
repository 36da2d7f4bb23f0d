/*
 * Shows offline bank-transfer details for an order and lets the user copy them. initViews reads
 * order_no and phone from the intent extras, using empty strings for missing keys, and fills the
 * order, prompt and phone text views. Tapping the order, name, account or bank views copies the
 * matching text to the clipboard and shows a toast.
 */
package com.melnerix.debao.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnerix.debao.R;
import com.melnerix.debao.activity.ActivityCollector;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.utils.ToastUtils;
import com.melnerix.debao.widget.TitleManager;

public class RemittanceActivity extends BaseWhiteActivity {


    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.tv_order2)
    TextView tv_order2;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    private String order_no;
    private String phone;

    @Override
    protected void initViews() {
        new TitleManager(this, "线下汇款");
        ActivityCollector.addCartActivity(this);
        // Callers must start this screen with extras, because getString is called on the bundle
        // directly.
        Bundle extras = getIntent().getExtras();

        // replaceNull keeps the prompt from reading "null" when a key is missing.
        order_no = replaceNull(extras.getString("order_no"));
        phone = replaceNull(extras.getString("phone"));

        tv_order.setText(order_no);
        tv_order2.setText(order_no);
        tv_prompt.setText(
                "1.您的汇款识别码为:" + order_no + ",线下公司转账需将此汇款识别码填写至电汇凭证的[汇款用途]、[附言]、[摘要]栏内,汇款识别码为示例商城订单号。"
        );
        tv_phone.setText(phone);

    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_remittance;
    }


    @OnClick({R.id.tv_order, R.id.tv_order2, R.id.tv_name, R.id.tv_account, R.id.tv_bank})
    public void viewclick(View v) {
        switch (v.getId()) {
            case R.id.tv_order:
            // Both order views share one case and copy the stored order_no rather than their
            // displayed text.
            case R.id.tv_order2:
                copy(order_no);
                break;
            case R.id.tv_name:
                copy(tv_name.getText().toString().trim());
                break;
            case R.id.tv_account:
                // Spaces are removed, so a displayed "6222 0000 1234" is copied as "622200001234".
                copy(tv_account.getText().toString().trim().replace(" ", ""));
                break;
            case R.id.tv_bank:
                copy(tv_bank.getText().toString().trim());
                break;
        }

    }

    private void copy(String text) {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText(null, text);
        // 把数据集设置（复制）到剪贴板
        clip.setPrimaryClip(clipData);
        ToastUtils.showSafeToast(this, "内容已复制");
    }

    /**
     * Maps null to the empty string and returns any other value unchanged.
     */
    public String replaceNull(String s) {
        return s == null ? "" : s;
    }
}
