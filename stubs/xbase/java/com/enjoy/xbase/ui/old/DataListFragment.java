/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: a fragment showing a plain list. It builds a root (background getBackgroundColor()), an
 * optional fixed top view from onCreateTopView, and a RecyclerView under it whose rows come from
 * the subclass (view type, holder, binding) over the rows given with setData. setData works
 * before the view exists; the rows are shown when it is built.
 */
package com.enjoy.xbase.ui.old;

import com.enjoy.xbase.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class DataListFragment extends Fragment {

    List<Object> data = new ArrayList<>();
    RecyclerView recyclerView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private Integer dataViewBackgroundColor;

    protected abstract RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position);

    protected int getRvItemViewType(int position) {
        return 0;
    }

    /**
     * A fixed view above the list, or null for none.
     */
    protected View onCreateTopView(ViewGroup parent) {
        return null;
    }

    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getBackgroundColor());

        View topView = onCreateTopView(root);
        if (topView != null) {
            root.addView(topView);
        }

        recyclerView = new RecyclerView(getContext());
        recyclerView.setId(R.id.xbase_list);
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);
        if (dataViewBackgroundColor != null) {
            recyclerView.setBackgroundColor(dataViewBackgroundColor);
        }
        root.addView(createContent(root, recyclerView), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        onViewsBuilt();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        adapter = null;
    }

    /**
     * The layout manager of the list (a vertical list here).
     */
    RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * The view placed under the top view that holds the list (the list itself here).
     */
    View createContent(ViewGroup root, RecyclerView list) {
        return list;
    }

    /**
     * Runs once the views are built.
     */
    void onViewsBuilt() {
        initView();
    }

    /**
     * Runs after the base has built the views.
     */
    protected void initView() {
    }

    /**
     * The background of the list itself.
     */
    protected void setDataViewBackgroundColor(int color) {
        dataViewBackgroundColor = color;
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(color);
        }
    }

    /**
     * Replaces the rows and shows them.
     */
    protected void setData(List<Object> data) {
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    protected List<Object> getAllData() {
        return data;
    }

    protected Object getData(int position) {
        return data.get(position);
    }

    /**
     * Redraws the rows; safe before the view exists and while the list is laying out (then it
     * runs right after).
     */
    protected void notifyDataSetChanged() {
        if (adapter == null || recyclerView == null) {
            return;
        }
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(this::notifyDataSetChanged);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows appended at the end (a next page).
     */
    void notifyItemsAppended(int start, int count) {
        if (adapter == null || recyclerView == null) {
            return;
        }
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(this::notifyDataSetChanged);
        } else {
            adapter.notifyItemRangeInserted(start, count);
        }
    }

    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return getRvItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateRvViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            onBindRvViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
