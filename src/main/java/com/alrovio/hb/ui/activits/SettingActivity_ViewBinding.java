/*
 * Looks up the settings screen's views by resource ID, stores them in SettingActivity's fields,
 * and sends clicks on twelve of those views to the activity's single onViewClicked handler. The
 * constructor casts each view to its field type. For each clickable view it attaches a debouncing
 * listener that forwards the clicked View, and keeps that view in a private field. Those private
 * fields let unbind detach every listener later. unbind is meant to run once after binding: it
 * clears the activity's fields and these listeners, and a second call throws
 * IllegalStateException.
 */
package com.alrovio.hb.ui.activits;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind; unbind relies on null here to detect that
     * bindings were already cleared.
     */
    private SettingActivity target;

    /**
     * These fields exist only so unbind can remove each view's click listener. Seven of them
     * (ivBtnBackView through ivWeixinRightView) have no matching field on the activity, so this
     * class holds their only reference.
     */
    private View tvWeixinView;
    private View tvPhoneView;
    private View tvTjmView;
    private View llXxView;
    private View llAccountDestructionView;
    private View ivBtnBackView;
    private View llPsdView;
    private View llVersionView;
    private View llAddressView;
    private View tvBtnLogoutView;
    private View tvTjmBtnView;
    private View ivWeixinRightView;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity has set
     * its content view; otherwise the required lookups below find nothing and throw.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing ID or a view of the wrong class throws at bind time
     * rather than leaving a null field.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // The quoted text is only used to name the field in the error message if the lookup fails.
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        target.ivBtnMore = Utils.findRequiredViewAsType(source, R.id.iv_btn_more, "field 'ivBtnMore'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
        // Views that are both a field and a click target are looked up once and then cast. The
        // same instance serves the activity field, the listener and the stored field used by
        // unbind.
        View view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin' and method 'onViewClicked'");
        target.tvWeixin = Utils.castView(view, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
        tvWeixinView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same method, so onViewClicked has
                // to tell the views apart by v.getId().
                target.onViewClicked(v);
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tvVersionInfo'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        tvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llTjm is bound as a field only; it receives no click listener here.
        target.llTjm = Utils.findRequiredViewAsType(source, R.id.ll_tjm, "field 'llTjm'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_tjm, "field 'tvTjm' and method 'onViewClicked'");
        target.tvTjm = Utils.castView(view, R.id.tv_tjm, "field 'tvTjm'", TextView.class);
        tvTjmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_xx, "field 'llXx' and method 'onViewClicked'");
        target.llXx = Utils.castView(view, R.id.ll_xx, "field 'llXx'", LinearLayout.class);
        llXxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_account_destruction, "field 'llAccountDestruction' and method 'onViewClicked'");
        target.llAccountDestruction = Utils.castView(view, R.id.ll_account_destruction, "field 'llAccountDestruction'", LinearLayout.class);
        llAccountDestructionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button is bound only for its click, so the activity has no field for it and
        // cannot reach it except through the View passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        ivBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_psd, "method 'onViewClicked'");
        llPsdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_version, "method 'onViewClicked'");
        llVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_logout, "method 'onViewClicked'");
        tvBtnLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tjm_btn, "method 'onViewClicked'");
        tvTjmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both tvWeixin and ivWeixinRight route to onViewClicked, so the handler sees two
        // different IDs for the same row.
        view = Utils.findRequiredView(source, R.id.iv_weixin_right, "method 'onViewClicked'");
        ivWeixinRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // The target is read into a local before the field is nulled, so the rest of the method
        // can still clear the activity's fields while a repeat call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the bound views so they no longer point into a view
        // hierarchy that is being torn down.
        target.tvTitleCenter = null;
        target.ivBtnMore = null;
        target.tvName = null;
        target.tvStatus = null;
        target.etEmail = null;
        target.etQq = null;
        target.etContact = null;
        target.tvWeixin = null;
        target.tvVersion = null;
        target.tvVersionInfo = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.llTjm = null;
        target.tvTjm = null;
        target.llXx = null;
        target.llAccountDestruction = null;

        // The anonymous listeners capture target, so removing them breaks the view-to-activity
        // link. All twelve stored views were set in the constructor, so none of these calls meets
        // a null.
        tvWeixinView.setOnClickListener(null);
        tvWeixinView = null;
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
        tvTjmView.setOnClickListener(null);
        tvTjmView = null;
        llXxView.setOnClickListener(null);
        llXxView = null;
        llAccountDestructionView.setOnClickListener(null);
        llAccountDestructionView = null;
        ivBtnBackView.setOnClickListener(null);
        ivBtnBackView = null;
        llPsdView.setOnClickListener(null);
        llPsdView = null;
        llVersionView.setOnClickListener(null);
        llVersionView = null;
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        tvBtnLogoutView.setOnClickListener(null);
        tvBtnLogoutView = null;
        tvTjmBtnView.setOnClickListener(null);
        tvTjmBtnView = null;
        ivWeixinRightView.setOnClickListener(null);
        ivWeixinRightView = null;
    }
}
