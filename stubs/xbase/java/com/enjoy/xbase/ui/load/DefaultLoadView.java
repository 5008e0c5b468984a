/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: the older load-state view. It sits over (or around) the content and shows one state at a
 * time: load (full page), loading (light, content stays visible), fail (with retry), empty, or
 * none (showData). Each state view is asked from the LoadMutual once, on its first show, and kept.
 */
package com.enjoy.xbase.ui.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.enjoy.xbase.R;

public class DefaultLoadView extends FrameLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_LOAD = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_FAIL = 3;
    private static final int STATE_EMPTY = 4;

    private LoadMutual loadMutual = new LoadMutual();
    private ILoadRefresh loadRefresh;

    /**
     * Index = state. A view is null until its first show, or when the LoadMutual gave none.
     */
    private final View[] stateViews = new View[5];
    private final boolean[] created = new boolean[5];
    private int state = STATE_NONE;

    public DefaultLoadView(Context context) {
        super(context);
    }

    public DefaultLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadRefresh(ILoadRefresh loadRefresh) {
        this.loadRefresh = loadRefresh;
    }

    /**
     * Drops the state views made so far; the current state is shown again with the new factory.
     */
    public void setLoadMutual(LoadMutual loadMutual) {
        this.loadMutual = loadMutual != null ? loadMutual : new LoadMutual();
        for (int i = 0; i < stateViews.length; i++) {
            if (stateViews[i] != null) {
                removeView(stateViews[i]);
                stateViews[i] = null;
            }
            created[i] = false;
        }
        if (state != STATE_NONE) {
            show(state);
        }
    }

    public void showLoad() {
        show(STATE_LOAD);
    }

    public void showLoading() {
        show(STATE_LOADING);
    }

    public void showFaill() {
        show(STATE_FAIL);
    }

    public void showEmpty() {
        show(STATE_EMPTY);
    }

    public void showData() {
        show(STATE_NONE);
    }

    private void show(int newState) {
        state = newState;
        View target = newState == STATE_NONE ? null : getStateView(newState);
        for (View view : stateViews) {
            if (view != null && view != target) {
                view.setVisibility(GONE);
            }
        }
        if (target != null) {
            target.setVisibility(VISIBLE);
            target.bringToFront();
        }
        // Used as an overlay (no children of its own), it steps aside completely when there is
        // no state to show, so it neither covers nor catches anything.
        setVisibility(target == null && !hasContentChildren() ? GONE : VISIBLE);
    }

    private View getStateView(int forState) {
        if (!created[forState]) {
            created[forState] = true;
            View view;
            switch (forState) {
                case STATE_LOAD:
                    view = loadMutual.createLoadView(this);
                    break;
                case STATE_LOADING:
                    view = loadMutual.createLoadingView(this);
                    break;
                case STATE_FAIL:
                    view = loadMutual.createFailView(this);
                    break;
                default:
                    view = loadMutual.createEmptyView(this);
                    break;
            }
            if (view != null) {
                bindRetry(view);
                addView(view);
                stateViews[forState] = view;
            }
        }
        return stateViews[forState];
    }

    private void bindRetry(View view) {
        View btnRefresh = view.findViewById(R.id.load_btn_refresh);
        if (btnRefresh != null) {
            btnRefresh.setOnClickListener(v -> retry());
        }
        View srlRefresh = view.findViewById(R.id.load_srl_refresh);
        if (srlRefresh instanceof SwipeRefreshLayout) {
            SwipeRefreshLayout srl = (SwipeRefreshLayout) srlRefresh;
            srl.setOnRefreshListener(() -> {
                srl.setRefreshing(false);
                retry();
            });
        }
    }

    private void retry() {
        if (loadRefresh != null) {
            showLoad();
            loadRefresh.onRefresh();
        }
    }

    private boolean hasContentChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStateView = false;
            for (View view : stateViews) {
                if (view == child) {
                    isStateView = true;
                    break;
                }
            }
            if (!isStateView) {
                return true;
            }
        }
        return false;
    }
}
