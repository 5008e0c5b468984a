/*
 * Lists goods page by page, with a keyword box, a filter checkbox, pull-to-refresh and load-more.
 * Every change to the query (the search button, the keyboard's search action, the checkbox, a
 * refresh) calls load(0). That bumps loadSeq, so replies to older requests are dropped, while
 * load-more calls load(page + 1) under the current sequence. show replaces or extends goodsList,
 * and a reply shorter than PAGE_SIZE turns load-more off.
 */
package com.alrovio.hb.module.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alrovio.hb.bean.base.LadderPrice;
import com.alrovio.hb.bean.base.PageResult;
import com.alrovio.hb.bean.base.ResponseData;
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
 * 阶梯价专区 (link "/ladderArea"): goods sold at lower unit prices from given quantities up, each
 * row showing its price steps ("x≥10 ¥8.00"). The list (ladderPrice/searchList, 40 a page) can be
 * searched by keyword and narrowed to the goods this shop may buy (isChoose 1); a row opens the
 * goods detail, its add button the buy dialog.
 */
public class LadderActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LadderActivity.class));
    }

    /**
     * Compared with the length of each reply. A full page of exactly 40 leaves load-more on, and
     * if the next page then comes back empty, the list ends there.
     */
    private static final int PAGE_SIZE = 40;

    private EditText etKey;
    private CheckBox cbChoose;
    private SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    private ShortcutMenu shortcutMenu;

    private final List<Goods> goodsList = new ArrayList<>();
    private GoodsAdapter adapter;
    /**
     * Zero-based page last loaded.
     */
    private int page;
    /**
     * The last searched text, trimmed; it changes only in search, so typing alone does not alter
     * the query.
     */
    private String keyWords = "";
    /**
     * Bumped by each first-page request (new search, filter or refresh); replies to requests made
     * before it are dropped.
     */
    private int loadSeq;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ladder);
        ((TextView) findViewById(R.id.tv_title_center)).setText("阶梯价专区");
        etKey = findViewById(R.id.et_key);
        cbChoose = findViewById(R.id.cb_choose);
        refreshLayout = findViewById(R.id.refresh_layout);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvGoods = findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsAdapter();
        rvGoods.setAdapter(adapter);
        msgBadge = new MsgBadge(this, findViewById(R.id.iv_btn_more));
        initListener();
        load(0);
    }

    private void initListener() {
        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_btn_more).setOnClickListener(v -> {
            if (shortcutMenu == null) {
                shortcutMenu = new ShortcutMenu(this);
            }
            shortcutMenu.show();
        });
        // The search button and the keyboard's search action both go through search().
        findViewById(R.id.tv_btn_hunt).setOnClickListener(v -> search());
        etKey.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; other editor actions keep their
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        // Toggling the filter reloads page 0 with the last searched keyword, not with unsearched
        // text that may be sitting in the box.
        cbChoose.setOnCheckedChangeListener((buttonView, isChecked) -> load(0));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                load(0);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                load(page + 1);
            }
        });
    }

    private void search() {
        // Surrounding spaces are dropped, so "  abc " is sent as "abc"; an empty box searches with
        // "".
        keyWords = etKey.getText().toString().trim();
        load(0);
    }

    /**
     * Loads a zero-based page; page 0 replaces the list, later pages add to it. A short page
     * ends the list.
     */
    private void load(final int pageNumber) {
        // The filter is read when the request is made, so every page of one list uses the same box
        // state, unless the box changes and that change itself starts a new page 0.
        int isChoose = cbChoose.isChecked() ? 1 : 0;
        if (pageNumber == 0) {
            // Only page 0 starts a new sequence. Example: load-more for page 2 goes out under seq
            // 1, then the user searches, making seq 2; the page 2 reply carries seq 1 and is
            // ignored.
            loadSeq++;
        }
        final int seq = loadSeq;
        CommonApi.buildActivitsLadderApi(isChoose, keyWords, pageNumber)
                .submit(new RequestBack<ResponseData<PageResult<Goods>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseData<PageResult<Goods>> data) {
                        if (isFinishing() || seq != loadSeq) {
                            return;
                        }
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            // A missing content or data list counts as an empty page, which ends
                            // the list.
                            List<Goods> list = data.getContent() == null ? null : data.getContent().getData();
                            show(pageNumber, list == null ? new ArrayList<>() : list);
                        } else {
                            // On a failed first page, load-more is turned off until the next
                            // refresh; on a failed later page it stays open so the same page can
                            // be retried.
                            finishLoading(pageNumber, pageNumber > 0);
                            CmToast.showLong(LadderActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        if (isFinishing() || seq != loadSeq) {
                            return;
                        }
                        finishLoading(pageNumber, pageNumber > 0);
                        CmToast.showLong(LadderActivity.this, "查询失败,请检查网络是否通畅");
                    }
                });
    }

    /**
     * page is set only here, so load-more after a failure asks for the same page again.
     */
    private void show(int pageNumber, List<Goods> list) {
        if (pageNumber == 0) {
            goodsList.clear();
        }
        goodsList.addAll(list);
        page = pageNumber;
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
        // For example, a reply of 40 goods keeps load-more open, while 39 or none ends the list.
        finishLoading(pageNumber, list.size() >= PAGE_SIZE);
    }

    private void finishLoading(int pageNumber, boolean hasMore) {
        // The no-more-data flag is reset before it is set again, so a short first page still ends
        // up marked as having no more data.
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
     * Reads goodsList directly; show calls notifyDataSetChanged after every change to it.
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
     * Keeps the goods from the last bind so the click listeners, set once in the constructor, act
     * on the row currently shown.
     */
    private class GoodsHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvName;
        private final TextView tvSpec;
        private final TextView tvCompany;
        private final LinearLayout llLadder;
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
            llLadder = itemView.findViewById(R.id.ll_ladder);
            tvExtra = itemView.findViewById(R.id.tv_extra);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ivBtnAdd = itemView.findViewById(R.id.iv_btn_add);
            itemView.setOnClickListener(v -> GoodsDetailActivity.start(LadderActivity.this, goods.getId()));
            ivBtnAdd.setOnClickListener(v -> {
                // Stock is checked again at tap time, so an out-of-stock item shows a message
                // instead of opening the buy dialog.
                if (goods.getStockNum() > 0) {
                    new NewBuyGoodsDialog(LadderActivity.this, goods).show();
                } else {
                    CmToast.showLong(LadderActivity.this, "该商品暂时缺货");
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
            // Recycled rows still hold the previous goods' step views, so they are cleared before
            // refilling.
            llLadder.removeAllViews();
            List<LadderPrice> steps = goods.getTieredPricingList();
            if (steps != null) {
                float density = getResources().getDisplayMetrics().density;
                // One label per price step, added in the order of the goods' step list.
                for (LadderPrice step : steps) {
                    TextView tvStep = new TextView(LadderActivity.this);
                    tvStep.setTextSize(12);
                    tvStep.setTextColor(0xFFF23030);
                    tvStep.setPadding(0, 0, (int) (10 * density), 0);
                    tvStep.setText("x≥" + step.getQuantity() + " " + BankTools.showRmbMoney(step.getPrice()));
                    llLadder.addView(tvStep);
                }
            }
            // The step row is hidden when the list is null or empty.
            llLadder.setVisibility(llLadder.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            // This row layout also has an extra line, which this list never uses.
            tvExtra.setVisibility(View.GONE);
            // The add icon shows whether the goods are in stock when the row is bound.
            ivBtnAdd.setImageResource(goods.getStockNum() > 0 ? R.drawable.icon_list_goods_add : R.drawable.icon_list_goods_add_un);
        }
    }
}
