/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: decides, move by move, whether the outer ParentScrollView or the content of a ChildView
 * scrolls.
 */
package com.enjoy.xbase.nest;

public interface NestListener {

    /**
     * @param dx the finger's horizontal move in px since the last event
     * @param dy the finger's vertical move in px since the last event; below 0 = the finger moves
     *           up
     * @return true = the parent scrolls, false = the child's content does
     */
    boolean allowParent(int dx, int dy);
}
