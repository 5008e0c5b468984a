/*
 * Vertical list of recommendation entries on the home screen. iniCreate makes an empty list and
 * HomeRecoAdapter, iniView attaches them to the RecyclerView with a linear layout and hides the
 * view, and setData swaps in the caller's list and shows it. setItemPool hands a shared
 * RecycledViewPool to the adapter.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.main.new_home.adapter.HomeRecoAdapter;
import com.alrovio.hb.main.new_home.bean.HomeRecoBean;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HomeRecoView extends BaseHzViewGroup {

    private RecyclerView view_reco_list;
    private List<HomeRecoBean> beanList;
    private HomeRecoAdapter adapter;

    public HomeRecoView(Context context) {
        super(context);
    }

    public HomeRecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeRecoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        beanList = new ArrayList<>();
        adapter = new HomeRecoAdapter(beanList);
    }

    @Override
    public void iniView() {
        super.iniView();

        view_reco_list = findViewById(R.id.view_reco_list);
        view_reco_list.setAdapter(adapter);
        view_reco_list.setLayoutManager(new LinearLayoutManager(getContext()));
        view_reco_list.setNestedScrollingEnabled(false);
        // Stays hidden until the first setData call.
        setVisibility(GONE);

    }
    
    /**
     * Shows the view even for an empty list; the field now refers to the caller's list, not a
     * copy.
     */
    public void setData(List<HomeRecoBean> beanList){
        this.beanList = beanList;
        adapter.setNewData(beanList);

        setVisibility(VISIBLE);
    }


    public RecyclerView getRe(){
        return view_reco_list;
    }
    
    /**
     * Requires iniCreate to have built the adapter; the pool is passed to the adapter, not applied
     * to this RecyclerView.
     */
    public void setItemPool(RecyclerView.RecycledViewPool pool){
        adapter.setPool(pool);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.view_reco_list;
    }
}
