/*
 * Builds the bottom filter panel. It embeds dosage and specification child fragments, plus a
 * category fragment when no category is set. It binds two mutually exclusive promotion checkboxes,
 * a manufacturer row and reset and confirm buttons to the GoodsWords and IScreenUI provided by the
 * base class. The first onCreateView call inflates the layout and runs view, listener and data
 * setup in that order; later calls reuse the cached root. showGuigeView and showNormal switch
 * between a specification-only mode and the full panel. updateWorderShow copies GoodsWords values
 * back into the checkboxes, company text and child fragments after they change elsewhere.
 */
package com.alrovio.hb.module.product.screen.bottom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.load.ILoadRefresh;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.event.IOnClickedCallback;
import com.alrovio.hb.module.product.screen.base.BaseScreenFragment;
import com.alrovio.hb.module.product.screen.base.CateMainFragment;
import com.alrovio.hb.module.product.screen.base.DosageFragment;
import com.alrovio.hb.module.product.screen.base.GuigMainFragment;
import com.alrovio.hb.module.product.screen.imp.IScreenUI;

import java.util.HashMap;
import java.util.Map;

public class BottomSreenFragment extends BaseScreenFragment implements View.OnClickListener {
    private View rootView;
    private DefaultLoadView loadView;
    private CheckBox cbActivit;
    private LinearLayout unitCompany;
    private TextView tvCompany;
    /**
     * Set by showGuigeView; until then the back button reports nothing.
     */
    IOnClickedCallback mOnClickedCallback;
    private DosageFragment dosageFragment;
    private GuigMainFragment guigMainFragment;
    private CateMainFragment cateMainFragment;

    private RelativeLayout rl_guige_title;
    private LinearLayout ll_cu_xiao;

    private View view_line_1;
    private View view_line_2;

    private FrameLayout fragment_sj;
    private FrameLayout fragment_cate;

    private View iv_back;

    public static BottomSreenFragment newInstance() {
        BottomSreenFragment fragment = new BottomSreenFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching rootView keeps the same layout and child fragments when the view is requested
        // again. Setup runs in this order because the listeners and data steps use the views found
        // first.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_screen_bottom, container, false);
            initView();
            initListener();
            initData();
        }
        return rootView;
    }

    private void initView() {
        loadView = rootView.findViewById(R.id.v_load);
        cbActivit = rootView.findViewById(R.id.check_0);
        cbActivit1 = rootView.findViewById(R.id.check_1);
        unitCompany = rootView.findViewById(R.id.unit_company);
        tvCompany = rootView.findViewById(R.id.tv_company);

        rl_guige_title = rootView.findViewById(R.id.rl_guige_title);
        ll_cu_xiao = rootView.findViewById(R.id.ll_cu_xiao);

        fragment_sj = rootView.findViewById(R.id.fragment_sj);
        fragment_cate = rootView.findViewById(R.id.fragment_cate);

        iv_back = rootView.findViewById(R.id.iv_back);

        view_line_1 = rootView.findViewById(R.id.view_line_1);
        view_line_2 = rootView.findViewById(R.id.view_line_2);

        // 剂型
        dosageFragment = DosageFragment.newInstance();
        // commit() schedules the transaction, so the child fragment's views do not exist yet when
        // initView returns.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_sj, dosageFragment).commit();

        // false is the single-mode flag; the specification-only layout is reached through
        // showGuigeView instead.
        guigMainFragment = GuigMainFragment.newInstance(false);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_guig, guigMainFragment).commit();
    }

    /**
     * These mirror the two checkboxes so that either listener can tell when both are off.
     */
    private boolean isCheck1;
    private boolean isCheck2;
    private CheckBox cbActivit1;

    private void initListener() {
        loadView.setLoadRefresh(new ILoadRefresh() {
            @Override
            public void onRefresh() {
                loadView.showLoad();

            }
        });

        // Worked example: from 0, ticking the first box sets 1. Ticking the second then unchecks
        // the first, whose listener sees isCheck2 true and leaves the value alone before the
        // second sets 2. Unticking the second leaves both false, giving 0.
        cbActivit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GoodsWords words = getWords();
                if (words == null) {
                    return;
                }
                isCheck1 = isChecked;
                if (isCheck1) {
                    cbActivit1.setChecked(false);
                    words.preferential = 1;
                }
                if (!isCheck1 && !isCheck2) {
                    words.preferential = 0;
                }
            }
        });
        cbActivit1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GoodsWords words = getWords();
                if (words == null) {
                    return;
                }
                isCheck2 = isChecked;
                if (isCheck2) {
                    cbActivit.setChecked(false);
                    words.preferential = 2;
                }
                if (!isCheck1 && !isCheck2) {
                    words.preferential = 0;
                }
            }
        });
        // Reports the back tap as a map holding only the key "back".
        iv_back.setOnClickListener(v -> {
            if (mOnClickedCallback != null) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("back", "");
                mOnClickedCallback.onClickedCallback(extra);
            }
        });
        tvCompany.setOnClickListener(this);
        rootView.findViewById(R.id.tv_btn_reset).setOnClickListener(this);
        rootView.findViewById(R.id.tv_btn_ok).setOnClickListener(this);
    }

    private void initData() {
        GoodsWords words = getWords();
        if (words != null) {
            // The category picker is added only when the id is zero or negative; otherwise
            // cateMainFragment stays null, which updateWorderShow checks.
            if (words.pharmaCategoryId <= 0) {
                // 类型
                cateMainFragment = CateMainFragment.newInstance();
                getChildFragmentManager().beginTransaction().replace(R.id.fragment_cate, cateMainFragment).commit();
            }

            // manufacturer must not be null, since trim() runs before the empty test; the row
            // shows only when no manufacturer is set.
            if (TextUtils.isEmpty(words.manufacturer.trim())) {
                unitCompany.setVisibility(View.VISIBLE);
            } else {
                unitCompany.setVisibility(View.GONE);
            }
            int preferential = words.preferential;
            // Setting the boxes fires the listeners above, which write preferential again; 1 or 2
            // ticks one box, and any other value leaves both unticked.
            cbActivit.setChecked((preferential == 1) ? true : false);
            cbActivit1.setChecked((preferential == 2) ? true : false);
            tvCompany.setText(words.manufacturer);
        }
        loadView.showData();
    }

    /**
     * Shows every section, including the manufacturer row whatever its value, and returns the
     * specification list to its collapsed state with its title.
     */
    public void showNormal() {
        rl_guige_title.setVisibility(View.GONE);

        ll_cu_xiao.setVisibility(View.VISIBLE);
        fragment_sj.setVisibility(View.VISIBLE);
        fragment_cate.setVisibility(View.VISIBLE);
        unitCompany.setVisibility(View.VISIBLE);

        view_line_1.setVisibility(View.VISIBLE);
        view_line_2.setVisibility(View.VISIBLE);


        guigMainFragment.showNormal();
    }

    /**
     * Keeps the callback for the back button, shows the specification title bar, hides the other
     * sections and expands the specification list without its own title.
     */
    public void showGuigeView(IOnClickedCallback callback) {
        mOnClickedCallback = callback;

        rl_guige_title.setVisibility(View.VISIBLE);

        ll_cu_xiao.setVisibility(View.GONE);
        fragment_sj.setVisibility(View.GONE);
        fragment_cate.setVisibility(View.GONE);
        unitCompany.setVisibility(View.GONE);
        view_line_1.setVisibility(View.GONE);
        view_line_2.setVisibility(View.GONE);

        guigMainFragment.showSingleGuige();
    }

    public void updateWorderShow() {
        GoodsWords words = getWords();
        if (words != null) {
            int preferential = words.preferential;
            // As in initData, these calls fire the checkbox listeners, which leave preferential
            // equal to the value just read when it is 1 or 2.
            cbActivit.setChecked((1 == preferential) ? true : false);
            cbActivit1.setChecked((2 == preferential) ? true : false);
            tvCompany.setText(words.manufacturer);
        }
        // Either child may be absent: the category one when a category was set at creation, and
        // both if the view was never built.
        if (cateMainFragment != null) {
            cateMainFragment.updateChoice();
        }

        if (dosageFragment != null) {
            dosageFragment.updateChoice();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no IScreenUI is available; otherwise each of the three ids maps to
        // a company change, a reset or a confirm.
        IScreenUI screenUI = getScreenUI();
        if (screenUI == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_company:
                screenUI.changeCompany(true, true);
                break;
            case R.id.tv_btn_reset:
                screenUI.onReset();
                break;
            case R.id.tv_btn_ok:
                screenUI.onEnsure();
                break;
        }
    }
}
