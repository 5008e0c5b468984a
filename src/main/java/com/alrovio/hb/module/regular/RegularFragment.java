/*
 * Lists the user's previously purchased goods in a paged list, where each row can be added to the
 * cart again or opened in detail. BaseListFragment calls requestData for each page, and each
 * response is handed back through setRequestData as a list, an empty list or null. Rows are then
 * created and filled through the two view-holder hooks. Each ItemViewHolder keeps the item it last
 * bound, and its add and row clicks use that item's goods id.
 */
package com.alrovio.hb.module.regular;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.old.BaseListFragment;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.PageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.RegularItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.BankTools;

import java.util.ArrayList;

public class RegularFragment extends BaseListFragment {


    public static RegularFragment newInstance() {

        Bundle args = new Bundle();

        RegularFragment fragment = new RegularFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        // Shown when the list has no items, with a hint saying there are no related purchase
        // records.
        View emptyView =  LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        ((TextView)emptyView.findViewById(R.id.tv_hint)).setText("暂无相关购买记录~");
        return emptyView;
    }

    @Override
    protected void requestData(int page) {
        CommonApi.buildRegularApi(page).submit(new RequestBack<ResponseData<PageResult<RegularItem>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(ERR err) {
                // A failure passes null for the page, as does any unexpected code below. Only code
                // 200929 produces an empty list instead.
                setRequestData(page, null);
                CmToast.showLong(getContext(), "请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<PageResult<RegularItem>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setRequestData(page, data.getContent().getData());
                } else if(data.getCode().equals("200929")) {
                    setRequestData(page, new ArrayList<>());
                } else {
                    setRequestData(page, null);
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        // The holder binds its fields in its constructor, so each inflated row is ready for
        // bindData.
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_regular, parent, false));
    }

    /**
     * Both casts assume that every row is an ItemViewHolder holding a RegularItem. This holds
     * because onCreateRvViewHolder ignores viewType and always builds that holder.
     */
    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder)holder).bindData((RegularItem) getData(position));
    }

    /**
     * Declared as an inner, non-static class so that its callbacks can call the fragment's
     * getContext().
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_model)
        TextView tvModel;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        /**
         * Set by bindData and read by both click handlers. It is null until the first bind.
         */
        RegularItem regularItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.findViewById(R.id.v_btn_item).setOnClickListener(this);
        }

        @OnClick(R.id.iv_add)
        public void onViewClicked() {
            // Adds the bound item's goods id to the cart with 1.0 and 1 as the remaining
            // arguments. The toast then reports success or the server's message.
            CommonApi.buildAddCartApi(regularItem.getGoodsId(), 1.0, 1).submit(new RequestBack<ResponseData<String>>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailed(ERR err) {
                    CmToast.showLong(getContext(), "购买失败,请检查网络是否通畅");
                }

                @Override
                public void onSuccess(ResponseData<String> data) {
                    if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                        CmToast.showLong(getContext(), "购买成功");
                    }  else {
                        CmToast.showLong(getContext(), data.getMessage());
                    }
                }
            });
        }

        public void bindData(RegularItem regularItem) {
            this.regularItem = regularItem;

            ImgDown.loadGoods(ivImg, regularItem.getPicture());
            tvName.setText(regularItem.getGoodsName());
            tvCompany.setText(regularItem.getManufacturer());
            tvModel.setText(regularItem.getSpecification());
            // For example, a number of 5 shows "已购5次", meaning bought 5 times.
            tvNum.setText("已购" + regularItem.getNumber() + "次");
            tvPrice.setText(BankTools.showMoney(regularItem.getSellingPrice()));
        }

        @Override
        public void onClick(View v) {
            // Opens the detail page for the item this row last bound.
            GoodsDetailActivity.start(getContext(), regularItem.getGoodsId());
        }
    }
}
