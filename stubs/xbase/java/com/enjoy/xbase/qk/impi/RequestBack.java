/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: the callback of NetApi.submit. Callers subclass it anonymously, e.g.
 * new RequestBack<ResponseData<String>>() {...}; CommonModel reads T from that subclass and parses
 * the reply body into it. onStart runs on the caller's thread inside submit, onSuccess and onFailed
 * later on the main thread.
 */
package com.enjoy.xbase.qk.impi;

import com.enjoy.xbase.qk.bean.ERR;

public abstract class RequestBack<T> {

    public abstract void onStart();

    public abstract void onSuccess(T data);

    public abstract void onFailed(ERR err);
}
