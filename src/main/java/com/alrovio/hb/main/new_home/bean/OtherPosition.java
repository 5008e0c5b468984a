/*
 * Holds a position value and a name, both strings.
 */
package com.alrovio.hb.main.new_home.bean;

public class OtherPosition {
    public String position;
    public String name;
}
