/*
 * Shows the user's assets screen as a row of tabs, each backed by a fragment kept in one container
 * and switched by hiding the others. On creation the activity reads an int extra, creates all nine
 * fragments, then asks the server which optional tabs apply. Only when that reply succeeds does
 * setTab build the tabs and select the one matching the extra, closing the activity if no tab
 * matches. Fragments must exist before setTab or show run, which initView guarantees by running
 * first. The header's back and more buttons are wired through ButterKnife.
 */
package com.alrovio.hb.module.means;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.google.android.material.tabs.TabLayout;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.module.means.fragment.BalanceFragment;
import com.alrovio.hb.module.means.fragment.BoutiqueFragment;
import com.alrovio.hb.module.means.fragment.CouponFragment;
import com.alrovio.hb.module.means.fragment.CreditFragment;
import com.alrovio.hb.module.means.fragment.ExplosiveGoldFragment;
import com.alrovio.hb.module.means.fragment.GoldCoinFragment;
import com.alrovio.hb.module.means.fragment.MemberPointsFragment;
import com.alrovio.hb.module.means.fragment.RechargeFragment;
import com.alrovio.hb.module.means.fragment.RedPacketFragment;
import com.alrovio.hb.tools.xx_tool.TabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 我的 - 资产
 */
public class MeansActivity extends BaseActivity {
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.means_tab)
    TabLayout means_tab;

    private ShortcutMenu shortcutMenu;
    private Fragment balanceFragment;
    private Fragment creditFragment;
    private Fragment memberPointsFragment;
    private Fragment boutiqueFragment;
    private Fragment explosiveGoldFragment;
    private Fragment redPacketFragment;
    private Fragment rechargeFragment;
    private Fragment goldCoinFragment;
    private Fragment couponFragment;

    /**
     * Chooses the initial tab in setTab; -1 is both the field default and the value read when the
     * extra is missing, and setTab closes the activity for anything outside 0 to 8.
     */
    private int icount = -1;

    /**
     * Callers pass the tab code; setTab maps codes 0 to 8 onto tab labels.
     */
    public static void start(Context context, int icount) {
        Intent intent = new Intent(context, MeansActivity.class);
        intent.putExtra("icount", icount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_means);
        // Binding must come before initView and checkZq, since both touch the bound title and tab
        // views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            icount = intent.getIntExtra("icount", -1);
        }
        initView();
        checkZq();
    }

    /**
     * Creates every fragment up front so show() can hide all nine fields without null checks,
     * including those that never get a tab.
     */
    private void initView() {
        tvTitleCenter.setText("我的资产");
        balanceFragment = BalanceFragment.newInstance();
        creditFragment = CreditFragment.newInstance();
        memberPointsFragment = MemberPointsFragment.newInstance();
        boutiqueFragment = BoutiqueFragment.newInstance();
        explosiveGoldFragment = ExplosiveGoldFragment.newInstance();
        redPacketFragment = RedPacketFragment.newInstance();
        rechargeFragment = RechargeFragment.newInstance();
        goldCoinFragment = GoldCoinFragment.newInstance();
        couponFragment = CouponFragment.newInstance();
    }

    private void checkZq() {
        // Tabs are built only inside onSuccess with a success code; a failed or rejected request
        // leaves the tab bar empty and just shows a toast.
        CommonApi.buildCheckZpApi().submit(new RequestBack<ResponseData<HashMap<String, String>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, String>> res) {
                if (res.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // A flag is on only when its value is present, non-empty and not "0":
                    // creditType "2" enables the credit-period tab, while a missing key or "0"
                    // leaves it off.
                    boolean isCreditOrDebit_credit = !TextUtils.isEmpty(res.getContent().get("creditType")) && !"0".equals(res.getContent().get("creditType"));
                    boolean isCreditOrDebit_debit = !TextUtils.isEmpty(res.getContent().get("debitType")) && !"0".equals(res.getContent().get( "debitType"));
                    setTab(isCreditOrDebit_credit, isCreditOrDebit_debit);
                } else {
                    CmToast.showLong(MeansActivity.this, res.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(MeansActivity.this, "查询失败,请检查网络是否通畅");
            }
        });
    }

    private void setTab(boolean isCreditOrDebit_credit, boolean isCreditOrDebit_debit) {
        // The requested tab is forced visible: code 1 adds the credit-period tab and code 6 the
        // recharge-balance tab even when the server disabled them.
        if (icount == 1) {
            isCreditOrDebit_credit = true;
        } else if (icount == 6) {
            isCreditOrDebit_debit = true;
        }
        // The order of labels fixes the tab order: balance first, the two optional tabs next, then
        // points and coupons, so with only debit on the list is balance, recharge balance, points,
        // coupons.
        List<String> mTabList = new ArrayList<>();
        means_tab.removeAllTabs();
        //要显示的table名称
        String tabStr = "余额";
        mTabList.add("余额");
        if (isCreditOrDebit_credit) {
            mTabList.add("账期");
        }
        if (isCreditOrDebit_debit) {
            mTabList.add("充值余额");
        }
        mTabList.add("积分");
        mTabList.add("优惠券");
        // Tags record the position, but the listener matches on the tab text, so labels added here
        // must equal the switch cases below.
        for (int i = 0; i < mTabList.size(); i++) {
            TabLayout.Tab tab = means_tab.newTab();
            tab.setTag(i);
            tab.setText(mTabList.get(i));
            means_tab.addTab(tab);
        }
        // A second pass installs the custom layout on each tab and styles it; because the listener
        // is attached only afterwards, the first tab's bold styling and the balance fragment are
        // applied here directly.
        for (int i = 0; i < mTabList.size(); i++) {
            TabLayout.Tab tab = means_tab.getTabAt(i);
            tab.setCustomView(R.layout.tab_item_text);
            View v = Objects.requireNonNull(tab.getCustomView());
            TabView tabView = new TabView(v);
            tabView.setText(mTabList.get(i));
            tabView.setTextSize(14);
            if (i == 0) {
                tabView.setSelectedOrBold(true, true);
                tabView.setTextSize(15);
                show(balanceFragment);
            }
        }
        means_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles the chosen tab's custom view, then shows the fragment whose label
                // equals the tab text; text matching no case leaves the current fragment visible.
                TabView tabView = new TabView(tab.getCustomView());
                tabView.setSelectedOrBold(true, true);
                tabView.setTextSize(15);
                switch (tab.getText().toString()) {
                    case "余额":
                        show(balanceFragment);
                        break;
                    case "账期":
                        show(creditFragment);
                        break;
                    case "红包":
                        show(redPacketFragment);
                        break;
                    case "积分":
                        show(memberPointsFragment);
                        break;
                    case "精品积分":
                        show(boutiqueFragment);
                        break;
                    case "爆品金":
                        show(explosiveGoldFragment);
                        break;
                    case "充值余额":
                        show(rechargeFragment);
                        break;
                    case "积分金币":
                        show(goldCoinFragment);
                        break;
                    case "优惠券":
                        show(couponFragment);
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns the previous tab to normal weight and 14sp so only one tab looks
                // selected.
                TabView tabView = new TabView(tab.getCustomView());
                tabView.setSelectedOrBold(false, false);
                tabView.setTextSize(14);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Translates the code into a label and looks it up in the built list: code 6 gives
        // recharge balance, found at index 1 when only debit is on, and that tab is selected. Code
        // 0 keeps the balance label and selects index 0.
        if (icount > -1 && icount < 9) {
            switch (icount) {
                case 1:
                    tabStr = "账期";
                    break;
                case 2:
                    tabStr = "积分";
                    break;
                case 3:
                    tabStr = "精品积分";
                    break;
                case 4:
                    tabStr = "爆品金";
                    break;
                case 5:
                    tabStr = "红包";
                    break;
                case 6:
                    tabStr = "充值余额";
                    break;
                case 7:
                    tabStr = "积分金币";
                    break;
                case 8:
                    tabStr = "优惠券";
                    break;
                default:
                    break;
            }
            int tabPosition = -1;
            for (int i = 0; i < mTabList.size(); i++) {
                if (tabStr.equals(mTabList.get(i))) {
                    tabPosition = i;
                    break;
                }
            }
            // The label is not among the built tabs, so the activity closes instead of showing
            // some other tab.
            if (tabPosition == -1) {
                finish();
                return;
            }
            means_tab.getTabAt(tabPosition).select();
        } else {
            // Codes below 0 or above 8, including the missing-extra default of -1, close the
            // activity.
            finish();
        }
    }

    /**
     * 选中显示对应的fragment
     *
     * @param fragment
     */
    public void show(Fragment fragment) {
        //判断是否已添加
        if (!fragment.isAdded()) {
            // Adding happens once per fragment; later calls only toggle visibility.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
        }
        // Hides every fragment and shows the target in one transaction so exactly one is visible;
        // this commit follows the add above because committed transactions run in order.
        getSupportFragmentManager().beginTransaction()
                .hide(balanceFragment)
                .hide(creditFragment)
                .hide(memberPointsFragment)
                .hide(boutiqueFragment)
                .hide(explosiveGoldFragment)
                .hide(redPacketFragment)
                .hide(rechargeFragment)
                .hide(goldCoinFragment)
                .hide(couponFragment)
                .show(fragment).commit();
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_more:
                // The menu is built lazily on first click and reused afterwards.
                if (shortcutMenu == null) {
                    shortcutMenu = new ShortcutMenu(this);
                }
                shortcutMenu.show();
                break;
        }
    }
}
