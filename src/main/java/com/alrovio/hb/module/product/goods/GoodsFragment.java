/*
 * Loads paged goods in two requests. The first returns goods ids for a page and the query; the
 * second fetches full Goods records for those ids, which go to BaseListFragment through
 * setRequestData. The query is the host activity's GoodsWords, fetched once through IScreenUI and
 * then cached. requestData stores its string as the snapshot the activity compares when the filter
 * drawer closes. GoodViewHolder binds each row from the Goods at its position: image, tags, gift
 * badge, coupon and prices. Tapping a row opens the detail page, and tapping add opens a buy
 * dialog.
 */
package com.alrovio.hb.module.product.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.old.BaseListFragment;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.common.ListGoodsKey;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.bean.goods.Label;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.dialog.NewBuyGoodsDialog;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.module.product.screen.imp.IScreenUI;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.views.TabsView;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends BaseListFragment {
    private TextView tvHint;
    private GoodsWords words;


    public static GoodsFragment newInstance() {
        Bundle args = new Bundle();
        GoodsFragment fragment = new GoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.bg_color_2);
    }

    @Override
    protected void initListener() {
        super.initListener();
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
    protected View createRefreshEmptyView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goods_list_empty, parent, false);
        tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无相关商品~");
        return view;
    }

    /**
     * The activity's instance is cached on first use. If the host does not implement IScreenUI,
     * this returns null and requestData finishes the page without a request.
     */
    private GoodsWords getWords() {
        if (words != null) return words;
        FragmentActivity activity = getActivity();
        if (activity instanceof IScreenUI) {
            words = ((IScreenUI) activity).getWords();
        }
        return words;
    }

    @Override
    protected void requestData(final int page) {
        // The full loading view appears only while the list has no items, for example on the first
        // load.
        if (getAllData().size() == 0) {
            loadView.showLoading();
        }
        setEnableAutoLoadMore(true);
        GoodsWords words = getWords();
        if (words == null) {
            // Ends the page with null data and sends no request.
            setRequestData(page, null);
            return;
        }
        // Records the query as sent; GoodListActivity compares against this string to tell whether
        // the filters changed.
        words.setOldString(words.toString());
        CommonApi.buildGoodsList1Api(page, words).submit(new RequestBack<ResponseData<ListGoodsKey>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<ListGoodsKey> data) {
                // Code "900008" closes the host activity and shows the server message. Any other
                // failure code ends the page with an empty list and shows the message in the empty
                // view.
                if (!CommonApi.CODE_SUCCESS.equals(data.getCode())) {
                    if ("900008".equals(data.getCode())) {
                        getActivity().finish();
                        CmToast.showLong(getContext(), data.getMessage());
                    } else {
                        setRequestData(page, new ArrayList<>());
                        tvHint.setText(data.getMessage());
                    }
                } else {

                    // Ids found lead to the second request through getGoods; an empty id list ends
                    // the page as empty with the default hint.
                    if (data.getContent().getList().size() > 0) {
                        getGoods(page, data.getContent().getList());
                    } else {
                        setRequestData(page, new ArrayList<Goods>());
                        tvHint.setText("暂无相关商品~");
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A network failure gets a toast and null data, unlike the empty list used for
                // server error codes.
                CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                setRequestData(page, null);
            }
        });
    }


    /**
     * Turns item ids into strings, so ids 12 and 40 become ["12", "40"]. The second request uses
     * the same cached query, and its result goes to the same page number.
     */
    public void getGoods(int page, List<ListGoodsKey.Item> list) {
        List<String> keyList = new ArrayList<>();
        for (ListGoodsKey.Item item : list) {
            keyList.add(String.valueOf(item.getGoodsId()));
        }
        CommonApi.buildGoodsList2Api(keyList, false, getWords()).submit(new RequestBack<ResponseData<List<Goods>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<Goods>> data) {

                // A failure code ends the page as empty with the server message; on success the
                // returned Goods list fills the page.
                if (!CommonApi.CODE_SUCCESS.equals(data.getCode())) {
                    setRequestData(page, new ArrayList<>());
                    tvHint.setText(data.getMessage());
                } else {
                    setRequestData(page, data.getContent());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                setRequestData(page, null);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_list, parent, false);
        return new GoodViewHolder(view);
    }

    @Override
    public void onBindRvViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GoodViewHolder holder = (GoodViewHolder) viewHolder;
        // All per-row work is done in setPostion.
        holder.setPostion(position);
    }


    /**
     * Keeps a row's views plus the Goods last bound to it, which onClick uses.
     */
    class GoodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View vTopSpan;
        ImageView ivIcon;
        TextView tv_price_hg_bt;
        RelativeLayout hg_tag_lyout;
        ImageView ivImgbgHg;
        TextView tv_hg_msg;
        TextView tvPriceHg;
        ImageView ivVideoTag;
        TextView tvStockTag;
        TextView tvName;
        TextView tvCompany;
        TextView tvModel;
        TextView tvTime;
        LinearLayout llTag;
        TabsView cart_tabs;
        LinearLayout llCoupon;
        TextView tvCouponPrice;
        TextView tvPrice;
        TextView tvCostPrice;
        ImageView ivBtnAdd;

        /**
         * Replaced on every bind, so a click acts on the item the row currently shows.
         */
        Goods goods;

        public GoodViewHolder(View itemView) {
            super(itemView);
            vTopSpan = itemView.findViewById(R.id.v_span);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tv_price_hg_bt = itemView.findViewById(R.id.tv_price_hg_bt);
            hg_tag_lyout = itemView.findViewById(R.id.hg_tag_lyout);
            ivImgbgHg = itemView.findViewById(R.id.iv_img_bg_hg);
            tv_hg_msg = itemView.findViewById(R.id.tv_hg_msg);
            tvPriceHg = itemView.findViewById(R.id.tv_price_hg);
            ivVideoTag = itemView.findViewById(R.id.iv_video_tag);
            tvStockTag = itemView.findViewById(R.id.tv_stock_tag);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCompany = itemView.findViewById(R.id.tv_company);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvTime = itemView.findViewById(R.id.tv_time);
            llTag = itemView.findViewById(R.id.ll_tag);
            cart_tabs = itemView.findViewById(R.id.cart_tabs);
            llCoupon = itemView.findViewById(R.id.ll_coupon);
            tvCouponPrice = itemView.findViewById(R.id.tv_price_coupon);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvCostPrice = itemView.findViewById(R.id.tv_price_cost);
            // Applied once here, since the same view is reused across binds.
            tvCostPrice.getPaint().setStrikeThruText(true);
            ivBtnAdd = itemView.findViewById(R.id.iv_btn_add);

            // The add button and the whole-item area both send clicks to onClick, which tells them
            // apart by view id.
            ivBtnAdd.setOnClickListener(this);
            itemView.findViewById(R.id.v_btn_item).setOnClickListener(this);
        }


        public void setPostion(int pos) {
            // Only the first row shows the top spacer.
            if (pos == 0) {
                vTopSpan.setVisibility(View.VISIBLE);
            } else {
                vTopSpan.setVisibility(View.GONE);
            }
            goods = (Goods) getData(pos);
            List<String> tabs;
            // An empty list replaces a missing label list, so the contains and size checks below
            // need no null checks.
            if (!ListUtils.isEmpty(goods.getLabel())) {
                tabs = goods.getLabel();
            } else {
                tabs = new ArrayList<>();
            }

            // Uses the first image's thumbnail, or the default icon if there are no images.
            if (goods.getList() != null && goods.getList().size() > 0) {
                ImgDown.loadGoods(ivIcon, goods.getList().get(0).getThumbnail());
            } else {
                ivIcon.setImageResource(R.drawable.icon_default_goods);
            }
            if (goods.getHasVideo() == 1) {
                ivVideoTag.setVisibility(View.VISIBLE);
            } else {
                ivVideoTag.setVisibility(View.GONE);
            }

            // A stock of zero or less shows the out-of-stock tag and the disabled add icon;
            // onClick checks stock again.
            if (goods.getStockNum() > 0) {
                tvStockTag.setVisibility(View.GONE);
                ivBtnAdd.setImageResource(R.drawable.icon_list_goods_add);
            } else {
                tvStockTag.setVisibility(View.VISIBLE);
                ivBtnAdd.setImageResource(R.drawable.icon_list_goods_add_un);
            }

            // If both label "17" and label "4" are present, "17" decides the text.
            if (tabs.contains("17") || tabs.contains("4")) {
                // 换购/买赠标识,显示小标签
                if (tabs.contains("17")) {
                    tv_price_hg_bt.setText("换购");
                } else {
                    tv_price_hg_bt.setText("买赠");
                }
                if (!TextUtils.isEmpty(goods.getGiftDesc())) {
                    tv_hg_msg.setVisibility(View.VISIBLE);
                } else {
                    tv_hg_msg.setVisibility(View.GONE);
                }
                tv_hg_msg.setText(goods.getGiftDesc());
                hg_tag_lyout.setVisibility(View.VISIBLE);
                tvPriceHg.setText(BankTools.showMoney(goods.getGiftPrice()));
                // With a gift price, the badge text shrinks to size 9 next to the price. With a
                // price of zero or less, the badge shows its text alone at size 12.
                if (goods.getGiftPrice() > 0) {
                    tv_price_hg_bt.setTextSize(9);
                    tvPriceHg.setVisibility(View.VISIBLE);
                } else {
                    tv_price_hg_bt.setTextSize(12);
                    tvPriceHg.setVisibility(View.GONE);
                }
            } else {
                hg_tag_lyout.setVisibility(View.GONE);
            }

            tvName.setText(goods.getName());

            // Uses the holder name unless it is empty or "-", and otherwise falls back to the
            // manufacturer name.
            if (!TextUtils.isEmpty(goods.getMarketingAuthorizationHolder()) && !goods.getMarketingAuthorizationHolder().equals("-")) {
                tvCompany.setText(goods.getMarketingAuthorizationHolder());
            } else {
                tvCompany.setText(goods.getManufacturerName());
            }

            tvModel.setText("规格：" + goods.getSpecification());

            if (TextUtils.isEmpty(goods.getExpirationDate())) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText("效期：" + (TextUtils.isEmpty(goods.getExpirationDate()) ? "-" : goods.getExpirationDate()));
            }

            // Label strings are set as tabs first; the dynamic label views are replaced further
            // down.
            cart_tabs.setTabs(tabs);
            // The tag row shows when there is a coupon price above zero or any label; the coupon
            // block shows only for the coupon.
            if (goods.getCouponPrice() != null && goods.getCouponPrice() > 0) {
                llTag.setVisibility(View.VISIBLE);
                llCoupon.setVisibility(View.VISIBLE);
                tvCouponPrice.setText(BankTools.showRmbMoney(goods.getCouponPrice().doubleValue()));
            } else {
                if (tabs.size() > 0) {
                    llTag.setVisibility(View.VISIBLE);
                } else {
                    llTag.setVisibility(View.GONE);
                }
                llCoupon.setVisibility(View.GONE);
            }

            // When the price is not enabled, "审核中" replaces the price text.
            if (goods.isPriceEnable() == true) {
                tvPrice.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
            } else {
                tvPrice.setText("审核中");
            }

            // sellingPrice is a string, so a parse failure leaves 0. For example, selling "12.50"
            // with retail 15 shows 15 struck through, while selling "0" or unparsable text hides
            // it because of the 0.009 threshold.
            double priceyuan = 0;
            try {
                priceyuan = Double.parseDouble(goods.getSellingPrice());
            } catch (Exception e) {
            }
            if (goods.isPriceEnable() == true && goods.getRetailPrice() != null && priceyuan > 0.009 && goods.getRetailPrice() > priceyuan) {
                tvCostPrice.setText(BankTools.showRmbMoney(goods.getRetailPrice().doubleValue()));
                tvCostPrice.setVisibility(View.VISIBLE);
            } else {
                tvCostPrice.setVisibility(View.GONE);
            }



            // Clears the dynamic labels left from the row's previous item before adding this
            // item's labels.
            cart_tabs.removeDynamicTabls();
            if (goods.getGoodsLabelNew()!= null && goods.getGoodsLabelNew().size() > 0) {
                for (Label label : goods.getGoodsLabelNew()) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_label, null);
                    ((TextView) view.findViewById(R.id.tv_tag)).setText(label.name);
                    cart_tabs.addNewTabs(view);
                }
            }

        }

        @Override
        public void onClick(View v) {
            // The add button opens the buy dialog only when there is stock; any other registered
            // view opens the detail page by goods id.
            switch (v.getId()) {
                case R.id.iv_btn_add:
                    if (goods.getStockNum() > 0) {
                        NewBuyGoodsDialog dialog = new NewBuyGoodsDialog(getActivity(), goods);
                        dialog.show();
                    }
                    break;
                default:
                    GoodsDetailActivity.start(getContext(), goods.getId());
                    break;
            }
        }
    }

}
