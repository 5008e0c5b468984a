/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: the error handed to RequestBack.onFailed and DataProcessor.onErr when a request gives no
 * usable response (network or IO error, timeout, HTTP status other than 2xx, unparsable body, or a
 * request that could not be built). A business code other than "000000" is not an ERR.
 */
package com.enjoy.xbase.qk.bean;

public class ERR {

    /** Network or IO failure, including timeouts. */
    public static final int CODE_NET = -1;
    /** The body could not be parsed into the callback's type. */
    public static final int CODE_PARSE = -2;
    /** The request could not be built (bad URL, bad parameter). */
    public static final int CODE_REQUEST = -3;

    /** The HTTP status for a non-2xx reply, otherwise one of the CODE_ constants. */
    public int code;
    /** A message fit to show to the user. */
    public String msg;
    /** The cause, or null. */
    public Throwable e;

    public ERR(int code, String msg) {
        this(code, msg, null);
    }

    public ERR(int code, String msg, Throwable e) {
        this.code = code;
        this.msg = msg;
        this.e = e;
    }

    @Override
    public String toString() {
        return msg;
    }
}
