/*
 * Builds a row of colored tag chips inside a FlexboxLayout from a list of string codes. iniView
 * binds the container from R.layout.view_tabs. setTabs then clears it and, for each code in list
 * order, getView inflates R.layout.re_tabs and styles its text view with the label and colors
 * matched to that code. setTabs uses the container found in iniView, so it works only after
 * iniView has run.
 */
package com.alrovio.hb.main.new_home.currency;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.alrovio.hb.R;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import java.util.List;

public class GoodsTabsView extends BaseHzViewGroup {
    public GoodsTabsView(Context context) {
        super(context);
    }

    public GoodsTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsTabsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Container that receives one inflated tag view per code. It is null until iniView assigns it.
     */
    private FlexboxLayout view_tabs_lyout;


    @Override
    protected int getLayoutId() {
        return R.layout.view_tabs;
    }

    @Override
    public void iniView() {
        super.iniView();
        view_tabs_lyout = (FlexboxLayout) findViewById(R.id.view_tabs_lyout);
    }
    //2优惠 3效期 10特价  99国家码 14拼团 11秒杀 16爆品 6云精采 4买赠 5阶梯 17换购

    public void setTabs(List<String> labels) {
        // Clearing comes before the empty check, so an empty list passed to setTabs still removes
        // the tags from an earlier call instead of leaving them shown.
        view_tabs_lyout.removeAllViews();
        if (ListUtils.isEmpty(labels)) {
            return;
        }
        // Codes are added in list order and duplicates are not filtered, so ["2","2"] shows the
        // same tag twice.
        for (int i = 0; i < labels.size(); i++) {
            view_tabs_lyout.addView(getView(labels.get(i)));
        }
    }

    private View getView(String s) {
        // View.inflate with a null root returns a detached view. It gets its layout params only
        // when setTabs adds it to the FlexboxLayout.
        View inflate = inflate(getContext(), R.layout.re_tabs, null);
        TextView tabsText = (TextView) inflate.findViewById(R.id.tabs_text);
        // Java's switch on a String compares with equals, so the codes must match exactly: "02" or
        // " 2" fall to default. A null code throws NullPointerException here.
        switch (s) {
            case "2":
                tabsText.setText("优惠");
                tabsText.setTextColor(Color.parseColor("#3A9B6D"));
                // The eight-digit form is #AARRGGBB, so 0x33 alpha gives a faint tint of the text
                // color. Codes 2, 3 and 5 share the same green style and differ only in text.
                tabsText.setBackgroundColor(Color.parseColor("#333A9B6D"));
                break;
            case "3":
                tabsText.setText("效期");
                tabsText.setTextColor(Color.parseColor("#3A9B6D"));
                tabsText.setBackgroundColor(Color.parseColor("#333A9B6D"));

                break;
            case "10":
                tabsText.setText("特价");
                tabsText.setTextColor(Color.parseColor("#FFFFFF"));
                // Code 10 is the only case with a solid opaque fill and white text.
                tabsText.setBackgroundColor(Color.parseColor("#FF574B"));


                break;
            case "99":
                tabsText.setText("国家码");
                tabsText.setTextColor(Color.parseColor("#2BBBA1"));
                // outlined tag: 1dp border, no fill
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Setting a drawable replaces any background color from the inflated layout.
                gradientDrawable.setStroke(DisplayUtil.dp2px(MyApp.getInstance(),1),Color.parseColor("#2BBBA1"));
                tabsText.setBackground(gradientDrawable);
                break;
            case "14":
                tabsText.setText("拼团");
                tabsText.setTextColor(Color.parseColor("#FECA07"));
                tabsText.setBackgroundColor(Color.parseColor("#33FECA07"));
                break;

            case "11":
                tabsText.setText("秒杀");
                tabsText.setTextColor(Color.parseColor("#FF5259"));
                tabsText.setBackgroundColor(Color.parseColor("#33FF5259"));
                break;
            case "16":
                tabsText.setText("爆品");
                tabsText.setTextColor(Color.parseColor("#FF574B"));
                tabsText.setBackgroundColor(Color.parseColor("#33FF574B"));
                break;

            case "6":
                tabsText.setText("云精采");
                tabsText.setTextColor(Color.parseColor("#72A0FF"));
                tabsText.setBackgroundColor(Color.parseColor("#3372A0FF"));

                break;
            case "4":
                tabsText.setText("买赠");
                tabsText.setTextColor(Color.parseColor("#9382FA"));
                tabsText.setBackgroundColor(Color.parseColor("#339382FA"));

                break;
            case "5":
                tabsText.setText("阶梯");
                tabsText.setTextColor(Color.parseColor("#3A9B6D"));
                tabsText.setBackgroundColor(Color.parseColor("#333A9B6D"));

                break;

            case "17":
                tabsText.setText("换购");
                tabsText.setTextColor(Color.parseColor("#2BBBA1"));
                tabsText.setBackgroundColor(Color.parseColor("#332BBBA1"));

                break;

            // An unknown code still adds a tag, showing whatever text and colors R.layout.re_tabs
            // defines.
            default:
                break;

        }
        return inflate;
    }
}
