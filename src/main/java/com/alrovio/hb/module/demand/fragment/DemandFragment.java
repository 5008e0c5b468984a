/*
 * Fetches the user's purchase requests page by page through CommonApi.buildDemandListApi and hands
 * each page to BaseListFragment with setRequestData. The base class then draws each DemandData row
 * through onCreateRvViewHolder and onBindRvViewHolder. On a success code, an answer without data
 * is passed on as an empty list. A non-success code or a network failure is passed on as null, and
 * the message is shown as a toast.
 */
package com.alrovio.hb.module.demand.fragment;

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
import com.alrovio.hb.bean.base.PageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.DemandData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.tools.BankTools;

import java.util.ArrayList;

/**
 * My purchase requests (我的求购): a paged list of what the user asked for with AddDemandActivity.
 * The host reloads it with refreshData() when the add form returns.
 */
public class DemandFragment extends BaseListFragment {

    /**
     * The arguments Bundle is empty; the fragment needs no parameters.
     */
    public static DemandFragment newInstance() {
        Bundle args = new Bundle();
        DemandFragment fragment = new DemandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads from the first page, e.g. after a new request was published. Does nothing before the
     * view exists, whose creation loads anyway.
     */
    public void refreshData() {
        // Hands the reload to the base class, which then calls requestData for the first page.
        refreshAndLoading();
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        // Inflated by the base class when a page comes back with no rows; the hint reads that
        // there are no purchase request records yet.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无求购记录~");
        return view;
    }

    @Override
    protected void requestData(final int page) {
        // The final page is captured, so each answer is filed under the page that asked for it,
        // even when answers arrive out of order.
        CommonApi.buildDemandListApi(page).submit(new RequestBack<ResponseData<PageResult<DemandData>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageResult<DemandData>> data) {
                // Only CODE_SUCCESS counts as success; any other code still arrives in onSuccess
                // and is treated as a failure.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (data.getContent() != null && data.getContent().getData() != null) {
                        setRequestData(page, data.getContent().getData());
                    } else {
                        // The server answered success without a body or list, so an empty list is
                        // passed on rather than null.
                        setRequestData(page, new ArrayList<DemandData>());
                    }
                } else {
                    // null, unlike the empty list above, is the base class's sign that this page
                    // failed.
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
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_demand, parent, false));
    }

    /**
     * The cast holds because requestData only ever supplies DemandData lists.
     */
    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((DemandData) getData(position));
    }

    @Override
    protected boolean canLoadmore() {
        // Paging stays on because each page number is sent to the server.
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder and reused by every bindData call.
         */
        TextView tvName, tvModel, tvCompany, tvNum, tvPrice, tvInfo, tvTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvCompany = itemView.findViewById(R.id.tv_company);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        /**
         * The same fields the add form sends; empty optional ones show "-" or are hidden.
         */
        public void bindData(DemandData item) {
            tvName.setText(item.getName());
            // Specification and manufacturer are optional and show "-" when empty.
            tvModel.setText("规格：" + orDash(item.getSpecification()));
            tvCompany.setText("厂家：" + orDash(item.getManufacturer()));
            // The quantity is concatenated as returned, without formatting.
            tvNum.setText("求购数量：" + item.getQuantity());
            tvPrice.setText("期望价格：" + BankTools.showRmbMoney(item.getPrice()));
            // Both visibility branches are set, because a reused holder may have hidden the view
            // for an earlier row.
            if (TextUtils.isEmpty(item.getLeaveMessage())) {
                tvInfo.setVisibility(View.GONE);
            } else {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText("留言：" + item.getLeaveMessage());
            }
            // Expiry is read from the public field, not a getter; an empty value hides the line.
            if (TextUtils.isEmpty(item.expirationTime)) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText("有效期至：" + item.expirationTime);
            }
        }

        private String orDash(String s) {
            // Example: null or "" becomes "-", and "A4" stays "A4".
            return TextUtils.isEmpty(s) ? "-" : s;
        }
    }
}
