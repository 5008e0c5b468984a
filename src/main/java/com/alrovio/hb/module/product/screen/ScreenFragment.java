/*
 * Hosts a screening panel in the container R.id.fragment. A bottom child fragment is added when
 * the view is first created, and company and category child panels are added later, hidden, on top
 * of it. Public methods choose which child is visible, with or without a slide animation, and
 * refresh the bottom panel's display when an overlay closes. onReset clears the GoodsWords shared
 * through getWords. onCreateView must run before any other method, because bottomFragment is only
 * assigned in initView.
 */
package com.alrovio.hb.module.product.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.CateItem;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.event.IOnClickedCallback;
import com.alrovio.hb.module.product.screen.base.BaseScreenFragment;
import com.alrovio.hb.module.product.screen.bottom.BottomSreenFragment;
import com.alrovio.hb.module.product.screen.cate.CateContentFragment;
import com.alrovio.hb.module.product.screen.company.ScreenManufactorFragment;

import java.util.Map;

public class ScreenFragment extends BaseScreenFragment {
    public static ScreenFragment newInstance() {
        return new ScreenFragment();
    }

    private View rootView;
    private BottomSreenFragment bottomFragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so later onCreateView calls return the same view and
        // initView runs only once, adding a single bottom fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_left_screen, container, false);
            initView();
        }
        return rootView;
    }

    private void initView() {
        bottomFragment = BottomSreenFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.fragment, bottomFragment).commit();
    }

    /**
     * Created on the first changeCompany call and null until then, which onReset and onBackPressed
     * check.
     */
    private ScreenManufactorFragment companyFragment;

    public void changeCompany(boolean isShow, boolean isAnim) {
        if (companyFragment == null) {
            companyFragment = ScreenManufactorFragment.newInstance();
            // The panel is added and hidden in one transaction, so it becomes visible only through
            // the show transaction that follows. Committed transactions run in order, so that show
            // runs after this add.
            getChildFragmentManager().beginTransaction().add(R.id.fragment, companyFragment).hide(companyFragment).commit();
        }
        // When hiding, the bottom panel's display is refreshed before the overlay slides out.
        if (!isShow)
            bottomFragment.updateWorderShow();

        if (isAnim) {
            showFragmentAnim(companyFragment, isShow);
        } else {
            showFragment(companyFragment, isShow);
        }
    }

    /**
     * Set by showCompanySingle and changeGuige; each call replaces the callback stored by the one
     * before.
     */
    IOnClickedCallback mOnClickedCallback;

    /**
     * Hides the bottom panel and slides in the company panel on its own, forwarding its clicks to
     * the given callback. commitAllowingStateLoss lets this run after state is saved without
     * throwing.
     */
    public void showCompanySingle(IOnClickedCallback onClickedCallback) {
        this.mOnClickedCallback = onClickedCallback;
        getChildFragmentManager().beginTransaction().hide(bottomFragment).commitAllowingStateLoss();
        changeCompany(true, true);
        // The wrapper reads mOnClickedCallback at click time, so a later changeGuige call also
        // redirects company-panel clicks.
        companyFragment.setOnClickedCallback(new IOnClickedCallback() {
            @Override
            public void onClickedCallback(Map<String, Object> map) {
                mOnClickedCallback.onClickedCallback(map);
            }
        });
    }

    /**
     * Shows the bottom panel again and lets it restore its own normal view; overlay panels are
     * left as they are.
     */
    public void showNormal() {
        getChildFragmentManager().beginTransaction().show(bottomFragment).commitAllowingStateLoss();
        bottomFragment.showNormal();
    }

    /**
     * Shows the bottom panel's guige view, relaying its clicks to the stored callback only when
     * one is set.
     */
    public void changeGuige(IOnClickedCallback onClickedCallback) {
        this.mOnClickedCallback = onClickedCallback;
        getChildFragmentManager().beginTransaction().show(bottomFragment).commitAllowingStateLoss();

        bottomFragment.showGuigeView(new IOnClickedCallback() {
            @Override
            public void onClickedCallback(Map<String, Object> map) {
                if (mOnClickedCallback != null) {
                    mOnClickedCallback.onClickedCallback(map);
                }
            }
        });
    }

    private CateContentFragment cateFrgament;

    /**
     * Works like changeCompany, but passes cateItem to the category panel before showing or hiding
     * it, so the panel gets the item even when isShow is false.
     */
    public void changeCate(boolean isShow, CateItem cateItem, boolean isAnim) {
        if (cateFrgament == null) {
            cateFrgament = CateContentFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fragment, cateFrgament).hide(cateFrgament).commit();
        }
        if (!isShow)
            bottomFragment.updateWorderShow();
        cateFrgament.setCateItem(cateItem);
        if (isAnim) {
            showFragmentAnim(cateFrgament, isShow);
        } else {
            showFragment(cateFrgament, isShow);
        }
    }


    public void update() {
        bottomFragment.updateWorderShow();
    }

    /**
     * Clears the shared words, then refreshes the bottom panel and, if it exists, the company
     * panel; the category panel is not refreshed here.
     */
    public void onReset() {
        GoodsWords goodsWords = getWords();
        if (goodsWords != null)
            goodsWords.reset();
        bottomFragment.updateWorderShow();
        if (companyFragment != null)
            companyFragment.updateShow();
    }

    /**
     * The first animation plays on show and the second on hide, so panels slide in and out from
     * the right.
     */
    private void showFragmentAnim(Fragment fragment, boolean isShow) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_screen_right_in,
                R.anim.anim_screen_right_out);
        if (isShow) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    private void showFragment(Fragment fragment, boolean isShow) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (isShow) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    /**
     * Returns true when it hid a visible overlay. The company panel is checked first, so when both
     * are visible one press closes only the company panel.
     */
    public boolean onBackPressed() {
        if (companyFragment != null && !companyFragment.isHidden()) {
            showFragmentAnim(companyFragment, false);
            return true;
        }
        if (cateFrgament != null && !cateFrgament.isHidden()) {
            showFragmentAnim(cateFrgament, false);
            return true;
        }
        return false;
    }

}
