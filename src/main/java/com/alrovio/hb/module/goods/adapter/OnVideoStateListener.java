/*
 * Callbacks a video slide uses to report playback starting and pausing.
 */
package com.alrovio.hb.module.goods.adapter;

import cn.jzvd.Jzvd;

public interface OnVideoStateListener {

    void onVideoPlaying(Jzvd jzvd);
    /**
     * 播放暂停
     */
    void onVideoPause();
}
