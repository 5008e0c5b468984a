/*
 * Shows one paged list of promotion goods, either goods specials or activity specials, chosen by a
 * type string passed in through newInstance. onCreate reads the type back from the arguments, and
 * requestData turns it into the flag of the promotion request. Each answer goes to the base list
 * through setRequestData. GoodsViewHolder binds one ActivitGoods per row. A tap on the row opens
 * the goods detail, and a tap on the add icon opens the buy dialog, but only when the goods is in
 * stock. A successful purchase marks the goods as in the cart and rebinds the list so the in-cart
 * label appears.
 */
package com.alrovio.hb.module.activits.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Special-price goods of the promotion area: "discountNormal" lists the goods specials (商品特价),
 * any other type the activity specials (活动特价). Paged like the discount list.
 */
public class PromotionFragment extends BaseListFragment {

    /**
     * Set only from the arguments; it stays null when the fragment has no arguments, and
     * requestData then asks for activity specials.
     */
    private String type;

    /**
     * The type travels in the arguments bundle, so it is still there when the system recreates the
     * fragment with its arguments.
     */
    public static PromotionFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        PromotionFragment fragment = new PromotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    protected int getBackgroundColor() {
        return Color.parseColor("#f1f2f6");
    }

    /**
     * The last argument of the builder picks the list: 1 activity specials, 0 goods specials. No
     * keyword or drug-type filter is offered here (all goods, type 0, not only chosen ones).
     */
    @Override
    protected void requestData(final int page) {
        // The constant is compared with equals, so a null type is handled; "discountNormal" gives
        // 0, and any other value, including null, gives 1.
        int isActivity = "discountNormal".equals(type) ? 0 : 1;
        // The empty keyword and the two zeros are the unused keyword and drug-type filters
        // described above; page is passed through unchanged.
        CommonApi.buildActivitsPromotionApi("", 0, 0, isActivity, page)
                .submit(new RequestBack<ResponseData<PageList<ActivitGoods>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<PageList<ActivitGoods>> response) {
                        // "900008" means the user may not see this area: tell and close, as the
                        // discount list does.
                        if (response.getCode().equals("900008")) {
                            CmToast.showLong(getContext(), response.getMessage());
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            if (response.getContent() != null && response.getContent().getData() != null) {
                                setRequestData(page, response.getContent().getData());
                            } else {
                                setRequestData(page, new ArrayList<ActivitGoods>());
                            }
                        } else {
                            // Any other code hands the base null instead of a list and shows the
                            // server's message.
                            setRequestData(page, null);
                            CmToast.showLong(getContext(), response.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        // A network failure takes the same null path as a server error, with a
                        // fixed network hint.
                        setRequestData(page, null);
                        CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                    }
                });
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        ((TextView) emptyView.findViewById(R.id.tv_hint)).setText("暂无相关商品~");
        return emptyView;
    }

    @Override
    protected boolean canLoadmore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_promotion_goods, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GoodsViewHolder) holder).bindData((ActivitGoods) getData(position));
    }

    /**
     * One listener serves both the row and the add icon, and onClick tells them apart by view id.
     * The goods field holds the item last bound, so a recycled holder always acts on the row it
     * currently shows.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivIcon, ivBtnAdd;
        TextView tvName, tvCompany, tvModel, tvTime, tvCartStatus, tvStockTag, tvPrice, tvCostPrice;
        ActivitGoods goods;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivBtnAdd = itemView.findViewById(R.id.iv_btn_add);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCompany = itemView.findViewById(R.id.tv_company);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCartStatus = itemView.findViewById(R.id.tv_cart_status);
            tvStockTag = itemView.findViewById(R.id.tv_stock_tag);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvCostPrice = itemView.findViewById(R.id.tv_price_cost);
            // The strike-through flag is set once on the view's paint and stays in place across
            // binds.
            tvCostPrice.getPaint().setStrikeThruText(true);
            itemView.setOnClickListener(this);
            ivBtnAdd.setOnClickListener(this);
        }

        public void bindData(ActivitGoods goods) {
            this.goods = goods;
            ImgDown.loadGoods(ivIcon, goods.getImg());
            tvName.setText(goods.getName());
            tvCompany.setText(goods.getManufacturerName());
            tvModel.setText("规格：" + goods.getSpecification());
            // An empty or null expiry date hides the line instead of showing the label alone.
            if (TextUtils.isEmpty(goods.getExpirationDate())) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText("效期：" + goods.getExpirationDate());
            }
            // Only an isInCart value of 1 shows the in-cart label; any other value hides it.
            tvCartStatus.setVisibility(goods.getIsInCart() == 1 ? View.VISIBLE : View.GONE);
            // Out of stock: the stock tag and the inactive add icon; the click is refused too.
            if (goods.getStockNum() > 0) {
                tvStockTag.setVisibility(View.GONE);
                ivBtnAdd.setImageResource(R.drawable.icon_list_goods_add);
            } else {
                tvStockTag.setVisibility(View.VISIBLE);
                ivBtnAdd.setImageResource(R.drawable.icon_list_goods_add_un);
            }
            tvPrice.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
            // The struck-through retail price only when it is above the selling price.
            double selling = parse(goods.getSellingPrice());
            double retail = parse(goods.getRetailPrice());
            // The selling price must parse to more than zero. For example, selling "8.5" with
            // retail "12" shows the retail price, retail "8.5" hides it, and an unparsable selling
            // price becomes 0, which also hides it.
            if (retail > selling && selling > 0) {
                tvCostPrice.setVisibility(View.VISIBLE);
                tvCostPrice.setText(BankTools.showRmbMoney(goods.getRetailPrice()));
            } else {
                tvCostPrice.setVisibility(View.GONE);
            }
        }

        /**
         * Any failure, including a null string, gives 0, so a missing price never reaches the
         * comparison as an error.
         */
        private double parse(String s) {
            try {
                return Double.parseDouble(s);
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public void onClick(View v) {
            // A click that arrives before the first bind does nothing.
            if (goods == null) {
                return;
            }
            // Every view other than the add icon, in practice the row itself, opens the detail
            // screen.
            if (v.getId() != R.id.iv_btn_add) {
                GoodsDetailActivity.start(getContext(), goods.getId());
            } else if (goods.getStockNum() > 0) {
                // Once added, the row shows the in-cart label without a reload.
                new NewBuyGoodsDialog(getActivity(), goods, isSuccess -> {
                    // The flag is set on the same object the list holds, so the rebind shows the
                    // in-cart label straight from local data.
                    if (isSuccess) {
                        goods.setIsInCart(1);
                        notifyDataSetChanged();
                    }
                }).show();
            }
        }
    }
}
