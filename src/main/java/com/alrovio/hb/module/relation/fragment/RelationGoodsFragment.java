/*
 * The host creates the fragment with an activity id and later pushes a sort or keyword through
 * setOrder or setKeywords, each of which restarts paging. requestData sends that id, the current
 * sort codes, the keyword and the page number, then feeds the answer to the base list. Page 0 also
 * passes the combination info up to the host, and every successful page updates the count in the
 * header. Rows are drawn by GoodsViewHolder from the loaded Goods. addAllToCart and the header
 * count both read the same getAllData list that paging fills.
 */
package com.alrovio.hb.module.relation.fragment;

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
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.RelationDetail;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.dialog.NewBuyGoodsDialog;
import com.alrovio.hb.manage.MsgManger;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.module.relation.RelationDetailActivity;
import com.alrovio.hb.tools.BankTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of one combination sale (组合购), inside RelationDetailActivity. The host sets the sort and
 * the search keyword; the first page also brings the combination's info, which is handed to the
 * host. Each goods can be bought on its own, and the header button puts the whole set in the cart.
 */
public class RelationGoodsFragment extends BaseListFragment {

    /**
     * Read from the arguments in onCreate; it stays null if the fragment was built without
     * newInstance.
     */
    private String activityId;
    /**
     * Sort column as the host gives it: 0 comprehensive, 1 sales, 2 price.
     */
    private int sortType = 0;
    /**
     * Sort direction as the host gives it: 1 ascending (tab checked), 2 descending.
     */
    private int order = 2;
    /**
     * Never null: it starts as "" and setKeywords turns null into "".
     */
    private String keywords = "";
    /**
     * Held only while the view exists; onDestroyView clears it, and the request callback checks
     * for null before writing.
     */
    private TextView tvCount;

    /**
     * The id goes into the arguments Bundle, so onCreate can read it back when the system
     * re-creates the fragment.
     */
    public static RelationGoodsFragment newInstance(String activityId) {
        Bundle args = new Bundle();
        args.putString("activityId", activityId);
        RelationGoodsFragment fragment = new RelationGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activityId = getArguments().getString("activityId");
        }
    }

    /**
     * Changes the sort and reloads from the first page.
     */
    public void setOrder(int sortType, int order) {
        this.sortType = sortType;
        this.order = order;
        refreshAndLoading();
    }

    /**
     * Filters by keyword ("" for none) and reloads from the first page.
     */
    public void setKeywords(String keywords) {
        // Mapping null to "" means requestData always sends a string as the keyword.
        this.keywords = keywords == null ? "" : keywords;
        refreshAndLoading();
    }

    /**
     * Whether the goods list shows its first row at the top, so the outer scroll view may take a
     * downward drag. True while there is no list yet.
     */
    public boolean isToTop() {
        // getView is null before the view is made or after it is destroyed, and findList(null)
        // returns null because null is no instance of any type.
        RecyclerView list = findList(getView());
        // canScrollVertically(-1) is false when the list cannot move further up, which means its
        // first row is at the top.
        return list == null || !list.canScrollVertically(-1);
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView it meets; it does not
     * look inside a RecyclerView it finds.
     */
    private RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected View onCreateTopView(ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent's layout params apply but the view is
        // returned rather than added here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_relation_goods_top, parent, false);
        tvCount = view.findViewById(R.id.tv_count);
        // Placeholder label until the first successful page replaces it with the form "组合商品（n）".
        tvCount.setText("组合商品");
        view.findViewById(R.id.tv_btn_add_all).setOnClickListener(v -> addAllToCart());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so a request that answers after the view is gone skips the counter.
        tvCount = null;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        ((TextView) view.findViewById(R.id.tv_hint)).setText("暂无相关商品~");
        return view;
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
     * The sort codes go to the server as they come from the host, as text ("0".."2" and "1"/"2").
     */
    @Override
    protected void requestData(final int page) {
        // The sort codes go as text and the page as a number; for example, setOrder(2, 1) sends
        // "2" and "1".
        CommonApi.buildRelationDetailApi(activityId, String.valueOf(sortType), String.valueOf(order), keywords, page)
                .submit(new RequestBack<ResponseData<Detail>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<Detail> data) {
                        // A failing code or a missing body is handled like a failure: the page is
                        // ended with null and the server's message is shown.
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS) && data.getContent() != null) {
                            Detail detail = data.getContent();
                            // Only the first page carries the info to the host, so later pages
                            // never overwrite it; it is also skipped when the fragment is hosted
                            // elsewhere.
                            if (page == 0 && detail.getCombinationSaleInfo() != null
                                    && getActivity() instanceof RelationDetailActivity) {
                                ((RelationDetailActivity) getActivity()).setDataInfo(detail.getCombinationSaleInfo());
                            }
                            // A missing goods list becomes an empty list, keeping null for the
                            // failure paths below.
                            setRequestData(page, detail.goods == null ? new ArrayList<Goods>() : detail.goods);
                            if (tvCount != null) {
                                // The number is the size of getAllData at this point, not a total
                                // taken from the server.
                                tvCount.setText("组合商品（" + getAllData().size() + "）");
                            }
                        } else {
                            setRequestData(page, null);
                            CmToast.showLong(getContext(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        // Ends the page with null, as in the error branch above, and shows a
                        // network hint instead of a server message.
                        setRequestData(page, null);
                        CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                    }
                });
    }

    /**
     * Puts every loaded goods that is in stock into the cart in one request.
     */
    private void addAllToCart() {
        // Only rows already held by getAllData are considered.
        List<Integer> ids = new ArrayList<>();
        for (Object o : getAllData()) {
            Goods goods = (Goods) o;
            // Rows with a stock of 0 or less are skipped; for example, rows with stock 5, 0 and 2
            // give two ids.
            if (goods.getStockNum() > 0) {
                ids.add(goods.getId());
            }
        }
        // No request is sent when every loaded row is out of stock or the list is empty.
        if (ids.isEmpty()) {
            CmToast.showShort(getContext(), "暂无可购买的商品");
            return;
        }
        CommonApi.buildCollectBuyApi(ids).submit(new RequestBack<ResponseData<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<Object> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showShort(getContext(), "已加入购物车");
                    // After a success the cart count is refreshed.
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
        return new GoodsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_relation_goods, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GoodsViewHolder) holder).bindData((Goods) getData(position));
    }

    /**
     * One listener serves both the whole row and the add button; onClick tells them apart by view
     * id.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivIcon, ivBtnAdd;
        TextView tvName, tvCompany, tvModel, tvStockTag, tvPrice, tvCostPrice;
        /**
         * Set by bindData and null until the first bind, which onClick checks.
         */
        Goods goods;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivBtnAdd = itemView.findViewById(R.id.iv_btn_add);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCompany = itemView.findViewById(R.id.tv_company);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvStockTag = itemView.findViewById(R.id.tv_stock_tag);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvCostPrice = itemView.findViewById(R.id.tv_price_cost);
            // The strike-through flag is set once here, because holders are reused and each bind
            // only changes the text and visibility.
            tvCostPrice.getPaint().setStrikeThruText(true);
            itemView.setOnClickListener(this);
            ivBtnAdd.setOnClickListener(this);
        }

        public void bindData(Goods goods) {
            this.goods = goods;
            // An empty image address shows the default goods picture instead of loading.
            if (TextUtils.isEmpty(goods.getImg())) {
                ivIcon.setImageResource(R.drawable.icon_default_goods);
            } else {
                ImgDown.loadGoods(ivIcon, goods.getImg());
            }
            tvName.setText(goods.getName());
            // The holder's name is shown unless it is empty or "-"; in that case the manufacturer
            // name is used.
            if (!TextUtils.isEmpty(goods.getMarketingAuthorizationHolder()) && !"-".equals(goods.getMarketingAuthorizationHolder())) {
                tvCompany.setText(goods.getMarketingAuthorizationHolder());
            } else {
                tvCompany.setText(goods.getManufacturerName());
            }
            // A null specification shows just the label "规格：".
            tvModel.setText("规格：" + (goods.getSpecification() == null ? "" : goods.getSpecification()));
            // Stock above 0 hides the out-of-stock tag and shows the active add icon; otherwise
            // the tag appears and the icon is greyed, and onClick also refuses the add.
            if (goods.getStockNum() > 0) {
                tvStockTag.setVisibility(View.GONE);
                ivBtnAdd.setImageResource(R.drawable.icon_list_goods_add);
            } else {
                tvStockTag.setVisibility(View.VISIBLE);
                ivBtnAdd.setImageResource(R.drawable.icon_list_goods_add_un);
            }
            // When the price is not enabled, "审核中" is shown in place of the price.
            if (goods.isPriceEnable()) {
                tvPrice.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
            } else {
                tvPrice.setText("审核中");
            }
            // The selling price is text; a null or unparseable value makes parseDouble throw, and
            // the catch leaves 0.
            double selling = 0;
            try {
                selling = Double.parseDouble(goods.getSellingPrice());
            } catch (Exception e) {
                // stays 0: no struck-through price
            }
            // The struck retail price appears only when the price is enabled, a retail price
            // exists, the selling price is above 0.009 (so "0.00" hides it) and retail is higher;
            // for example, selling "12.5" with retail 15 shows 15 struck through.
            if (goods.isPriceEnable() && goods.getRetailPrice() != null && selling > 0.009 && goods.getRetailPrice() > selling) {
                tvCostPrice.setVisibility(View.VISIBLE);
                tvCostPrice.setText(BankTools.showRmbMoney(goods.getRetailPrice().doubleValue()));
            } else {
                tvCostPrice.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Guards taps that arrive before any bind.
            if (goods == null) {
                return;
            }
            if (v.getId() == R.id.iv_btn_add) {
                // The buy dialog opens only for goods in stock; a tap on an out-of-stock add icon
                // does nothing.
                if (goods.getStockNum() > 0) {
                    new NewBuyGoodsDialog(getActivity(), goods).show();
                }
            } else {
                // A tap anywhere else on the row opens the goods detail page.
                GoodsDetailActivity.start(getContext(), goods.getId());
            }
        }
    }

    /**
     * The answer of listCombinationGoods: the combination's info plus one page of its goods.
     */
    public static class Detail extends RelationDetail {
        /**
         * May be null in the answer; requestData substitutes an empty list.
         */
        public List<Goods> goods;
    }
}
