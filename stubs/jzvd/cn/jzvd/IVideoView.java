/*
 * Stand-in for cn.jzvd.IVideoView, which no jiaozivideoplayer release contains: the app only
 * uses it as a parameter type (OnVideoStateListener.onVideoPlaying).
 */
package cn.jzvd;

public interface IVideoView {
}
