// Stand-in for ViewHolder of MarqueeView (com.xj.marqueeview), not served by Maven Central.
package com.xj.marqueeview.base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
