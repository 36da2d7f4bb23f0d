/*
 * Shows Price entries as chips with an extra "全部" entry of id 0 placed first. The highlighted chip
 * is decided by comparing the stored brandId string with each entry's id, not by a flag on the
 * entry. A click only passes the Price to the listener, and the highlight moves when refbrandId is
 * called with a new id.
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

public class GoodsListBrandAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Price> datas = new ArrayList<>();

    private Context mContext;

    public OnItemClickListener onItemClickListener;

    private String brandId ;

    public GoodsListBrandAdapter1(List<Price> list, Context context, String brandId) {
        this.datas.clear();
        // The entries are copied into a new list, and the "全部" entry is added in front of them, so
        // positions here are one higher than in the caller's list.
        this.datas.addAll(list);

        Price price = new Price();
        price.setId(0);
        price.setTitle("全部");
        this.datas.add(0,price);
        this.mContext = context;
        this.brandId =  brandId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(mContext, R.layout.item_goodslist_brand_cardview, null);
        return new Holder(v);
    }

    public void refbrandId(String brandId) {
        this.brandId =  brandId;
        // Rebinds every row so that the highlight follows the new brandId.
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
        // The id is turned into a string before comparing. For example, brandId "0" highlights
        // "全部", and brandId "12" highlights the entry whose getId() gives 12. A null brandId
        // highlights nothing.
        if (this.brandId != null && this.brandId.equals("" + price.getId())) {
            tv_title.setTextColor(Color.WHITE);
            tv_title.setBackgroundResource(R.drawable.dialog_shaixuanbrand_shape_press);
        } else {
            tv_title.setTextColor(Color.BLACK);
            tv_title.setBackgroundResource(R.drawable.dialog_shaixuanbrand_shape);
        }

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    // Nothing is changed here. The listener decides the new selection, typically
                    // by calling refbrandId.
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
