/*
 * Shows the current flash-sale session on the home page. setData copies the session list from a
 * HomeUnit and records how far the server clock is from the device clock. updateUi then fills a
 * three-column grid with the first session's goods and shows the second session's start time.
 * While the fragment is resumed, a CountTimer calls updateTime every 200 ms; it parses the first
 * session's start and end times and shows the seconds left until start or until end. setData may
 * arrive before the views exist, so the create flag holds back drawing until onCreateView has
 * built them.
 */
package com.alrovio.hb.main.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.plug.CountTimer;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.bean.common.SeckillItem;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.event.MessageEvent;
import com.alrovio.hb.module.activits.SeckillActivity;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.views.SeckillTimeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：秒杀
 */
public class SeckillFragment extends Fragment {
    private View rootView;
    private TextView tvTitle;
    private SeckillTimeView skillView;
    private RecyclerView rvGoods;
    private LinearLayout llNext;
    private TextView tvNext;

    private List<SeckillItem.TypeResult> flashItems = new ArrayList<>();//秒杀时间返回列表
    private List<SeckillItem.Goods> goods = new ArrayList<>();//当前用的数据
    private SkillAdapter adapter;
    private CountTimer countTimer;

    /**
     * Milliseconds to add to the device clock to get the server's time; stays 0 until setData
     * receives a non-empty session list.
     */
    private long dTime = 0;
    /**
     * Set once the views are found and the adapter exists; until then updateUi does nothing, so
     * data delivered early is only stored and is drawn by initData.
     */
    private boolean create = false;

    public static SeckillFragment newInstance() {
        Bundle args = new Bundle();
        SeckillFragment fragment = new SeckillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once; later calls return the cached view, so
        // listeners and the adapter are not created twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_seckill, container, false);
            initView();
            initListener();
            initData();
        }
        return rootView;
    }


    private void initView() {
        tvTitle = rootView.findViewById(R.id.tv_title);
        skillView = rootView.findViewById(R.id.sv_time);
        rvGoods = rootView.findViewById(R.id.rv_goods);
        llNext = rootView.findViewById(R.id.ll_next);
        tvNext = rootView.findViewById(R.id.tv_next);
        GridLayoutManager linearlayoutManager = new GridLayoutManager(getContext(), 3);
        linearlayoutManager.setReverseLayout(false);
        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearlayoutManager.setAutoMeasureEnabled(true);
        rvGoods.setLayoutManager(linearlayoutManager);
        rvGoods.setNestedScrollingEnabled(false);
        // The adapter holds this same goods list object, so updateUi refills it in place and only
        // has to call notifyDataSetChanged.
        adapter = new SkillAdapter(getContext(), goods);
        rvGoods.setAdapter(adapter);
    }

    private void initListener() {
        // The "see all" button opens the full flash-sale screen.
        rootView.findViewById(R.id.tv_btn_scan).setOnClickListener(v-> SeckillActivity.start(getContext()));
    }

    private void initData() {
        create = true;
        updateUi();
    }

    /**
     * Entry 0 of flashItems is the session that is drawn, and entry 1 only supplies the next start
     * time. The whole fragment view is hidden when there is no session or the first session has no
     * goods.
     */
    public void updateUi() {
        if (create) {
            //显示下一场的时间
            if (flashItems.size() > 1) {
                llNext.setVisibility(View.VISIBLE);
                tvNext.setText(flashItems.get(1).getStartTime());
            } else {
                llNext.setVisibility(View.GONE);
            }
    
    
            goods.clear();
            if (flashItems.size() > 0) goods.addAll(flashItems.get(0).getGoodsList());
    
            if (goods.size() > 0) rootView.setVisibility(View.VISIBLE);
            else rootView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    public void setData(HomeUnit unit) {
        flashItems.clear();
        if (unit.getFlashItems() != null) {
            flashItems.addAll(unit.getFlashItems());
            if (flashItems.size() > 0) {
                // Only the first session's server "now" is used. Example: a server now of
                // 1,000,500 and a device clock of 1,000,000 give dTime 500, so getCurrentTime runs
                // 500 ms ahead of the device.
                dTime = flashItems.get(0).getNow() - System.currentTimeMillis();
            }
        }
        updateUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer object is kept across resumes and restarted on each onResume.
        if (countTimer == null) {
            countTimer = new CountTimer();
        }
        Log.e("3333", "已经开启");
        // Ticks every 200 ms for up to 4 h (14,400,000 ms); each tick recomputes the countdown,
        // and any exception from it is logged.
        countTimer.startCountTimer(4 * 60 * 60 * 1000, 200, new CountTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    updateTime();
                } catch (Exception e) {
                    Log.e("3333", "updateTime failed", e);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Offset-clock time of the last refresh event posted by updateTime; because it starts at 0,
     * the first check after a session ends posts at once.
     */
    private long pustTime;

    /**
     * Picks one of three states from the offset clock. Before the start it shows the seconds until
     * start under "即将开始", and during the session the seconds until the end under "本场剩余". After the
     * end it shows -1. Example: a start of 10:00:00 with a current time of 09:59:30 shows 30. An
     * empty list or an unparseable time also shows -1.
     */
    public void updateTime() {
        if (skillView != null) {
            if (flashItems.size() < 1) {
                skillView.show(-1L);
                return;
            }
            try {
                if (simpleDateFormat.parse(flashItems.get(0).getStartTime()).getTime() > getCurrentTime()) {
                    int time = (int) (simpleDateFormat.parse(flashItems.get(0).getStartTime()).getTime() - getCurrentTime()) / 1000;

                    skillView.show(time);
                    tvTitle.setText("即将开始");
                } else if (simpleDateFormat.parse(flashItems.get(0).getEndTime()).getTime() > getCurrentTime()) {
                    int time = (int) (simpleDateFormat.parse(flashItems.get(0).getEndTime()).getTime() - getCurrentTime()) / 1000;

                    skillView.show(time);
                    tvTitle.setText("本场剩余");
                } else {
                    // Once the session has ended, MessageEvent(3) is posted at most once every 60
                    // s, even though ticks arrive every 200 ms.
                    if (getCurrentTime() - pustTime > 60000) {
                        EventBus.getDefault().post(new MessageEvent(3));
                        pustTime = getCurrentTime();
                    }

                    skillView.show(-1L);
                }
            } catch (ParseException e) {
                e.printStackTrace();

                skillView.show(-1L);
            }
        }
    }

    /**
     * Session start and end strings must match this pattern; parse reads them in the device's
     * default time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public long getCurrentTime() {
        return System.currentTimeMillis() + dTime;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("3333", "已经关闭");
        // Stops the timer started in onResume so ticks no longer reach this fragment's views.
        if (countTimer != null) countTimer.stopCountTimer();
    }

    class SkillAdapter extends RecyclerView.Adapter<SkillViewHolder> {
        private List<SeckillItem.Goods> goods;
        private Context context;

        public SkillAdapter(Context context, List<SeckillItem.Goods> goods) {
            this.goods = goods;
            this.context = context;
        }

        @NonNull
        @Override
        public SkillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_skill_goods, parent, false);
            return new SkillViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull SkillViewHolder holder, int position) {
            holder.bindData(goods.get(position));
        }

        @Override
        public int getItemCount() {
            // Limits the grid to whole rows of three: up to 3 goods all show, 4 or 5 show 3, and 6
            // or more show 6. Example: 5 goods show only the first 3.
            if (goods.size() < 4) return goods.size();
            else if (goods.size() < 6) return 3;
            else return 6;
        }
    }

    class SkillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView ivImg;
        TextView tvName, tvModel, tvPrice, tvPrice0;

        public SkillViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPrice0 = itemView.findViewById(R.id.tv_price_0);
            tvName = itemView.findViewById(R.id.tv_name);
            tvModel = itemView.findViewById(R.id.tv_model);
            itemView.setOnClickListener(this);
        }

        /**
         * Takes the thumbnail from the first entry of the goods' list, and falls back to the
         * default icon when the list is null, empty or that thumbnail is empty.
         */
        public void bindData(SeckillItem.Goods good) {
            if (good.getList() != null && good.getList().size() > 0) {
                if (TextUtils.isEmpty(good.getList().get(0).getThumbnail()))
                    ivImg.setImageResource(R.drawable.icon_default_goods);
                else ImgDown.loadGoods(ivImg, good.getList().get(0).getThumbnail());
            } else ivImg.setImageResource(R.drawable.icon_default_goods);
            tvPrice.setText(BankTools.showRmbMoney(good.getPrice()));
            tvName.setText(good.getName());
            tvModel.setText(good.getSpecification());
        }

        @Override
        public void onClick(View v) {
            // A tap on any item opens the full flash-sale screen, not the page of that single
            // goods.
            SeckillActivity.start(getContext());
        }
    }
}
