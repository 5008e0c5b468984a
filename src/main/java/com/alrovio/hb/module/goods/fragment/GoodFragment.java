/*
 * Shows one product's detail inside a fragment: a media banner, prices, stock, promotion rows,
 * attribute rows, recommendations and a description page, along with add-to-cart and favourite
 * actions. When the view is first built it starts three independent requests keyed by goodsId.
 * Only the detail request stores a GoodsDetail, through setData, which runs updateUi and from
 * there the price, quantity, label and favourite updates. The goods field is the state that the
 * click handlers read, so the quantity, cart, brand and favourite actions expect the detail to
 * have loaded first. The banner adapter and updateUi share the data list, which is cleared and
 * refilled on each update.
 */
package com.alrovio.hb.module.goods.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.other.CmToast;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.LadderPrice;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.base.UserData;
import com.alrovio.hb.bean.common.GoodsMedia;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.bean.goods.GoodsDetail;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.manage.MsgManger;
import com.alrovio.hb.module.goods.DragImgActivity;
import com.alrovio.hb.module.goods.adapter.MideaAdapter;
import com.alrovio.hb.module.goods.adapter.RecommendAdapter;
import com.alrovio.hb.module.goods.pop.GoodsJoinPop;
import com.alrovio.hb.module.product.GoodListActivity;
import com.alrovio.hb.module.relation.RelationDetailActivity;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.GoodNumChange;
import com.alrovio.hb.tools.NumTools;
import com.alrovio.hb.tools.TimeTools;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.event.EventCode;
import com.alrovio.hb.tools.xx_tool.event.MyEvent;
import com.alrovio.hb.ui.activits.CartActivity;
import com.alrovio.hb.utility.Utility;
import com.alrovio.hb.views.ProgressDlg;
import com.alrovio.hb.views.TabsView;
import com.alrovio.hb.views.TextBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  商品图文复用信息
 */

public class GoodFragment extends Fragment {

    /**
     * Media carousel. Its pages come from the shared data list, and its position drives the
     * tvImgNum counter.
     */
    @BindView(R.id.v_banner)
    Banner banner;
    /**
     * Loading, data and failure states of the page. It is looked up by id in initView rather than
     * bound, and its refresh callback reruns refreshData.
     */
    private DefaultLoadView loadView;

    @BindView(R.id.ll_price_shop)
    LinearLayout llPriceShop;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;   //推荐

    /**
     * Holds the purchase quantity as text. It is seeded in updateInNum, changed by the add and cut
     * buttons, and parsed again by addCart.
     */
    @BindView(R.id.et_num_in)
    EditText etNumIn;
    @BindView(R.id.tv_btn_addcart)
    TextView tvBtnAddCart;
    @BindView(R.id.tv_cart)
    TextView tvCart;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    @BindView(R.id.tl_content)
    TableLayout tlContent;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    /**
     * Retail price. initView gives it strike-through text, and updateBaseInfo shows it only when
     * it is above the selling price.
     */
    @BindView(R.id.tv_price_cost)
    TextView tvPriceCost;     //零售价
    @BindView(R.id.tv_name)
    TextView tvName;      //商品名称
    @BindView(R.id.tv_price_shop)
    TextView tvPriceShop;     //市场价
    @BindView(R.id.tv_price_sell)
    TextView tvPriceSell;     //销售价
    @BindView(R.id.tv_stock)
    TextView tvStock;    //库存
    @BindView(R.id.tv_maxBuy)
    TextView tvXG;    //限购
    @BindView(R.id.tv_img_num)
    TextView tvImgNum;    //图片数量
    @BindView(R.id.tv_price_info)
    TextView tvPriceInfo;   //价格详情

    @BindView(R.id.img_activit_pp)
    ImageView imgActivitPP;    //品牌logo
    @BindView(R.id.tv_activit_pp_text)
    TextView tvActivitPPtext;    //品牌
    @BindView(R.id.tv_activit_zhg)
    TextView tvActivitZhg;    //组合购
    @BindView(R.id.tbv_activit_cx)
    TextBannerView tbvActivitCx;    //促销活动
    @BindView(R.id.tbv_activit_bpj)
    TextBannerView tbvActivitBpj;    //爆品券
    @BindView(R.id.tv_activit_cx_title)
    TextView tvActivitCxTitle;    //促销活动标题

    @BindView(R.id.ll_activit_pp)
    LinearLayout llActivitPP;    //品牌
    @BindView(R.id.ll_activit_pp_lyout)
    LinearLayout llactivitPPlyout;
    @BindView(R.id.ll_activit_info)
    LinearLayout llActivitInfo;  //活动信息
    @BindView(R.id.ll_activit_cx)
    LinearLayout llActivitCx;    //促销活动
    @BindView(R.id.ll_activit_zhg)
    LinearLayout llActivitZhg;    //组合购
    @BindView(R.id.ll_activit_bpj)
    LinearLayout llActivitBpj;    //爆品券
    @BindView(R.id.ll_buy_fixed)
    LinearLayout llBuyFixed;    //限定商品
    @BindView(R.id.tv_buy_fixed)
    TextView tvBuyFixed;    //限购商品text
    /**
     * Ladder price rows. Child 0 is kept across updates and only the rows after it are rebuilt.
     */
    @BindView(R.id.ll_ladder_price)
    LinearLayout llLadderPrice; //分层价格
    @BindView(R.id.ll_ladder_price_cost)
    LinearLayout llLadderPriceCost; //分层价格销售价
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_ladder_price_cost)
    TextView tvLadderPriceCost; //分层销售价
    @BindView(R.id.ll_coupon_info)
    LinearLayout llCouponInfo;  //卡券
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice; //卡券
    @BindView(R.id.del_web)
    GDelHtmlView del_web;
    @BindView(R.id.detail_lyout)
    LinearLayout detailLyout;
    @BindView(R.id.tv_gjm)
    TextView tv_gjm;
    /**
     * Label tabs, fed by setLabels after the "99" entry has been removed from the list.
     */
    @BindView(R.id.cart_tabs)
    TabsView cart_tabs;
    @BindView(R.id.ll_hgj_container)
    LinearLayout ll_hgj_container;
    @BindView(R.id.tv_gift_title)
    TextView tv_gift_title; //礼品标题
    @BindView(R.id.tv_gift_desc)
    TextView tv_gift_desc; //礼品说明
    @BindView(R.id.ll_end_time)
    LinearLayout ll_end_time; //结束时间容器
    @BindView(R.id.tv_end_time)
    TextView tv_end_time; //兑换结束时间
    @BindView(R.id.ll_full_decrement)
    LinearLayout ll_full_decrement;//满减
    @BindView(R.id.tv_full_decrement_label)
    TextView tv_full_decrement_label; //满减标题
    @BindView(R.id.tv_full_decrement)
    TextView tv_full_decrement; //满减说明

    //效期规格
    @BindView(R.id.ll_buy_spe)
    LinearLayout llbuySpe;
    @BindView(R.id.tv_buy_spetext)
    TextView tvbuySpetext;
    @BindView(R.id.tv_buy_efftext)
    TextView tvbuyEfftext;

    @BindView(R.id.ll_presale_info)
    LinearLayout ll_presale_info;//预售
    @BindView(R.id.tv_presale_info_label)
    TextView tv_presale_info_label; //预售标题
    @BindView(R.id.tv_presale_info)
    TextView tv_presale_info; //预售说明


    /**
     * Horizontal recommendation list. It is filled only when the recommend request returns items.
     */
    private RecommendAdapter recommendAdapter;
    /**
     * Banner adapter. It is created with goods still null and receives the detail later through
     * setGoods in setData.
     */
    private MideaAdapter mideaAdapter;

    /**
     * Product id read from the arguments. It stays 0 if no arguments were set and becomes -1 if
     * the Bundle lacks the key. Every request in this class is built from it.
     */
    private int goodsId;
    /**
     * Latest detail from the server, null until refreshData succeeds. updateUi returns early while
     * it is null.
     */
    private GoodsDetail goods;

    /**
     * Backing list shared by reference with mideaAdapter and the banner, so clearing and refilling
     * it in updateUi replaces the banner pages.
     */
    private List<Object> data = new ArrayList<>();

    /**
     * View cached across onCreateView calls, so inflation, binding and the initial requests happen
     * once per fragment instance.
     */
    private View rootView;

    /**
     * Quantity helper built in updateInNum. addCart treats null as "detail not loaded yet" and
     * does nothing.
     */
    private GoodNumChange goodNumChange;

    /**
     * Puts goodsId into the fragment arguments, which Android restores when it recreates the
     * fragment. onCreate reads the id back from there.
     */
    public static GoodFragment newInstance(int goodsId) {
        Bundle args = new Bundle();
        GoodFragment fragment = new GoodFragment();
        args.putInt("goodsId", goodsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave goodsId at its default of 0. A Bundle without the key yields -1.
        Bundle b = getArguments();
        if (b != null) {
            goodsId = b.getInt("goodsId", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call, for example after the view was detached, returns the cached view and
        // skips binding and the three requests.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_detail_goods, container , false);
            // Binding must come before initView and initListener, which use the bound fields.
            // initData comes last because its callbacks touch views set up by the first two.
            ButterKnife.bind(this, rootView);
            initView();
            initListener();
            initData();
        }
        return rootView;
    }


    private void initView() {
        loadView = rootView.findViewById(R.id.v_load);
        // Strike-through is set once here, so every later price set on this view is drawn crossed
        // out.
        tvPriceCost.getPaint().setStrikeThruText(true);
        //设置banner样式
        mideaAdapter = new MideaAdapter(getContext(),banner, data, goods);
        // The adapter is attached while data is still empty. updateUi later fills the same list
        // and calls setDatas.
        banner.setAdapter(mideaAdapter);

        // Auto loop is turned off, so the 3000 ms loop time set next is only a configured value
        // while it stays off.
        banner.isAutoLoop(false);
        banner.setLoopTime(3000);
        // Recommendations scroll sideways, so the layout manager is switched to horizontal.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommend.setLayoutManager(manager);
        recommendAdapter = new RecommendAdapter(getContext());
        rvRecommend.setAdapter(recommendAdapter);
    }


    private void initListener() {
        // Tapping a banner page opens DragImgActivity with the current goods and the tapped
        // position, so that screen opens at the same item.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object e, int p) {
                DragImgActivity.start(getContext(), goods, p);
            }
        });

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: selecting position 2 of 5 pages shows "3/5".
                tvImgNum.setText((position + 1) + "/" + banner.getRealCount());
                // Switching pages pauses any video started by the Jzvd player on another page.
                Jzvd.goOnPlayOnPause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //加载view
        loadView.setLoadRefresh(() -> {
            // The retry action from the load view requests the product detail again.
            // Recommendations and description are not requested again.
            refreshData();
        });
    }

    /**
     * The three requests run independently. Only refreshData leads to setData, while the other two
     * need nothing but goodsId.
     */
    private void initData() {
        refreshData();
        getRecommendGoods();
        getText();
    }


    /**
     * Public entry for a loaded detail. It hands the detail to the banner adapter before updateUi
     * reads it.
     */
    public void setData(GoodsDetail goods){
        this.goods = goods;
        // The null check covers a call that comes before onCreateView has created the adapter.
        if (mideaAdapter != null) mideaAdapter.setGoods(goods);
        updateUi(); //更新"图文"内容的部分ui
    }


    /**
     * 更新页面
     */
    private void updateUi() {
        // A fragment that is no longer attached gets a null context, and updateUi then stops
        // without touching views.
        Context context = getContext();
        if (goods == null) return;
        if (context == null) return;
        //当前商品无法获取
        if (goods.getGoodsStatus() != 1) {
            // Any status other than 1 schedules a hint dialog 300 ms later, while the rest of
            // updateUi still fills the page. The right button calls onBackPressed on the hosting
            // Activity, and the left one only dismisses the dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUI.createHintOne(getActivity(), "很遗憾，商品已经下架了", "返回", new DialogUI.OnClickBack() {
                        @Override
                        public void onLeft(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRight(DialogInterface dialog) {
                            ((Activity) context).onBackPressed();
                        }
                    });
                }
            }, 300);
        }

        // The shared list is cleared first so repeated updates replace the banner pages instead of
        // adding to them.
        data.clear();
        data.addAll(getBannerDatas(goods));
        banner.setDatas(data);
        // The counter restarts at 1 of the new total. For example, a video plus three pictures
        // gives "1/4".
        tvImgNum.setText( "1" + "/" + banner.getRealCount());
        banner.start();
        //基础数据更新
        updateBaseInfo(context);
        //更新设置范围结果
        updateInNum(context);
        //基础信息
        for (Map<String, String> item : goods.getDesc()) {
            // Each key of each map in goods.getDesc() becomes one row appended to tlContent.
            for (String key : item.keySet()) {
                View kv = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_attr, tlContent, false);
                TextView tvKey = kv.findViewById(R.id.tv_key);
                TextView tvVal = kv.findViewById(R.id.tv_val);
                tvKey.setText(key);
                tvVal.setText(item.get(key));
                tvVal.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Long-press copies the value to the clipboard only for the key "国家码:".
                        // Returning false leaves the long click unconsumed for every row.
                        if (key .equals("国家码:")){
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("Label",item.get(key));
                            cmb.setPrimaryClip(clipData);
                            CmToast.showLong(getActivity(), "复制成功");
                        }
                        return false;
                    }
                });
                tlContent.addView(kv);
            }
        }
        //收藏状态
        updateCollect(context,goods.getFavoriteStatus());
        // Labels come last because setLabels reads goods.getLabel() and fills the tabs and the
        // gift block.
        setLabels();
    }

    /**
     * 配置标签
     */
    private void setLabels() {
        List<String> labels = new ArrayList<>();
        // A null or empty label list is replaced by an empty list, so the contains checks below
        // are safe.
        if (!ListUtils.isEmpty(goods.getLabel())){
            labels = goods.getLabel();
        }
        if (labels.size() > 0){
            // Label "17" shows the gift block with price and rule. The end-date row appears only
            // when a date string is present.
            if (labels.contains("17")) {
                ll_hgj_container.setVisibility(View.VISIBLE);
                tv_gift_title.setText("换购价:￥"+goods.getGiftPrice());
                tv_gift_desc.setText(goods.getGiftRule());
                if (!TextUtils.isEmpty(goods.getGiftEndDate())) {
                    ll_end_time.setVisibility(View.VISIBLE);
                    tv_end_time.setText(goods.getGiftEndDate());
                }
            }
        }
        // "99" is taken out of the list before it reaches cart_tabs, and instead makes tv_gjm
        // visible.
        if (labels.contains("99")) {//要求特殊处理
            labels.remove("99");
            tv_gjm.setVisibility(View.VISIBLE);
        }
        cart_tabs.setTabs(labels);
        cart_tabs.setGoodsDetail();
    }

    /**
     * 更新部分基础信息
     */
    private void updateBaseInfo(Context context) {
        // Fills the name, prices, coupon, spec and expiry, activity rows, brand, presale and
        // full-decrement rows. Each block is shown or hidden from its own fields.
        tvName.setText(goods.getName());

        // A null or empty tiered list means single-price mode. Otherwise the ladder rows replace
        // the plain price block.
        if (goods.getTieredPricingList() == null
                || goods.getTieredPricingList().size() <= 0) {
            llLadderPrice.setVisibility(View.GONE);
            llLadderPriceCost.setVisibility(View.GONE);
            llPrice.setVisibility(View.VISIBLE);

            //销售价
            if (goods.isPriceEnable()) {
                // When pricing is not enabled, "审核中" is shown in place of the number.
                tvPriceSell.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
            } else {
                tvPriceSell.setText("审核中");
            }

            //零售价
            double p = 0;
            // The selling price arrives as a string. A parse failure leaves p at 0, which hides
            // the retail price below.
            try {
                p = Double.parseDouble(goods.getSellingPrice());
            } catch (Exception e) {

            }
            // Retail is shown only if it exists, the selling price is above 0.009, and retail is
            // higher. For example, selling "12.5" with retail 15.0 shows a crossed-out retail,
            // while retail 12.0 hides it.
            if (goods.getRetailPrice() == null || p <= 0.009 || goods.getRetailPrice() <= p) {
                tvPriceCost.setVisibility(View.GONE);
            } else {
                tvPriceCost.setVisibility(View.VISIBLE);
                tvPriceCost.setText(BankTools.showRmbMoney(goods.getRetailPrice()));
            }

        } else {
            //分层价格
            llLadderPrice.setVisibility(View.VISIBLE);
            llLadderPriceCost.setVisibility(View.VISIBLE);
            llPrice.setVisibility(View.GONE);

            //清除以前的价格列表
            for (int i = llLadderPrice.getChildCount() - 1; i > 0; i--) {
                // Rows are removed from the last index down to 1, so earlier indices stay valid
                // and child 0 stays. With 4 children, indices 3, 2 and 1 go.
                llLadderPrice.removeViewAt(i);
            }

            for (LadderPrice item : goods.getTieredPricingList()) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_ladder_price, llLadderPrice, false);
                TextView tvPrice = itemView.findViewById(R.id.tv_price);
                TextView tvNum = itemView.findViewById(R.id.tv_num);
                tvPrice.setText(BankTools.showRmbMoney(item.getPrice()));
                // Each tier shows its price with a threshold label, for example quantity 10 gives
                // "x≥10".
                tvNum.setText("x≥" + item.getQuantity());
                llLadderPrice.addView(itemView);
            }
            // In ladder mode the base selling price is still shown in the separate cost row.
            tvLadderPriceCost.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
        }

        //卡券
        if (goods.getCouponPrice() == null || goods.getCouponPrice() <= 0) {
            // The coupon row is hidden for a null price and for any value at or below 0.
            llCouponInfo.setVisibility(View.GONE);
        } else {
            llCouponInfo.setVisibility(View.VISIBLE);
            tvCouponPrice.setText(BankTools.showRmbMoney(goods.getCouponPrice()));
        }

        //市场价
        if (goods.getMarketPrice() == null || goods.getMarketPrice() <= 0) {
            tvPriceShop.setVisibility(View.GONE);
        } else {
            llPriceShop.setVisibility(View.VISIBLE);

            tvPriceShop.setText(BankTools.showRmbMoney(goods.getMarketPrice()));
        }
        //效期规格
        if (goods.getExpirationDate() == null || goods.getSpecification() == null) {
            // The spec and expiry row needs both fields non-null. An empty expiry string still
            // shows, as "-".
            llbuySpe.setVisibility(View.GONE);
        } else {
            llbuySpe.setVisibility(View.VISIBLE);
            tvbuySpetext.setText("规格：" + goods.getSpecification());
            tvbuyEfftext.setText("效期：" + ((TextUtils.isEmpty(goods.getExpirationDate())) ? "-" : goods.getExpirationDate()));
            // TimeTools.isGoodsSoon decides whether the expiry text is coloured C1. Otherwise it
            // keeps its existing colour.
            if (TimeTools.isGoodsSoon(goods.getExpirationDate())) {
                tvbuyEfftext.setTextColor(context.getResources().getColor(R.color.C1));
            }
        }

        // The fixed-purchase row is hidden on every update.
        llBuyFixed.setVisibility(View.GONE);
        //活动信息
        if (goods.getLabel() == null) {
            llActivitCx.setVisibility(View.GONE);
        } else if (goods.getLabel().contains("4") && goods.getLabel().contains("17")) {
            // The case with both "4" and "17" is tested first. With the single-label checks first,
            // it would be labelled "买赠" instead of "促销".
            llActivitCx.setVisibility(View.VISIBLE);
            tvActivitCxTitle.setText("促销");
            tbvActivitCx.setDatas(Arrays.asList(goods.getGiftRule() + ""));
            tbvActivitCx.startViewAnimatorScrolling();
        } else if (goods.getLabel().contains("4")) {
            llActivitCx.setVisibility(View.VISIBLE);
            tvActivitCxTitle.setText("买赠");
            tbvActivitCx.setDatas(Arrays.asList(goods.getGiftRule() + ""));
            tbvActivitCx.startViewAnimatorScrolling();
        } else if (goods.getLabel().contains("17")) {
            llActivitCx.setVisibility(View.VISIBLE);
            tvActivitCxTitle.setText("换购");
            tbvActivitCx.setDatas(Arrays.asList(goods.getGiftRule() + ""));
            tbvActivitCx.startViewAnimatorScrolling();
        }

        // The row needs a positive coin value and a non-empty description. Either one missing
        // hides it.
        if (goods.getInVogueCoin() <= 0 ||
                TextUtils.isEmpty(goods.getInVogueDesc())) {
            llActivitBpj.setVisibility(View.GONE);
        } else {
            llActivitBpj.setVisibility(View.VISIBLE);
            tbvActivitBpj.setDatas(Arrays.asList(goods.getInVogueDesc() + ""));
            tbvActivitBpj.startViewAnimatorScrolling();
        }

        //组合购
        if (goods.getLabel() == null ||
                !goods.getLabel().contains("18")
                || TextUtils.isEmpty(goods.getDescription())) {
            // The combination row needs label "18" and a non-empty description. The click handler
            // separately checks the combination id and name.
            llActivitZhg.setVisibility(View.GONE);
        } else {
            llActivitZhg.setVisibility(View.VISIBLE);
            tvActivitZhg.setText(goods.getDescription());
        }

        //品牌
        if (TextUtils.isEmpty(goods.getBrandName()) || goods.getBrandId() <= 0) {
            // The brand row needs a non-empty name and a positive id. The brand click handler
            // repeats a similar check before opening the list.
            llActivitPP.setVisibility(View.GONE);
        } else {
            llActivitPP.setVisibility(View.VISIBLE);
            ImgDown.load(imgActivitPP, goods.getLogo());
            tvActivitPPtext.setText(goods.getBrandName());
        }

        //预售
        if (goods.getPresaleInfo() != null) {
            // The presale row is set only when the info object exists. A colon follows the label
            // only when a remark follows it, so "预售" with remark "x" reads "预售:".
            ll_presale_info.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(goods.getPresaleInfo().remark)) {
                tv_presale_info_label.setText(Utility.getSafeString(goods.getPresaleInfo().label_name) + ":");
            } else {
                tv_presale_info_label.setText(Utility.getSafeString(goods.getPresaleInfo().label_name));
            }
            tv_presale_info.setText(Utility.getSafeString(goods.getPresaleInfo().remark));
        }
        //满减 label_name remark
        if (goods.getFull_decrement() != null) {
            // Follows the same rule as presale: label_name gets a ":" suffix only when remark is
            // non-empty.
            ll_full_decrement.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(goods.getFull_decrement().remark)) {
                tv_full_decrement_label.setText(Utility.getSafeString(goods.getFull_decrement().label_name) + ":");
            } else {
                tv_full_decrement_label.setText(Utility.getSafeString(goods.getFull_decrement().label_name));
            }
            tv_full_decrement.setText(Utility.getSafeString(goods.getFull_decrement().remark));
        }
    }

    /**
     * Stock above 99 reads "充裕", and otherwise the quantity passes through NumTools.subZeroAndDot.
     * The limit note appears only when maximum is positive and Restriction() returns 1. The
     * quantity field is seeded from NumTools.getInMinNum before GoodNumChange is attached, so the
     * helper starts with that value.
     */
    public void updateInNum(Context context) {
        //库存
        tvStock.setText("库存：" + NumTools.subZeroAndDot(goods.getQuantity() > 99 ? "充裕" : NumTools.subZeroAndDot(goods.getQuantity() + "")));
        //购买提示
        if (goods.getMaximum() > 0
                && goods.Restriction() == 1) {
            tvXG.setText("(限购" + NumTools.subZeroAndDot(goods.getMaximum() + "") + ")");
        } else {
            tvXG.setText("");
        }
        //最小值
        etNumIn.setText(NumTools.getInMinNum(goods) + "");
        // A fresh helper is built on each update. Its existence is also what unlocks addCart.
        goodNumChange = new GoodNumChange(context, etNumIn, goods);
    }


    //配置收藏状态
    public void updateCollect(Context context, int status) {
        // A missing context, from a detached fragment, skips the update so getResources is never
        // called on null.
        if(context == null){return;}
        // Only status 1 counts as collected. Every other value shows the uncollected icon and
        // "收藏".
        if (status != 1) {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_good_detail_uncollect), null, null);
            tvCollect.setText("收藏");
        } else {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.icon_good_detail_collect), null, null);
            tvCollect.setText("已收藏");
        }
    }


    //商品详情中获得视频和轮播图
    private List<GoodsMedia> getBannerDatas(GoodsDetail goods) {
        // The video, when getHasVideo() is 1, becomes the first entry as type 1 with its cover.
        // Each picture follows as type 2 using its watermark URL.
        List<GoodsMedia> datas = new ArrayList<>();
        if (goods.getHasVideo() == 1) {
            GoodsMedia m = new GoodsMedia(1, "", goods.getVideo(), goods.getCover());
            datas.add(m);
        }
        for (Goods.Img item : goods.getPictures()) {
            GoodsMedia m = new GoodsMedia(2, "", item.getWatermark(), "");
            datas.add(m);
        }
        return datas;
    }


    /**
     * Re-entry guard: 1 while a favourite request is in flight. Both callbacks reset it to 0.
     */
    private int changeCollect = 0;

    @OnClick(R.id.tv_collect)
    public void updateChangeCollect() {
        // Taps during a pending request are ignored, which keeps the screen and the server from
        // going out of step.
        if(changeCollect ==1)return;
        changeCollect =1;
        // The icon flips right away. goods keeps the old status until the server confirms, so it
        // is the value to restore from.
        updateCollect(getContext(), goods.getFavoriteStatus() == 1 ? 0 : 1);
        // The target state sent is the opposite of the stored status. Stored 0 sends 1, and stored
        // 1 sends 0.
        CommonApi.buildGoodsCollectApi(goodsId, (goods.getFavoriteStatus() != 1 ? 1 : 0), 1, null).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> res) {
                if (res.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Only on a success code is the stored status flipped to match what the screen
                    // already shows.
                    goods.setFavoriteStatus(goods.getFavoriteStatus() == 1 ? 0 : 1);
                } else {
                    // On a non-success code the unchanged stored status redraws the previous icon,
                    // and the server message is shown.
                    updateCollect(getContext(), goods.getFavoriteStatus());
                    CmToast.showLong(getContext(), res.getMessage());
                }
                changeCollect =0;
            }

            @Override
            public void onFailed(ERR err) {
                updateCollect(getContext(), goods.getFavoriteStatus());
                // The stored status is still the old one, so 1 means the failed action was a
                // removal, and the toast says so.
                if (goods.getFavoriteStatus() == 1) {
                    CmToast.showLong(getContext(), "取消收藏失败,请检查网络是否通畅");
                } else {
                    CmToast.showLong(getContext(), "收藏失败,请检查网络是否通畅");
                }
                changeCollect =0;
            }
        });
    }


    //从网络获取商品信息
    private void refreshData() {
        // The load view shows its loading state until a callback switches it to data or failure.
        loadView.showLoad();
        CommonApi.buildGoodsDetailApi(goodsId, null, null).submit(new RequestBack<ResponseData<GoodsDetail>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<GoodsDetail> res) {
                // showData runs before setData, so the content is visible while it is filled.
                if (res.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    loadView.showData();
                    setData(res.getContent());
                } else {
                    CmToast.showLong(getContext(), res.getMessage());
                    // A non-success code closes the hosting Activity. If the fragment is detached,
                    // it falls back to the failure view, where refresh can retry.
                    Activity activity = getActivity();
                    if (activity == null) {
                        loadView.showFaill();
                    } else {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A network failure leaves the screen open on the failure view. The refresh
                // callback from initListener retries the request.
                CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                loadView.showFaill();
            }
        });
    }

    //猜你喜欢
    public void getRecommendGoods() {
        CommonApi.buildGoodsDetailRecommendApi(goodsId).submit(new RequestBack<ResponseData<HashMap<String, HomeUnit>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, HomeUnit>> res) {
                if (res.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Recommendations are read from the "detailRecommendFor" entry of the returned
                    // map.
                    HomeUnit unit = res.getContent().get("detailRecommendFor");
                    // The section is made visible only when the unit has at least one item.
                    // Failures are ignored.
                    if (unit.getItems().size() > 0) {
                        llRecommend.setVisibility(View.VISIBLE);
                        recommendAdapter.setGoods(unit.getItems());
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }


    //获取商品说明页地址并展示
    public void getText() {
        CommonApi.buildGoodsSmsApi(goodsId, null).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> res) {
                if (res.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // An empty body and a body of a single space both count as no description, and
                    // the detail area keeps its current visibility.
                    if (!TextUtils.isEmpty(res.getContent()) && !res.getContent().equals(" ")) {
                        del_web.setUrl(res.getContent());
                        detailLyout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }


    //添加到购物车
    public void addCart() {
        // Reads the typed quantity, lets NumTools.computerNum adjust it against the goods rules,
        // writes any change back, then sends the adjusted count.
        int num = 0;
        try {
            // Non-numeric input such as "" or "2.5" stops here with a toast, before any request.
            num = Integer.parseInt(etNumIn.getText().toString().trim());
        } catch (Exception e) {
            CmToast.showLong(getContext(), "请输入正确的购买数量");
            return;
        }

        // goodNumChange is null until updateInNum has run for a loaded detail, so the method
        // returns quietly before that.
        if (goodNumChange == null) {
            return;
        }

        NumTools.ComNum com = NumTools.computerNum(getContext(), goods, num);
        // When the adjusted value differs, for example typed "7" and com.num "6", the field is
        // rewritten and the cursor moved to the end.
        if (!(num + "").equals(com.num)) {
            etNumIn.setText(com.num + "");
            etNumIn.setSelection(etNumIn.getText().toString().length());
        }
        // com.num is a string that may carry a decimal part. It goes through Double and is
        // truncated to int, so "6.0" becomes 6.
        num = (int) Double.parseDouble(com.num);


        // A zero or negative result after adjustment is refused with a toast.
        if (num <= 0) {
            CmToast.showLong(getContext(), "购买数量不能为0");
            return;
        }
        // The progress dialog stays up for the whole request and is closed in both callbacks.
        ProgressDlg progressDlg = new ProgressDlg(getContext());
        progressDlg.showDialog();
        // The cart request uses the detail's own id and basket type, not the goodsId argument.
        CommonApi.buildAddCartApi(goods.getId(), num, goods.getCartBasketType()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> res) {
                progressDlg.closeProgressDlg();
                if (res.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(getContext(), "添加成功");
                    // Event GET_CARTNUM is sent only after a successful add.
                    MyEvent.sendEvent(EventCode.GET_CARTNUM);
                } else {
                    CmToast.showLong(getContext(), res.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                progressDlg.closeProgressDlg();
                CmToast.showLong(getContext(), "加入购物车失败,请检查网络是否通畅");
            }
        });
    }


    @OnClick({2131232113, R.id.iv_btn_cut, R.id.iv_btn_add, R.id.tv_cart, R.id.tv_btn_addcart, R.id.ll_activit_pp_lyout, R.id.ll_activit_zhg})
    public void onViewClicked(View view) {
        // Each id listed in the annotation is routed here, and ids without a case fall through to
        // default.
        switch (view.getId()) {
            case R.id.tv_btn_addcart: {
                UserData userData = MsgManger.getInstance().getUserData();
                // Goods with label "8" open GoodsJoinPop instead of adding to cart when the user's
                // join flag is false.
                if (goods.getLabel() != null
                        && goods.getLabel().contains("8") && !userData.join) {
                    GoodsJoinPop goodsJoinPop = new GoodsJoinPop(getActivity());
                    goodsJoinPop.show();
                } else {
                    addCart();
                }
            }
            break;
            // Opening the cart needs no goods data.
            case R.id.tv_cart: {
                CartActivity.start(getContext());
            }
            break;
            case R.id.ll_activit_zhg: {
                // A zero combination id or an empty combination name ends the click without
                // navigation.
                if (goods.getCombinationSaleId() == 0 ||
                        TextUtils.isEmpty(goods.getCombinationSaleName())) {
                    return;
                }
                RelationDetailActivity.start(getContext(), goods.getCombinationSaleId() + "", goods.getCombinationSaleName());
            }
            break;
            case R.id.ll_activit_pp_lyout: {
                // The brand list opens only with a non-empty name and a non-zero brand id. The id
                // is passed as a string filter in GoodsWords.
                if (TextUtils.isEmpty(goods.getBrandName()) || goods.getBrandId() == 0) {
                    return;
                }
                GoodsWords goodsWords = new GoodsWords();
                goodsWords.brandId = goods.getBrandId() + "";
                GoodListActivity.start(getContext(), goods.getBrandName(), goodsWords);
            }
            break;
            case R.id.iv_btn_add:{
                int num = 0;
                try {
                    // An unparsable field counts as 0, and NumTools.computerAdd decides the next
                    // value from the goods rules.
                    num = Integer.parseInt(etNumIn.getText().toString());
                } catch (Exception e) { }
                NumTools.ComNum com = NumTools.computerAdd(getContext(), goods, num);
                etNumIn.setText(com.num+"");
                etNumIn.setSelection(etNumIn.getText().toString().length());
            }break;
            case R.id.iv_btn_cut:{
                int num = 0;
                try {
                    num = Integer.parseInt(etNumIn.getText().toString());
                } catch (Exception e) { }
                // Mirrors the add case, with NumTools.computerMinus deciding the decremented value
                // and the cursor moved to the end.
                NumTools.ComNum com = NumTools.computerMinus(getContext(), goods, num);
                etNumIn.setText(com.num+"");
                etNumIn.setSelection(etNumIn.getText().toString().length());
            }break;
            default:
                break;
        }
    }

}
