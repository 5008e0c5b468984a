/*
 * Wires CouponReceiveActivity's views and clicks. The constructor looks up the title text,
 * title-right text and buy image into the target's fields, and attaches debouncing click listeners
 * to the title-right, buy and back views, each forwarding to onViewClicked. The view references
 * are kept so unbind can detach those listeners and clear the target's fields; unbind may run only
 * once.
 */
package com.alrovio.hb.ui.activits;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class CouponReceiveActivity_ViewBinding implements Unbinder {
    private CouponReceiveActivity target;

    private View tvTitleRightView;
    private View ivBtnBuyView;
    private View ivBtnBackView;

    public CouponReceiveActivity_ViewBinding(CouponReceiveActivity target) {
        // Without an explicit source, views are searched from the activity window's decor view, so
        // this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public CouponReceiveActivity_ViewBinding(final CouponReceiveActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw with the given description when the id is missing from the
        // layout, rather than leaving the field null.
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        tvTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_buy, "field 'ivBtnBuy' and method 'onViewClicked'");
        target.ivBtnBuy = Utils.castView(view, R.id.iv_btn_buy, "field 'ivBtnBuy'", ImageView.class);
        ivBtnBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button has a click handler but no field, so only its view reference is kept for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        ivBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CouponReceiveActivity target = this.target;
        // target is nulled just below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCenter = null;
        target.tvTitleRight = null;
        target.ivBtnBuy = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        tvTitleRightView.setOnClickListener(null);
        tvTitleRightView = null;
        ivBtnBuyView.setOnClickListener(null);
        ivBtnBuyView = null;
        ivBtnBackView.setOnClickListener(null);
        ivBtnBackView = null;
    }
}
