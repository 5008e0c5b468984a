/*
 * Connects the views of ForgetPsdActivity's layout to the activity's fields and sends clicks on
 * five views to its single onViewClicked handler; unbind reverses both. The constructor looks up
 * each id in the source view through ButterKnife's Utils helpers, which throw if a view is missing
 * or has the wrong type. Each clickable view is kept in its own field so unbind can detach its
 * listener later. unbind may run only once, because a second call finds target already null and
 * throws.
 */
package com.alrovio.hb.ui.activits;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class ForgetPsdActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a repeated unbind is detected.
     */
    private ForgetPsdActivity target;

    /**
     * These fields exist only so unbind can reach the clicked views and remove their listeners.
     * There is one per clickable view, including views that have no field in the activity.
     */
    private View view7f080528;
    private View view7f080246;
    private View view7f080247;
    private View view7f080233;
    private View view7f08054a;

    public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // hierarchy. This must run after setContentView, or every required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPsdActivity_ViewBinding(final ForgetPsdActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // The description string appears only in the exception message when the id is absent.
        // Looking the view up once and then casting it lets the same view serve both the field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.tv_btn_code, "field 'tvBtnCode' and method 'onViewClicked'");
        target.tvBtnCode = Utils.castView(view, R.id.tv_btn_code, "field 'tvBtnCode'", TextView.class);
        view7f080528 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap calls onViewClicked only once. The clicked view is
        // passed through so the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBtnTime = Utils.findRequiredViewAsType(source, R.id.tv_btn_time, "field 'tvBtnTime'", TextView.class);
        target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_btn_scan_1, "field 'ivBtnScan1' and method 'onViewClicked'");
        target.ivBtnScan1 = Utils.castView(view, R.id.iv_btn_scan_1, "field 'ivBtnScan1'", ImageView.class);
        view7f080246 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPsdR = Utils.findRequiredViewAsType(source, R.id.et_psd_r, "field 'etPsdR'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_btn_scan_2, "field 'ivBtnScan2' and method 'onViewClicked'");
        target.ivBtnScan2 = Utils.castView(view, R.id.iv_btn_scan_2, "field 'ivBtnScan2'", ImageView.class);
        view7f080247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back and submit views have no field in the activity, so only the listener is bound
        // and the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        view7f080233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_submit, "method 'onViewClicked'");
        view7f08054a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPsdActivity target = this.target;
        // Without this guard, a second unbind would fail with a null dereference on the listener
        // views below, which were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's references to the bound views.
        target.tvTitleCenter = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvBtnCode = null;
        target.tvBtnTime = null;
        target.etPsd = null;
        target.ivBtnScan1 = null;
        target.etPsdR = null;
        target.ivBtnScan2 = null;

        // Removing each listener drops the anonymous listener, which holds a reference to target.
        view7f080528.setOnClickListener(null);
        view7f080528 = null;
        view7f080246.setOnClickListener(null);
        view7f080246 = null;
        view7f080247.setOnClickListener(null);
        view7f080247 = null;
        view7f080233.setOnClickListener(null);
        view7f080233 = null;
        view7f08054a.setOnClickListener(null);
        view7f08054a = null;
    }
}
