/*
 * Connects JoinActivity to its layout: it fills tvTitleCenter and sends clicks on the back, more
 * and hunt buttons to onViewClicked. It keeps the three clicked views so that unbind can detach
 * their listeners and clear the activity's field.
 */
package com.alrovio.hb.module.Join;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class JoinActivity_ViewBinding implements Unbinder {

    private JoinActivity target;
    private View backView;
    private View moreView;
    private View huntView;

    public JoinActivity_ViewBinding(JoinActivity target) {
        // Searches the whole window, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public JoinActivity_ViewBinding(final JoinActivity target, View source) {
        this.target = target;

        // The findRequired helpers throw if a view id is absent, naming the field or method in the
        // message.
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_more, "method 'onViewClicked'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_hunt, "method 'onViewClicked'");
        huntView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        JoinActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCenter = null;

        backView.setOnClickListener(null);
        backView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        huntView.setOnClickListener(null);
        huntView = null;
    }
}
