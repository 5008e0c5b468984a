/*
 * Immutable row of a client-built amount breakdown: name, sign type and value, all set once
 * through the constructor.
 */
package com.alrovio.hb.bean.base;

/**
 * 金额明细的一行（客户端组装）
 */
public class AmountItem {

    private String name;
    /**
     * Sign shown before the amount: 0 none, 1 "+", -1 "-".
     */
    private int type;
    /**
     * A double, so sums of these rows can show binary rounding error.
     */
    private double value;

    public AmountItem(String name, int type, double value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public double getValue() {
        return value;
    }
}
