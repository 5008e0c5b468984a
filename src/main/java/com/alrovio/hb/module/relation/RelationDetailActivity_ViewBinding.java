/*
 * Wires an activity's views into its fields after its layout is set, and clears them again. The
 * constructor looks up each view under the given root and fails with a message naming the field
 * when one is missing. The two clickable views are also kept here, so that unbind can detach their
 * listeners. unbind may run only once for each binding, and afterwards the activity's view fields
 * are null.
 */
package com.alrovio.hb.module.relation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.enjoy.xbase.nest.ChildView;
import com.enjoy.xbase.nest.ParentScrollView;
import com.enjoy.xbase.sort.SortScreenMenu;
import com.alrovio.hb.R;
import com.alrovio.hb.module.relation.view.GoodsTimeView;

/**
 * Binds RelationDetailActivity's twelve annotated views and sends back and more clicks to
 * onViewClicked. The more button is the numeric id 2131231295 of the activity's @OnClick, which
 * the other bindings look up as R.id.iv_btn_more.
 */
public class RelationDetailActivity_ViewBinding implements Unbinder {
    private RelationDetailActivity target;

    /**
     * Holds the back button, as the lookup below shows, so unbind can remove its listener.
     */
    private View view2131231283;
    private View view2131231295;

    public RelationDetailActivity_ViewBinding(RelationDetailActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public RelationDetailActivity_ViewBinding(final RelationDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.gvTime = Utils.findRequiredViewAsType(source, R.id.gtv_time, "field 'gvTime'", GoodsTimeView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ParentScrollView.class);
        target.childView = Utils.findRequiredViewAsType(source, R.id.childview, "field 'childView'", ChildView.class);
        target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
        target.sortMenu = Utils.findRequiredViewAsType(source, R.id.sortmenu, "field 'sortMenu'", SortScreenMenu.class);
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        target.tvBtnHunt = Utils.findRequiredViewAsType(source, R.id.tv_btn_hunt, "field 'tvBtnHunt'", TextView.class);
        target.etIn = Utils.findRequiredViewAsType(source, R.id.et_in, "field 'etIn'", EditText.class);
        target.llIn = Utils.findRequiredViewAsType(source, R.id.ll_in_unit, "field 'llIn'", LinearLayout.class);
        target.tvBtnCancel = Utils.findRequiredViewAsType(source, R.id.tv_btn_cancel, "field 'tvBtnCancel'", TextView.class);
        // The description names the handler rather than a field, so a missing back button is
        // reported against onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        view2131231283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons call the same handler, and the view passed in p0 is all that tells
                // back from more.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_more, "method 'onViewClicked'");
        view2131231295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RelationDetailActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that still touches these views gets a NullPointerException.
        target.ivTop = null;
        target.gvTime = null;
        target.tvInfo = null;
        target.scrollView = null;
        target.childView = null;
        target.clTop = null;
        target.sortMenu = null;
        target.tvTitleCenter = null;
        target.tvBtnHunt = null;
        target.etIn = null;
        target.llIn = null;
        target.tvBtnCancel = null;

        // Removing the listeners drops the anonymous classes' reference to the activity, so these
        // views no longer keep it reachable.
        view2131231283.setOnClickListener(null);
        view2131231283 = null;
        view2131231295.setOnClickListener(null);
        view2131231295 = null;
    }
}
