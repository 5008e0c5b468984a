/*
 * Mutable holder for one asset row: an id the adapter switches on, a display name and a
 * preformatted value.
 */
package com.alrovio.hb.main.about.other;

public class AssetsItem {

    public int id;
    public String value;
    public String menuName;

    /**
     * Takes the name before the value, unlike the order the fields are declared in.
     */
    public AssetsItem(int id, String menuName, String value) {
        this.id = id;
        this.menuName = menuName;
        this.value = value;

    }

}
