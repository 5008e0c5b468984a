/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: one tab of the sort bar (SortScreenMenu). A double order tab toggles ascending and
 * descending, a single order tab is only selected, a jump tab is a plain button.
 */
package com.enjoy.xbase.sort.model;

public class TabMenu {

    public static final int TYPE_DOUBLE_ORDER = 0;
    public static final int TYPE_SINGLE_ORDER = 1;
    public static final int TYPE_JUMP = 2;

    private final String name;
    private final int type;
    private final boolean ascFirst;
    private final boolean checked;
    private final int iconRes;
    private final int iconPos;

    private TabMenu(String name, int type, boolean ascFirst, boolean checked, int iconRes, int iconPos) {
        this.name = name;
        this.type = type;
        this.ascFirst = ascFirst;
        this.checked = checked;
        this.iconRes = iconRes;
        this.iconPos = iconPos;
    }

    /**
     * @param ascFirst the direction of the first tap
     * @param checked  selected at start
     */
    public static TabMenu buildDoubleOrderTab(String name, boolean ascFirst, boolean checked) {
        return new TabMenu(name, TYPE_DOUBLE_ORDER, ascFirst, checked, -1, 0);
    }

    /**
     * @param checked selected at start
     */
    public static TabMenu buildSingleOrderTab(String name, boolean checked) {
        return new TabMenu(name, TYPE_SINGLE_ORDER, false, checked, -1, 0);
    }

    /**
     * @param iconRes a drawable beside the text, or -1 for none
     * @param iconPos 0 = right of the text, anything else = left of it
     */
    public static TabMenu buildJumpTab(String name, int iconRes, int iconPos) {
        return new TabMenu(name, TYPE_JUMP, false, false, iconRes, iconPos);
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isAscFirst() {
        return ascFirst;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getIconPos() {
        return iconPos;
    }
}
