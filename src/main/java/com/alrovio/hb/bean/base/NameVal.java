/*
 * Plain pair of strings with a no-argument constructor and setters, so it can be built empty and
 * filled in later.
 */
package com.alrovio.hb.bean.base;

import java.io.Serializable;

/**
 * 名称-值
 * Serializable because lists of these travel as intent extras.
 */
public class NameVal implements Serializable {

    private String name;
    private String value;

    /**
     * Leaves both name and value null until the setters run.
     */
    public NameVal() {
    }

    public NameVal(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
