/*
 * Connects a BindPhoneActivity to its layout. The constructor looks up each required view under a
 * root view and stores the typed views in the activity's fields. It also hooks six clickable views
 * to the activity's single onViewClicked handler through debounced listeners. Those six views are
 * kept in this object so that unbind can later detach their listeners. unbind may run only once,
 * and afterwards the activity's view fields are null again.
 */
package com.alrovio.hb.ui.activits;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.alrovio.hb.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled in. unbind sets this back to null, and that null also
   * marks the bindings as already cleared.
   */
  private BindPhoneActivity target;

  /**
   * The six View fields here exist only so unbind can remove the click listeners. The activity's
   * own view fields are cleared separately.
   */
  private View ivBtnMoreView;

  private View tvBtnCode1View;

  private View tvBtnCode2View;

  private View ivBtnBackView;

  private View tvBtn1View;

  private View tvBtn2View;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist in
    // the activity's inflated window. This constructor is only usable after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    // A view that is both a field and a click target is found once untyped and then cast. A
    // missing view and a view of the wrong type therefore fail with separate messages, and each
    // message names the field.
    view = Utils.findRequiredView(source, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClicked'");
    target.ivBtnMore = Utils.castView(view, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
    ivBtnMoreView = view;
    // Every clickable view routes to the same onViewClicked, so that method must tell the buttons
    // apart by v.getId(). The debouncing listener ignores further clicks until its re-enable post
    // has run on the main thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_info, "field 'tvPhoneInfo'", TextView.class);
    target.etCode1 = Utils.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCode1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_code_1, "field 'tvBtnCode1' and method 'onViewClicked'");
    target.tvBtnCode1 = Utils.castView(view, R.id.tv_btn_code_1, "field 'tvBtnCode1'", TextView.class);
    tvBtnCode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBtnTime1 = Utils.findRequiredViewAsType(source, R.id.tv_btn_time_1, "field 'tvBtnTime1'", TextView.class);
    target.llUnit1 = Utils.findRequiredViewAsType(source, R.id.ll_unit_1, "field 'llUnit1'", LinearLayout.class);
    target.etPhone2 = Utils.findRequiredViewAsType(source, R.id.et_phone_2, "field 'etPhone2'", EditText.class);
    target.etCode2 = Utils.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCode2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_code_2, "field 'tvBtnCode2' and method 'onViewClicked'");
    target.tvBtnCode2 = Utils.castView(view, R.id.tv_btn_code_2, "field 'tvBtnCode2'", TextView.class);
    tvBtnCode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBtnTime2 = Utils.findRequiredViewAsType(source, R.id.tv_btn_time_2, "field 'tvBtnTime2'", TextView.class);
    target.llUnit2 = Utils.findRequiredViewAsType(source, R.id.ll_unit_2, "field 'llUnit2'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.v_load, "field 'loadingView'", DefaultLoadView.class);
    // The back button and the two tv_btn views are click targets only. The activity has no field
    // for them, so only the view is stored here for later listener removal.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_1, "method 'onViewClicked'");
    tvBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_2, "method 'onViewClicked'");
    tvBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first. A second unbind then throws instead of
    // touching views that were already cleared.
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are nulled. The activity keeps none of its
    // references to this layout's views after unbind.
    target.tvTitleCenter = null;
    target.ivBtnMore = null;
    target.tvPhoneInfo = null;
    target.etCode1 = null;
    target.tvBtnCode1 = null;
    target.tvBtnTime1 = null;
    target.llUnit1 = null;
    target.etPhone2 = null;
    target.etCode2 = null;
    target.tvBtnCode2 = null;
    target.tvBtnTime2 = null;
    target.llUnit2 = null;
    target.loadingView = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the
    // activity, from the view. The stored view is then nulled as well.
    ivBtnMoreView.setOnClickListener(null);
    ivBtnMoreView = null;
    tvBtnCode1View.setOnClickListener(null);
    tvBtnCode1View = null;
    tvBtnCode2View.setOnClickListener(null);
    tvBtnCode2View = null;
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
    tvBtn1View.setOnClickListener(null);
    tvBtn1View = null;
    tvBtn2View.setOnClickListener(null);
    tvBtn2View = null;
  }
}
