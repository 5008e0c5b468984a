/*
 * Runs the second registration step. It receives the phone, password and wxCode from
 * Register1Activity and collects a username, a real name, a company, a delivery region and a
 * detailed address. The region comes from AddressChoiceDiaLog as three indices, and register()
 * checks every field before it sends them all. register() also sends wxCode, parsed as JSON into a
 * map. When the server replies with success, the returned content is stored as the app token, all
 * open activities are finished and Register3Activity is started.
 */
package com.alrovio.hb.module.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.AddressChoiceDiaLog;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.module.login.LoginActivity;
import com.alrovio.hb.tools.xx_tool.EdtTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Register2Activity extends BaseActivity {
    @BindView(R.id.tv_username)
    EditText tvUsername;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_unit)
    EditText tvUnit;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_district)
    EditText tvDistrict;

    /**
     * Set once from the launch extras and only forwarded to the register call and back to
     * Register1Activity.
     */
    private String phone, psd, wxCode;

    /**
     * These extra keys must match the ones initIntentData reads.
     */
    public static void start(Context context, String phone, String psd, String wxCode) {
        Intent intent = new Intent(context, Register2Activity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("psd", psd);
        intent.putExtra("wxCode", wxCode);
        context.startActivity(intent);
    }

    private LoadDialog loadDialog;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_2);
        ButterKnife.bind(this);
        initIntentData();
        initView();
        initListener();
        EdtTool.setEditSpaceText(tvUsername);
        EdtTool.setEditSpaceText(tvName);
        EdtTool.setEditSpaceText(tvUnit);
        EdtTool.setEditSpaceText(tvDistrict);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            phone = intent.getStringExtra("phone");
            psd = intent.getStringExtra("psd");
            wxCode = intent.getStringExtra("wxCode");
        }

    }

    private void initView() {
        loadDialog = new LoadDialog(this);
    }

    /**
     * A value of -1 means no region has been chosen yet. The dialog callback sets all three
     * together, so register() only has to check areaIndex.
     */
    private int provinceIndex = -1, cityIndex = -1, areaIndex = -1;

    private void register() {
        String userName = tvUsername.getText().toString().trim();
        if (userName.length() <= 0) {
            CmToast.showLong(this, "请输入用户名");
            return;
        }
        // After trimming, usernames of 2 to 30 characters are accepted, so "a" is rejected and
        // "ab" passes.
        if (userName.length() <= 1 || userName.length() > 30) {
            CmToast.showLong(this, "请输入正确的用户名");
            return;
        }
        String name = tvName.getText().toString().trim();
        if (name.length() <= 0) {
            CmToast.showLong(this, "请输入用户名");
            return;
        }
        // Real names must be 2 to 20 characters after trimming.
        if (name.length() <= 1 || name.length() > 20) {
            CmToast.showLong(this, "请输入正确的姓名");
            return;
        }
        String unit = tvUnit.getText().toString().trim();
        if (unit.length() <= 0) {
            CmToast.showLong(this, "请输入企业名");
            return;
        }
        // Company names need 3 to 30 characters, so a two-character name such as "公司" is rejected.
        if (unit.length() <= 2 || unit.length() > 30) {
            CmToast.showLong(this, "请输入正确的企业名称");
            return;
        }

        if (areaIndex < 0) {
            CmToast.showLong(this, "请选择收货地址");
            return;
        }
        String detail = tvDistrict.getText().toString().trim();
        if (detail.length() <= 0) {
            CmToast.showLong(this, "请输入收货地址详情");
            return;
        }

        // The map stays null when wxCode is empty or cannot be parsed. Any parse or cast error,
        // such as a JSON array that is not a Map, is swallowed, and registration goes on without
        // it.
        Map map = null;
        try {
            if (!TextUtils.isEmpty(wxCode)) {
                map = (Map) JSON.parse(wxCode);
            }
        } catch (Exception e) {

        }
        loadDialog.show();
        CommonApi.buildRegistApi(phone, userName, psd, unit, name, provinceIndex, cityIndex, areaIndex, detail, map).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> result) {
                loadDialog.dismiss();
                if (result.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // The returned content is saved as the token before the activities are closed,
                    // so the next screen can use it.
                    MyApp.getInstance().setToken(result.getContent());
                    // finishAll is called before Register3Activity starts, so only the new screen
                    // is opened after it.
                    MyActivitys.finishAll();
                    Register3Activity.start(Register2Activity.this, userName);
                } else {
                    CmToast.showLong(Register2Activity.this, result.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(Register2Activity.this, "注册失败,请检查网络是否通畅");
                loadDialog.dismiss();
            }
        });
    }


    private void initListener() {
    }

    List<AddressChoiceDiaLog.IAddess> cties = new ArrayList<>();


    /**
     * The dialog opens on the indices chosen last time, or on -1 for each level the first time.
     */
    public void showAddressDialog() {
        new AddressChoiceDiaLog.Builder(cties)
                .setChoiceData(provinceIndex, cityIndex, areaIndex)
                .show(getSupportFragmentManager(), new AddressChoiceDiaLog.ChoiceBack() {
                    @Override
                    public void onChoice(String provinceName, String cityName, String areaName, int s, int c, int q) {
                        // The label shows the three names separated by spaces, and the fields keep
                        // the matching indices that are sent to the server.
                        tvAddress.setText(provinceName + " " + cityName + " " + areaName);
                        provinceIndex = s;
                        cityIndex = c;
                        areaIndex = q;
                    }
                });
    }

    @OnClick({R.id.tv_address, R.id.iv_btn_close, R.id.tv_btn_next, R.id.tv_to_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_next: {
                register();
                break;
            }
            case R.id.tv_address: {
                showAddressDialog();
                break;
            }
            // Opens login without finishing this screen.
            case R.id.tv_to_login: {
                LoginActivity.start(this);
                break;
            }
            case R.id.iv_btn_close: {
                finish();
                // Register1Activity finished itself when it opened this screen, so closing starts
                // it again with the same wxCode and empty fields.
                Register1Activity.start(this, wxCode);
                break;
            }
        }
    }
}
