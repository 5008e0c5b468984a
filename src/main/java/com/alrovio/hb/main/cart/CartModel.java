/*
 * Holds the cart screen's state and keeps it in step with the server. refresh loads the cart.
 * handleData then splits it into selectable groups plus one trailing group tagged "失效" for invalid
 * goods, and the view is redrawn through CartView. Deleting, clearing invalid goods, collecting,
 * changing quantities and toggling selection each send a CommonApi request; on success the code
 * patches cartGroups, reloads, or just hides the edit unit. The 失效 tag is the shared marker:
 * selection, totals and uploads skip that group, while clearUnEbleGoods and getDisableGoods look
 * only at it. Coupon requests fill couponItems, tipStatus and tipMessage separately from the cart
 * data.
 */
package com.alrovio.hb.main.cart;

import android.app.Activity;
import android.content.DialogInterface;

import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.bean.base.JpfPageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.CartItem;
import com.alrovio.hb.bean.common.CouponItem;
import com.alrovio.hb.bean.goods.CartGoods;
import com.alrovio.hb.bean.goods.PlaceGoods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.cart.adapter.GoodViewHolder;
import com.alrovio.hb.main.cart.bean.CheckGoods;
import com.alrovio.hb.main.cart.bean.ChoiceGoods;
import com.alrovio.hb.tools.xx_tool.event.EventCode;
import com.alrovio.hb.tools.xx_tool.event.MyEvent;
import com.alrovio.hb.utility.Utility;
import com.alrovio.hb.views.ProgressDlg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CartModel {

    private Activity context;
    private CartView cartView;

    /**
     * It is 0 before any refresh and is set back to 0 when a load fails, so it keeps a start time
     * only for a request that did not fail.
     */
    public long checkTime = 0;       //检查是否需要刷新的时间
    public List<CartItem> cartGroups = new ArrayList<>();  //购物车数据
    /**
     * Holds getId() of valid goods whose checked flag is off. handleData, checkAll and ischeck
     * each clear and rebuild it, and none of them adds goods from the 失效 group.
     */
    public Set<Integer> unCheckIds = new HashSet<>();  //未选中商品id集合
    /**
     * Replaced as a whole by getCouponUnreceive on a success code; getUnReceiveCoupon filters it.
     */
    public List<CouponItem> couponItems = new ArrayList<>();  //可领取优惠券集合
    /**
     * Becomes 1 only when getCouponPlaceTips gets its matching result code; otherwise it is 0.
     */
    public int tipStatus = 0;          //是否有优惠券信息
    public String tipMessage;          //优惠券信息
    /*
     * 包含刷新,编辑,优惠券
     * */
    public CartModel(Activity context, CartView cartView) {
        this.context = context;
        this.cartView = cartView;
    }

    /**
     * Requests the whole cart. A success code hands the content to handleData, and anything else
     * marks the load failed. showLoading is used when groups are already held and showLoad when
     * the cart is empty.
     */
    public void refresh() {
        checkTime = System.currentTimeMillis();
        if (cartGroups.size() > 0) {
            cartView.showLoading();
        } else {
            cartView.showLoad();
        }
        CommonApi.buildCartApi().submit(new RequestBack<ResponseData<List<CartItem>>>() {
            @Override
            public void onSuccess(ResponseData<List<CartItem>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    handleData(data.getContent());
                } else {
                    checkTime = 0;
                    cartView.showFaill();
                    CmToast.showLong(context, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                checkTime = 0;
                CmToast.showLong(context, "查询失败,请检查网络是否通畅");
                cartView.showFaill();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Fires the pre-sale strip tip request first, then asks whether there are coupons to claim.
     * Two result codes show the tip bar and load the claimable list, one with the server message
     * as title and one with an empty title. The success code hides the bar. tipsToast only adds a
     * toast for other codes, and a network failure changes nothing.
     */
    public void getCouponTips(boolean tipsToast) {
        getCouponPlaceTips();//预售商品滑动区域券提醒
        CommonApi.buildCouponTipsApi().submit(new RequestBack<ResponseData<Boolean>>() {
            @Override
            public void onSuccess(ResponseData<Boolean> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {//无信息
                    cartView.showCouponTip(false, "");
                } else if (data.getCode().equals("200926")) {//显示数据
                    cartView.showCouponTip(true, data.getMessage());
                    getCouponUnreceive();
                } else if (data.getCode().equals("200986")) {
                    cartView.showCouponTip(true, "");//显示 数据="";
                    getCouponUnreceive();
                } else {
                    if (tipsToast) {
                        CmToast.showLong(context, "暂无待领取优惠券");
                    }
                    cartView.showCouponTip(false, "");
                }
            }

            @Override
            public void onFailed(ERR err) {
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Only a success code replaces couponItems. Other codes keep the previous list, and a network
     * failure just toasts.
     */
    public void getCouponUnreceive() {//查询所有可以领取的优惠券信息（不分页）
        CommonApi.buildCouponUnreceiveApi().submit(new RequestBack<ResponseData<JpfPageResult<CouponItem>>>() {
            @Override
            public void onSuccess(ResponseData<JpfPageResult<CouponItem>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    couponItems.clear();
                    couponItems.addAll(data.getContent().getData());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(context, "优惠券列表获取失败,请检查网络是否通畅");
            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * Any result except the one matching code, including a network failure, resets tipStatus to 0
     * and tipMessage to an empty string, so an earlier tip does not survive a later check.
     */
    public void getCouponPlaceTips() {//预售商品滑动区域券提醒
        CommonApi.buildCouponPlaceTipsApi().submit(new RequestBack<ResponseData<Boolean>>() {
            @Override
            public void onSuccess(ResponseData<Boolean> data) {
                if (data.getCode().equals("200926")) {//显示数据
                    tipStatus = 1;
                    tipMessage = data.getMessage();
                } else {
                    tipStatus = 0;
                    tipMessage = "";
                }
            }

            @Override
            public void onFailed(ERR err) {
                tipStatus = 0;
                tipMessage = "";
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Builds a new list of coupons whose getReceive() is 0, in couponItems order, leaving
     * couponItems unchanged.
     */
    public List<CouponItem> getUnReceiveCoupon() {
        List<CouponItem> unReceive = new ArrayList<>();
        for (int i = 0; i < couponItems.size(); i++) {
            CouponItem item = couponItems.get(i);
            if (item.getReceive() == 0) {
                unReceive.add(item);
            }
        }
        return unReceive;
    }

    public boolean hasUnReceiveCoupon() {
        // True only when at least one coupon has getReceive() 0; an empty couponItems
        // short-circuits before the filter runs.
        return !(couponItems.size() <= 0 || getUnReceiveCoupon().size() <= 0);
    }

    /**
     * With no goods in the 失效 group it only toasts and hides the edit unit. Otherwise removal
     * waits for the user's confirmation in hintClear.
     */
    public void clearUnEble() {
        List<ChoiceGoods> dellGoods = getDisableGoods();
        if (dellGoods.size() <= 0) {
            CmToast.showLong(context, "暂无无效商品");
            cartView.hideEditUnit();
            return;
        }
        hintClear(dellGoods);
    }

    private void hintClear(final List<ChoiceGoods> checks) {
        // Nothing is sent unless the right-hand button is pressed. After a success code the 失效
        // group is dropped locally by clearUnEbleGoods rather than reloading the cart; on any
        // failure cartGroups is left as it was.
        DialogUI.createHint(context, "温馨提示", "是否确定清除无效商品", "取消", "确定", new DialogUI.OnClickBack() {
            @Override
            public void onLeft(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRight(DialogInterface dialog1) {
                dialog1.dismiss();
                CommonApi.buildDellCartGoodsApi(checks).submit(new RequestBack<ResponseData<String>>() {
                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            clearUnEbleGoods();
                            cartView.hideEditUnit();
                            CmToast.showLong(context, "清除成功");
                        } else {
                            CmToast.showLong(context, data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        CmToast.showLong(context, "清除失败,请检查网络是否通畅");
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });
    }

    public void dellOneGoods(CartGoods cartGoods) { //点击商品删除的按钮删除该商品
        // Arrays.asList gives a fixed-size one-element list, which removeDellGoods only reads.
        // Unlike hintDell, success here does not hide the edit unit.
        final List<ChoiceGoods> dellGoods = Arrays.asList(new ChoiceGoods(cartGoods.getBasketType(),cartGoods.getId(),cartGoods.getCartNumber()));
        DialogUI.createHint(context, "温馨提示", "是否确定删除该商品", "取消", "确定", new DialogUI.OnClickBack() {
            @Override
            public void onLeft(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRight(DialogInterface dialog1) {
                dialog1.dismiss();
                CommonApi.buildDellCartGoodsApi(dellGoods).submit(new RequestBack<ResponseData<String>>() {
                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            removeDellGoods(dellGoods);
                            CmToast.showLong(context, "删除成功");
                        } else {
                            CmToast.showLong(context, data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        CmToast.showLong(context, "删除失败,请检查网络是否通畅");
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });
    }

    public CartView getCartView() {
        return cartView;
    }

    /**
     * goodsId is wrapped in a one-element list. On success only the edit unit is hidden; the cart
     * data is not touched.
     */
    public void addCollectOne(Integer goodsId) {
        List<Integer> collectIds = new ArrayList<>();
        collectIds.add(goodsId);
        CommonApi.buildGoodsCollectApi(1, 1, collectIds, null).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    cartView.hideEditUnit();
                    CmToast.showLong(context, "收藏成功");
                } else {
                    CmToast.showLong(context, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(context, "收藏失败,请检查网络是否通畅");
            }

            @Override
            public void onStart() {

            }
        });
    }

    public void addCollect() {
        // Uses getCartGoodsId() values from getChoiceGoods2, not the getId() values that deletion
        // matches on. An empty selection toasts and sends nothing.
        List<Integer> collectIds = getChoiceGoods2();
        if (collectIds.size() <= 0) {
            CmToast.showLong(context, "暂无选择商品");
            return;
        }

        CommonApi.buildGoodsCollectApi(1, 1, collectIds, null).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    cartView.hideEditUnit();
                    CmToast.showLong(context, "收藏成功");
                } else {
                    CmToast.showLong(context, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(context, "收藏失败,请检查网络是否通畅");
            }

            @Override
            public void onStart() {

            }
        });
    }

    public void dellGoods() {
        // Only checked goods outside the 失效 group are taken; with none it toasts and no dialog
        // opens.
        final List<ChoiceGoods> dellGoods = getChoiceGoods();
        if (dellGoods.size() <= 0) {
            CmToast.showLong(context, "暂无选择商品");
            return;
        }

        hintDell(dellGoods);
    }

    public void hintDell(final List<ChoiceGoods> checks) {
        DialogUI.createHint(context, "温馨提示", "是否确定删除已选商品", "取消", "确定", new DialogUI.OnClickBack() {
            @Override
            public void onLeft(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRight(DialogInterface dialog1) {
                dialog1.dismiss();
                // On a success code the same checks list drives the local removal in
                // removeDellGoods, and only then is the edit unit hidden.
                CommonApi.buildDellCartGoodsApi(checks).submit(new RequestBack<ResponseData<String>>() {
                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            removeDellGoods(checks);
                            cartView.hideEditUnit();
                            CmToast.showLong(context, "删除成功");
                        } else {
                            CmToast.showLong(context, data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        CmToast.showLong(context, "删除失败,请检查网络是否通畅");
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });
    }

    /**
     * Collects the checked goods of every group except 失效 as ChoiceGoods with basket type, id and
     * cart number, the form the delete request takes.
     */
    public List<ChoiceGoods> getChoiceGoods() {
        List<ChoiceGoods> choiceGoods = new ArrayList<>();
        for (int i = 0; i < cartGroups.size(); i++) {
            CartItem group = cartGroups.get(i);
            if ("失效".equals(group.getTag())) {
                continue;
            }
            List<CartGoods> mGoodData = group.getList();
            for (int j = 0; j < mGoodData.size(); j++) {
                CartGoods good = mGoodData.get(j);
                if (good.isChecked()) {
                    choiceGoods.add(new ChoiceGoods(good.getBasketType(), good.getId(), good.getCartNumber()));
                }
            }
        }
        return choiceGoods;
    }

    /**
     * Same walk and filter as getChoiceGoods, but returns getCartGoodsId() values for the collect
     * request.
     */
    public List<Integer> getChoiceGoods2() {
        List<Integer> choiceGoods = new ArrayList<>();
        for (int i = 0; i < cartGroups.size(); i++) {
            CartItem group = cartGroups.get(i);
            if ("失效".equals(group.getTag())) {
                continue;
            }
            List<CartGoods> mGoodData = group.getList();
            for (int j = 0; j < mGoodData.size(); j++) {
                CartGoods good = mGoodData.get(j);
                if (good.isChecked()) {
                    choiceGoods.add(good.getCartGoodsId());
                }
            }
        }
        return choiceGoods;
    }

    /**
     * Removes every good matched by hasId from all groups, the 失效 group included. Stepping j back
     * after a removal stops the next good, which shifts into slot j, from being skipped, and i--
     * does the same for emptied groups. Example: goods [A,B,C] with A and B deleted: j=0 removes
     * A, j returns to 0 and removes B, and C stays at index 0.
     */
    private void removeDellGoods(List<ChoiceGoods> checks) {
        for (int i = 0; i < cartGroups.size(); i++) {
            CartItem group = cartGroups.get(i);
            List<CartGoods> mGoodData = group.getList();
            for (int j = 0; j < mGoodData.size(); j++) {
                CartGoods good = mGoodData.get(j);
                if (hasId(checks, good.getId())) {
                    mGoodData.remove(j);
                    j--;
                }
            }

            if (mGoodData.size() <= 0) {
                cartGroups.remove(i);
                i--;
            }
        }

        cartView.updateData();
        // An emptied cart is reloaded so its empty state comes from handleData. The cart count
        // event is sent in every case.
        if (cartGroups.size() == 0) refresh();

        MyEvent.sendEvent(EventCode.GET_CARTNUM);
    }

    /**
     * Linear match of each ChoiceGoods getGoodsId() against the cart good's getId(); the cost is
     * checks times goods.
     */
    private boolean hasId(List<ChoiceGoods> checks, int id) {
        for (ChoiceGoods cGood : checks) {
            if (cGood.getGoodsId() == id) return true;
        }
        return false;
    }

    /**
     * Returns ChoiceGoods for every good in groups tagged 失效; handleData creates at most one such
     * group.
     */
    public List<ChoiceGoods> getDisableGoods() {
        List<ChoiceGoods> choiceGood = new ArrayList<>();
        for (CartItem group : cartGroups) {
            if ("失效".equals(group.getTag())) {
                for (CartGoods good : group.getList()) {
                    choiceGood.add(new ChoiceGoods(good.getBasketType(), good.getId(), good.getCartNumber()));
                }
            }
        }
        return choiceGood;
    }

    private void clearUnEbleGoods() {
        // Walks from the end because handleData appends the 失效 group last and later removals keep
        // list order, so when present it is the last element.
        for (int i = cartGroups.size() - 1; i >= 0; i--) {
            if ("失效".equals(cartGroups.get(i).getTag())) {
                cartGroups.remove(i);
                break;  //失效商品固定一条数据中
            }
        }
        cartView.updateData();
    }

    /*
     * **************************Data************************
     * */

    private void handleData(List<CartItem> enDatas) {

        // Rebuilds the cart from server content. Each good takes its group's tag, goods with
        // basketStatus 1 move out of their group into ebleAll, and a group left with no goods is
        // dropped. Results are built in locals and copied into the fields at the end, so the
        // fields keep the previous cart until the pass finishes.
        List<CartItem> cartGroup = new ArrayList<>();

        CartItem ebleAll = new CartItem();//初始化清除无效的list
        // Local set that shadows the field; it is copied into this.unCheckIds after the loop.
        Set<Integer> unCheckIds = new HashSet<>();


        for (CartItem item : enDatas) {
            List<CartGoods> goods = item.getList();
            // A group with a null list is skipped and does not appear in cartGroups.
            if (goods == null) {
                continue;
            }
            for (int i = 0; i < goods.size(); i++) {
                CartGoods good = goods.get(i);
                // Set before the invalid check, so a moved good keeps its original group's tag
                // while the group it joins is tagged 失效.
                good.setTag(item.getTag());

                //失效商品
                if (good.getBasketStatus() == 1) {
                    ebleAll.addCartGoods(good);
                    // Removing from the server's list and stepping i back keeps the following good
                    // from being skipped; the kept group then holds only its valid goods.
                    goods.remove(i);
                    i--;
                    continue;
                }

                //未选中的商品
                if (good.getSelection() == 0) {
                    // Selection 0 starts a good unchecked, and every other value starts it
                    // checked.
                    unCheckIds.add(good.getId());
                    good.setChecked(false);
                    continue;
                }else{
                    good.setChecked(true);
                }

            }
            if (goods.size() > 0) cartGroup.add(item);
        }

        //将无效的商品统一放到新的list
        if (ebleAll.getList() != null && ebleAll.getList().size() > 0) {
            // All invalid goods go into one grey group appended after all others, tagged 失效; that
            // tag is the marker the other methods use to find or skip it.
            ebleAll.setColor("#bebebe");
            ebleAll.setTag("失效");
            ebleAll.setMsg("商品已失效");
            cartGroup.add(ebleAll);
        }

        //更新全局属性
        cartGroups.clear();
        cartGroups.addAll(cartGroup);
        this.unCheckIds.clear();
        this.unCheckIds.addAll(unCheckIds);
        // updateData runs in both branches so the view has the new list before showData or
        // showEMPTY switches the screen state.
        if (cartGroups.size() > 0) {
            cartView.updateData();
            cartView.showData();
        } else {
            cartView.updateData();
            cartView.showEMPTY();
        }
    }

    /**
     * Totals checked goods outside the 失效 group for showSumPrice. The full price uses getNumPrice
     * at the temporary quantity times that quantity, plus the first gift's quantity times its
     * price. The last argument is the coupon-enabled total minus the preferential amount, which is
     * subtracted whether or not coupons are enabled. Example: price 5.0 at quantity 2 with one
     * gift at 3.0 gives 13.0; with coupons enabled and a preferential amount of 1.5, the last
     * argument is 13.0 - 3.0 = 10.0.
     */
    public void computer() {
        double qPriceSum = 0;
        double youhuiPrice = 0;
        // Stays true unless some valid good is unchecked, so an empty cart reports all checked.
        boolean isAllCheck = true;
        double priceSum = 0;
        double previewPriceSum = 0;
        boolean isDisplayPreviewPrice = false;
        for (int i = 0; i < cartGroups.size(); i++) {
            CartItem group = cartGroups.get(i);
            if ("失效".equals(group.getTag())) {
                continue;
            }
            List<CartGoods> mGoodData = group.getList();
            for (int j = 0; j < mGoodData.size(); j++) {
                CartGoods good = mGoodData.get(j);
                //选择
                if (good.isChecked()) {
                    priceSum += good.getNumPrice(good.getCartTempNumber()) * good.getCartTempNumber();
                    if (good.isCouponEnabled()) {
                        qPriceSum += good.getNumPrice(good.getCartTempNumber()) * good.getCartTempNumber();
                    }
                    if (good.getIsDisplayPreviewPrice() == 1) {
                        previewPriceSum += good.getPreviewPrice() * good.getCartTempNumber();
                        isDisplayPreviewPrice = true;
                    }
                    if (good.getGiftGoodsViews() != null && good.getGiftGoodsViews().size() > 0) {
                        // Only the first gift entry is counted.
                        PlaceGoods.GiftGoods giftGoods = good.getGiftGoodsViews().get(0);
                        priceSum += giftGoods.getGiveawayQuantity() * giftGoods.getGiftPrice();
                        if (good.isCouponEnabled()) {
                            qPriceSum += giftGoods.getGiveawayQuantity() * giftGoods.getGiftPrice();
                        }
                        if (good.getIsDisplayPreviewPrice() == 1) {
                            previewPriceSum += giftGoods.getGiveawayQuantity() * giftGoods.getGiftPrice();
                        }
                    }
                    youhuiPrice += Utility.getSafeDouble(good.getPreferential_amount()) * good.getCartTempNumber();
                } else {
                    isAllCheck = false;
                }
            }
        }
        // -1 tells showSumPrice that no checked good displays a preview price. The sum can only be
        // 0 with the flag false, because preview amounts are added only when the flag is set.
        if (previewPriceSum == 0 && isDisplayPreviewPrice == false) {
            previewPriceSum = -1;
        }
        cartView.showSumPrice(isAllCheck, priceSum, previewPriceSum, qPriceSum - youhuiPrice);
        MyEvent.sendEvent(EventCode.GET_CARTNUM);
    }

    /**
     * Applies one checked state to every valid good, rebuilds unCheckIds, redraws, then uploads
     * every valid good's state in one request; goods in the 失效 group are neither changed nor sent.
     */
    public void checkAll(boolean isChecked) {
        unCheckIds.clear();
        List<CheckGoods> checks = new ArrayList<>();
        for (int i = 0; i < cartGroups.size(); i++) {
            CartItem group = cartGroups.get(i);
            if ("失效".equals(group.getTag())) {
                continue;
            }
            List<CartGoods> mGoodData = group.getList();
            for (int j = 0; j < mGoodData.size(); j++) {
                CartGoods good = mGoodData.get(j);
                good.setChecked(isChecked);
                checks.add(new CheckGoods(good.getBasketType(), good.getId(), isChecked ? 1 : 0));
                if (!isChecked) unCheckIds.add(good.getId());
            }
        }
        cartView.updateData();
        upCheck(checks);
    }

    /**
     * For flags already changed on the goods themselves: it rebuilds unCheckIds from the current
     * flags and uploads every valid good's state, without redrawing.
     */
    public void ischeck() {
        unCheckIds.clear();
        List<CheckGoods> checks = new ArrayList<>();
        for (int i = 0; i < cartGroups.size(); i++) {
            CartItem group = cartGroups.get(i);
            if ("失效".equals(group.getTag())) {
                continue;
            }
            List<CartGoods> mGoodData = group.getList();
            for (int j = 0; j < mGoodData.size(); j++) {
                CartGoods good = mGoodData.get(j);
                checks.add(new CheckGoods(good.getBasketType(), good.getId(), good.isChecked() ? 1 : 0));
                if (!good.isChecked()) unCheckIds.add(good.getId());
            }
        }
        upCheck(checks);
    }

    /**
     * The local checked flags are set before this is called, and neither a failure code nor a
     * network failure changes them.
     */
    public void upCheck(List<CheckGoods> checks) { //上传商品是否被选
        CommonApi.buildUpdateSelect(checks).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                data.getCode().equals(CommonApi.CODE_SUCCESS);
            }

            @Override
            public void onFailed(ERR err) {
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Sends the good's temporary quantity. Totals are recomputed before the request so the screen
     * shows the new amount at once. A basket type change for the new quantity, or a gift good,
     * reloads the whole cart; otherwise updateNumSuccess commits the number locally. Any failure
     * rolls the quantity back through updateNumFail.
     */
    public void updateNum(final GoodViewHolder viewHolder, final CartGoods good) {
        final ProgressDlg progDlg = new ProgressDlg(viewHolder.getContext());
        progDlg.showDialog();
        computer();
        final double number = good.getCartTempNumber();

        // Computed before sending, against the basket type the good has now.
        final boolean changeSort = good.getNewBasketType(number) != good.getBasketType();
        CommonApi.buildUpdateCartGNumApi(good,number).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                progDlg.closeProgressDlg();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (changeSort) {
                        refresh();
                    } else {
                        if (!good.isGiftGoods())
                            updateNumSuccess(viewHolder, good, number);
                        else
                            refresh();
                    }
                } else {
                    updateNumFail(viewHolder, good);
                    CmToast.showLong(context, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                progDlg.closeProgressDlg();
                updateNumFail(viewHolder, good);
                CmToast.showLong(context, "数量修改失败，请检查网络是否通畅");
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Commits the confirmed number as the cart number; the holder check tells whether the row
     * still shows this same good object.
     */
    private void updateNumSuccess(GoodViewHolder viewHolder, CartGoods good, double number) {
        if (viewHolder.goods == good) {
            viewHolder.goods.setCartNumber(number);
        } else {
            good.setCartNumber(number);
        }
    }

    /**
     * Restores the temporary quantity from the last confirmed cart number. If the row still shows
     * this good, it is repaired in place by rewriting the text field; if the row now shows another
     * good, the whole list is redrawn. Example: confirmed 3, typed 5, request fails, and the
     * temporary quantity goes back to 3.
     */
    private void updateNumFail(GoodViewHolder viewHolder, CartGoods good) {
        if (viewHolder.goods == good) {
            viewHolder.goods.setCartTempNumber(good.getCartNumber());
            viewHolder.etNum.setText("" + viewHolder.goods.getCartNumber());
            // Re-applies the good's own checked flag with the value it already has.
            viewHolder.goods.setChecked(viewHolder.goods.isChecked());
        } else {
            good.setCartTempNumber(good.getCartNumber());
            cartView.updateData();
        }
    }

}
