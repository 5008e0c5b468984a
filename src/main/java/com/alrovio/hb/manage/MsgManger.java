package com.alrovio.hb.manage;

import android.text.TextUtils;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.tools.CommitLock;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.base.UserBean;
import com.alrovio.hb.bean.base.UserData;
import com.alrovio.hb.bean.common.AboutBean;
import com.alrovio.hb.bean.common.NoticeMsg;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.event.MessageEvent;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide holder for unread message count, cart count and user data, with timestamps that
 * throttle the server calls.
 */
public class MsgManger {

    private static final MsgManger instance = new MsgManger();

    /**
     * Each timestamp records the last request; resetting it to 0 makes the next update call fetch
     * again.
     */
    private long msgTime = 0;
    private long cartTime = 0;
    private long userTime;

    private int msgCount = 0;
    private int cartCount = 0;

    private boolean showPromotion = false;
    private boolean showGuideInMyFragment = false;

    private NoticeMsg noticeMsg;
    private UserData userData;


    public static MsgManger getInstance() {
        return instance;
    }

    /**
     * getInstance returns one shared instance; an object built here has its own separate state.
     */
    public MsgManger() {

    }

    /**
     * On user change this clears the counts, the throttle times and the launcher badge, but keeps
     * the promotion and guide flags.
     */
    public void resetUser() {
        msgCount = 0;
        cartCount = 0;
        msgTime = 0;
        cartTime = 0;
        userTime = 0;
        ShortcutBadger.removeCount(MyApp.getInstance());
    }

    /**
     * Clears the throttle times and UI flags, but keeps the counts.
     */
    public void resetApp() {
        msgTime = 0;
        cartTime = 0;
        userTime = 0;
        showPromotion = false;
        showGuideInMyFragment = false;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
        EventBus.getDefault().post(new MessageEvent(1));
    }

    /**
     * Null or non-numeric input adds 0, but the cart event is still posted.
     */
    public void addCartCount(String s) {
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {

        }
        this.cartCount+=i;
        EventBus.getDefault().post(new MessageEvent(1));
    }

    public NoticeMsg getNoticeMsg() {
        return noticeMsg;
    }

    /**
     * Never returns null; before any load it returns a new empty UserData on each call without
     * storing it.
     */
    public UserData getUserData() {
        return userData == null ? new UserData() : userData;
    }

    public boolean isShowPromotion() {
        return showPromotion;
    }

    public void setShowPromotion(boolean showPromotion) {
        this.showPromotion = showPromotion;
    }


    public boolean isShowGuideInMyFragment() {
        return showGuideInMyFragment;
    }

    public void setShowGuideInMyFragment(boolean showGuideInMyFragment) {
        this.showGuideInMyFragment = showGuideInMyFragment;
    }


    private CommitLock cartLock = new CommitLock();

    /**
     * The user data refresh runs first on every call, including when logged out; it only needs a
     * token.
     */
    public void updateMsgCount(boolean isPull) {
        //数据回复一直更新
        updateUserData(false);

        if (!MyApp.getInstance().isLogin()) {
            msgCount = 0;
            EventBus.getDefault().post(new MessageEvent(2));
            return;
        }
        // Skips the request if one was made in the last 3 minutes (180000 ms), unless isPull is
        // set.
        if (System.currentTimeMillis() - msgTime < 1000 * 60 * 3 && !isPull) {
            return;
        }

        // The time is set before the request so that calls during the request are throttled; the
        // failure paths reset it to 0 so the next call retries.
        msgTime = System.currentTimeMillis();

        CommonApi.buildMsgCount().submit(new RequestBack<ResponseData<NoticeMsg>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<NoticeMsg> result) {
                if (CommonApi.CODE_SUCCESS.equals(result.getCode()) && result.getContent() != null) {
                    noticeMsg = result.getContent();
                    updateNsg();
                } else {
                    msgTime = 0;
                }
            }

            @Override
            public void onFailed(ERR e) {
                msgTime = 0;
            }
        });
    }

    private void updateNsg() {
        // The unread total is the sum of the feedback, proposal and system counts; it is also
        // posted as an event and shown as the launcher badge.
        msgCount = (noticeMsg.getFeedback().getNumber() + noticeMsg.getProposal().getNumber() + noticeMsg.getSystem().getNumber());
        EventBus.getDefault().post(new MessageEvent(2));
        ShortcutBadger.applyCount(MyApp.getInstance(), msgCount);
    }

    /**
     * idx 0 is system, 1 is proposal and 2 is feedback; each count stops at 0. msgCount and the
     * badge are not recomputed here.
     */
    public void readMsg(int idx) {
        if (noticeMsg == null) {
            return;
        }
        if (idx == 0) {
            if (noticeMsg.getSystem().getNumber() > 0)
                noticeMsg.getSystem().setNumber(noticeMsg.getSystem().getNumber() - 1);
        } else if (idx == 1) {
            if (noticeMsg.getProposal().getNumber() > 0)
                noticeMsg.getProposal().setNumber(noticeMsg.getProposal().getNumber() - 1);
        } else if (idx == 2) {
            if (noticeMsg.getFeedback().getNumber() > 0)
                noticeMsg.getFeedback().setNumber(noticeMsg.getFeedback().getNumber() - 1);
        }
    }

    public void updateCartCount(boolean isPull) {
        if (!MyApp.getInstance().isLogin()) {
            cartCount = 0;
            EventBus.getDefault().post(new MessageEvent(1));
            return;
        }
        if (System.currentTimeMillis() - cartTime < 1000 * 60 * 10 && isPull) {
            return;
        }
        cartLock.getCommitLock();
    }

    /**
     * Runs only when no user id is stored yet and a token exists.
     */
    public void updateUserInfo() {
        if (!TextUtils.isEmpty(MyApp.getInstance().getUserId_2())) {
            return;
        }
        if (TextUtils.isEmpty(MyApp.getInstance().getToken())) {
            return;
        }
        CommonApi.buildUserApi(MyApp.getInstance().getToken()).submit(new RequestBack<ResponseData<UserBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<UserBean> result) {
                if (CommonApi.CODE_SUCCESS.equals(result.getCode())) {
                    if (result.getContent() != null)
                        MyApp.getInstance().setUserId(result.getContent().getId() + "");
                }
            }

            @Override
            public void onFailed(ERR e) {
            }
        });
    }

    public void updateUserData(boolean isPull) {

        if (TextUtils.isEmpty(MyApp.getInstance().getToken())) {
            return;
        }
        // Refreshes when more than 10 minutes (600000 ms) have passed since the last request, or
        // when isPull is set.
        if (System.currentTimeMillis() - userTime > 1000 * 60 * 10 || isPull) {
            userTime = System.currentTimeMillis();
            CommonApi.buildMyInfoApi().submit(new RequestBack<ResponseData<AboutBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ResponseData<AboutBean> result) {
                    if (result.getCode().equals(CommonApi.CODE_SUCCESS)) {
                        // A fresh object is built each time, so fields for a missing section keep
                        // their defaults instead of old values.
                        userData = new UserData();
                        if (result.getContent().getMyAssets() != null) {
                            userData.setUserId(result.getContent().getMyAssets().getId());
                            MyApp.getInstance().setUserId(userData.getUserId() + "");
                        }
                        if (result.getContent().getPersonalBasicInfo() != null) {
                            userData.setVip(result.getContent().getPersonalBasicInfo().getVip() == 1);
                            userData.setUserName(result.getContent().getPersonalBasicInfo().getUsername());
                            userData.setType(result.getContent().getPersonalBasicInfo().getType());
                            userData.setJoin(result.getContent().getPersonalBasicInfo().getFranchise() == 1);
                        }
                        userData = userData;
                    } else {
                        // A non-success code resets the throttle so the next call fetches again.
                        userTime = 0;
                    }
                }

                @Override
                public void onFailed(ERR e) {
                    userTime = 0;
                }
            });
        }
    }
}
