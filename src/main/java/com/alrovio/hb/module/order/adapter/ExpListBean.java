/*
 * One tracking event; ExpDelListAdapter displays its context text and ftime.
 */
package com.alrovio.hb.module.order.adapter;

import java.io.Serializable;

public class ExpListBean implements Serializable {

    public String Action;
    public String context;
    public String ftime;
    public String Location;
}
