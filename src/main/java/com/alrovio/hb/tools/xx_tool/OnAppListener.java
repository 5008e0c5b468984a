package com.alrovio.hb.tools.xx_tool;

/**
 * Holder of the app's view callback types.
 */
public interface OnAppListener {

    /**
     * A view, pop or adapter tells its host that something happened: id says what, objects carry
     * the values.
     */
    interface OnViewChangeListener {

        void onCallback(int id, Object... objects);
    }
}
