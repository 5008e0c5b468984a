/*
 * Connects ChangeAccountActivity to its layout. The constructor finds nine typed views under a
 * root view and assigns them to the activity's fields, and it links the back button to
 * onViewClicked through a debounced listener. unbind clears those fields and the listener, and it
 * may be called only once.
 */
package com.alrovio.hb.ui.activits;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.alrovio.hb.R;
import com.alrovio.hb.views.FillListView;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
  private ChangeAccountActivity target;

  private View ivBtnBackView;

  public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
    // Because the decor view is the root, these lookups only succeed after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeAccountActivity_ViewBinding(final ChangeAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvBtnChange = Utils.findRequiredViewAsType(source, R.id.tv_btn_change, "field 'tvBtnChange'", LinearLayout.class);
    // The tv_nohint id fills the tvHint field, and any error message names the field rather than
    // the id.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_nohint, "field 'tvHint'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.unitOther = Utils.findRequiredViewAsType(source, R.id.unit_other, "field 'unitOther'", LinearLayout.class);
    target.lvAccount = Utils.findRequiredViewAsType(source, R.id.list_account, "field 'lvAccount'", FillListView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.v_load, "field 'loadingView'", DefaultLoadView.class);
    // The back button has no field on the activity, so only this view reference is kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeAccountActivity target = this.target;
    // target is read and nulled first, so a repeated unbind throws rather than acting on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvBtnChange = null;
    target.tvHint = null;
    target.tvPhone = null;
    target.unitOther = null;
    target.lvAccount = null;
    target.loadingView = null;

    // Detaching the listener drops the debounced listener, which references the activity, from the
    // back view.
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
  }
}
