/*
 * Base fragment that builds its view once: it inflates a shared frame layout, adds the subclass
 * content into its container, can register with the default EventBus, and then calls initCreate,
 * initView, initListener and initData in that order. The root is kept in mRoot and returned by
 * every later onCreateView, so these steps run only on the first call for an instance.
 * Unregistering from the bus happens in onDestroy.
 */
package com.alrovio.hb.tools.xx_tool.xxbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.event.MsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseXFragment extends BaseFragment {

    private View mRoot;
    private FrameLayout simple_frag_lyout;//底部内容

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls skip all setup and return the same root.
        if (mRoot == null) {
            mRoot = LayoutInflater.from(getContext()).inflate(R.layout.simple_base_hz_fragment, null);
            // findViewById searches mRoot, so it works only after mRoot has been assigned above.
            simple_frag_lyout=findViewById(R.id.simple_frag_lyout);
            // If the container id is missing from the frame layout, the content is not added at
            // all.
            if(buildContentView()!=null&&simple_frag_lyout!=null){
                View vview = buildContentView();
                simple_frag_lyout.addView(vview);
            }
            if (isRegisterEventBus()) {
                EventBus.getDefault().register(this);
            }
            initCreate(mRoot);
            initView();
            initListener();
            initData();
        }
        return mRoot;
    }
    protected void initCreate(View view) {

    }

    protected abstract int getLayoutId();
    protected void initView() {

    }

    protected void initListener() {

    }

    protected void initData() {

    }
    /**
     * 初始化内容
     * @return
     */
    protected View buildContentView() {
        if (getLayoutId() == -1) {
            throw new NullPointerException("---------------------------没有找到内容层---------------------------");
        }
        return setView(getLayoutId());
    }
    protected <T extends View> T findViewById(@IdRes int Viewid) {
        // Returns null before the root exists instead of throwing.
        return mRoot == null ? null : (T) mRoot.findViewById(Viewid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * 全局消息接收
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MsgEvent event) {

    }
    protected boolean isRegisterEventBus() {
        return false;
    }
}
