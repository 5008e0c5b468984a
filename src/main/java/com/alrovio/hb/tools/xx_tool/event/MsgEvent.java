/*
 * Carries an action code plus an optional varargs payload over the event bus; with no extra
 * arguments o is an empty array.
 */
package com.alrovio.hb.tools.xx_tool.event;

public class MsgEvent {
    public int action;
    public Object[] o;

    public MsgEvent(int action, Object... o) {
        this.action = action;
        this.o = o;
    }
}
