/*
 * Shows the suggestion list under the search box. setKey stores the key in the shared HuntHintData
 * and fires two independent requests, one for goods (type 0) and one for manufacturers (type 1).
 * Each reply fills its own list and calls updateShow, which refreshes the adapter, expands every
 * group and hides the whole view when there are no groups. Replies whose key no longer matches the
 * current key are dropped, so slow answers for earlier keystrokes cannot overwrite newer ones.
 * Picking a suggestion hides the view and hands the type and name to the hosting HuntActivity.
 */
package com.alrovio.hb.module.hunt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HuntHintData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.module.hunt.HuntActivity;
import com.alrovio.hb.module.hunt.adapter.HintAdapter;

import java.util.List;

/**
 * @Description： 搜索提示页面
 */
public class HuntHintFragment extends Fragment implements HintAdapter.OnItemClickListener {

    private View rootView;
    private ExpandableListView expandableListView;
    private HintAdapter hintAdapter;
    /**
     * Created with the fragment rather than in onCreateView, so setKey can run before the view
     * exists and the adapter built later wraps this same object.
     */
    private HuntHintData hintData = new HuntHintData();

    public static HuntHintFragment newInstance() {
        Bundle args = new Bundle();
        HuntHintFragment fragment = new HuntHintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and initialised only once and then returned again on later
        // onCreateView calls, so listeners and adapter state are kept.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_hunt_hint, container, false);
            initView();
            initListener();
            initData();
        }
        return rootView;
    }

    private void initData() {
        // Starts hidden; updateShow makes it visible only once at least one suggestion group
        // exists.
        rootView.setVisibility(View.GONE);
    }

    private void initView() {
        expandableListView = rootView.findViewById(R.id.expanded_hint);

        hintAdapter = new HintAdapter(getContext(), hintData);
        expandableListView.setAdapter(hintAdapter);
    }

    private void initListener() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Consuming group header clicks keeps groups from collapsing; updateShow expands
                // them all after each refresh.
                return true;
            }
        });
        hintAdapter.setOnItemClickListener(this);
    }

    public void setKey(String key) {
        // The key is stored before any request so that each reply can compare its own key against
        // the latest one.
        hintData.setHuntKey(key);
        // An empty key clears both lists and refreshes at once, without a network call.
        if (TextUtils.isEmpty(key)) {
            hintData.setGoods(null);
            hintData.setManufactor(null);
            updateShow();
        } else {
            // Both requests run at the same time; whichever reply arrives first is shown right
            // away, and the second reply refreshes again.
            getGoods(key);
            getManufactor(key);
        }
    }

    public void getGoods(final String key) {
        CommonApi.buildHuntHintApi(0, key).submit(new RequestBack<ResponseData<List<HuntHintData.ItemName>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<HuntHintData.ItemName>> data) {
                // Drops stale replies: after typing "ab" then "abc", a late reply for "ab" no
                // longer equals the stored key and is ignored.
                if (!key.equals(hintData.getHuntKey())) {
                    return;
                }
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (!TextUtils.isEmpty(hintData.getHuntKey())) {
                        //搜索词已清空时不显示结果
                        hintData.setGoods(data.getContent());
                    }
                    updateShow();
                } else {
                    // A non-success code only shows the server message; the lists and visibility
                    // stay as they were.
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // On network failure only a toast is shown; earlier suggestions stay on screen.
                CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");

            }
        });
    }

    public void getManufactor(final String key) {
        CommonApi.buildHuntHintApi(1, key).submit(new RequestBack<ResponseData<List<HuntHintData.ItemName>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<HuntHintData.ItemName>> data) {
                if (!key.equals(hintData.getHuntKey())) {
                    return;
                }
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (!TextUtils.isEmpty(hintData.getHuntKey())) {
                        //搜索词已清空时不显示结果
                        hintData.setManufactor(data.getContent());
                    }
                    updateShow();
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");

            }
        });
    }

    public void updateShow() {
        // Before onCreateView there is no adapter, so only hintData changes; the data appears once
        // the adapter is bound and refreshed.
        if (hintAdapter != null) {
            // The adapter is notified first so that getGroupCount already reflects the new lists
            // when the groups are expanded and visibility is chosen.
            hintAdapter.notifyDataSetChanged();

            for (int i = 0; i < hintAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
            if (hintAdapter.getGroupCount() == 0) {
                rootView.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(int type, String keyWord) {
        // Hides the suggestions right away; only a HuntActivity host also receives the chosen type
        // and keyword.
        rootView.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        if (activity instanceof HuntActivity) {
            HuntActivity huntActivity = (HuntActivity) activity;
            huntActivity.setInContent(type, keyWord);
        }
    }
}
