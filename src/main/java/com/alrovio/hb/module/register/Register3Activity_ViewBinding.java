/*
 * Binds the registration-success activity's title, name, radio group and four content layouts with
 * ButterKnife, and routes clicks on tv_btn_up and tv_btn_home to the activity's
 * onViewClicked(View). The two button views are held here only so that unbind can remove their
 * listeners. unbind clears every bound field and may be called only once.
 */
package com.alrovio.hb.module.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class Register3Activity_ViewBinding implements Unbinder {
  private Register3Activity target;

  private View view7f080552;

  private View view7f08052f;

  public Register3Activity_ViewBinding(Register3Activity target) {
    // Searching from the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public Register3Activity_ViewBinding(final Register3Activity target, View source) {
    this.target = target;

    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // If any of these ids is absent, the lookup throws before any listener has been attached.
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.llContentzs = Utils.findRequiredViewAsType(source, R.id.ll_content_zs, "field 'llContentzs'", LinearLayout.class);
    target.llContentyd = Utils.findRequiredViewAsType(source, R.id.ll_content_yd, "field 'llContentyd'", LinearLayout.class);
    target.llContentls = Utils.findRequiredViewAsType(source, R.id.ll_content_ls, "field 'llContentls'", LinearLayout.class);
    target.llContentsy = Utils.findRequiredViewAsType(source, R.id.ll_content_sy, "field 'llContentsy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_up, "method 'onViewClicked'");
    view7f080552 = view;
    // The debounced listener ignores repeat clicks that arrive before the current one is handled,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_home, "method 'onViewClicked'");
    view7f08052f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Register3Activity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.tvName = null;
    target.rgType = null;
    target.llContentzs = null;
    target.llContentyd = null;
    target.llContentls = null;
    target.llContentsy = null;

    view7f080552.setOnClickListener(null);
    view7f080552 = null;
    view7f08052f.setOnClickListener(null);
    view7f08052f = null;
  }
}
