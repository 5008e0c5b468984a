/*
 * Shows the signed-in user's profile and the app version, lets the contact, email and QQ fields be
 * edited, and opens related account screens. initData loads the profile into userInfo through
 * setShow and refreshes the version label. onResume repeats that load when more than four seconds
 * have passed since the last one, which is tracked in qTime. onStop calls save, which sends the
 * three fields only when they differ from userInfo, and logout clears the token, closes the
 * tracked activities and opens login.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.UserInfo;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.manage.VersionManager;
import com.alrovio.hb.module.login.LoginActivity;
import com.alrovio.hb.tools.Tools;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_xx)
    LinearLayout llXx;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_tjm)
    LinearLayout llTjm;
    @BindView(R.id.tv_tjm)
    TextView tvTjm;
    @BindView(R.id.ll_account_destruction)
    LinearLayout llAccountDestruction;
    @BindView(R.id.tv_version_info)
    TextView tvVersionInfo;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;

    private LoadDialog loadDialog;

    /**
     * Last profile from the server; null until the first load succeeds and again after logout, so
     * the handlers here that read it check for null first.
     */
    private UserInfo userInfo;

    /**
     * Time in ms of the last profile request; onResume compares against it so the load from
     * onCreate is not repeated at once.
     */
    private long qTime = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        tvTitleCenter.setText("设置");
    }

    private void initData() {
        // Stamped before the request, so the four-second window counts from when the load starts,
        // not from its reply.
        qTime = System.currentTimeMillis();
        CommonApi.buildPersonalApi().submit(new RequestBack<ResponseData<UserInfo>>() {
            @Override
            public void onSuccess(ResponseData<UserInfo> data) {
                // loadDialog exists only after logout has created it, hence the null check.
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setShow(data.getContent());
                } else {
                    CmToast.showLong(SettingActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                CmToast.showLong(SettingActivity.this, "账号信息查询失败,请检查网络是否通畅");
            }

            @Override
            public void onStart() {}
        });
        // The version label is refreshed with every profile load, including the loads that
        // onResume triggers.
        initVersion();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving on stop sends edits whenever the screen leaves view, without a save button.
        save();
    }

    public void save() {
        if(userInfo==null){
            return;
        }
        boolean ifChange = false;
        // Values are trimmed before comparing, so added spaces alone never count as a change; a
        // field the server returned as null compares unequal even to empty text and so triggers a
        // save.
        final String contact = etContact.getText().toString().trim();
        final String email = etEmail.getText().toString().trim();
        final String qq = etQq.getText().toString().trim();
        if (!contact.equals(userInfo.getContactNumber())) {
            ifChange = true;
        }
        if (!email.equals(userInfo.getEmail())) {
            ifChange = true;
        }
        if (!qq.equals(userInfo.getQq())) {
            ifChange = true;
        }
        if(!ifChange){
            return;
        }
        // userInfo takes the new values only once the server accepts them, so a failed request
        // is sent again on the next onStop.
        final UserInfo info = userInfo;
        // info holds the object the comparison used, so the success callback updates that object
        // even if a later setShow replaces userInfo.
        CommonApi.buildPersonalSaveApi(contact, email,
                qq).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                if (!data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(SettingActivity.this, "资料修改失败");
                } else {
                    info.setContactNumber(contact);
                    info.setEmail(email);
                    info.setQq(qq);
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(SettingActivity.this, "资料修改失败");
            }

            @Override
            public void onStart() {}
        });
    }

    /**
     * Returns the installed package's versionName, or an empty string if the package lookup
     * throws.
     */
    public String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Edit fields are filled only when the server value is non-empty, so a blank server value
     * leaves whatever text the field already holds.
     */
    public void setShow(UserInfo userInfo) {
        this.userInfo = userInfo;
        tvName.setText(userInfo.getUserName());
        if (userInfo.getVip() == 1) {
            tvStatus.setText("VIP会员");
        } else {
            tvStatus.setText("普通会员");
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            etEmail.setText(userInfo.getEmail());
        }
        if (!TextUtils.isEmpty(userInfo.getQq())) {
            etQq.setText(userInfo.getQq());
        }
        if (!TextUtils.isEmpty(userInfo.getContactNumber())) {
            etContact.setText(userInfo.getContactNumber());
        }
        tvPhone.setText(userInfo.getBindMobile());
        // The invitation code row appears only when the code has a non-space character, and the
        // displayed code is trimmed.
        if (!TextUtils.isEmpty(userInfo.getInvitationCode()) && !TextUtils.isEmpty(userInfo.getInvitationCode().trim())) {
            llTjm.setVisibility(View.VISIBLE);
            tvTjm.setText(userInfo.getInvitationCode().trim());
        } else {
            llTjm.setVisibility(View.GONE);
        }

        // Grey text marks the unbound label and darker text any other value; both branches show
        // the same value.
        if("未绑定".equals(userInfo.getBindWechat())){
            tvWeixin.setTextColor(Color.parseColor("#666666"));
            tvWeixin.setText(""+userInfo.getBindWechat());
        }else{
            tvWeixin.setTextColor(Color.parseColor("#333333"));
            tvWeixin.setText(""+userInfo.getBindWechat());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the first onResume a few ms after onCreate skips the reload; returning 5000 ms
        // after the last load reloads, and returning after 3000 ms does not.
        if (System.currentTimeMillis() - qTime > 4000) {
            initData();
        }
    }

    public void logout() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        // Sends the current token; userInfo and the token are cleared only on a success code, so a
        // failed request leaves the session as it was. finishAll runs before LoginActivity.start,
        // which still uses this activity as its context.
        CommonApi.buildLogoutApi(MyApp.getInstance().getToken()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    userInfo = null;
                    MyApp.getInstance().setToken(null);
                    CmToast.showLong(SettingActivity.this, "注销成功");
                    MyActivitys.finishAll();
                    LoginActivity.start(SettingActivity.this);
                } else {
                    CmToast.showLong(SettingActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                CmToast.showLong(SettingActivity.this, "登陆失败,请检查网络是否通畅");
            }

            @Override
            public void onStart() {}
        });
    }

    @OnClick({R.id.iv_btn_back, R.id.ll_version, R.id.ll_address,
            R.id.tv_btn_logout, R.id.ll_psd,
            R.id.ll_xx,R.id.iv_phone_right,R.id.ll_account_destruction,
            R.id.tv_tjm,R.id.tv_tjm_btn,
            R.id.tv_phone,R.id.tv_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.ll_address:
                AddressActivity.start(SettingActivity.this);
                break;
            case R.id.tv_btn_logout:
                logout();
                break;
            case R.id.ll_psd:
                UpdatePsdActivity.start(SettingActivity.this);
                break;
            case R.id.iv_weixin_right:
            case R.id.tv_weixin:
                // Mode 0 is opened for the unbound label and mode 1 otherwise, each with the
                // merchant name, user name and bound phone; the tap does nothing until the profile
                // has loaded.
                if (userInfo != null) {
                    if ("未绑定".equals(userInfo.getBindWechat())) {
                        WXBindActivity.start(this, 0, userInfo.getMerchantName(), userInfo.getUserName(), userInfo.getBindMobile());
                    } else {
                        WXBindActivity.start(this, 1, userInfo.getMerchantName(), userInfo.getUserName(), userInfo.getBindMobile());
                    }
                }
                break;
            case R.id.iv_phone_right:
            case R.id.tv_phone:
                BindPhoneActivity.start(SettingActivity.this);
                break;
            case R.id.ll_version:
                // Reuse a version check made within the last 40 seconds
                VersionManager.AppVersion version = VersionManager.getInstance().getAppVersion();
                // Example: a check stored 30 s ago with a result shows the update dialog or the
                // up-to-date toast at once; when it is 50 s old or has no result, a new check runs
                // and its callback does the same.
                if ((System.currentTimeMillis() - VersionManager.getInstance().getCheckTime()) <= 40000
                        && version != null) {
                    if (version.update) {
                        DiaLogActivtiy.start(SettingActivity.this);
                    } else {
                        CmToast.showLong(SettingActivity.this, "已经是最新版本，无需更新");
                    }
                }else{
                    VersionManager.getInstance().checkVersion(2, new VersionManager.CallBack() {
                        @Override
                        public void onBack(VersionManager.AppVersion version) {
                            if (version.update) {
                                DiaLogActivtiy.start(SettingActivity.this);
                            } else {
                                CmToast.showLong(SettingActivity.this, "已经是最新版本，无需更新");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            CmToast.showLong(SettingActivity.this, msg);
                        }
                    });
                }
                break;
            case R.id.ll_xx:
                DxtsActivity.start(this);
                break;
            case R.id.tv_tjm:
            case R.id.tv_tjm_btn:
                // Copying needs the loaded profile; the copied code is the untrimmed server value.
                if(userInfo!=null){
                    Tools.copy(SettingActivity.this, userInfo.getInvitationCode());
                    CmToast.showLong(SettingActivity.this, "复制成功");
                }
                break;
            case R.id.ll_account_destruction:
                startActivity(new Intent(SettingActivity.this,AccountDestructionActivity.class));
                break;
        }
    }

    private void initListener() {

    }

    /**
     * Shows the installed version at once, then asks VersionManager whether an update exists and
     * sets the info label from the answer; a failure shows the manager's message.
     */
    private void initVersion() {
        tvVersion.setText(getVersionName(this));
        VersionManager.getInstance().checkVersion(2, new VersionManager.CallBack() {
            @Override
            public void onBack(VersionManager.AppVersion version) {
                if (version.update) {
                    tvVersionInfo.setText("发现新版本");
                } else {
                    tvVersionInfo.setText("已是最新版本");
                }
            }

            @Override
            public void onFail(String msg) {
                CmToast.showLong(SettingActivity.this, msg);
            }
        });
    }

}
