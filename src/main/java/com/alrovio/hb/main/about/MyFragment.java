/*
 * Shows the member's profile header, a four-column asset grid, a four-column menu grid and a list
 * of licence rows, and opens order and message screens from its buttons. The inflated root is
 * kept, so binding and the init steps run only once per fragment instance. initData first fills
 * both grids with MenuDatas defaults for null assets and then calls refreshData. updateShow later
 * rebuilds the grids and licence rows from the server's AboutBean. refreshData records checkTime,
 * which onResume uses to skip reloads within 4 seconds. A failed or unsuccessful load resets
 * checkTime to 0, so the next resume retries. The menu adapter reports the icon whose tag is the
 * invoice label, and showGuide positions a guide overlay over it.
 */
package com.alrovio.hb.main.about;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.gyf.immersionbar.ImmersionBar;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.NameVal;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.AboutBean;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.GuideView;
import com.alrovio.hb.main.about.adapter.AssetsAdapter;
import com.alrovio.hb.main.about.adapter.MenuAdapter;
import com.alrovio.hb.main.about.other.AssetsItem;
import com.alrovio.hb.main.about.other.MenuDatas;
import com.alrovio.hb.main.about.other.MenuItem;
import com.alrovio.hb.manage.MsgManger;
import com.alrovio.hb.module.msg.MsgActivity;
import com.alrovio.hb.module.order.OrderMangerActivity;
import com.alrovio.hb.views.MsgBadge;
import com.alrovio.hb.web.three.DzfpWebActivity;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends Fragment {
    private View rootView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.rv_assets)
    RecyclerView rvAssets;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.cl_zichan)
    ConstraintLayout clZichan;
    @BindView(R.id.ll_zz_unit)
    LinearLayout llZZUnit;
    private List<MenuItem> menuItems = new ArrayList<>();
    private List<AssetsItem> assetsItems = new ArrayList<>();
    private MenuAdapter menuAdapter;
    private AssetsAdapter assetsAdapter;
    private MsgBadge msgBadge;
    private long checkTime;
    private AboutBean data;
    private GuideView guideView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the same view tree instead of inflating and binding again, so the list
        // and adapter state survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            initListener();
            initData();
        }
        return rootView;
    }

    private void initView() {
        msgBadge = new MsgBadge(getContext(), ivMsg);
        initRecyclerViewAssets();
        initRecyclerViewMenu();
    }

    private void initRecyclerViewAssets() {
        // Four columns per row. Nested scrolling is turned off below so the grid moves with its
        // parent rather than scrolling on its own.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 4);
        linearLayoutManager.setReverseLayout(false);//列表翻转
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//垂直方向
        linearLayoutManager.setAutoMeasureEnabled(true);
        //设置布局管理器
        rvAssets.setLayoutManager(linearLayoutManager);
        assetsAdapter = new AssetsAdapter(getContext(), assetsItems);
        rvAssets.setNestedScrollingEnabled(false);
        rvAssets.setAdapter(assetsAdapter);
    }

    public void showGuide() {
        // The guide applies only to a reported icon whose tag equals the invoice label; any other
        // icon does nothing.
        if (iconDz == null) {
            return;
        } else if (!"电子发票".equals(iconDz.getTag())) {
            return;
        } else {
            if (guideView == null) {
                // A guide is created only while MsgManger has not flagged it as shown this session
                // and the stored "count" is below 2. Each creation adds one to the counter and
                // sets the flag, so later calls create no new guide.
                if (!MsgManger.getInstance().isShowGuideInMyFragment()) {
                    int count = SPUtils.getInstance().getInt("count", 0);
                    if (SPUtils.getInstance().getInt("count") < 2) {
                        SPUtils.getInstance().put("count", count + 1);
                        MsgManger.getInstance().setShowGuideInMyFragment(true);
                        guideView = new GuideView(getActivity());
                        guideView.setOnCloseGuide(new GuideView.CloseGuide() {
                            @Override
                            public void onClose(View view) {
                                // Clearing the field on close lets a later call create a guide
                                // again if the counter and flag allow it.
                                guideView = null;
                            }
                        });
                    }
                }
            }
            if (guideView == null) {
                return;
            }

            int[] location = new int[2];
            iconDz.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int x = iconDz.getWidth();
            int y = iconDz.getHeight();
            Log.d("mylog", "left" + left + "top" + top + "x=" + x);

            // A zero on-screen coordinate is taken to mean the icon is not positioned yet, so
            // nothing is shown.
            if (left == 0 || top == 0) {
                return;
            }

            // The guide is shown only when the icon has moved since the last call. Repeated
            // callbacks at the same spot do nothing, and the first real position always differs
            // from the initial 0, 0.
            if (left != oldLeft || top != oldTop) {
                oldLeft = left;
                oldTop = top;
            } else {
                return;
            }
            // Offsets are a third of the icon height and width/2.5, in pixels. For
            // example, a 100 px wide icon gives 40.
            guideView.show(top - (int) (((float) y) / 3), left - (int) (((float) x) / 2.5f));

        }


    }

    private void initRecyclerViewMenu() {
        // Same four-column grid setup as the asset grid.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 4);
        linearLayoutManager.setReverseLayout(false);//列表翻转
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//垂直方向
        linearLayoutManager.setAutoMeasureEnabled(true);
        //设置布局管理器
        rvMenu.setLayoutManager(linearLayoutManager);
        menuAdapter = new MenuAdapter(getContext(), menuItems);
        rvMenu.setNestedScrollingEnabled(false);
        rvMenu.setAdapter(menuAdapter);

        menuAdapter.setOnShowGuide(new MenuAdapter.showGuide() {
            @Override
            public void onshowGuide(View iconDz) {
                // The icon must be stored before showGuide runs, because showGuide reads it from
                // the field.
                MyFragment.this.iconDz = iconDz;
                Log.d("mylog", "showe2");
                showGuide();
            }
        });

        menuAdapter.setonItemClick(new MenuAdapter.itemClick() {
            @Override
            public void onItemClick() {
                // The invoice page opens only after a successful load has supplied a non-empty
                // receipt URL; before that, taps are ignored.
                if (data == null || TextUtils.isEmpty(data.getProcessReceipt())) {
                    return;
                }
                DzfpWebActivity.start(getActivity(), "电子发票", data.getProcessReceipt(), true);
            }
        });
    }

    private void initListener() {
    }

    /**
     * Runs once from onCreateView. The placeholder menus and assets built from null are shown
     * until the request returns.
     */
    private void initData() {
        menuItems.clear();
        menuItems.addAll(MenuDatas.getMenus(null));
        menuAdapter.notifyDataSetChanged();
        assetsItems.clear();
        assetsItems.addAll(MenuDatas.getAssetsItem(null));
        assetsAdapter.notifyDataSetChanged();
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, a resume 3 seconds after the last request skips the reload, while a resume
        // after 5 seconds reloads. A checkTime reset to 0 always passes.
        if (System.currentTimeMillis() - checkTime > 4000) {
            refreshData();
        }
        // The dark status-bar text is set again on every resume.
        ImmersionBar.with(getActivity()).statusBarDarkFont(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
    }

    private void refreshData() {
        // Stamped before the request, so a resume during a slow request does not start a second
        // one within 4 seconds.
        checkTime = System.currentTimeMillis();
        CommonApi.buildMyInfoApi().submit(new RequestBack<ResponseData<AboutBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<AboutBean> data) {
                // Any code other than the success code counts as a failure, and its server message
                // is shown as a toast.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    updateShow(data.getContent());
                } else {
                    checkTime = 0;
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR e) {
                checkTime = 0;
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    /**
     * The screen position at which the guide was last shown, compared in showGuide.
     */
    int oldLeft = 0;
    int oldTop = 0;
    private View iconDz;

    public void updateShow(AboutBean data) {
        // data is stored before the context check, so the invoice click can use its URL even when
        // the views are not refreshed.
        this.data = data;
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (this.data == null) {
            return;
        }
        AboutBean.PersonalBasicInfoBean info = data.getPersonalBasicInfo();
        if (info != null) {
            tvName.setText(data.getPersonalBasicInfo().getUsername());
            tvCompany.setText(data.getPersonalBasicInfo().getMerchantName());
            ivVip.setVisibility(info.getVip() == 1 ? View.VISIBLE : View.GONE);
            // A type outside 1 to 4 leaves the text from the previous load in place.
            switch (info.getType()) {
                case 1:
                    tvType.setText("药店");
                    break;
                case 2:
                    tvType.setText("诊所");
                    break;
                case 3:
                    tvType.setText("连锁公司");
                    break;
                case 4:
                    tvType.setText("商业公司");
                    break;
            }
        } else {
            // With no basic info, the header is masked and the VIP mark hidden.
            tvName.setText("****");
            tvCompany.setText("****");
            ivVip.setVisibility(View.GONE);
            tvType.setText("****");
        }
        AboutBean.MyAssetsBean myAssets = data.getMyAssets();
        menuItems.clear();
        menuItems.addAll(MenuDatas.getMenus(myAssets));
        menuAdapter.notifyDataSetChanged();
        assetsItems.clear();
        assetsItems.addAll(MenuDatas.getAssetsItem(myAssets));
        assetsAdapter.notifyDataSetChanged();
        List<NameVal> myLicence = data.getMyLicence();
        // Old rows are removed first so repeated refreshes do not stack duplicate licence entries.
        llZZUnit.removeAllViews();
        for (NameVal nameVal : myLicence) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_zz_content, llZZUnit, false);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvVal = view.findViewById(R.id.tv_val);
            tvName.setText(nameVal.getName());
            tvVal.setText(nameVal.getValue());
            // Only a value exactly equal to the expired label is shown in red.
            if ("已过期".equals(nameVal.getValue())) {
                tvVal.setTextColor(Color.parseColor("#e14541"));
            }
            llZZUnit.addView(view);
        }


    }

    @OnClick({R.id.tv_order_1, R.id.tv_order_2, R.id.tv_order_3, R.id.tv_order_4, R.id.ll_btn_msg})
    public void onViewClicked(View view) {
        // The first three order buttons open the order screen at tabs 1 to 3, and the fourth opens
        // tab 0.
        switch (view.getId()) {
            case R.id.tv_order_1:
                OrderMangerActivity.start(getContext(), 1);
                break;
            case R.id.tv_order_2:
                OrderMangerActivity.start(getContext(), 2);
                break;
            case R.id.tv_order_3:
                OrderMangerActivity.start(getContext(), 3);
                break;
            case R.id.tv_order_4:
                OrderMangerActivity.start(getContext(), 0);
                break;
            case R.id.ll_btn_msg:
                MsgActivity.start(getContext());
                break;
        }
    }
}
