/*
 * Binds the detail activity's views and click handlers: each layout view is looked up by id from a
 * root view and stored in the matching activity field. Six views also forward clicks to viewclick,
 * and each of those views is kept here so unbind can detach its listener. unbind clears every
 * field and listener and may run only once per binding.
 */
package com.melnerix.debao.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.CircleImageView;
import com.melnerix.debao.widget.CountDownTextView1;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.StarBarView;
import com.youth.banner.Banner;

import me.codeboy.android.aligntextview.CBAlignTextView;

/**
 * Keeps the bound activity and the six clickable views until unbind releases them.
 */
public class GoodsDetailsMSActivity_ViewBinding implements Unbinder {
  private GoodsDetailsMSActivity target;

  private View ivShareView;

  private View btnBuyView;

  private View ivShopCartView;

  private View tvKefuView;

  private View tvTuikView;

  private View rlCommentView;

  @UiThread
  public GoodsDetailsMSActivity_ViewBinding(GoodsDetailsMSActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsMSActivity_ViewBinding(final GoodsDetailsMSActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so a layout missing any of
    // these views fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'viewclick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, which limits double taps on buy and share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.tv_cartNum = Utils.findRequiredViewAsType(source, R.id.tv_cartNum, "field 'tv_cartNum'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.tv_oldpic = Utils.findRequiredViewAsType(source, R.id.tv_oldpic, "field 'tv_oldpic'", TextView.class);
    target.tv_goodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goodsTitle, "field 'tv_goodsTitle'", CBAlignTextView.class);
    target.tv_isMy = Utils.findRequiredViewAsType(source, R.id.tv_isMy, "field 'tv_isMy'", TextView.class);
    target.tv_commentcount = Utils.findRequiredViewAsType(source, R.id.tv_commentcount, "field 'tv_commentcount'", TextView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_comment_head = Utils.findRequiredViewAsType(source, R.id.tv_comment_head, "field 'tv_comment_head'", CircleImageView.class);
    target.tv_commentName = Utils.findRequiredViewAsType(source, R.id.tv_commentName, "field 'tv_commentName'", TextView.class);
    target.ratingStar = Utils.findRequiredViewAsType(source, R.id.ratingStar, "field 'ratingStar'", StarBarView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tv_mstime = Utils.findRequiredViewAsType(source, R.id.tv_mstime, "field 'tv_mstime'", CountDownTextView1.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'viewclick'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    // iv_shopCart, tv_kefu, tv_tuik and rl_comment get click forwarding only. They have no
    // activity field, so only this class holds them.
    view = Utils.findRequiredView(source, R.id.iv_shopCart, "method 'viewclick'");
    ivShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "method 'viewclick'");
    tvKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuik, "method 'viewclick'");
    tvTuikView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'viewclick'");
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so a second unbind call throws IllegalStateException
    // instead of releasing twice.
    GoodsDetailsMSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_share = null;
    target.tv_cartNum = null;
    target.tv_pic = null;
    target.tv_oldpic = null;
    target.tv_goodsTitle = null;
    target.tv_isMy = null;
    target.tv_commentcount = null;
    target.ll_comment = null;
    target.tv_comment = null;
    target.tv_comment_head = null;
    target.tv_commentName = null;
    target.ratingStar = null;
    target.mBanner = null;
    target.tv_mstime = null;
    target.mWebView = null;
    target.btn_buy = null;
    target.recyclerview = null;

    // Each listener is detached and its view reference dropped, so the views no longer point back
    // at the activity through the handlers.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    ivShopCartView.setOnClickListener(null);
    ivShopCartView = null;
    tvKefuView.setOnClickListener(null);
    tvKefuView = null;
    tvTuikView.setOnClickListener(null);
    tvTuikView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
  }
}
