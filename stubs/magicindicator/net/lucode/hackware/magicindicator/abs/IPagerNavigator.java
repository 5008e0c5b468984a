/*
 * Stand-in for MagicIndicator (not served by any registry): what a MagicIndicator shows and
 * forwards the pager's events to.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called when the MagicIndicator starts showing this navigator.
     */
    void onAttachToMagicIndicator();
}
