/*
 * Shows a points total in a header and a paged list of point usage logs. Each requestData call
 * fetches one page as a Means object that carries both the points value and its log items. The
 * header is therefore rewritten from every page response, and the log list goes to setRequestData,
 * which gets null on a non-success code or a failed request. Unlike the balance screen there is no
 * separate header request and there are no action buttons. Rows bind through ItemViewHolder with
 * the same title, order-number and sign rules.
 */
package com.alrovio.hb.module.means.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.old.BaseListFragment;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.Means;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.tools.BankTools;

public class BoutiqueFragment extends BaseListFragment {
    private TextView tvNum;

    public static BoutiqueFragment newInstance() {
        Bundle args = new Bundle();
        BoutiqueFragment fragment = new BoutiqueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateTopView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_means_top_recharge, parent, false);
        tvNum = view.findViewById(R.id.tv_num);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ivImg.setImageResource(R.drawable.icon_means_top_img_4);
        tvTitle.setText("精品积分");
        // The points figure is shown without the unit label that the shared header layout carries.
        view.findViewById(R.id.tv_unit).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无相关记录~");
        return view;
    }

    @Override
    protected void requestData(int page) {
        CommonApi.buildBoutiqueMeansApi(page).submit(new RequestBack<ResponseData<Means>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<Means> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // The header is updated from whichever page arrives, including load-more
                    // pages, so it shows the points of the latest response.
                    tvNum.setText(BankTools.showMoney(data.getContent().getPoints()));
                    // setRequestData receives only the useLogs list for this page.
                    setRequestData(page, data.getContent().getUseLogs());
                } else {
                    setRequestData(page, null);
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                setRequestData(page, null);
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_means_recharge, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((Means.LogItem) getData(position));
    }

    @Override
    protected boolean canLoadmore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvInfo, tvPrice, tvTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        public void bindData(Means.LogItem bean) {
            // The title takes the remark up to its first colon, so "Order:A1" becomes "Order".
            // With no colon, or a colon at index 0, the whole remark is shown, and an empty remark
            // uses the fixed fallback label.
            if (!TextUtils.isEmpty(bean.getRemark())) {
                int i = bean.getRemark().indexOf(":");
                if (i > 0) {
                    String subStr = bean.getRemark().substring(0, i);
                    tvTitle.setText(subStr);
                } else {
                    tvTitle.setText(bean.getRemark());
                }
            } else {
                tvTitle.setText("其他");
            }
            // An order number needs at least two characters to be shown; anything shorter prints
            // the none text.
            if (!TextUtils.isEmpty(bean.getOrderNumber()) && bean.getOrderNumber().length() >= 2) {
                tvInfo.setText("订单编号：" + bean.getOrderNumber());
            } else {
                tvInfo.setText("订单编号：无");
            }
            // Positive types are shown as deductions, with a minus sign in red; zero or below show
            // a plus sign in green.
            if (bean.getType() > 0) {
                tvPrice.setText("- " + bean.getNumericalValue());
                tvPrice.setTextColor(Color.parseColor("#fd333c"));
            } else {
                tvPrice.setTextColor(Color.parseColor("#1db807"));
                tvPrice.setText("+ " + bean.getNumericalValue());
            }
            tvTime.setText(bean.getCreateTime());
        }
    }
}
