/*
 * Thin wrapper over the default greenrobot EventBus: subscribers register and unregister here, and
 * senders post MsgEvent objects normally or as sticky. A sticky post is kept by the bus and also
 * delivered to subscribers that register later; a normal post reaches only current subscribers.
 */
package com.alrovio.hb.tools.xx_tool.event;

import org.greenrobot.eventbus.EventBus;

public class MyEvent {
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendStickyEvent(MsgEvent event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void sendEvent(MsgEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void sendEvent(int action, Object... mData) {
        EventBus.getDefault().post(new MsgEvent(action, mData));
    }
    public static void sendEvent(int action) {
        EventBus.getDefault().post(new MsgEvent(action));
    }
}
