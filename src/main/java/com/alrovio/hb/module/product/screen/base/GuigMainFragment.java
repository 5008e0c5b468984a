/*
 * Shows a grid of product specification strings and writes the tapped one into the shared
 * GoodsWords filter. initData sets the expand button to match isOpen, shows the current choice and
 * starts the request built by CommonApi.buildSpeApi. A successful reply replaces items through
 * setData, which refreshes the adapter. The base class sizes the grid through getItemShowCount,
 * which depends on isOpen, and binds rows through ContentViewHolder.setPostion. oldChoice
 * remembers the last highlighted holder, so a new choice can clear the previous background.
 */
package com.alrovio.hb.module.product.screen.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class GuigMainFragment extends BaseItemFragment {
    /**
     * Specification strings in reply order; setData replaces them all, and view holders index them
     * by row position.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Holder most recently drawn as selected; setChoice clears its background before replacing it.
     */
    private ContentViewHolder oldChoice;
    /**
     * false limits the grid to 12 rows and true to 200; the show button toggles it, and
     * showSingleGuige or showNormal force it.
     */
    private boolean isOpen = false;
    private boolean mIsSingle;

    /**
     * The flag goes into the arguments bundle so that it is kept when Android re-creates the
     * fragment; initView reads it back.
     */
    public static GuigMainFragment newInstance(boolean isSingle) {
        Bundle args = new Bundle();
        args.putBoolean("isSingle", isSingle);
        GuigMainFragment fragment = new GuigMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Needs the fragment to have been built through newInstance, because getArguments() is
        // otherwise null.
        mIsSingle = getArguments().getBoolean("isSingle");
        tvTitle.setText("规格");
    }

    /**
     * Re-reads GoodsWords after it changes elsewhere; returns quietly if the adapter has not been
     * created yet.
     */
    public void updateChoice() {
        if (adapter == null) {
            return;
        }

        GoodsWords words = getWords();
        if (words != null) {
            setShowChoice(words.specification);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the title row and switches to the expanded 200-row limit, for when the specification
     * list is shown on its own.
     */
    public void showSingleGuige() {
        getView().findViewById(R.id.ll_item_title_container).setVisibility(View.GONE);
        isOpen = true;
        adapter.notifyDataSetChanged();
    }

    public void showNormal() {
        getView().findViewById(R.id.ll_item_title_container).setVisibility(View.VISIBLE);
        isOpen = false;
        tvBtnShow.setText("全部");
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initListener() {
        // Each tap flips isOpen and swaps the label and arrow, then refreshes so that
        // getItemShowCount is read again.
        tvBtnShow.setOnClickListener(v -> {
            if (isOpen) {
                tvBtnShow.setText("全部");
                tvBtnShow.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.icon_down_2), null);
                isOpen = false;
            } else {
                // 显示更多
                tvBtnShow.setText("收起");
                tvBtnShow.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.icon_up_2), null);
                isOpen = true;
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        if (isOpen) {
            tvBtnShow.setText("收起");
            tvBtnShow.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.icon_up_2), null);
        } else {
            tvBtnShow.setText("全部");
            tvBtnShow.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.icon_down_2), null);
        }

        GoodsWords words = getWords();
        if (words != null) {
            setShowChoice(words.specification);
        }

        requestJXData();
    }

    private void requestJXData() {
        GoodsWords words = getWords();
        if (words == null) {
            return;
        }
        CommonApi.buildSpeApi().submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<String>> bean) {
                // Only the success code loads data; any other code shows the server message and
                // keeps the previous items.
                if (CommonApi.CODE_SUCCESS.equals(bean.getCode())) {
                    setData(bean.getContent());
                } else {
                    CmToast.showLong(getContext(), bean.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "规格查询失败,请检查网络是否通畅");
            }
        });
    }


    /**
     * A null list gives an empty grid rather than an error.
     */
    public void setData(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getItemShowCount() {
        // Worked example: 30 items give 12 when collapsed and 30 when expanded; 500 expanded give
        // 200; 5 items give 5 either way.
        int count = 0;
        if (isOpen) {
            count = items.size() > 200 ? 200 : items.size();
        } else {
            count = 12;
        }

        // Caps the fixed collapsed count of 12 when fewer items exist, so no position passes the
        // end of items.
        if (count > items.size()) {
            count = items.size();
        }

        return count;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_screen_content, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContentViewHolder) holder).setPostion(position);
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout itemView;
        private TextView tvContent;
        private int postion = 0;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.itemView = (LinearLayout) itemView;
            tvContent = itemView.findViewById(R.id.tv_content);
            this.itemView.setOnClickListener(this);
            tvContent.setOnClickListener(this);
        }

        /**
         * Recycled holders are re-bound to new positions, so the highlight is worked out again on
         * each bind by comparing the trimmed text with words.specification.
         */
        public void setPostion(int postion) {
            this.postion = postion;

            tvContent.setText(items.get(postion).trim());
            GoodsWords words = getWords();
            if (words != null) {
                if (items.get(postion).trim().equals(words.specification)) {
                    setChoice();
                } else {
                    setunChoice();
                }
            } else {
                setunChoice();
            }
        }

        /**
         * Clears the previous holder's background before recording this one.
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
         * The row and its text share this handler: it highlights at once, then stores the trimmed
         * text in the shared filter and passes it to setShowChoice.
         */
        @Override
        public void onClick(View v) {
            setChoice();

            GoodsWords words = getWords();
            if (words != null) {
                words.specification = items.get(postion).trim();
                setShowChoice(words.specification);
            }
        }
    }

}
