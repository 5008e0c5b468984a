package com.alrovio.hb.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line text banner. setDatas() gives the lines; startViewAnimator() flips through them
 * upwards every 3 s (when there is more than one); startViewAnimatorScrolling() does the same but lets a
 * line that is too long scroll sideways (marquee) instead of being cut with "..."; a tap on a
 * line reports its position. stopViewAnimator() stops the flipping.
 */
public class TextBannerView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<String> datas = new ArrayList<>();
    private OnItemClickListener itemOnClickListener;
    private boolean animating;
    private boolean marquee;

    public TextBannerView(Context context) {
        super(context);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the lines. A running animation keeps running with the new lines.
     */
    public void setDatas(List<String> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            addView(buildItem(i, datas.get(i)));
        }
        if (animating) {
            startAnimator();
        }
    }

    public void setItemOnClickListener(OnItemClickListener listener) {
        this.itemOnClickListener = listener;
    }

    /**
     * Flips through the lines; long lines end with "...".
     */
    public void startViewAnimator() {
        marquee = false;
        animating = true;
        startAnimator();
    }

    /**
     * Flips through the lines; long lines scroll sideways.
     */
    public void startViewAnimatorScrolling() {
        marquee = true;
        animating = true;
        startAnimator();
    }

    public void stopViewAnimator() {
        animating = false;
        stopFlipping();
    }

    private void startAnimator() {
        for (int i = 0; i < getChildCount(); i++) {
            applyMarquee((TextView) getChildAt(i));
        }
        if (getChildCount() > 1) {
            setInAnimation(slide(1f, 0f));
            setOutAnimation(slide(0f, -1f));
            setFlipInterval(FLIP_INTERVAL);
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    private void applyMarquee(TextView tv) {
        if (marquee) {
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setMarqueeRepeatLimit(-1);
            tv.setSelected(true);
        } else {
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setSelected(false);
        }
    }

    private TextView buildItem(final int position, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        applyMarquee(tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(position);
                }
            }
        });
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tv;
    }
}
