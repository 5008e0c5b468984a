/*
 * Builds a popup layer that is added straight onto an Activity window's decor view, with the
 * content layout supplied by a subclass through getLayoutId. The constructor inflates the shell,
 * puts the content into decor_base_frame, applies bottom or center behaviour from type, wires
 * outside-click and back-key closing, then calls the initCreate, initView, initListener and
 * initData hooks in that order. show() attaches the shell and fades in the backdrop; hide() fades
 * it out and, for bottom popups, slides the frame down and detaches the shell when the slide ends.
 * keyBoard() lifts the content while the soft keyboard is open.
 */
package com.alrovio.hb.tools.xx_tool.xxbase;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.OnAppListener;
import com.alrovio.hb.tools.xx_tool.SoftKeyboardStateHelper;
import com.alrovio.hb.views.KeyView;

import java.lang.reflect.Method;

public abstract class BaseDecorPop {
    /**
     * 底部所在位置
     */
    public final static int BASE_POP_BUTTOM = 1;

    /**
     * 中间所在位置
     */
    public final static int BASE_POP_CENTER = 2;
    public Activity context;
    private View rootView;
    private ViewGroup decorView;
    private KeyView decor_base_hide;
    public FrameLayout decor_base_frame;
    private boolean isShow;
    private boolean isAutoHide = true;//自动触发消失功能
    private boolean canBackClose = true;//点击系统回退关闭
    /**
     * Set only by the two-argument constructor; 0 from the one-argument constructor means no
     * gravity, no slide and no backdrop fade, and hide() detaches the shell at once.
     */
    private int type;//寻在位置
    private int AnimTime;//动画时间
    /**
     * Backdrop target colour in ARGB, read at each show and hide.
     */
    private int color = 0x99000000;//背景颜色
    public OnAppListener.OnViewChangeListener l;
    /**
     * Keyboard height saved when the keyboard opens, because the close callback gets no height and
     * reuses this one.
     */
    private int HeightInPx;//键盘高度
    private ObjectAnimator hideAnimator;//滑出动画

    /**
     * 声明接口
     *
     * @param l
     */
    public void setOnViewChangeListener(OnAppListener.OnViewChangeListener l) {
        this.l = l;
    }

    /**
     * 基础构造方法
     *
     * @param context
     */
    public BaseDecorPop(Activity context) {
        this.context = context;
        init();
    }

    /**
     * 构造
     *
     * @param context
     * @param type
     */
    public BaseDecorPop(Activity context, int type) {
        this.context = context;
        this.type = type;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // An Activity that implements the listener becomes the default callback target;
        // setOnViewChangeListener replaces it.
        if (context instanceof OnAppListener.OnViewChangeListener) {
            this.l = (OnAppListener.OnViewChangeListener) context;
        }
        this.isShow = false;//初始化不显示
        //获取渲染层
        decorView = (ViewGroup) context.getWindow().getDecorView();
        // decorView is passed only to get layout params; the shell is attached later by show().
        rootView = LayoutInflater.from(context).inflate(R.layout.decor_base_pop, decorView, false);
        decor_base_hide = findViewById(R.id.decor_base_hide);
        // Made focusable so show() can give it focus and back-key events reach its key listener.
        decor_base_hide.setFocusable(true);
        decor_base_hide.setFocusableInTouchMode(true);
        decor_base_frame = findViewById(R.id.decor_base_frame);
        // buildContentView throws when getLayoutId returns -1, so a subclass without a layout
        // fails here during construction.
        if (buildContentView() != null) {
            decor_base_frame.addView(buildContentView());
        }
        //修改背景属性
        switch (type) {
            case BASE_POP_BUTTOM:
                // Bottom type uses a 450 ms slide; the one-time slide-in is armed now and runs on
                // the frame's first layout.
                AnimTime = 450;
                decor_base_hide.setGravity(Gravity.BOTTOM);
                showLyout();
                break;
            case BASE_POP_CENTER:
                // Center type has no slide, only the 100 ms backdrop fade on show.
                AnimTime = 100;
                decor_base_hide.setGravity(Gravity.CENTER);
                break;
            default:
                break;
        }
        rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // A click that reaches rootView closes the popup only while isAutoHide is true.
                if (isAutoHide) {
                    hide();
                }
            }
        });
        decor_base_hide.setKeyDownListener(new KeyView.KeyDownListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Back closes and is consumed only when canBackClose is true; otherwise false
                // reports the key as not handled.
                if (keyCode == KeyEvent.KEYCODE_BACK && canBackClose) {
                    hide();
                    return true;
                }
                return false;
            }
        });
        // These hooks run inside the constructor, before the subclass's own field initializers, so
        // a value a hook stores in a field that has an initializer is overwritten afterwards.
        initCreate();
        initView();
        initListener();
        initData();
    }

    /**
     * 显示
     */
    public void show() {
        if (context == null) {
            return;
        }
        if (this.isShow == true) {
            return;
        }
        // Fades the backdrop from nearly transparent to color over AnimTime; typeless popups skip
        // it.
        if (type != 0 && isBackground()) {
            showBackgroundColor(color);
        }
        decor_base_hide.requestFocus();
        // Ending a running slide-out removes rootView now, so it can be added again.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        //查看是否有显示
        if(!this.isShow) {
            // Must come after the cancel above: cancelling after this add would let onAnimationEnd
            // detach the shell just attached.
            decorView.addView(rootView);
        }
        // A later show slides back from where the slide-out left the frame.
        if (type == BASE_POP_BUTTOM && decor_base_frame.getTranslationY() != 0) {
            // Example: after a slide-out of a 600 px frame translationY is 600, and this animates
            // it back to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(decor_base_frame, View.TRANSLATION_Y, 0);
            animator.setDuration(AnimTime);
            animator.start();
        }
        this.isShow = true;
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Done first, while rootView is still attached and has a window token.
        hideInput(rootView);
        // Cleared at once rather than when the slide ends, so show() may interrupt a running
        // slide-out.
        isShow=false;
        //动画消失
        switch (type) {
            // For bottom popups the fade-out and slide-out run together; the shell is detached
            // when the slide ends.
            case BASE_POP_BUTTOM:
                if (isBackground()) {
                    hideBackgroundColor(color);
                }
                hideLyout();
                break;
            case BASE_POP_CENTER:
                // Center and typeless popups are detached at once with no fade-out.
                decorView.removeView(rootView);
                break;
            default:
                decorView.removeView(rootView);
                break;
        }
    }


    /**
     * 隐藏键盘
     */
    protected void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 自动隐藏
     * @param tOrF
     */
    public void setAutoHide(boolean tOrF) {
        this.isAutoHide = tOrF;
    }

    /**
     * 点击返回关闭
     * @param canBackClose
     */
    public void setCanBackClose(boolean canBackClose) {
        this.canBackClose = canBackClose;
    }

    /**
     * 设置背景色
     */
    public void setBackgroundColor(int color) {
        this.color = color;
    }

    /**
     * 设置动画时长
     *
     * @param times
     */
    public void setAnimTime(int times) {
        // Read when each animation is built, so a change applies to the next show, hide or first
        // slide-in.
        AnimTime = times;
    }

    /**
     * 获取布局Id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 构建内容
     *
     * @return
     */
    protected View buildContentView() {
        // getLayoutId runs during the superclass constructor, so it must not rely on subclass
        // fields.
        if (getLayoutId() == -1) {
            throw new NullPointerException("---------------------------没有找到内容层---------------------------");
        }
        // rootView supplies layout params without attaching; the caller adds the result to
        // decor_base_frame.
        return LayoutInflater.from(context).inflate(getLayoutId(), (ViewGroup) rootView, false);
    }

    /**
     * 初始化创建,回调
     */
    public  void initCreate(){

    }

    /**
     * 初始view组件
     */
    protected void initView() {

    }

    /**
     * 初始view组件监听事件
     */
    protected void initListener() {
    }

    /**
     * 初始view组件数据
     */
    protected void initData() {
    }

    /**
     * <pre>
     *     获取对应的控件
     * </pre>
     *
     * @param id
     * @param <E>
     * @return 返回控件
     */
    protected <E extends View> E findViewById(int id) {
        // Searches the whole popup tree; a wrong E fails with ClassCastException where the result
        // is assigned.
        return rootView == null ? null : (E) rootView.findViewById(id);
    }

    /**
     * 是否拦截生成单独背景
     */
    protected boolean isBackground() {
        // Subclasses return false to skip the backdrop fade on show and hide.
        return true;
    }

    public OnAppListener.OnViewChangeListener getListener() {
        // With no listener set, a new no-op listener is returned on each call, so callers need no
        // null check.
        if (l == null) {
            return new OnAppListener.OnViewChangeListener() {
                @Override
                public void onCallback(int action, Object... str) {

                }
            };
        }
        return l;
    }

    private void showBackgroundColor(int isView) {
        // Animates decor_base_hide's backgroundColor property through its setter; ArgbEvaluator
        // blends each colour channel instead of the raw int, which would pass through unrelated
        // colours.
        ValueAnimator animator = ObjectAnimator.ofInt(decor_base_hide, "backgroundColor", 0x01000000, isView);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(AnimTime);
        animator.start();
    }

    private void hideBackgroundColor(final int isView) {
        ValueAnimator animator = ObjectAnimator.ofInt(decor_base_hide, "backgroundColor", isView, 0x01000000);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(AnimTime);
        animator.start();
    }

    /**
     * 滑入屏幕
     */
    private void showLyout() {
        //滑入屏幕
        decor_base_frame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed on its first call, so the slide-in runs only for the first layout; later
                // shows rely on the translationY return in show().
                v.removeOnLayoutChangeListener(this);
                // On the first layout oldTop is 0, so translationY goes from the frame's bottom
                // coordinate to 0: a frame with bottom 1800 starts 1800 px lower and rises into
                // place.
                ObjectAnimator animator = ObjectAnimator.ofFloat(decor_base_frame, View.TRANSLATION_Y, bottom, oldTop);
                animator.setDuration(AnimTime);
                animator.start();
            }
        });
    }

    /**
     * 滑出屏幕
     */
    private void hideLyout() {
        //滑出屏幕
        ObjectAnimator animator = ObjectAnimator.ofFloat(decor_base_frame, View.TRANSLATION_Y, 0, decor_base_frame.getHeight());
        // translationY goes from 0 to the frame height, so a 600 px frame ends 600 px below its
        // laid-out position.
        hideAnimator = animator;
        animator.setDuration(AnimTime);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // rootView leaves the decor when the slide-out ends, AnimTime ms after hide(),
                // or earlier if show() cancels it.
                decorView.removeView(rootView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * 上移效果
     *
     * @param view   被操作容器
     * @param isView 焦点切换容器
     */
    public void keyBoard(View view, EditText isView, boolean canUp) {
        // min is the content view's resting top Y on screen, and max is the top Y that puts it, or
        // with canUp the EditText isView, just above the keyboard; the view moves only when max <
        // min.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(isView);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // Saved for onSoftKeyboardClosed, which repeats the same position math without a
                // height argument.
                HeightInPx = keyboardHeightInPx;
                int min = 0;
                int max = 0;
                if (type == BASE_POP_BUTTOM) {
                    // Example: screen 2000, view 600 tall, keyboard 800, status offset 60, no nav
                    // bar: min = 1400, max = 2000 - 800 - 600 + 60 = 660, so the view rises from
                    // 1400 to 660.
                    min = DisplayUtil.getRealScreenHeight(context) - view.getHeight();
                    if (canUp) {
                        // The added term is the gap from isView's bottom to view's bottom; with
                        // isView at y 100 and 50 tall in that 600 view it is 450, so max becomes
                        // 1110 and only the field clears the keyboard.
                        max = DisplayUtil.getRealScreenHeight(context) - HeightInPx - view.getHeight() +
                                (int) (view.getHeight() - getX_ByView(isView, view) - isView.getHeight()) + getTitleBarHeight();
                        max += getNavigationBarHeight();
                    } else {
                        max = DisplayUtil.getRealScreenHeight(context) - HeightInPx - view.getHeight() + getTitleBarHeight();
                        max += getNavigationBarHeight();
                    }

                } else if (type == BASE_POP_CENTER) {
                    // In the example above a centered view rests at (2000 - 600) / 2 = 700;
                    // without canUp max is 660 - 25 = 635.
                    min = (DisplayUtil.getRealScreenHeight(context) - view.getHeight()) / 2;
                    if (!canUp) {
                        max = DisplayUtil.getRealScreenHeight(context) - HeightInPx - view.getHeight() + getTitleBarHeight();
                        max += getNavigationBarHeight();
                        max -= 25;//预留一定偏移量
                    } else {
                        max = DisplayUtil.getRealScreenHeight(context) - HeightInPx - view.getHeight() + getTitleBarHeight();
                        max += getNavigationBarHeight();
                        max = max + (int) (view.getHeight() - getX_ByView(isView, view) - isView.getHeight());
                    }
                }
                //修改内容层显示坐标
                if (max < min) {//滑到顶端
                    showLyout(min, max);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                int min = 0;
                int max = 0;
                if (type == BASE_POP_BUTTOM) {
                    // Same min and max as on open, using the saved keyboard height, so the return
                    // mirrors the rise.
                    min = DisplayUtil.getRealScreenHeight(context) - view.getHeight();
                    if (canUp) {
                        max = DisplayUtil.getRealScreenHeight(context) - HeightInPx - view.getHeight() +
                                (int) (view.getHeight() - getX_ByView(isView, view) - isView.getHeight()) + getTitleBarHeight();
                        max += getNavigationBarHeight();
                    } else {
                        max = DisplayUtil.getRealScreenHeight(context) - HeightInPx - view.getHeight() + getTitleBarHeight();
                        max += getNavigationBarHeight();
                    }

                } else if (type == BASE_POP_CENTER) {
                    min = (DisplayUtil.getRealScreenHeight(context) - view.getHeight()) / 2;
                    if (!canUp) {
                        max = DisplayUtil.getRealScreenHeight(context) - HeightInPx - view.getHeight() + getTitleBarHeight();
                        max += getNavigationBarHeight();
                        max -= 25;//预留一定偏移量
                    } else {
                        max = DisplayUtil.getRealScreenHeight(context) - HeightInPx - view.getHeight() + getTitleBarHeight();
                        max += getNavigationBarHeight();
                        max = max + (int) (view.getHeight() - getX_ByView(isView, view) - isView.getHeight());
                    }
                }
                //还原内容层显示坐标
                if (max < min) {
                    // Animates from max back to min, undoing showLyout(min, max).
                    hideLyout(min, max);
                }
            }
        });
    }

    /**
     * 获取绝对坐标y
     */
    public float getX_ByView(View hh, View view) {
        // Sums getY, which includes translation, of hh and each ancestor up to but not including
        // view, giving hh's top relative to view; if view is not an ancestor the sum runs to the
        // root.
        if (hh.equals(view)) {
            return 0;
        }
        float value = hh.getY();
        ViewParent viewParent = hh.getParent();
        if (viewParent != null && viewParent instanceof View) {
            value += getX_ByView((View) viewParent, view);
        }
        return value;
    }

    private void showLyout(int hideY, int showY) {
        //上移
        ObjectAnimator animator = ObjectAnimator.ofFloat(decor_base_frame, View.Y, hideY, showY);
        // Fixed 250 ms regardless of AnimTime; View.Y is applied as translationY, the same
        // property the slide-in and slide-out animate.
        animator.setDuration(250L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    private void hideLyout(int hideY, int showY) {
        //回到原位
        ObjectAnimator animator = ObjectAnimator.ofFloat(decor_base_frame, View.Y, showY, hideY);
        // Also fixed 250 ms, starting from showY even if the rise has not finished.
        animator.setDuration(250L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * 获取状态栏高度
     */
    private int getTitleBarHeight() {
        Rect frame = new Rect();
        // The top of the window's visible display frame, used as the status bar offset in
        // keyBoard().
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * 底部虚拟导航栏的高度
     */
    public int getNavigationBarHeight() {
        // 0 when hasNavBar is false or the framework dimen is missing.
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return res.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public boolean hasNavBar(Context context) {
        //判断是否有导航栏
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = context.getResources().getBoolean(id);
            // check override flag by manufacturer
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            // Without that config, a device with no permanent menu key is assumed to have a nav
            // bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private String getNavBarOverride() {
        String sNavBarOverride = null;
        // Below KitKat, or if the hidden SystemProperties.get call fails in any way, null is
        // returned and the config value stands.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }
}
