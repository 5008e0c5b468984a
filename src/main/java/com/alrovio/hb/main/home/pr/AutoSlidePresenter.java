/*
 * Moves a ViewPager forward one page every spaceTime milliseconds and wraps from the last page to
 * the first, using a chain of Handler posts in which each tick queues the next. runState is 0 when
 * idle, 1 when running and 2 when a stop has been asked for; the next tick after unregister resets
 * it to 0 and ends the chain. A user drag pushes slideTime far into the future, which pauses
 * advancing, and when the drag ends the countdown restarts from that moment.
 */
package com.alrovio.hb.main.home.pr;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import com.alrovio.hb.base.IPresenter;

public class AutoSlidePresenter implements IPresenter {
    private ViewPager viewPager;
    private Handler handler;
    /**
     * 0 idle with no tick queued, 1 running, 2 stop requested while a tick is still queued.
     */
    private int runState = 0;
    private long spaceTime = 6000;
    /**
     * Starts at 0, so the first tick after register finds the delay already passed and advances
     * right away.
     */
    private long slideTime;

    public AutoSlidePresenter(ViewPager viewPager) {
        this.viewPager = viewPager;
        init();
    }


    private void init() {

        handler = new Handler();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //判断ViewPager的状态
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {//滑动状态
                    //当滑动时候，停止自动播放
                    slideTime = System.currentTimeMillis() + 100000;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    // Settling and idle both restart the countdown, so the page moves again a full
                    // spaceTime after the user lets go.
                    slideTime = System.currentTimeMillis();
                } else {
                    slideTime = System.currentTimeMillis();
                }
            }

        });

    }

    private void postUi(long a) {
        // The delay is clamped to 200 to 6000 ms; during a drag the remaining time is about 106000
        // ms, which becomes 6000, so the chain keeps checking every 6 s until the drag ends.
        if (a > spaceTime) a = spaceTime;
        if (a < 200) a = 200;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // rePostUi has already queued the next tick before the page changes, so an
                    // exception below, such as from a missing adapter, skips only this one
                    // advance.
                    if (rePostUi()) {
                        int ct = viewPager.getCurrentItem() + 1;
                        // Wraps to the first page: with 3 pages, page 2 plus one gives 3, which
                        // becomes 0.
                        if (ct >= viewPager.getAdapter().getCount()) ct = 0;
                        if (viewPager.getAdapter().getCount() > ct)
                            viewPager.setCurrentItem(ct, true);
                    }
                } catch (Exception e) {

                }
            }
        }, a);
    }

    @Override
    public synchronized void register() {
        if (runState == 0) {
            runState = 1;
            postUi(spaceTime);
        } else {
            // A register while a stop is pending (state 2) only sets the state back to 1, so the
            // tick already queued carries on and no second chain starts.
            runState = 1;
        }
    }

    @Override
    public synchronized void unregister() {
        if (runState == 1) {
            runState = 2;
        }
    }


    //当前在运行中
    private synchronized boolean rePostUi() {
        if (runState == 1) {
            // Time left before the next advance; with slideTime 1000, now 4000 and spaceTime 6000
            // it is 3000, so the next check is posted 3000 ms later without changing page.
            long ss = slideTime + spaceTime - System.currentTimeMillis();
            if (ss <= 0) {
                postUi(spaceTime);
                return true;
            } else {
                postUi(ss);
            }

        } else {
            // The next tick after unregister lands here: nothing is reposted, so the chain ends
            // and register can start a new one.
            runState = 0;
        }
        return false;
    }

}
