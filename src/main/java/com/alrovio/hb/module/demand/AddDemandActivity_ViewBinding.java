/*
 * ButterKnife binding for AddDemandActivity: looks up each form view under the given root and
 * assigns it to the activity's fields. It also wires the expiry text, back button and submit
 * button to onViewClicked through debounced click listeners. unbind reverses this once, nulling
 * the fields and removing the listeners.
 */
package com.alrovio.hb.module.demand;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class AddDemandActivity_ViewBinding implements Unbinder {
  private AddDemandActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View viewTvTime;

  private View viewIvBtnBack;

  private View viewTvBtnSubmit;

  public AddDemandActivity_ViewBinding(AddDemandActivity target) {
    // Given only an activity, the window's decor view becomes the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AddDemandActivity_ViewBinding(final AddDemandActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or has the wrong type,
    // naming the field in the message.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etModel = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'etModel'", EditText.class);
    // tv_time is both a bound field and a click target, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    target.rvAddImg = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rvAddImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    viewIvBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_submit, "method 'onViewClicked'");
    viewTvBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDemandActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.etName = null;
    target.etCompany = null;
    target.etModel = null;
    target.tvTime = null;
    target.etNum = null;
    target.etPrice = null;
    target.etMark = null;
    target.rvAddImg = null;

    // Removing the listeners drops their references to the activity.
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewIvBtnBack.setOnClickListener(null);
    viewIvBtnBack = null;
    viewTvBtnSubmit.setOnClickListener(null);
    viewTvBtnSubmit = null;
  }
}
