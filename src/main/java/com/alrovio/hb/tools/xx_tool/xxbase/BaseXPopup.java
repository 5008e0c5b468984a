/*
 * Base popup that places the subclass layout from getLayoutId inside a shared frame, positions and
 * animates it by type, and runs initCreate, initView, initListener and initData once the content
 * view is created. Each constructor stores the context as an Activity, takes it as the view-change
 * listener when it implements that interface, and sets the shared frame as content; the
 * constructors with extra arguments first pass their objects to iniCreateData. Back presses are
 * sent to the host activity when outside dismissal has been turned off.
 */
package com.alrovio.hb.tools.xx_tool.xxbase;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.OnAppListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.Direction;
import razerdp.util.animation.TranslationConfig;

public abstract class BaseXPopup extends BasePopupWindow {
    private OnAppListener.OnViewChangeListener viewChangeListener;
    private FrameLayout simple_xlayout;
    public static final int BASE_POP_BUTTOM=1;
    public static final int BASE_POP_CENTER=2;
    /**
     * Either BASE_POP_BUTTOM or BASE_POP_CENTER; it stays 0 with the constructors that take no
     * type, which gives neither a gravity nor an animation.
     */
    private int type;
    private boolean isDimss = true;
    /**
     * Every constructor casts the context to Activity, so a context that is not an activity fails
     * with ClassCastException.
     */
    public Activity context;
    public BaseXPopup(Context context) {
        super(context);
        this.context=(Activity)context;
        if (context instanceof OnAppListener.OnViewChangeListener) {
            viewChangeListener = (OnAppListener.OnViewChangeListener) context;
        }
        setContentView(R.layout.simple_xpop);
    }
    public BaseXPopup(Context context,int mtype) {
        super(context);
        this.context=(Activity)context;
        if (context instanceof OnAppListener.OnViewChangeListener) {
            viewChangeListener = (OnAppListener.OnViewChangeListener) context;
        }
        this.type=mtype;
        setContentView(R.layout.simple_xpop);
    }
    public BaseXPopup(Context context,int mtype,Object... objects ) {
        super(context);
        this.context=(Activity)context;
        // iniCreateData runs before type is set and before subclass field initializers, so an
        // override sees type 0, and any value it stores in a field that has an initializer is
        // overwritten afterwards.
        iniCreateData(objects);
        if (context instanceof OnAppListener.OnViewChangeListener) {
            viewChangeListener = (OnAppListener.OnViewChangeListener) context;
        }
        this.type=mtype;
        setContentView(R.layout.simple_xpop);
    }
    public BaseXPopup(Context context,Object... objects ) {
        super(context);
        this.context=(Activity)context;
        iniCreateData(objects);
        if (context instanceof OnAppListener.OnViewChangeListener) {
            viewChangeListener = (OnAppListener.OnViewChangeListener) context;
        }
        setContentView(R.layout.simple_xpop);
    }
    public void iniCreateData(Object... objects ){

    }
    @Override
    public void onViewCreated(View contentView) {
        simple_xlayout=(FrameLayout) findViewById(R.id.simple_xlayout);
        if (getLayoutId() == -1) {
            throw new NullPointerException("---------------------------没有找到内容层---------------------------");
        }
        // Inflates straight into simple_xlayout as the parent, so the layout's own root params are
        // kept.
        View.inflate(this.getContext(),getLayoutId(),simple_xlayout);
        // Any other type keeps the library's default gravity.
        if(type==BASE_POP_BUTTOM){
            setPopupGravity(Gravity.BOTTOM);
        }
        if(type==BASE_POP_CENTER){
            setPopupGravity(Gravity.CENTER);
        }
        initCreate();
        initView();
        initListener();
        initData();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Only bottom popups slide in from the bottom and back out to it; other types return null
        // and get no animation from here.
        if(type==BASE_POP_BUTTOM){
            return AnimationHelper.asAnimation()
                    .withTranslation(new TranslationConfig().from(Direction.BOTTOM).to(Direction.IDLE))
                    .toShow();
        }
        return null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        if(type==BASE_POP_BUTTOM){
            return AnimationHelper.asAnimation()
                    .withTranslation(new TranslationConfig().from(Direction.IDLE).to(Direction.BOTTOM))
                    .toShow();
        }
        return null;
    }

    protected abstract int getLayoutId();
    protected void initCreate(){}
    protected void initView() {

    }
    protected void initListener() {

    }
    protected void initData(){

    }
    public OnAppListener.OnViewChangeListener getListener() {
        return viewChangeListener;
    }

    public void setOnViewChangeListener(OnAppListener.OnViewChangeListener viewCreateListener) {
        this.viewChangeListener = viewCreateListener;
    }


    public void setKeyBoard(View view){
        setAdjustInputMode(view,589824);
    }

    public void setKeyBoard(){
        setAdjustInputMode(655360);
    }
    /**
     * 清除背景
     */
    public void clearBackground(){
        // Turns off blur and sets color 0, which is fully transparent.
        setBlurBackgroundEnable(false);
        setBackgroundColor(0);
    }

    /**
     *
     * @param flag 点击空白处是否退出
     */
    public void setAutoHide(boolean flag) {
        // Kept for onBackPressed as well as being passed to the outside-tap setting.
        isDimss=flag;
        setOutSideDismiss(flag);
    }

    @Override
    public boolean onBackPressed() {
        // When outside dismissal is off, back is forwarded to the host activity and false is
        // returned instead of the library's default handling.
        if(!isDimss){
            getContext().onBackPressed();
            return false;
        }else {
            return super.onBackPressed();
        }
    }

    public void show(){
        showPopupWindow();
    }
    public void hide(){
        dismiss();
    }
}
