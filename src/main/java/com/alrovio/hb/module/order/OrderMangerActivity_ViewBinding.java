/*
 * Binds OrderMangerActivity to its layout. The constructor fills tvTitleCenter, ivBtnMore and
 * order_list_tab, and gives the more and back buttons debouncing click listeners that forward to
 * onViewClicked. unbind() may run only once; it nulls those fields and removes both listeners.
 */
package com.alrovio.hb.module.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.alrovio.hb.R;

public class OrderMangerActivity_ViewBinding implements Unbinder {
  private OrderMangerActivity target;

  /**
   * Kept so that unbind() can detach the listeners; the back button has no activity field and is
   * reachable only through ivBtnBackView.
   */
  private View ivBtnMoreView;

  private View ivBtnBackView;

  public OrderMangerActivity_ViewBinding(OrderMangerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderMangerActivity_ViewBinding(final OrderMangerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    // ivBtnMore is both a field and a click target, so the single view found here is cast, stored
    // on the activity and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClicked'");
    target.ivBtnMore = Utils.castView(view, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
    ivBtnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.order_list_tab = Utils.findRequiredViewAsType(source, R.id.order_list_tab, "field 'order_list_tab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderMangerActivity target = this.target;
    // A second unbind() throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.ivBtnMore = null;
    target.order_list_tab = null;

    ivBtnMoreView.setOnClickListener(null);
    ivBtnMoreView = null;
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
  }
}
