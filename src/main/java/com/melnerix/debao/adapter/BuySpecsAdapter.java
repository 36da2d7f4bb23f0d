/*
 * Renders Specs.Children options as title chips and highlights the one whose spec_id equals the
 * specId given at construction. specId has no setter, so the highlight is fixed for the adapter's
 * life, and moving it requires building a new adapter. Each chip tap is passed to the registered
 * OnItemClickListener as the bind-time position. Taps are dropped while no listener is set.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.bean.Specs;

import java.util.List;

public class BuySpecsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<Specs.Children> datas;
    /**
     * This is the selected spec id. When it is null, no row is highlighted.
     */
    private String specId;

    public BuySpecsAdapter(List<Specs.Children> datas, String specId, Context mContext) {
        this.datas = datas;
        this.specId = specId;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_buy_specs_cardview, null);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv_title = ((Holder) holder).tv_title;
        tv_title.setText(datas.get(position).getTitle());
        // The null check comes before specId.equals, so a child with a null spec_id simply fails
        // to match. A matching child gets white text on the pressed background; every other child
        // gets black text on the plain one.
        if (specId != null && specId.equals(datas.get(position).getSpec_id())) {
            tv_title.setTextColor(Color.WHITE);
            tv_title.setBackgroundResource(R.drawable.dialog_buybrand_shape_press);
        } else {
            tv_title.setTextColor(Color.BLACK);
            tv_title.setBackgroundResource(R.drawable.dialog_buybrand_shape);
        }
        // A fresh listener is created per bind and holds the position from this bind call.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        private TextView tv_title;

        public Holder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
