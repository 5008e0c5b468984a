/*
 * Lays a dimmed, full-window layer over the activity, with a dashed ring and a hint block, as a
 * child of the activity's decor view. show converts the given screen coordinates into
 * decor-relative ones, moves the ring there at once and positions the hint in a posted runnable,
 * after layout has measured it. Calling show again only moves the ring and hint, because the view
 * is attached just once. Any tap on the layer runs close, which detaches it and then reports to
 * the CloseGuide, if one was set beforehand.
 */
package com.alrovio.hb.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One-time guide over the "my" page pointing at the e-invoice menu entry: a dimmed full-screen
 * layer on the activity's window with a ring at the given screen position and a hint under it.
 * show(top, left) places it (again, if the entry moved); any tap closes it and reports
 * CloseGuide.onClose.
 */
public class GuideView extends FrameLayout {

    public interface CloseGuide {
        void onClose(View view);
    }

    /**
     * Ring diameter in dp; at density 2 it is 128 px.
     */
    private static final int RING_SIZE_DP = 64;

    private final Activity activity;
    private final View ring;
    private final LinearLayout tip;
    private CloseGuide closeGuide;

    public GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        float density = getResources().getDisplayMetrics().density;
        // Alpha 0x99 is about 60 % opaque black.
        setBackgroundColor(0x99000000);
        // Being clickable, the layer takes every touch, so the views beneath get none while it is
        // shown.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        ring = new View(activity);
        GradientDrawable ringBg = new GradientDrawable();
        ringBg.setShape(GradientDrawable.OVAL);
        ringBg.setColor(0x33FFFFFF);
        // A dashed outline 2dp wide, with 6dp dashes and 4dp gaps.
        ringBg.setStroke((int) (2 * density), Color.WHITE, 6 * density, 4 * density);
        ring.setBackground(ringBg);
        int ringSize = (int) (RING_SIZE_DP * density);
        // FrameLayout places the ring at the top-left, so the setX/setY calls in show give its
        // final position.
        addView(ring, new LayoutParams(ringSize, ringSize));

        tip = new LinearLayout(activity);
        tip.setOrientation(LinearLayout.VERTICAL);
        tip.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tvHint = new TextView(activity);
        tvHint.setText("电子发票在这里，可查看和下载订单的电子发票");
        tvHint.setTextColor(Color.WHITE);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.addView(tvHint);
        TextView tvOk = new TextView(activity);
        tvOk.setText("我知道了");
        tvOk.setTextColor(Color.WHITE);
        tvOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = (int) (16 * density);
        int padV = (int) (6 * density);
        tvOk.setPadding(padH, padV, padH, padV);
        GradientDrawable okBg = new GradientDrawable();
        okBg.setCornerRadius(16 * density);
        okBg.setStroke((int) (1 * density), Color.WHITE);
        tvOk.setBackground(okBg);
        LinearLayout.LayoutParams okLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        okLp.topMargin = (int) (12 * density);
        tip.addView(tvOk, okLp);
        addView(tip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnCloseGuide(CloseGuide closeGuide) {
        this.closeGuide = closeGuide;
    }

    /**
     * Shows the guide with the ring's top-left corner at the given screen position (px).
     */
    public void show(final int top, final int left) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Adding a view that already has a parent throws, so a repeated show only repositions.
        if (getParent() == null) {
            decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Subtracts the decor view's own screen origin; for example, top 300 with the decor at y 0
        // stays 300, but a shifted window changes the result.
        int[] origin = new int[2];
        decorView.getLocationOnScreen(origin);
        final int x = left - origin[0];
        final int y = top - origin[1];
        ring.setX(x);
        ring.setY(y);
        // The hint goes under the ring, kept inside the screen; its width is known after layout.
        post(new Runnable() {
            @Override
            public void run() {
                int ringSize = ring.getHeight();
                // Centres the hint under the ring, then clamps it into the layer. For example, x
                // 100, ring 128 and hint 400 give 100 + 64 - 200 = -36, which clamps to 0.
                int tipX = x + ringSize / 2 - tip.getWidth() / 2;
                tipX = Math.max(0, Math.min(tipX, getWidth() - tip.getWidth()));
                tip.setX(tipX);
                // The hint starts a quarter ring below the ring: y 300 and ring 128 give 460.
                tip.setY(y + ringSize + ringSize / 4f);
            }
        });
    }

    /**
     * Detaches before calling back, so the callback sees the layer gone, and a later show attaches
     * it again.
     */
    private void close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (closeGuide != null) {
            closeGuide.onClose(this);
        }
    }
}
