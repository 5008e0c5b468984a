/*
 * Shows the user's favourite goods as a paged list loaded through the base list's requestData and
 * setRequestData. Row buttons call remove or addCart. remove edits the base list's loaded data
 * directly instead of reloading it, except when the last row goes. ItemViewHolder keeps the goods
 * it last bound, and its three click handlers read that field when tapped.
 */
package com.alrovio.hb.module.collection;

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
import com.alrovio.hb.bean.base.PageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.manage.MsgManger;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.NumTools;

import java.util.ArrayList;
import java.util.Collections;

/**
 * My favourites (我的收藏): a paged list of collected goods. A row opens the goods detail, and its
 * buttons remove the goods from the favourites or put it in the cart.
 */
public class CollectionFragment extends BaseListFragment {

    /**
     * Arguments are empty; the list takes no parameters.
     */
    public static CollectionFragment newInstance() {
        Bundle args = new Bundle();
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无收藏商品~");
        return view;
    }

    @Override
    protected void requestData(final int page) {
        // Only the page number is sent; the base list decides which page to ask for.
        CommonApi.buildCollectListApi(page).submit(new RequestBack<ResponseData<PageResult<Goods>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageResult<Goods>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (data.getContent() != null && data.getContent().getData() != null) {
                        setRequestData(page, data.getContent().getData());
                    } else {
                        // A success without content still passes an empty list, so the page counts
                        // as loaded with no rows.
                        setRequestData(page, new ArrayList<Goods>());
                    }
                } else {
                    // Other codes pass null and show the server's message; network failures
                    // further down do the same with a fixed hint.
                    setRequestData(page, null);
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                setRequestData(page, null);
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    /**
     * Removes one goods from the favourites; on success its row goes away, and when none are left
     * the list is loaded again so the empty view shows.
     */
    private void remove(final Goods goods) {
        // The delete call takes a list of ids; here it always has exactly one.
        CommonApi.buildCollectDellApi(Collections.singletonList(goods.getId())).submit(new RequestBack<ResponseData<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<Object> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showShort(getContext(), "已取消收藏");
                    // Removes the object held by the tapped row from the data already loaded, so
                    // no request is needed for the remaining rows.
                    getAllData().remove(goods);
                    if (getAllData().isEmpty()) {
                        refreshAndLoading();
                    } else {
                        // With rows left, a rebind closes the gap without a new request.
                        notifyDataSetChanged();
                    }
                } else {
                    // On an error code the row stays where it is and the server's message is
                    // shown.
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "操作失败,请检查网络是否通畅");
            }
        });
    }

    /**
     * Puts one goods in the cart at its least quantity (the add of the goods detail, cart/addCart)
     * and refreshes the cart count.
     */
    private void addCart(Goods goods) {
        // The least quantity arrives as text and is parsed. Zero or a negative value stops here
        // with a hint, before any request is sent.
        double num = Double.parseDouble(NumTools.getInMinNum(goods));
        if (num <= 0) {
            CmToast.showLong(getContext(), "购买数量不能为0");
            return;
        }
        // The goods' cart basket type is passed along with the id and quantity.
        CommonApi.buildAddCartApi(goods.getId(), num, goods.getCartBasketType()).submit(new RequestBack<ResponseData<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<Object> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showShort(getContext(), "已加入购物车");
                    // Refreshes the cart count kept by the message manager, so other screens can
                    // show the new number.
                    MsgManger.getInstance().updateCartCount(false);
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "加入购物车失败,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_collection_goods, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((Goods) getData(position));
    }

    @Override
    protected boolean canLoadmore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    /**
     * The listeners are set once in the constructor. Each one reads goods at click time and
     * ignores the click until a goods has been bound.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName, tvCompany, tvModel, tvPrice;
        Goods goods;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCompany = itemView.findViewById(R.id.tv_company);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvPrice = itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(v -> {
                if (goods != null) {
                    GoodsDetailActivity.start(getContext(), goods.getId());
                }
            });
            itemView.findViewById(R.id.tv_btn_delete).setOnClickListener(v -> {
                if (goods != null) {
                    remove(goods);
                }
            });
            itemView.findViewById(R.id.tv_btn_cart).setOnClickListener(v -> {
                if (goods != null) {
                    addCart(goods);
                }
            });
        }

        public void bindData(Goods goods) {
            this.goods = goods;
            // With no image URL the default goods picture is set directly instead of being loaded.
            if (TextUtils.isEmpty(goods.getImg())) {
                ivIcon.setImageResource(R.drawable.icon_default_goods);
            } else {
                ImgDown.loadGoods(ivIcon, goods.getImg());
            }
            tvName.setText(goods.getName());
            // A holder of "-" counts as missing, as in the goods lists.
            if (!TextUtils.isEmpty(goods.getMarketingAuthorizationHolder()) && !"-".equals(goods.getMarketingAuthorizationHolder())) {
                tvCompany.setText(goods.getMarketingAuthorizationHolder());
            } else {
                tvCompany.setText(goods.getManufacturerName());
            }
            // A null specification shows as the label with nothing after it.
            tvModel.setText("规格：" + (goods.getSpecification() == null ? "" : goods.getSpecification()));
            // When the price is not enabled, the price slot shows the under-review label instead
            // of an amount.
            if (goods.isPriceEnable()) {
                tvPrice.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
            } else {
                tvPrice.setText("审核中");
            }
        }
    }
}
