/*
 * Shows the clinic-area screen. onCreateUI sets the layout, binds the views, fills the title bar
 * and puts a ClinicAreaFragment into fragment_content, and that fragment loads the goods sections.
 * Taps on the bar and on the five menu entries all go to onViewClicked. It closes the screen,
 * opens the shared shortcut menu, opens ClinicCateActivity, or opens GoodListActivity with a fixed
 * title and a WordsTools value. The message badge is created in initView and unregistered in
 * onDestroy.
 */
package com.alrovio.hb.module.columnclinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.UserData;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.manage.MsgManger;
import com.alrovio.hb.module.columnclinic.dialog.HintClinicPop;
import com.alrovio.hb.module.product.GoodListActivity;
import com.alrovio.hb.tools.WordsTools;
import com.alrovio.hb.tools.xx_tool.OnAppListener;
import com.alrovio.hb.views.MsgBadge;

public class ClinicAreaActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;      //标题
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;         //更多


    private ShortcutMenu shortcutMenu;

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ClinicAreaActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area_clinic);
        // Binding must follow setContentView, because the binder searches the window's view tree
        // and its required lookups fail if the views do not exist yet.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        tvTitleCenter.setText("诊所专区");
        ivBtnMore.setVisibility(View.VISIBLE);
        // Attaches the badge to the more button, and onDestroy unregisters it, so each screen
        // instance registers once and releases once.
        msgBadge = new MsgBadge(this, findViewById(R.id.iv_btn_more));
        // replace rather than add leaves only the new list fragment in the container, even when
        // onCreateUI runs again for a recreated activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, ClinicAreaFragment.newInstance())
                .commit();
    }

    private HintClinicPop hintClinicPop;

    private void initData() {
        UserData userData = MsgManger.getInstance().getUserData();
        if (userData == null || userData.getType() != 2) {
            if (hintClinicPop == null) {
                hintClinicPop = new HintClinicPop(ClinicAreaActivity.this);
                hintClinicPop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                    @Override
                    public void onCallback(int i, Object... objects) {
                        finish();
                    }
                });
            }
            hintClinicPop.show();
        }
    }


    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more,
            R.id.iv_btn_hunt,
            R.id.tv_btn_menu_1, R.id.tv_btn_menu_2,
            R.id.tv_btn_menu_3, R.id.tv_btn_menu_4, R.id.tv_btn_menu_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_more:
                // The shortcut menu is built on the first tap and reused after that.
                if (shortcutMenu == null) {
                    shortcutMenu = new ShortcutMenu(this);
                }
                shortcutMenu.show();
                break;

            case R.id.iv_btn_hunt:
                ClinicCateActivity.start(this);
                break;

            // Each menu entry passes GoodListActivity a display title and its own WordsTools
            // value; a new entry needs its id listed in @OnClick as well as a case here.
            case R.id.tv_btn_menu_1:
                GoodListActivity.start(this, "常用普药", WordsTools.getClinicArea1());
                break;
            case R.id.tv_btn_menu_2:
                GoodListActivity.start(this, "合资外资", WordsTools.getClinicArea2());
                break;
            case R.id.tv_btn_menu_3:
                GoodListActivity.start(this, "诊所专供", WordsTools.getClinicArea3());
                break;
            case R.id.tv_btn_menu_4:
                GoodListActivity.start(this, "医疗器械", WordsTools.getClinicArea4());
                break;
            case R.id.tv_btn_menu_5:
                GoodListActivity.start(this, "常用针剂", WordsTools.getClinicArea5());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because msgBadge is only assigned in initView.
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
    }
}
