/*
 * Shows clinic categories as a horizontal RadioGroup of tabs above a list whose content follows
 * the checked tab. requestData shows the loading state and fetches the category list. On success
 * setData rebuilds the tabs and checks the first one. On any failure the load view shows its
 * failed state, and its refresh action calls requestData again. Tab ids and cateItems are kept in
 * step, so a checked id maps straight to an item.
 */
package com.alrovio.hb.module.columnclinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.load.ILoadRefresh;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.base.load.CustomLoadMutual;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.CateItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.module.columnclinic.adapter.ContentAdapter;
import com.alrovio.hb.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ClinicCateActivity extends BaseActivity {


    @BindView(R.id.radio_group)
    RadioGroup radioGroup;           //选择
    @BindView(R.id.scrollview_h)
    HorizontalScrollView scrollviewH;
    @BindView(R.id.v_load)
    DefaultLoadView vLoad;          //加载
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;      //标题
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;         //更多
    @BindView(R.id.rv_cate)
    RecyclerView rvContent;


    private ContentAdapter contentAdapter;
    private ShortcutMenu shortcutMenu;

    /**
     * Current categories in server order: tab i+1 shows element i, and setData replaces the whole
     * contents.
     */
    private List<CateItem> cateItems = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, ClinicCateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clinic_cate);
        ButterKnife.bind(this);

        // Order matters: initView creates the adapter the radio listener uses, and initListener
        // sets that listener before initData starts the request whose result checks a tab.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("诊所分类");
        ivBtnMore.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        contentAdapter = new ContentAdapter(this);
        rvContent.setAdapter(contentAdapter);
    }

    private void initListener() {
        // Refresh on the load view reruns the whole request.
        vLoad.setLoadMutual(new CustomLoadMutual(this));
        vLoad.setLoadRefresh(new ILoadRefresh() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids outside 1..cateItems.size() are ignored, including -1 when the group's check
                // is cleared. With three categories, checkedId 3 shows cateItems.get(2) and
                // checkedId 4 is rejected.
                if (checkedId <= 0 || checkedId > cateItems.size()) {
                    return;
                }
                contentAdapter.setCateItems(cateItems.get(checkedId - 1));
            }
        });
    }

    private void initData() {
        requestData();
    }

    private void requestData() {
        // Switches to the loading state before every request, retries included.
        vLoad.showLoad();
        CommonApi.buildClinicCateApi()
                .submit(new RequestBack<ResponseData<List<CateItem>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<List<CateItem>> data) {
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            // The data goes in before showData, so the tabs already exist when the
                            // content becomes visible.
                            setData(data.getContent());
                            vLoad.showData();
                        } else {
                            CmToast.showLong(ClinicCateActivity.this, data.getMessage());
                            vLoad.showFaill();
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        CmToast.showLong(ClinicCateActivity.this, "查询失败,请检查网络是否通畅");
                        vLoad.showFaill();
                    }
                });
    }

    public void setData(List<CateItem> items) {
        // A null or empty list clears the tabs and adds none, so no tab gets checked and setData
        // leaves the adapter showing what it had before.
        cateItems.clear();
        if (items != null) {
            cateItems.addAll(items);
        }
        // Old tabs are removed so that a reload does not append a second set.
        radioGroup.removeAllViews();
        for (int i = 0; i < cateItems.size(); i++) {
            RadioButton button = new RadioButton(this);
            // ids start at 1 so that they map to cateItems index + 1
            button.setId(i + 1);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setText(cateItems.get(i).getCategoryName());
            button.setTextColor(getResources().getColor(R.color.color_radio_goods_type));
            button.setBackground(getResources().getDrawable(R.drawable.bg_radio_home_week));
            // Horizontal padding is 2dp, while the bottom padding of 1 is in pixels, not dp.
            button.setPadding(DisplayUtil.dp2px(this, 2), 0,
                    DisplayUtil.dp2px(this, 2), 1);
            // Each tab is as wide as its text and as tall as the group, with 5dp margins on each
            // side.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = DisplayUtil.dp2px(this, 5);
            params.rightMargin = DisplayUtil.dp2px(this, 5);
            button.setLayoutParams(params);
            // Checking the first button before addView makes RadioGroup take it as the checked tab
            // when it is added. That fires the listener with id 1 and shows the first category.
            if (i == 0) {
                button.setChecked(true);
            }
            radioGroup.addView(button);
        }
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;

            case R.id.iv_btn_more:
                // Built on the first tap and reused after that.
                if (shortcutMenu == null) {
                    shortcutMenu = new ShortcutMenu(this);
                }
                shortcutMenu.show();
                break;
        }
    }
}
