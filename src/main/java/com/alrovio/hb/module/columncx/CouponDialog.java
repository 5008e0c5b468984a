/*
 * A popup that lists coupons, shows their summed value and claims all of them in one request.
 * Callers use show(list), which fills the list view through setOutData, writes the total into
 * tvMoney and then displays the popup. The confirm button sends every coupon id through
 * buildCouponReceiveAllApi. isReceive blocks repeat taps while a request is pending and is cleared
 * only on failure, so after a success the same instance does not send again. requestData is empty,
 * so the list shows only the data passed to show.
 */
package com.alrovio.hb.module.columncx;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.enjoy.xbase.xui.adapter.BaseRvViewHolder;
import com.enjoy.xbase.xui.list.XXSuperListView;
import com.alrovio.hb.R;
import com.alrovio.hb.base.new_list.YygSuperListView;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.CouponItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponDialog extends BaseXPopup {
    private TextView tvMoney;
    private YygSuperListView dataListView;
    private List<CouponItem> couponItems;
    /**
     * Set before a claim request is sent; reset on a server error or network failure so the user
     * can tap again.
     */
    private boolean isReceive = false;

    public CouponDialog(@NonNull Activity activity) {
        super(activity, 2);
        setAutoHide(false);
    }

    @Override
    protected void initView() {
        tvMoney = (TextView) findViewById(R.id.tv_money);
        dataListView= (YygSuperListView) findViewById(R.id.listview);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scree_W = metrics.widthPixels;//实际像素
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvMoney.getLayoutParams();
        // The top margin and text size scale with the screen width minus 40dp, at ratios of 27/325
        // and 38/325. At 1080 px wide and density 3, (1080 − 120) × 27 / 325 gives a 79 px margin,
        // and 960 × 38 / 325 gives about 112 px text.
        int left = (int) (((scree_W - DisplayUtil.dip2px(context, 40)) * 27) / 325);
        layoutParams.topMargin = left;
        tvMoney.setLayoutParams(layoutParams);
        tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, (scree_W - DisplayUtil.dip2px(context, 40)) * 38 / 325);

        dataListView.setEachInter(new XXSuperListView.EachInter() {
            @Override
            protected void onBindViewHolder(BaseRvViewHolder holder, int position) {
                LinearLayout llItem = (LinearLayout) holder.findViewById(R.id.ll_item);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llItem.getLayoutParams();
                // Only the first card gets an 8dp top gap. Other positions must be reset to 0
                // explicitly, because a recycled view may still carry the first card's margin.
                if (position==0) {
                    layoutParams.topMargin = (DisplayUtil.dip2px(context, 8));
                } else {
                    layoutParams.topMargin = (0);
                }
                llItem.setLayoutParams(layoutParams);

                CouponItem couponItem = (CouponItem) dataListView.getData(position);
                holder.setText(R.id.tv_num, BankTools.showRmbMoney(couponItem.getDenomination()));
                // A threshold below 0.01 is treated as no minimum spend, so the condition text is
                // left blank.
                if (couponItem.getUseCondition() < 0.01) {
                    holder.setText(R.id.tv_area, "");
                } else {
                    holder.setText(R.id.tv_area, "满" + couponItem.getUseCondition() + "元可用");
                }
                holder.setText(R.id.tv_info, couponItem.getDescription() + "");

                // Equal start and end strings show one date. The end date must be non-null for
                // this comparison.
                if (couponItem.getUseEndDate().equals(couponItem.getUseStartDate())) {
                    holder.setText(R.id.tv_time, "使用时间：\n" + couponItem.getUseStartDate());
                } else {
                    try {
                        // Parsing and re-formatting with the same pattern normalises the output,
                        // for example zero-padding a single-digit month or day.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                        Date star = sdf.parse(couponItem.getUseStartDate());
                        Date end = sdf.parse(couponItem.getUseEndDate());
                        holder.setText(R.id.tv_time, "使用时间：\n" + sdf2.format(star) + "至" + sdf2.format(end));
                    } catch (Exception e) {
                        // Any parse failure falls back to the raw start and end strings.
                        holder.setText(R.id.tv_time, "使用时间：\n" + couponItem.getUseStartDate() + "至" + couponItem.getUseEndDate());

                    }
                }
            }

            @Override
            protected void requestData(int pageCode) {

            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_promotion_dialog_coupon;
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receive();
            }
        });
        findViewById(R.id.iv_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without claiming and leaves isReceive unchanged.
                hide();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_promotion_coupon;
    }

    @Override
    protected void initData() {

    }

    public void show(List<CouponItem> couponItems) {
        // A null list is ignored, so the popup stays hidden.
        if(couponItems==null) return;
        this.couponItems = couponItems;
        dataListView.setOutData(0, couponItems, true);
        // Sums the denominations as a double, so values of 5, 10 and 20 show as the formatted
        // amount of 35.
        double sum = 0;
        for (CouponItem couponItem : couponItems) {
            sum = sum + couponItem.getDenomination();
        }
        tvMoney.setText(BankTools.showRmbMoney(sum));
        show();
    }

    private void receive() {
        // Ignores taps while a request is in flight and after a successful claim.
        if (isReceive) {
            return;
        }
        isReceive = true;
        CommonApi.buildCouponReceiveAllApi(getCouponId()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> resp) {
                // Only the CODE_SUCCESS response closes the dialog; any other code shows the
                // server message.
                if (resp.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    hide();
                    CmToast.showLong(context, "领取成功");
                } else {
                    CmToast.showLong(context, resp.getMessage());
                    isReceive = false;
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(context, "领取失败,请检查网络是否通畅");
                isReceive = false;
            }
        });
    }

    /**
     * Collects the ids in list order, and returns an empty list if show has not yet stored any
     * coupons.
     */
    public List<Integer> getCouponId() {
        List<Integer> couponIds = new ArrayList<>();
        if (couponItems != null) {
            for (CouponItem couponItem : couponItems) {
                couponIds.add(couponItem.getId());
            }
        }
        return couponIds;
    }
}
