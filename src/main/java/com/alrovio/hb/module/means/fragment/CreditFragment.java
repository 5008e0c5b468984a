/*
 * Shows the account-period balance in a header and the credit records as a paged, refreshable
 * list. Two independent requests feed the page: initData fetches the balance into tvNum, and
 * requestData fetches record pages and hands them to setRequestData. onCreateTopView builds the
 * header and wires its button to the period order list. Rows are NewMeans records drawn by
 * ItemViewHolder, with sign and colour taken from the record type.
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
import com.alrovio.hb.bean.base.JpfPageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.NewMeans;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.ui.activits.CommonListActivity;

/**
 * Account-period (账期) page: a header with the available credit and a button to the period
 * orders, above a paged list of credit records.
 */
public class CreditFragment extends BaseListFragment {
    /**
     * Header amount view, assigned when onCreateTopView builds the header and written by the
     * balance callback started in initData.
     */
    private TextView tvNum;

    public static CreditFragment newInstance() {
        Bundle args = new Bundle();
        CreditFragment fragment = new CreditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateTopView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_means_top_recharge, parent, false);
        tvNum = view.findViewById(R.id.tv_num);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ivImg.setImageResource(R.drawable.icon_means_top_img_1);
        tvTitle.setText("账期余额");
        // The right-hand button is made visible here and given its text, so the shared top layout
        // serves both the credit and the explosive-goods pages.
        TextView tvBtnRight = view.findViewById(R.id.tv_btn_right);
        tvBtnRight.setText("账期订单");
        tvBtnRight.setVisibility(View.VISIBLE);
        // Opens the period order summary, the same list as the Mine menu entry.
        tvBtnRight.setOnClickListener(v -> CommonListActivity.start(getContext(), CommonListActivity.Type_Period, true));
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
    protected void initData() {
        // The balance request goes out after the base initialisation, and again each time initData
        // runs.
        super.initData();
        // The header amount comes from its own request, separate from the paged records.
        CommonApi.buildCreditMeansApiTop().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Only a success code updates the header; the content string is handed to
                    // showMoney as returned.
                    tvNum.setText(BankTools.showMoney(data.getContent()));
                } else {
                    // On a server error the header keeps what it showed before and only the
                    // message is toasted; the record list is not affected.
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A failed balance request only toasts; it sends nothing to setRequestData,
                // because the list has its own request.
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    /**
     * Every page request ends in setRequestData for that page; null marks a failed page.
     */
    @Override
    protected void requestData(final int page) {
        // The page number goes straight to the credit records API.
        CommonApi.buildCreditMeansApiBut(page).submit(new RequestBack<ResponseData<JpfPageResult<NewMeans>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<NewMeans>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // On success the record list from the content is passed on as the server sent
                    // it.
                    setRequestData(page, data.getContent().getData());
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
        ((ItemViewHolder) holder).bindData((NewMeans) getData(position));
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

        /**
         * Same row rules as the other asset records: the title is the remark up to its first ":",
         * a positive type is spending (red "-"), anything else is income (green "+").
         */
        public void bindData(NewMeans bean) {
            if (!TextUtils.isEmpty(bean.getRemark())) {
                int i = bean.getRemark().indexOf(":");
                // The check is i > 0 rather than >= 0, so a remark that starts with ":" keeps its
                // full text as title.
                if (i > 0) {
                    tvTitle.setText(bean.getRemark().substring(0, i));
                } else {
                    tvTitle.setText(bean.getRemark());
                }
            } else {
                tvTitle.setText("其他");
            }
            // Order numbers shorter than two characters, such as "0", count as none and show 无.
            if (!TextUtils.isEmpty(bean.getOrderNumber()) && bean.getOrderNumber().length() >= 2) {
                tvInfo.setText("订单编号：" + bean.getOrderNumber());
            } else {
                tvInfo.setText("订单编号：无");
            }
            // The value is printed as the getter returns it, with no money formatting; only the
            // sign and colour come from the type.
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
