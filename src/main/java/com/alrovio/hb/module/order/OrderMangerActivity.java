/*
 * Shows the user's orders in five tabs, each backed by an OrderGroupFragment built with its tab
 * index. onCreateUI binds the views, builds the fragments and tabs in initView, then registers the
 * tab listener and selects the tab passed in the "icount" extra. The listener swaps the matching
 * fragment into R.id.fragment_content and restyles the tab labels. The order matters: the
 * fragments must exist before setTab shows the first one, and the listener is added after the
 * tabs, so the first tab's automatic selection triggers no callback.
 */
package com.alrovio.hb.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.module.order.fragment.OrderGroupFragment;
import com.alrovio.hb.tools.xx_tool.TabView;
import com.alrovio.hb.views.MsgBadge;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OrderMangerActivity extends BaseActivity {
    /**
     * Callers pass the starting tab index; onCreateUI accepts 0 to 3 and closes the activity for
     * any other value.
     */
    public static void start(Context context, int iCount) {
        Intent intent = new Intent(context, OrderMangerActivity.class);
        intent.putExtra("icount", iCount);
        context.startActivity(intent);
    }
    /**
     * Created once in initView and reused on every tab switch; fragmentN belongs to tab position
     * N-1.
     */
    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;
    private Fragment fragment4;
    private Fragment fragment5;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.order_list_tab)
    TabLayout order_list_tab;
    private ShortcutMenu shortcutMenu;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_manger);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // -1 is the fallback for a missing intent or extra and falls outside the accepted range,
        // so such a launch finishes at once.
        int iCount = -1;
        if (intent != null) {
            iCount = intent.getIntExtra("icount", -1);
        }
        initView();
        initListener();
        // For iCount 2, select() fires onTabSelected, which shows fragment3, and onTabUnselected
        // resets tab 0's style. For iCount 0 the tab is already selected, so only the empty
        // onTabReselected runs and setTab's manual setup stands.
        if(iCount>-1 && iCount<4){
            order_list_tab.getTabAt(iCount).select();
        }else{
            finish();
        }

    }

    private void initView() {
        tvTitleCenter.setText("我的订单");
        ivBtnMore.setVisibility(View.VISIBLE);
        fragment1 = OrderGroupFragment.newInstance(0);
        fragment2 = OrderGroupFragment.newInstance(1);
        fragment3 = OrderGroupFragment.newInstance(2);
        fragment4 = OrderGroupFragment.newInstance(3);
        fragment5 = OrderGroupFragment.newInstance(4);
        msgBadge = new MsgBadge(this, ivBtnMore);
        setTab();
    }

    private void initListener() {
        order_list_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view set in setTab holds the label; the selected tab is bolded at
                // size 15 and the unselected one returns to 14.
                TabView view = new TabView(tab.getCustomView());
                view.setSelectedOrBold(true, true);
                view.setTextSize(15);
                switch (tab.getPosition()) {
                    case 0:
                        show(fragment1);
                        break;
                    case 1:
                        show(fragment2);
                        break;
                    case 2:
                        show(fragment3);
                        break;
                    case 3:
                        show(fragment4);
                        break;
                    case 4:
                        show(fragment5);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabView view = new TabView(tab.getCustomView());
                view.setSelectedOrBold(false, false);
                view.setTextSize(14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * replace removes whatever fragment is in the container before adding f; commit() runs
     * asynchronously, so the swap takes effect after this returns.
     */
    public void show(Fragment f) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.fragment_content, f);
        ft.commit();
    }

    private void setTab() {
        List<String> tabTitle = new ArrayList<>();
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        order_list_tab.removeAllTabs();

        tabTitle.add("全部");
        tabTitle.add("待付款");
        tabTitle.add("待完成");
        tabTitle.add("已完成");
        tabTitle.add("已取消");
        for (int i = 0; i < tabTitle.size(); i++) {
            // TabLayout selects the first tab added to an empty layout; since no listener is
            // registered yet, the loop below styles tab 0 and shows fragment1 by hand.
            TabLayout.Tab tab = order_list_tab.newTab();
            tab.setTag(i);
            tab.setText(tabTitle.get(i));
            order_list_tab.addTab(tab);
        }
        for (int i = 0; i < tabTitle.size(); i++) {
            TabLayout.Tab tab = order_list_tab.getTabAt(i);
            tab.setCustomView(R.layout.tab_item_text);
            TabView tabView = new TabView(Objects.requireNonNull(tab.getCustomView()));
            tabView.setText(tabTitle.get(i));
            tabView.setTextSize(14);
            if (i == 0) {
                tabView.setSelectedOrBold(true, true);
                tabView.setTextSize(15);
                show(fragment1);
            }
        }
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_more:
                // The menu is built on first use and reused for later clicks.
                if (shortcutMenu == null) {
                    shortcutMenu = new ShortcutMenu(this);
                }
                shortcutMenu.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the badge created in initView; the null check covers destruction before
        // initView has run.
        if(msgBadge != null) {
            msgBadge.unRegister();
        }
    }
}
