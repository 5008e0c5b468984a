/*
 * Shows the recharge balance: a header with the current amount above a paged list of recharge
 * records. onCreateTopView builds the header and stores tvNum, which the balance request from
 * initData fills when it succeeds. requestData fetches one page at a time and gives setRequestData
 * the records or null on any error. ItemViewHolder.bindData turns each NewMeans record into a
 * title, order label, signed colored amount and time.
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

public class RechargeFragment extends BaseListFragment {

    /**
     * The argument Bundle stays empty; no values are passed to the fragment.
     */
    public static RechargeFragment newInstance() {

        Bundle args = new Bundle();
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Balance view kept from the header; must be inflated by onCreateTopView before the initData
     * callback writes to it.
     */
    private TextView tvNum;
    @Override
    protected View onCreateTopView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_means_top_recharge, parent, false);
        tvNum = view.findViewById(R.id.tv_num);
        ImageView imgIcon = view.findViewById(R.id.iv_img);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        // Only the icon and title are set, so the layout's buttons and unit label keep their
        // layout defaults.
        imgIcon.setImageResource(R.drawable.icon_means_top_img_6);
        tvTitle.setText("当前充值余额");


        return view;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        // List empty-state view; the shared layout gets a fixed hint.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无相关记录~");
        return view;
    }

    @Override
    protected void initData() {
        // Base setup first, then one request for the balance shown in the header.
        super.initData();
        CommonApi.buildRechargeMeansApiTop().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // The balance is updated only for CommonApi.CODE_SUCCESS; other codes toast the
                // server message and keep the old value.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    tvNum.setText(BankTools.showMoney(data.getContent()));
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A network failure shows a fixed toast and leaves the balance text unchanged.
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected void requestData(final int page) {
        // Passes the page number to the API and back to setRequestData so each result fills its
        // own page.
        CommonApi.buildRechargeMeansApiBut(page).submit(new RequestBack<ResponseData<JpfPageResult<NewMeans>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<NewMeans>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setRequestData(page, data.getContent().getData());
                } else {
                    // Both error paths still report this page to setRequestData, passing null for
                    // the missing list.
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
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_means_recharge,parent,false));
    }

    /**
     * Each item is cast to NewMeans, which relies on setRequestData only ever getting recharge
     * records.
     */
    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindData((NewMeans) getData(position));
    }

    @Override
    protected boolean canLoadmore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    /**
     * Keeps the row's four text views from item_means_recharge for reuse in bindData.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle,tvInfo,tvPrice,tvTime;
        public ItemViewHolder(View v) {
            super(v);
            this.tvTitle = v.findViewById(R.id.tv_title);
            this.tvInfo = v.findViewById(R.id.tv_info);
            this.tvPrice = v.findViewById(R.id.tv_price);
            this.tvTime = v.findViewById(R.id.tv_time);

        }

        /**
         * Title is the remark before its first colon: "Recharge:Card" shows "Recharge". If the
         * colon is at index 0 or absent, the full remark shows; an empty or null remark shows the
         * fallback label.
         */
        public void bindData(NewMeans means){
            //订单项目:名称
            if(!TextUtils.isEmpty(means.getRemark())){
                int index = means.getRemark().indexOf(":");
                if(index > 0){
                    String title = means.getRemark().substring(0,index) ;
                    tvTitle.setText(title);
                }else {
                    tvTitle.setText(means.getRemark());
                }
            }else {
                tvTitle.setText("其他");
            }
            // An order number needs at least two characters to show; otherwise the no-number text
            // appears.
            if (!TextUtils.isEmpty(means.getOrderNumber())&&means.getOrderNumber().length()>=2){
                tvInfo.setText("订单编号：" +means.getOrderNumber());
            }else{
                tvInfo.setText("订单编号：无");
            }
            // Type above 0 shows "- " in red (#fd333c); 0 or below shows "+ " in green (#1db807),
            // for example type 2 with value 100 gives "- 100".
            if(means.getType() > 0){
                tvPrice.setText("- "+means.getNumericalValue());
                tvPrice.setTextColor(Color.parseColor("#fd333c"));
            }else {
                tvPrice.setTextColor(Color.parseColor("#1db807"));
                tvPrice.setText("+ "+means.getNumericalValue());
            }
            tvTime.setText(means.getCreateTime());

        }
    }
}
