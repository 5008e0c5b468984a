/*
 * Binds SeckillActivity's views for ButterKnife.bind. It looks up the title, the more button, the
 * session list and the load view in the window's decor view and assigns them to the activity's
 * fields. Clicks on the more and back buttons go to onViewClicked through debouncing listeners.
 * Each lookup fails with its description string if the view is missing from the layout. unbind may
 * be called only once; it clears all four fields and both listeners.
 */
package com.alrovio.hb.module.activits;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.alrovio.hb.R;

public class SeckillActivity_ViewBinding implements Unbinder {
    private SeckillActivity target;

    /**
     * These are kept so unbind can detach both click listeners, since the back button has no field
     * on the activity.
     */
    private View view2131231295;
    private View view2131231283;

    public SeckillActivity_ViewBinding(SeckillActivity target) {
        // With no source view given, the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public SeckillActivity_ViewBinding(final SeckillActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClicked'");
        target.ivBtnMore = Utils.castView(view, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
        view2131231295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rvItem must be bound before initView sets its layout manager and adapter.
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
        target.vLoad = Utils.findRequiredViewAsType(source, R.id.v_load, "field 'vLoad'", DefaultLoadView.class);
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
        SeckillActivity target = this.target;
        // target doubles as the bound flag, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCenter = null;
        target.ivBtnMore = null;
        target.rvItem = null;
        target.vLoad = null;

        view2131231295.setOnClickListener(null);
        view2131231295 = null;
        view2131231283.setOnClickListener(null);
        view2131231283 = null;
    }
}
