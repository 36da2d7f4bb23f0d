/*
 * Shows Price entries as selectable chips, with an extra "全部" entry of id 0 placed first and
 * checked from the start. The checked state lives in the Price objects themselves. A click flips
 * the clicked entry's flag and passes it to the listener. Colours change only on a later bind, for
 * example after refbrandId calls notifyDataSetChanged.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.bean.Price;

import java.util.ArrayList;
import java.util.List;

public class GoodsListBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Price> datas = new ArrayList<>();

    private Context mContext;

    public OnItemClickListener onItemClickListener;

    private String brandId ;

    public GoodsListBrandAdapter(List<Price> list, Context context, String brandId) {
        this.datas.clear();
        // The entries are copied into this adapter's own list, so later adds or removes on the
        // caller's list do not show here. The Price objects themselves are shared, however.
        this.datas.addAll(list);

        Price price = new Price();
        price.setId(0);
        price.setTitle("全部");
        price.setChecked(true);
        // Inserting at index 0 shifts every caller entry down by one position in this adapter.
        this.datas.add(0,price);
        this.mContext = context;
        this.brandId =  brandId;
    }

    /**
     * Returns the live list, including the "全部" entry at index 0, so changes made through it
     * affect what is bound.
     */
    public List<Price> getData() {
        return datas;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params set on the layout's root view.
        View v = View.inflate(mContext, R.layout.item_goodslist_brand_cardview, null);
        return new Holder(v);
    }

    public void refbrandId(String brandId) {
        this.brandId =  brandId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView tv_title = ((Holder)holder).tv_title;

        final Price price = datas.get(position);
        tv_title.setText(price.getTitle());

        // The colours follow the Price's own checked flag, so the same object keeps its look
        // wherever it is bound.
        if (price.isChecked()) {
            tv_title.setTextColor(Color.WHITE);
            tv_title.setBackgroundResource(R.drawable.dialog_shaixuanbrand_shape_press);
        } else {
            tv_title.setTextColor(Color.BLACK);
            tv_title.setBackgroundResource(R.drawable.dialog_shaixuanbrand_shape);
        }

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing, not even the toggle.
                if(onItemClickListener != null) {

                    if (price.isChecked()) {
                        price.setChecked(false);
                    } else {
                        price.setChecked(true);
                    }
                    // The listener gets the Price after its flag has been flipped.
                    onItemClickListener.onItemClick(price);
                }
            }
        });
    }


    public interface OnItemClickListener{
        void onItemClick( Price price );
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class Holder extends RecyclerView.ViewHolder {

        private TextView tv_title;

        public Holder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

}
