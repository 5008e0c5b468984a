/*
 * Implements the picker's IAddess, so province, city and district rows share one type that the
 * dialog reads through getId and getName.
 */
package com.alrovio.hb.bean.common;

import com.alrovio.hb.dialog.AddressChoiceDiaLog;

/**
 * Province, city or district row of the address picker.
 */
public class AddessItem implements AddressChoiceDiaLog.IAddess {

    /**
     * 0 until set, so an unfilled row reports id 0.
     */
    private int id;
    private String name;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
