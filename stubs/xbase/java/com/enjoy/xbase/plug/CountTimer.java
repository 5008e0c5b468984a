/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: a restartable countdown on android.os.CountDownTimer. Start it on the main thread; the
 * listener is called there. Starting again cancels the running countdown first.
 */
package com.enjoy.xbase.plug;

import android.os.CountDownTimer;

public class CountTimer {

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private CountDownTimer timer;

    public CountTimer() {
    }

    public void startCountTimer(long millisInFuture, long countDownInterval, final TimerListener listener) {
        stopCountTimer();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (timer == this) {
                    timer = null;
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /** Cancels the countdown without calling onFinish; does nothing when idle. */
    public void stopCountTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
