/*
 * Binds each Address into an item_address row: name, mobile, area and street address, plus a
 * checkbox that shows whether it is the default. Taps on the tv_bianji, tv_delete and ll_moren
 * child views are registered so the host receives them through the base adapter's item-child click
 * listener.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.Address;

public class AddressAdapter extends BGARecyclerViewAdapter<Address> {


    public AddressAdapter(RecyclerView view) {
        super(view, R.layout.item_address);

    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, Address model) {
        helper.setText(R.id.tv_name, model.getName());
        helper.setText(R.id.tv_phone, model.getMobile());
        // Area and address are joined with no separator between them.
        helper.setText(R.id.tv_address, model.getArea()+model.getAddress());
        CheckBox view = helper.getView(R.id.iv_checkbox);

        // Putting the literal first means a null is_default counts as not default instead of
        // throwing. Any value other than "1" unticks the box, which also clears the tick left on a
        // recycled row.
        if("1".equals(model.getIs_default())){
            view.setChecked(true);
        }else{
            view.setChecked(false);
        }


    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        helper.setItemChildClickListener(R.id.tv_bianji);
        helper.setItemChildClickListener(R.id.tv_delete);
        helper.setItemChildClickListener(R.id.ll_moren);

    }
}
