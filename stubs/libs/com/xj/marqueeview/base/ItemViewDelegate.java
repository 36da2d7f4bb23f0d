// Stand-in for ItemViewDelegate of MarqueeView (com.xj.marqueeview), not served by Maven Central.
package com.xj.marqueeview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
