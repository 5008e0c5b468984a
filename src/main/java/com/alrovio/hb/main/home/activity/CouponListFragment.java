/*
 * Shows coupons from a HomeUnit and lets the user claim them one at a time or all at once. setData
 * hands the unit's items to the base class, and bindViewHolder gives a position to CouponHolder,
 * which reads the item back with getGoods and formats its amounts. Each claim sends a request
 * through CommonApi. Only when the response code equals CODE_SUCCESS are the claimed items removed
 * from the list returned by getAllGoods, and only then is updateGoodsUi called. Network failures
 * and other codes leave the list untouched and only show a toast.
 */
package com.alrovio.hb.main.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.module.coupon.CouponActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseActivitFrament {

    public static CouponListFragment newInstance() {
        Bundle args = new Bundle();
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null unit, or a unit without items, passes a new empty list rather than null.
     */
    public void setData(HomeUnit index) {
        if (index != null && index.getItems() != null) {
            setGoodsData(index.getItems());
        } else {
            setGoodsData(new ArrayList<>());
        }
    }

    @Override
    public void onClickMore() {
        CouponActivity.start(getContext());
    }

    @Override
    protected void init() {
        // Unlike the other fragments here, this passes a non-empty second text and installs a
        // receive-button listener that routes to receiveAll.
        setTitleImageView("领券中心", "更多好券");
        setBtnReceiveListener(v -> {
            receiveAll();
        });
    }

    /**
     * 一键领取
     */
    public void receiveAll(){
        // Collects the id of every item currently held, in list order. With no items, the request
        // is still sent with an empty list.
        List<Integer> list = new ArrayList<Integer>();
        for (HomeItem item : (List<HomeItem>) getAllGoods()) {
            list.add(Integer.valueOf(item.getId()));
        }

        CommonApi.buildCouponReceiveAllApi(list).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(getContext(), "领取成功");
                    // One successful response covers all the submitted ids, so the whole list is
                    // cleared at once.
                    getAllGoods().clear();
                    updateGoodsUi();
                }else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "领取失败,请检查网络是否通畅");
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_coupon, parent, false);
        return new CouponHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponHolder couponHolder = (CouponHolder)holder;
        couponHolder.setPosition(position);
    }

    /**
     * homeItem is replaced on each bind, so a click always claims the item last bound to this
     * recycled view.
     */
    class CouponHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvNum;
        private TextView tvInfo;
        private HomeItem homeItem;

        public CouponHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvInfo = itemView.findViewById(R.id.tv_conditions);
            itemView.setOnClickListener(this);
        }

        public void setPosition(int position) {
            homeItem = (HomeItem) getGoods(position);
            // Uses at least one integer digit and up to two decimals, and drops trailing zeros:
            // 10.0 gives "10", 12.5 gives "12.5" and 5.678 gives "5.68".
            DecimalFormat df = new DecimalFormat( "######0.##"  );
            tvNum.setText( "" + df.format(homeItem.getDenomination()) );
            tvInfo.setText(  "满" + df.format(homeItem.getUseCondition()) + "元可用");
        }

        @Override
        public void onClick(View v) {
            receive(homeItem);
        }

        public void receive(HomeItem item){
            // The callback captures item rather than reading homeItem, so the tapped coupon is
            // still the one removed if the view is rebound before the response arrives.
            CommonApi.buildCouponreceiveApi(item.getId()+"").submit(new RequestBack<ResponseData<String>>() {
                @Override
                public void onSuccess(ResponseData<String> data) {
                    if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                        getAllGoods().remove(item);
                        updateGoodsUi();
                        CmToast.showLong(getContext(), "领取成功,请前往资产中心查看");
                    }else {
                        CmToast.showLong(getContext(), data.getMessage());
                    }
                }

                @Override
                public void onFailed(ERR err) {
                    CmToast.showLong(getContext(), "领取失败,请检查网络是否通畅");
                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    /**
     * Returns 0 to the base class, the same value as DayDayFragment and NewGoodFragment.
     */
    @Override
    protected int getGoodShopType() {
        return 0;
    }

    @Override
    public void onClickBottomAdv() {

    }

}
