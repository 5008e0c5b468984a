/*
 * Wires MyFragment to its inflated layout. The constructor finds each required view by id, assigns
 * it to the matching fragment field, and attaches debounced click listeners to the order and
 * message buttons that all forward to onViewClicked. It keeps the clickable views so unbind can
 * detach their listeners. unbind clears every field and may run only once.
 */
package com.alrovio.hb.main.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private MyFragment target;

  private View tvOrder1View;

  private View tvOrder2View;

  private View tvOrder3View;

  private View tvOrder4View;

  private View llBtnMsgView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has the wrong type. The
    // description string names the field in the error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.rvAssets = Utils.findRequiredViewAsType(source, R.id.rv_assets, "field 'rvAssets'", RecyclerView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.clZichan = Utils.findRequiredViewAsType(source, R.id.cl_zichan, "field 'clZichan'", ConstraintLayout.class);
    target.llZZUnit = Utils.findRequiredViewAsType(source, R.id.ll_zz_unit, "field 'llZZUnit'", LinearLayout.class);
    // One local reused for each clickable view, and each is saved in its own field before its
    // listener is attached.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_order_1, "method 'onViewClicked'");
    tvOrder1View = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the order
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_2, "method 'onViewClicked'");
    tvOrder2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_3, "method 'onViewClicked'");
    tvOrder3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_4, "method 'onViewClicked'");
    tvOrder4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_msg, "method 'onViewClicked'");
    llBtnMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views, so the fragment no longer holds them after
    // unbinding.
    target.tvName = null;
    target.ivVip = null;
    target.tvCompany = null;
    target.tvType = null;
    target.ivMsg = null;
    target.rvAssets = null;
    target.rvMenu = null;
    target.clZichan = null;
    target.llZZUnit = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // forwarding callbacks.
    tvOrder1View.setOnClickListener(null);
    tvOrder1View = null;
    tvOrder2View.setOnClickListener(null);
    tvOrder2View = null;
    tvOrder3View.setOnClickListener(null);
    tvOrder3View = null;
    tvOrder4View.setOnClickListener(null);
    tvOrder4View = null;
    llBtnMsgView.setOnClickListener(null);
    llBtnMsgView = null;
  }
}
