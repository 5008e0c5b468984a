/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: the row holder of BaseRvAdapter. It caches child views by id, sets texts, and turns
 * clicks on registered child views into the adapter's item-child clicks.
 */
package com.enjoy.xbase.xui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRvViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final BaseRvAdapter adapter;

    BaseRvViewHolder(View itemView, BaseRvAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * The child view with this id (or null), looked up once and then cached.
     */
    public View findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return view;
    }

    public void setText(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * A click on any of these child views reaches the adapter's OnItemChildClickListener with the
     * row's current position.
     */
    public void setOnClick(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> adapter.onChildClick(v, getBindingAdapterPosition()));
            }
        }
    }
}
