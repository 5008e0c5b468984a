/*
 * Search results screen: a keyword box, a sort tab bar and a right-side filter drawer sit on top
 * of a GoodsFragment list. All search criteria live in one GoodsWords object, exposed through
 * getWords from IScreenUI. Handlers change its fields and then call
 * goodsFragment.refreshAndLoading to reload. The order in onCreateUI matters: initIntent creates
 * words before initView reads words.keyWords, and initView creates the fragments and the sort menu
 * before initListener attaches to them. A keyword can come from the text box or back from
 * HuntActivity through onActivityResult with request code 122.
 */
package com.alrovio.hb.module.hunt.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enjoy.xbase.sort.MenuOnClickListener;
import com.enjoy.xbase.sort.SortScreenMenu;
import com.enjoy.xbase.sort.model.TabMenu;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.common.CateItem;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.event.IOnClickedCallback;
import com.alrovio.hb.module.hunt.HuntActivity;
import com.alrovio.hb.module.product.goods.GoodsFragment;
import com.alrovio.hb.module.product.screen.ScreenFragment;
import com.alrovio.hb.module.product.screen.imp.IScreenUI;
import com.alrovio.hb.utility.Utility;
import com.alrovio.hb.views.MsgBadge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2HuntActivity extends BaseActivity implements IScreenUI, TextWatcher {

    /**
     * Starting without extras leaves initIntent to fall back to an empty GoodsWords.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, V2HuntActivity.class));
    }

    /**
     * The text is stored under the "words" extra, which initIntent parses as JSON into GoodsWords.
     */
    public static void start(Context context, String words) {
        Intent intent = new Intent(context, V2HuntActivity.class);
        intent.putExtra("words", JSON.toJSON(words).toString());
        context.startActivity(intent);
    }

    EditText etIn;
    View tv_btn_hunt;
    private ImageView ivHunt;
    private ImageView ivMore;
    private DrawerLayout drawerLayout;

    private GoodsFragment goodsFragment;
    private ScreenFragment screenFragment;
    private SortScreenMenu sortMenu;
    /**
     * Holds the criteria changed by this screen (keyWords, searchType, sortType, sortOrder);
     * replaced only in initIntent.
     */
    private GoodsWords words;
    private ShortcutMenu shortcutMenu;


    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_v2_hunt);
        initIntent();
        initView();
        initListener();
        initData();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            String title = intent.getStringExtra("title");
            String words = intent.getStringExtra("words");
            ((TextView) findViewById(R.id.tv_title_center)).setText(title);

            try {
                this.words = JSONObject.parseObject(words, GoodsWords.class);
                // 解析结果为null则创建对象
                if (this.words == null) {
                    this.words = new GoodsWords();
                }
            } catch (Exception e) {
                Toast.makeText(V2HuntActivity.this, "参数错误,请重新进入", Toast.LENGTH_SHORT).show();
                finish();
                this.words = new GoodsWords();
            }
        } else {
            this.words = new GoodsWords();
        }

        // Runs once, after words is settled and before any handler can change it.
        this.words.saveInitValue();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a sub-page inside the filter fragment, then the open drawer, and only
        // then the screen.
        if (null != screenFragment) {
            // 先判断 是否显示二级段 选择页面
            if (screenFragment.onBackPressed()) {
                return;
            }
        }
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
    }

    private void initView() {
        etIn = findViewById(R.id.et_hunt_in);
        tv_btn_hunt = findViewById(R.id.tv_btn_hunt);
        ivHunt = findViewById(R.id.iv_btn_hunt);
        ivMore = findViewById(R.id.iv_btn_more);
        sortMenu = findViewById(R.id.sm_order);
        List<TabMenu> vmts = new ArrayList<>();
        // Tab order must match the position cases in onOrderChange: 0 is the two-way order tab,
        // and 1 to 3 are jump tabs.
        vmts.add(TabMenu.buildDoubleOrderTab("综合", false, false));
        LayoutInflater.from(mCtx).inflate(R.layout.popup_view_hunt_comprehensive, null);
        vmts.add(TabMenu.buildJumpTab("规格", -1, 0));
        vmts.add(TabMenu.buildJumpTab("厂商", -1, 0));
        vmts.add(TabMenu.buildJumpTab("筛选", -1, 0));
        sortMenu.setTabMenuViewButtom(vmts);
        drawerLayout = findViewById(R.id.drawerlayout);
        goodsFragment = GoodsFragment.newInstance();
        screenFragment = ScreenFragment.newInstance();
        // Both fragments go in one transaction; handlers below call into them directly, so they
        // must exist before initListener runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_goods, goodsFragment)
                .replace(R.id.fragment_srceen, screenFragment).commit();
        // The hunt icon, which opens HuntActivity, is shown only when the screen started without a
        // keyword.
        if (TextUtils.isEmpty(words.keyWords)) {
            ivHunt.setVisibility(View.VISIBLE);
        } else {
            ivHunt.setVisibility(View.GONE);
        }
        // The badge is attached to the more button and unregistered in onDestroy.
        msgBadge = new MsgBadge(this, findViewById(R.id.iv_btn_more));

    }

    private void initListener() {
        etIn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //确定回车的监听在 setOnEditorActionListener， 而不是Watcher,
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                    //点击回车后要执行的事件
                    hunt();
                    return true;
                }
                return false;
            }
        });

        etIn.addTextChangedListener(this);
        // The button runs the same search as the keyboard search action.
        tv_btn_hunt.setOnClickListener(v -> {
            hunt();
        });

        sortMenu.setMenuOnClickListener(new MenuOnClickListener() {
            @Override
            public void onOrderChange(TextView v, int position, boolean isAsc) {
                // Tab position maps to sortType 0→2, 1→1, 2→3, 3→6; isAsc gives sortOrder 0 and
                // descending gives 1, except tab 3, which is always 1. Tapping tab 1 ascending
                // sets sortType 1 and sortOrder 0, then reloads.
                switch (position) {
                    case 0:
                        words.sortType = 2;
                        words.sortOrder = isAsc ? 0 : 1;
                        goodsFragment.refreshAndLoading();
                        break;
                    case 1:
                        words.sortType = 1;
                        words.sortOrder = isAsc ? 0 : 1;
                        goodsFragment.refreshAndLoading();
                        break;
                    case 2:
                        words.sortType = 3;
                        words.sortOrder = isAsc ? 0 : 1;
                        goodsFragment.refreshAndLoading();
                        break;
                    case 3:
                        words.sortType = 6;
                        words.sortOrder = 1;
                        goodsFragment.refreshAndLoading();
                        break;

                }
            }

            @Override
            public boolean onMenuClick(TextView v, int position, TabMenu tm) {
                // The keyboard is hidden before any drawer opens.
                Utility.hiddenInput(mCtx, etIn);
                // Tabs are dispatched by label text, so any label renamed in initView must also be
                // changed here.
                if ("筛选".equals(tm.getName())) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    screenFragment.showNormal();
                } else if ("厂商".equals(tm.getName())) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    screenFragment.showCompanySingle(new IOnClickedCallback() {
                        @Override
                        public void onClickedCallback(Map<String, Object> maps) {
                            if (maps != null) {
                                // These callbacks close the drawer only when the map carries the
                                // "back" key; other keys are ignored here.
                                if (maps.containsKey("back")) {
                                    drawerLayout.closeDrawer(Gravity.RIGHT);
                                }
                            }
                        }
                    });
                } else if ("规格".equals(tm.getName())) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    screenFragment.changeGuige(new IOnClickedCallback() {
                        @Override
                        public void onClickedCallback(Map<String, Object> maps) {
                            if (maps != null) {
                                if (maps.containsKey("back")) {
                                    drawerLayout.closeDrawer(Gravity.RIGHT);
                                }
                            }
                        }
                    });
                }
                // Returns false for every tab.
                return false;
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
                // Closing the drawer resets the filter fragment's company and category sub-pages,
                // then reloads only if words' string form differs from the stored old string, so
                // closing without changes sends no request.
                screenFragment.changeCompany(false, false);
                screenFragment.changeCate(false, null, false);
                if (words != null && !words.toString().equals(words.getOldString())) {
                    goodsFragment.refreshAndLoading();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        findViewById(R.id.iv_btn_back).setOnClickListener(v -> {
            finish();
        });

        ivMore.setOnClickListener(v -> {
            // The shortcut menu is created on first tap and reused after that.
            if (shortcutMenu == null) {
                shortcutMenu = new ShortcutMenu(this);
            }
            shortcutMenu.show();
        });

        ivHunt.setOnClickListener(v -> {
            // Request code 122 is the one onActivityResult checks for a returned keyword.
            HuntActivity.start(this, 122);
        });
    }

    private void initData() {
        //  显示相关菜单
        ivMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeCompany(boolean company, boolean isClearThis) {
        screenFragment.changeCompany(company, isClearThis);
    }

    @Override
    public void changeCate(boolean cate, CateItem cateItem, boolean isClearThis) {
        screenFragment.changeCate(cate, cateItem, isClearThis);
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
        return words;
    }

    @Override
    public void onEnsure() {
        // Only closes the drawer; the reload, if any, happens in onDrawerClosed.
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keyword and search type are taken only from request 122 with RESULT_HUNT, but the list
        // reloads after every result, including cancelled ones.
        if (requestCode == 122 && resultCode == HuntActivity.RESULT_HUNT) {
            if (data != null) {
                words.searchType = data.getIntExtra("searchType", 0);
                words.keyWords = data.getStringExtra("keyWords");
            }
        }
        goodsFragment.refreshAndLoading();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        editable.toString().trim();
    }

    private void hunt() {
        // Blank or whitespace-only input is rejected, but accepted text is stored untrimmed, so "
        // abc " is searched as typed.
        if (etIn.getText().toString().trim().length() <= 0) {
            CmToast.showLong(V2HuntActivity.this, "请输入药品或厂家名称");
            return;
        }
        words.keyWords = etIn.getText().toString();
        goodsFragment.refreshAndLoading();
    }
}
