/*
 * Shows every category from the category API as a grid cell, with the current category name from
 * the shared GoodsWords as the choice text. Data arrives asynchronously through setData, which
 * replaces the list and redraws the grid. Tapping a cell asks the host IScreenUI to refresh and
 * then open the category panel with that cell's item.
 */
package com.alrovio.hb.module.product.screen.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.CateItem;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.module.product.screen.imp.IScreenUI;

import java.util.ArrayList;
import java.util.List;

public class CateMainFragment extends BaseItemFragment {

    public static CateMainFragment newInstance() {
        Bundle args = new Bundle();
        CateMainFragment fragment = new CateMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("全部分类");
        // No expand toggle here, since the item count is never limited.
        tvBtnShow.setVisibility(View.GONE);
    }

    /**
     * Only the header text changes; category cells have no selected state to redraw.
     */
    public void updateChoice() {
        if (adapter != null) {
            GoodsWords goodsWords = getWords();
            if (goodsWords != null)
                setShowChoice(goodsWords.cateName);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        updateChoice();
        // The request is skipped when no GoodsWords is available, even though the category API is
        // built without it.
        requestCateData();

    }

    private void requestCateData() {
        GoodsWords goodsWords = getWords();
        if (goodsWords == null)
            return;
        CommonApi.buildCateApi().submit(new RequestBack<ResponseData<List<CateItem>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<CateItem>> requestResult) {
                // Only a CODE_SUCCESS response loads the list; any other code shows the server
                // message and keeps the current items.
                if (CommonApi.CODE_SUCCESS.equals(requestResult.getCode())) {
                    setData(requestResult.getContent());
                } else {
                    CmToast.showLong(getContext(), requestResult.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "商品剂型查询失败,请检查网络是否通畅");
            }
        });
    }

    private List<CateItem> items = new ArrayList<>();

    /**
     * Replaces rather than appends; null content leaves the grid empty.
     */
    public void setData(List<CateItem> content) {
        items.clear();
        if (content != null) {
            items.addAll(content);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getItemShowCount() {
        return items.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewContent = LayoutInflater.from(getContext()).inflate(R.layout.item_screen_content, parent, false);
        return new ContentViewHolder(viewContent);
    }

    @Override
    protected void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        contentViewHolder.setPostion(position);
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout itemView;
        private TextView tvContent;

        /**
         * The holder keeps its bound item, so a click reports the item it currently shows.
         */
        private CateItem cateItem;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = (LinearLayout) itemView;
            tvContent = itemView.findViewById(R.id.tv_content);
            this.itemView.setOnClickListener(this);
            tvContent.setOnClickListener(this);
        }

        public void setPostion(int postion) {
            cateItem = items.get(postion);
            tvContent.setText(cateItem.getCategoryName().trim());
        }

        @Override
        public void onClick(View v) {
            // Does nothing when the activity is not an IScreenUI; otherwise it refreshes first,
            // then shows the category panel animated.
            IScreenUI screenUI = getScreenUI();
            if (screenUI != null) {
                screenUI.update();
                screenUI.changeCate(true, cateItem, true);
            }
        }
    }


}
