/*
 * Connects ShenQingshPhotoActivity to its layout. Each bound field is looked up by id under
 * source, and clicks on the reason field, the send button and the photo picker row all go to
 * viewclick through debouncing listeners. The three click views are kept so unbind can detach
 * their listeners. unbind also nulls every field and may run only once.
 */
package com.melnerix.debao.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnerix.debao.R;

public class ShenQingshPhotoActivity_ViewBinding implements Unbinder {
  private ShenQingshPhotoActivity target;

  private View view2131296616;

  private View view2131296999;

  private View view2131296377;

  @UiThread
  public ShenQingshPhotoActivity_ViewBinding(ShenQingshPhotoActivity target) {
    // With only the activity given, the decor view of its window is the root searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenQingshPhotoActivity_ViewBinding(final ShenQingshPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.ll_tuikuanyuanyi = Utils.findRequiredViewAsType(source, R.id.ll_tuikuanyuanyi, "field 'll_tuikuanyuanyi'", LinearLayout.class);
    // tv_tkyy is fetched once and serves both as a field and as a click source. A missing id makes
    // the lookup throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_tkyy, "field 'tv_tkyy' and method 'viewclick'");
    target.tv_tkyy = Utils.castView(view, R.id.tv_tkyy, "field 'tv_tkyy'", TextView.class);
    view2131296999 = view;
    // The debouncing listener filters rapid repeat clicks, and each click it passes reaches
    // viewclick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.tv_title_tkyy = Utils.findRequiredViewAsType(source, R.id.tv_title_tkyy, "field 'tv_title_tkyy'", TextView.class);
    target.tv_tkje = Utils.findRequiredViewAsType(source, R.id.tv_tkje, "field 'tv_tkje'", TextView.class);
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", LinearLayout.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'viewclick'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_goods_pic, "method 'viewclick'");
    view2131296616 = view;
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
    ShenQingshPhotoActivity target = this.target;
    // A second unbind throws, since target is cleared here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tuikuanyuanyi = null;
    target.tv_tkyy = null;
    target.tv_pic = null;
    target.tv_title_tkyy = null;
    target.tv_tkje = null;
    target.ll_image = null;
    target.et_content = null;

    // Listeners are removed through the saved views, because the fields just nulled do not include
    // the send button or the picker row.
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
  }
}
