/*
 * Shows categories as grid items with an image and a title, and tapping the image opens
 * GoodsListActivity for that category. One RequestOptions object, built in the constructor, is
 * reused for every image load.
 */
package com.melnerix.debao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.goods.GoodsListActivity;
import com.melnerix.debao.bean.MainClass;

import java.util.List;

public class MainClassGoodsAdapter extends BaseQuickAdapter<MainClass, BaseViewHolder> {
    private Context context;
    RequestOptions options;

    public MainClassGoodsAdapter(List<MainClass> datas, Context context) {
        super(R.layout.item_category_mainclass, datas);
        this.context = context;
        // On load failure icon_default is shown; the memory cache is skipped and only the decoded,
        // transformed resource is kept on disk.
        options = new RequestOptions()
                .error(R.mipmap.icon_default)
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MainClass bean) {


        helper.setText(R.id.text_title, bean.getText());
        final ImageView iv_view = helper.getView(R.id.iv_view);
        iv_view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsListActivity.class);
                // Concatenating with an empty string sends both extras as strings, so an id of 5
                // arrives as "5" and a null text as "null".
                intent.putExtra("category_id", "" + bean.getId());
                intent.putExtra("title", "" + bean.getText());
                context.startActivity(intent);
            }
        });


        Glide.with(mContext).load(bean.getImg()).apply(options).into(iv_view);

    }
}
