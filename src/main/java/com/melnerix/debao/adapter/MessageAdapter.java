/*
 * Lists messages with content, time and a read badge for each Message.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.Message;

public class MessageAdapter extends BGARecyclerViewAdapter<Message> {

    public MessageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_item_message);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Message message) {
        helper.setText(R.id.tv_content, message.getContent())
                .setText(R.id.tv_time, message.getTime());
        TextView tv_s = helper.getView(R.id.tv_s);
        // Read messages show 已读 on one background, unread ones 未读 on the red one; both branches
        // set text and background because recycled rows keep the last values.
        if (message.isRead()) {
            tv_s.setText("已读");
            tv_s.setBackgroundResource(R.drawable.circle_goodsdetails_gwc_bg);
        } else {
            tv_s.setText("未读");
            tv_s.setBackgroundResource(R.drawable.bg_btn_style_red);
        }
    }
}
