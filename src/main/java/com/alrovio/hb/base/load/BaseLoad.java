package com.alrovio.hb.base.load;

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
