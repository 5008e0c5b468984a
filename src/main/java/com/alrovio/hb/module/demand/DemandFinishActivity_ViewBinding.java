/*
 * ButterKnife binding for DemandFinishActivity: sets the title field from the root view and routes
 * taps on the back, home and about buttons to onViewClicked through debounced listeners. unbind
 * clears all of this once.
 */
package com.alrovio.hb.module.demand;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class DemandFinishActivity_ViewBinding implements Unbinder {
  private DemandFinishActivity target;

  /**
   * Clickable views are stored so unbind can detach their listeners.
   */
  private View viewIvBtnBack;

  private View viewTvBtnHome;

  private View viewTvBtnAbout;

  public DemandFinishActivity_ViewBinding(DemandFinishActivity target) {
    // With no view given, the window's decor view serves as the root.
    this(target, target.getWindow().getDecorView());
  }

  public DemandFinishActivity_ViewBinding(final DemandFinishActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup; throws, naming the field, if tv_title_center is missing or not a TextView.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    // Buttons bound only for clicks need no field in the activity, just the stored view.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    viewIvBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_home, "method 'onViewClicked'");
    viewTvBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_about, "method 'onViewClicked'");
    viewTvBtnAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DemandFinishActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;

    // Detaching the listeners releases the target they captured.
    viewIvBtnBack.setOnClickListener(null);
    viewIvBtnBack = null;
    viewTvBtnHome.setOnClickListener(null);
    viewTvBtnHome = null;
    viewTvBtnAbout.setOnClickListener(null);
    viewTvBtnAbout = null;
  }
}
