/*
 * Wires the activity's views for ButterKnife.bind. It finds the title text and the more button in
 * the window's decor view and stores them in the activity's fields. Clicks on the more and back
 * buttons are routed to onViewClicked through debouncing listeners. unbind undoes this once,
 * clearing the activity's fields and both listeners.
 */
package com.alrovio.hb.module.activits;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class PromotionsAreaActivity_ViewBinding implements Unbinder {
    private PromotionsAreaActivity target;

    /**
     * These are kept so unbind can remove the listeners from the more and back buttons.
     */
    private View view2131231295;
    private View view2131231283;

    public PromotionsAreaActivity_ViewBinding(PromotionsAreaActivity target) {
        // With no source view given, the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public PromotionsAreaActivity_ViewBinding(final PromotionsAreaActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        // One lookup serves both the field and the click listener, and the description string
        // appears in the error if the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClicked'");
        target.ivBtnMore = Utils.castView(view, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
        view2131231295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        view2131231283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PromotionsAreaActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCenter = null;
        target.ivBtnMore = null;

        view2131231295.setOnClickListener(null);
        view2131231295 = null;
        view2131231283.setOnClickListener(null);
        view2131231283 = null;
    }
}
