/*
 * Goods listing for one category, opened through start with a title and a GoodsWords serialised to
 * JSON. initCreate sets up the toolbar, parses the GoodsWords back (falling back to a fresh one)
 * and creates the tab and fragment lists. initData then calls getHttp, which requests the
 * category's children by cateParentId and cateLevel. Each child becomes a tab with its own
 * CateFragment in the ViewPager2; when there are no children, a single untabbed page for the
 * category itself is shown. A failed request closes the screen.
 */
package com.alrovio.hb.main.category.cate_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.CateBean;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.main.new_home.SlidingTabLayout;
import com.alrovio.hb.module.hunt.HuntActivity;
import com.alrovio.hb.tools.ViewPager2Adapter;
import com.alrovio.hb.tools.WordsTools;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXActivity;

import java.util.ArrayList;
import java.util.List;

public class CateListActivity extends BaseXActivity {
    private ViewPager2 pager;
    private SlidingTabLayout simple_sliding_tab;
    private View simple_list_empty;
    /**
     * Tab titles, index-aligned with fragmentList; getHttp is the only place either list is
     * filled.
     */
    private ArrayList<String> stringList;
    private GoodsWords words;
    private ArrayList<Fragment> fragmentList;
    private ViewPager2Adapter pager2Adapter;

    @Override
    protected void initView() {
        super.initView();
        simple_list_empty = findViewById(R.id.simple_list_empty);
        simple_sliding_tab = findViewById(R.id.simple_sliding_tab);
        pager = findViewById(R.id.pager);
        // The tabs start hidden and only appear once getHttp finds child categories.
        simple_sliding_tab.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        getHttp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cate_list;
    }

    public static void start(Context context, String names, GoodsWords words) {
        Intent intent = new Intent(context, CateListActivity.class);
        // A null title becomes an empty string, so the extra is always a string.
        intent.putExtra("title", names == null ? "" : names);
        // The GoodsWords travels as a JSON string rather than as Serializable; initCreate parses
        // it back with fastjson.
        intent.putExtra("words", JSON.toJSON(words).toString());
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setToolbarRightView(getRight());

        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String wds = intent.getStringExtra("words");
            setTitleText(title);
            // A parse exception shows an error toast and finishes the activity, but still assigns
            // words so the saveInitValue call below has an object. A null parse result also falls
            // back to an empty GoodsWords.
            try {
                words = JSONObject.parseObject(wds, GoodsWords.class);
                if (words == null) {
                    words = new GoodsWords();
                }
            } catch (Exception e) {
                Toast.makeText(this, "参数错误,请重新进入", Toast.LENGTH_SHORT).show();
                finish();
                words = new GoodsWords();
            }
        } else {
            words = new GoodsWords();
        }
        words.saveInitValue();
        // getHttp appends to both lists, so they must exist before it runs.
        stringList = new ArrayList<>();
        fragmentList = new ArrayList<>();
    }

    private void getHttp() {
        CommonApi.buildCateLabelChild(words.cateParentId, words.cateLevel).submit(new RequestBack<ResponseData<List<CateBean>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<CateBean>> data) {
                // A non-success code returns without touching the pager, leaving the screen with
                // no pages.
                if (!data.getCode().equals(CommonApi.CODE_SUCCESS)) return;
                List<CateBean> cateBeans = data.getContent();
                // With no children, the category itself is listed on one page, identified by the
                // parent id, and the tabs stay hidden. cateName is set to "0" for this page.
                if (cateBeans == null || cateBeans.size() == 0) {
                    simple_sliding_tab.setVisibility(View.GONE);
                    GoodsWords words = new GoodsWords();
                    words.pharmaCategoryId = CateListActivity.this.words.cateParentId;
                    words.cateName = "0";
                    fragmentList.add(CateFragment.newInstance(words));
                    pager2Adapter = new ViewPager2Adapter(CateListActivity.this, fragmentList);
                    pager.setAdapter(pager2Adapter);
                } else {
                    simple_sliding_tab.setVisibility(View.VISIBLE);
                    // One title and one fragment are added per child, in the order received, so
                    // tab i shows page i. For example, three children give three tabs and three
                    // CateFragments, each carrying its child's id as pharmaCategoryId.
                    for (int i = 0; i < cateBeans.size(); i++) {
                        stringList.add(cateBeans.get(i).name);
                        GoodsWords words = new GoodsWords();
                        words.pharmaCategoryId = cateBeans.get(i).id;
                        words.cateName = cateBeans.get(i).name;
                        fragmentList.add(CateFragment.newInstance(words));
                    }
                    pager2Adapter = new ViewPager2Adapter(CateListActivity.this, fragmentList);
                    pager.setAdapter(pager2Adapter);
                    // The tab strip is bound only after the pager has its adapter, and then the
                    // first tab is selected.
                    simple_sliding_tab.setViewPager2(pager, stringList);
                    simple_sliding_tab.setCurrentTab(0);
                }
            }

            @Override
            public void onFailed(ERR err) {
                // Any request failure closes the screen instead of showing an empty pager.
                finish();
            }
        });
    }

    /**
     * Builds the toolbar's right-side view. One button opens search with the promotion-area words,
     * and the other shows the shortcut menu.
     */
    private View getRight() {
        View v = View.inflate(this, R.layout.right_view, null);
        v.findViewById(R.id.iv_btn_hunt).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                HuntActivity.start(CateListActivity.this, WordsTools.getPromotionArea());
            }
        });
        v.findViewById(R.id.iv_btn_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                new ShortcutMenu(CateListActivity.this).show();
            }
        });
        return v;
    }
}
