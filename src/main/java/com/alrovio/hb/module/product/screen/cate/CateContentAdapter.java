/*
 * Lists the children of one category as collapsible sections, each a title row over its own
 * three-column grid of child categories. The list is shared with the owning fragment, which
 * refills it and notifies. Binding a row reads its CateItem, sets the title, shows the toggle only
 * past 12 children and hands the item to that row's CateGridAdapter. Tapping the title flips the
 * item's open flag and rebinds the row in place, so the grid shows all children or just the first
 * 12. The CateListener is passed unchanged to every grid cell.
 */
package com.alrovio.hb.module.product.screen.cate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.CateItem;

import java.util.List;

public class CateContentAdapter extends RecyclerView.Adapter<CateContentAdapter.ListCateViewHolder> {

    private Context context;
    /**
     * Same list instance the owning fragment clears and refills; it is held here by reference, not
     * copied.
     */
    private List<CateItem> cates;
    private CateListener cateListener;

    public CateContentAdapter(Context context, List<CateItem> cates, CateListener cateListener) {
        this.context = context;
        this.cates = cates;
        this.cateListener = cateListener;
    }

    @NonNull
    @Override
    public ListCateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_srceen_cate_item, parent, false);
        ListCateViewHolder holder = new ListCateViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListCateViewHolder holder, int position) {
        holder.setPostion(position);
    }

    @Override
    public int getItemCount() {
        return cates.size();
    }

    class ListCateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvName;
        private TextView tvDown;
        private RecyclerView rvContent;
        private CateGridAdapter adapter;

        private CateItem cateBean;

        public ListCateViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDown = (TextView) view.findViewById(R.id.tv_down);
            rvContent = (RecyclerView) view.findViewById(R.id.rv_content);

            // Each row builds its grid once, when the holder is created; rebinding only swaps the
            // CateItem into that grid's adapter.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            manager.setReverseLayout(false);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            manager.setAutoMeasureEnabled(true);
            rvContent.setLayoutManager(manager);
            // With nested scrolling off, the grid does not take part in nested scrolls, so the
            // outer section list does the scrolling.
            rvContent.setNestedScrollingEnabled(false);
            adapter = new CateGridAdapter(context, cateListener);
            rvContent.setAdapter(adapter);
            view.findViewById(R.id.ll_title).setOnClickListener(this);
        }

        public void setPostion(int postion) {
            this.cateBean = cates.get(postion);
            updateShow();
        }

        public void updateShow() {
            tvName.setText(cateBean.getCategoryName());
            // The toggle appears only past 12 children, the same cap CateGridAdapter applies while
            // a section is closed; with 12 or fewer, everything already fits and the toggle is
            // gone.
            if (cateBean.getSubList() != null
                    && cateBean.getSubList().size() > 12) {
                tvDown.setVisibility(View.VISIBLE);
            } else {
                tvDown.setVisibility(View.GONE);
            }

            // Label and arrow follow the open flag even while the toggle is hidden.
            if (cateBean.isOpen()) {
                tvDown.setText("收起");
                tvDown.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        context.getResources().getDrawable(R.drawable.icon_up_2), null);
            } else {
                tvDown.setText("全部");
                tvDown.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        context.getResources().getDrawable(R.drawable.icon_down_2), null);
            }

            // The item is pushed last so the grid recounts its cells after the open flag may have
            // changed.
            adapter.setCateItem(cateBean);
        }

        @Override
        public void onClick(View v) {
            // Open state lives on the CateItem rather than the holder, so a recycled row shows the
            // right state when it is bound again.
            cateBean.setOpen(!cateBean.isOpen());
            updateShow();
        }
    }
}
