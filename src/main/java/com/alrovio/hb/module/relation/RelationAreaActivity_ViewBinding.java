/*
 * Connects the back button and the centre title of a RelationAreaActivity to its onViewClicked
 * method through debouncing click listeners found under a root view, and removes them on unbind.
 * The one-argument constructor uses the window's decor view as that root. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.alrovio.hb.module.relation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class RelationAreaActivity_ViewBinding implements Unbinder {
  private RelationAreaActivity target;

  private View ivBtnBackView;

  private View tvTitleCenterView;

  @UiThread
  public RelationAreaActivity_ViewBinding(RelationAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationAreaActivity_ViewBinding(final RelationAreaActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks this id, naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_center, "method 'onViewClicked'");
    tvTitleCenterView = view;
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
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared before the fields are nulled, so the views no longer hold callbacks
    // into the activity.
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
    tvTitleCenterView.setOnClickListener(null);
    tvTitleCenterView = null;
  }
}
