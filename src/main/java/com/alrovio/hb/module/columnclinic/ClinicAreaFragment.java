/*
 * Shows the clinic area's goods as a vertical list of sections, built on BaseListFragment.
 * requestData calls the clinic-area API, takes up to four named sections from the returned map,
 * gives them titles and hands them back through setRequestData. Each section is drawn by a
 * UnitViewHolder that holds a three-column goods grid. The list allows pull-to-refresh but not
 * loading more, so one response carries every section.
 */
package com.alrovio.hb.module.columnclinic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.old.BaseListFragment;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.module.columnclinic.adapter.ClinicGoodsAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ClinicAreaFragment extends BaseListFragment {

    public static ClinicAreaFragment newInstance() {
        Bundle args = new Bundle();

        ClinicAreaFragment fragment = new ClinicAreaFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected View createRefreshEmptyView(ViewGroup viewGroup) {
        // Inflated without attaching to viewGroup and returned to the base class, with a hint
        // saying there are no related goods.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, viewGroup, false);
        TextView tvHint = emptyView.findViewById(R.id.tv_hint);
        tvHint.setText("暂无相关商品~");
        return emptyView;
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.bg_color_2);
    }

    @Override
    protected void requestData(final int i) {
        CommonApi.buildClinicAreaApi()
                .submit(new RequestBack<ResponseData<LinkedHashMap<String, HomeUnit>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<LinkedHashMap<String, HomeUnit>> data) {
                        // Any code other than CODE_SUCCESS passes null to the base list and shows
                        // the server's message.
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            // Sections are added in a fixed order, clinicCarefullyChosen,
                            // clinicNewArrivals, clinicHotSale and clinicRecommend, and a key that
                            // is missing or has no items is skipped. For example, a response with
                            // clinicHotSale holding 6 items, clinicRecommend holding 0 and no
                            // other keys gives one section with the hot-sale title.
                            List<HomeUnit> units = new ArrayList<>();
                            HomeUnit unit = data.getContent().get("clinicCarefullyChosen");
                            if (unit != null && unit.getItems().size() > 0) {
                                // The server's name is replaced with a fixed display title.
                                unit.setName("精选好药");
                                units.add(unit);
                            }

                            unit = data.getContent().get("clinicNewArrivals");
                            if (unit != null && unit.getItems().size() > 0) {
                                unit.setName("新品上架");
                                units.add(unit);
                            }

                            unit = data.getContent().get("clinicHotSale");
                            if (unit != null && unit.getItems().size() > 0) {
                                unit.setName("热销");
                                units.add(unit);
                            }

                            unit = data.getContent().get("clinicRecommend");
                            if (unit != null && unit.getItems().size() > 0) {
                                unit.setName("为你推荐");
                                units.add(unit);
                            }
                            setRequestData(i, units);
                        } else {
                            setRequestData(i, null);
                            CmToast.showLong(getContext(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        // A network failure also ends with null, plus a toast asking the user to
                        // check the connection.
                        setRequestData(i, null);
                        CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                    }
                });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same section layout, so the view type i is ignored.
        return new UnitViewHolder(getContext(), LayoutInflater.from(getContext()).inflate(R.layout.item_area_clinic_unit, viewGroup, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UnitViewHolder vHolder = (UnitViewHolder) viewHolder;
        vHolder.bindData((HomeUnit) getData(i));
    }

    @Override
    protected boolean canLoadmore() {
        return false;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    /**
     * Non-static inner class, so it can call the enclosing fragment's getContext().
     */
    class UnitViewHolder extends RecyclerView.ViewHolder {


        private TextView tvTitle;
        private RecyclerView rvContent;

        private ClinicGoodsAdapter adapter;
        /**
         * Shared by reference with the adapter; bindData changes this list in place and never
         * replaces it, so the adapter keeps seeing the current items.
         */
        private List<HomeItem> items = new ArrayList<>();

        public UnitViewHolder(Context context, View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rvContent = itemView.findViewById(R.id.rv_goods);
            // Three goods per row; with nested scrolling off, the grid does not scroll on its own
            // and moves with the outer list.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            layoutManager.setReverseLayout(false);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            layoutManager.setAutoMeasureEnabled(true);
            rvContent.setLayoutManager(layoutManager);
            rvContent.setNestedScrollingEnabled(false);
            adapter = new ClinicGoodsAdapter(context,items);
            rvContent.setAdapter(adapter);
        }

        public void bindData(HomeUnit unit) {
            tvTitle.setText(unit.getName());
            // Clearing before addAll makes a recycled holder show only the new section's goods,
            // and notifyDataSetChanged then redraws the whole grid.
            items.clear();
            items.addAll(unit.getItems());
            adapter.notifyDataSetChanged();
        }
    }
}
