/*
 * Lists dosage forms, fetched using the shared GoodsWords, as a selectable grid that shows at most
 * 12 cells until the show button expands it. The chosen form is kept in goodsWords.dosageForm.
 * Binding compares each cell's trimmed text with it to pick the highlighted background, and a tap
 * writes that text back and updates the header. oldChoice points at the last highlighted holder,
 * so a new choice clears the previous highlight. isOpen drives both the button label and
 * getItemShowCount.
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
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.dao.CommonApi;

import java.util.ArrayList;
import java.util.List;

public class DosageFragment extends BaseItemFragment {

    public static DosageFragment newInstance() {
        Bundle args = new Bundle();

        DosageFragment fragment = new DosageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("剂型");
    }

    /**
     * Redraws the cells so highlights follow a dosageForm changed elsewhere, such as by a reset.
     */
    public void updateChoice() {
        if (adapter != null) {
            GoodsWords goodsWords = getWords();
            if (goodsWords != null)
                setShowChoice(goodsWords.dosageForm);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        // Toggles isOpen. The label reads "收起" with an up arrow when open and "全部" with a down
        // arrow when closed, and the notify makes the grid ask for the item count again.
        tvBtnShow.setOnClickListener(v -> {
            if (isOpen) {
                tvBtnShow.setText("全部");
                tvBtnShow.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.icon_down_2), null);
                isOpen = false;
            } else {
                tvBtnShow.setText("收起");
                tvBtnShow.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.icon_up_2), null);
                isOpen = true;
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        // Uses the same labels as the toggle, so the button matches isOpen when the view is first
        // built.
        if (isOpen) {
            tvBtnShow.setText("收起");
            tvBtnShow.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.icon_up_2), null);
        } else {
            tvBtnShow.setText("全部");
            tvBtnShow.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.icon_down_2), null);
        }
        GoodsWords goodsWords = getWords();
        if (goodsWords != null)
            setShowChoice(goodsWords.dosageForm);

        requestJXData();
    }

    private void requestJXData() {
        GoodsWords goodsWords = getWords();
        if (goodsWords == null)
            return;
        // The request is built from the shared words object and is skipped above when none is
        // available.
        CommonApi.buildScreenJXApi(goodsWords).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<String>> requestResult) {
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

    private List<String> items = new ArrayList<>();

    public void setData(List<String> content) {
        items.clear();
        if (content != null) {
            items.addAll(content);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * False on creation, so the grid starts collapsed to 12 cells.
     */
    private boolean isOpen = false;

    @Override
    protected int getItemShowCount() {
        // Closed shows the smaller of the item count and 12, open shows everything: 20 items give
        // 12 closed and 20 open, and 5 items give 5 either way.
        int max = isOpen ? items.size() : 12;
        return max > items.size() ? items.size() : max;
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

    /**
     * Holder last highlighted through setChoice; null until the first choice.
     */
    private ContentViewHolder oldChoice;

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout itemView;
        private TextView tvContent;
        /**
         * Position last bound, read on click to find the tapped item.
         */
        private int postion = 0;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = (LinearLayout) itemView;
            tvContent = itemView.findViewById(R.id.tv_content);
            this.itemView.setOnClickListener(this);
            tvContent.setOnClickListener(this);
        }

        public void setPostion(int postion) {
            this.postion = postion;
            tvContent.setText(items.get(postion).trim());
            GoodsWords goodsWords = getWords();
            // Compares trimmed text, the same form onClick stores, so a chosen cell is highlighted
            // again when it is rebound.
            if (goodsWords != null && items.get(postion).trim().equals(goodsWords.dosageForm)) {
                setChoice();
            } else {
                setunChoice();
            }
        }

        /**
         * Resets the previous holder's background before this holder takes over the highlight.
         */
        public void setChoice() {
            if (oldChoice != null) {
                oldChoice.setunChoice();
            }
            oldChoice = this;
            itemView.setBackgroundResource(R.drawable.bg_screen_item_normal_check);
        }

        public void setunChoice() {
            itemView.setBackgroundResource(R.drawable.bg_screen_item_normal);
        }

        /**
         * Highlights first, then stores the trimmed text and updates the header. There is no
         * notify, so other cells change only through oldChoice, and tapping the chosen cell again
         * keeps it chosen.
         */
        @Override
        public void onClick(View v) {
            setChoice();
            GoodsWords goodsWords = getWords();
            if (goodsWords != null) {
                goodsWords.dosageForm = items.get(postion).trim();
                setShowChoice(goodsWords.dosageForm);
            }
        }
    }

}
