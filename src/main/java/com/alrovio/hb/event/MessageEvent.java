package com.alrovio.hb.event;

/**
 * EventBus event telling that some shared data changed. The code says what (same values as
 * EventCode.CODE_*): 1 cart count, 2 message count, 3 home flash sale, 4 WeChat bound.
 */
public class MessageEvent {

    private final int code;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
