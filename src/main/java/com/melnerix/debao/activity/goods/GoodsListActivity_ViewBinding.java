/*
 * Connects a goods-list screen's layout views to its fields and sends their clicks to one handler,
 * in the Butter Knife generated-binding style. The constructor looks up each view id under a root
 * view, casts it to the field's type and stores it on the activity. Seven of those views also get
 * a debounced listener that passes the clicked view to viewclick, which must tell them apart by
 * id. The listened views are kept in fields here so unbind can detach their listeners, and unbind
 * may run only once per binding.
 */
package com.melnerix.debao.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.melnerix.debao.R;

public class GoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private GoodsListActivity target;

  /**
   * Each of these holds a view that received a click listener so unbind can remove it; two of them
   * (the shouyetitle and back views) are never stored on the activity.
   */
  private View tvZhView;
  private View tvZxView;
  private View llJiageView;
  private View llXiaoliangView;
  private View tvShaixuanView;
  private View tvShouyetitleView;
  private View llBackView;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // under source, and the typed lookup also fails if the view has another class, so a layout
    // change that drops or retypes one of these views breaks here rather than later.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.recyclerview_title = Utils.findRequiredViewAsType(source, R.id.recyclerview_title, "field 'recyclerview_title'", RecyclerView.class);
    target.rl_top_bg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rl_top_bg'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tab_bg = Utils.findRequiredViewAsType(source, R.id.tab_bg, "field 'tab_bg'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // Clickable views are found once, cast for the field, remembered for unbind and given a
    // listener; the description names both the field and the method, so a failure message points
    // to both uses.
    view = Utils.findRequiredView(source, R.id.tv_zh, "field 'tv_zh' and method 'viewclick'");
    target.tv_zh = Utils.castView(view, R.id.tv_zh, "field 'tv_zh'", TextView.class);
    tvZhView = view;
    // The debouncing listener drops clicks that arrive before its re-enable, posted to the view,
    // has run, so a fast double tap reaches viewclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zx, "field 'tv_zx' and method 'viewclick'");
    target.tv_zx = Utils.castView(view, R.id.tv_zx, "field 'tv_zx'", TextView.class);
    tvZxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.hs_titlebg = Utils.findRequiredViewAsType(source, R.id.hs_titlebg, "field 'hs_titlebg'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_jiage, "field 'll_jiage' and method 'viewclick'");
    target.ll_jiage = Utils.castView(view, R.id.ll_jiage, "field 'll_jiage'", LinearLayout.class);
    llJiageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.iv_jiage = Utils.findRequiredViewAsType(source, R.id.iv_jiage, "field 'iv_jiage'", ImageView.class);
    target.tv_jiage = Utils.findRequiredViewAsType(source, R.id.tv_jiage, "field 'tv_jiage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xiaoliang, "field 'll_xiaoliang' and method 'viewclick'");
    target.ll_xiaoliang = Utils.castView(view, R.id.ll_xiaoliang, "field 'll_xiaoliang'", LinearLayout.class);
    llXiaoliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.iv_xiaoliang = Utils.findRequiredViewAsType(source, R.id.iv_xiaoliang, "field 'iv_xiaoliang'", ImageView.class);
    target.tv_xiaoliang = Utils.findRequiredViewAsType(source, R.id.tv_xiaoliang, "field 'tv_xiaoliang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'viewclick'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    tvShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // Bound only for its click, so no activity field receives this view and unbind has no activity
    // field to clear for it.
    view = Utils.findRequiredView(source, R.id.tv_shouyetitle, "method 'viewclick'");
    tvShouyetitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'viewclick'");
    llBackView = view;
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
    GoodsListActivity target = this.target;
    // A second unbind fails fast here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerview = null;
    target.ll_no_data = null;
    target.recyclerview_title = null;
    target.rl_top_bg = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tab_bg = null;
    target.et_search = null;
    target.tv_zh = null;
    target.tv_zx = null;
    target.hs_titlebg = null;
    target.ll_jiage = null;
    target.iv_jiage = null;
    target.tv_jiage = null;
    target.ll_xiaoliang = null;
    target.iv_xiaoliang = null;
    target.tv_xiaoliang = null;
    target.tv_shaixuan = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, which each
    // captured through the final target parameter.
    tvZhView.setOnClickListener(null);
    tvZhView = null;
    tvZxView.setOnClickListener(null);
    tvZxView = null;
    llJiageView.setOnClickListener(null);
    llJiageView = null;
    llXiaoliangView.setOnClickListener(null);
    llXiaoliangView = null;
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
    tvShouyetitleView.setOnClickListener(null);
    tvShouyetitleView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
