/*
 * Shows one bundle-purchase activity: a header with a countdown, a description and a banner image
 * above a sortable, searchable goods list held by RelationGoodsFragment. The activity id from the
 * intent creates the fragment, and sort tab changes and search keywords are forwarded to it;
 * setDataInfo fills the header from a CombinationSaleInfoBean. A ParentScrollView and ChildView
 * pair share vertical scrolling through allowParent. The search box opens and closes by animating
 * its width, with status tracking whether it is closed, moving or open.
 */
package com.alrovio.hb.module.relation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.badge.DisplayUtil;
import com.enjoy.xbase.nest.ChildView;
import com.enjoy.xbase.nest.NestListener;
import com.enjoy.xbase.nest.ParentScrollView;
import com.enjoy.xbase.sort.MenuOnClickListener;
import com.enjoy.xbase.sort.SortScreenMenu;
import com.enjoy.xbase.sort.model.TabMenu;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.common.RelationDetail;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.module.relation.fragment.RelationGoodsFragment;
import com.alrovio.hb.module.relation.view.GoodsTimeView;
import com.alrovio.hb.tools.KeyboardTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合购详情
 */
public class RelationDetailActivity extends BaseActivity implements NestListener {
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.gtv_time)
    GoodsTimeView gvTime;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.scrollView)
    ParentScrollView scrollView;
    @BindView(R.id.childview)
    ChildView childView;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.sortmenu)
    SortScreenMenu sortMenu;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_btn_hunt)
    TextView tvBtnHunt;
    @BindView(R.id.et_in)
    EditText etIn;
    @BindView(R.id.ll_in_unit)
    LinearLayout llIn;
    @BindView(R.id.tv_btn_cancel)
    TextView tvBtnCancel;
    private RelationGoodsFragment goodsFragment;

    /**
     * Required; without it initIntent calls finish.
     */
    private String activitId;
    /**
     * Extra width the search box gains when fully open: screen width minus 161dp in pixels.
     */
    private int valllIn = 0;
    /**
     * Clicks act only in a settled state: the box opens only at -1 and cancels only at 1, so taps
     * during the 0 animation state are ignored.
     */
    private int status = -1;//0 中 1 开 -1 关


    public static void start(Context context, String activitId, String name) {
        Intent intent = new Intent(context, RelationDetailActivity.class);
        intent.putExtra("activitId", activitId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area_relation_detail);
        ButterKnife.bind(this);
        // initIntent must run before initView, because initView hands activitId to the new
        // fragment.
        initIntent();
        initView();
        initIn();
        initNest(scrollView, childView);
        initListener();
    }

    private void initIntent() {
        String tvname = "";
        Intent intent = getIntent();
        if (intent != null) {
            activitId = intent.getStringExtra("activitId");
            tvname = intent.getStringExtra("name");
        }
        if (TextUtils.isEmpty(activitId)) {
            // finish only schedules closing; the rest of onCreateUI still runs.
            finish();
        } else {
            tvTitleCenter.setText(tvname);
        }

    }

    private void initView() {
        goodsFragment = RelationGoodsFragment.newInstance(activitId);
        // The commit is asynchronous, so the fragment is not yet attached when this method
        // returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, goodsFragment)
                .commit();

        List<TabMenu> tabs = new ArrayList<>();
        tabs.add(TabMenu.buildSingleOrderTab("综合", true));
        tabs.add(TabMenu.buildDoubleOrderTab("销量", false, false));
        tabs.add(TabMenu.buildDoubleOrderTab("价格", true, false));
        sortMenu.setTabMenuViewButtom(tabs);
        sortMenu.setMenuOnClickListener(new MenuOnClickListener() {
            @Override
            public boolean onMenuClick(TextView v, int childIndex, TabMenu tabMenu) {
                return false;
            }

            @Override
            public void onOrderChange(TextView v, int childIndex, boolean isChecked) {
                // The first tab always sends order 2; the other two send their own index with 1
                // when checked and 2 when not, so a checked price tab gives setOrder(2, 1).
                if (childIndex == 0) {
                    goodsFragment.setOrder(0, 2);
                } else if (childIndex == 1) {
                    goodsFragment.setOrder(1, isChecked ? 1 : 2);
                } else if (childIndex == 2) {
                    goodsFragment.setOrder(2, isChecked ? 1 : 2);
                }
            }
        });

        childView.setParentView(scrollView);

    }

    private void initListener() {
        // Keeps the top image exactly as tall as the header block after every layout, so the image
        // covers the header however much text it holds; the equality check stops a new layout
        // request when the heights already match.
        clTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = ivTop.getLayoutParams();
                if (lp.height != clTop.getHeight()) {
                    lp.height = clTop.getHeight();
                    ivTop.setLayoutParams(lp);
                }
            }
        });
    }

    public void setDataInfo(RelationDetail.CombinationSaleInfoBean info) {
        // The countdown starts from the server-supplied current time rather than the device clock.
        gvTime.setDate(info.getSystemCurrentTime(), info.getEndDate());
        tvInfo.setText(info.getDescription());
        ImgDown.load(ivTop, info.getAppAdvertisementPictureUrl(), R.drawable.icon_ralation_detail_top_default, R.drawable.icon_ralation_detail_top_default);
    }

    private void initNest(ParentScrollView parentsv, ChildView cv) {
        cv.setParentView(parentsv);

        // Sizes the child view to exactly one parent viewport in height, using the same guard
        // against repeated layout requests.
        parentsv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = cv.getLayoutParams();
                if (lp.height != parentsv.getHeight()) {
                    lp.height = parentsv.getHeight();
                    cv.setLayoutParams(lp);
                }
            }
        });
        parentsv.setNestListener(this);
        cv.setNestListener(this);

    }


    @Override
    public boolean allowParent(int dx, int dy) {
        if (dy < 0) {
            Log.e("222", "上滑");
            return !scrollView.isToBottom();
        } else if (dy > 0) {
            Log.e("222", "下滑");
            if (scrollView.isToTop()) {
                return false;
            } else {
                if (goodsFragment.isToTop()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * Only the back button has a case; the second id gets no action here.
     */
    @OnClick({R.id.iv_btn_back, 2131231295})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                // Hides the keyboard before closing, so it is not left open over the previous
                // screen.
                KeyboardTools.hintKeyBoard(this);
                finish();
                break;

        }
    }


    private void initIn() {
        // For example, if dp2px gives 483 for 161dp on a screen 1080 pixels wide, valllIn is 597.
        valllIn = getResources().getDisplayMetrics().widthPixels - DisplayUtil.dp2px(this, 161);

        llIn.setOnClickListener(v -> {
            if (status == -1) {
                open();
            }
        });
        tvBtnCancel.setOnClickListener(v -> {
            if (status == 1) {
                // Clears the keyword filter before collapsing, so the list returns to unfiltered
                // results.
                goodsFragment.setKeywords("");
                close();
                KeyboardTools.hintKeyBoard(RelationDetailActivity.this);
            }
        });
        etIn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, and an empty result is still sent as the keyword.
                    String kw = etIn.getText().toString().trim();
                    KeyboardTools.hintKeyBoard(RelationDetailActivity.this);
                    goodsFragment.setKeywords(kw);
                    return true;
                }
                return false;
            }
        });
    }

    private void open() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Marks the box as moving at the start, so taps are ignored until it ends in the
                // open state.
                status = 0;
                tvBtnCancel.setVisibility(View.VISIBLE);
                etIn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                status = 1;
                // The search button becomes clickable only once the box is fully open.
                tvBtnHunt.setClickable(true);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float bili = (float) animation.getAnimatedValue();
                updateVal(bili);
            }
        });
        valueAnimator.start();
    }

    private void close() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                status = 0;
                // Clears the typed text and disables the search button as soon as closing begins.
                etIn.setText("");
                tvBtnHunt.setClickable(false);
                tvBtnHunt.setFocusable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                status = -1;
                tvBtnCancel.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the field's space in the layout while it is
                // hidden.
                etIn.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float bili = (float) animation.getAnimatedValue();
                updateVal(bili);
            }
        });
        valueAnimator.start();
    }

    /**
     * Sets the box width to 75dp plus valllIn times the fraction: 0 gives 75dp, 1 gives 75dp plus
     * valllIn. The box also shifts up to 30dp left, and the cancel button slides from 40dp right
     * to its place.
     */
    private void updateVal(float bili) {
        ViewGroup.LayoutParams llInLp = llIn.getLayoutParams();
        llInLp.width = (int) (DisplayUtil.dp2px(RelationDetailActivity.this, 75) + valllIn * bili);
        llIn.setLayoutParams(llInLp);
        llIn.setTranslationX(-DisplayUtil.dp2px(this, 30) * bili);

        tvBtnCancel.setTranslationX(DisplayUtil.dp2px(this, 40) * (1 - bili));
    }


}
