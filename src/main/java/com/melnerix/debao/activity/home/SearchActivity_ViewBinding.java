/*
 * Connects SearchActivity's layout to its fields and its click handler. It looks up the two
 * recycler views, the title, the search box and the two text buttons, and routes clicks on the
 * clear button, the cancel button and the back area to viewclick. Each lookup throws if the id is
 * missing or the view has another type. unbind clears the fields, detaches the three listeners and
 * throws if it is called a second time.
 */
package com.melnerix.debao.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * These views are kept so unbind can remove the listeners installed on them.
   */
  private View tvQingchuView;
  private View tvCancelView;
  private View llBackView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mHotSearchView = Utils.findRequiredViewAsType(source, R.id.hot_search_ry, "field 'mHotSearchView'", RecyclerView.class);
    target.mHistorySearchView = Utils.findRequiredViewAsType(source, R.id.history_search_ry, "field 'mHistorySearchView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_qingchu, "field 'tv_qingchu' and method 'viewclick'");
    target.tv_qingchu = Utils.castView(view, R.id.tv_qingchu, "field 'tv_qingchu'", TextView.class);
    tvQingchuView = view;
    // The debouncing listener filters rapid repeated clicks before passing the view to viewclick,
    // which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'viewclick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    // The back area has no field on the activity; only its click listener is bound.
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
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotSearchView = null;
    target.mHistorySearchView = null;
    target.tv_title = null;
    target.et_search = null;
    target.tv_qingchu = null;
    target.tv_cancel = null;

    // Listeners are detached so the views stop calling into the activity after unbind.
    tvQingchuView.setOnClickListener(null);
    tvQingchuView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
