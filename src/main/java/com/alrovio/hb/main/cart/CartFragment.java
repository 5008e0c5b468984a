package com.alrovio.hb.main.cart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.other.CmToast;
import com.google.gson.Gson;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.CouponItem;
import com.alrovio.hb.bean.common.PlaceSureData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.cart.adapter.CartAdapter;
import com.alrovio.hb.main.cart.bean.ChoiceGoods;
import com.alrovio.hb.module.columncx.CouponDialog;
import com.alrovio.hb.module.place.OrderSureActivity;
import com.alrovio.hb.tools.BankTools;

import java.util.List;

/**
 * The cart: the CartView of CartModel. Shows the cart groups (CartAdapter), the totals of the
 * checked lines, select all, an edit mode (clear invalid goods, move to favourites, delete) and the
 * coupon tip, and settles the checked lines into OrderSureActivity.
 * It is the cart tab of MainActivity (new CartFragment()) and the content of CartActivity
 * (newInstance(1), which also shows a back button). The cart is reloaded whenever it comes into
 * view (resumed while shown, or its tab shown again).
 */
public class CartFragment extends Fragment implements CartView, View.OnClickListener {

    private View rootView;
    private View ivBtnBack;
    private TextView tvBtnEdit;
    private View llCouponTip;
    private TextView tvCouponTip;
    private ExpandableListView elvCart;
    private DefaultLoadView vLoad;
    private View llBottom;
    private CheckBox checkAll;
    private View llSettleUnit;
    private TextView tvPriceSum;
    private TextView tvPricePreview;
    private TextView tvPriceYh;
    private TextView tvBtnSettle;
    private View llEditUnit;

    private CartModel cartModel;
    private CartAdapter cartAdapter;
    private LoadDialog loadDialog;
    private boolean isEdit = false;
    private boolean isSettling = false;

    /**
     * type 1 = shown on its own screen (CartActivity): the title bar gets a back button.
     */
    public static CartFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cart, container, false);
            initView();
            initListener();
        }
        return rootView;
    }

    private void initView() {
        ivBtnBack = rootView.findViewById(R.id.iv_btn_back);
        tvBtnEdit = rootView.findViewById(R.id.tv_btn_edit);
        llCouponTip = rootView.findViewById(R.id.ll_coupon_tip);
        tvCouponTip = rootView.findViewById(R.id.tv_coupon_tip);
        elvCart = rootView.findViewById(R.id.elv_cart);
        vLoad = rootView.findViewById(R.id.v_load);
        llBottom = rootView.findViewById(R.id.ll_bottom);
        checkAll = rootView.findViewById(R.id.check_all);
        llSettleUnit = rootView.findViewById(R.id.ll_settle_unit);
        tvPriceSum = rootView.findViewById(R.id.tv_price_sum);
        tvPricePreview = rootView.findViewById(R.id.tv_price_preview);
        tvPriceYh = rootView.findViewById(R.id.tv_price_yh);
        tvBtnSettle = rootView.findViewById(R.id.tv_btn_settle);
        llEditUnit = rootView.findViewById(R.id.ll_edit_unit);

        int type = getArguments() == null ? 0 : getArguments().getInt("type", 0);
        ivBtnBack.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);

        // The rows need an Activity context: the quantity popup is shown on it.
        cartModel = new CartModel(requireActivity(), this);
        cartAdapter = new CartAdapter(requireActivity(), cartModel);
        elvCart.setAdapter(cartAdapter);
        loadDialog = new LoadDialog(requireActivity());
        tvBtnEdit.setVisibility(View.GONE);
    }

    private void initListener() {
        ivBtnBack.setOnClickListener(this);
        tvBtnEdit.setOnClickListener(this);
        llCouponTip.setOnClickListener(this);
        // A click listener rather than a checked-change one, so that showSumPrice can set the box
        // without checking or unchecking every line.
        checkAll.setOnClickListener(this);
        tvBtnSettle.setOnClickListener(this);
        rootView.findViewById(R.id.tv_btn_clear_invalid).setOnClickListener(this);
        rootView.findViewById(R.id.tv_btn_collect).setOnClickListener(this);
        rootView.findViewById(R.id.tv_btn_dell).setOnClickListener(this);
        // Groups are always open; a tap on a group header does not fold it.
        elvCart.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        vLoad.setLoadRefresh(() -> cartModel.refresh());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refreshCart();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && cartModel != null) {
            refreshCart();
        }
    }

    private void refreshCart() {
        cartModel.refresh();
        cartModel.getCouponTips(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_btn_back) {
            requireActivity().finish();
        } else if (id == R.id.tv_btn_edit) {
            if (isEdit) {
                hideEditUnit();
            } else {
                showEditUnit();
            }
        } else if (id == R.id.ll_coupon_tip) {
            if (cartModel.hasUnReceiveCoupon()) {
                showCoupon(cartModel.getUnReceiveCoupon());
            } else {
                cartModel.getCouponTips(true);
            }
        } else if (id == R.id.check_all) {
            cartModel.checkAll(checkAll.isChecked());
        } else if (id == R.id.tv_btn_settle) {
            settle();
        } else if (id == R.id.tv_btn_clear_invalid) {
            cartModel.clearUnEble();
        } else if (id == R.id.tv_btn_collect) {
            cartModel.addCollect();
        } else if (id == R.id.tv_btn_dell) {
            cartModel.dellGoods();
        }
    }

    private void showEditUnit() {
        isEdit = true;
        tvBtnEdit.setText("完成");
        llSettleUnit.setVisibility(View.GONE);
        llEditUnit.setVisibility(View.VISIBLE);
    }

    /**
     * Quotes the checked valid lines (cart/settleAccount, payment method and coupon left to the
     * server: -1) and opens the order confirmation with the quote and the lines.
     */
    private void settle() {
        if (isSettling) {
            return;
        }
        final List<ChoiceGoods> choiceGoods = cartModel.getChoiceGoods();
        if (choiceGoods.size() <= 0) {
            CmToast.showLong(getContext(), "请选择要结算的商品");
            return;
        }
        isSettling = true;
        loadDialog.show();
        CommonApi.buildSubmitApi(choiceGoods, -1, -1).submit(new RequestBack<ResponseData<PlaceSureData>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PlaceSureData> data) {
                isSettling = false;
                loadDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                if (data.getCode().equals(CommonApi.CODE_SUCCESS) && data.getContent() != null) {
                    PlaceSureData placeData = data.getContent();
                    placeData.setChoiceGoods(choiceGoods);
                    OrderSureActivity.start(getActivity(), placeData, new Gson().toJson(choiceGoods));
                } else {
                    CmToast.showLong(getActivity(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                isSettling = false;
                loadDialog.dismiss();
                CmToast.showLong(getActivity(), "结算失败,请检查网络是否通畅");
            }
        });
    }

    /*
     * **************************CartView************************
     * */

    @Override
    public void showFaill() {
        // A failed reload keeps the list already shown; the model has told the user.
        if (cartModel.cartGroups.size() > 0) {
            vLoad.showData();
        } else {
            vLoad.showFaill();
            llBottom.setVisibility(View.GONE);
            tvBtnEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        vLoad.showLoading();
    }

    @Override
    public void showLoad() {
        vLoad.showLoad();
    }

    @Override
    public void showEMPTY() {
        vLoad.showEmpty();
        hideEditUnit();
        llBottom.setVisibility(View.GONE);
        tvBtnEdit.setVisibility(View.GONE);
    }

    @Override
    public void showData() {
        vLoad.showData();
        llBottom.setVisibility(View.VISIBLE);
        tvBtnEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the rows from cartModel.cartGroups, opens every group and recomputes the totals.
     */
    @Override
    public void updateData() {
        cartAdapter.notifyDataSetChanged();
        for (int i = 0; i < cartAdapter.getGroupCount(); i++) {
            elvCart.expandGroup(i);
        }
        cartModel.computer();
    }

    @Override
    public void showSumPrice(boolean isAllCheck, double yySumPrice, double bhSumPrice, double yhSumPrice) {
        int count = cartModel.getChoiceGoods().size();
        // With no valid line at all the model reports "all checked"; the box stays clear then.
        checkAll.setChecked(isAllCheck && count > 0);
        tvPriceSum.setText("合计：" + BankTools.showRmbMoney(yySumPrice));
        if (bhSumPrice < 0) {
            tvPricePreview.setVisibility(View.GONE);
        } else {
            tvPricePreview.setVisibility(View.VISIBLE);
            tvPricePreview.setText("预估到手：" + BankTools.showRmbMoney(bhSumPrice));
        }
        if (yhSumPrice > 0) {
            tvPriceYh.setVisibility(View.VISIBLE);
            tvPriceYh.setText("可用券金额：" + BankTools.showRmbMoney(yhSumPrice));
        } else {
            tvPriceYh.setVisibility(View.GONE);
        }
        tvBtnSettle.setText(count > 0 ? "结算(" + count + ")" : "结算");
    }

    @Override
    public void hideEditUnit() {
        isEdit = false;
        tvBtnEdit.setText("编辑");
        llEditUnit.setVisibility(View.GONE);
        llSettleUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public FragmentManager getFragmentMangeTo() {
        return getChildFragmentManager();
    }

    /**
     * Offers the given coupons in the claim-all popup.
     */
    @Override
    public void showCoupon(List<CouponItem> couponList) {
        if (getActivity() == null || couponList == null || couponList.size() <= 0) {
            return;
        }
        new CouponDialog(getActivity()).show(couponList);
    }

    @Override
    public void showCouponTip(boolean show, String title) {
        if (!show) {
            llCouponTip.setVisibility(View.GONE);
            return;
        }
        llCouponTip.setVisibility(View.VISIBLE);
        tvCouponTip.setText(TextUtils.isEmpty(title) ? "您有可领取的优惠券" : title);
    }
}
