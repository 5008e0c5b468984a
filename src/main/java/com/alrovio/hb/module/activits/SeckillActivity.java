/*
 * Shows flash-sale sessions as a horizontal row of tabs under a banner, with one fragment per
 * session. initData requests the session list and the banner. handleData rebuilds the item list
 * and the fragment list together, so adapter position i and fragments.get(i) always refer to the
 * same session. It also works out the gap between the server and device clocks and picks the tab
 * to show. While the screen is resumed, a timer calls checkStatus every 200 ms to recompute each
 * status from the corrected clock and switch to a session that has just begun.
 */
package com.alrovio.hb.module.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.plug.CountTimer;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.load.ILoadRefresh;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.bean.common.SeckillItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.module.activits.adapter.SeckillTopAdapter;
import com.alrovio.hb.module.activits.fragment.SeckillFragment;
import com.alrovio.hb.ui.base.AdvFragment;
import com.alrovio.hb.views.MsgBadge;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeckillActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.rv_item)
    RecyclerView rvItem;
    @BindView(R.id.v_load)
    DefaultLoadView vLoad;


    private AdvFragment advFragment; // 顶部广告图

    private ShortcutMenu shortcutMenu;
    private CountTimer countTimer;
    /**
     * Holds server time minus device time in milliseconds, set in handleData; getCurrentTime adds
     * it so that all status checks follow server time.
     */
    private long dTime; // 服务和本机的时间差
    private LinearLayoutManager linearLayoutManager;
    SeckillTopAdapter adapter;
    /**
     * The adapter is given this same list instance, so it must be cleared and refilled in place,
     * never replaced.
     */
    private List<SeckillItem> seckillItems = new ArrayList<>(); // 秒杀数据列表
    /**
     * Kept parallel to seckillItems, so index i holds the fragment for item i.
     */
    private List<SeckillFragment> fragments = new ArrayList<>(); // 每项秒杀数据对应的碎片
    /**
     * Start and end times must match this pattern; otherwise the ParseException catch skips that
     * item's check.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void start(Context context) {
        Intent intent = new Intent(context, SeckillActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activits_seckill);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("秒杀专区");
        ivBtnMore.setVisibility(View.VISIBLE);
        msgBadge = new MsgBadge(this, findViewById(R.id.iv_btn_more));

        advFragment = AdvFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_adv, advFragment)
                .commit();

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvItem.setLayoutManager(linearLayoutManager);
        adapter = new SeckillTopAdapter(SeckillActivity.this, seckillItems);
        rvItem.setAdapter(adapter);

        // The timer is created here, started in onResume, and stopped in onStop and onDestroy.
        countTimer = new CountTimer();
    }

    private void initListener() {
        // Retry from the load view re-requests only the session list, not the banner.
        vLoad.setLoadRefresh(new ILoadRefresh() {
            @Override
            public void onRefresh() {
                vLoad.showLoad();
                requestData();
            }
        });

        adapter.setOnItemClickListener(position -> {
            // This guards against taps that arrive before handleData has built a fragment for each
            // row.
            if (position < fragments.size()) {
                showFragment(fragments.get(position));

                scrollToShow(position);
            }
        });
    }

    private void initData() {
        vLoad.showLoad();
        requestData();
        requestBannerData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每 200ms 检查一次状态，持续 4h
        countTimer.startCountTimer(4 * 60 * 60 * 1000, 200, new CountTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                checkStatus();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countTimer != null)
            countTimer.stopCountTimer();
    }

    /**
     * This is device time shifted by dTime. Until the first list arrives, dTime is 0, so the
     * result is plain device time.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis() + dTime;
    }

    /**
     * Status 0 means ended, 1 means in progress and 2 means not started. An item is ended once the
     * corrected time passes its end time, in progress once it passes its start time, and not
     * started otherwise. index records only an item that has just changed to in progress, so the
     * view switches when a session begins rather than on every tick. If several sessions begin on
     * the same tick, the last one wins.
     */
    private void checkStatus() {
        boolean isChange = false;
        int index = -1; // 标记状态为进行中的position
        for (int i = 0; i < seckillItems.size(); i++) {
            SeckillItem item = seckillItems.get(i);
            try {
                // A positive value means the end time has passed; for example, now 12:00:05 with
                // an end of 12:00:00 gives 5000.
                long lastTime = getCurrentTime() - simpleDateFormat.parse(item.getEndTime()).getTime();
                if (lastTime > 0) { // 已结束
                    if (item.getStatus() != 0) {
                        item.setStatus(0);
                        isChange = true;
                    }
                } else if (getCurrentTime() - simpleDateFormat.parse(item.getStartTime()).getTime() > 0) { // 进行中
                    if (item.getStatus() != 1) {
                        item.setStatus(1);
                        isChange = true;
                        index = i;
                    }
                } else { // 未开始
                    if (item.getStatus() != 2) {
                        item.setStatus(2);
                        isChange = true;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // The adapter is refreshed only when some status changed, so ticks with no change do no UI
        // work.
        if (isChange && adapter != null) {
            if (index > -1 && index < fragments.size()) {
                adapter.setChoice(index);
                showFragment(fragments.get(index));

                scrollToShow(index);
            }
            adapter.notifyDataSetChanged();
        }
    }

    //请求顶部广告图
    private void requestBannerData() {
        // The reply map is read under "flashSalePoster", and a failed request leaves the banner
        // empty.
        CommonApi.buildAdvApi("flashSale").submit(new RequestBack<ResponseData<HashMap<String, HomeUnit>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, HomeUnit>> result) {
                if (result.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    advFragment.setDatas(result.getContent().get("flashSalePoster").getItems());
                } else {
                    CmToast.showLong(SeckillActivity.this, result.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }


    //请求秒杀数据列表
    private void requestData() {

        CommonApi.buildActiivitsSeckillApi().submit(new RequestBack<ResponseData<List<SeckillItem>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<SeckillItem>> result) {
                if (result.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // An empty or missing list, like the code "200508" below, shows the empty
                    // state, shows a toast and closes the screen.
                    if (result.getContent() == null || result.getContent().size() < 1) {
                        vLoad.showEmpty();
                        CmToast.showLong(SeckillActivity.this,"无秒杀数据");
                        finish();
                    }else {
                        // Any exception while building the lists is printed, and the data view is
                        // still shown.
                        try
                        {
                            handleData(result.getContent());
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        vLoad.showData();
                    }
                }else if ("200508".equals(result.getCode()))
                {
                    vLoad.showEmpty();
                    CmToast.showLong(SeckillActivity.this,result.getMessage());
                    finish();
                } else {
                    vLoad.showFaill();
                    CmToast.showLong(SeckillActivity.this,result.getMessage());
                }
            }
            @Override
            public void onFailed(ERR err) {
                // A network failure shows the failed state, whose retry goes through the listener
                // set in initListener.
                vLoad.showFaill();
                CmToast.showLong(SeckillActivity.this,"数据加载失败,请检查网络是否通畅");
            }
        });
    }

    private void handleData(List<SeckillItem> data) {
        seckillItems.clear();
        if (data != null)
            seckillItems.addAll(data);
        fragments.clear();
        int index = -1; // 标记状态进行中的position
        if (seckillItems.size() > 0) {
            // The first item's now value is taken as server time plus 400 ms; for example, now
            // 1,000,000 with device time 999,000 gives a dTime of 1,400.
            dTime = seckillItems.get(0).getNow() + 400 - System.currentTimeMillis();
        }
        boolean isFrist = true;
        // The chosen index is whichever comes later in the list: an in-progress item, or the first
        // not-started item whose end is still ahead. If neither exists, it falls back to 0. For
        // example, statuses [1,2,2] select position 1.
        for (int i = 0; i < seckillItems.size(); i++) {
            SeckillItem item = seckillItems.get(i);

            SeckillFragment fragment = SeckillFragment.newInstance();
            fragment.setSeckillData(item);
            fragments.add(fragment);

            if (item.getStatus() == 1) {
                index = i;
            } else if (item.getStatus() == 2) {
                if (isFrist) {
                    try {
                        long lastTime = simpleDateFormat.parse(item.getEndTime()).getTime() - getCurrentTime();
                        if (lastTime > 0) {
                            index = i;
                            isFrist = false;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (index < 0)
            index = 0;
        adapter.setChoice(index);

        // requestData only calls this for a non-empty list, so position 0 always exists here.
        showFragment(fragments.get(index));
        scrollToShow(index);
    }

    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the timer or a late reply switch fragments even after state
        // is saved, but the change is not kept if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commitAllowingStateLoss();
    }


    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_more:
                if (shortcutMenu == null)
                    shortcutMenu = new ShortcutMenu(SeckillActivity.this);
                shortcutMenu.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
        // Stopping the timer here as well as in onStop keeps it from ticking after the activity is
        // destroyed.
        if (countTimer != null)
            countTimer.stopCountTimer();
    }

    /**
     * Keeps the chosen tab away from the edges of the row. Positions 0 to 2 snap to the start.
     * Otherwise it scrolls to show the previous neighbour if that is past the left edge, or else
     * the next neighbour if that is past the right edge, clamped to the last item. For example,
     * with rows 4 to 8 visible, index 4 scrolls to 3; with rows 2 to 6 visible, index 6 scrolls to
     * 7. Exceptions are ignored.
     */
    private void scrollToShow(int index) {
        try {
            if (index < 3)
                rvItem.scrollToPosition(0);
            else {
                int pre = index - 1;
                if (pre < linearLayoutManager.findFirstVisibleItemPosition()) {
                    rvItem.scrollToPosition(pre);
                } else {
                    int next = index + 1;
                    if (next > linearLayoutManager.findLastVisibleItemPosition()) {
                        if (next >= adapter.getItemCount()) {
                            rvItem.scrollToPosition(adapter.getItemCount() - 1);
                        } else {
                            rvItem.scrollToPosition(next);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }


}
