package com.alrovio.hb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Root layout of the decor popups (BaseDecorPop). When it holds the focus it hands key presses to
 * its KeyDownListener first; a listener that returns true consumes the key (e.g. back closes the
 * popup).
 */
public class KeyView extends LinearLayout {

    public interface KeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    private KeyDownListener keyDownListener;

    public KeyView(Context context) {
        super(context);
    }

    public KeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyDownListener(KeyDownListener keyDownListener) {
        this.keyDownListener = keyDownListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyDownListener != null && keyDownListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
