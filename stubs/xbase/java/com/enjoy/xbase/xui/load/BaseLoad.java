/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls; follows the app's own copy of this class (base/load/BaseLoad.java): a load style,
 * i.e. the four state layouts of a LoadView and the hooks run when each state shows or hides.
 */
package com.enjoy.xbase.xui.load;

import android.view.View;

/**
 * description ：加载样式
 */
public abstract class BaseLoad {


    /**
     * This is null until setLoadView runs. Subclasses use it to reach loadRefresh and to bring the
     * load state back.
     */
    protected LoadView loadView;

    /**
     * LoadView calls this whenever it adopts a style. Sharing one instance between two LoadViews
     * binds it to the last one.
     */
    public void setLoadView(LoadView loadView) {
        this.loadView = loadView;
    }

    /**
     * 返回值
     *
     * @return 资源布局
     */
    protected abstract int getLoadLayoutId();

    /**
     * 返回值
     *
     * @return 资源布局
     */
    protected abstract int getLoadingLayoutId();

    /**
     * 返回值
     *
     * @return 资源布局
     */
    protected abstract int getEmptyLayoutId();

    /**
     * 返回值
     *
     * @return 资源布局
     */
    protected abstract int getFailLayoutId();


    /**
     * 方法回调
     *
     * @param showView 布局
     */
    protected abstract void onLoadHide(View showView);

    /**
     * 方法回调
     *
     * @param showView 布局
     * @param isFirst  是否第一次显示
     * @param data     传递的值
     */
    protected abstract void onLoadShow(View showView, boolean isFirst, Object data);

    /**
     * 方法回调
     *
     * @param showView 布局
     */
    protected abstract void onLoadingHide(View showView);

    /**
     * 方法回调
     *
     * @param showView 布局
     * @param isFirst  是否第一次显示
     * @param data     传递的值
     */
    protected abstract void onLoadingShow(View showView, boolean isFirst, Object data);

    /**
     * 方法回调
     *
     * @param showView 布局
     */
    protected abstract void onFailHide(View showView);

    /**
     * 方法回调
     *
     * @param showView 布局
     * @param isFirst  是否第一次显示
     * @param data     传递的值
     */
    protected abstract void onFailShow(View showView, boolean isFirst, Object data);

    /**
     * 方法回调
     *
     * @param showView 布局
     */
    protected abstract void onEmptyHide(View showView);

    /**
     * 方法回调
     *
     * @param showView 布局
     * @param isFirst  是否第一次显示
     * @param data     传递的值
     */
    protected abstract void onEmptyShow(View showView, boolean isFirst, Object data);

}
