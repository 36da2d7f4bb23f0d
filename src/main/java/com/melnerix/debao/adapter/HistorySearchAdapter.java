/*
 * Lists search history strings and reports a tapped entry's text to an optional listener. The list
 * is held by reference, so the caller's changes show after a notify call.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnerix.debao.R;

import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> datas;
    private Context mContext;

    public OnItemClickListener onItemClickListener;

    public HistorySearchAdapter(List<String> datas,Context context) {
        this.datas  =  datas;
        this.mContext =  context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent drops the layout params set on the layout's root view.
        View v = View.inflate(mContext, R.layout.item_search, null);

        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView tv_content = ((Holder)holder).tv_content;
        tv_content.setText(datas.get(position));
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The text is read from the list when the click happens, at the position
                    // captured when the row was bound.
                    onItemClickListener.onItemClick(datas.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return datas == null ? 0 : datas.size();
    }

    public  interface  OnItemClickListener {
        void  onItemClick(String text);
    }
    public void  setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this. onItemClickListener =  onItemClickListener;
    }
    class Holder extends RecyclerView.ViewHolder {

        private TextView tv_content;

        public Holder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

}
