/*
 * Wires ClinicAreaActivity to its layout. The constructor looks up each required view under the
 * given root and stores the title and more-button references in the activity's fields. It gives
 * the more, back, iv_btn_hunt and five menu views click listeners that all call
 * target.onViewClicked. The clickable views are also kept here so that unbind can detach their
 * listeners. unbind may run only once, and afterwards the activity's bound fields are null.
 */
package com.alrovio.hb.module.columnclinic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class ClinicAreaActivity_ViewBinding implements Unbinder {
    /**
     * Activity that owns the bindings; unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private ClinicAreaActivity target;

    /**
     * Clickable views kept only so that unbind can remove their listeners.
     */
    private View view7f08023f;
    private View view7f080233;
    private View view7f08023d;
    private View view7f080534;
    private View view7f080535;
    private View view7f080536;
    private View view7f080537;
    private View view7f080538;

    public ClinicAreaActivity_ViewBinding(ClinicAreaActivity target) {
        // With no explicit root, lookups search the activity's whole window view tree, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ClinicAreaActivity_ViewBinding(final ClinicAreaActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw when the id is not found under source or the view has the
        // wrong type, and the quoted text names the field or method in that error.
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        // One lookup serves both the ivBtnMore field and its click handler.
        view = Utils.findRequiredView(source, R.id.iv_btn_more, "field 'ivBtnMore' and method 'onViewClicked'");
        target.ivBtnMore = Utils.castView(view, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
        view7f08023f = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in immediate succession, so
        // a fast double tap reaches onViewClicked once.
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
        view = Utils.findRequiredView(source, R.id.iv_btn_hunt, "method 'onViewClicked'");
        view7f08023d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_menu_1, "method 'onViewClicked'");
        view7f080534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_menu_2, "method 'onViewClicked'");
        view7f080535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_menu_3, "method 'onViewClicked'");
        view7f080536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_menu_4, "method 'onViewClicked'");
        view7f080537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_menu_5, "method 'onViewClicked'");
        view7f080538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClinicAreaActivity target = this.target;
        // Calling unbind a second time fails here instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCenter = null;
        target.ivBtnMore = null;

        // Listeners are cleared so the views stop holding the anonymous listeners, which capture
        // the activity.
        view7f08023f.setOnClickListener(null);
        view7f08023f = null;
        view7f080233.setOnClickListener(null);
        view7f080233 = null;
        view7f08023d.setOnClickListener(null);
        view7f08023d = null;
        view7f080534.setOnClickListener(null);
        view7f080534 = null;
        view7f080535.setOnClickListener(null);
        view7f080535 = null;
        view7f080536.setOnClickListener(null);
        view7f080536 = null;
        view7f080537.setOnClickListener(null);
        view7f080537 = null;
        view7f080538.setOnClickListener(null);
        view7f080538 = null;
    }
}
