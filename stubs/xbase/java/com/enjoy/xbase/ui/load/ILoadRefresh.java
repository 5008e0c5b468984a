/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: what a load-state view runs when the user asks to retry.
 */
package com.enjoy.xbase.ui.load;

public interface ILoadRefresh {

    void onRefresh();
}
