/*
 * Shows the user's cart items and reports user actions back through one OnButtonClickListener.
 * refData replaces the adapter's own list and redraws. onBindViewHolder fills each row and wires
 * its quantity control, delete label and checkbox to the listener by cart id, while the image and
 * title open the goods detail screen. The checkbox also writes its state back into the UserCart,
 * so a rebind keeps it.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnerix.debao.BaseApplication;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.goods.GoodsDetailsActivity;
import com.melnerix.debao.bean.UserCart;
import com.melnerix.debao.utils.GlideUtils;
import com.melnerix.debao.widget.NumberAddSubView;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter. refData copies into it, so later changes to the caller's list do not
     * appear until refData runs again.
     */
    private List<UserCart> datas = new ArrayList<>();

    public ShopCartAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The argument must not be null, since addAll rejects it; an empty list empties the cart view.
     */
    public void refData(List<UserCart> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy. Changes made through it skip
     * notifyDataSetChanged until something else triggers a redraw.
     */
    public List<UserCart> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attach set to false, so the parent's layout params
        // apply while RecyclerView does the attaching itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final UserCart userCart = datas.get(position);

        holder.text_title.setText(userCart.getTitle());
        holder.text_price.setText("¥" + userCart.getSell_price());
        holder.text_title1.setText(userCart.getSpec());
        holder.checkBox.setChecked(userCart.isChecked());
        // Quantity is a string and must parse as a decimal integer, or parseInt throws
        // NumberFormatException; "3" sets the control to 3.
        holder.mNumberAddSubView.setValue(Integer.parseInt(userCart.getQuantity()));

        GlideUtils.load(BaseApplication.sContext, userCart.getImg(), holder.iv_view);

        if (BaseApplication.getInstance().getLoginUser() != null && BaseApplication.getInstance().getLoginUser().isIs_join()) {
            holder.tv_jms.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jms.setVisibility(View.GONE);
        }


        // Ids are turned into strings by concatenation. While no listener is set, quantity and
        // delete events are dropped.
        holder.mNumberAddSubView.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
            @Override
            public void onButtonNumClick(View view, int value) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonNumClick(userCart.getId() + "", value);
                }

            }
        });

        holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onDeleteClick(userCart.getId() + "");
                }
            }
        });

        // The listener hears the new checked state before the model is updated. Unlike the two
        // handlers above, it is called with no null check, so a listener must be set before the
        // first checkbox tap.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onItemChecked(userCart.getId() + "", holder.checkBox.isChecked());
                // Storing the state lets the setChecked call in onBindViewHolder restore it when
                // the row is rebound after scrolling.
                userCart.setIsChecked(holder.checkBox.isChecked());

            }
        });


        // The image and the title both open the goods details, passing the goods id, not the cart
        // id, as the "goodsId" extra.
        holder.iv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", userCart.getGoods_id() + "");
                mContext.startActivity(intent);
            }
        });

        holder.text_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", userCart.getGoods_id() + "");
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Null until setOnButtonClickListener is called. The quantity and delete handlers check for
     * that; the checkbox handler does not.
     */
    private OnButtonClickListener onButtonClickListener;


    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onButtonNumClick(String id, int value);

        void onDeleteClick(String id);

        void onItemChecked(String id, boolean checked);
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the same references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_title;
        private TextView text_price;
        private TextView tv_jms;
        private TextView text_title1;
        private CheckBox checkBox;
        private NumberAddSubView mNumberAddSubView;
        private TextView mDeleteTv;
        private ImageView iv_view;

        public ViewHolder(View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            text_price = itemView.findViewById(R.id.text_price);
            tv_jms = itemView.findViewById(R.id.tv_jms);
            text_title1 = itemView.findViewById(R.id.text_title1);
            iv_view = itemView.findViewById(R.id.iv_view);
            checkBox = itemView.findViewById(R.id.checkbox);
            mNumberAddSubView = itemView.findViewById(R.id.num_control);
            mDeleteTv = itemView.findViewById(R.id.tv_delete);
        }
    }
}
