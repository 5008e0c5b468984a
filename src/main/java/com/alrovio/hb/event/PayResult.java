package com.alrovio.hb.event;

/**
 * EventBus event with the result of a WeChat payment: status 1 paid, 0 failed; msg a short text.
 */
public class PayResult {

    private final int status;
    /**
     * Short text of the outcome ("成功"/"失败") as sent by the WeChat callback activities.
     */
    private final String msg;

    public PayResult(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }
}
