/*
 * Hosts a goods detail screen with two tabs that swap fragments in one container. start passes a
 * goods id and initIntent reads it. initView builds both fragments for that id, initListener wires
 * the tab group and the back and more buttons, and initData shows the first tab. The lifecycle
 * callbacks forward resume, pause, back and destroy to the shared Jzvd video player, so a playing
 * video pauses, resumes and is released along with the screen.
 */
package com.alrovio.hb.module.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.module.goods.fragment.DetailFragment;
import com.alrovio.hb.module.goods.fragment.GoodFragment;
import com.alrovio.hb.views.MsgBadge;

public class GoodsDetailActivity extends BaseActivity {


    private TextView tvTitleCenter;

    private RadioGroup radioGroupTitle;
    private int goodsId;

    private GoodFragment fragment1;
    private DetailFragment fragment2;
    private ImageView ivBtnMore;
    private ShortcutMenu shortcutMenu;

    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_detail);
        initIntent();
        initView();
        initListener();
        initData();
    }

    /**
     * Reads the goods id with -1 as the default, so a missing or negative id finishes the
     * activity. With no intent at all, goodsId keeps its field default of 0.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getIntExtra("goodsId", -1);
            if (goodsId < 0) {
                finish();
                return;
            }
        }
    }

    private void initView() {
        ivBtnMore = (ImageView) findViewById(R.id.iv_btn_more);
        tvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        radioGroupTitle = (RadioGroup) findViewById(R.id.rg_type);
        // Both fragments are created once here and reused on every tab switch.
        fragment1 = GoodFragment.newInstance(goodsId);
        fragment2 = DetailFragment.newInstance(goodsId);

        tvTitleCenter.setText("商品详情");
        ivBtnMore.setVisibility(View.VISIBLE);
        // Attaches a message badge to the more button; onDestroy unregisters it.
        msgBadge = new MsgBadge(this, ivBtnMore);
    }

    private void initListener() {
        radioGroupTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Only the rb_2 button shows the second fragment; any other checked id falls back
                // to the first.
                if (id == R.id.rb_2) {
                    showFragment(fragment2);
                } else {
                    showFragment(fragment1);
                }
            }
        });
        findViewById(R.id.iv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.iv_btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is created on the first tap, and the same instance is shown on later
                // taps.
                if (shortcutMenu == null) {
                    shortcutMenu = new ShortcutMenu(GoodsDetailActivity.this);
                }
                shortcutMenu.show();
            }
        });
    }

    private void initData() {
        showFragment(fragment1);
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in the container before adding this one, so only
        // one tab's fragment is attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back key itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
    }

    private boolean hasCensus = false;

    /**
     * Runs its body once per activity instance: the first call sets hasCensus, and every later
     * call returns at once.
     */
    public void playCensus() {
        if (hasCensus) {
            return;
        }
        hasCensus = true;
    }
}
