/*
 * Wires ClinicCateActivity to its layout. It finds the title, more button, radio group, horizontal
 * scroll view, load view and category list under the given root and stores them in the activity's
 * fields. Taps on the more and back buttons are routed to onViewClicked. unbind may run only once;
 * it nulls those fields and detaches both listeners.
 */
package com.alrovio.hb.module.columnclinic;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.alrovio.hb.R;

public class ClinicCateActivity_ViewBinding implements Unbinder {
    private ClinicCateActivity target;

    /**
     * Kept only so that unbind can detach their click listeners.
     */
    private View view7f08023f;
    private View view7f080233;

    public ClinicCateActivity_ViewBinding(ClinicCateActivity target) {
        // Uses the window's decor view as root, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ClinicCateActivity_ViewBinding(final ClinicCateActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClicked'");
        target.ivBtnMore = Utils.castView(view, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
        view7f08023f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each required lookup throws if the id is absent or the view has another type, so the
        // layout must contain every one of these ids.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.scrollviewH = Utils.findRequiredViewAsType(source, R.id.scrollview_h, "field 'scrollviewH'", HorizontalScrollView.class);
        target.vLoad = Utils.findRequiredViewAsType(source, R.id.v_load, "field 'vLoad'", DefaultLoadView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_cate, "field 'rvContent'", RecyclerView.class);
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
        ClinicCateActivity target = this.target;
        // target is null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCenter = null;
        target.ivBtnMore = null;
        target.radioGroup = null;
        target.scrollviewH = null;
        target.vLoad = null;
        target.rvContent = null;

        // Detaching the listeners drops the anonymous listeners, which hold the activity.
        view7f08023f.setOnClickListener(null);
        view7f08023f = null;
        view7f080233.setOnClickListener(null);
        view7f080233 = null;
    }
}
