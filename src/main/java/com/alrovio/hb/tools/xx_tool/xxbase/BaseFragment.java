/*
 * Base Fragment that wraps a subclass layout in a shared shell with a loading overlay. A subclass
 * passes its layout id to setView and uses the returned view as its root; setView stacks the
 * content and a BaseLoadingView, both filling the frame, with the loading view added last and so
 * drawn on top. The overlay starts hidden with click interception on, and showLoadingView and
 * hideLoadingView toggle its visibility.
 */
package com.alrovio.hb.tools.xx_tool.xxbase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alrovio.hb.R;
import com.alrovio.hb.base.loading.BaseLoadingView;

public abstract class BaseFragment extends Fragment {
    private View mRootView;
    private BaseLoadingView mBaseLoadingView;

    public View setView(int layout) {
        //加载视图
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.simple_base_fragment, null);
        FrameLayout contentframe = mRootView.findViewById(R.id.base_fragment_content);//内容层
        contentframe.addView(LayoutInflater.from(getContext()).inflate(layout, null), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //加载动画视图
        contentframe.addView(buildLoadingView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mRootView;
    }

    /**
     * Called by setView and the only place mBaseLoadingView is set, so before setView the show and
     * hide methods do nothing.
     */
    protected BaseLoadingView buildLoadingView() {
        mBaseLoadingView = new BaseLoadingView(getContext());
        InterceptClick(true);
        hideLoadingView();
        return mBaseLoadingView;
    }

    public void InterceptClick(boolean tOrF){
        if (mBaseLoadingView != null) {
            mBaseLoadingView.InterceptClick(tOrF);
        }
    }
    /**
     * 显示加载提示视图
     */
    public void showLoadingView() {
        if (mBaseLoadingView == null) {
            return;
        }
        if (mBaseLoadingView.getVisibility() != View.VISIBLE) {
            mBaseLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载提示视图
     */
    public void hideLoadingView() {
        if (mBaseLoadingView == null) {
            return;
        }
        if (mBaseLoadingView.getVisibility() == View.VISIBLE) {
            mBaseLoadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示加载提示视图
     * @param mIsInterceptClick 是否拦截点击
     */
    public void showLoadingView(boolean mIsInterceptClick) {
        if (mBaseLoadingView == null) {
            return;
        }
        // The intercept flag changes only when the overlay was hidden; if it is already visible
        // the argument is ignored.
        if (mBaseLoadingView.getVisibility() != View.VISIBLE) {
            InterceptClick(mIsInterceptClick);
            mBaseLoadingView.setVisibility(View.VISIBLE);
        }
    }
}
