/*
 * Hosts the four main tabs in one frame layout and swaps between them when bottom-bar events
 * arrive on the event bus. A launch intent, whether from start or a notification, carries a
 * "current" tab index. switchTab maps that index to a bottom-bar selection, and the "type" and
 * "url" extras go to SkipTools. getFragments builds the tab fragments together in one list ordered
 * home, category, cart, mine, and showFragment finds them again by the tags "1" to "4". The cart
 * badge count is fetched when the activity is created and again on each GET_CARTNUM event.
 */
package com.alrovio.hb.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.about.NewMyFragment;
import com.alrovio.hb.main.cart.CartFragment;
import com.alrovio.hb.main.category.NewCateFragment;
import com.alrovio.hb.main.new_home.NewBaseFragment;
import com.alrovio.hb.main.new_home.view.BottomBar;
import com.alrovio.hb.manage.MsgManger;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.tools.SkipTools;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.event.EventCode;
import com.alrovio.hb.tools.xx_tool.event.MsgEvent;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends BaseXActivity {
    private List<Fragment> fragments;
    private BottomBar mBottomBar;

    /**
     * targetTab uses the indexes switchTab understands, 0 to 3; any other value leaves the bottom
     * bar where it is.
     */
    public static void start(Context context, int targetTab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("current", targetTab);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTitleVisible(false);
        isTopVisible(false);
        getCartNum();
    }

    @Override
    protected void initView() {
        super.initView();
        mBottomBar = findViewById(R.id.act_main_BottomBar);
        // Home is the starting selection; initData may move it afterwards if the intent names
        // another tab.
        mBottomBar.setDefSelection(R.id.view_bottombar_home);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // An intent with no "current" extra yields -1, which matches no case in switchTab, so
            // the selection stays as it is. switchTab needs mBottomBar, which initView sets.
            switchTab(intent.getIntExtra("current", -1));
            SkipTools.skipNotif(this, intent.getIntExtra("type", 0), intent.getStringExtra("url"));//处理消息类型跳转
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so later getIntent calls see the latest tab and
        // notification extras instead of the launch intent.
        setIntent(intent);
        if (intent != null) {
            switchTab(intent.getIntExtra("current", -1));
            SkipTools.skipNotif(this, intent.getIntExtra("type", 0), intent.getStringExtra("url"));//处理消息类型跳转
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusCome(MsgEvent msgEvent) {
        super.onEventBusCome(msgEvent);
        if (msgEvent.action == EventCode.MAIN_BT_HOME) { // 底部标签切换
            // o[0] holds the id of the bottom-bar view that was chosen. Each case rebuilds the
            // whole list when it is empty or its slot is null, so a rebuild replaces all four
            // instances, not just the missing one.
            switch ((int) msgEvent.o[0]) {
                case R.id.view_bottombar_cart:
                    if (ListUtils.isEmpty(fragments) || fragments.get(2) == null) {
                        fragments = getFragments();
                    }
                    showFragment(R.id.act_main_frameLayout, fragments.get(2), "3");
                    break;
                case R.id.view_bottombar_cate:
                    if (ListUtils.isEmpty(fragments) || fragments.get(1) == null) {
                        fragments = getFragments();
                    }
                    showFragment(R.id.act_main_frameLayout, fragments.get(1), "2");
                    break;
                case R.id.view_bottombar_home:
                    if (ListUtils.isEmpty(fragments) || fragments.get(0) == null) {
                        fragments = getFragments();
                    }
                    showFragment(R.id.act_main_frameLayout, fragments.get(0), "1");
                    break;
                case R.id.view_bottombar_mine:
                    if (ListUtils.isEmpty(fragments) || fragments.get(3) == null) {
                        fragments = getFragments();
                    }
                    showFragment(R.id.act_main_frameLayout, fragments.get(3), "4");
                    break;
            }
        }
        if (msgEvent.action == EventCode.GET_CARTNUM) { // 更新购物车数量
            getCartNum();
        }
    }

    /**
     * Also assigns the field. The add order fixes the indexes used in onEventBusCome: 0 home, 1
     * category, 2 cart, 3 mine.
     */
    public List<Fragment> getFragments() {
        fragments = new ArrayList<>();
        fragments.add(NewBaseFragment.newInstance());
        fragments.add(NewCateFragment.newInstance());
        fragments.add(new CartFragment());
        fragments.add(new NewMyFragment());
        return fragments;
    }

    /**
     * 自定义方法，用tag区分当前显示的fragment
     *
     * @param layout   FrameLayout
     * @param fragment 当前fragment
     * @param tag      fragment的标签
     */
    private void showFragment(int layout, Fragment fragment, String tag) {
        // Hides every fragment the manager holds, then adds the target on first use or shows the
        // fragment already registered under the tag. Because the lookup is by tag, a rebuilt
        // list's fresh instance is ignored when an older fragment with that tag is still attached.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fg : fragments) {
            // The loop stops at the first null entry, so any fragments after it stay in whatever
            // visibility they had.
            if (fg == null) break;
            transaction.hide(fg);
        }
        if (!fragment.isAdded() && manager.findFragmentByTag(tag) == null) {
            transaction.add(layout, fragment, tag);
        } else {
            transaction.show(Objects.requireNonNull(manager.findFragmentByTag(tag)));
        }
        transaction.commit();
    }

    @Override
    protected void onResume() {
        // Both refreshes are requested before the base class resumes.
        MsgManger.getInstance().updateCartCount(true);
        MsgManger.getInstance().updateMsgCount(true);
        super.onResume();
    }

    public void switchTab(int tab) {
        switch (tab) {
            case 0:
                mBottomBar.setDefSelection(R.id.view_bottombar_home);
                break;
            case 1:
                mBottomBar.setDefSelection(R.id.view_bottombar_cate);
                break;
            case 2:
                mBottomBar.setDefSelection(R.id.view_bottombar_cart);
                break;
            case 3:
                mBottomBar.setDefSelection(R.id.view_bottombar_mine);
                break;
        }
    }

    /**
     * Starting at 0 means the first press always falls outside the 2000 ms window and only shows
     * the toast.
     */
    long lastTime = 0L;

    @Override
    public void onBackPressed() {
        // For example, with a press at time t and another at t+1500 ms, every tracked activity
        // finishes. A second press at t+2500 ms instead restarts the window and shows the toast
        // again.
        if (System.currentTimeMillis() - lastTime < 2000) {
            MyActivitys.finishAll();
        } else {
            lastTime = System.currentTimeMillis();
            Toast.makeText(this, "再点击一次，退出应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The response content is parsed as an integer. A non-numeric or missing value throws inside
     * the try and is swallowed, leaving the badge unchanged, and request failures are ignored as
     * well.
     */
    private void getCartNum() {
        CommonApi.buildGetBasketCount().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                try {
                    mBottomBar.setCartNum(Integer.parseInt(data.getContent()));
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailed(ERR e) {

            }
        });
    }
}
