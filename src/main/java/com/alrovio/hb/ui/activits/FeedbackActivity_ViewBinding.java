/*
 * Wires FeedbackActivity's views for ButterKnife.bind. The constructor looks up each required view
 * by id under a root view, assigns the typed fields on the activity, and attaches click listeners
 * that forward to onViewClicked. It keeps each clicked view so unbind can detach its listener.
 * unbind may run at most once: it nulls the activity's fields and the listeners, so the views no
 * longer point back at the activity.
 */
package com.alrovio.hb.ui.activits;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private FeedbackActivity target;

  /**
   * Each of the four views that gets a click listener is kept in its own field so unbind can
   * remove that listener.
   */
  private View ivBtnMoreView;

  private View llBtnTypeView;

  private View ivBtnBackView;

  private View tvBtnSubmitView;

  /**
   * Uses the activity window's decor view as the root, so the ids are searched across the whole
   * window content.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the given description, when the id is absent under the root. A
    // layout missing any of these ids therefore fails at bind time rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClicked'");
    target.ivBtnMore = Utils.castView(view, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
    ivBtnMoreView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks and forwards the rest to the
    // activity's single onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_type, "field 'llBtnType' and method 'onViewClicked'");
    target.llBtnType = Utils.castView(view, R.id.ll_btn_type, "field 'llBtnType'", LinearLayout.class);
    llBtnTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBtnText = Utils.findRequiredViewAsType(source, R.id.tv_btn_text, "field 'tvBtnText'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvAddImg = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rvAddImg'", RecyclerView.class);
    // Back and submit have no field on the activity, only a listener, so only the view is kept
    // here.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_submit, "method 'onViewClicked'");
    tvBtnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here instead of running into the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBtnMore = null;
    target.llBtnType = null;
    target.tvBtnText = null;
    target.etPhone = null;
    target.etContent = null;
    target.rvAddImg = null;

    ivBtnMoreView.setOnClickListener(null);
    ivBtnMoreView = null;
    llBtnTypeView.setOnClickListener(null);
    llBtnTypeView = null;
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
    tvBtnSubmitView.setOnClickListener(null);
    tvBtnSubmitView = null;
  }
}
