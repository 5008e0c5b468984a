/*
 * Binds OrderSureActivity's view fields to views found under a root view and sets click listeners
 * on the tappable ones. Every click except the submit button goes to the activity's
 * onViewClicked(View); the submit button calls toSubmit() with no argument. Each clickable view is
 * also kept in a private field here, so that unbind() can remove its listener. The constructor
 * must run before the activity reads any bound field, and unbind() may be called only once after
 * it.
 */
package com.alrovio.hb.module.place;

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

/**
 * Each field named with a View suffix holds a clickable view, so unbind() can clear its listener
 * even after the activity's own field is nulled.
 */
public class OrderSureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null, and that null is how a second unbind() call is
   * detected.
   */
  private OrderSureActivity target;

  private View ivBtnMoreView;
  private View tvBtnOpenView;
  private View ivHelpInvoiceView;
  private View tvInvoiceView;
  private View ivHelpPostView;
  private View tvPostView;
  private View tvPayTypeView;
  private View tvSureSubmitView;
  private View tvCouponView;
  private View ivBtnBackView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups below throw.
   */
  public OrderSureActivity_ViewBinding(OrderSureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if the id is missing from source, or if a
   * cast to the given class fails. The quoted description string names the field or method in that
   * error message.
   */
  public OrderSureActivity_ViewBinding(final OrderSureActivity target, View source) {
    this.target = target;

    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    View view;
    // Looks the view up once, then uses it for both the field cast and the click listener, so the
    // field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClicked'");
    target.ivBtnMore = Utils.castView(view, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
    ivBtnMoreView = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding them. The tapped view
    // is passed on, so onViewClicked can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.iv_ads, "field 'ivAds'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_open, "field 'tvBtnOpen' and method 'onViewClicked'");
    target.tvBtnOpen = Utils.castView(view, R.id.tv_btn_open, "field 'tvBtnOpen'", TextView.class);
    tvBtnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_invoice, "field 'ivHelpInvoice' and method 'onViewClicked'");
    target.ivHelpInvoice = Utils.castView(view, R.id.iv_help_invoice, "field 'ivHelpInvoice'", ImageView.class);
    ivHelpInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'onViewClicked'");
    target.tvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    tvInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_post, "field 'ivHelpPost' and method 'onViewClicked'");
    target.ivHelpPost = Utils.castView(view, R.id.iv_help_post, "field 'ivHelpPost'", ImageView.class);
    ivHelpPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPostInfo = Utils.findRequiredViewAsType(source, R.id.ll_post_info, "field 'llPostInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPostInfo = Utils.findRequiredViewAsType(source, R.id.tv_post_info, "field 'tvPostInfo'", TextView.class);
    target.llPriceContent = Utils.findRequiredViewAsType(source, R.id.ll_price_content, "field 'llPriceContent'", LinearLayout.class);
    target.tvPaySum = Utils.findRequiredViewAsType(source, R.id.tv_pay_sum, "field 'tvPaySum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType' and method 'onViewClicked'");
    target.tvPayType = Utils.castView(view, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    tvPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etRecommend = Utils.findRequiredViewAsType(source, R.id.et_recommend, "field 'etRecommend'", EditText.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    // The submit button uses its own handler. toSubmit() takes no view, so it is the only listener
    // here that does not pass the tapped view.
    view = Utils.findRequiredView(source, R.id.tv_sure_submit, "field 'tvSureSubmit' and method 'toSubmit'");
    target.tvSureSubmit = Utils.castView(view, R.id.tv_sure_submit, "field 'tvSureSubmit'", TextView.class);
    tvSureSubmitView = view;
    // Debouncing matters most here: it keeps a quick double tap from calling toSubmit() twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
    target.tvPriceSum = Utils.findRequiredViewAsType(source, R.id.tv_price_sum, "field 'tvPriceSum'", TextView.class);
    target.tvPriceYh = Utils.findRequiredViewAsType(source, R.id.tv_price_yh, "field 'tvPriceYh'", TextView.class);
    target.vLoad = Utils.findRequiredViewAsType(source, R.id.v_load, "field 'vLoad'", DefaultLoadView.class);
    // No type is given, so this field is bound as a plain View and no cast check is done.
    target.tv_arrow_right = Utils.findRequiredView(source, R.id.tv_arrow_right, "field 'tv_arrow_right'");
    target.ll_receipt = Utils.findRequiredViewAsType(source, R.id.ll_receipt, "field 'll_receipt'", LinearLayout.class);
    target.et_invoice_title = Utils.findRequiredViewAsType(source, R.id.et_invoice_title, "field 'et_invoice_title'", EditText.class);
    target.et_taxpayer_id = Utils.findRequiredViewAsType(source, R.id.et_taxpayer_id, "field 'et_taxpayer_id'", EditText.class);
    target.et_invoice_addr = Utils.findRequiredViewAsType(source, R.id.et_invoice_addr, "field 'et_invoice_addr'", EditText.class);
    target.et_invoice_phone = Utils.findRequiredViewAsType(source, R.id.et_invoice_phone, "field 'et_invoice_phone'", EditText.class);
    target.et_invoice_bank = Utils.findRequiredViewAsType(source, R.id.et_invoice_bank, "field 'et_invoice_bank'", EditText.class);
    target.et_invoice_bank_account = Utils.findRequiredViewAsType(source, R.id.et_invoice_bank_account, "field 'et_invoice_bank_account'", EditText.class);
    target.tv_spec_tips = Utils.findRequiredViewAsType(source, R.id.tv_spec_tips, "field 'tv_spec_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon' and method 'onViewClicked'");
    target.tv_coupon = Utils.castView(view, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no activity field. Only its listener is bound, so this private reference
    // is the only handle unbind() has on it.
    view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
    ivBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field and detaches every listener this binding set. A second call throws
   * rather than running twice.
   */
  @Override
  public void unbind() {
    OrderSureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the binding's reference before nulling the fields, so the binding no longer points to
    // the activity.
    this.target = null;

    target.tvTitleCenter = null;
    target.ivBtnMore = null;
    target.ivAds = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvBtnOpen = null;
    target.ivHelpInvoice = null;
    target.tvInvoice = null;
    target.ivHelpPost = null;
    target.llPostInfo = null;
    target.tvPost = null;
    target.tvPostInfo = null;
    target.llPriceContent = null;
    target.tvPaySum = null;
    target.tvPayType = null;
    target.etRemark = null;
    target.etRecommend = null;
    target.llRecommend = null;
    target.tvSureSubmit = null;
    target.tvPriceSum = null;
    target.tvPriceYh = null;
    target.vLoad = null;
    target.tv_arrow_right = null;
    target.ll_receipt = null;
    target.et_invoice_title = null;
    target.et_taxpayer_id = null;
    target.et_invoice_addr = null;
    target.et_invoice_phone = null;
    target.et_invoice_bank = null;
    target.et_invoice_bank_account = null;
    target.tv_spec_tips = null;
    target.tv_coupon = null;

    // Removing the listeners matters because each anonymous listener holds the activity as target;
    // a view that outlives unbind() would otherwise keep the activity reachable.
    ivBtnMoreView.setOnClickListener(null);
    ivBtnMoreView = null;
    tvBtnOpenView.setOnClickListener(null);
    tvBtnOpenView = null;
    ivHelpInvoiceView.setOnClickListener(null);
    ivHelpInvoiceView = null;
    tvInvoiceView.setOnClickListener(null);
    tvInvoiceView = null;
    ivHelpPostView.setOnClickListener(null);
    ivHelpPostView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
    tvPayTypeView.setOnClickListener(null);
    tvPayTypeView = null;
    tvSureSubmitView.setOnClickListener(null);
    tvSureSubmitView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    ivBtnBackView.setOnClickListener(null);
    ivBtnBackView = null;
  }
}
