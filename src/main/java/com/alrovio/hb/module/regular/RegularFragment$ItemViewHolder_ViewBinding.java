/*
 * Binds a purchase-history row's image and five text views into RegularFragment.ItemViewHolder,
 * and hooks the add button to the holder's no-argument onViewClicked(). The holder creates this
 * binding with ButterKnife.bind(this, itemView), so the row view itself is the lookup root and
 * each row gets its own instance.
 */
package com.alrovio.hb.module.regular;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class RegularFragment$ItemViewHolder_ViewBinding implements Unbinder {
  private RegularFragment.ItemViewHolder target;

  private View view7f080223;

  public RegularFragment$ItemViewHolder_ViewBinding(final RegularFragment.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Only the add button is wired here. The row-wide click is set by the holder itself on
    // v_btn_item.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    view7f080223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the handler without the view because the holder's method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegularFragment.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvNum = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvModel = null;
    target.tvPrice = null;

    // Removing the listener releases the holder that the anonymous listener captured.
    view7f080223.setOnClickListener(null);
    view7f080223 = null;
  }
}
