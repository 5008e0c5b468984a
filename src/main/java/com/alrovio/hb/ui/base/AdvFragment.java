package com.alrovio.hb.ui.base;

import android.os.Bundle;

import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.main.home.adv.HomeTopAdvFragment;

import java.util.List;

/**
 * Top banner of the promotion, flash-sale, deposit and gold-coin screens. It is the home page's
 * HomeTopAdvFragment (looping ad pager, indicator strip, colour divider) under the name and setter
 * these screens use.
 */
public class AdvFragment extends HomeTopAdvFragment {

    public static AdvFragment newInstance() {
        Bundle args = new Bundle();
        AdvFragment fragment = new AdvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDatas(List<HomeItem> data) {
        setAdvDatas(data);
    }
}
