/*
 * Contract made of a paired register and unregister call.
 */
package com.alrovio.hb.base;

/**
 * description ：接口类
 */
public interface IPresenter {

    void register();

    void unregister();
}
