/*
 * Shows a pageable list of goods with a balance line above it, and pull-to-refresh reloads both.
 * Each list page takes two requests in order: load fetches a page of goods ids, then loadGoods
 * fetches those goods while carrying along the hasMore flag worked out from the first reply. show
 * replaces or extends goodsList, which the adapter reads directly, and finishLoading then closes
 * the refresh or load-more state. loadCoin runs on its own, and its result only touches tvCoin.
 */
package com.alrovio.hb.module.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.common.ListGoodsKey;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.dialog.NewBuyGoodsDialog;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.views.MsgBadge;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆品专区 (shortcut "秒抢", and "去使用" on the 爆品金 page): the goods that can be bought with the
 * explosive-goods coin ("爆品金"), under a line with the user's coin balance. Goods come the way
 * the other goods lists get them: a page of ids from search/onCondition, then those goods from
 * goods/goodsList asked with inVogue=1, which answers only goods of the area with their coin
 * price (inVogueCoin) and quantity (inVogueQuantity).
 */
public class ExplosiveGoldActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExplosiveGoldActivity.class));
    }

    private TextView tvCoin;
    private SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    private ShortcutMenu shortcutMenu;

    /**
     * Passed unchanged to every page request; nothing in this class sets its fields.
     */
    private final GoodsWords words = new GoodsWords();
    /**
     * Backing list for the adapter; page 0 replaces it and later pages are appended to it.
     */
    private final List<Goods> goodsList = new ArrayList<>();
    private GoodsAdapter adapter;
    /**
     * Zero-based page last loaded.
     */
    private int page;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_explosive_gold);
        ((TextView) findViewById(R.id.tv_title_center)).setText("爆品专区");
        tvCoin = findViewById(R.id.tv_coin);
        refreshLayout = findViewById(R.id.refresh_layout);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvGoods = findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsAdapter();
        rvGoods.setAdapter(adapter);
        msgBadge = new MsgBadge(this, findViewById(R.id.iv_btn_more));

        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_btn_more).setOnClickListener(v -> {
            if (shortcutMenu == null) {
                shortcutMenu = new ShortcutMenu(this);
            }
            shortcutMenu.show();
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A refresh reloads the balance and restarts the list at page 0.
                loadCoin();
                load(0);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // page changes only in show, so when a load-more fails, the next load-more asks
                // for the same page again.
                load(page + 1);
            }
        });
        loadCoin();
        load(0);
    }

    private void loadCoin() {
        CommonApi.buildExplosiveApiTop().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // Replies that arrive after the screen has started closing are ignored; the
                // balance text comes from the response content.
                if (!isFinishing() && data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    tvCoin.setText("我的爆品金: " + BankTools.showMoney(data.getContent()));
                }
            }

            @Override
            public void onFailed(ERR err) {
                // The list still works without the balance line.
            }
        });
    }

    private void load(final int pageNumber) {
        CommonApi.buildGoodsList1Api(pageNumber, words).submit(new RequestBack<ResponseData<ListGoodsKey>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<ListGoodsKey> data) {
                if (isFinishing()) {
                    return;
                }
                if (!data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // On a failed first page, hasMore is false, so load-more is turned off until
                    // the next refresh. On a failed later page, hasMore is true, so load-more
                    // stays open for a retry.
                    finishLoading(pageNumber, pageNumber > 0);
                    CmToast.showLong(ExplosiveGoldActivity.this, data.getMessage());
                    return;
                }
                ListGoodsKey keys = data.getContent();
                // A page with no ids ends the list. On page 0 the list is emptied and tvEmpty is
                // shown; on a later page the list stays as it was.
                if (keys == null || keys.getList() == null || keys.getList().isEmpty()) {
                    show(pageNumber, new ArrayList<>(), false);
                    return;
                }
                // Example of hasMore with totalPage 3: pages 0 and 1 allow more (1 < 3 and 2 < 3),
                // and page 2 ends the list (3 < 3 is false).
                List<String> ids = new ArrayList<>();
                for (ListGoodsKey.Item item : keys.getList()) {
                    ids.add(String.valueOf(item.getGoodsId()));
                }
                // totalPage counts one-based pages; pageNumber is zero-based.
                loadGoods(pageNumber, ids, pageNumber + 1 < keys.totalPage);
            }

            @Override
            public void onFailed(ERR err) {
                if (isFinishing()) {
                    return;
                }
                finishLoading(pageNumber, pageNumber > 0);
                CmToast.showLong(ExplosiveGoldActivity.this, "查询失败,请检查网络是否通畅");
            }
        });
    }

    private void loadGoods(final int pageNumber, List<String> ids, final boolean hasMore) {
        CommonApi.buildGoodsList2Api(ids, true, null).submit(new RequestBack<ResponseData<List<Goods>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<Goods>> data) {
                if (isFinishing()) {
                    return;
                }
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // A null goods list counts as an empty page; hasMore still comes from the id
                    // request.
                    show(pageNumber, data.getContent() == null ? new ArrayList<>() : data.getContent(), hasMore);
                } else {
                    finishLoading(pageNumber, pageNumber > 0);
                    CmToast.showLong(ExplosiveGoldActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                if (isFinishing()) {
                    return;
                }
                finishLoading(pageNumber, pageNumber > 0);
                CmToast.showLong(ExplosiveGoldActivity.this, "查询失败,请检查网络是否通畅");
            }
        });
    }

    /**
     * page is updated only here, that is, only after a page has actually been shown.
     */
    private void show(int pageNumber, List<Goods> list, boolean hasMore) {
        if (pageNumber == 0) {
            goodsList.clear();
        }
        goodsList.addAll(list);
        page = pageNumber;
        adapter.notifyDataSetChanged();
        // The empty view depends on the whole list, not just the last page.
        tvEmpty.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
        finishLoading(pageNumber, hasMore);
    }

    private void finishLoading(int pageNumber, boolean hasMore) {
        // The no-more-data flag is reset before the new state is set; doing it in the other order
        // would undo the no-more flag on an empty first page.
        if (pageNumber == 0) {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }
        if (hasMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
    }

    /**
     * Reads goodsList directly, so each change to that list must be followed by
     * notifyDataSetChanged, which show does.
     */
    private class GoodsAdapter extends RecyclerView.Adapter<GoodsHolder> {
        @NonNull
        @Override
        public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
            holder.bind(goodsList.get(position));
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }
    }

    /**
     * Keeps the goods from the last bind so the click listeners, which are set once in the
     * constructor, act on the row currently shown.
     */
    private class GoodsHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvName;
        private final TextView tvSpec;
        private final TextView tvCompany;
        private final TextView tvExtra;
        private final TextView tvPrice;
        private final ImageView ivBtnAdd;
        private Goods goods;

        GoodsHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSpec = itemView.findViewById(R.id.tv_spec);
            tvCompany = itemView.findViewById(R.id.tv_company);
            tvExtra = itemView.findViewById(R.id.tv_extra);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ivBtnAdd = itemView.findViewById(R.id.iv_btn_add);
            // The row layout has a price-steps area that this list never fills, so it is hidden on
            // every row.
            itemView.findViewById(R.id.ll_ladder).setVisibility(View.GONE);
            itemView.setOnClickListener(v -> GoodsDetailActivity.start(ExplosiveGoldActivity.this, goods.getId()));
            ivBtnAdd.setOnClickListener(v -> {
                // Stock is checked again at tap time; the greyed-out icon from bind is only a
                // visual hint.
                if (goods.getStockNum() > 0) {
                    new NewBuyGoodsDialog(ExplosiveGoldActivity.this, goods).show();
                } else {
                    CmToast.showLong(ExplosiveGoldActivity.this, "该商品暂时缺货");
                }
            });
        }

        void bind(Goods goods) {
            this.goods = goods;
            ImgDown.loadGoods(ivIcon, goods.getImg());
            tvName.setText(goods.getName());
            tvSpec.setText(goods.getSpecification());
            tvCompany.setText(goods.getManufacturerName());
            tvPrice.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
            // For example, coin 5 and quantity 2 give "可用爆品金 5  限2件". A quantity of 0 or less
            // leaves out the limit part.
            String extra = "可用爆品金 " + goods.getInVogueCoin();
            if (goods.getInVogueQuantity() > 0) {
                extra += "  限" + goods.getInVogueQuantity() + "件";
            }
            tvExtra.setText(extra);
            tvExtra.setVisibility(View.VISIBLE);
            // The add icon shows whether the goods are in stock when the row is bound.
            ivBtnAdd.setImageResource(goods.getStockNum() > 0 ? R.drawable.icon_list_goods_add : R.drawable.icon_list_goods_add_un);
        }
    }
}
