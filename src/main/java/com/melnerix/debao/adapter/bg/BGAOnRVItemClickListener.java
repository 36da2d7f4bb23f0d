package com.melnerix.debao.adapter.bg;

import android.view.View;
import android.view.ViewGroup;

/**
 * Tap on a whole row of a BGARecyclerViewAdapter; parent is the RecyclerView.
 */
public interface BGAOnRVItemClickListener {
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
