/*
 * Binds the qualification screen's views and click handlers onto a QualificationActivity and
 * releases them again, using ButterKnife's Utils lookups. The constructor resolves each view by id
 * from a source view, writes it into the activity's fields, and wires the seven buttons to the
 * activity's single onViewClicked(View) handler. Button views are also kept in this object's own
 * fields so unbind() can detach their listeners. The calls must run in order, bind once and then
 * unbind at most once, because the second unbind throws.
 */
package com.alrovio.hb.module.qualification;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.enjoy.xbase.view.WrapRecyclerView;
import com.alrovio.hb.R;

/**
 * Holds the bound activity and the clickable views between binding and unbind(); it implements
 * Unbinder so callers can release everything through that interface.
 */
public class QualificationActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a null here is how a repeated unbind is detected.
   */
  private QualificationActivity target;

  private View tvBtnSubmitView;

  private View tvBtnSureEditView;

  private View tvBtnSureView;

  private View tvBtnOkView;

  private View tvBtnEditView;

  /**
   * The back and more buttons have no field on the activity, so this reference is the only handle
   * unbind() has to remove their listeners.
   */
  private View ivBtnBackView;

  private View ivBtnMoreView;

  /**
   * Binds against the window's decor view, so every id below must be found somewhere in the
   * activity's whole view tree.
   */
  public QualificationActivity_ViewBinding(QualificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup fails with an exception if the id is absent from source, and the
   * quoted description names the field or method in that message; a layout change that drops an id
   * breaks binding at this point rather than later with a null.
   */
  public QualificationActivity_ViewBinding(final QualificationActivity target, View source) {
    this.target = target;

    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.clStatus = Utils.findRequiredViewAsType(source, R.id.cl_status, "field 'clStatus'", ConstraintLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_status_info, "field 'tvStatusInfo'", TextView.class);
    target.rgApply = Utils.findRequiredViewAsType(source, R.id.rg_apply, "field 'rgApply'", RadioGroup.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", WrapRecyclerView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", WrapRecyclerView.class);
    target.rbApply1 = Utils.findRequiredViewAsType(source, R.id.rb_apply_1, "field 'rbApply1'", RadioButton.class);
    target.rbApply2 = Utils.findRequiredViewAsType(source, R.id.rb_apply_2, "field 'rbApply2'", RadioButton.class);
    // One reused local carries each clickable view from lookup to cast to listener registration.
    View view;
    // The view is found untyped first, then cast with castView, so the same instance can get both
    // a typed activity field and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'onViewClicked'");
    target.tvBtnSubmit = Utils.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'", TextView.class);
    tvBtnSubmitView = view;
    // Every button shares onViewClicked, so the activity must tell the buttons apart through the
    // View passed in, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_sure_edit, "field 'tvBtnSureEdit' and method 'onViewClicked'");
    target.tvBtnSureEdit = Utils.castView(view, R.id.tv_btn_sure_edit, "field 'tvBtnSureEdit'", TextView.class);
    tvBtnSureEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_sure, "field 'tvBtnSure' and method 'onViewClicked'");
    target.tvBtnSure = Utils.castView(view, R.id.tv_btn_sure, "field 'tvBtnSure'", TextView.class);
    tvBtnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_ok, "field 'tvBtnOk' and method 'onViewClicked'");
    target.tvBtnOk = Utils.castView(view, R.id.tv_btn_ok, "field 'tvBtnOk'", TextView.class);
    tvBtnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_edit, "field 'tvBtnEdit' and method 'onViewClicked'");
    target.tvBtnEdit = Utils.castView(view, R.id.tv_btn_edit, "field 'tvBtnEdit'", TextView.class);
    tvBtnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_more, "method 'onViewClicked'");
    ivBtnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // call hits the guard and throws.
    QualificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from keeping references to the views after unbind.
    target.tvTitleCenter = null;
    target.clStatus = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvStatusInfo = null;
    target.rgApply = null;
    target.rgType = null;
    target.rvUser = null;
    target.rvItem = null;
    target.rbApply1 = null;
    target.rbApply2 = null;
    target.tvBtnSubmit = null;
    target.tvBtnSureEdit = null;
    target.tvBtnSure = null;
    target.tvBtnOk = null;
    target.tvBtnEdit = null;

    // Each kept view has its listener removed so the anonymous listener, which captures the
    // target, no longer reaches the activity through the view.
    tvBtnSubmitView.setOnClickListener(null);
    tvBtnSubmitView = null;
    tvBtnSureEditView.setOnClickListener(null);
    tvBtnSureEditView = null;
    tvBtnSureView.setOnClickListener(null);
    tvBtnSureView = null;
    tvBtnOkView.setOnClickListener(null);
    tvBtnOkView = null;
    tvBtnEditView.setOnClickListener(null);
    tvBtnEditView = null;
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
    ivBtnMoreView.setOnClickListener(null);
    ivBtnMoreView = null;
  }
}
