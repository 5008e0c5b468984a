/*
 * Holds a single public text field, butMsg, and no behaviour.
 */
package com.alrovio.hb.module.Join.bean;

public class JoinButBean {
    public String butMsg;
}
