/*
 * Each helper is created once per row in the adapter's onCreateViewHolder and stays with its
 * holder, so its view cache lasts as long as the row view is recycled. getView finds an id once
 * and reuses the result, and setText and setItemChildClickListener build on it. onClick reads the
 * row's position at tap time, so a recycled row reports the item it now shows.
 */
package com.melnerix.debao.adapter.bg;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Finds and caches the views of one row, and routes taps on registered child views to the
 * adapter's item-child click listener with the row's current position.
 */
public class BGAViewHolderHelper implements View.OnClickListener {

    /**
     * Keyed by view id. An id the row lacks is stored as null and searched again on the next call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final BGARecyclerViewAdapter<?> mAdapter;
    private final RecyclerView.ViewHolder mViewHolder;

    BGAViewHolderHelper(BGARecyclerViewAdapter<?> adapter, RecyclerView.ViewHolder viewHolder) {
        mAdapter = adapter;
        mViewHolder = viewHolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mViewHolder.itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * A null text shows as empty.
     */
    public BGAViewHolderHelper setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        // The empty fallback makes a recycled row drop its previous text when the new model has
        // none.
        textView.setText(text == null ? "" : text);
        return this;
    }

    public void setItemChildClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        // An id the row does not contain is ignored instead of failing.
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A row that is being removed or is awaiting layout yields NO_POSITION, and such taps are
        // dropped.
        int position = mViewHolder.getAdapterPosition();
        // The listener is read from the adapter on every tap, so a listener set after the rows
        // were created is still called.
        BGAOnItemChildClickListener listener = mAdapter.mOnItemChildClickListener;
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemChildClick(mAdapter.mRecyclerView, v, position);
        }
    }
}
