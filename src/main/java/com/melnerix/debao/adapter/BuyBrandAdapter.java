/*
 * Shows a list of Brands as title chips in a plain RecyclerView.Adapter over the list passed in. A
 * brand whose goods_id equals its jump_goods_id is drawn as the pressed chip (white text on the
 * pressed background), and binding that row also reports its title through onItemSelected. A tap
 * on any chip reports its position through onItemClick. The host registers the listener with
 * setOnItemClickListener or by assigning the public field, and nothing is reported while it is
 * null.
 */
package com.melnerix.debao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.bean.Brands;

import java.util.List;

public class BuyBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<Brands> datas;

    public BuyBrandAdapter(List<Brands> datas, Context context) {
        this.datas = datas;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row's root layout params are not resolved against the
        // RecyclerView.
        View inflate = View.inflate(mContext, R.layout.item_buy_brand_cardview, null);
        return new Holder(inflate);
    }

    /**
     * Suppresses the lint warning about using the bind-time position inside the click listener
     * below.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv_title = ((Holder) holder).tv_title;
        tv_title.setText(datas.get(position).getTitle());
        // The selected brand is the one whose own goods_id matches the jump_goods_id it carries.
        // Both branches set colour and background, so a recycled holder never keeps the other
        // look.
        if (datas.get(position).getGoods_id().equals(datas.get(position).getJump_goods_id())) {
            tv_title.setTextColor(Color.WHITE);
            tv_title.setBackgroundResource(R.drawable.dialog_buybrand_shape_press);

            // This runs on every bind of the matching row, so scrolling it back into view or
            // notifying a change reports the same title again.
            if (onItemClickListener != null) {
                onItemClickListener.onItemSelected(datas.get(position).getTitle());
            }
        } else {
            tv_title.setTextColor(Color.BLACK);
            tv_title.setBackgroundResource(R.drawable.dialog_buybrand_shape);
        }
        // A new listener is attached on each bind and replaces the previous one on this view. It
        // captures the position from this bind call.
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

    /**
     * Both callbacks check this for null before use, so it can be set at any time.
     */
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemSelected(String title);
    }

}
