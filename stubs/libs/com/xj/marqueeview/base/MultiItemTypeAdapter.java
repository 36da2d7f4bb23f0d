// Stand-in for MultiItemTypeAdapter of MarqueeView (com.xj.marqueeview), not served by Maven Central.
// Makes each item's view with the first delegate that takes it.
package com.xj.marqueeview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MultiItemTypeAdapter<T> {
    private final Context context;
    private final List<T> data;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public int getItemCount() {
        return data.size();
    }

    public View createView(ViewGroup parent, int position) {
        T item = data.get(position);
        for (ItemViewDelegate<T> delegate : delegates) {
            if (delegate.isForViewType(item, position)) {
                View view = LayoutInflater.from(context).inflate(delegate.getItemViewLayoutId(), parent, false);
                delegate.convert(new ViewHolder(view), item, position);
                return view;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }
}
