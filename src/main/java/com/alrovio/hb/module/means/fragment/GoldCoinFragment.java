/*
 * Shows a gold-coin account screen: a header with the current balance and a button that opens
 * GoldCoinChangeActivity, above a paged list of coin records. onCreateTopView builds the header
 * and keeps tvNum, which the balance request started in initData fills later, so the header must
 * exist before that callback runs. requestData loads one page per call and hands the records, or
 * null on any error, to setRequestData. ItemViewHolder.bindData then renders each NewMeans record
 * with a title cut from its remark, an order label and a signed, colored amount.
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
import com.alrovio.hb.ui.activits.GoldCoinChangeActivity;

public class GoldCoinFragment extends BaseListFragment {

    /**
     * Attaches an empty Bundle, so no per-instance arguments are passed to the fragment.
     */
    public static GoldCoinFragment newInstance() {

        Bundle args = new Bundle();
        GoldCoinFragment fragment = new GoldCoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Balance text from the header: set in onCreateTopView and written from the initData callback,
     * so it is null until the header has been inflated.
     */
    private TextView tvNum;

    @Override
    protected View onCreateTopView(ViewGroup parent) {
        // Reuses the recharge header layout; this screen shows the left button and hides the unit
        // label.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_means_top_recharge, parent, false);
        tvNum = view.findViewById(R.id.tv_num);
        ImageView imgIcon = view.findViewById(R.id.iv_img);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvBtn = view.findViewById(R.id.tv_btn_left);

        imgIcon.setImageResource(R.drawable.icon_means_top_img_8);
        tvTitle.setText("积分金币");
        tvBtn.setText("兑换更多");
        tvBtn.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_unit).setVisibility(View.GONE);
        // The button leaves this screen for the exchange activity.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoldCoinChangeActivity.start(getContext());
            }
        });

        return view;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        // Empty-state view for the list; only its hint text is changed from the shared layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无相关记录~");
        return view;
    }

    @Override
    protected void initData() {
        // Calls the base setup first; the balance request is separate from the paged list
        // requests.
        super.initData();
        CommonApi.buildGoldCoinMeansApiTop().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // Only a code equal to CommonApi.CODE_SUCCESS updates the balance; any other code
                // keeps the old text and shows the server message as a toast.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    tvNum.setText(BankTools.showMoney(data.getContent()));
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A failed request shows a fixed network-error toast and also leaves the balance
                // unchanged.
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected void requestData(final int page) {
        // The page number goes to the API builder and is reused in setRequestData, so each result
        // is filed under the page that asked for it.
        CommonApi.buildGoldCoinMeansApiBut(page).submit(new RequestBack<ResponseData<JpfPageResult<NewMeans>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<NewMeans>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setRequestData(page, data.getContent().getData());
                } else {
                    // Each outcome calls setRequestData for this page: the content list on
                    // success, null on a server error or network failure.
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

    /**
     * The cast assumes each list item is a NewMeans, which holds as long as setRequestData only
     * gets lists from this API.
     */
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

    /**
     * Caches the four text views of item_means_recharge so bindData only sets text and color.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvInfo, tvPrice, tvTime;

        public ItemViewHolder(View v) {
            super(v);
            this.tvTitle = v.findViewById(R.id.tv_title);
            this.tvInfo = v.findViewById(R.id.tv_info);
            this.tvPrice = v.findViewById(R.id.tv_price);
            this.tvTime = v.findViewById(R.id.tv_time);

        }

        /**
         * Title is the remark before its first colon: "Exchange:Gift" gives "Exchange". A colon at
         * index 0 (":Gift") or no colon (index -1) shows the whole remark; a null or empty remark
         * shows the fallback label.
         */
        public void bindData(NewMeans means) {
            //订单项目:名称
            if (!TextUtils.isEmpty(means.getRemark())) {
                int index = means.getRemark().indexOf(":");
                if (index > 0) {
                    String title = means.getRemark().substring(0, index);
                    tvTitle.setText(title);
                } else {
                    tvTitle.setText(means.getRemark());
                }
            } else {
                tvTitle.setText("其他");
            }
            // The order number shows only with at least two characters; "7", empty or null all
            // show the no-number label.
            if (!TextUtils.isEmpty(means.getOrderNumber()) && means.getOrderNumber().length() >= 2) {
                tvInfo.setText("订单编号：" + means.getOrderNumber());
            } else {
                tvInfo.setText("订单编号：无");
            }
            // A type above 0 is an outgoing amount, "- " in red (#fd333c); 0 or below gets "+ " in
            // green (#1db807). Type 1 with value 50 shows "- 50".
            if (means.getType() > 0) {
                tvPrice.setText("- " + means.getNumericalValue());
                tvPrice.setTextColor(Color.parseColor("#fd333c"));
            } else {
                tvPrice.setTextColor(Color.parseColor("#1db807"));
                tvPrice.setText("+ " + means.getNumericalValue());
            }
            // The creation time is shown as received, with no formatting.
            tvTime.setText(means.getCreateTime());

        }
    }
}
