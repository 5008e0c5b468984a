/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: what every CommonApi.buildXxx(...) returns; the app only submits it.
 */
package com.enjoy.xbase.qk.impi;

public interface NetApi {

    <T> void submit(RequestBack<T> back);
}
