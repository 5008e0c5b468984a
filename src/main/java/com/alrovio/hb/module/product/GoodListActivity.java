/*
 * Shows a goods list screen with a sort menu, a GoodsFragment for the results and a ScreenFragment
 * for filters in a right-hand drawer. A single GoodsWords object holds the query. It is parsed
 * from the launch intent, and then the sort tabs, the filter drawer and the search result screen
 * all change it in place. GoodsFragment reads that same instance through getWords and reloads when
 * refreshAndLoading is called. Closing the drawer compares the query's string with the snapshot
 * GoodsFragment took at its last request, and reloads only if they differ.
 */
package com.alrovio.hb.module.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enjoy.xbase.sort.MenuOnClickListener;
import com.enjoy.xbase.sort.SortScreenMenu;
import com.enjoy.xbase.sort.model.TabMenu;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.common.CateItem;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.module.hunt.HuntActivity;
import com.alrovio.hb.module.product.goods.GoodsFragment;
import com.alrovio.hb.module.product.screen.ScreenFragment;
import com.alrovio.hb.module.product.screen.imp.IScreenUI;
import com.alrovio.hb.views.MsgBadge;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ConstantConditions", "Convert2Lambda"})
public class GoodListActivity extends BaseActivity implements IScreenUI {
    private SortScreenMenu sortMenu;
    private DrawerLayout drawerLayout;
    private ShortcutMenu shortcutMenu;
    private ImageView ivMore;
    private ImageView ivHunt;

    private GoodsFragment goodsFragment;
    private ScreenFragment screenFragment;
    private GoodsWords words;

    // The query travels as a JSON string extra, and initIntent parses it back. A null title is
    // sent as an empty string.
    public static void start(Context context, String title, GoodsWords words) {
        Intent intent = new Intent(context, GoodListActivity.class);
        intent.putExtra("title", title == null ? "" : title);
        intent.putExtra("words", JSON.toJSON(words).toString());
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_list);
        initIntent();
        initView();
        initListener();
        initData();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String jsonWords = intent.getStringExtra("words");
            TextView textView = findViewById(R.id.tv_title_center);
            textView.setText(title);
            try {
                // A null parse result is replaced with an empty GoodsWords, so the later code
                // never has to handle null words.
                words = JSONObject.parseObject(jsonWords, GoodsWords.class);
                if (words == null) {
                    words = new GoodsWords();
                }
            } catch (Exception e) {
                // finish only schedules the close, and onCreateUI still goes on to initView. A
                // default object is therefore assigned so that setup does not hit null words.
                Toast.makeText(this, "参数错误,请重新进入", Toast.LENGTH_SHORT).show();
                finish();
                words = new GoodsWords();
            }
        } else {
            words = new GoodsWords();
        }
        // Runs once, on whichever GoodsWords object was chosen above.
        words.saveInitValue();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in three steps: the filter fragment may consume it first, then an open
        // drawer is closed, and only otherwise does the screen finish.
        if (screenFragment != null) {
            if (screenFragment.onBackPressed()) return;
        }
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // msgBadge is created at the end of initView; the null check covers a destroy before that
        // point.
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
    }

    private void initView() {
        ivHunt = findViewById(R.id.iv_btn_hunt);
        ivMore = findViewById(R.id.iv_btn_more);
        sortMenu = findViewById(R.id.sm_order);
        List<TabMenu> tabMenus = new ArrayList<>();
        // The list order fixes the tab positions: 0–3 are matched in onOrderChange, and index 4,
        // the filter tab, is matched in onMenuClick.
        tabMenus.add(TabMenu.buildDoubleOrderTab("销量", false, false));
        tabMenus.add(TabMenu.buildDoubleOrderTab("人气", false, false));
        tabMenus.add(TabMenu.buildDoubleOrderTab("价格", true, false));
        tabMenus.add(TabMenu.buildSingleOrderTab("最新", false));
        tabMenus.add(TabMenu.buildJumpTab("筛选", -1, 0));
        sortMenu.setTabMenuViewButtom(tabMenus);
        drawerLayout = findViewById(R.id.drawerlayout);
        goodsFragment = GoodsFragment.newInstance();
        screenFragment = ScreenFragment.newInstance();
        // Both fragments go in one transaction. commit is asynchronous, so their views do not
        // exist yet when initView returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_goods, goodsFragment)
                .replace(R.id.fragment_srceen, screenFragment)
                .commit();
        // The search button shows only when the screen was opened without keywords.
        if (TextUtils.isEmpty(words.keyWords)) {
            ivHunt.setVisibility(View.VISIBLE);
        } else {
            ivHunt.setVisibility(View.GONE);
        }
        msgBadge = new MsgBadge(this, findViewById(R.id.iv_btn_more));
    }

    private void initListener() {
        sortMenu.setMenuOnClickListener(new MenuOnClickListener() {
            @Override
            public boolean onMenuClick(TextView textView, int i, TabMenu tabMenu) {
                // Only the fifth tab opens the filter drawer.
                if (i == 4) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return false;
            }

            @Override
            public void onOrderChange(TextView v, int pos, boolean isAsc) {
                // Each tab maps to a sortType: 0→2, 1→1, 2→3, 3→6. Descending gives sortOrder 1
                // and ascending gives 0. For example, switching price to ascending sets sortType 3
                // and sortOrder 0. Tab 3 always uses sortOrder 1, and every case reloads the list.
                switch (pos) {
                    case 0:
                        words.sortType = 2;
                        words.sortOrder = (!isAsc) ? 1 : 0;
                        goodsFragment.refreshAndLoading();
                        break;
                    case 1:
                        words.sortType = 1;
                        words.sortOrder = (!isAsc) ? 1 : 0;
                        goodsFragment.refreshAndLoading();
                        break;
                    case 2:
                        words.sortType = 3;
                        words.sortOrder = (!isAsc) ? 1 : 0;
                        goodsFragment.refreshAndLoading();
                        break;
                    case 3:
                        words.sortType = 6;
                        words.sortOrder = 1;
                        goodsFragment.refreshAndLoading();
                        break;
                }
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Turns off the company and category panels without clearing their selections.
                screenFragment.changeCompany(false, false);
                screenFragment.changeCate(false, null, false);
                if (words != null) {
                    // If the drawer closes with no filter change, the string still matches the
                    // snapshot and no request is sent.
                    if (!words.toString().equals(words.getOldString())) {
                        goodsFragment.refreshAndLoading();
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        ivMore.setOnClickListener(v -> {
            // Created on first tap and reused afterwards.
            if (shortcutMenu == null) {
                shortcutMenu = new ShortcutMenu(this);
            }
            shortcutMenu.show();
        });
        ivHunt.setOnClickListener(v -> {
            // 122 is the request code that onActivityResult checks.
            HuntActivity.start(this, 122);
        });

    }

    private void initData() {
        ivMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeCompany(boolean enable, boolean clear) {
        // These IScreenUI calls are forwarded to screenFragment, which initView has already
        // created.
        screenFragment.changeCompany(enable, clear);
    }

    @Override
    public void changeCate(boolean enable, CateItem cateItem, boolean reset) {
        screenFragment.changeCate(enable, cateItem, reset);
    }

    @Override
    public void update() {
        screenFragment.update();
    }

    @Override
    public void onReset() {
        screenFragment.onReset();
    }

    @Override
    public GoodsWords getWords() {
        // Returns the shared instance that GoodsFragment caches, so changes made here appear in
        // its next request.
        return words;
    }

    @Override
    public void onEnsure() {
        // Closing the drawer fires onDrawerClosed, which decides whether to reload.
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a search result updates searchType and keyWords; a missing searchType extra reads
        // as 0.
        if (requestCode == 122 && resultCode == HuntActivity.RESULT_HUNT) {
            if (data != null) {
                words.searchType = data.getIntExtra("searchType", 0);
                words.keyWords = data.getStringExtra("keyWords");
            }
        }
        // Runs for every result, including one where nothing changed.
        goodsFragment.refreshAndLoading();
    }
}
