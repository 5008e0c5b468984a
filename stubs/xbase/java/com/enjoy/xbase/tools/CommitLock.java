/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: a flag that keeps a form from being submitted twice. getCommitLock() takes it (true) or
 * reports that it is already held (false); setCommitUnLock() releases it.
 */
package com.enjoy.xbase.tools;

public class CommitLock {

    private boolean locked;

    public CommitLock() {
    }

    public synchronized boolean getCommitLock() {
        if (locked) {
            return false;
        }
        locked = true;
        return true;
    }

    public synchronized void setCommitUnLock() {
        locked = false;
    }
}
