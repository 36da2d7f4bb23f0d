/*
 * Renders each UserOrder as a card whose action buttons, countdown and nested goods list depend on
 * the order's state. fillData first hides every optional action group. It then shows the countdown
 * for orders not yet ended and picks at most one action group, using the item's status text or the
 * adapter-wide status code. Each card builds its own OrderListCardViewAdapter for its goods.
 * Countdown refreshes go to an optional OnItemRefreshListener that the host screen sets.
 */
package com.melnerix.debao.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerix.debao.R;
import com.melnerix.debao.adapter.bg.BGARecyclerViewAdapter;
import com.melnerix.debao.adapter.bg.BGAViewHolderHelper;
import com.melnerix.debao.bean.UserOrder;
import com.melnerix.debao.widget.CountDownTextView;

public class OrderListAdapter extends BGARecyclerViewAdapter<UserOrder> {

    /**
     * Refers only to the nested adapter made by the most recent fillData call; each card gets a
     * fresh one.
     */
    private OrderListCardViewAdapter orderListCardViewAdapter;
    /**
     * Tab-level code. A value of "1" to "5" forces the matching action group onto cards whose own
     * status matched no earlier branch.
     */
    private String status;


    public OrderListAdapter(RecyclerView recyclerView, String status) {
        super(recyclerView, R.layout.item_orderlist_cardview);
        this.status = status;

    }

    @Override
    public void fillData(final BGAViewHolderHelper helper, int position, final UserOrder item) {
        LinearLayout ll_dfk = helper.getView(R.id.ll_dfk);
        TextView btn_sqsh = helper.getView(R.id.btn_sqsh);
        LinearLayout ll_dsh = helper.getView(R.id.ll_dsh);
        TextView btn_qpj = helper.getView(R.id.btn_qpj);
        TextView btn_ckjd = helper.getView(R.id.btn_ckjd);
        LinearLayout ll_sh = helper.getView(R.id.ll_sh);
        LinearLayout ll_time = helper.getView(R.id.ll_time);
        CountDownTextView countdown_text_view = helper.getView(R.id.countdown_text_view);

        // Rows are recycled, so every optional group is hidden first; otherwise a group shown for
        // an earlier order would stay visible on this one.
        ll_dfk.setVisibility(View.GONE);
        btn_sqsh.setVisibility(View.GONE);
        ll_dsh.setVisibility(View.GONE);
        btn_qpj.setVisibility(View.GONE);
        ll_sh.setVisibility(View.GONE);

        if (!item.getIs_end()) {
            ll_time.setVisibility(View.VISIBLE);

            // end_time arrives as a numeric string and is rounded to the nearest whole number, so
            // "59.6" becomes 60.
            countdown_text_view.setMaxTime(Math.round(Float.valueOf(item.getEnd_time())));

            countdown_text_view.setmFinishText("订单已超时");



            // A payment_id of "1" puts the countdown in hour mode; any other value, null included,
            // turns hour mode off.
            if (item.getPayment_id() != null && "1".equals(item.getPayment_id())) {
                countdown_text_view.setishour(true);
            } else {
                countdown_text_view.setishour(false);
            }

            countdown_text_view.startCountDown();

            // When the countdown view reports a refresh, the event is forwarded to the adapter's
            // listener if one is set. With none set, it is dropped.
            countdown_text_view.setOnItemRefreshListener(new CountDownTextView.OnItemRefreshListener() {
                @Override
                public void onItemRefresh() {
                    if (onItemRefreshListener != null) {
                        onItemRefreshListener.onItemRefresh();
                    }
                }
            });
        } else {
            ll_time.setVisibility(View.GONE);
        }

        TextView tv_status = helper.getView(R.id.tv_status);

        helper.setText(R.id.tv_orderNumber, "订单号: " + item.getOrder_no());
        helper.setText(R.id.tv_status, item.getStatus());

        helper.setText(R.id.tv_pic, item.getReal_amount());

        TextView tv_num = helper.getView(R.id.tv_num);
        tv_num.setText(Html.fromHtml("共<span style='color:#eb4f38'>" + item.getGoods_count() + "</span>件商品，合计"), TextView.BufferType.SPANNABLE);

        TextView btn_zhifu = helper.getView(R.id.btn_zhifu);
        TextView btn_gszz = helper.getView(R.id.btn_gszz);

        // Branches are tried in order and the first match wins, so the adapter status only matters
        // for items whose own status missed the earlier checks. With status "3", for example, an
        // item whose status is "待付款" still gets the payment group, while other unmatched items get
        // ll_dsh.
        if (item.getStatus().equals("待付款") || "1".equals(status)) {
            ll_dfk.setVisibility(View.VISIBLE);

            // A payment_id of "1" shows btn_gszz in place of btn_zhifu; every other value shows
            // btn_zhifu.
            if (item.getPayment_id() != null && "1".equals(item.getPayment_id())) {
                btn_zhifu.setVisibility(View.GONE);
                btn_gszz.setVisibility(View.VISIBLE);
            } else {
                btn_zhifu.setVisibility(View.VISIBLE);
                btn_gszz.setVisibility(View.GONE);
            }


        } else if (item.getStatus().equals("待发货") || "2".equals(status)) {

            btn_sqsh.setVisibility(View.VISIBLE);
        } else if (item.getStatus().equals("已发货") || "3".equals(status)) {

            ll_dsh.setVisibility(View.VISIBLE);
        } else if (item.getStatus().equals("交易完成") || "4".equals(status)) {

            if ("已评价".equals(item.getStatus())) {
                // INVISIBLE, unlike GONE, keeps the button's space in the row layout.
                btn_qpj.setVisibility(View.INVISIBLE);
            } else {
                btn_qpj.setVisibility(View.VISIBLE);
            }

        } else if (item.getStatus().equals("退款中") || "5".equals(status)) {

            ll_sh.setVisibility(View.VISIBLE);
        }

        tv_status.setTextColor(0xffd9544b);

        RecyclerView recyclerView = helper.getView(R.id.recyclerview);

        // The order id, not a goods id, is passed down, so tapping any goods row opens this
        // order's details.
        orderListCardViewAdapter = new OrderListCardViewAdapter(item.getGoods(), mContext, item.getId() + "");
        recyclerView.setAdapter(orderListCardViewAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void setItemChildListener(final BGAViewHolderHelper helper, int viewType) {
        // Runs the base setup first, then passes each action button id to the helper's
        // setItemChildClickListener. An id left out of this list gets no such registration.
        super.setItemChildListener(helper, viewType);
        helper.setItemChildClickListener(R.id.btn_qpj);
        helper.setItemChildClickListener(R.id.btn_zhifu);
        helper.setItemChildClickListener(R.id.btn_qxdd);
        helper.setItemChildClickListener(R.id.btn_sqsh);
        helper.setItemChildClickListener(R.id.btn_cancel);
        helper.setItemChildClickListener(R.id.btn_qrsh);
        helper.setItemChildClickListener(R.id.btn_ckwl);
        helper.setItemChildClickListener(R.id.btn_sqsh1);
        helper.setItemChildClickListener(R.id.btn_ckjd);
        helper.setItemChildClickListener(R.id.btn_gszz);
    }




    public interface OnItemRefreshListener {
        void onItemRefresh();
    }

    /**
     * Optional; while it is null, countdown refresh events are ignored.
     */
    public OnItemRefreshListener onItemRefreshListener;

    public void setOnItemRefreshListener(OnItemRefreshListener onItemRefreshListener) {
        this.onItemRefreshListener = onItemRefreshListener;
    }
}
