/*
 * Connects the views of a goods detail layout to GoodFragment's fields and routes clicks to its
 * handlers. The constructor looks up each view by id in source, checks its type and assigns it. A
 * missing view or a wrong type makes the lookup throw, with the quoted field description in the
 * message. Clickable views get a debouncing listener that calls onViewClicked or
 * updateChangeCollect. The views carrying listeners are kept here so unbind can detach them.
 * unbind must run only once, and afterwards target's bound fields are null.
 */
package com.alrovio.hb.module.goods.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.alrovio.hb.R;
import com.alrovio.hb.views.TabsView;
import com.alrovio.hb.views.TextBannerView;

public class GoodFragment_ViewBinding implements Unbinder {
  private GoodFragment target;

  /**
   * Views that hold click listeners, kept only so unbind can remove those listeners. Three of them
   * (coupon scan, cut, add) have no matching field in target.
   */
  private View tvCartView;
  private View tvCollectView;
  private View tvBtnAddCartView;
  private View llActivitZhgView;
  private View llactivitPPlyoutView;
  private View tvCouponScanView;
  private View ivBtnCutView;
  private View ivBtnAddView;

  /**
   * All binding happens here, so every id must exist in source at construction time. The anonymous
   * listeners capture the final target parameter, not the field, so only removing the listeners in
   * unbind cuts their link to the fragment.
   */
  public GoodFragment_ViewBinding(final GoodFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, or a listener
    // alone.
    View view;
    // Required lookups throw when the id is absent or the view is not of the given class; the
    // string only labels the error message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.v_banner, "field 'banner'", Banner.class);
    target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tvImgNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llLadderPrice = Utils.findRequiredViewAsType(source, R.id.ll_ladder_price, "field 'llLadderPrice'", LinearLayout.class);
    target.tvLadderPriceCost = Utils.findRequiredViewAsType(source, R.id.tv_ladder_price_cost, "field 'tvLadderPriceCost'", TextView.class);
    target.llLadderPriceCost = Utils.findRequiredViewAsType(source, R.id.ll_ladder_price_cost, "field 'llLadderPriceCost'", LinearLayout.class);
    target.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'tvPriceInfo'", TextView.class);
    target.tvPriceSell = Utils.findRequiredViewAsType(source, R.id.tv_price_sell, "field 'tvPriceSell'", TextView.class);
    target.tvPriceCost = Utils.findRequiredViewAsType(source, R.id.tv_price_cost, "field 'tvPriceCost'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.llCouponInfo = Utils.findRequiredViewAsType(source, R.id.ll_coupon_info, "field 'llCouponInfo'", LinearLayout.class);
    target.tvPriceShop = Utils.findRequiredViewAsType(source, R.id.tv_price_shop, "field 'tvPriceShop'", TextView.class);
    target.llPriceShop = Utils.findRequiredViewAsType(source, R.id.ll_price_shop, "field 'llPriceShop'", LinearLayout.class);
    target.tvBuyFixed = Utils.findRequiredViewAsType(source, R.id.tv_buy_fixed, "field 'tvBuyFixed'", TextView.class);
    target.llBuyFixed = Utils.findRequiredViewAsType(source, R.id.ll_buy_fixed, "field 'llBuyFixed'", LinearLayout.class);
    target.llActivitInfo = Utils.findRequiredViewAsType(source, R.id.ll_activit_info, "field 'llActivitInfo'", LinearLayout.class);
    target.etNumIn = Utils.findRequiredViewAsType(source, R.id.et_num_in, "field 'etNumIn'", EditText.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    // Field tvXG is bound to the tv_maxBuy id; name and id differ, so search by id when tracing
    // this view in the layout.
    target.tvXG = Utils.findRequiredViewAsType(source, R.id.tv_maxBuy, "field 'tvXG'", TextView.class);
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", TableLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    // Clickable fields take two steps: find the view once, then cast it for the field, so the
    // instance stored in target is the same one that gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_cart, "field 'tvCart' and method 'onViewClicked'");
    target.tvCart = Utils.castView(view, R.id.tv_cart, "field 'tvCart'", TextView.class);
    tvCartView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap normally reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the shared handler receives the source that fired.
        target.onViewClicked(p0);
      }
    });
    // The collect view calls updateChangeCollect with no argument, unlike the other clickable
    // views, which all share onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'updateChangeCollect'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateChangeCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_addcart, "field 'tvBtnAddCart' and method 'onViewClicked'");
    target.tvBtnAddCart = Utils.castView(view, R.id.tv_btn_addcart, "field 'tvBtnAddCart'", TextView.class);
    tvBtnAddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Promotion rows and banners are plain field bindings with no listeners.
    target.llActivitCx = Utils.findRequiredViewAsType(source, R.id.ll_activit_cx, "field 'llActivitCx'", LinearLayout.class);
    target.tvActivitCxTitle = Utils.findRequiredViewAsType(source, R.id.tv_activit_cx_title, "field 'tvActivitCxTitle'", TextView.class);
    target.tbvActivitCx = Utils.findRequiredViewAsType(source, R.id.tbv_activit_cx, "field 'tbvActivitCx'", TextBannerView.class);
    target.llActivitBpj = Utils.findRequiredViewAsType(source, R.id.ll_activit_bpj, "field 'llActivitBpj'", LinearLayout.class);
    target.tbvActivitBpj = Utils.findRequiredViewAsType(source, R.id.tbv_activit_bpj, "field 'tbvActivitBpj'", TextBannerView.class);
    // A LinearLayout row is made clickable here and shares onViewClicked with the buttons.
    view = Utils.findRequiredView(source, R.id.ll_activit_zhg, "field 'llActivitZhg' and method 'onViewClicked'");
    target.llActivitZhg = Utils.castView(view, R.id.ll_activit_zhg, "field 'llActivitZhg'", LinearLayout.class);
    llActivitZhgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvActivitZhg = Utils.findRequiredViewAsType(source, R.id.tv_activit_zhg, "field 'tvActivitZhg'", TextView.class);
    target.llActivitPP = Utils.findRequiredViewAsType(source, R.id.ll_activit_pp, "field 'llActivitPP'", LinearLayout.class);
    target.imgActivitPP = Utils.findRequiredViewAsType(source, R.id.img_activit_pp, "field 'imgActivitPP'", ImageView.class);
    target.tvActivitPPtext = Utils.findRequiredViewAsType(source, R.id.tv_activit_pp_text, "field 'tvActivitPPtext'", TextView.class);
    // The field name llactivitPPlyout and id ll_activit_pp_lyout must both stay in step with the
    // layout, or the required lookup throws.
    view = Utils.findRequiredView(source, R.id.ll_activit_pp_lyout, "field 'llactivitPPlyout' and method 'onViewClicked'");
    target.llactivitPPlyout = Utils.castView(view, R.id.ll_activit_pp_lyout, "field 'llactivitPPlyout'", LinearLayout.class);
    llactivitPPlyoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llbuySpe = Utils.findRequiredViewAsType(source, R.id.ll_buy_spe, "field 'llbuySpe'", LinearLayout.class);
    target.tvbuySpetext = Utils.findRequiredViewAsType(source, R.id.tv_buy_spetext, "field 'tvbuySpetext'", TextView.class);
    target.tvbuyEfftext = Utils.findRequiredViewAsType(source, R.id.tv_buy_efftext, "field 'tvbuyEfftext'", TextView.class);
    target.detailLyout = Utils.findRequiredViewAsType(source, R.id.detail_lyout, "field 'detailLyout'", LinearLayout.class);
    // Bound as GDelHtmlView, so the layout entry for del_web must be that class, or the type check
    // throws.
    target.del_web = Utils.findRequiredViewAsType(source, R.id.del_web, "field 'del_web'", GDelHtmlView.class);
    target.ll_presale_info = Utils.findRequiredViewAsType(source, R.id.ll_presale_info, "field 'll_presale_info'", LinearLayout.class);
    target.tv_presale_info = Utils.findRequiredViewAsType(source, R.id.tv_presale_info, "field 'tv_presale_info'", TextView.class);
    target.ll_full_decrement = Utils.findRequiredViewAsType(source, R.id.ll_full_decrement, "field 'll_full_decrement'", LinearLayout.class);
    target.tv_full_decrement = Utils.findRequiredViewAsType(source, R.id.tv_full_decrement, "field 'tv_full_decrement'", TextView.class);
    target.tv_presale_info_label = Utils.findRequiredViewAsType(source, R.id.tv_presale_info_label, "field 'tv_presale_info_label'", TextView.class);
    target.tv_full_decrement_label = Utils.findRequiredViewAsType(source, R.id.tv_full_decrement_label, "field 'tv_full_decrement_label'", TextView.class);
    target.cart_tabs = Utils.findRequiredViewAsType(source, R.id.cart_tabs, "field 'cart_tabs'", TabsView.class);
    target.tv_gjm = Utils.findRequiredViewAsType(source, R.id.tv_gjm, "field 'tv_gjm'", TextView.class);
    target.ll_hgj_container = Utils.findRequiredViewAsType(source, R.id.ll_hgj_container, "field 'll_hgj_container'", LinearLayout.class);
    target.tv_gift_desc = Utils.findRequiredViewAsType(source, R.id.tv_gift_desc, "field 'tv_gift_desc'", TextView.class);
    target.tv_gift_title = Utils.findRequiredViewAsType(source, R.id.tv_gift_title, "field 'tv_gift_title'", TextView.class);
    target.ll_end_time = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'll_end_time'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    // Method-only binding: the view is found and given a listener but never stored in target, so
    // the fragment can reach it only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_coupon_scan, "method 'onViewClicked'");
    tvCouponScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Method-only binding, like the coupon scan view above.
    view = Utils.findRequiredView(source, R.id.iv_btn_cut, "method 'onViewClicked'");
    ivBtnCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Method-only binding, like the cut button above.
    view = Utils.findRequiredView(source, R.id.iv_btn_add, "method 'onViewClicked'");
    ivBtnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Meant to be called once the fragment no longer needs its views; it removes the references in
   * both directions between the views and target.
   */
  @Override
  public void unbind() {
    GoodFragment target = this.target;
    // A second call throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a re-entrant call hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled; later access in the fragment then fails with a
    // NullPointerException instead of touching a stale view.
    target.banner = null;
    target.tvImgNum = null;
    target.tvName = null;
    target.llLadderPrice = null;
    target.tvLadderPriceCost = null;
    target.llLadderPriceCost = null;
    target.tvPriceInfo = null;
    target.tvPriceSell = null;
    target.tvPriceCost = null;
    target.llPrice = null;
    target.tvCouponPrice = null;
    target.llCouponInfo = null;
    target.tvPriceShop = null;
    target.llPriceShop = null;
    target.tvBuyFixed = null;
    target.llBuyFixed = null;
    target.llActivitInfo = null;
    target.etNumIn = null;
    target.tvStock = null;
    target.tvXG = null;
    target.tlContent = null;
    target.rvRecommend = null;
    target.llRecommend = null;
    target.tvCart = null;
    target.tvCollect = null;
    target.tvBtnAddCart = null;
    target.llActivitCx = null;
    target.tvActivitCxTitle = null;
    target.tbvActivitCx = null;
    target.llActivitBpj = null;
    target.tbvActivitBpj = null;
    target.llActivitZhg = null;
    target.tvActivitZhg = null;
    target.llActivitPP = null;
    target.imgActivitPP = null;
    target.tvActivitPPtext = null;
    target.llactivitPPlyout = null;
    target.llbuySpe = null;
    target.tvbuySpetext = null;
    target.tvbuyEfftext = null;
    target.detailLyout = null;
    target.del_web = null;
    target.ll_presale_info = null;
    target.tv_presale_info = null;
    target.ll_full_decrement = null;
    target.tv_full_decrement = null;
    target.tv_presale_info_label = null;
    target.tv_full_decrement_label = null;
    target.cart_tabs = null;
    target.tv_gjm = null;
    target.ll_hgj_container = null;
    target.tv_gift_desc = null;
    target.tv_gift_title = null;
    target.ll_end_time = null;
    target.tv_end_time = null;

    // Removing each listener drops the anonymous class that holds the fragment; after that, the
    // view reference itself is released.
    tvCartView.setOnClickListener(null);
    tvCartView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvBtnAddCartView.setOnClickListener(null);
    tvBtnAddCartView = null;
    llActivitZhgView.setOnClickListener(null);
    llActivitZhgView = null;
    llactivitPPlyoutView.setOnClickListener(null);
    llactivitPPlyoutView = null;
    tvCouponScanView.setOnClickListener(null);
    tvCouponScanView = null;
    ivBtnCutView.setOnClickListener(null);
    ivBtnCutView = null;
    ivBtnAddView.setOnClickListener(null);
    ivBtnAddView = null;
  }
}
