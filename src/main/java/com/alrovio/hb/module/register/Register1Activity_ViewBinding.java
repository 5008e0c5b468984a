/*
 * Connects Register1Activity to its layout. It looks up each view by id and assigns it to the
 * activity's fields, and each clickable view gets a listener that forwards to onViewClicked. Views
 * that carry a listener are also kept in fields here, so that unbind can detach them. After unbind
 * nulls the activity's view fields and removes the listeners, this binding cannot be used again.
 */
package com.alrovio.hb.module.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class Register1Activity_ViewBinding implements Unbinder {
  private Register1Activity target;

  /**
   * Kept only so that unbind can remove the click listeners later.
   */
  private View clickClear;
  private View clickCode;
  private View clickScan;
  private View clickClose;
  private View clickLogin;
  private View clickNext;

  public Register1Activity_ViewBinding(Register1Activity target) {
    // Uses the window's decor view as the root for lookups, so every id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public Register1Activity_ViewBinding(final Register1Activity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing from the layout, so a renamed view fails at once
    // and not later as a null field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_clear, "field 'ivBtnClear' and method 'onViewClicked'");
    target.ivBtnClear = Utils.castView(view, R.id.iv_btn_clear, "field 'ivBtnClear'", ImageView.class);
    clickClear = view;
    // The debouncing listener drops a second click that arrives straight after the first, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_code, "field 'tvBtnCode' and method 'onViewClicked'");
    target.tvBtnCode = Utils.castView(view, R.id.tv_btn_code, "field 'tvBtnCode'", TextView.class);
    clickCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBtnTime = Utils.findRequiredViewAsType(source, R.id.tv_btn_time, "field 'tvBtnTime'", TextView.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_scan, "field 'ivBtnScan' and method 'onViewClicked'");
    target.ivBtnScan = Utils.castView(view, R.id.iv_btn_scan, "field 'ivBtnScan'", ImageView.class);
    clickScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_login, "field 'tvToLogin' and method 'onViewClicked'");
    target.tvToLogin = Utils.castView(view, R.id.tv_to_login, "field 'tvToLogin'", TextView.class);
    clickLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_close, "field 'ivBtnClose' and method 'onViewClicked'");
    target.ivBtnClose = Utils.castView(view, R.id.iv_btn_close, "field 'ivBtnClose'", ImageView.class);
    clickClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three underline views are plain Views and have no listener, because only their colour is
    // changed by the focus callbacks.
    target.ivLine1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'ivLine1'");
    target.ivLine2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'ivLine2'");
    target.ivLine3 = Utils.findRequiredView(source, R.id.v_line_3, "field 'ivLine3'");
    // The next button has no field on the activity, only a click route into onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_btn_next, "method 'onViewClicked'");
    clickNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    Register1Activity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.ivBtnClear = null;
    target.etCode = null;
    target.tvBtnCode = null;
    target.tvBtnTime = null;
    target.etPsd = null;
    target.ivBtnScan = null;
    target.checkbox = null;
    target.tvInfo = null;
    target.tvToLogin = null;
    target.ivBtnClose = null;
    target.ivLine1 = null;
    target.ivLine2 = null;
    target.ivLine3 = null;

    // Removing the listeners drops the views' references to the debouncing listeners that hold the
    // activity.
    clickClear.setOnClickListener(null);
    clickClear = null;
    clickCode.setOnClickListener(null);
    clickCode = null;
    clickScan.setOnClickListener(null);
    clickScan = null;
    clickLogin.setOnClickListener(null);
    clickLogin = null;
    clickClose.setOnClickListener(null);
    clickClose = null;
    clickNext.setOnClickListener(null);
    clickNext = null;
  }
}
