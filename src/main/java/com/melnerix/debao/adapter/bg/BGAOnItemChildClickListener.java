package com.melnerix.debao.adapter.bg;

import android.view.View;
import android.view.ViewGroup;

/**
 * Tap on a view of a row that the adapter registered with setItemChildClickListener.
 */
public interface BGAOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
