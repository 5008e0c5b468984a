/*
 * Shows a points account: a header with the points total above a paged list of point records.
 * onCreateTopView inflates the header and keeps tvNum, which the total request sent from initData
 * fills once the server answers. requestData loads one page per call and passes the record list,
 * or null on any error, to setRequestData. ItemViewHolder.bindData renders each NewMeans record
 * with a title taken from its remark, an order label and a signed, colored amount.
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
import com.alrovio.hb.web.PointsShopWebActivity;

public class MemberPointsFragment extends BaseListFragment {

    /**
     * Builds the fragment with an empty argument Bundle; nothing per instance is passed in.
     */
    public static MemberPointsFragment newInstance() {

        Bundle args = new Bundle();
        MemberPointsFragment fragment = new MemberPointsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Points total text from the header; null until onCreateTopView runs, and written later by the
     * initData callback.
     */
    private TextView tvNum;
    @Override
    protected View onCreateTopView(ViewGroup parent) {
        // Uses the same header layout as the recharge screen, with its own icon and title and the
        // unit label hidden.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_means_top_recharge, parent, false);
        tvNum = view.findViewById(R.id.tv_num);
        ImageView imgIcon = view.findViewById(R.id.iv_img);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        imgIcon.setImageResource(R.drawable.icon_means_top_img_3);
        tvTitle.setText("积分");
        // This header works with the right-hand button, not the left one.
        TextView tvBtn = view.findViewById(R.id.tv_btn_right);
        tvBtn.setText("前往积分商城");
        tvBtn.setVisibility(View.GONE);
        tvBtn.setOnClickListener(v->PointsShopWebActivity.start(getContext(),"http://appweb.example/#/pointsMall"));
        view.findViewById(R.id.tv_unit).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        // Empty-state view for the list, with a fixed hint set on the shared empty layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无相关记录~");
        return view;
    }

    @Override
    protected void initData() {
        // The base setup runs first, then the points total is requested apart from the paged list.
        super.initData();
        CommonApi.buildMemberPointsMeansApiTop().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // The total is written only when the code matches CommonApi.CODE_SUCCESS;
                // otherwise the old text stays and the server message is toasted.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    tvNum.setText(BankTools.showMoney(data.getContent()));
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // On a failed request only a fixed network-error toast appears; the total keeps
                // its previous text.
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected void requestData(final int page) {
        // The requested page number is reused in each callback so setRequestData files the result
        // under that page.
        CommonApi.buildMemberPointsMeansApiBut(page).submit(new RequestBack<ResponseData<JpfPageResult<NewMeans>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<NewMeans>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setRequestData(page, data.getContent().getData());
                } else {
                    // Server errors and network failures still call setRequestData for this page,
                    // with null in place of a list.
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
     * Casts each item to NewMeans, relying on setRequestData only receiving lists from the points
     * API.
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
     * Holds the title, info, price and time views of one row so binding needs no lookups.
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
         * The title is the remark up to its first colon, so "Order:123" shows "Order". With no
         * colon, or a colon at index 0 as in ":123", the whole remark shows; an empty or null
         * remark falls back to a fixed label.
         */
        public void bindData(NewMeans means){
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
            // Order numbers shorter than two characters, empty or null show the no-number text
            // instead.
            if (!TextUtils.isEmpty(means.getOrderNumber())&&means.getOrderNumber().length()>=2){
                tvInfo.setText("订单编号：" +means.getOrderNumber());
            }else{
                tvInfo.setText("订单编号：无");
            }
            // Type above 0 means points going out: "- " and red (#fd333c). Type 0 or below shows
            // "+ " in green (#1db807), so type 0 with value 30 reads "+ 30".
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
