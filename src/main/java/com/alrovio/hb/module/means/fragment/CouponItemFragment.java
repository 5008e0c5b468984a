/*
 * Lists the user's coupons of one status as a paged, refreshable list inside a coupon tab. The
 * status from the arguments is sent with each page request to the coupon API. Each answer goes to
 * setRequestData as the coupon list, as an empty list when a success carries no content, or as
 * null on error. ItemViewHolder shows each CouponItem's amount, spending threshold, description
 * and validity period built by showDates. It dims every row in any tab other than unused.
 */
package com.alrovio.hb.module.means.fragment;

import android.os.Bundle;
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
import com.alrovio.hb.bean.base.JpfPageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.CouponItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.tools.BankTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One tab of the coupon page: a paged list of the user's coupons with one status, 0 unused, 1 used
 * or -1 expired (the status is sent to the server as given).
 */
public class CouponItemFragment extends BaseListFragment {

    /**
     * Tab status read from the "status" argument, 0 (unused) when the key is missing. It selects
     * what the API returns and, in bindData, whether rows are dimmed.
     */
    private int status;

    public static CouponItemFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        CouponItemFragment fragment = new CouponItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("status", 0);
        }
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无相关优惠券~");
        return view;
    }

    @Override
    protected void requestData(final int page) {
        // The page number goes straight to the coupon API together with the tab status.
        CommonApi.buildCouponsApi(status, page).submit(new RequestBack<ResponseData<JpfPageResult<CouponItem>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<CouponItem>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // A success without content counts as no coupons.
                    if (data.getContent() != null && data.getContent().getData() != null) {
                        setRequestData(page, data.getContent().getData());
                    } else {
                        setRequestData(page, new ArrayList<CouponItem>());
                    }
                } else {
                    // A non-success code answers the page with null and shows the server message
                    // instead of the list.
                    setRequestData(page, null);
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // Network failures also answer the page with null, with a fixed network hint as
                // toast.
                setRequestData(page, null);
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_promotion_dialog_coupon, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((CouponItem) getData(position));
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
        TextView tvNum, tvArea, tvInfo, tvTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvArea = itemView.findViewById(R.id.tv_area);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        public void bindData(CouponItem item) {
            // The denomination goes through the money formatter. The threshold below is shown as
            // the getter returns it, with no money formatting.
            tvNum.setText(BankTools.showRmbMoney(item.getDenomination()));
            // Below 0.01 means no minimum spend.
            if (item.getUseCondition() < 0.01) {
                tvArea.setText("无门槛");
            } else {
                tvArea.setText("满" + item.getUseCondition() + "元可用");
            }
            tvInfo.setText(item.getDescription() == null ? "" : item.getDescription());
            tvTime.setText("使用时间：\n" + showDates(item.getUseStartDate(), item.getUseEndDate()));
            // Used and expired coupons are shown greyed out.
            itemView.setAlpha(status == 0 ? 1f : 0.5f);
        }

        /**
         * One date when start and end are the same, else "start至end", each cut to yyyy-MM-dd when
         * it parses.
         */
        private String showDates(String start, String end) {
            // If either side is null, no parsing is tried. The result is start alone, "至" plus end
            // alone, or an empty string when both are null.
            if (start == null || end == null) {
                return (start == null ? "" : start) + (end == null ? "" : "至" + end);
            }
            // Equal strings are returned raw, without being cut to yyyy-MM-dd.
            if (start.equals(end)) {
                return start;
            }
            // SimpleDateFormat.parse reads a date from the start of the text and ignores what
            // follows. So values that carry a time part are cut to the day when formatted again.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date s = sdf.parse(start);
                Date e = sdf.parse(end);
                return sdf.format(s) + "至" + sdf.format(e);
            } catch (Exception e) {
                // Any parse failure falls back to the two raw strings joined by 至.
                return start + "至" + end;
            }
        }
    }
}
