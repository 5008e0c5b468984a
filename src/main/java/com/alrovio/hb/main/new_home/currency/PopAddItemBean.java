/*
 * Holds one key and message text pair, set through the constructor and read from public fields.
 */
package com.alrovio.hb.main.new_home.currency;

public class PopAddItemBean {
    public PopAddItemBean(String key, String msg) {
        Key = key;
        Msg = msg;
    }

    public String Key;
    public String Msg;
}
