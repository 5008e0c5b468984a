package com.alrovio.hb.module.msg.fragment;

import android.os.Bundle;

import com.alrovio.hb.dao.CommonApi;
import com.enjoy.xbase.qk.impi.NetApi;

/**
 * Replies to the user's feedback (反馈消息): the same list as the purchase-request replies, over
 * the feedback replies and their read kind.
 */
public class FeedbackMsgFragment extends DemandMsgFragment {

    public static FeedbackMsgFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackMsgFragment fragment = new FeedbackMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Message kind 2: feedback replies. */
    @Override
    protected int msgType() {
        return 2;
    }

    @Override
    protected NetApi pageApi(int page) {
        return CommonApi.buildMsgFeedbackpi(page);
    }
}
