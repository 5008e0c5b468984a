/*
 * Binds IncrementOrderActivity to its layout. The constructor finds the title text and the radio
 * group, stores them in the activity, and sends clicks on the back arrow and the right title text
 * to onViewClicked. unbind clears both fields and both listeners, and it throws if called a second
 * time.
 */
package com.alrovio.hb.module.increment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class IncrementOrderActivity_ViewBinding implements Unbinder {
  private IncrementOrderActivity target;

  private View ivBtnBackView;

  private View tvTitleRightView;

  @UiThread
  public IncrementOrderActivity_ViewBinding(IncrementOrderActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncrementOrderActivity_ViewBinding(final IncrementOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    // findRequiredViewAsType checks that the id exists and casts the view to RadioGroup, failing
    // with the quoted field name if either step fails.
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncrementOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind fail fast on the check above instead of touching
    // fields that are already cleared.
    this.target = null;

    target.tvTitleCenter = null;
    target.rgType = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // unbound activity.
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
