/*
 * Floating strip on the home screen with two image buttons: one hides the whole view, and the
 * other opens the web sign-in page in CommonWebActivity. The base class inflates the layout
 * returned by getLayoutId, and iniView then looks up both buttons, so it relies on that layout
 * containing both ids.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;
import com.alrovio.hb.web.CommonWebActivity;

public class HomeFCView extends BaseHzViewGroup {

    private ImageView home_fc_clear;
    private ImageView home_fc_ok;

    public HomeFCView(Context context) {
        super(context);
    }

    public HomeFCView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFCView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeFCView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
        public void iniView() {
            super.iniView();

            // If the layout lacks either id the lookup returns null and the listener call below
            // fails.
            home_fc_clear = (ImageView) findViewById(R.id.home_fc_clear);
            home_fc_ok = (ImageView) findViewById(R.id.home_fc_ok);

            home_fc_clear.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // GONE also frees the view's space in its parent, and no code in this class
                    // sets it visible again.
                    setVisibility(GONE);
                }
            });

        home_fc_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                CommonWebActivity.start(getContext(),"签到","http://web.example/#/mySign");
            }
        });
        }

    /**
     * Lets the host hide the strip the same way the clear button does.
     */
    public void setHide(){
        setVisibility(GONE);
    }
    
    @Override
        protected int getLayoutId() {
            return R.layout.view_home_fc;
     }
}
