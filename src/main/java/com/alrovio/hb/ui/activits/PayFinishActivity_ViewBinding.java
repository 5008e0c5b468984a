/*
 * Connects PayFinishActivity to its layout. It finds the title TextView and three buttons by id,
 * stores the title in the activity field, and gives each button a debouncing listener that
 * forwards to onViewClicked. The three View fields keep the buttons so unbind can detach their
 * listeners. unbind also clears target, so a second call throws.
 */
package com.alrovio.hb.ui.activits;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class PayFinishActivity_ViewBinding implements Unbinder {
    private PayFinishActivity target;

    private View view7f080233;
    private View view7f08052f;
    private View view7f08051b;

    public PayFinishActivity_ViewBinding(PayFinishActivity target) {
        // Views are looked up from the window's decor view, so the content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public PayFinishActivity_ViewBinding(final PayFinishActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception thrown when the id is missing or the view
        // has another type.
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        view7f080233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_home, "method 'onViewClicked'");
        view7f08052f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_about, "method 'onViewClicked'");
        view7f08051b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayFinishActivity target = this.target;
        // A second unbind fails at once instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCenter = null;

        view7f080233.setOnClickListener(null);
        view7f080233 = null;
        view7f08052f.setOnClickListener(null);
        view7f08052f = null;
        view7f08051b.setOnClickListener(null);
        view7f08051b = null;
    }
}
