/*
 * Connects BuyGoodsDialog's annotated view fields and its onViewClicked handler to views found
 * under a root view, and undoes that in unbind. Each of the four buttons gets a listener that
 * forwards to onViewClicked. The button views are kept so unbind can remove those listeners.
 */
package com.alrovio.hb.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class BuyGoodsDialog_ViewBinding implements Unbinder {
  private BuyGoodsDialog target;

  private View viewIvBtnClose;

  private View viewIvBtnCut;

  private View viewIvBtnAdd;

  private View viewTvBtn;

  public BuyGoodsDialog_ViewBinding(BuyGoodsDialog target) {
    // Searches under the dialog window's decor view, so the layout must already be set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public BuyGoodsDialog_ViewBinding(final BuyGoodsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout that drops one of these ids fails here at bind time.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.etIn = Utils.findRequiredViewAsType(source, R.id.et_in, "field 'etIn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_close, "method 'onViewClicked'");
    viewIvBtnClose = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // has finished with the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_cut, "method 'onViewClicked'");
    viewIvBtnCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_add, "method 'onViewClicked'");
    viewIvBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onViewClicked'");
    viewTvBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because target is already null. Otherwise it clears the dialog's fields
    // and removes each button's listener, so the views stop referencing the dialog.
    BuyGoodsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvModel = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvInfo = null;
    target.etIn = null;

    viewIvBtnClose.setOnClickListener(null);
    viewIvBtnClose = null;
    viewIvBtnCut.setOnClickListener(null);
    viewIvBtnCut = null;
    viewIvBtnAdd.setOnClickListener(null);
    viewIvBtnAdd = null;
    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;
  }
}
