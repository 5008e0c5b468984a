package com.alrovio.hb.module.increment.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.old.BaseListFragment;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.PayChoiceDialog;
import com.alrovio.hb.tools.BankTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Prepaid packages (预付款专区). Lists the recharge packages on offer; buying one places a prepaid
 * order and opens the payment choice for it. The list is not paged.
 */
public class DepositFragment extends BaseListFragment {

    /**
     * True while a purchase request is on its way, so a second tap does not place a second order.
     */
    private boolean buying = false;

    public static DepositFragment newInstance() {
        Bundle args = new Bundle();
        DepositFragment fragment = new DepositFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无预付款活动~");
        return view;
    }

    @Override
    protected boolean canLoadmore() {
        return false;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected void requestData(final int page) {
        // All packages come in one answer; a later page has nothing more.
        if (page > 0) {
            setRequestData(page, new ArrayList<Deposit>());
            return;
        }
        CommonApi.buildActivitsDepositApi().submit(new RequestBack<ResponseData<List<Deposit>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<Deposit>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setRequestData(page, data.getContent() == null ? new ArrayList<Deposit>() : data.getContent());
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

    /**
     * Places the prepaid order. The answer is the order number, which the payment screens get as
     * both order id and order number (as for the coupon packs), with the package price as amount.
     */
    private void buy(final Deposit deposit) {
        if (buying) {
            return;
        }
        buying = true;
        CommonApi.buildBuyDepositApi(deposit.id).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                buying = false;
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (getActivity() == null) {
                        return;
                    }
                    new PayChoiceDialog(getActivity(),
                            PayChoiceDialog.ORDER_TYPE_INCREMENT,
                            data.getContent(),
                            data.getContent(),
                            deposit.sellingPrice,
                            Arrays.asList(1, 2)).show();
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                buying = false;
                CmToast.showLong(getContext(), "购买失败,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_deposit, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((Deposit) getData(position));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPrice, tvInfo, tvBtnBuy;
        Deposit deposit;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvBtnBuy = itemView.findViewById(R.id.tv_btn_buy);
            tvBtnBuy.setOnClickListener(v -> {
                if (deposit != null) {
                    buy(deposit);
                }
            });
        }

        public void bindData(Deposit deposit) {
            this.deposit = deposit;
            tvName.setText(deposit.name);
            tvPrice.setText(BankTools.showRmbMoney(deposit.sellingPrice));
            // The description if there is one, else the credited amount when it is known.
            if (!TextUtils.isEmpty(deposit.description)) {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(deposit.description);
            } else if (deposit.amount > 0) {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText("到账金额：" + BankTools.showRmbMoney(deposit.amount));
            } else {
                tvInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One recharge package: id (sent to submitPrepaid), name, price to pay, the amount credited and
     * a description.
     * Public fields: the network layer (fastjson) fills only public fields or setters.
     */
    public static class Deposit {
        public int id;
        public String name;
        public double sellingPrice;
        public double amount;
        public String description;
    }
}
