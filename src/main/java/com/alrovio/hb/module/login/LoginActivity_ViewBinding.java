/*
 * Connects LoginActivity's view fields and click handling to its layout; ButterKnife.bind finds
 * and constructs this class by name. The constructor looks up every required view by id and
 * assigns it to the activity's fields. It also attaches debouncing click listeners that all
 * forward to onViewClicked, and keeps those clickable views so unbind can detach them. After
 * unbind the activity's fields are null, and a second unbind throws.
 */
package com.alrovio.hb.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewIvBtnClear;

  private View viewIvBtnScan;

  private View viewTvBtnLogin;

  private View viewTvBtnForgetpsd;

  private View viewTvBtnRegister;

  private View viewLlLoginWx;

  private View viewIvBtnClose;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw with the quoted field or method description if the id is
    // absent or the view has the wrong type.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_clear, "field 'ivBtnClear' and method 'onViewClicked'");
    target.ivBtnClear = Utils.castView(view, R.id.iv_btn_clear, "field 'ivBtnClear'", ImageView.class);
    viewIvBtnClear = view;
    // Each listener drops clicks that arrive in quick succession, so a double tap on login does
    // not submit twice; every listener calls the same onViewClicked, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_scan, "field 'ivBtnScan' and method 'onViewClicked'");
    target.ivBtnScan = Utils.castView(view, R.id.iv_btn_scan, "field 'ivBtnScan'", ImageView.class);
    viewIvBtnScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLine1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'ivLine1'");
    target.ivLine2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'ivLine2'");
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // The login, forgot-password, register, WeChat and close controls have no field in the
    // activity, so only the local reference kept for unbind remains.
    view = Utils.findRequiredView(source, R.id.tv_btn_login, "method 'onViewClicked'");
    viewTvBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_forgetpsd, "method 'onViewClicked'");
    viewTvBtnForgetpsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_register, "method 'onViewClicked'");
    viewTvBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_wx, "method 'onViewClicked'");
    viewLlLoginWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_close, "method 'onViewClicked'");
    viewIvBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target doubles as the bound flag: it is cleared first, so a repeated unbind fails here
    // instead of touching fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.ivBtnClear = null;
    target.etPsd = null;
    target.ivBtnScan = null;
    target.ivLine1 = null;
    target.ivLine2 = null;
    target.checkbox = null;
    target.tvInfo = null;

    // Removing each listener lets a view that outlives the activity stop calling into it, and
    // nulling the stored references releases the views.
    viewIvBtnClear.setOnClickListener(null);
    viewIvBtnClear = null;
    viewIvBtnScan.setOnClickListener(null);
    viewIvBtnScan = null;
    viewTvBtnLogin.setOnClickListener(null);
    viewTvBtnLogin = null;
    viewTvBtnForgetpsd.setOnClickListener(null);
    viewTvBtnForgetpsd = null;
    viewTvBtnRegister.setOnClickListener(null);
    viewTvBtnRegister = null;
    viewLlLoginWx.setOnClickListener(null);
    viewLlLoginWx = null;
    viewIvBtnClose.setOnClickListener(null);
    viewIvBtnClose = null;
  }
}
