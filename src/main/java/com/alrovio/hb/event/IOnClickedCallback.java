package com.alrovio.hb.event;

import java.util.Map;

/**
 * Callback of the filter panels: the chosen values, by name.
 */
public interface IOnClickedCallback {

    void onClickedCallback(Map<String, Object> map);
}
