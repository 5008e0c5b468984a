/*
 * Shows the account page: a header with user name, company, account type and service phone, plus
 * three four-column grids (other tools, menu, assets) whose items come from MenuDatas. initCreate
 * builds the item lists and adapters, initView binds them to their RecyclerViews, and initListener
 * maps each tapped item's id to a target screen. refreshData requests the profile on first load
 * and each time the fragment is shown again. On success, updateShow stores the result in data and
 * rebuilds the menu and asset lists from its asset section. Several click handlers read data, so
 * until a profile has arrived they either ignore the tap or show a toast.
 */
package com.alrovio.hb.main.about;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.gyf.immersionbar.ImmersionBar;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.AboutBean;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.CSDialog;
import com.alrovio.hb.main.about.adapter.MyAssetsAdapter;
import com.alrovio.hb.main.about.adapter.MyMenuAdapter;
import com.alrovio.hb.main.about.other.AssetsItem;
import com.alrovio.hb.main.about.other.MenuDatas;
import com.alrovio.hb.main.about.other.MenuItem;
import com.alrovio.hb.module.demand.DemandListActivity;
import com.alrovio.hb.module.increment.IncrementOrderActivity;
import com.alrovio.hb.module.means.MeansActivity;
import com.alrovio.hb.module.msg.MsgActivity;
import com.alrovio.hb.module.order.OrderMangerActivity;
import com.alrovio.hb.module.zqht.PeriodAgreementActivity;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;
import com.alrovio.hb.ui.activits.ChangeAccountActivity;
import com.alrovio.hb.ui.activits.CommonListActivity;
import com.alrovio.hb.ui.activits.NewFeedbackActivity;
import com.alrovio.hb.ui.activits.SettingActivity;
import com.alrovio.hb.views.MsgBadge;
import com.alrovio.hb.web.CommonWebActivity;
import com.alrovio.hb.web.three.DzfpWebActivity;

import java.util.ArrayList;
import java.util.List;

public class NewMyFragment extends BaseXFragment {

    /**
     * Latest profile from the server, null until the first successful response; click handlers
     * check it before opening screens that need its contents.
     */
    private AboutBean data;
    private ImageView im_qd;
    private ImageView iv_msg;
    private ImageView iv_vip;
    private LinearLayout ll_btn_msg;
    private MyMenuAdapter menuAdapter;
    /**
     * Badge attached to the message icon; created in initView and unregistered in onDestroy.
     */
    private MsgBadge msgBadge;
    private LinearLayout my_phone_lyout;
    private TextView my_phone, tv_company, tv_name, tv_type;
    private ImageView my_phone_bd;
    private RecyclerView rv_qt, rv_assets, rv_menu;
    private MyMenuAdapter qtAdapter;
    private MyAssetsAdapter assetsAdapter;
    private LinearLayout tv_order_1, tv_order_2, tv_order_3, tv_order_4;

    /**
     * initView and initListener dereference the adapters built here, so this must run before them.
     * The menu and asset lists start from a null asset section and are rebuilt once a profile is
     * loaded.
     */
    @Override
    protected void initCreate(View ct) {
        super.initCreate(ct);
        ImmersionBar.with(getActivity()).statusBarDarkFont(true).init();
        qtItems.addAll(MenuDatas.getQtMenus());
        menuItems.addAll(MenuDatas.getMenus(null));
        assetsItems.addAll(MenuDatas.getAssetsItem(null));
        qtAdapter = new MyMenuAdapter(qtItems);
        menuAdapter = new MyMenuAdapter(menuItems);
        assetsAdapter = new MyAssetsAdapter(assetsItems);
    }

    @Override
    protected void initView() {
        super.initView();
        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        iv_msg = (ImageView) findViewById(R.id.iv_msg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_type = (TextView) findViewById(R.id.tv_type);
        ll_btn_msg = (LinearLayout) findViewById(R.id.ll_btn_msg);

        tv_order_1 = (LinearLayout) findViewById(R.id.tv_order_1);
        tv_order_2 = (LinearLayout) findViewById(R.id.tv_order_2);
        tv_order_3 = (LinearLayout) findViewById(R.id.tv_order_3);
        tv_order_4 = (LinearLayout) findViewById(R.id.tv_order_4);

        rv_qt = (RecyclerView) findViewById(R.id.rv_qt);
        rv_assets = (RecyclerView) findViewById(R.id.rv_assets);
        rv_menu = (RecyclerView) findViewById(R.id.rv_menu);

        im_qd = (ImageView) findViewById(R.id.im_qd);
        my_phone = (TextView) findViewById(R.id.my_phone);
        my_phone_bd = (ImageView) findViewById(R.id.my_phone_bd);
        my_phone_lyout = (LinearLayout) findViewById(R.id.my_phone_lyout);
        msgBadge = new MsgBadge(getContext(), iv_msg);

        // Each grid has four columns. The adapters hold the same list objects that updateShow
        // clears and refills, so a notify call is enough to redraw them.
        rv_assets.setAdapter(assetsAdapter);
        rv_assets.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_menu.setAdapter(menuAdapter);
        rv_menu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_qt.setAdapter(qtAdapter);
        rv_qt.setLayoutManager(new GridLayoutManager(getContext(), 4));
        menuAdapter.notifyDataSetChanged();
        assetsAdapter.notifyDataSetChanged();
        qtAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Sign-in entry, opened in the shared web screen.
        im_qd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                CommonWebActivity.start(getContext(), "签到", "http://appweb.shop.example/#/mySign");
            }
        });

        // Each order shortcut opens the order manager with a tab code; the fourth passes 0, not 4.
        tv_order_1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                OrderMangerActivity.start(getContext(),1);
            }
        });
        tv_order_2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                OrderMangerActivity.start(getContext(),2);
            }
        });
        tv_order_3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                OrderMangerActivity.start(getContext(),3);
            }
        });
        tv_order_4.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                OrderMangerActivity.start(getContext(),0);
            }
        });

        // Dispatches on the item's own id rather than its position, so reordering items in
        // MenuDatas keeps each target. Ids with no case fall through the switch and the tap does
        // nothing.
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                switch (menuItems.get(i).id) {
                    case 0:
                        CommonListActivity.start(getContext(), CommonListActivity.Type_Collection, true);
                        break;
                    case 1:
                        CommonListActivity.start(getContext(), CommonListActivity.Type_Regular, true);
                        break;
                    case 2:
                        MeansActivity.start(getContext(), 2);
                        break;
                    case 3:
                        CommonWebActivity.start(getContext(), "积分订单", "http://appweb.shop.example/#/PointsOrder");
                        break;
                    case 4:
                        DemandListActivity.start(getContext());
                        break;
                    case 7:
                        IncrementOrderActivity.start(getContext());
                        break;
                    case 8:
                        CommonListActivity.start(getContext(), CommonListActivity.Type_Period, false);
                        break;
                    // Ids 9 and 10 open the same screen.
                    case 9:
                        PeriodAgreementActivity.start(getContext());
                        break;
                    case 10:
                        PeriodAgreementActivity.start(getContext());
                        break;
                    case 11:
                        // The invoice page opens only once a profile has loaded with a non-empty
                        // receipt address; otherwise the tap is ignored.
                        if (data != null&&!TextUtils.isEmpty(data.getProcessReceipt())){
                            DzfpWebActivity.start(getActivity(),"电子发票",data.getProcessReceipt(),true);
                        }
                        break;
                    case 12:
                        // Without a loaded profile there is no licence list to pass on, so the tap
                        // is ignored.
                        if (data==null){
                            return;
                        }
                        QualActivity.start(getContext(),data.getMyLicence());
                        break;
                }
            }
        });


        // Same id-based dispatch for the other-tools grid. The customer-service dialog opens only
        // when a loaded profile has a service contact.
        qtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                switch (qtItems.get(i).id) {
                    case 0:
                        if (data != null && data.getCustomerService() != null) {
                            new CSDialog(getActivity(), data.getCustomerService()).show();
                        }
                        break;
                    case 1:
                        ChangeAccountActivity.start(getContext());
                        break;
                    case 2:
                        CommonWebActivity.start(getContext(), "帮助中心", "http://appweb.shop.example/#/help");
                        break;
                    case 3:
                        NewFeedbackActivity.start(getContext());
                        break;
                    case 4:
                        SettingActivity.start(getContext());
                        break;
                }
            }
        });


        // Each asset item's id is passed straight to MeansActivity, whereas the menu grid's item 2
        // passes a fixed 2.
        assetsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                MeansActivity.start(getContext(), assetsItems.get(i).id);
            }
        });

        ll_btn_msg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MsgActivity.start(getContext());
            }
        });
        // A missing profile, missing service contact or empty mobile number each lead to the
        // toast. Otherwise the dialer opens pre-filled.
        my_phone_bd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (data == null || data.getCustomerService() == null
                        || TextUtils.isEmpty(data.getCustomerService().getMobile())) {
                    CmToast.showLong(getContext(), "暂无专属客服");
                    return;
                }
                // ACTION_DIAL only shows the number in the dialer, so no call permission is
                // needed. For example, a mobile of 12345 gives the URI tel:12345.
                Uri uri = Uri.parse("tel:" + data.getCustomerService().getMobile());
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // First load of the profile when the fragment's data is initialised.
        refreshData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment brought back with show() after hide() does not rerun its setup, so the
        // profile is requested again here to refresh the header and grids.
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * Time in milliseconds of the latest request. It is set when a request starts and reset to 0
     * when the request fails or returns a non-success code.
     */
    private long checkTime;

    /**
     * Only a response whose code equals CODE_SUCCESS reaches updateShow. Any other code shows the
     * server's message, and a network failure shows a fixed toast; in both cases data and the
     * views keep their previous state.
     */
    private void refreshData() {
        checkTime = System.currentTimeMillis();
        CommonApi.buildMyInfoApi().submit(new RequestBack<ResponseData<AboutBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<AboutBean> data) {
                String code = data.getCode();
                if (code.equals(CommonApi.CODE_SUCCESS)) {
                    updateShow(data.getContent());
                } else {
                    checkTime = 0;
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                checkTime = 0;
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    /**
     * Stores the profile before the checks, so click handlers see it even when there is no context
     * and the UI update is skipped. A null profile is stored too, which disables those handlers,
     * but it leaves the views unchanged.
     */
    public void updateShow(AboutBean data) {
        this.data = data;
        if (getContext() == null) {
            return;
        }
        if (this.data == null) {
            return;
        }
        // With no basic info, the header shows masked placeholders instead of name, company and
        // type.
        AboutBean.PersonalBasicInfoBean personalBasicInfo = data.getPersonalBasicInfo();
        if (personalBasicInfo != null) {
            tv_name.setText(data.getPersonalBasicInfo().getUsername());
            tv_company.setText(data.getPersonalBasicInfo().getMerchantName());
            // The VIP icon is hidden in both branches.
            iv_vip.setVisibility(View.GONE);
            int type = personalBasicInfo.getType();
            // Type codes 1 to 4 each set a label; any other code leaves whatever label was shown
            // before.
            switch (type) {
                case 3:
                    tv_type.setText("连锁公司");
                    break;
                case 1:
                    tv_type.setText("药店");
                    break;
                case 2:
                    tv_type.setText("诊所");
                    break;
                case 4:
                    tv_type.setText("商业公司");
                    break;
            }
        } else {
            tv_name.setText("****");
            tv_company.setText("****");
            iv_vip.setVisibility(View.GONE);
            tv_type.setText("****");
        }
        // The service phone row is shown only when a non-empty mobile number is present.
        if (data.getCustomerService() == null || TextUtils.isEmpty(data.getCustomerService().getMobile())) {
            my_phone_lyout.setVisibility(View.GONE);
        } else {
            my_phone.setText(data.getCustomerService().getMobile());
            my_phone_lyout.setVisibility(View.VISIBLE);
        }

        // Clearing before addAll makes each refresh replace the items instead of appending
        // duplicates. A null myAssets gives the same input as the defaults built in initCreate.
        AboutBean.MyAssetsBean myAssets = data.getMyAssets();
        menuItems.clear();
        menuItems.addAll(MenuDatas.getMenus(myAssets));
        menuAdapter.notifyDataSetChanged();

        assetsItems.clear();
        assetsItems.addAll(MenuDatas.getAssetsItem(myAssets));
        assetsAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        // msgBadge is created in initView, so the null check covers a fragment destroyed before
        // its view was built.
        super.onDestroy();
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }


    /**
     * Initialised at declaration, so the lists exist before initCreate fills them. The adapters
     * keep references to these objects, so they are only changed in place and never reassigned.
     */
    private List<MenuItem> qtItems = new ArrayList();
    private List<MenuItem> menuItems = new ArrayList<>();
    private List<AssetsItem> assetsItems = new ArrayList<>();

}
