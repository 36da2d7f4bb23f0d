/*
 * Connects the views of ShopCartFragment's layout to its fields and routes five of those views'
 * clicks to viewClick. The constructor looks up every view by id, stores it in the fragment, and
 * installs a DebouncingOnClickListener on each clickable one, keeping that view in a field of its
 * own. unbind does the reverse: it clears the fragment's fields and detaches the listeners, and it
 * must run at most once per binding. Lookups use the "required" helpers, so a missing view or one
 * of the wrong type fails at bind time with a message naming the field.
 */
package com.melnerix.debao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;
import com.melnerix.debao.widget.SlideRecyclerView;

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  /**
   * Clickable views are kept here because unbind has to remove their listeners after the
   * fragment's fields are cleared.
   */
  private View checkboxAllView;
  private View btnOrderView;
  private View tvBianjiView;
  private View tvCancelView;
  private View tvDelView;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming mRecyclerView if the layout has no such view or it is not a
    // SlideRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SlideRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_all, "field 'mCheckBox' and method 'viewClick'");
    target.mCheckBox = Utils.castView(view, R.id.checkbox_all, "field 'mCheckBox'", CheckBox.class);
    checkboxAllView = view;
    // The debouncing listener drops rapid repeat clicks, then passes the click to the fragment's
    // viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tv_titlenum = Utils.findRequiredViewAsType(source, R.id.tv_titlenum, "field 'tv_titlenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'mBtnOrder' and method 'viewClick'");
    target.mBtnOrder = Utils.castView(view, R.id.btn_order, "field 'mBtnOrder'", Button.class);
    btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bianji, "field 'tv_bianji' and method 'viewClick'");
    target.tv_bianji = Utils.castView(view, R.id.tv_bianji, "field 'tv_bianji'", TextView.class);
    tvBianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'viewClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'viewClick'");
    target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCheckBox = null;
    target.tv_titlenum = null;
    target.mBtnOrder = null;
    target.tv_bianji = null;
    target.txt_total = null;
    target.mLlEmpty = null;
    target.ll_btn = null;
    target.tv_cancel = null;
    target.tv_del = null;

    // Listeners are removed before the stored views are dropped, so no click reaches the fragment
    // after unbinding.
    checkboxAllView.setOnClickListener(null);
    checkboxAllView = null;
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    tvBianjiView.setOnClickListener(null);
    tvBianjiView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
  }
}
