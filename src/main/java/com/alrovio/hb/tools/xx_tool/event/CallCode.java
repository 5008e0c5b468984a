/*
 * Holds one int constant, usable as a MsgEvent action code.
 */
package com.alrovio.hb.tools.xx_tool.event;

public class CallCode {
    public final static int XLISTPOP=12121;
}
