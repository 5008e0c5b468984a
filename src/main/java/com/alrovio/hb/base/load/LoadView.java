/*
 * Overlay that shows one of four state views (load, loading, fail, empty) over a content view,
 * with each state's layout and callbacks supplied by a BaseLoad. Each state view is inflated on
 * its first show call, added as a child and kept. Every show call first hides the other visible
 * states through hideAll, so after it at most one state view is visible; showData hides them all
 * to reveal the content below. The BaseLoad gets a show callback flagged isFirst on inflation,
 * another when a GONE view becomes visible, and a hide callback when a visible view is hidden.
 */
package com.alrovio.hb.base.load;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.enjoy.xbase.R;
import com.enjoy.xbase.xui.listener.ILoadRefresh;

/**
 * description ：加载布局
 */
public final class LoadView extends RelativeLayout {


    /**
     * Inflated state views; each stays null until its first show call and is reset to null by
     * setLoad.
     */
    protected View loadView;
    protected View loadingView;
    protected View failView;
    protected View emptyView;

    public ILoadRefresh loadRefresh;
    private BaseLoad load;
    /**
     * Null means no override, so state views keep their layout's own background.
     */
    private Integer backgroundColor;


    /**
     * 创建布局
     *
     * @param view 需要包裹的布局
     * @return 布局
     */
    public static LoadView build(View view) {
        // The FrameLayout takes over the wrapped view's layout params and its index in the parent,
        // so the surrounding layout sees no change. The view then fills the frame, and the
        // LoadView is added after it so it draws on top. A view without a parent ends up in a
        // detached frame.
        FrameLayout frameLayout = new FrameLayout(view.getContext());

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            frameLayout.setLayoutParams(lp);
        }

        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(frameLayout, index);
        }

        frameLayout.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams relativeLayoutLoad =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The one-argument constructor reads no XML attributes, so a LoadView made here starts
        // with no background override.
        LoadView loadView = new LoadView(view.getContext());
        loadView.setLayoutParams(relativeLayoutLoad);
        frameLayout.addView(loadView);

        return loadView;
    }


    public LoadView(Context context) {
        super(context);

        initDefaultLoad();
    }


    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
        initDefaultLoad();
    }


    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
        initDefaultLoad();
    }


    private void init(Context context, AttributeSet attrs) {
        // When the attribute is absent, backgroundColor stays null.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.LoadView);
        if (type != null) {
            // index 0: background color attribute
            if (type.hasValue(0)) {
                backgroundColor = type.getColor(0, Color.parseColor("#ffffff"));
            }
            type.recycle();
        }
    }


    private void initDefaultLoad() {
        load = new DefaultLoad();
        load.setLoadView(this);
    }

    /**
     * 设置加载样式
     *
     * @param load 加载样式
     */
    public synchronized void setLoad(final BaseLoad load) {
        // Removing and nulling the four views makes each state inflate again from the new
        // BaseLoad, and the old BaseLoad gets no hide callbacks. backgroundColor is cleared too,
        // so a color set earlier or from XML is dropped.
        if (loadView != null) {
            removeView(loadView);
            loadView = null;
        }

        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }

        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }

        if (failView != null) {
            removeView(failView);
            failView = null;
        }

        this.load = load;
        this.load.setLoadView(this);
        backgroundColor = null;
    }

    /**
     * 加载
     */
    public void showLoad() {
        showLoad(null);
    }

    /**
     * 加载
     */
    public void showLoading() {
        showLoading(null);
    }

    /**
     * 加载失败
     */
    public void showFail() {
        showFail(null);
    }

    /**
     * 加载为空
     */
    public void showEmpty() {
        showEmpty(null);
    }

    /**
     * 加载完成
     */
    public void showData() {
        hideAll(null);
    }

    /**
     * 加载
     *
     * @param data 数据
     */
    public synchronized void showLoad(Object data) {
        // Passing loadView as the exception spares it a hide callback. Example: loading is visible
        // and showLoad is called; onLoadingHide runs, then onLoadShow runs with isFirst true on
        // first inflation, or false if the view was GONE, and not at all if it was already
        // visible.
        hideAll(loadView);

        if (loadView == null) {
            loadView = createView(load.getLoadLayoutId());
            if (loadView != null) {
                addView(loadView);
                setViewBackgroundColor(loadView);

                //显示
                loadView.setVisibility(VISIBLE);
                load.onLoadShow(loadView, true, data);
            }
        } else {
            if (loadView.getVisibility() == GONE) {
                load.onLoadShow(loadView, false, data);
            }
            loadView.setVisibility(VISIBLE);
        }
    }

    /**
     * 加载
     *
     * @param data 数据
     */
    public synchronized void showLoading(Object data) {
        // Unlike the other states, the loading view never gets the background override.
        hideAll(loadingView);

        if (loadingView == null) {
            loadingView = createView(load.getLoadingLayoutId());
            if (loadingView != null) {
                addView(loadingView);

                //显示
                loadingView.setVisibility(VISIBLE);
                load.onLoadingShow(loadingView, true, data);
            }
        } else {
            if (loadingView.getVisibility() == GONE) {
                load.onLoadingShow(loadingView, false, data);
            }
            loadingView.setVisibility(VISIBLE);
        }

    }

    /**
     * 加载失败
     *
     * @param data 数据
     */
    public synchronized void showFail(Object data) {
        hideAll(failView);

        if (failView == null) {
            failView = createView(load.getFailLayoutId());
            if (failView != null) {
                addView(failView);
                setViewBackgroundColor(failView);

                //显示
                failView.setVisibility(VISIBLE);
                load.onFailShow(failView, true, data);
            }
        } else {
            if (failView.getVisibility() == GONE) {
                load.onFailShow(failView, false, data);
            }
            failView.setVisibility(VISIBLE);
        }
    }

    /**
     * 加载为空
     *
     * @param data 数据
     */
    public synchronized void showEmpty(Object data) {
        // After a first inflation the second block below still runs, but the view is already
        // VISIBLE, so onEmptyShow is not called twice.
        hideAll(emptyView);

        if (emptyView == null) {
            emptyView = createView(load.getEmptyLayoutId());
            if (emptyView != null) {
                addView(emptyView);
                setViewBackgroundColor(emptyView);

                //显示
                emptyView.setVisibility(VISIBLE);
                load.onEmptyShow(emptyView, true, data);
            }
        }

        if (emptyView != null) {
            if (emptyView.getVisibility() == GONE) {
                load.onEmptyShow(emptyView, false, data);
            }
            emptyView.setVisibility(VISIBLE);
        }
    }


    private View createView(int layoutId) {
        // attachToRoot is false, so the view gets layout params from this RelativeLayout but is
        // attached only by the caller's addView.
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    /**
     * 隐藏全部
     *
     * @param no 不需要隐藏的布局
     */
    private void hideAll(View no) {
        // Views that are already GONE or INVISIBLE get no hide callback and keep their visibility.
        if (loadView != null && loadView != no && loadView.getVisibility() == VISIBLE) {
            load.onLoadHide(loadView);
            loadView.setVisibility(GONE);
        }

        if (loadingView != null && loadingView != no && loadingView.getVisibility() == VISIBLE) {
            load.onLoadingHide(loadingView);
            loadingView.setVisibility(GONE);
        }

        if (failView != null && failView != no && failView.getVisibility() == VISIBLE) {
            load.onFailHide(failView);
            failView.setVisibility(GONE);
        }

        if (emptyView != null && emptyView != no && emptyView.getVisibility() == VISIBLE) {
            load.onEmptyHide(emptyView);
            emptyView.setVisibility(GONE);
        }
    }


    @Override
    public void setBackgroundColor(int color) {
        // Stores the color for views inflated later and applies it to the existing load, fail and
        // empty views. super is not called, so the LoadView's own background and the loading view
        // are left untouched.
        backgroundColor = color;

        setViewBackgroundColor(loadView);
        setViewBackgroundColor(failView);
        setViewBackgroundColor(emptyView);
    }

    /**
     * 设置刷新
     *
     * @param loadRefresh 刷新
     */
    public void setLoadRefresh(ILoadRefresh loadRefresh) {
        this.loadRefresh = loadRefresh;
    }


    private void setViewBackgroundColor(View view) {
        if (view != null && backgroundColor != null) {
            view.setBackgroundColor(backgroundColor);
        }
    }
}
