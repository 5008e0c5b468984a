/*
 * Flash-sale section: shows sale goods in a three-column grid with a countdown for the current
 * session. setData stores the sale data and the offset between the server's now and the device
 * clock, then updateUi fills the adapter, shows or hides the view and starts a CountTimer that
 * calls updateTime every 200 ms. updateTime picks one of three states from startTime, endTime and
 * the server-adjusted clock and drives SeckillTimeView and the title. The timer is stopped on
 * detach and restarted on attach once it exists.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.plug.CountTimer;
import com.alrovio.hb.R;
import com.alrovio.hb.event.MessageEvent;
import com.alrovio.hb.main.new_home.adapter.HomeMsAdapter;
import com.alrovio.hb.main.new_home.bean.IndexFlashSale;
import com.alrovio.hb.main.new_home.bean.SaleList;
import com.alrovio.hb.module.activits.SeckillActivity;
import com.alrovio.hb.tools.TimeTools;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;
import com.alrovio.hb.views.SeckillTimeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 秒杀view
 */
public class HomeMsView extends BaseHzViewGroup {

    private RecyclerView rvGoods;
    private HomeMsAdapter adapter;
    private SeckillTimeView skillView;
    private List<SaleList> goods = new ArrayList<>();
    private IndexFlashSale flashItems;
    private CountTimer countTimer;
    /**
     * Server time minus device time in ms; getCurrentTime adds it so countdowns follow the server
     * clock.
     */
    private long dTime = 0;

    private TextView tvTitle;

    public HomeMsView(Context context) {
        super(context);
    }

    public HomeMsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeMsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniView() {
        super.iniView();
        tvTitle = findViewById(R.id.tv_title);
        skillView = findViewById(R.id.sv_time);

        rvGoods = findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvGoods.setNestedScrollingEnabled(false);
        adapter = new HomeMsAdapter(goods);
        rvGoods.setAdapter(adapter);
        // Hidden until updateUi finds at least one sale item.
        setVisibility(GONE);
    }

    /**
     * Uses the adapter created in iniView, so iniView must have run first.
     */
    @Override
    public void iniClick() {
        super.iniClick();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SeckillActivity.start(getContext());
            }
        });
        findViewById(R.id.ll_btn_scan).setOnClickListener(v -> SeckillActivity.start(getContext()));
    }

    public void setData(IndexFlashSale flashItems) {
        this.flashItems = flashItems;
        // Example: a server now of 12:00:05 against a device clock of 12:00:00 gives dTime = +5000
        // ms.
        dTime =  TimeTools.getStringToLong(flashItems.now, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();

        updateUi();
    }

    public void updateUi() {
        goods.clear();
        // Requires flashItems and its list to be non-null, so setData must run first.
        if (flashItems.list.size() > 0) {
            goods.addAll(flashItems.list);
        }
        if (goods.size()>0){
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }
        adapter.setNewData(goods);

        if (countTimer == null) {
            countTimer = new CountTimer();
        }
        // Each call restarts the four-hour countdown (14,400,000 ms) with a 200 ms tick;
        // exceptions from updateTime are caught so they do not propagate out of onTick.
        countTimer.startCountTimer(4 * 3600 * 1000, 200, new CountTimer.TimerListener() {
            @Override
            public void onTick(long millis) {
                try {
                    updateTime();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * Time of the last refresh event; starting at 0 lets the first ended tick post at once.
     */
    private long pustTime;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public void updateTime() {
        if (skillView != null) {
            if (flashItems.list.size()<1){
                skillView.show(-1);
            }else {
                try {
                    // Example: start 12:00:00 and adjusted now 11:59:30 show 30 seconds to start;
                    // once start passes, the same math counts down to endTime.
                    if (simpleDateFormat.parse(flashItems.startTime).getTime() > getCurrentTime()) {
                        long l = (simpleDateFormat.parse(flashItems.startTime).getTime() - getCurrentTime()) / 1000;
                        skillView.show(l);
                        tvTitle.setText("即将开始");
                    } else if (simpleDateFormat.parse(flashItems.endTime).getTime() > getCurrentTime()) {
                        long l = (simpleDateFormat.parse(flashItems.endTime).getTime() - getCurrentTime()) / 1000;
                        skillView.show(l);
                        tvTitle.setText("本场剩余");
                    } else {

                        // Limits the refresh event to one per 60 seconds while the session stays
                        // ended, since ticks arrive every 200 ms.
                        if (getCurrentTime()-pustTime>60*1000){
                            EventBus.getDefault().post(new MessageEvent(3));
                            pustTime = getCurrentTime();
                        }
                        skillView.show(-1);
                        tvTitle.setText("本场已结束");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    skillView.show(-1);
                }
            }
        }
    }

    /**
     * 包含nowTime
     */
    public long getCurrentTime() {
        // Server-adjusted clock; before setData, dTime is 0 and this is plain device time.
        return System.currentTimeMillis() + dTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("3333","已经关闭");
        if (countTimer!=null){
            countTimer.stopCountTimer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("3333","已经开启");
        // countTimer exists only after updateUi has run, so attaching before setData starts
        // nothing.
        if (countTimer!=null){
            countTimer.startCountTimer(4 * 3600 * 1000, 200, new CountTimer.TimerListener() {
                @Override
                public void onTick(long millis) {
                    try {
                        updateTime();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }
    
    public RecyclerView getRe(){
        return rvGoods;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_home_ms;
    }
}
