/*
 * Shows a timed sale as a list: a header with a countdown to the start or end, then title rows and
 * goods rows, and handles add-to-cart requests from the goods buttons. setSeckillData stores the
 * sale, computes an offset to the server clock and builds the rows, with type-1 groups first.
 * While the fragment is resumed, a CountTimer ticks every 200 ms and calls updateTime (header and
 * phase changes), checkStatus (polls pending submission codes) and getStock (periodic stock
 * refresh during the running phase). Each change to row data is followed by sortByGoods, setData
 * and notifyDataSetChanged. The fields dTime, seckillItem, codes, seekTime and commitLock carry
 * state between ticks and network callbacks.
 */
package com.alrovio.hb.module.activits.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.enjoy.xbase.plug.CountTimer;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.tools.CommitLock;
import com.enjoy.xbase.ui.old.DataListFragment;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.FlashGoods;
import com.alrovio.hb.bean.common.SeckilTitle;
import com.alrovio.hb.bean.common.SeckillCode;
import com.alrovio.hb.bean.common.SeckillItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.sort.ComparatorSort;
import com.alrovio.hb.tools.xx_tool.event.EventCode;
import com.alrovio.hb.tools.xx_tool.event.MyEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class SeckillFragment extends DataListFragment {
    /**
     * Creates the fragment with an empty Bundle as its arguments.
     */
    public static SeckillFragment newInstance() {
        Bundle args = new Bundle();

        SeckillFragment fragment = new SeckillFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 在上面创建topView
     */
    private TextView tvStatusEnd;
    /**
     * These header widgets stay null until onCreateTopView runs; updateTime tests tvSoonMM alone
     * to decide whether the header exists yet.
     */
    private LinearLayout llStatusGoing;
    private LinearLayout llStatusSoon;
    private TextView tvGoingHH;
    private TextView tvGoingMM;
    private TextView tvGoingSS;
    private TextView tvSoonHH;
    private TextView tvSoonMM;
    private TextView tvSoonSS;

    @Override
    protected View onCreateTopView(ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the returned
        // view is placed by the caller.
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.layout_activits_seckill_top, container, false);
        tvStatusEnd = (TextView) topView.findViewById(R.id.tv_status_end);
        llStatusGoing = (LinearLayout) topView.findViewById(R.id.ll_status_going);
        llStatusSoon = (LinearLayout) topView.findViewById(R.id.ll_status_soon);
        tvGoingHH = (TextView) topView.findViewById(R.id.tv_going_hh);
        tvGoingMM = (TextView) topView.findViewById(R.id.tv_going_mm);
        tvGoingSS = (TextView) topView.findViewById(R.id.tv_going_ss);
        tvSoonHH = (TextView) topView.findViewById(R.id.tv_soon_hh);
        tvSoonMM = (TextView) topView.findViewById(R.id.tv_soon_mm);
        tvSoonSS = (TextView) topView.findViewById(R.id.tv_soon_ss);
        return topView;
    }

    @Override
    protected int getBackgroundColor() {
        // Same gray as the data view background set in initView.
        return Color.parseColor("#f1f2f6");

    }
    /**
     * 计时器
     */
    private CountTimer countTimer;

    @Override
    public void onResume() {
        super.onResume();
        // Any running countdown is stopped before a new one starts, so repeated resumes do not
        // leave several listeners ticking.
        if (countTimer != null) {
            countTimer.stopCountTimer();
        }
        if (countTimer == null) {
            countTimer = new CountTimer();
        }
        // Runs for 60*60*4*1000 = 14,400,000 ms (4 hours) with a 200 ms tick; onFinish does
        // nothing, so updates stop after that span unless the fragment is resumed again.
        countTimer.startCountTimer(60 * 60 * 4 * 1000, 200, new CountTimer.TimerListener() {


            @Override
            public void onTick(long time) {
                // updateTime runs first so the sale's local status is current before getStock
                // checks it on the same tick.
                updateTime();
                checkStatus();
                getStock();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onStop() {
        // Stopping here means no ticks or requests run while the fragment is not visible; onResume
        // restarts the countdown.
        super.onStop();
        if (countTimer != null) {
            countTimer.stopCountTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countTimer != null) {
            countTimer.stopCountTimer();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setDataViewBackgroundColor(Color.parseColor("#f1f2f6"));
        // The timer is created here as well as lazily in onResume, so onResume always finds or
        // makes one.
        countTimer = new CountTimer();
    }

    /**
     * 获取当前服务器时间戳
     */
    public long getCurrentTime() {
        // Server-aligned time: device clock plus the offset dTime computed when data arrives.
        return System.currentTimeMillis() + dTime;
    }

    /**
     * Offset in ms from the device clock to the server's reported now, plus 500 ms; stays 0 until
     * setSeckillData runs.
     */
    private long dTime;

    /**
     * 保存当前数据
     */
    private SeckillItem seckillItem;

    /**
     * 设置数据
     */
    public void setSeckillData(SeckillItem seckillItem){
        this.seckillItem = seckillItem;
        // Example: server now 1,000,000, device 999,000: dTime = 1,000,000 + 500 - 999,000 =
        // 1,500, so getCurrentTime reads 1,500 ms ahead of the device.
        dTime = seckillItem.getNow() + 500 - System.currentTimeMillis();
        List<Object> dataAll = new ArrayList<>();
        // Each type becomes a title row followed by its goods; a type whose goods list is null
        // adds nothing, not even its title.
        for (SeckillItem.TypeItem item : seckillItem.getTypeList()) {
            List<Object> data = new ArrayList<>();
            data.add(new SeckilTitle(item.getType(), 1, item.getResult().getDesc()));
            if(item.getResult().getGoodsList() != null){
                data.addAll(item.getResult().getGoodsList());
                // Sorting the group puts its title first, then in-stock goods ordered by
                // ComparatorSort, then sold-out goods.
                data = sortByGoods(data);
                if(item.getType() == 1){
                    // Type-1 groups are inserted at the front of the list whatever their position
                    // in the response; all other types are appended in response order.
                    dataAll.addAll(0,data);
                }else {
                    dataAll.addAll(data);
                }

            }
        }
        setData(dataAll);
    }

    /**
     * Start and end times are parsed in this pattern using the device's default time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public void updateTime() {
        if (seckillItem == null || tvSoonMM == null) {
            return;
        }
        try {
            boolean isUpdate = false;
            // A positive t means the end time has passed. localStatus uses 0 = ended, 1 = running,
            // 2 = upcoming, while goods goingStatus uses 2 = ended, 1 = running, 0 = upcoming; the
            // two numberings differ.
            long t = getCurrentTime() - simpleDateFormat.parse(seckillItem.getEndTime()).getTime();
            // Default 2 matches the ended branch, the only branch that does not assign
            // goingStatus.
            int goingStatus = 2;
            if (t > 0) {
                // isUpdate is set only when the phase changes, so the list is rebuilt on a
                // transition rather than on every 200 ms tick.
                if (seckillItem.getLocalStatus() != 0) {
                    seckillItem.setLocalStatus(0);
                    isUpdate = true;
                }
                llStatusSoon.setVisibility(View.GONE);
                llStatusGoing.setVisibility(View.GONE);
                tvStatusEnd.setVisibility(View.VISIBLE);
            } else if (getCurrentTime() - simpleDateFormat.parse(seckillItem.getStartTime()).getTime() > 0) {
                if (seckillItem.getLocalStatus() != 1) {
                    seckillItem.setLocalStatus(1);
                    isUpdate = true;
                }
                llStatusSoon.setVisibility(View.GONE);
                tvStatusEnd.setVisibility(View.GONE);
                llStatusGoing.setVisibility(View.VISIBLE);
                // Remaining seconds to the end. Example: 3725 s gives hh = 3725/60/60 = 1, mm = 62
                // % 60 = 2, ss = 5, shown as 01:02:05.
                t = (simpleDateFormat.parse(seckillItem.getEndTime()).getTime() - getCurrentTime()) / 1000;
                long hh = t / 60 / 60;
                long mm = t / 60 % 60;
                long ss = t % 60;

                tvGoingHH.setText(getShowTime(hh));
                tvGoingMM.setText(getShowTime(mm));
                tvGoingSS.setText(getShowTime(ss));
                goingStatus = 1;
            } else {
                if (seckillItem.getLocalStatus() != 2) {
                    seckillItem.setLocalStatus(2);
                    isUpdate = true;
                }
                llStatusSoon.setVisibility(View.VISIBLE);
                tvStatusEnd.setVisibility(View.GONE);
                llStatusGoing.setVisibility(View.GONE);
                // Same split, counting the seconds left until the start.
                t = (simpleDateFormat.parse(seckillItem.getStartTime()).getTime() - getCurrentTime()) / 1000;
                long hh = t / 60 / 60;
                long mm = t / 60 % 60;
                long ss = t % 60;

                tvSoonHH.setText(getShowTime(hh));
                tvSoonMM.setText(getShowTime(mm));
                tvSoonSS.setText(getShowTime(ss));
                goingStatus = 0;
            }

            // On a phase change every goods row gets the new goingStatus, so its buy button
            // rebinds as upcoming, running or ended.
            if (isUpdate) {
                List<Object> dataAll = new ArrayList<>();
                List<Object> data = getAllData();
                for (Object object : data) {
                    dataAll.add(object);
                    if (object instanceof SeckillItem.Goods) {
                        ((SeckillItem.Goods) object).setGoingStatus(goingStatus);
                    }
                }
                // The whole list goes through sortByGoods again; the final order of titles and
                // in-stock goods depends on ComparatorSort.
                setData(sortByGoods(dataAll));
                notifyDataSetChanged();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads to two digits: 5 gives "05", 12 gives "12", and 100 stays "100".
     */
    public String getShowTime(long n) {
        if (n > 9) {
            return "" + n;
        } else {
            return "0" + n;
        }
    }
    /**
     * 库存
     */
    private long seekTime = -1;

    public void getStock() {
        // Stock is polled only while the sale is running (localStatus 1).
        if (seckillItem == null || seckillItem.getLocalStatus() != 1) {
            return;
        }
        // The first poll is backdated by a random 0–4999 ms, so it fires between about 5 and 10 s
        // after the running phase is first seen.
        if (seekTime < 0) {
            seekTime = System.currentTimeMillis();
            seekTime -= (int) (Math.random() * 5000);
        }
        // Throttles polls to one per 10 s after the last recorded time.
        if (System.currentTimeMillis() - seekTime < 10 * 1000) {
            return;
        }

        // commitLock keeps stock requests from overlapping; every path past this point releases
        // it, either here or in a callback.
        if (!commitLock.getCommitLock()) {
            return;
        }
        List<FlashGoods> goods = getHasStockGoods();
        // No goods rows means nothing to ask for, so the lock is released at once.
        if (goods.size() < 1) {
            commitLock.setCommitUnLock();
            return;
        }
        // Sends the id pair of every goods row; the reply carries current quantities.
        CommonApi.buildSeckillStockApi(goods).submit(new RequestBack<ResponseData<List<FlashGoods>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<FlashGoods>> obj) {
                // Success schedules the next poll 10 s later; failure backdates by 5000 ms so the
                // retry comes about 5 s later.
                seekTime = System.currentTimeMillis();
                commitLock.setCommitUnLock();
                if (obj.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setGoodsStock(obj.getContent());
                }
            }

            @Override
            public void onFailed(ERR err) {
                seekTime = System.currentTimeMillis() - 5000;
                commitLock.setCommitUnLock();
            }
        });
    }

    /**
     * 设置库存
     */
    private void setGoodsStock(List<FlashGoods> content) {
        // Goods absent from the reply keep their old quantity; re-sorting moves rows that have
        // just sold out to the bottom.
        if (content == null) {
            return;
        }
        List<Object> dataAll = new ArrayList<>();
        List<Object> data = getAllData();
        for (Object object : data) {
            dataAll.add(object);
            if (object instanceof SeckillItem.Goods) {
                SeckillItem.Goods goods = (SeckillItem.Goods) object;
                FlashGoods flashGoods = getFlashGoods(content, goods);
                if (flashGoods != null) {
                    goods.setQuantity(flashGoods.getQuantity());
                }
            }
        }
        setData(sortByGoods(dataAll));
        notifyDataSetChanged();
    }

    /**
     * Each title is inserted at index 0, so several titles end up in reverse input order before
     * sorting. Goods with quantity above 0 join the sorted part. Objects that are neither titles
     * nor goods are dropped.
     */
    private List<Object> sortByGoods(List<Object> data){
        List<Object> dataTemp = new ArrayList<>();
        List<SeckillItem.Goods> goodsList = new ArrayList<>();
        for (Object object : data) {
            if (object instanceof SeckilTitle) {
                dataTemp.add(0,object);
            } else if (object instanceof SeckillItem.Goods) {
                goodsList.add((SeckillItem.Goods) object);
                if(((SeckillItem.Goods) object).getQuantity()>0){
                    dataTemp.add(object);
                }
            }
        }
        Collections.sort(dataTemp, new ComparatorSort());
        if (Build.VERSION.SDK_INT >= 24) {// 有货在前无货在后
            // Sold-out goods (quantity below 1) are appended after the sorted part in their input
            // order; this step runs only on SDK 24 and above, where streams exist.
            dataTemp.addAll(goodsList.stream().filter(p -> (p.getQuantity() <1)).collect(Collectors.toList()));
        }
        return dataTemp;
    }

    /**
     * Returns the first reply entry whose info id and goods id both equal the row's, or null when
     * none match.
     */
    private FlashGoods getFlashGoods(List<FlashGoods> content, SeckillItem.Goods goods) {
        if (content == null) {
            return null;
        }
        for (FlashGoods flashGoods : content) {
            if (flashGoods.getInfoId() == goods.getFlashSaleInfoId() && flashGoods.getGoodsId() == goods.getGoodsId()) {
                return flashGoods;
            }
        }
        return null;
    }

    /**
     * Collects an id pair for every goods row, whatever its quantity, as the stock request
     * payload.
     */
    public List<FlashGoods> getHasStockGoods() {
        List<FlashGoods> goods = new ArrayList<>();
        List<Object> data = getAllData();
        for (Object object : data) {
            if (object instanceof SeckillItem.Goods) {
                SeckillItem.Goods g = (SeckillItem.Goods) object;
                goods.add(new FlashGoods(g.getFlashSaleInfoId(), g.getGoodsId()));
            }
        }
        return goods;
    }

    /**
     * Sale info id of the first goods row in list order, or -1 when the list has no goods.
     */
    public int getFlashSaleInfoId() {
        List<Object> data = getAllData();
        for (Object object : data) {
            if (object instanceof SeckillItem.Goods) {
                SeckillItem.Goods g = (SeckillItem.Goods) object;
                return g.getFlashSaleInfoId();
            }
        }
        return -1;
    }

    /**
     * Time of the last status poll round, used to limit rounds to one per 800 ms.
     */
    long checkStatusTime = 0;
    /**
     * 检查提交中状态 800毫秒检查
     */
    public void checkStatus() {
        if(System.currentTimeMillis() - checkStatusTime < 800){
            return;
        }
        checkStatusTime = System.currentTimeMillis();
        // One status request per pending code; removals from codes happen later in the callbacks,
        // not during this loop.
        for (int i = 0; i < codes.size(); i++) {
            SeckillCode code = codes.get(i);
            checkStatus(code.code);
        }
    }

    /**
     * Pending submissions: added by buyGoodsSyn and removed by updateBuyStatus or toOutTime once
     * resolved.
     */
    private List<SeckillCode> codes = new ArrayList<>();

    /**
     * 检查提交中状态
     */
    public void checkStatus(String code) {
        // The code is the submission code returned by the add-to-cart call.
        CommonApi.buildSeckillStatusApi(code).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> obj) {
                // Content "1" marks the goods as bought and "0" releases it, both with the server
                // message shown. Empty content means still pending and goes to the timeout check.
                // Any other content, or a non-success code, releases the goods. A failed request
                // changes nothing, so the next round asks again.
                if (obj.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if ("1".equals(obj.getContent())) {
                        updateBuyStatus(code, true);
                        CmToast.showShort(getContext(), "" + obj.getMessage());
                    } else if ("0".equals(obj.getContent())) {
                        updateBuyStatus(code, false);
                        CmToast.showShort(getContext(), "" + obj.getMessage());
                    } else if (TextUtils.isEmpty(obj.getContent())) {
                        toOutTime(code);
                    } else {
                        updateBuyStatus(code, false);
                    }
                } else {
                    updateBuyStatus(code, false);
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }

    /**
     * Sets cart status 1 (bought) or 0 (buyable) on the goods of the first entry with this code,
     * removes that entry and refreshes; an unknown code changes nothing.
     */
    private void updateBuyStatus(String code, boolean b) {
        if (b) {
            for (int i = 0; i < codes.size(); i++) {
                SeckillCode c = codes.get(i);
                if (c.code.equals(code)) {
                    c.goods.setCartBasketStatus(1);
                    codes.remove(c);
                    notifyDataSetChanged();
                    break;
                }
            }
        } else {
            for (int i = 0; i < codes.size(); i++) {
                SeckillCode c = codes.get(i);
                if (c.code.equals(code)) {
                    c.goods.setCartBasketStatus(0);
                    codes.remove(c);
                    notifyDataSetChanged();
                    break;
                }
            }

        }
    }

    /**
     * Gives up on a pending code once more than 5000 ms have passed since the goods' click time.
     * Example: a click at T checked at T+6000 resets the goods to 0 and drops the code; at T+3000
     * it stays pending. Click times are set only in the goods holder's onClick.
     */
    public void toOutTime(String code) {
        for (int i = 0; i < codes.size(); i++) {
            SeckillCode c = codes.get(i);
            if (c.code.equals(code)) {
                long t = getCurrentTime() - c.goods.getClickTime();
                if (t > 5000) {
                    c.goods.setCartBasketStatus(0);
                    codes.remove(c);
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Variant where the server answers with a submission code rather than a final result; the
     * goods are left in status 2 until checkStatus resolves the code.
     */
    public void buyGoodsSyn(SeckillItem.Goods data) {

        CommonApi.buildAddCartSeckillApi(data.getGoodsId(), data.getMaximum(), data.getFlashSaleInfoId()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> obj) {
                if (obj.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    data.setSumbitCode(obj.getContent());
                    data.setCartBasketStatus(2);
                    // The code entry records the server-aligned time of the reply and links back
                    // to the goods so later polls can update it.
                    SeckillCode code = new SeckillCode(obj.getContent(), getCurrentTime());
                    code.goods = data;
                    codes.add(code);
                    notifyDataSetChanged();
                    // Posts the GET_CARTNUM event after an item has been queued.
                    MyEvent.sendEvent(EventCode.GET_CARTNUM);
                } else {
                    CmToast.showLong(getContext(), obj.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "加入购物车失败,请检查网络是否通畅");
            }
        });


    }

    /**
     * 加入购物车
     */
    public void buyGoods(SeckillItem.Goods data) {
        // Status 2 is set before the request so the button shows in-progress at once and further
        // clicks only toast.
        data.setCartBasketStatus(2);
        notifyDataSetChanged();
        CommonApi.buildAddCartSeckillApi(data.getGoodsId(), data.getMaximum(), data.getFlashSaleInfoId()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> obj) {
                if (obj.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Content "0" means sold out, "1" bought, and "2" a refusal with a fixed
                    // message; any other content releases the goods and shows the server message.
                    if ("0".equals(obj.getContent())) {
                        data.setCartBasketStatus(0);
                        // Quantity is zeroed so the next bind shows the sold-out state and later
                        // sorts move the row down.
                        data.setQuantity(0);
                        CmToast.showLong(getContext(), "已售罄");
                    } else if ("1".equals(obj.getContent())) {
                        data.setCartBasketStatus(1);
                        CmToast.showLong(getContext(), "抢购成功");
                        MyEvent.sendEvent(EventCode.GET_CARTNUM);
                    } else if ("2".equals(obj.getContent())) {
                        data.setCartBasketStatus(0);
                        CmToast.showLong(getContext(), "暂无相关资质");
                    } else {
                        data.setCartBasketStatus(0);
                        CmToast.showLong(getContext(), obj.getMessage());
                    }
                    notifyDataSetChanged();
                } else {
                    data.setCartBasketStatus(0);
                    notifyDataSetChanged();
                    CmToast.showLong(getContext(), obj.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "加入购物车失败,请检查网络是否通畅");
                data.setCartBasketStatus(0);
                notifyDataSetChanged();
            }
        });
    }


    //================布局 列表 =======================

    @Override
    protected int getRvItemViewType(int position) {

        // View type 1 is a title and 2 is goods; anything else gets 0, which onCreateRvViewHolder
        // also builds as a goods holder.
        Object object = getData(position);
        if (object instanceof SeckilTitle) {
            return 1;

        } else if (object instanceof SeckillItem.Goods) {
            return 2;
        }
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int type) {
        if (type == 1) {
            return new TitleViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_activits_seckill_title, parent, false));

        }
        return new GoodsViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_activits_seckill_goods, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If a holder's type no longer matches the row at this position, the whole list is
        // refreshed instead of binding.
        if (holder instanceof TitleViewHolder) {
            Object object = getData(position);
            if (object instanceof SeckilTitle) {
                ((TitleViewHolder) holder).bindData((SeckilTitle) object);
            } else {
                notifyDataSetChanged();
            }
        } else if (holder instanceof GoodsViewHolder) {
            Object object = getData(position);
            if (object instanceof SeckillItem.Goods) {
                ((GoodsViewHolder) holder).bindData((SeckillItem.Goods) object);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvTitle;

        public TitleViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }

        public void bindData(SeckilTitle data) {
            // Type 1 gets the first icon and any other type the second; an empty description hides
            // the title text.
            if (data.type == 1) {

                ivImg.setImageResource(R.drawable.icon_activits_seckill_type_1);
                if (TextUtils.isEmpty(data.desc)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText("" + data.desc);
                }
            } else {
                ivImg.setImageResource(R.drawable.icon_activits_seckill_type_2);
                if (TextUtils.isEmpty(data.desc)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText("" + data.desc);
                }
            }
        }
    }

    /**
     * Fields are filled by ButterKnife in the constructor; data is set by bindData and read by
     * onClick and setBtnStatus, so a click relies on a prior bind.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_model)
        TextView tvModel;
        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_stock)
        TextView tvStock;
        @BindView(R.id.tv_region)
        TextView tvRegion;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_0)
        TextView tvPrice0;
        @BindView(R.id.tv_btn_buy)
        TextView tvBtnBuy;
        SeckillItem.Goods data;

        public GoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Strikes through the original price shown beside the sale price.
            tvPrice0.getPaint().setStrikeThruText(true);
            tvBtnBuy.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Cart status 1 means already bought and 0 buyable; any other status, such as 2 while
            // a request is in flight, only shows the in-progress toast.
            if (data.getCartBasketStatus() == 1) {
                CmToast.showLong(getContext(), "已抢购");
            } else if (data.getCartBasketStatus() == 0) {
                // Clicks less than 600 ms after the last recorded click are refused. Example: a
                // click at T followed by one at T+400 gives a toast and no second request.
                long t = getCurrentTime() - data.getClickTime();
                if (t < 600) {
                    CmToast.showLong(getContext(), "抢购中...");
                } else if (data.getLegalityStatus() == 1) {
                    // Only legality status 1 records the click time and starts a purchase;
                    // statuses 2, 3 and 4 show their own messages and any other value a generic
                    // one.
                    data.setClickTime(getCurrentTime());
                    buyGoods(data);
                } else if (data.getLegalityStatus() == 2) {
                    CmToast.showLong(getContext(), "仅限终端");
                } else if (data.getLegalityStatus() == 3) {
                    CmToast.showLong(getContext(), "资质失效");
                } else if (data.getLegalityStatus() == 4) {
                    CmToast.showLong(getContext(), "限购");
                } else {
                    CmToast.showLong(getContext(), "无资质");
                }
            } else {
                CmToast.showLong(getContext(), "抢购中...");
            }
        }

        public void bindData(SeckillItem.Goods data) {
            this.data = data;
            // Stock above 99 shows a fixed word instead of the count; an empty expiration date
            // shows "-".
            ImgDown.loadGoods(ivImg, data.getPicture());
            //商品名称
            tvName.setText("" + data.getName());
            //型号
            tvModel.setText(data.getSpecification());
            //生产厂商
            tvCompany.setText(data.getManufacturerName());
            //秒杀限购数量
            tvNum.setText("固定购买：" + data.getMaximum());
            //商品有效期到期时间
            tvDate.setText("效期：" + (TextUtils.isEmpty(data.getExpirationDate()) ? "-" : data.getExpirationDate()));
            //商品可秒杀的剩余数量
            tvStock.setText("库存：" + (data.getQuantity() > 99 ? "充裕" : data.getQuantity()));
            //商品原价
            tvPrice0.setText(BankTools.showRmbMoney(data.getOriginalPrice()));
            //商品秒杀价
            tvPrice.setText(BankTools.showMoney(data.getPrice()));
            /**
             * 0 未开始 1 正进行 2 已结束
             */
            switch (data.getGoingStatus()) {
                // Upcoming (0) and ended (2) disable the button with fixed text; only the running
                // phase (1) defers to the cart status.
                case 0:
                    tvBtnBuy.setEnabled(false);
                    tvBtnBuy.setText("即将开始");
                    break;
                case 1:
                    setBtnStatus(data.getCartBasketStatus());
                    break;
                case 2:
                    tvBtnBuy.setEnabled(false);
                    tvBtnBuy.setText("已结束");
                    break;
            }

            //秒杀商品地区限制描述
            if (TextUtils.isEmpty(data.getDesc())) {
                // The region note is trimmed and hidden entirely when empty.
                tvRegion.setVisibility(View.GONE);
            } else {
                tvRegion.setVisibility(View.VISIBLE);
                tvRegion.setText(data.getDesc().trim());
            }
        }

        /**
         * 0 可购买 1 已抢购 2 抢购中
         */
        public void setBtnStatus(int status) {
            // For cart status 0, goods with quantity above 0 are disabled with a message when
            // legality status is 2–5 and enabled otherwise; quantity of 0 or less shows sold out.
            // Status 1 shows bought and 2 shows in progress, both disabled.
            switch (status) {
                case 0:
                    if (data.getQuantity() > 0) {

                        if (data.getLegalityStatus() == 2) {
                            tvBtnBuy.setEnabled(false);
                            tvBtnBuy.setText("仅限终端");
                        } else if (data.getLegalityStatus() == 3) {
                            tvBtnBuy.setEnabled(false);
                            tvBtnBuy.setText("资质失效");
                        } else if (data.getLegalityStatus() == 4) {
                            tvBtnBuy.setEnabled(false);
                            tvBtnBuy.setText("限购");
                        } else if (data.getLegalityStatus() == 5) {
                            tvBtnBuy.setEnabled(false);
                            tvBtnBuy.setText("无资质");
                        } else {
                            tvBtnBuy.setEnabled(true);
                            tvBtnBuy.setText("立即抢购");
                        }
                    } else {
                        tvBtnBuy.setEnabled(false);
                        tvBtnBuy.setText("已售罄");
                    }
                    break;
                case 1:
                    tvBtnBuy.setEnabled(false);
                    tvBtnBuy.setText("已抢购");
                    break;
                case 2:
                    tvBtnBuy.setEnabled(false);
                    tvBtnBuy.setText("抢购中");
                    break;
            }
        }
    }

    /**
     * 防止重复提交
     */
    private CommitLock commitLock = new CommitLock();

}
