package com.alrovio.hb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alrovio.hb.module.goods.adapter.OnVideoStateListener;

import cn.jzvd.JzvdStd;

/**
 * Video player of the goods detail banner. It exposes the cover image as thumbImageView (the
 * player's posterImageView) and tells an OnVideoStateListener when playback starts or pauses, so
 * the banner can stop and restart its auto-scroll.
 */
public class MyJzvdStd extends JzvdStd {

    /**
     * Cover image shown before playback; the same view as posterImageView.
     */
    public ImageView thumbImageView;

    private OnVideoStateListener onVideoStateListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // Runs from the super constructor, right after the player's views are looked up.
        super.init(context);
        thumbImageView = posterImageView;
    }

    public void setOnVideoStateListener(OnVideoStateListener onVideoStateListener) {
        this.onVideoStateListener = onVideoStateListener;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (onVideoStateListener != null) {
            onVideoStateListener.onVideoPlaying(this);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (onVideoStateListener != null) {
            onVideoStateListener.onVideoPause();
        }
    }
}
