/*
 * Shared base for the home page's section cards. Each card has a title row with an optional "more"
 * button, an auto-sliding banner ViewPager with a strip indicator, a goods RecyclerView and a
 * bottom image. Subclasses fill the lists through setAdvData and setGoodsData, and they supply the
 * grid column count, the row view holders, the title and the click actions. The setters may run
 * before the view exists: isFinish makes every update method return early until onCreateView has
 * built the view, and initData then renders whatever lists were stored. The whole card hides
 * itself when it has neither banners nor goods.
 */
package com.alrovio.hb.main.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.enjoy.xbase.tools.DensityUtil;
import com.enjoy.xbase.view.StripSlide;
import com.alrovio.hb.R;
import com.alrovio.hb.app.Const;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.main.home.activity.adapter.ActAdvPagerAdapter;
import com.alrovio.hb.main.home.pr.AutoSlidePresenter;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.SkipTools;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivitFrament extends Fragment {
    /**
     * Inflated once and reused on later onCreateView calls, so initView and initData run only the
     * first time.
     */
    private View rootView;
    private Context context;
    private LinearLayout unitTop;
    private ImageView ivTitle;
    private TextView tvTitle;
    private ImageView ivAdv;
    private TextView tvBtnReceive;
    private TextView tvMore;
    private ViewPager vpAdv;
    private RecyclerView rcvGoods;
    private View lineh;
    /**
     * Banner items. The same list instance is handed to the pager adapter, and setAdvData refills
     * it in place rather than replacing it.
     */
    public List<HomeItem> advs = new ArrayList<>();
    /**
     * Goods for the RecyclerView. The adapter reads them through getGoods and getItemCount, and
     * subclasses may cap that count.
     */
    public List<HomeItem> goods = new ArrayList<>();
    private HomeItem bottomAdv;

    private ActivitGoodAdapter goodsApater;

    private ActAdvPagerAdapter advPagerAdapter;

    private StripSlide slideView;

    /**
     * False until initData runs. The update methods return early while it is false, because the
     * views they touch have not been found yet.
     */
    private boolean isFinish = false;

    private AutoSlidePresenter autoSlidePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            context = getContext();
            rootView = inflater.inflate(R.layout.fragment_activit_base, container, false);
            initView();
            initData();
        }
        return rootView;
    }

    private void initView() {
        unitTop = (LinearLayout) rootView.findViewById(R.id.ll_top);
        ivTitle = (ImageView) rootView.findViewById(R.id.iv_title);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvBtnReceive = rootView.findViewById(R.id.tv_btn_receive);
        tvMore = rootView.findViewById(R.id.tv_btn_more);
        lineh = rootView.findViewById(R.id.v_line);
        vpAdv = (ViewPager) rootView.findViewById(R.id.vp_adv);
        slideView = (StripSlide) rootView.findViewById(R.id.ss_line);
        rcvGoods = (RecyclerView) rootView.findViewById(R.id.rc_goods);
        ivAdv = rootView.findViewById(R.id.iv_adv);

        // Order matters here. The listeners use the pager and its adapter, so those must exist
        // first. init runs last so that subclasses can call setTitleImageView with the title views
        // already found.
        initViewPager();
        initGoodsView();
        initListener();
        init();
    }

    private void initViewPager() {
        advPagerAdapter = new ActAdvPagerAdapter(getContext(), advs);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = vpAdv.getLayoutParams();
        // Sizes the banner to the screen width minus 30dp, scaled by the height/width ratio from
        // Const. Multiplying before dividing keeps integer division from losing the ratio.
        // Example: on a 1080px-wide screen where 30dp is 90px, the height is 990 *
        // HOME_area_banner_height / HOME_area_banner_width.
        lp.height = (outMetrics.widthPixels - DisplayUtil.dp2px(getContext(), 30)) * Const.HOME_area_banner_height / Const.HOME_area_banner_width;
        vpAdv.setLayoutParams(lp);
        vpAdv.setAdapter(advPagerAdapter);
        // Created here, but auto-sliding only starts when register is called from updateAdvUi or
        // onResume.
        autoSlidePresenter = new AutoSlidePresenter(vpAdv);
    }

    private void initGoodsView() {
        // A positive type is used as the grid's column count. Zero or less selects a single
        // horizontal row instead.
        int type = getGoodShopType();
        if (type > 0) {
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, type);
            mGridLayoutManager.setReverseLayout(false);
            mGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mGridLayoutManager.setAutoMeasureEnabled(true);
            rcvGoods.setLayoutManager(mGridLayoutManager);

            ViewGroup.LayoutParams layoutParams = rcvGoods.getLayoutParams();
            // The cast requires rc_goods to have LinearLayout layout params in
            // fragment_activit_base. The margins inset the grid by 10dp at the sides and 5dp above
            // and below.
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) layoutParams;
            lps.leftMargin = DensityUtil.dp2px(getContext(), 10);
            lps.rightMargin = DensityUtil.dp2px(getContext(), 10);

            lps.topMargin = DensityUtil.dp2px(getContext(), 5);
            lps.bottomMargin = DensityUtil.dp2px(getContext(), 5);
            rcvGoods.setLayoutParams(lps);
        } else {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
            mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mLinearLayoutManager.setAutoMeasureEnabled(true);
            rcvGoods.setLayoutManager(mLinearLayoutManager);
        }
        // Nested scrolling is off so the list does not start nested scrolls with its parent.
        rcvGoods.setNestedScrollingEnabled(false);
        goodsApater = new ActivitGoodAdapter();
        rcvGoods.setAdapter(goodsApater);
    }

    /**
     * Called once from onCreateView, after initView. It sets isFinish first so the three updates
     * below actually run and render any data set before the view existed. On this first render the
     * banner pager is moved to its middle position.
     */
    public final void initData() {
        isFinish = true;
        updateAdvUi(true);
        updateGoodsUi();
        updateBottomAdvView();
    }

    protected abstract void init();

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, final int position);

    public void setAdvData(List<HomeItem> data) {
        if (data != null) {
            advs.clear();
            // advs was just cleared, so this compares data.size() with 0. An empty list gives
            // false; any non-empty list gives true and moves the pager to its middle. Example: 3
            // banners give isMove true.
            boolean isMove = data.size() == advs.size() ? false : true;
            advs.addAll(data);
            updateAdvUi(isMove);
        } else {
            // A null list empties the banners without moving the pager.
            advs.clear();
            updateAdvUi(false);
        }
    }

    public void setGoodsData(List<HomeItem> data) {
        // A null list is treated the same as an empty one.
        goods.clear();
        if (data != null) {
            goods.addAll(data);
        }
        updateGoodsUi();
    }

    private void setBottomAdv(HomeItem data) {
        this.bottomAdv = data;
        updateBottomAdvView();
    }

    /**
     * Needs the view to exist, since tvBtnReceive is only found in initView. Once this is called,
     * the button stays visible.
     */
    public void setBtnReceiveListener(View.OnClickListener l) {
        tvBtnReceive.setVisibility(View.VISIBLE);
        tvBtnReceive.setOnClickListener(l);
    }

    /**
     * When moveToMiddle is true, the pager jumps to the adapter's middle position after the
     * refresh.
     */
    public void updateAdvUi(boolean moveToMiddle) {
        if (!isFinish) {
            return;
        }
        if (advs.size() > 0) {
            slideView.setVisibility(View.VISIBLE);
            slideView.setIcount(advs.size());
            vpAdv.setVisibility(View.VISIBLE);
            lineh.setVisibility(View.GONE);
            // register is called on every refresh that has banners; only onPause calls unregister.
            autoSlidePresenter.register();
        } else {
            slideView.setVisibility(View.GONE);
            vpAdv.setVisibility(View.GONE);
            lineh.setVisibility(View.VISIBLE);
        }
        advPagerAdapter.notifyDataSetChanged();
        // The indicator count is read from the adapter after notifyDataSetChanged, so it matches
        // what the pager now holds.
        slideView.setIcount(advPagerAdapter.getSize());
        if (moveToMiddle) {
            vpAdv.setCurrentItem(advPagerAdapter.getMiddle());
        }

        // A card with no banners and no goods hides entirely. The same check is repeated in
        // updateGoodsUi, so whichever list is updated last decides the card's visibility.
        if (goods.size() <= 0 && advs.size() <= 0) {
            unitTop.setVisibility(View.GONE);
            lineh.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
        } else {
            unitTop.setVisibility(View.VISIBLE);
            lineh.setVisibility(View.GONE);
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void updateGoodsUi() {
        if (!isFinish) {
            return;
        }
        goodsApater.notifyDataSetChanged();
        if (goods.size() <= 0 && advs.size() <= 0) {
            unitTop.setVisibility(View.GONE);
            lineh.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
        } else {
            unitTop.setVisibility(View.VISIBLE);
            lineh.setVisibility(View.GONE);
            rootView.setVisibility(View.VISIBLE);
        }
    }

    private void updateBottomAdvView() {
        if (!isFinish) {
            return;
        }
        // A null bottomAdv hides the image through setBAdvUrl(null).
        if (bottomAdv != null) {
            setBAdvUrl(bottomAdv.getImg());
        } else {
            setBAdvUrl(null);
        }
    }

    private void initListener() {
        ivAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBottomAdv();
            }
        });

        tvMore.setOnClickListener(v -> onClickMore());

        vpAdv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getCount(position) converts the pager position into an indicator index. A
                // negative result is skipped, so the strip stays where it was.
                int index = advPagerAdapter.getCount(position);
                if (index >= 0) {
                    slideView.setOffset(index);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public abstract void onClickMore();

    public abstract void onClickBottomAdv();

    public void skipGoods(Object o) {
        if (o instanceof HomeItem) {
            SkipTools.skipGoods(getContext(), (HomeItem) o);
        }
    }

    public void setTitleImageView(String title, String more) {
        tvTitle.setText(title);
        // An empty or null "more" text hides the button, so onClickMore cannot be reached from it.
        if (TextUtils.isEmpty(more)) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(more);
        }
    }

    protected void setBAdvUrl(String url) {
        // A null url hides the image; any other url is loaded and shown.
        if (url == null) {
            ivAdv.setVisibility(View.GONE);
        } else {
            ImgDown.load(ivAdv, url);
            ivAdv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-sliding resumes only when there are banners; onPause always stops it.
        if (advs.size() > 0) {
            autoSlidePresenter.register();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        autoSlidePresenter.unregister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Throws for a position outside goods. The adapter only asks for positions below getItemCount,
     * which the shown subclasses keep no larger than goods.size().
     */
    public Object getGoods(int position) {
        return goods.get(position);
    }

    public List getAllGoods() {
        return goods;
    }

    public int getItemCount() {
        return goods.size();
    }

    /**
     * Column count for the goods grid. Zero or less switches to a horizontal list.
     */
    protected abstract int getGoodShopType();

    /**
     * Forwards creation, binding and the item count to the fragment. A subclass therefore controls
     * the rows only through createViewHolder, bindViewHolder and getItemCount.
     */
    public class ActivitGoodAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return BaseActivitFrament.this.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            BaseActivitFrament.this.bindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return BaseActivitFrament.this.getItemCount();
        }
    }
}
