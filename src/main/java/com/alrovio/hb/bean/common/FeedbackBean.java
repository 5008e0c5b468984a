package com.alrovio.hb.bean.common;

/**
 * Feedback filled in on the feedback screens and sent by CommonApi.buildAddFeedbackApi.
 */
public class FeedbackBean {

    public int type;
    public String content;
    public String mobile;
}
