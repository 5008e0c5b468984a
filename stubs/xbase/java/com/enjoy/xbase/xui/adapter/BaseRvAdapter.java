/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: a RecyclerView adapter whose rows are inflated from getItemLayoutId(viewType) and held
 * in BaseRvViewHolder; clicks on the child views a holder registers with setOnClick are reported
 * to the OnItemChildClickListener. The owner supplies the count, the layout and the binding.
 */
package com.enjoy.xbase.xui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRvAdapter extends RecyclerView.Adapter<BaseRvViewHolder> {

    private OnItemChildClickListener onItemChildClickListener;

    /**
     * The layout of a row of the given view type.
     */
    protected abstract int getItemLayoutId(int viewType);

    @NonNull
    @Override
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new BaseRvViewHolder(view, this);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /**
     * Called by a holder when one of its registered child views is clicked.
     */
    void onChildClick(View view, int position) {
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public interface OnItemChildClickListener {

        void onItemChildClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
