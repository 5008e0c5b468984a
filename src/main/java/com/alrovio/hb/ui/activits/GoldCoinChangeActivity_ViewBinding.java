/*
 * Binds GoldCoinChangeActivity's two title views to its fields and sends clicks on the right title
 * view and the back button to onViewClicked. The activity itself is stored only so unbind can
 * clear its fields once, and unbind then detaches both listeners.
 */
package com.alrovio.hb.ui.activits;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class GoldCoinChangeActivity_ViewBinding implements Unbinder {
    private GoldCoinChangeActivity target;

    private View view7f080625;
    private View view7f080233;

    public GoldCoinChangeActivity_ViewBinding(GoldCoinChangeActivity target) {
        // Searches the whole window's view hierarchy, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public GoldCoinChangeActivity_ViewBinding(final GoldCoinChangeActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        // tvTitleRight is both a field and clickable, so one lookup serves both. The back button
        // below only gets a listener and a stored reference for unbind.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        view7f080625 = view;
        // Debounced: clicks are ignored until the current one has been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        view7f080233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GoldCoinChangeActivity target = this.target;
        // A second unbind throws here instead of failing on the nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCenter = null;
        target.tvTitleRight = null;

        // Detaches each listener, since each one references target, and then drops the stored
        // view.
        view7f080625.setOnClickListener(null);
        view7f080625 = null;
        view7f080233.setOnClickListener(null);
        view7f080233 = null;
    }
}
