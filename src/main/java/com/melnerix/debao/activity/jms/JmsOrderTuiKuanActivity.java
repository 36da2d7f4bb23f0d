/*
 * Shows a titled screen holding a bound recycler view. Setup only sets the title, and initData
 * adds nothing beyond the base class's behavior.
 */
package com.melnerix.debao.activity.jms;

import butterknife.BindView;

import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;
import com.melnerix.debao.adapter.JieSuanGoodsListAdapter;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.TitleManager;

import java.util.List;

public class JmsOrderTuiKuanActivity extends BaseWhiteActivity {

    @BindView(R.id.recyclerview)
    PowerfulRecyclerView recyclerview;
    List<String> datas;
    JieSuanGoodsListAdapter jieSuanGoodsListAdapter;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_jms_ordertuikuan;
    }

    @Override
    protected void initViews() {
        new TitleManager(this, "订单退款");
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
