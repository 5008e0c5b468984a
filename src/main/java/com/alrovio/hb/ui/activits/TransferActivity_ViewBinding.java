/*
 * Looks up TransferActivity's three view fields and sends clicks on the right title text and the
 * back button to its onViewClicked method. The two clicked views are kept so that unbind can
 * remove their listeners. unbind clears the fields and listeners once; calling it again throws
 * IllegalStateException.
 */
package com.alrovio.hb.ui.activits;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class TransferActivity_ViewBinding implements Unbinder {
    private TransferActivity target;

    private View tvTitleRightView;
    private View ivBtnBackView;

    public TransferActivity_ViewBinding(TransferActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransferActivity_ViewBinding(final TransferActivity target, View source) {
        this.target = target;

        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        // tv_title_right is looked up once and serves as both the tvTitleRight field and a click
        // target.
        View view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        tvTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.dgzz_img = Utils.findRequiredViewAsType(source, R.id.dgzz_img, "field 'dgzz_img'", ImageView.class);
        // The back button is bound only for its click, so the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        ivBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TransferActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCenter = null;
        target.tvTitleRight = null;
        target.dgzz_img = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listeners that capture target.
        tvTitleRightView.setOnClickListener(null);
        tvTitleRightView = null;
        ivBtnBackView.setOnClickListener(null);
        ivBtnBackView = null;
    }
}
