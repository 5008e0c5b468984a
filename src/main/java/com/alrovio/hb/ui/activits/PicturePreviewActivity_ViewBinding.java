/*
 * Connects PicturePreviewActivity to its layout. It fills the title TextView and PhotoView fields
 * by id and gives the back button and the right title view debouncing listeners that forward to
 * onViewClicked. unbind nulls both activity fields, detaches both listeners and clears target, so
 * a second call throws IllegalStateException.
 */
package com.alrovio.hb.ui.activits;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.alrovio.hb.R;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
    private PicturePreviewActivity target;

    private View view7f080233;
    private View view7f080625;

    public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
        // The decor view is the lookup root, so setContentView must already have run, as
        // onCreateUI does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public PicturePreviewActivity_ViewBinding(final PicturePreviewActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        // Each lookup checks the view's type as well as its presence, and fails with the field
        // name in the message.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        view7f080233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
        view7f080625 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PicturePreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleCenter = null;
        target.photoView = null;

        // Clearing the listeners drops the reference each one holds to the activity.
        view7f080233.setOnClickListener(null);
        view7f080233 = null;
        view7f080625.setOnClickListener(null);
        view7f080625 = null;
    }
}
