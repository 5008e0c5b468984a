/*
 * Keeps a scrolling row of text tabs in step with a ViewPager or a ViewPager2. Each bind call
 * unbinds both pagers first, so only the newly bound one stays attached. Page scroll callbacks
 * store currentTab and currentOffset, and both scrollToCurrentTab and onDraw read that pair to
 * place the strip and the indicator between two tabs. notifyDataSetChanged rebuilds the tabs from
 * the bound pager's titles; the bind calls run it once, and it has to be called again whenever the
 * titles change.
 */
package com.alrovio.hb.main.new_home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable tab strip over a pager: one text tab per page, the selected tab highlighted and
 * underlined by an indicator that follows the swipe. Bound either to a ViewPager (titles from its
 * adapter's getPageTitle) or to a ViewPager2 with a list of titles. A tap on a tab selects that
 * page; the strip scrolls to keep the selected tab in view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The selected tab's text and the indicator use COLOR_SELECT; every other tab uses
     * COLOR_NORMAL.
     */
    private static final int COLOR_SELECT = Color.parseColor("#3CBC2B");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    /**
     * This is the scroll view's only child, and it holds only the TextViews made by buildTab.
     * updateTabSelection relies on that when it casts each child.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    /**
     * Converts dp sizes to pixels; at density 3, for example, the 12dp tab padding becomes 36px.
     */
    private final float density;

    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    /**
     * The ViewPager2 titles are copied into this list, so later changes to the caller's list do
     * not reach the tabs until setViewPager2 is called again.
     */
    private final List<String> pager2Titles = new ArrayList<>();

    /**
     * Index of the tab the pager reports as its position, which is the left page of a swipe; it is
     * clamped in notifyDataSetChanged.
     */
    private int currentTab;
    /**
     * Fraction of the way from currentTab toward the next tab during a swipe; 0 means the
     * indicator sits exactly under currentTab.
     */
    private float currentOffset;

    /**
     * Both pager listeners forward the same two events: scrolling moves the strip and indicator on
     * every frame, and selection restyles the tabs.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }
    };

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to the strip's width when the tabs together are narrower than the
        // strip.
        setFillViewport(true);
        // Needed for the indicator: without it, this ViewGroup would skip its own onDraw.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECT);
    }

    /**
     * Binds the strip to a ViewPager whose adapter is already set; titles come from the adapter.
     */
    public void setViewPager(ViewPager vp) {
        // Detaching from the previous pager first keeps the listener from staying on an old pager
        // or being added twice.
        unbind();
        this.viewPager = vp;
        if (vp == null) {
            return;
        }
        vp.addOnPageChangeListener(pageChangeListener);
        // The current page is read before the rebuild so that the first highlight matches the page
        // already shown.
        currentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Binds the strip to a ViewPager2; titles.get(i) is the title of page i.
     */
    public void setViewPager2(ViewPager2 vp2, List<String> titles) {
        unbind();
        this.viewPager2 = vp2;
        // The titles are stored even when vp2 is null, but currentTitles ignores them in that case
        // because no pager is bound.
        pager2Titles.clear();
        if (titles != null) {
            pager2Titles.addAll(titles);
        }
        if (vp2 == null) {
            return;
        }
        vp2.registerOnPageChangeCallback(pageChangeCallback);
        currentTab = vp2.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the bound pager's titles.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        List<CharSequence> titles = currentTitles();
        for (int i = 0; i < titles.size(); i++) {
            tabsContainer.addView(buildTab(i, titles.get(i)),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Clamps an index left over from a longer list: with 3 titles and currentTab 5, it becomes
        // 2. With no titles it becomes 0, and scrolling and drawing then find no tab and do
        // nothing.
        if (currentTab >= titles.size()) {
            currentTab = Math.max(0, titles.size() - 1);
        }
        currentOffset = 0f;
        updateTabSelection(currentTab);
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    /**
     * Selects tab (and page) index.
     */
    public void setCurrentTab(int index) {
        // Out-of-range indexes are ignored; when there are no tabs, that means every index.
        if (index < 0 || index >= getTabCount()) {
            return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        } else if (viewPager2 != null) {
            viewPager2.setCurrentItem(index);
        }
        // Resetting the offset makes the indicator snap under the chosen tab until the pager's own
        // scroll callbacks move it again.
        currentOffset = 0f;
        updateTabSelection(index);
    }

    private void unbind() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager = null;
        }
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
            viewPager2 = null;
        }
    }

    private List<CharSequence> currentTitles() {
        List<CharSequence> titles = new ArrayList<>();
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    CharSequence title = adapter.getPageTitle(i);
                    // A null title becomes empty text, so the tab indexes stay aligned with the
                    // page indexes.
                    titles.add(title == null ? "" : title);
                }
            }
        } else if (viewPager2 != null) {
            titles.addAll(pager2Titles);
        }
        return titles;
    }

    private TextView buildTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) (12 * density);
        tab.setPadding(pad, 0, pad, 0);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the tab is built, which is why notifyDataSetChanged
                // rebuilds every tab rather than reusing them.
                setCurrentTab(position);
            }
        });
        return tab;
    }

    private void onScrolled(int position, float offset) {
        currentTab = position;
        currentOffset = offset;
        scrollToCurrentTab();
        invalidate();
    }

    private void updateTabSelection(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? COLOR_SELECT : COLOR_NORMAL);
            tab.getPaint().setFakeBoldText(selected);
            tab.invalidate();
        }
        scrollToCurrentTab();
        invalidate();
    }

    /**
     * Keeps the selected tab (moved along by the swipe offset) in the middle of the strip where
     * possible.
     */
    private void scrollToCurrentTab() {
        // Example: the current tab has left 100 and width 80, so its center is 140; the next tab
        // has left 180 and width 120, so its center is 240. At offset 0.25 the center becomes 165,
        // and on a 300px strip the call is scrollTo(15). HorizontalScrollView clamps scroll values
        // that fall outside the content.
        View tab = tabsContainer.getChildAt(currentTab);
        // Width is 0 before the first layout; onLayout calls this method again once sizes are
        // known.
        if (tab == null || getWidth() == 0) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabsContainer.getChildAt(currentTab + 1);
        // Blending toward the next tab happens only mid-swipe and only when a next tab exists, so
        // the last tab never blends.
        if (next != null && currentOffset > 0f) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * currentOffset;
        }
        scrollTo((int) (center - getWidth() / 2f), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab positions are known only after layout, for example right after notifyDataSetChanged
        // adds new tabs.
        scrollToCurrentTab();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is already shifted by the scroll, so the tabs' content coordinates can be
        // used directly. This draws before the children, so the indicator sits under the tab text.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && currentOffset > 0f) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * currentOffset;
        }
        // The indicator is 16dp wide and 3dp tall, with its bottom 2dp above the strip's bottom;
        // at density 2 that is a 32×6px bar ending 4px up.
        float halfWidth = 8 * density;
        float height = 3 * density;
        float bottom = getHeight() - 2 * density;
        indicatorRect.set(center - halfWidth, bottom - height, center + halfWidth, bottom);
        // A corner radius of half the height gives the bar fully rounded ends.
        canvas.drawRoundRect(indicatorRect, height / 2f, height / 2f, indicatorPaint);
    }
}
