/*
 * Binds LoginBindActivity's account and password inputs to its fields and sends clicks on the
 * login, forgot-password, register and close views to onViewClicked. The constructor fills the
 * fields and attaches the listeners; unbind, allowed once only, clears both fields and detaches
 * all four listeners.
 */
package com.alrovio.hb.ui.activits;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class LoginBindActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which is how a repeated unbind is detected.
     */
    private LoginBindActivity target;

    /**
     * Each of these is stored only so unbind can remove that view's listener.
     */
    private View view7f080532;
    private View view7f08052d;
    private View view7f080540;
    private View view7f080236;

    public LoginBindActivity_ViewBinding(LoginBindActivity target) {
        // Searches the whole window's view hierarchy, so setContentView must have run before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public LoginBindActivity_ViewBinding(final LoginBindActivity target, View source) {
        this.target = target;

        View view;
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
        // None of the four clickable views has a field in the activity; each gets a listener and
        // is remembered for unbind.
        view = Utils.findRequiredView(source, R.id.tv_btn_login, "method 'onViewClicked'");
        view7f080532 = view;
        // Debounced: clicks are ignored until the current one has been dispatched, so a double tap
        // on login cannot send the request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_forgetpsd, "method 'onViewClicked'");
        view7f08052d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_register, "method 'onViewClicked'");
        view7f080540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_close, "method 'onViewClicked'");
        view7f080236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginBindActivity target = this.target;
        // A second unbind throws here instead of dereferencing the nulled views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAccount = null;
        target.etPsd = null;

        // Removing each listener drops its anonymous listener, which holds a reference to target.
        view7f080532.setOnClickListener(null);
        view7f080532 = null;
        view7f08052d.setOnClickListener(null);
        view7f08052d = null;
        view7f080540.setOnClickListener(null);
        view7f080540 = null;
        view7f080236.setOnClickListener(null);
        view7f080236 = null;
    }
}
