package com.melnerix.debao.adapter;

import android.content.Context;

import java.util.List;

/**
 * Shows the hot search terms with the history's rows: a tap reports the term's text to the listener.
 */
public class HotSearchAdapter extends HistorySearchAdapter {

    public HotSearchAdapter(List<String> datas, Context context) {
        super(datas, context);
    }
}
