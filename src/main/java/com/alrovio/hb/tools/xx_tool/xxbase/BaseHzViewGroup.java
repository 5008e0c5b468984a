/*
 * Base FrameLayout for custom views built from XML: every constructor inflates the subclass layout
 * directly into this view, then runs the iniCreate, iniView, iniClick and iniData hooks in order.
 * An Activity context that implements the listener becomes the default callback target, and
 * getListener returns a no-op listener when none is set. The view is its own click listener:
 * setOnClick routes chosen children to onClick, which subclasses override.
 */
package com.alrovio.hb.tools.xx_tool.xxbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrovio.hb.tools.xx_tool.OnAppListener;

/**
 * xml开发方式
 */
public abstract class BaseHzViewGroup extends FrameLayout implements View.OnClickListener {
    public OnAppListener.OnViewChangeListener l;


    //声明接口
    public void setOnViewChangeListener(OnAppListener.OnViewChangeListener l) {
        this.l = l;
    }


    public BaseHzViewGroup(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseHzViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseHzViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BaseHzViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 初始化视图
     *
     * @param context
     */
    private void init(Context context) {
        if (context instanceof OnAppListener.OnViewChangeListener) {
            this.l = (OnAppListener.OnViewChangeListener) context;
        }
        // Inflating with this as root attaches the layout's views as children of this view, so the
        // return value is not needed.
        buildContentView();
        // These hooks run inside the constructor, before the subclass's own field initializers, so
        // fields with initializers are reset after them.
        iniCreate(context);
        iniView();
        iniClick();
        iniData();
    }

    /**
     * 渲染组件xml
     */
    protected View buildContentView() {
        // A layout id of -1 aborts construction; getLayoutId runs before subclass fields are
        // initialized.
        if (getLayoutId() == -1) {
            throw new NullPointerException("---------------------------没有找到内容层---------------------------");
        }
        return LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public OnAppListener.OnViewChangeListener getListener() {
        // A new no-op listener is returned on each call when none is set.
        if (l == null) {
            return new OnAppListener.OnViewChangeListener() {
                @Override
                public void onCallback(int action, Object... str) {

                }
            };
        }
        return l;
    }

    protected abstract int getLayoutId();

    /**
     * 初始化创建界面
     */
    public void iniCreate(Context context){

    }
    /**
     * 初始化视图
     */
    public void iniView(){

    }

    /**
     * 初始化点击监听事件
     */
    public void iniClick() {

    }

    /**
     * 填充数据
     */
    public void iniData() {

    }

    /**
     * 找到组件ById
     *
     * @param id
     * @param <E>
     * @return
     */
    public <E extends View> E findViewBy(int id) {
        // Typed wrapper over findViewById; a wrong E fails with ClassCastException where the
        // result is assigned.
        return super.findViewById(id);
    }

    /**
     * 设置点击监听(ids)
     *
     * @param ids
     */
    public void setOnClick(int... ids) {
        for (int id : ids) {
            // An id not found in this view makes findViewById return null, and this call then
            // throws NullPointerException.
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 设置点击监听(views)
     *
     * @param views
     */
    public void setOnClick(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Empty by default; subclasses override it to handle clicks registered with setOnClick.
     */
    @Override
    public void onClick(View view) {

    }
}
