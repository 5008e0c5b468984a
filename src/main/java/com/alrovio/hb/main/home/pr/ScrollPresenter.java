/*
 * Fades the background of a root view from transparent to an opaque title color as the
 * EgScrollView scrolls past a banner area whose height comes from the screen width. register sets
 * a light status bar font and hooks the scroll callback, and from then on each scroll position
 * maps to an alpha. setRootView must be called before the first scroll event, because every
 * callback paints rootView.
 */
package com.alrovio.hb.main.home.pr;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

import com.enjoy.xbase.tools.DensityUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.alrovio.hb.base.IPresenter;
import com.alrovio.hb.views.EgScrollView;

public class ScrollPresenter implements IPresenter {
     /**
      * Color applied on the next repaint below bgH; oldColor holds the one last painted, which the
      * fully opaque state keeps using.
      */
     private int newColor=Color.parseColor("#3cbc2b");
    private int oldColor=Color.parseColor("#3cbc2b");
    private EgScrollView scrollView;
    private View rootView;
    private Activity context;
    private int sH;
    private int gH;
    private int bgH;

    public ScrollPresenter(Activity slactivity, EgScrollView scrollView) {
        this.context = slactivity;
        this.scrollView = scrollView;

        DisplayMetrics dm = slactivity.getResources().getDisplayMetrics();
        // Banner height: 520/750 of the screen width minus 83 dp. With 1080 px the first term is
        // 748, and gH below is 449, both truncated by integer division.
        bgH = dm.widthPixels * 520 / 750 +
                DensityUtil.dp2px(slactivity, -83);
        gH = dm.widthPixels * 520 * 6 / 10 / 750;
        // Fading starts at sH and reaches full alpha at bgH, since bgH minus sH equals gH.
        sH = bgH - gH;

    }

    public void setRootView(View root) {
        this.rootView = root;
    }

    public void setColorTitle(int newColor) {
        this.newColor = newColor;
    }


    @Override
    public void register() {
        ImmersionBar.with(context)
                .statusBarDarkFont(false).init();
        scrollView.setOnScrollListener(scrollY -> setScrollPostion(scrollY));


    }


    @Override
    public void unregister() {

    }

    private void setScrollPostion(int scrollY) {
        // Past the banner the background is fully opaque in oldColor, so a color set with
        // setColorTitle shows only after scrolling back to bgH or above.
        if (scrollY > bgH) {
            rootView.setBackgroundColor(Color.argb(255, (oldColor & 0x00ff0000) >> 16, (oldColor & 0x0000ff00) >> 8, (oldColor & 0x000000ff)));
        } else {
            if (scrollY < sH) {
                oldColor=newColor;
                rootView.setBackgroundColor(Color.argb(0, (newColor & 0x00ff0000) >> 16, (newColor & 0x0000ff00) >> 8, (newColor & 0x000000ff)));
            } else {
                oldColor=newColor;
                // Alpha grows linearly over the fade band; with gH 449, being 200 px past sH gives
                // 200*255/449 = 113, and at bgH it is 255.
                rootView.setBackgroundColor(Color.argb((scrollY - sH) * 255 / gH, (newColor & 0x00ff0000) >> 16, (newColor & 0x0000ff00) >> 8, (newColor & 0x000000ff)));
            }
        }
    }

    /**
     * Paints as if at the top: transparent, and newColor becomes the color kept once the header is
     * opaque.
     */
    public void setLucentTitle() {
        setScrollPostion(0);
    }

}
