/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: a cached value with an absolute expiry time (epoch milliseconds, compared with
 * System.currentTimeMillis()).
 */
package com.enjoy.xbase.plug;

public class CacheData<T> {

    private T data;
    private long outTime;

    public CacheData() {
    }

    public CacheData(T data, long outTime) {
        this.data = data;
        this.outTime = outTime;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    /**
     * True once the expiry time has passed. (Not named isOutTime: that would clash with
     * getOutTime as a bean property when the cache is stored as JSON.)
     */
    public boolean isExpired() {
        return outTime < System.currentTimeMillis();
    }
}
