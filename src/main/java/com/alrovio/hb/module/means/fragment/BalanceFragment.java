/*
 * Displays the account balance in a header and a paged list of balance records beneath it, built
 * on BaseListFragment's hooks. initData fetches the balance once, parses it into the amount field
 * and shows it through BankTools.showMoney. requestData fetches each page of NewMeans records and
 * passes them to setRequestData, or passes null when the server code is not CODE_SUCCESS or the
 * request fails. The amount field is shared between that balance callback and the withdraw button,
 * which opens CashActivity only after a balance has arrived. Rows are bound by ItemViewHolder.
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
import com.alrovio.hb.module.means.other.CashActivity;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.ui.activits.CommonListActivity;

public class BalanceFragment extends BaseListFragment {
    private TextView tvNum;
    /**
     * Stays -1 until the balance response has been parsed, so withdraw clicks are ignored until
     * then; a parsed balance of 0 still passes the amount > -1 check.
     */
    private double amount = -1;

    public static BalanceFragment newInstance() {
        Bundle args = new Bundle();
        BalanceFragment fragment = new BalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateTopView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_means_top_recharge, parent, false);
        // Kept as a field because the balance callback in initData writes the formatted value into
        // it later.
        tvNum = view.findViewById(R.id.tv_num);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ivImg.setImageResource(R.drawable.icon_means_top_img_1);
        tvTitle.setText("当前余额");
        TextView tvBtnLeft = view.findViewById(R.id.tv_btn_left);
        TextView tvBtnRight = view.findViewById(R.id.tv_btn_right);
        tvBtnLeft.setText("余额提现");
        tvBtnLeft.setVisibility(View.VISIBLE);
        tvBtnLeft.setOnClickListener(v -> {
            if (amount>-1) {
                CashActivity.start(getContext(), amount);
            }
        });
        tvBtnRight.setText("查看提现记录");
        tvBtnRight.setVisibility(View.VISIBLE);
        tvBtnRight.setOnClickListener(v -> {
            CommonListActivity.start(getContext(), CommonListActivity.Type_CashRecd, true);
        });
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
        super.initData();
        CommonApi.buildBalanceMeansApiTop().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // The raw content string is parsed into the amount later passed to
                    // CashActivity, while the text view shows the BankTools.showMoney formatting
                    // of the same string.
                    amount = Double.parseDouble(data.getContent());
                    tvNum.setText(BankTools.showMoney(data.getContent()));
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected void requestData(int page) {
        CommonApi.buildBalanceMeansApiBut(page).submit(new RequestBack<ResponseData<JpfPageResult<NewMeans>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<NewMeans>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Only the data list inside the page result is handed on for this page number.
                    setRequestData(page, data.getContent().getData());
                } else {
                    // Both error paths still call setRequestData with null for this page, so every
                    // request reports back to the base list whatever its outcome.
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

        public void bindData(NewMeans bean) {
            // The title is the remark's text before its first colon, e.g. "Recharge:12" gives
            // "Recharge". A remark with no colon, or one starting with a colon (index 0), is shown
            // whole, and an empty remark falls back to the fixed label.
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
            // Order numbers shorter than two characters are treated like a missing one and show
            // the none text.
            if (!TextUtils.isEmpty(bean.getOrderNumber()) && bean.getOrderNumber().length() >= 2) {
                tvInfo.setText("订单编号：" + bean.getOrderNumber());
            } else {
                tvInfo.setText("订单编号：无");
            }
            // A type above zero is shown as a deduction, with a minus sign in red; zero or
            // negative types get a plus sign in green.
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
