package com.alrovio.hb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alrovio.hb.event.MessageEvent;
import com.alrovio.hb.manage.MsgManger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Unread-message badge on a target view (the message / "more" button of a title bar). It shows
 * MsgManger's unread count as a red bubble on the target's top-right corner ("99+" above 99,
 * nothing at 0) and follows MessageEvent code 2 (message count changed) until unRegister().
 * The bubble is drawn in the target's overlay, so the target's layout is not touched.
 */
public class MsgBadge {

    /**
     * MessageEvent code posted by MsgManger when the unread message count changes.
     */
    private static final int CODE_MSG = 2;

    private final View target;
    private final BadgeDrawable badge;
    private boolean registered;

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            placeBadge();
        }
    };

    public MsgBadge(Context context, View target) {
        this.target = target;
        this.badge = new BadgeDrawable(context.getResources().getDisplayMetrics().density);
        if (target == null) {
            return;
        }
        target.getOverlay().add(badge);
        target.addOnLayoutChangeListener(layoutListener);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registered = true;
        update();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getCode() == CODE_MSG) {
            update();
        }
    }

    /**
     * Stops following the count and removes the bubble. Call it when the owning screen is
     * destroyed.
     */
    public void unRegister() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
        if (target != null) {
            target.removeOnLayoutChangeListener(layoutListener);
            target.getOverlay().remove(badge);
        }
    }

    private void update() {
        badge.setCount(MsgManger.getInstance().getMsgCount());
        placeBadge();
    }

    /**
     * Puts the bubble on the top-right corner of the target, inside its bounds.
     */
    private void placeBadge() {
        if (target == null) {
            return;
        }
        int w = badge.getIntrinsicWidth();
        int h = badge.getIntrinsicHeight();
        int right = target.getWidth();
        int left = Math.max(0, right - w);
        badge.setBounds(left, 0, left + w, h);
        target.invalidate();
    }

    /**
     * Red rounded bubble with the count in white; draws nothing for a count of 0.
     */
    private static class BadgeDrawable extends Drawable {
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final float density;
        private String text = "";

        BadgeDrawable(float density) {
            this.density = density;
            bgPaint.setColor(Color.parseColor("#FF3B30"));
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(9 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
        }

        void setCount(int count) {
            if (count <= 0) {
                text = "";
            } else if (count > 99) {
                text = "99+";
            } else {
                text = String.valueOf(count);
            }
            invalidateSelf();
        }

        @Override
        public int getIntrinsicHeight() {
            return text.isEmpty() ? 0 : (int) (14 * density);
        }

        @Override
        public int getIntrinsicWidth() {
            if (text.isEmpty()) {
                return 0;
            }
            float textWidth = textPaint.measureText(text) + 8 * density;
            return (int) Math.max(14 * density, textWidth);
        }

        @Override
        public void draw(Canvas canvas) {
            if (text.isEmpty()) {
                return;
            }
            Rect b = getBounds();
            rect.set(b);
            float radius = rect.height() / 2f;
            canvas.drawRoundRect(rect, radius, radius, bgPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, rect.centerX(), baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            bgPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            bgPaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
