/*
 * Horizontal one-row strip of coupons, hidden until setData receives a non-empty list. A tap on an
 * unclaimed coupon claims that coupon through the single-coupon API. The receive button collects
 * every unclaimed id and claims them through the bulk API, and "more" opens CouponActivity. Both
 * request callbacks mark the claimed coupons with receive = 1 in the shared goods list and redraw
 * the adapter. The click handlers read that same list to skip coupons already claimed.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.new_home.adapter.HomeCoupAdapter;
import com.alrovio.hb.module.coupon.CouponActivity;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HomeCouponsView extends BaseHzViewGroup {

    private RecyclerView coup_re;
    private TextView tv_btn_receive;
    private LinearLayout tv_btn_more;

    private HomeCoupAdapter adapter;

    /**
     * The single list read by the adapter, the click handlers and the request callbacks. setData
     * refills it and never replaces it.
     */
    private List<HomeItem> goods;

    public HomeCouponsView(Context context) {
        super(context);
    }

    public HomeCouponsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCouponsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeCouponsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        goods = new ArrayList<>();
        // iniView attaches this adapter, so it must exist before iniView runs.
        adapter = new HomeCoupAdapter(goods);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_coup;
    }

    @Override
    public void iniView() {
        super.iniView();

        tv_btn_receive = findViewBy(R.id.tv_btn_receive);
        tv_btn_more = findViewBy(R.id.tv_btn_more);

        coup_re = findViewBy(R.id.coup_re);
        coup_re.setAdapter(adapter);
        // One span laid out horizontally gives a single row that scrolls sideways.
        coup_re.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        coup_re.setNestedScrollingEnabled(false);
        // Stays hidden until setData receives a non-empty list.
        setVisibility(GONE);
    }

    @Override
    public void iniClick() {
        super.iniClick();
        tv_btn_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                CouponActivity.start(getContext());
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // receive == 1 marks a coupon already claimed, and tapping it sends no request.
                if (goods.get(position).receive == 1) return;
                List<Integer> list = new ArrayList<>();
                list.add(goods.get(position).getId());
                if (ListUtils.isEmpty(list)) return;
                getCoupOne(list);
            }
        });
        tv_btn_receive.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                List<Integer> list = new ArrayList<>();
                // Collects the id of every unclaimed coupon. With ids [5, 6, 7] and receive [1, 0,
                // 0], the request carries [6, 7].
                for (HomeItem model : goods) {
                    if (model.receive == 1) continue;
                    list.add(model.getId());
                }
                // If every coupon is already claimed, no request is sent.
                if (ListUtils.isEmpty(list)) return;
                getCoup(list);
            }
        });
    }

    public void setData(List<HomeItem> goods) {
        // When the list is reported empty, the view hides and returns before clearing, so goods
        // keeps the previous coupons.
        if (ListUtils.isEmpty(goods)) {
            setVisibility(GONE);
            return;
        }
        this.goods.clear();
        this.goods.addAll(goods);
        adapter.setNewData(this.goods);
        setVisibility(VISIBLE);
    }

    /**
     * Claims several coupons at once. Only a success code changes local state.
     */
    private void getCoup(List<Integer> ids) {
        CommonApi.buildCouponReceiveAllApi(ids).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> stringResponseData) {
                if (stringResponseData.getCode().equals(CommonApi.CODE_SUCCESS)) {

                    for (int i = 0; i < ids.size(); i++) {
                        for (int j = 0; j < goods.size(); j++) {
                            // Matching is by id, not position, so the right coupon is marked even
                            // if setData changed the list order before the response arrived.
                            if (ids.get(i) == goods.get(j).id) {
                                goods.get(j).receive = 1;
                            }
                        }
                    }
                    // The whole list is redrawn because any number of coupons may have changed.
                    adapter.notifyDataSetChanged();

                    CmToast.showLong(getContext(), "领取成功");
                } else {
                    // A non-success code leaves every coupon unclaimed and shows the server's
                    // message.
                    CmToast.showLong(getContext(), stringResponseData.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A failed request changes nothing locally, so the user can tap again.
                CmToast.showLong(getContext(), "领取失败,请检查网络是否通畅");
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Same success handling as getCoup, but through the single-coupon endpoint. ids holds only the
     * tapped coupon's id.
     */
    private void getCoupOne(List<Integer> ids) {
        CommonApi.buildCouponReceiveOneApi(ids).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> stringResponseData) {
                if (stringResponseData.getCode().equals(CommonApi.CODE_SUCCESS)) {

                    for (int i = 0; i < ids.size(); i++) {
                        for (int j = 0; j < goods.size(); j++) {
                            if (ids.get(i) == goods.get(j).id) {
                                goods.get(j).receive = 1;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();

                    CmToast.showLong(getContext(), "领取成功");
                } else {
                    CmToast.showLong(getContext(), stringResponseData.getMessage());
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

    public RecyclerView getRe() {
        return coup_re;
    }
}
