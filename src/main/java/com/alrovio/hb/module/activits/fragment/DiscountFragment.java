/*
 * Shows a paged, filterable list of discounted goods. The header view holds two radio groups; each
 * selection stores a filter code in type or discount and then calls refreshAndLoading. requestData
 * sends the page index and both codes through CommonApi and passes the returned items to
 * setRequestData. A sequence counter drops replies that are out of date. UnitViewHolder binds each
 * row from getData and handles taps: a tap opens the goods detail screen, and the add button opens
 * a buy dialog that marks the item as in the cart.
 */
package com.alrovio.hb.module.activits.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.old.BaseListFragment;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.PageList;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.goods.ActivitGoods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.dialog.NewBuyGoodsDialog;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.BankTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时折扣
 */

public class DiscountFragment extends BaseListFragment {

    /**
     * Filter code sent as the second argument of buildActivitsDiscountApi. The rg_type listener
     * sets it to 0, 1 or 3 (2 is never used). Its starting value 0 matches the rb_1 branch.
     */
    private int type = 0;
    /**
     * Filter code sent with each request. The rg_zq listener sets it to one of 0, 1, 4, 7 or 8.
     * The server receives these values as they are, so they are not a contiguous range.
     */
    private int discount = 0;

    /**
     * Attaches an empty argument Bundle. The fragment reads no arguments; its state lives only in
     * the fields.
     */
    public static DiscountFragment newInstance() {

        Bundle args = new Bundle();

        DiscountFragment fragment = new DiscountFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getBackgroundColor() {
        // Light grey page background that the base list class asks for.
        return Color.parseColor("#f1f2f6");
    }

    @Override
    protected View onCreateTopView(ViewGroup parent) {

        // Inflated with attachToRoot false, so the view is only returned and the caller decides
        // where it goes.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_activit_discount_top, parent, false);

        RadioGroup rg_type = view.findViewById(R.id.rg_type);
        RadioGroup rg_zq = view.findViewById(R.id.rg_zq);
        // An id that matches no branch leaves type unchanged, but the list is still reloaded.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_1) {
                    type = 0;
                } else if (checkedId == R.id.rb_2) {
                    type = 1;
                } else if (checkedId == R.id.rb_3) {
                    type = 3;
                }
                // Reloads after every change so the list matches the new type code. requestData
                // reads the field at call time.
                refreshAndLoading();
            }
        });

        rg_zq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_zq_1) {
                    discount = 0;
                } else if (checkedId == R.id.rb_zq_2) {
                    discount = 1;
                } else if (checkedId == R.id.rb_zq_3) {
                    discount = 4;
                } else if (checkedId == R.id.rb_zq_4) {
                    discount = 7;
                } else if (checkedId == R.id.rb_zq_5) {
                    discount = 8;
                }
                // Same reload step as above, for the discount code.
                refreshAndLoading();
            }
        });

        return view;
    }


    /**
     * Bumped by each first-page request (a filter change or refresh); replies to requests made
     * before it are dropped.
     */
    private int loadSeq;

    @Override
    protected void requestData(int pageindex) {
        // Page 0 starts a new sequence number; later pages reuse the current one. Example: loadSeq
        // is 3 and a page-1 request captures 3. The user then changes a filter, so the page-0
        // request captures 4. When the page-1 reply arrives, 3 != 4 and it is ignored.
        final int seq = pageindex == 0 ? ++loadSeq : loadSeq;
        // type and discount are read now, so a request always carries the filters that were
        // current when it was sent.
        CommonApi.buildActivitsDiscountApi(pageindex, type, discount)
                .submit(new RequestBack<ResponseData<PageList<ActivitGoods>>>() {
                    @Override
                    public void onSuccess(ResponseData<PageList<ActivitGoods>> response) {
                        // Ignores replies whose sequence is older than the latest first-page
                        // request, so items from an old filter are never merged into the new list.
                        if (seq != loadSeq) {
                            return;
                        }

                        // For this server code, the server message is shown as a toast and the
                        // hosting activity is closed, so the list is never filled.
                        if (response.getCode().equals("900008")) {
                            CmToast.showLong(getContext(), response.getMessage());
                            getActivity().finish();
                        } else if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            // A success reply with no content is treated as the user being outside
                            // this activity's range. A toast says so and the activity is closed.
                            if (response.getContent() != null) {
                                setRequestData(pageindex, response.getContent().getData());
                            } else {
                                CmToast.showLong(getContext(), "不在该活动范围内");
                                getActivity().finish();
                            }

                        } else {
                            // Any other code passes null for this page to setRequestData, which
                            // lets the base list end its loading state, and then shows the server
                            // message.
                            setRequestData(pageindex, null);
                            CmToast.showLong(getContext(), response.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        // Network failures are filtered by the same sequence check as successful
                        // replies.
                        if (seq != loadSeq) {
                            return;
                        }
                        // Reports null data as page 0, whichever page was requested.
                        setRequestData(0, null);
                        CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {

        // Empty-state view; its hint text says there are no matching goods.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        ((TextView) emptyView.findViewById(R.id.tv_hint)).setText("暂无相关商品~");
        return emptyView;
    }

    @Override
    protected int getColumn() {
        // One item per row.
        return 1;
    }


    @Override
    protected boolean canLoadmore() {
        // Both pull-to-refresh and load-more are turned on, so requestData is called with page 0
        // and with later page indexes.
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates its own row and looks up its child views once, in the constructor.
        UnitViewHolder holder = new UnitViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_list_goods_activit_discount, parent, false));
        return holder;
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UnitViewHolder) holder).setPostion(position);
    }


    /**
     * Row holder. Its view references are found once and reused each time the row is bound again.
     * goods keeps the bound item so that onClick acts on the row the user sees.
     */
    class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View vTopSpan;
        TextView tvTag1;
        TextView tvTag2;
        TextView tvTag3;
        TextView tvTag4;
        TextView tvTag5;
        TextView tvTag6;

        TextView tvTag7;
        TextView tvTag8;
        TextView tvTag9;
        TextView tvTag10;
        TextView tvTag11;

        TextView tvTag12;
        TextView tvTag13;
        TextView tvTag14;

        TextView tvTag16;
        TextView tvTag17;
        TextView tvTag18;

        ImageView ivIcon;
        ImageView ivVideoTag;
        TextView tvStockTag;

        TextView tvPrice119;
        TextView tvCartStatus;
        TextView tvName;
        TextView tvCompany;
        TextView tvModel;
        TextView tvTime;

        LinearLayout llCoupon;
        TextView tvCouponPrice;
        TextView tvPrice;
        TextView tvCostPrice;
        ImageView ivBtnAdd;

        /**
         * Set by setPostion and read by onClick. It stays null until the first bind.
         */
        ActivitGoods goods;

        public UnitViewHolder(View itemView) {
            super(itemView);
            vTopSpan = itemView.findViewById(R.id.v_span);
            tvTag1 = itemView.findViewById(R.id.tv_tag_1);
            tvTag2 = itemView.findViewById(R.id.tv_tag_2);
            tvTag3 = itemView.findViewById(R.id.tv_tag_3);
            tvTag4 = itemView.findViewById(R.id.tv_tag_4);
            tvTag5 = itemView.findViewById(R.id.tv_tag_5);
            tvTag6 = itemView.findViewById(R.id.tv_tag_6);

            tvTag7 = itemView.findViewById(R.id.tv_tag_7);
            tvTag8 = itemView.findViewById(R.id.tv_tag_8);
            tvTag9 = itemView.findViewById(R.id.tv_tag_9);
            tvTag10 = itemView.findViewById(R.id.tv_tag_10);
            tvTag11 = itemView.findViewById(R.id.tv_tag_11);

            tvTag12 = itemView.findViewById(R.id.tv_tag_12);
            tvTag13 = itemView.findViewById(R.id.tv_tag_13);
            tvTag14 = itemView.findViewById(R.id.tv_tag_14);

            tvTag16 = itemView.findViewById(R.id.tv_tag_16);
            tvTag17 = itemView.findViewById(R.id.tv_tag_17);
            tvTag18 = itemView.findViewById(R.id.tv_tag_18);

            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivVideoTag = itemView.findViewById(R.id.iv_video_tag);
            tvStockTag = itemView.findViewById(R.id.tv_stock_tag);

            tvPrice119 = itemView.findViewById(R.id.tv_119_price);
            tvCartStatus = itemView.findViewById(R.id.tv_cart_status);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCompany = itemView.findViewById(R.id.tv_company);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvTime = itemView.findViewById(R.id.tv_time);

            llCoupon = itemView.findViewById(R.id.ll_coupon);
            tvCouponPrice = itemView.findViewById(R.id.tv_price_coupon);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvCostPrice = itemView.findViewById(R.id.tv_price_cost);
            // The strike-through is set once on the paint and stays across rebinds, so the retail
            // price always appears crossed out.
            tvCostPrice.getPaint().setStrikeThruText(true);
            ivBtnAdd = itemView.findViewById(R.id.iv_btn_add);


            // Both the row area and the add button send clicks to onClick, which tells them apart
            // by view id.
            itemView.findViewById(R.id.v_btn_item).setOnClickListener(this);
            ivBtnAdd.setOnClickListener(this);
        }

        public void setPostion(int position) {
            // Only the first row shows the top spacer. Both branches set visibility because
            // recycled holders keep their last state.
            if (position == 0) {
                vTopSpan.setVisibility(View.VISIBLE);
            } else {
                vTopSpan.setVisibility(View.GONE);
            }
            // The base list's item at this position is cast to ActivitGoods. Every row is built
            // from this object.
            goods = (ActivitGoods) getData(position);

            ImgDown.loadGoods(ivIcon, goods.getImg());
            ivVideoTag.setVisibility(View.GONE);
            tvName.setText(goods.getName());
            tvCompany.setText(goods.getManufacturerName());
            tvModel.setText("规格：" + goods.getSpecification());

            // An in-cart flag of 1 shows the cart marker. The flag is set to 1 after a successful
            // purchase dialog.
            if (goods.getIsInCart() == 1) {
                tvCartStatus.setVisibility(View.VISIBLE);
            } else {
                tvCartStatus.setVisibility(View.GONE);
            }


            // The expiry line is hidden when no expiration date is present.
            if (TextUtils.isEmpty(goods.getExpirationDate())) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText("效期：" + (TextUtils.isEmpty(goods.getExpirationDate()) ? "-" : goods.getExpirationDate()));
            }

            // Stock above zero uses the active add icon. Zero or less shows the out-of-stock tag
            // and the greyed icon, and onClick also blocks adding.
            if (goods.getStockNum() > 0) {
                tvStockTag.setVisibility(View.GONE);
                ivBtnAdd.setImageResource(R.drawable.icon_list_goods_add);
            } else {
                tvStockTag.setVisibility(View.VISIBLE);
                ivBtnAdd.setImageResource(R.drawable.icon_list_goods_add_un);
            }

            // no tag codes are supplied here, so all tags start hidden
            List<String> list = new ArrayList<>();

            // The list is empty here, so each of these tags ends up hidden. Only tvTag10 is shown
            // again below.
            tvTag1.setVisibility(list.contains("1") ? View.VISIBLE : View.GONE);
            tvTag2.setVisibility(list.contains("2") ? View.VISIBLE : View.GONE);
            tvTag3.setVisibility(list.contains("3") ? View.VISIBLE : View.GONE);
            tvTag4.setVisibility(list.contains("4") ? View.VISIBLE : View.GONE);
            tvTag5.setVisibility(list.contains("5") ? View.VISIBLE : View.GONE);
            tvTag6.setVisibility(list.contains("6") ? View.VISIBLE : View.GONE);

            tvTag7.setVisibility(list.contains("7") ? View.VISIBLE : View.GONE);
            tvTag8.setVisibility(list.contains("8") ? View.VISIBLE : View.GONE);
            tvTag9.setVisibility(list.contains("9") ? View.VISIBLE : View.GONE);
            tvTag10.setVisibility(list.contains("10") ? View.VISIBLE : View.GONE);
            tvTag11.setVisibility(list.contains("11") ? View.VISIBLE : View.GONE);

            tvTag12.setVisibility(list.contains("12") ? View.VISIBLE : View.GONE);
            tvTag13.setVisibility(list.contains("13") ? View.VISIBLE : View.GONE);
            tvTag14.setVisibility(list.contains("14") ? View.VISIBLE : View.GONE);

            tvTag16.setVisibility(list.contains("16") ? View.VISIBLE : View.GONE);
            tvTag17.setVisibility(list.contains("17") ? View.VISIBLE : View.GONE);
            tvTag18.setVisibility(list.contains("18") ? View.VISIBLE : View.GONE);

            llCoupon.setVisibility(View.GONE);
            tvPrice.setText(BankTools.showMoney(goods.getSellingPrice()));
            // The preferential percent is shown through BankTools.showNum1 in the field named
            // tvPrice119.
            tvPrice119.setText(BankTools.showNum1(goods.getPreferentialPercent()));

            // Runs after the hide pass above, so the discount tag is always visible. If the order
            // were swapped it would be hidden again.
            tvTag10.setVisibility(View.VISIBLE);
            tvTag10.setText("折扣");


            //零售价格
            try {
                // Prices are compared as numbers parsed from strings. Example: retail "12.50" and
                // selling "10.00" shows the crossed-out retail price, while "10.00" and "10.00"
                // hides it.
                if (Double.parseDouble(goods.getRetailPrice()) > Double.parseDouble(goods.getSellingPrice())) {
                    tvCostPrice.setVisibility(View.VISIBLE);
                    tvCostPrice.setText(BankTools.showRmbMoney(goods.getRetailPrice()));
                } else {
                    tvCostPrice.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                // After a parse failure the retail price view is hidden.
                tvCostPrice.setVisibility(View.GONE);
                // Logs the parse failure; the row keeps binding and the coupon section is still
                // handled.
                LogUtils.e("NumberFormatException Double.parseDouble(goods.getRetailPrice()");
            }
            //优惠券
            if (goods.getCouponAfterPrice() > 0) {
                llCoupon.setVisibility(View.VISIBLE);
                tvCouponPrice.setText(BankTools.showRmbMoney(goods.getCouponAfterPrice()));
            } else {
                llCoupon.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Any click that is not on the add button opens the detail screen for the bound goods
            // id.
            if (v.getId() != R.id.iv_btn_add) {
                GoodsDetailActivity.start(getContext(), goods.getId());
            } else {
                // When stock is zero or less, a tap on the add button does nothing.
                if (goods.getStockNum() > 0) {
                    // Once a purchase succeeds, the item is marked as in the cart and the list is
                    // notified, so the next bind of this row shows tvCartStatus through the
                    // in-cart check.
                    new NewBuyGoodsDialog(getActivity(), goods, isSuccess -> {
                        if (isSuccess) {
                            goods.setIsInCart(1);
                            notifyDataSetChanged();
                        }
                    }).show();
                }
            }
        }
    }

}
