/*
 * Lets the user pick one manufacturer name into the shared GoodsWords filter. Each onResume
 * fetches a list of groups through CommonApi.buildScreenCompany, one group per cell in an
 * eight-column letter grid; the chosen group index decides which names fill the vertical list
 * below. Binding the chosen letter cell is what loads that group's names, so tapping a letter only
 * moves choicePos and rebinds every letter. Tapping a name stores it trimmed, asks IScreenUI to
 * update and close the company panel, then notifies the optional click callback. On redraw, the
 * saved manufacturer is matched by trimmed text.
 */
package com.alrovio.hb.module.product.screen.company;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.common.ManufactorItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.event.IOnClickedCallback;
import com.alrovio.hb.module.product.screen.base.BaseScreenFragment;
import com.alrovio.hb.module.product.screen.imp.IScreenUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenManufactorFragment extends BaseScreenFragment {


    private View rootView;
    private RecyclerView rvLetter;
    private RecyclerView rvContent;

    private LetterAdapter letterAdapter;//字母
    private ContentAdapter contentAdapter;//内容

    private List<ManufactorItem> manufactorItems = new ArrayList<>();

    /**
     * Index of the chosen letter group; reset to 0 when a fetched list is too short for it.
     */
    private int choicePos = 0;

    /**
     * Optional; when set, it receives a map with the key "back" each time the panel closes from
     * here.
     */
    IOnClickedCallback mOnClickedCallback;

    public static ScreenManufactorFragment newInstance() {
        ScreenManufactorFragment fragment = new ScreenManufactorFragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused on later calls, so adapters and listeners are set up a
        // single time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_screen_manufactor, container,
                    false);
            initView();
            initListener();
        }
        return rootView;
    }

    private void initView() {
        rvLetter = (RecyclerView) rootView.findViewById(R.id.rv_title);
        rvContent = (RecyclerView) rootView.findViewById(R.id.rv_content);
        initLetterRecyclerView();
        initContentRecyclerView();
    }

    private void initLetterRecyclerView() {
        // Eight letter cells per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 8);
        manager.setReverseLayout(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLetter.setLayoutManager(manager);
        letterAdapter = new LetterAdapter(getContext());
        rvLetter.setAdapter(letterAdapter);
    }

    private void initContentRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        contentAdapter = new ContentAdapter(getContext());
        rvContent.setAdapter(contentAdapter);
    }

    private void initListener() {
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IScreenUI screenUI = getScreenUI();
                if (screenUI != null) {
                    screenUI.changeCompany(false, true);
                }
                onSingleBack();
            }
        });
    }

    /**
     * Runs on every onResume, so groups are fetched again each time the fragment resumes; with no
     * GoodsWords nothing is fetched and the old groups stay.
     */
    private void update() {
        GoodsWords words = getWords();
        if (words == null) {
            return;
        }
        CommonApi.buildScreenCompany(words).submit(new RequestBack<ResponseData<List<ManufactorItem>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "商品剂型查询失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<List<ManufactorItem>> listResponseData) {
                // Only a code equal to CODE_SUCCESS replaces the groups; any other code shows the
                // response message and keeps the current list.
                if (CommonApi.CODE_SUCCESS.equals(listResponseData.getCode())) {
                    manufactorItems.clear();
                    manufactorItems.addAll(listResponseData.getContent());
                    // Example: choicePos 5 with a new list of 3 groups resets to group 0 and
                    // empties the names until group 0's letter cell is bound.
                    if (choicePos >= manufactorItems.size()) {
                        choicePos = 0;
                        contentAdapter.setNames(null);
                    }
                    // Rebinding all letters also reloads the chosen group's names from the new
                    // data when choicePos stayed valid.
                    letterAdapter.notifyDataSetChanged();
                } else {
                    CmToast.showLong(getContext(), listResponseData.getMessage());
                }
            }
        });
    }

    class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.LetterViewHolder> {

        private Context context;

        public LetterAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public LetterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_screen_company_title, parent, false);
            LetterViewHolder holder = new LetterViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull LetterViewHolder holder, int position) {
            holder.setPosition(position);
        }

        @Override
        public int getItemCount() {
            return manufactorItems.size();
        }

        class LetterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private TextView tvChar;

            private int postion;

            public LetterViewHolder(View view) {
                super(view);
                tvChar = (TextView) view.findViewById(R.id.tv_char);
                view.setOnClickListener(this);
            }

            public void setPosition(int position) {
                this.postion = position;
                // Labels come from the position, not the data: 0 gives A, 25 gives Z, and 26 or
                // more all give ~.
                if (position < 26) {
                    tvChar.setText("" + (char) (position + 'A'));
                } else {
                    tvChar.setText("~");
                }

                // Binding the chosen letter is what fills the content list; update() puts
                // choicePos back to 0 and clears the names when a new group list is shorter.
                if (postion == choicePos) {
                    contentAdapter.setNames(manufactorItems.get(choicePos).getManufacturers());
                    tvChar.setTextColor(Color.parseColor("#ff0000"));
                    tvChar.setBackgroundResource(R.drawable.bg_item_screen_char_s);
                } else {
                    tvChar.setTextColor(Color.parseColor("#454545"));
                    tvChar.setBackgroundResource(R.drawable.bg_item_screen_char);
                }
            }

            @Override
            public void onClick(View v) {
                // Redraws every letter so the old one loses its highlight and the new one, when
                // bound, loads its names.
                choicePos = postion;
                letterAdapter.notifyDataSetChanged();
            }
        }
    }

    class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {

        private Context context;

        /**
         * setNames copies into this list, so the caller's list is not held.
         */
        private List<String> names = new ArrayList<>();

        /**
         * Last row painted as chosen; onClick clears it before marking the tapped row.
         */
        private ContentViewHolder choiceViewHolder;

        public ContentAdapter(Context context) {
            this.context = context;
        }

        public void setNames(List<String> names) {
            this.names.clear();
            if (names != null) {
                this.names.addAll(names);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_screen_company, parent, false);
            ContentViewHolder holder = new ContentViewHolder(view);
            return holder;
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
            holder.setPosition(position);
        }

        class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private ImageView ivChoice;
            private TextView tvName;

            private String name;

            public ContentViewHolder(View view) {
                super(view);
                ivChoice = (ImageView) view.findViewById(R.id.iv_choice);
                tvName = (TextView) view.findViewById(R.id.tv_name);
                view.setOnClickListener(this);
            }

            public void setPosition(int position) {
                name = names.get(position);
                tvName.setText((name + "").trim());

                GoodsWords words = getWords();
                if (words == null) {
                    setChoice(false);
                } else {
                    // A name shows as chosen when its trimmed text equals the manufacturer
                    // currently stored in GoodsWords.
                    setChoice(name.trim().equals(words.manufacturer));
                }
            }

            public void setChoice(boolean isChoice) {
                if (isChoice) {
                    // Recorded on every chosen bind, so a row bound as the saved manufacturer can
                    // be cleared by the next tap.
                    choiceViewHolder = this;
                    ivChoice.setVisibility(View.VISIBLE);
                    tvName.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    ivChoice.setVisibility(View.GONE);
                    tvName.setTextColor(Color.parseColor("#454545"));
                }
            }

            @Override
            public void onClick(View v) {
                if (choiceViewHolder != null) {
                    choiceViewHolder.setChoice(false);
                }
                setChoice(true);

                GoodsWords words = getWords();
                if (words != null) {
                    // Stores the trimmed name, the same form setPosition compares against.
                    words.manufacturer = name.trim();
                }

                // Closing and the callback both happen on every tap, even on the name that is
                // already chosen.
                IScreenUI screenUI = getScreenUI();
                if (screenUI != null) {
                    screenUI.update();
                    screenUI.changeCompany(false, true);
                }
                onSingleBack();
            }
        }
    }

    public void updateShow() {

    }

    public void setOnClickedCallback(IOnClickedCallback displayCallback) {
        mOnClickedCallback = displayCallback;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here keeps the groups in step with the current GoodsWords whenever the
        // fragment comes back to the front.
        update();
    }

    private void onSingleBack() {
        if (mOnClickedCallback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("back", "");
            mOnClickedCallback.onClickedCallback(map);
        }
    }
}
