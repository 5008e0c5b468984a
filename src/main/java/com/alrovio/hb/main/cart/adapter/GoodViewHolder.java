/*
 * Binds one cart goods row and turns its taps into CartModel calls. bindData fetches the CartGoods
 * at a group and child position from cartModel.cartGroups and keeps it in goods. It then sets
 * labels, prices, quantity controls, promotion rows and checkbox state, setting most views both
 * visible and hidden because the holder is reused across rows. The handlers act on whatever goods
 * was bound last. Quantity buttons and the number popup change cartTempNumber and report it
 * through cartModel.updateNum. The swipe actions favorite, delete or search the goods, and the
 * checkbox edits cartModel.unCheckIds before the model is asked to recompute. bindData must run
 * before any tap, since every handler reads goods.
 */
package com.alrovio.hb.main.cart.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.goods.CartGoods;
import com.alrovio.hb.bean.goods.PlaceGoods;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.dialog.NumInputPop;
import com.alrovio.hb.main.cart.CartModel;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.module.hunt.v2.V2HuntActivity;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.NumTools;

import java.util.ArrayList;
import java.util.List;

public class GoodViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Replaced on every bindData. All handlers read it, so a tap always applies to the row bound
     * most recently.
     */
    public CartGoods goods;
    Context context;
    CartModel cartModel;
    View itemContent;
    View vSpan;
    TextView tvTag1, tvTag2, tvTag3, tvTag4, tvTag5, tvTag6, tvTag7, tvTag8, tvTag9, tvTag10, tvTag11, tvTag12, tvTag13, tvTag14, tvTag16, tvTag17, tvTag18;
    LinearLayout llActivit;
    TextView tvActivitName;
    TextView tvActivitInfo;

    LinearLayout llActivitJT;
    TextView tvActivitNameJT;
    TextView tvActivitInfoJT;

    LinearLayout llActivitBpj;
    TextView tvActivitNameBpj;
    TextView tvActivitInfoBpj;

    LinearLayout ll_favor_container, ll_search_container;
    LinearLayout ll_delete_container;
    SwipeRevealLayout swipe;
    ImageView ivbtnDell;
    TextView is_yhj;
    CheckBox checkBox;
    ImageView ivIcon;
    TextView tvName;
    TextView tvHolder;
    TextView tvCompany;
    TextView tvModel;
    TextView tvZbz;
    TextView tvDate;
    TextView tvXg;

    TextView tvPrice;
    TextView tvCostPrice;

    LinearLayout llnum;
    public TextView etNum;
    ImageView ivBtnCut;
    ImageView ivBtnAdd;
    ImageView ivZpTop;
    LinearLayout llZp;
    TextView tvZpName;
    TextView tvZpNum;
    TextView tvZpPrice;

    public Context getContext() {
        return context;
    }

    public GoodViewHolder(Context context, CartModel cartModel, View itemView) {
        this.context = context;
        this.cartModel = cartModel;
        itemContent = itemView.findViewById(R.id.ll_item);
        vSpan = itemView.findViewById(R.id.v_span_bottom);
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
        llActivit = itemView.findViewById(R.id.ll_activit);
        tvActivitName = itemView.findViewById(R.id.tv_activit_name);
        tvActivitInfo = itemView.findViewById(R.id.tv_activit_info);

        llActivitJT = itemView.findViewById(R.id.ll_activit_jtj);
        tvActivitNameJT = itemView.findViewById(R.id.tv_activit_name_jtj);
        tvActivitInfoJT = itemView.findViewById(R.id.tv_activit_info_jtj);

        llActivitBpj = itemView.findViewById(R.id.ll_activit_bpj);
        tvActivitNameBpj = itemView.findViewById(R.id.tv_activit_name_bpj);
        tvActivitInfoBpj = itemView.findViewById(R.id.tv_activit_info_bpj);


        ll_favor_container = itemView.findViewById(R.id.ll_favor_container);
        ll_search_container = itemView.findViewById(R.id.ll_search_container);
        ll_delete_container = itemView.findViewById(R.id.ll_delete_container);
        swipe = itemView.findViewById(R.id.swipe);
        ivbtnDell = itemView.findViewById(R.id.iv_btn_dell);
        is_yhj = itemView.findViewById(R.id.is_yhj);
        checkBox = itemView.findViewById(R.id.check_0);
        ivIcon = itemView.findViewById(R.id.iv_img);
        tvName = itemView.findViewById(R.id.tv_name);
        tvHolder = itemView.findViewById(R.id.tv_holder);
        tvCompany = itemView.findViewById(R.id.tv_company);
        tvModel = itemView.findViewById(R.id.tv_model);
        tvZbz = itemView.findViewById(R.id.tv_zbz);
        tvDate = itemView.findViewById(R.id.tv_date);
        tvXg = itemView.findViewById(R.id.tv_xg);
        tvPrice = itemView.findViewById(R.id.tv_price);
        tvCostPrice = itemView.findViewById(R.id.tv_price_cost);
        // Strike-through is set once on the paint and survives rebinding. The view itself is
        // hidden on every bind.
        tvCostPrice.getPaint().setStrikeThruText(true);

        llnum = itemView.findViewById(R.id.ll_num);
        etNum = itemView.findViewById(R.id.et_num_in);
        ivBtnCut = itemView.findViewById(R.id.iv_btn_cut);
        ivBtnAdd = itemView.findViewById(R.id.iv_btn_add);

        ivZpTop = itemView.findViewById(R.id.iv_zp_top);
        llZp = itemView.findViewById(R.id.ll_zp);
        tvZpName = itemView.findViewById(R.id.tv_zp_name);
        tvZpNum = itemView.findViewById(R.id.tv_zp_num);
        tvZpPrice = itemView.findViewById(R.id.tv_zp_price);

        ivBtnAdd.setOnClickListener(this);
        ivBtnCut.setOnClickListener(this);
        etNum.setOnClickListener(this);

        ivbtnDell.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(this);

        ll_favor_container.setOnClickListener(this);
        ll_delete_container.setOnClickListener(this);
        ll_search_container.setOnClickListener(this);

        // Tapping elsewhere on the row opens the detail screen for getCartGoodsId() of the goods
        // bound at that moment.
        itemView.setOnClickListener((view) -> {
            GoodsDetailActivity.start(context, goods.getCartGoodsId());
        });
    }

    public void bindData(int groupPosition, int childPosition, boolean isLastGroup, boolean isLastChild) {
        // Both positions must be valid in cartModel.cartGroups, since the lookup is not checked.
        goods = cartModel.cartGroups.get(groupPosition).getList().get(childPosition);
        if (isLastChild) {
            // basketStatus 1 picks the unable variants. The last child of a group gets the bottom
            // shape, and every other child gets the middle one.
            itemContent.setBackgroundResource(goods.getBasketStatus() == 1 ? R.drawable.bg_cart_group_bottom_unable : R.drawable.bg_cart_group_bottom);
        } else {
            itemContent.setBackgroundResource(goods.getBasketStatus() == 1 ? R.drawable.bg_cart_group_middle_unable : R.drawable.bg_cart_group_middle);
        }
        if (isLastGroup && isLastChild) {
            vSpan.setVisibility(View.VISIBLE);
        } else {
            vSpan.setVisibility(View.GONE);
        }
        // setCheckBox is used so that binding does not fire onCheckedChanged, which would alter
        // unCheckIds and rerun the model's computations for every row shown.
        setCheckBox(goods.isChecked());

        ImgDown.loadGoods(ivIcon, goods.getThumbnail());
        // Label types become strings so each tag view can be tested with contains. Labels of types
        // 4 and 17 show tvTag4 and tvTag17 and hide the rest. A null label list hides all tag
        // views, and a type with no view here, such as 15, shows nothing.
        List<String> tags = new ArrayList<>();
        if (goods.getGoodsLabels() != null) {
            for (CartGoods.GoodsLabelsBean goodsLabelsBean : goods.getGoodsLabels()) {
                tags.add("" + goodsLabelsBean.getType());
            }
        }
        tvTag1.setVisibility(tags.contains("1") ? View.VISIBLE : View.GONE);
        tvTag2.setVisibility(tags.contains("2") ? View.VISIBLE : View.GONE);
        tvTag3.setVisibility(tags.contains("3") ? View.VISIBLE : View.GONE);
        tvTag4.setVisibility(tags.contains("4") ? View.VISIBLE : View.GONE);
        tvTag5.setVisibility(tags.contains("5") ? View.VISIBLE : View.GONE);
        tvTag6.setVisibility(tags.contains("6") ? View.VISIBLE : View.GONE);
        tvTag7.setVisibility(tags.contains("7") ? View.VISIBLE : View.GONE);
        tvTag8.setVisibility(tags.contains("8") ? View.VISIBLE : View.GONE);
        tvTag9.setVisibility(tags.contains("9") ? View.VISIBLE : View.GONE);
        tvTag10.setVisibility(tags.contains("10") ? View.VISIBLE : View.GONE);
        tvTag11.setVisibility(tags.contains("11") ? View.VISIBLE : View.GONE);
        tvTag12.setVisibility(tags.contains("12") ? View.VISIBLE : View.GONE);
        tvTag13.setVisibility(tags.contains("13") ? View.VISIBLE : View.GONE);
        tvTag14.setVisibility(tags.contains("14") ? View.VISIBLE : View.GONE);
        tvTag16.setVisibility(tags.contains("16") ? View.VISIBLE : View.GONE);
        tvTag17.setVisibility(tags.contains("17") ? View.VISIBLE : View.GONE);
        tvTag18.setVisibility(tags.contains("18") ? View.VISIBLE : View.GONE);

        tvName.setText(goods.getName());
        // The holder line is hidden when the value is null or empty, so a recycled row never keeps
        // an old holder.
        if (TextUtils.isEmpty(goods.getMarketingAuthorizationHolder())) {
            tvHolder.setVisibility(View.GONE);
        } else {
            tvHolder.setVisibility(View.VISIBLE);
            tvHolder.setText("上市许可持有人:" + goods.getMarketingAuthorizationHolder());
        }

        tvCompany.setText("厂家:" + goods.getManufacturerName());
        tvModel.setText("规格:" + goods.getSpecification());

        // A packages value of zero or less is shown as 1.0. A positive value is shown as given.
        tvZbz.setText("中包装：" + (goods.getPackages() > 0 ? goods.getPackages() : 1.0));
        tvDate.setText("效期：" + (TextUtils.isEmpty(goods.getExpirationDate()) ? "-" : goods.getExpirationDate()));

        //限购
        if (goods.getRestrictBuyNumber() > 0 && goods.getRestrictBuyNumber() != goods.getStockNum()) {
            // The limit is shown only when it is positive and differs from stockNum. For example,
            // restrictBuyNumber 5 with stockNum 100 is shown, while a limit equal to the stock
            // hides the line.
            tvXg.setText("限购：" + NumTools.subZeroAndDot(goods.getRestrictBuyNumber() + ""));
            tvXg.setVisibility(View.VISIBLE);
        } else {
            tvXg.setVisibility(View.GONE);
        }

        // The price always follows the current cartTempNumber through getNumPrice, and each
        // quantity change calls the same method again.
        updateShowPrice();
        tvCostPrice.setVisibility(View.GONE);

        // The field shows cartTempNumber, and the cut and add handlers parse their starting count
        // back out of this text.
        etNum.setText(NumTools.subZeroAndDot("" + goods.getCartTempNumber()));

        // basketStatus 1 hides the quantity row and disables the checkbox. The delete icon is
        // hidden in both cases, which leaves deletion to ll_delete_container.
        if (goods.getBasketStatus() == 1) {
            llnum.setVisibility(View.GONE);
            checkBox.setEnabled(false);
            ivbtnDell.setVisibility(View.GONE);
        } else {
            llnum.setVisibility(View.VISIBLE);
            checkBox.setEnabled(true);
            ivbtnDell.setVisibility(View.GONE);
        }
        // isUpdateNumber = 0  不能修改数量 ;   isUpdateNumber = 1  数量可以加减
        if (goods.getIsUpdateNumber() == 1) {
            // Only the icon look changes here. Each quantity handler checks getIsUpdateNumber
            // again before changing anything.
            ivBtnCut.setImageResource(R.drawable.icon_goods_num_cut);
            ivBtnAdd.setImageResource(R.drawable.icon_goods_num_add);
        } else {
            ivBtnCut.setImageResource(R.drawable.icon_goods_num_uncut);
            ivBtnAdd.setImageResource(R.drawable.icon_goods_num_unadd);
        }

        //阶梯价

        if (goods.getBasketType() == 4 && !TextUtils.isEmpty(goods.getMsg())) {
            // This row needs basketType 4 and a non-empty msg. Otherwise it is hidden, so a reused
            // row never shows a stale tier.
            llActivitJT.setVisibility(View.VISIBLE);
            tvActivitNameJT.setText("阶梯价");
            tvActivitInfoJT.setText(goods.getMsg());
        } else {
            llActivitJT.setVisibility(View.GONE);
        }

        if (goods.getVogueRule() != null) {
            // Shown whenever a vogue rule object exists, using that rule's msg as the text.
            llActivitBpj.setVisibility(View.VISIBLE);
            tvActivitNameBpj.setText("爆品金");
            tvActivitInfoBpj.setText(goods.getVogueRule().getMsg());
        } else {
            llActivitBpj.setVisibility(View.GONE);
        }

        if (goods.getGiftGoodsViews() != null && goods.getGiftGoodsViews().size() > 0) {
            // Only the first gift view is shown. When both label 17 and label 4 are present, 17
            // decides the name, and with neither the name is blank.
            llActivit.setVisibility(View.VISIBLE);
            if (tags.contains("17")) {
                tvActivitName.setText("换购");
            } else if (tags.contains("4")) {
                tvActivitName.setText("买赠");
            } else {
                tvActivitName.setText("");
            }
            PlaceGoods.GiftGoods giftGoods = goods.getGiftGoodsViews().get(0);
            tvActivitInfo.setText(giftGoods.getRemark());

            // The gift line needs a positive quantity, and its amount is quantity times unit
            // price. For example, 2 gifts at 3.5 pass 7.0 to showRmbMoney.
            if (giftGoods.getGiveawayQuantity() > 0) {
                llZp.setVisibility(View.VISIBLE);
                ivZpTop.setVisibility(View.VISIBLE);
                tvZpName.setText(giftGoods.getName());
                tvZpNum.setText("X" + giftGoods.getGiveawayQuantity());
                tvZpPrice.setText(BankTools.showRmbMoney(giftGoods.getGiveawayQuantity() * giftGoods.getGiftPrice()));
            } else {
                llZp.setVisibility(View.GONE);
                ivZpTop.setVisibility(View.GONE);
            }
        } else {
            llActivit.setVisibility(View.GONE);
            llZp.setVisibility(View.GONE);
            ivZpTop.setVisibility(View.GONE);
        }

        //是否使用优惠券
        if (!goods.isCouponEnabled()) {
            // The marker is shown when coupons are not enabled for this goods.
            is_yhj.setVisibility(View.VISIBLE);
        } else {
            is_yhj.setVisibility(View.GONE);
        }
    }

    public void setCheckBox(boolean is) {
        // The listener is detached around setChecked, so only a user tap reaches onCheckedChanged.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(is);
        checkBox.setOnCheckedChangeListener(this);
    }

    public void updateShowPrice() {
        // The total comes from getNumPrice for the current count, so cartTempNumber must be
        // updated before this method is called.
        tvPrice.setText(BankTools.showMoney(goods.getNumPrice(goods.getCartTempNumber())));
    }

    @Override
    public void onClick(View v) {
        // Stays 0 when the field text cannot be parsed, so the step helpers then start from zero.
        double nowNum = 0;
        switch (v.getId()) {
            case R.id.iv_btn_cut:
                // The tap is ignored unless getIsUpdateNumber is 1, which matches the greyed icons
                // set in bindData.
                if (goods.getIsUpdateNumber() != 1) {
                    return;
                }
                try {
                    nowNum = Double.parseDouble(etNum.getText().toString());
                } catch (Exception e) {

                }
                // NumTools returns the new count as a string. It is parsed into cartTempNumber and
                // also written to the field, so the model, the field and the price all use one
                // value.
                NumTools.ComNum comNum = NumTools.computerMinus(context, goods, nowNum);
                goods.setCartTempNumber(Double.parseDouble(comNum.num));
                etNum.setText("" + comNum.num);
                cartModel.updateNum(this, goods);
                updateShowPrice();
                break;

            case R.id.et_num_in:
                if (goods.getIsUpdateNumber() != 1) {
                    return;
                }
                // minNum holds the current count and is passed as the popup's starting value.
                double minNum = goods.getCartTempNumber();
                int id = goods.getId();
                // The popup step is stepValue when that is at least 0.01. Otherwise it is minNum,
                // or middleNum when minNum is 0. For example, stepValue 0, minNum 0 and middleNum
                // 10 give 10.
                double mt = goods.getStepValue() < 0.01 ? (goods.getMinNum() == 0 ? goods.getMiddleNum() : goods.getMinNum()) : goods.getStepValue();

                // context is cast to Activity here, so this holder must be created with an
                // Activity context.
                NumInputPop.newInstance(((Activity) context), minNum, mt, new NumInputPop.OnNumCallback() {
                    @Override
                    public void onBack(double num) {
                        NumTools.ComNum comNum = NumTools.computerNum(context, goods, num);
                        // The row may be rebound to other goods while the popup is open. The id
                        // captured at tap time makes sure only the same goods receives the new
                        // count. The price is refreshed either way, for whichever goods is bound.
                        if (goods != null && goods.getId() == id) {
                            goods.setCartTempNumber(Double.parseDouble(comNum.num));
                            setInNum(comNum.num);
                            cartModel.updateNum(GoodViewHolder.this, goods);
                        }
                        updateShowPrice();
                    }
                }).show();
                break;

            case R.id.iv_btn_add:
                if (goods.getIsUpdateNumber() != 1) {
                    return;
                }
                try {
                    nowNum = Double.parseDouble(etNum.getText().toString());
                } catch (Exception e) {

                }
                // Same flow as cut: the new count is computed from the parsed field value, stored,
                // shown, reported to the model, and then the price is refreshed.
                NumTools.ComNum comAdd = NumTools.computerAdd(context, goods, nowNum);
                goods.setCartTempNumber(Double.parseDouble(comAdd.num));

                etNum.setText(comAdd.num);
                cartModel.updateNum(this, goods);
                updateShowPrice();
                break;

            // Favorite is keyed by getGoodsId(), whereas the detail screen opened from the row
            // uses getCartGoodsId().
            case R.id.ll_favor_container:
                //加入收藏夹
                cartModel.addCollectOne(goods.getGoodsId());

                break;
            // The delete icon and the swipe delete action share one path that hands the bound
            // goods to the model.
            case R.id.iv_btn_dell:
            case R.id.ll_delete_container:
                cartModel.dellOneGoods(goods);
                break;
            case R.id.ll_search_container:
                // Searches by the goods name with searchType 0, passed as a JSON string, and then
                // closes the swipe menu with animation.
                GoodsWords goodsWords = new GoodsWords();
                goodsWords.keyWords = goods.getName();
                goodsWords.searchType = 0;
                V2HuntActivity.start(context, JSON.toJSONString(goodsWords));
                swipe.close(true);
                break;
        }
    }

    /**
     * Sets only the text. Callers store cartTempNumber on goods themselves.
     */
    public void setInNum(String d) {
        etNum.setText(d);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // unCheckIds holds the ids of unchecked goods: checking removes the id and unchecking adds
        // it. The flag on goods is updated before computer() and ischeck() run, so both see the
        // new state.
        if (isChecked) {
            cartModel.unCheckIds.remove(goods.getId());
        } else {
            cartModel.unCheckIds.add(goods.getId());
        }
        goods.setChecked(isChecked);
        cartModel.computer();
        cartModel.ischeck();
    }

}
