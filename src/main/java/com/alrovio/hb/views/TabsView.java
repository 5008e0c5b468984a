/*
 * Shows a fixed set of tag labels plus a row of caller-supplied labels inside a view built from
 * the layout named by getLayoutId. iniView binds every tag TextView and both containers from that
 * layout, and each other method uses those fields, so none can run before iniView has bound them.
 * setTabs picks which fixed tags are visible from a list of code strings, and setGoodsDetail
 * restyles the fixed row in place. addNewTabs and removeDynamicTabls manage only the second
 * container, leaving the fixed tags alone.
 */
package com.alrovio.hb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;
import com.alrovio.hb.utility.Utility;

import java.util.List;

public class TabsView extends BaseHzViewGroup {
    /**
     * One field per tag code; the numbering skips 15 and 20 to 30, so those codes have no view
     * here.
     */
    private TextView tv_name;
    private TextView tvTag2;
    private TextView tvTag3;
    private TextView tvTag1;
    private TextView tvTag4;
    private TextView tvTag5;
    private TextView tvTag6;
    private TextView tvTag7;
    private TextView tvTag8;
    private TextView tvTag9;
    private TextView tvTag10;
    private TextView tvTag11;
    private TextView tvTag12;
    private TextView tvTag13;
    private TextView tvTag14;
    private TextView tvTag16;
    private TextView tvTag17;
    private TextView tvTag18;
    private TextView tvTag19;
    private TextView tvTag31;
    private TextView tvTag32;
    private TextView tvTag99;

    /**
     * ll_new_label_container holds views added at runtime, while ll_container holds the fixed tag
     * TextViews restyled by setGoodsDetail.
     */
    LinearLayout ll_new_label_container;
    LinearLayout ll_container;


    public TabsView(Context context) {
        super(context);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TabsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniView() {
        super.iniView();
        // Each id must exist in the layout from getLayoutId, or the field stays null and setTabs
        // throws when it reaches it.
        tvTag2 = (TextView) findViewById(R.id.tv_tag_2);
        tvTag3 = (TextView) findViewById(R.id.tv_tag_3);
        tvTag1 = (TextView) findViewById(R.id.tv_tag_1);
        tvTag4 = (TextView) findViewById(R.id.tv_tag_4);
        tvTag5 = (TextView) findViewById(R.id.tv_tag_5);
        tvTag6 = (TextView) findViewById(R.id.tv_tag_6);
        tvTag7 = (TextView) findViewById(R.id.tv_tag_7);
        tvTag8 = (TextView) findViewById(R.id.tv_tag_8);
        tvTag9 = (TextView) findViewById(R.id.tv_tag_9);
        tvTag10 = (TextView) findViewById(R.id.tv_tag_10);
        tvTag11 = (TextView) findViewById(R.id.tv_tag_11);
        tvTag12 = (TextView) findViewById(R.id.tv_tag_12);
        tvTag13 = (TextView) findViewById(R.id.tv_tag_13);
        tvTag14 = (TextView) findViewById(R.id.tv_tag_14);
        tvTag16 = (TextView) findViewById(R.id.tv_tag_16);
        tvTag17 = (TextView) findViewById(R.id.tv_tag_17);
        tvTag18 = (TextView) findViewById(R.id.tv_tag_18);
        tvTag19 = (TextView) findViewById(R.id.tv_tag_19);
        tvTag31 = (TextView) findViewById(R.id.tv_tag_31);
        tvTag32 = (TextView) findViewById(R.id.tv_tag_32);
        tvTag99 = (TextView) findViewById(R.id.tv_tag_99);

        ll_new_label_container = (LinearLayout) findViewBy(R.id.ll_new_label_container);
        ll_container = (LinearLayout) findViewBy(R.id.ll_container);
    }

    /**
     * Visibility comes from String equality via contains, so every fixed tag is set on each call.
     * For ["1", "31"], tvTag1 and tvTag31 become VISIBLE and the rest GONE. Codes with no view,
     * such as "15", are ignored, duplicates change nothing, an empty list hides all, and a null
     * list throws NullPointerException.
     */
    public void setTabs(List<String> tags) {
        tvTag1.setVisibility(tags.contains("1") ? View.VISIBLE : View.GONE);
        tvTag2.setVisibility(tags.contains("2") ? View.VISIBLE : View.GONE);
        tvTag3.setVisibility(tags.contains("3") ? View.VISIBLE : View.GONE);
        tvTag4.setVisibility(tags.contains("4") ? View.VISIBLE : View.GONE);
        tvTag5.setVisibility(tags.contains("5") ? View.VISIBLE : View.GONE);
        tvTag6.setVisibility(tags.contains("6") ? View.VISIBLE : View.GONE);
        tvTag7.setVisibility(tags.contains("7") ? View.VISIBLE : View.GONE);
        tvTag8.setVisibility(tags.contains("8") ? View.VISIBLE : View.GONE);
        tvTag9.setVisibility(tags.contains("9") ? View.VISIBLE : View.GONE);
        tvTag10.setVisibility(tags.contains("10") ? View.VISIBLE : View.GONE);
        tvTag11.setVisibility(tags.contains("11") ? View.VISIBLE : View.GONE);
        tvTag12.setVisibility(tags.contains("12") ? View.VISIBLE : View.GONE);
        tvTag13.setVisibility(tags.contains("13") ? View.VISIBLE : View.GONE);
        tvTag14.setVisibility(tags.contains("14") ? View.VISIBLE : View.GONE);
        tvTag16.setVisibility(tags.contains("16") ? View.VISIBLE : View.GONE);
        tvTag17.setVisibility(tags.contains("17") ? View.VISIBLE : View.GONE);
        tvTag18.setVisibility(tags.contains("18") ? View.VISIBLE : View.GONE);
        tvTag19.setVisibility(tags.contains("19") ? View.VISIBLE : View.GONE);
        tvTag31.setVisibility(tags.contains("31") ? View.VISIBLE : View.GONE);
        tvTag32.setVisibility(tags.contains("32") ? View.VISIBLE : View.GONE);
        tvTag99.setVisibility(tags.contains("99") ? View.VISIBLE : View.GONE);
    }

    public void setGoodsDetail() {
        // Both sizes are converted from dp to pixels once, before the loop, so every chip gets the
        // same 12 dp padding and gap and 32 dp height.
        int dip2px = Utility.dip2px(getContext(), 12);
        int dip2px1 = Utility.dip2px(getContext(), 32);
        for (int i = 0; i < ll_container.getChildCount(); i++) {
            View childAt = ll_container.getChildAt(i);
            // Only TextView children are restyled; any other child keeps its size and background.
            if (childAt instanceof TextView) {
                ((TextView) childAt).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                childAt.getLayoutParams().height = dip2px1;
                childAt.setPadding(dip2px, 0, dip2px, 0);
                ((LinearLayout.LayoutParams) childAt.getLayoutParams()).setMargins(dip2px, 0, 0, 0);
                childAt.setBackground(getContext().getDrawable(R.drawable.shape_tags_new));
            }
        }
    }

    /**
     * Clearing before adding a new set keeps earlier calls' labels from piling up, since
     * addNewTabs only appends.
     */
    public void removeDynamicTabls() {
        ll_new_label_container.removeAllViews();
    }

    /**
     * Views are appended in call order. A view that already has a parent makes addView throw
     * IllegalStateException, so callers must pass a detached view.
     */
    public void addNewTabs(View view) {
        ll_new_label_container.addView(view);
    }


    /**
     * Names the layout that must contain every id looked up in iniView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.view_old_tabs;
    }
}
