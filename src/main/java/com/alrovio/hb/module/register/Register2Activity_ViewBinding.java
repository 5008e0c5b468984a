/*
 * Wires a registration activity's views to its fields and click handler using ButterKnife. The
 * constructor finds each view under the given root, stores it in the activity, and attaches a
 * debounced listener that forwards clicks on tv_address, tv_btn_next, tv_to_login and iv_btn_close
 * to the single onViewClicked(View), which must tell them apart by id. The clickable views are
 * also kept here so that unbind can detach their listeners, and unbind may run only once.
 */
package com.alrovio.hb.module.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class Register2Activity_ViewBinding implements Unbinder {
  private Register2Activity target;

  private View view7f08050b;

  private View view7f08053a;

  private View view7f080628;

  private View view7f080236;

  public Register2Activity_ViewBinding(Register2Activity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public Register2Activity_ViewBinding(final Register2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class, and
    // the quoted text names the member in that error.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", EditText.class);
    // The address view is both a field and a click target, so it is found once as a plain View,
    // then cast and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view7f08050b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tvDistrict'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_next, "method 'onViewClicked'");
    view7f08053a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_login, "method 'onViewClicked'");
    view7f080628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_close, "method 'onViewClicked'");
    view7f080236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Register2Activity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.tvName = null;
    target.tvUnit = null;
    target.tvAddress = null;
    target.tvDistrict = null;

    // Clearing each listener drops the anonymous listener's hold on the activity, so the views
    // stop referencing it.
    view7f08050b.setOnClickListener(null);
    view7f08050b = null;
    view7f08053a.setOnClickListener(null);
    view7f08053a = null;
    view7f080628.setOnClickListener(null);
    view7f080628 = null;
    view7f080236.setOnClickListener(null);
    view7f080236 = null;
  }
}
