/*
 * Connects a notice list row's views and its scan button to a NoticeFragment.ItemViewHolder, then
 * undoes that link in unbind. The constructor fills each holder field by resource ID and wires the
 * button to onViewClicked. unbind clears the same fields and the listener, and can run only once
 * per binding.
 */
package com.alrovio.hb.module.msg.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class NoticeFragment$ItemViewHolder_ViewBinding implements Unbinder {
  private NoticeFragment.ItemViewHolder target;

  /**
   * Kept only so that unbind can detach the click listener from the button.
   */
  private View tvBtnScanView;

  public NoticeFragment$ItemViewHolder_ViewBinding(final NoticeFragment.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing from the row layout or the view has another type.
    // The quoted string names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flImg = Utils.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FrameLayout.class);
    target.tvStatusGo = Utils.findRequiredViewAsType(source, R.id.tv_status_going, "field 'tvStatusGo'", TextView.class);
    target.tvStatusEnd = Utils.findRequiredViewAsType(source, R.id.tv_status_end, "field 'tvStatusEnd'", TextView.class);
    target.vPot = Utils.findRequiredView(source, R.id.v_pot, "field 'vPot'");
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_scan, "method 'onViewClicked'");
    tvBtnScanView = view;
    // The debouncing listener keeps rapid repeat taps from each calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeFragment.ItemViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.flImg = null;
    target.tvStatusGo = null;
    target.tvStatusEnd = null;
    target.vPot = null;
    target.ivImg = null;
    target.tvContent = null;

    tvBtnScanView.setOnClickListener(null);
    tvBtnScanView = null;
  }
}
