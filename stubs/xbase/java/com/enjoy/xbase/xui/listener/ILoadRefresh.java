/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: what the newer load-state view (xui.load.LoadView) runs when the user asks to retry.
 */
package com.enjoy.xbase.xui.listener;

public interface ILoadRefresh {

    void onRefresh();
}
