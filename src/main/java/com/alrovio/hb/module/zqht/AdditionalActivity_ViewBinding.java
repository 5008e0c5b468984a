/*
 * Binds AdditionalActivity's view fields and click handlers. The constructor looks up the title
 * text and the recycler view, then attaches debouncing click listeners to the back and submit
 * buttons that both call onViewClicked. It keeps those two buttons so unbind can detach their
 * listeners. unbind clears every reference and throws IllegalStateException on a second call.
 */
package com.alrovio.hb.module.zqht;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.enjoy.xbase.view.WrapRecyclerView;
import com.alrovio.hb.R;

public class AdditionalActivity_ViewBinding implements Unbinder {
  private AdditionalActivity target;

  private View viewBtnBack;

  private View viewBtnSubmit;

  public AdditionalActivity_ViewBinding(AdditionalActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView; onCreateUI
    // binds just after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  public AdditionalActivity_ViewBinding(final AdditionalActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time if the layout lacks these ids or the views have
    // another type.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", WrapRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AdditionalActivity target = this.target;
    // target is nulled below, so this check turns a second unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.rvItem = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
