/*
 * Binds CategoryFragment's views: the constructor looks up two RecyclerViews and an ImageView in
 * source and stores them in the fragment's fields, and unbind sets those fields back to null.
 * Build it after the layout exists, and unbind it once.
 */
package com.melnerix.debao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or its view has another type, and the
    // message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_category, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerviewWares = Utils.findRequiredViewAsType(source, R.id.recyclerview_wares, "field 'mRecyclerviewWares'", RecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRecyclerviewWares = null;
    target.img = null;
  }
}
