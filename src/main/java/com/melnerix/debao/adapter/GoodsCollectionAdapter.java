/*
 * Binds each GoodsBean into a collection row: title, amount, number of people who collected it,
 * the image, and a delete button. Unlike the item-child mechanism used by the other adapters here,
 * the delete tap goes through this adapter's own OnButtonClickListener, which receives the goods
 * id as a string. The host sets the listener with setOnButtonClickListener.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.GoodsBean;
import com.melnerix.debao.utils.GlideUtils;

/**
 * 我的收藏列表适配器
 */
public class GoodsCollectionAdapter extends BGARecyclerViewAdapter<GoodsBean> {


    public GoodsCollectionAdapter(RecyclerView view) {
        super(view, R.layout.item_collection);

    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, GoodsBean model) {
        helper.setText(R.id.tv_title, model.getTitle());
        helper.setText(R.id.tv_pic, model.getAmount());
        // The count is embedded in the text; for example, count 5 gives "已有5人收藏".
        helper.setText(R.id.tv_salenum, "已有" + model.getCount() + "人收藏");
        GlideUtils.load(BaseApplication.sContext, model.getImg(), helper.getView(R.id.img));
        TextView tv_delete = helper.getView(R.id.tv_delete);
        // A new listener is created per bind and captures this row's model. The id it reports
        // therefore belongs to the item bound here and is not looked up by position at tap time.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is registered.
                if (onButtonClickListener != null) {
                    // goods_id becomes a string by concatenation, so 42 gives "42". That goods id
                    // is what the goodsId parameter receives.
                    onButtonClickListener.onDeleteClick(model.getGoods_id() + "");
                }
            }
        });
    }


    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * The listener can be set after rows are bound, because each click reads this field at tap
     * time.
     */
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onDeleteClick(String goodsId);
    }
}
