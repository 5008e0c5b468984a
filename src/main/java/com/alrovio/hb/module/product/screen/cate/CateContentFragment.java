/*
 * Shows the children of one category as sections and lets the user pick a single sub-category,
 * writing it to the shared GoodsWords only on confirm. setCateItem can run before or after the
 * view exists: it copies the children into the adapter's list and reads the saved choice from
 * GoodsWords, and onCreateView runs updateUI again once the views exist. Grid cells report taps
 * and ask for selection state through CateListener, which this fragment implements with one chosen
 * id, name and holder. Both back controls and confirm close the panel through
 * IScreenUI.changeCate.
 */
package com.alrovio.hb.module.product.screen.cate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.CateItem;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.module.product.screen.base.BaseScreenFragment;
import com.alrovio.hb.module.product.screen.imp.IScreenUI;

import java.util.ArrayList;
import java.util.List;

public class CateContentFragment extends BaseScreenFragment implements CateListener {

    private View rootView;
    private RecyclerView rvCate;
    private TextView tvTitle;
    private CateContentAdapter contentAdapter;

    /**
     * Backing list handed to CateContentAdapter; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current data.
     */
    private List<CateItem> cateItems = new ArrayList<>();

    private CateItem cateItem;

    /**
     * Stays -1 until a choice is read from GoodsWords or made by a tap; isSelect compares cell ids
     * against it.
     */
    private int choiceCateId = -1;
    private String choiceCateName;

    /**
     * The cell currently painted as chosen, kept so that the next choice can clear its highlight.
     */
    private CateGridViewHolder choiceViewHolder;

    public static CateContentFragment newInstance() {
        Bundle bundle = new Bundle();
        CateContentFragment fragment = new CateContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused if it is requested again, so setup and listeners are
        // not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_screen_cate_content, container,
                    false);
            initView();
            initListener();
            updateUI();
        }
        return rootView;
    }

    private void initView() {
        rvCate = (RecyclerView) rootView.findViewById(R.id.rv_cate);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        rvCate.setLayoutManager(manager);
        contentAdapter = new CateContentAdapter(getContext(), cateItems, this);
        rvCate.setAdapter(contentAdapter);
    }

    private void initListener() {
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IScreenUI screenUI = getScreenUI();
                // Back refreshes the screen UI and closes without writing the pending choice into
                // GoodsWords.
                if (screenUI != null) {
                    screenUI.update();
                    screenUI.changeCate(false, null, true);
                }
            }
        });

        rootView.findViewById(R.id.tv_btn_back).setOnClickListener(v -> {
            IScreenUI screenUI = getScreenUI();
            if (screenUI != null) {
                screenUI.update();
                screenUI.changeCate(false, null, true);
            }
        });
        rootView.findViewById(R.id.tv_btn_sure).setOnClickListener(v -> {
            GoodsWords words = getWords();
            if (words != null) {
                // Only confirm writes the pending id and name; the panel then closes without
                // calling update.
                words.pharmaCategoryId = choiceCateId;
                words.cateName = choiceCateName;
            }
            IScreenUI screenUI = getScreenUI();
            if (screenUI != null) {
                screenUI.changeCate(false, null, true);
            }
        });
    }

    public void setCateItem(CateItem cateItem) {
        this.cateItem = cateItem;
        cateItems.clear();
        // A null item or null children leave the list empty, giving no sections and a blank title.
        if (cateItem != null && cateItem.getSubList() != null) {
            cateItems.addAll(cateItem.getSubList());
        }
        // Seeds the pending choice from the saved filter so the previously confirmed sub-category
        // shows as selected.
        GoodsWords words = getWords();
        if (words != null) {
            choiceCateId = words.pharmaCategoryId;
            choiceCateName = words.cateName;
        }
        updateUI();
    }

    private void updateUI() {
        // Null until onCreateView has run initView; onCreateView calls this again afterwards, so
        // an early setCateItem is not lost.
        if (contentAdapter == null) {
            return;
        }
        contentAdapter.notifyDataSetChanged();
        if (cateItem != null) {
            tvTitle.setText(cateItem.getCategoryName());
        } else {
            tvTitle.setText("");
        }
    }

    @Override
    public void onSelect(CateGridViewHolder holder, int id, String name) {
        // Reselecting the same holder leaves it highlighted; a different holder first clears the
        // old highlight.
        if (choiceViewHolder != null && choiceViewHolder != holder) {
            choiceViewHolder.setSelect(false);
        }
        this.choiceViewHolder = holder;
        this.choiceCateId = id;
        this.choiceCateName = name;
    }

    @Override
    public boolean isSelect(int id) {
        return id == choiceCateId;
    }
}
