/*
 * Stand-in for MagicIndicator (not served by any registry): the mark a CommonNavigator draws
 * under its titles.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The bounds of every title view (index = page), in the indicator's coordinates. Called
     * after each layout of the titles.
     */
    void onPositionDataProvide(List<Rect> titleBounds);
}
