package com.melnerix.debao.adapter.bg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the one-layout list adapters: subclasses name the row layout and fill a row from its
 * model; rows and registered child views report taps to the listeners set here.
 */
public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    RecyclerView mRecyclerView;
    private final int mItemLayoutId;
    private List<M> mData = new ArrayList<>();
    BGAOnRVItemClickListener mOnRVItemClickListener;
    BGAOnItemChildClickListener mOnItemChildClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    /**
     * Called once for every new row; subclasses register their clickable child views here.
     */
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
    }

    @Override
    public int getItemViewType(int position) {
        return mItemLayoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        final Holder holder = new Holder(itemView);
        holder.helper = new BGAViewHolderHelper(this, holder);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnRVItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnRVItemClickListener.onRVItemClick(mRecyclerView, v, position);
                }
            }
        });
        setItemChildListener(holder.helper, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillData(((Holder) holder).helper, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<M> getData() {
        return mData;
    }

    /**
     * Replaces the rows with a copy of data; null or empty clears them.
     */
    public void setData(List<M> data) {
        mData = data == null ? new ArrayList<M>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Appends data after the rows shown; null or empty adds nothing.
     */
    public void addMoreData(List<M> data) {
        if (data != null && !data.isEmpty()) {
            int start = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void setOnRVItemClickListener(BGAOnRVItemClickListener listener) {
        mOnRVItemClickListener = listener;
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    private static class Holder extends RecyclerView.ViewHolder {
        BGAViewHolderHelper helper;

        Holder(View itemView) {
            super(itemView);
        }
    }
}
