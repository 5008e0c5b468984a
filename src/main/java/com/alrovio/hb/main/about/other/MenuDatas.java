/*
 * Builds the fixed item lists for the menu and assets sections from an optional
 * AboutBean.MyAssetsBean. A null bean yields default entries with masked values. A bean whose
 * getType() is not 0 adds one extra entry to the menu list and one to the asset list. The order of
 * the add calls is the display order, and the ids are what the adapters switch on.
 */
package com.alrovio.hb.main.about.other;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.AboutBean;
import com.alrovio.hb.tools.BankTools;

import java.util.ArrayList;
import java.util.List;

public class MenuDatas {

    public static List<MenuItem> getMenus(AboutBean.MyAssetsBean myAssetsBean) {
        List<MenuItem> menuItems = new ArrayList<>();
        // Both branches add the same six items; only a non-null bean with a nonzero type adds a
        // seventh, with id 8.
        if (myAssetsBean == null) {
            menuItems.add(new MenuItem(0, R.drawable.icon_about_menu_1, "我的收藏"));
            menuItems.add(new MenuItem(1, R.drawable.icon_about_menu_2, "常购清单"));
            menuItems.add(new MenuItem(2, R.drawable.icon_about_menu_3, "积分管理"));
            menuItems.add(new MenuItem(3, R.drawable.icon_about_menu_4, "积分订单"));
            menuItems.add(new MenuItem(4, R.drawable.icon_about_menu_5, "我的求购"));
            menuItems.add(new MenuItem(12, R.drawable.icon_about_menu_13, "我的资质"));
        } else {
            menuItems.add(new MenuItem(0, R.drawable.icon_about_menu_1, "我的收藏"));
            menuItems.add(new MenuItem(1, R.drawable.icon_about_menu_2, "常购清单"));
            menuItems.add(new MenuItem(2, R.drawable.icon_about_menu_3, "积分管理"));
            menuItems.add(new MenuItem(3, R.drawable.icon_about_menu_4, "积分订单"));
            menuItems.add(new MenuItem(4, R.drawable.icon_about_menu_5, "我的求购"));
            menuItems.add(new MenuItem(12, R.drawable.icon_about_menu_13, "我的资质"));
            if (myAssetsBean.getType() != 0) {
                menuItems.add(new MenuItem(8, R.drawable.icon_about_menu_9, "账期订单"));
            }
        }
        return menuItems;

    }
    public static List<AssetsItem> getAssetsItem(AboutBean.MyAssetsBean myAssetsBean) {
        List<AssetsItem> assetsItems = new ArrayList<>();
        // Without data, the three entries show a masked string in place of numbers.
        if (myAssetsBean == null) {
            assetsItems.add(new AssetsItem(0, "余额", "****"));
            assetsItems.add(new AssetsItem(2, "积分", "****"));
            assetsItems.add(new AssetsItem(8, "优惠券", "****"));
        } else {
            // Money values are formatted by BankTools.showMoney, while points and coupons are
            // turned into text by string concatenation.
            assetsItems.add(new AssetsItem(0, "余额", BankTools.showMoney(myAssetsBean.getBalance())));
            assetsItems.add(new AssetsItem(2, "积分", myAssetsBean.getMemberPoints() + ""));
            // Added before the coupon entry, so for a nonzero type the order is balance, points,
            // credit, coupons.
            if (myAssetsBean.getType() != 0) {
                assetsItems.add(new AssetsItem(1, "账期余额", BankTools.showMoney(myAssetsBean.getAvailableCredit())));
            }
            assetsItems.add(new AssetsItem(8, "优惠券", myAssetsBean.getUserCoupon() + ""));

        }
        return assetsItems;

    }

    /**
     * Returns the same five entries on every call, with ids 0 to 4, whatever the account data.
     */
    public static List<MenuItem> getQtMenus() {
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(0, R.drawable.icon_about_kf, "专属客服"));
        menuItems.add(new MenuItem(1, R.drawable.icon_about_menu_6, "切换会员"));
        menuItems.add(new MenuItem(2, R.drawable.icon_about_menu_7, "帮助中心"));
        menuItems.add(new MenuItem(3, R.drawable.icon_about_menu_14, "反馈"));
        menuItems.add(new MenuItem(4, R.drawable.icon_about_setting, "设置"));
        return menuItems;
    }
}
