/*
 * Binds the views of the goods details screen to fields of GoodsDetailsActivity and sends clicks
 * on nine of them to its single viewclick method, using Butter Knife's Utils lookups and
 * DebouncingOnClickListener. The constructor finds each view by resource id under a source view,
 * casts it to the field's type, and keeps each clickable view in a private field. unbind later
 * uses those fields to detach the listeners. Binding must run on the UI thread after the
 * activity's layout is inflated, and unbind may run only once.
 */
package com.melnerix.debao.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.CircleImageView;
import com.melnerix.debao.widget.PowerfulRecyclerView;
import com.melnerix.debao.widget.StarBarView;
import com.youth.banner.Banner;

import me.codeboy.android.aligntextview.CBAlignTextView;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GoodsDetailsActivity target;

  /**
   * These nine fields keep a reference to every view given a click listener, so unbind can remove
   * the listeners. For btn_buy and the other views bound only to a method, this is the only
   * reference.
   */
  private View ivXinView;
  private View ivShareView;
  private View rlCommentView;
  private View btnBuyView;
  private View btnAddcartView;
  private View btnXzggView;
  private View ivShopCartView;
  private View tvKefuView;
  private View tvTuikView;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the id is missing. It names both the
    // field and the method because this view fills a field and also gets a click handler.
    view = Utils.findRequiredView(source, R.id.iv_xin, "field 'iv_xin' and method 'viewclick'");
    // castView checks the found view against ImageView before assigning it, so a layout that uses
    // another widget type for this id fails here, not later.
    target.iv_xin = Utils.castView(view, R.id.iv_xin, "field 'iv_xin'", ImageView.class);
    ivXinView = view;
    // The debouncing listener drops repeat taps that arrive before the first tap has been handled,
    // so viewclick is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same viewclick, so that method must tell the sources apart by
        // the id of the view passed in.
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'viewclick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // Views with no click handler are found and cast in one call, and no extra reference is kept
    // for unbind.
    target.tv_cartNum = Utils.findRequiredViewAsType(source, R.id.tv_cartNum, "field 'tv_cartNum'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.tv_oldpic = Utils.findRequiredViewAsType(source, R.id.tv_oldpic, "field 'tv_oldpic'", TextView.class);
    target.tv_goodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goodsTitle, "field 'tv_goodsTitle'", CBAlignTextView.class);
    target.tv_isMy = Utils.findRequiredViewAsType(source, R.id.tv_isMy, "field 'tv_isMy'", TextView.class);
    target.tv_xzgg = Utils.findRequiredViewAsType(source, R.id.tv_xzgg, "field 'tv_xzgg'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_commentcount = Utils.findRequiredViewAsType(source, R.id.tv_commentcount, "field 'tv_commentcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rl_comment' and method 'viewclick'");
    target.rl_comment = Utils.castView(view, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_comment_head = Utils.findRequiredViewAsType(source, R.id.tv_comment_head, "field 'tv_comment_head'", CircleImageView.class);
    target.tv_commentName = Utils.findRequiredViewAsType(source, R.id.tv_commentName, "field 'tv_commentName'", TextView.class);
    target.ratingStar = Utils.findRequiredViewAsType(source, R.id.ratingStar, "field 'ratingStar'", StarBarView.class);
    // The field names differ from the ids here: id banner fills mBanner and id webView1 fills
    // mWebView.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mWebView'", WebView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
    // The description names only the method, because this view has no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'viewclick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addcart, "method 'viewclick'");
    btnAddcartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_xzgg, "method 'viewclick'");
    btnXzggView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and then cleared, so a repeated unbind reaches the throw
    // instead of nulling fields twice.
    GoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, activity code that still reads these fields gets null. Any such use must
    // therefore come before unbind or check for null.
    target.iv_xin = null;
    target.iv_share = null;
    target.tv_cartNum = null;
    target.tv_pic = null;
    target.tv_oldpic = null;
    target.tv_goodsTitle = null;
    target.tv_isMy = null;
    target.tv_xzgg = null;
    target.tv_name = null;
    target.tv_commentcount = null;
    target.rl_comment = null;
    target.ll_coupon = null;
    target.ll_comment = null;
    target.tv_comment = null;
    target.tv_comment_head = null;
    target.tv_commentName = null;
    target.ratingStar = null;
    target.mBanner = null;
    target.mWebView = null;
    target.recyclerview = null;

    // Removing the listener breaks the view's link back to the activity through the anonymous
    // listener, which captured target. The field is then nulled as well.
    ivXinView.setOnClickListener(null);
    ivXinView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnAddcartView.setOnClickListener(null);
    btnAddcartView = null;
    btnXzggView.setOnClickListener(null);
    btnXzggView = null;
    ivShopCartView.setOnClickListener(null);
    ivShopCartView = null;
    tvKefuView.setOnClickListener(null);
    tvKefuView = null;
    tvTuikView.setOnClickListener(null);
    tvTuikView = null;
  }
}
