/*
 * Template for a titled screening section with a three-column item grid. The view is inflated once
 * and cached, then initView, initListener and initData run in that order, so subclass initListener
 * and initData can use the views and adapter set up in initView. ItemAdapter hands item count,
 * holder creation and binding to the abstract methods, so each subclass owns its own item list.
 */
package com.alrovio.hb.module.product.screen.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;

public abstract class BaseItemFragment extends BaseScreenFragment {
    public TextView tvTitle;
    public TextView tvChoice;
    public TextView tvBtnShow;
    public RecyclerView rcvContent;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_screen_item, container, false);
            initView();
            initListener();
            initData();
        }
        return rootView;
    }


    public void initView() {
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvChoice = rootView.findViewById(R.id.tv_choice);
        tvBtnShow = rootView.findViewById(R.id.tv_show);
        rcvContent = rootView.findViewById(R.id.rv_content);

        // Three columns laid out vertically and not reversed; auto-measure lets the grid size
        // itself to its content.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setReverseLayout(false);
        //设置水平或者是垂直布局
        manager.setOrientation(OrientationHelper.VERTICAL);
        //测量 Item 大小
        manager.setAutoMeasureEnabled(true);
        rcvContent.setLayoutManager(manager);
        // The grid does not take part in nested scrolling with its parent.
        rcvContent.setNestedScrollingEnabled(false);
        adapter = new ItemAdapter();
        rcvContent.setAdapter(adapter);
    }

    /**
     * Shows the chosen value in parentheses after a prefix, and clears the text for null or empty
     * input. Text longer than 9 characters keeps its first 8 plus "...": a 10-character value
     * shows 8 characters and the ellipsis, while a 9-character value shows in full.
     */
    public void setShowChoice(String text) {
        if (TextUtils.isEmpty(text)) {
            tvChoice.setText("");
        } else {
            if (text.length() > 9) {
                tvChoice.setText("(已选择：" + text.substring(0, 8) + "...)");
            } else {
                tvChoice.setText("(已选择：" + text + ")");
            }
        }
    }

    protected abstract void initListener();

    /**
     * Number of grid cells to show; a subclass may return fewer than the items it holds.
     */
    protected abstract int getItemShowCount();

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    protected abstract void initData();

    /**
     * Assigned in initView and null until onCreateView has run, which is why subclasses check it
     * before notifying.
     */
    public ItemAdapter adapter;

    class ItemAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            onBindItemViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return getItemShowCount();
        }
    }
}
