/*
 * Shows JoinLiatAll sections in a vertical list and acts as the listener of its own
 * JoinTopAdapter. It re-emits the adapter's click codes to the listener from getListener(): a
 * strip item stays 101 and a banner item becomes 104, each with the clicked item.
 */
package com.alrovio.hb.module.Join.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.module.Join.adapter.JoinTopAdapter;
import com.alrovio.hb.module.Join.bean.JoinLiatAll;
import com.alrovio.hb.tools.xx_tool.OnAppListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import java.util.ArrayList;
import java.util.List;

public class JoinTopView extends BaseHzViewGroup implements OnAppListener.OnViewChangeListener {

    private RecyclerView join_top_re;

    private JoinTopAdapter adapter;
    private List<JoinLiatAll> topBeanList;

    public JoinTopView(Context context) {
        super(context);
    }

    public JoinTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JoinTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JoinTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        topBeanList = new ArrayList<>();
        // Passing this as the listener routes JoinTopAdapter's strip and banner clicks into
        // onCallback below.
        adapter = new JoinTopAdapter(this, topBeanList);
    }

    @Override
    public void iniView() {
        super.iniView();
        join_top_re = (RecyclerView) findViewBy(R.id.join_top_re);
        join_top_re.setAdapter(adapter);
        join_top_re.setLayoutManager(new LinearLayoutManager(getContext()));
        join_top_re.setNestedScrollingEnabled(false);
    }

    @Override
    public void iniData() {
        super.iniData();
    }

    public void setData(List<JoinLiatAll> bean) {
        // The field now refers to the caller's list, unlike JoinButView, which copies into a list
        // it owns.
        topBeanList = bean;
        adapter.setNewData(topBeanList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_join_top;
    }

    @Override
    public void onCallback(int type, Object... object) {
        // Expects at least one argument, which JoinTopAdapter always passes. Any type other than
        // 101 and 102 is ignored.
        switch (type) {
            case 101:
                getListener().onCallback(101, object[0]);

                break;
            case 102:
                getListener().onCallback(104, object[0]);

                break;
        }
    }
}
