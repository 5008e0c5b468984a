package com.alrovio.hb.main.about.other;

/**
 * One entry of the "my" page menus: id (what a tap opens, switched on by the fragments and
 * MenuAdapter), icon (drawable resource id) and the shown name.
 */
public class MenuItem {

    public int id;
    public int icon;
    public String menuName;

    public MenuItem(int id, int icon, String menuName) {
        this.id = id;
        this.icon = icon;
        this.menuName = menuName;
    }
}
