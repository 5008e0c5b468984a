/*
 * Shows a registration-success screen with the registered user name and four switchable lists of
 * qualification types fetched from the server. onCreateUI binds the views, fills the title and the
 * name from the launch intent, wires the radio group so that each button shows exactly one of four
 * LinearLayouts, and then requests the qualification data. On success, the list stored under each
 * of four fixed keys is inflated into its layout. Launch it through start(context, userName) so
 * the intent carries the "userName" extra.
 */
package com.alrovio.hb.module.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.module.qualification.QualificationActivity;

import java.util.HashMap;
import java.util.List;

public class Register3Activity extends BaseActivity {


    /**
     * Stores the name under the "userName" key that initView reads back.
     */
    public static void start(Context context, String userName) {
        Intent starter = new Intent(context, Register3Activity.class);
        starter.putExtra("userName", userName);
        context.startActivity(starter);
    }


    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.ll_content_zs)
    LinearLayout llContentzs;
    @BindView(R.id.ll_content_yd)
    LinearLayout llContentyd;
    @BindView(R.id.ll_content_ls)
    LinearLayout llContentls;
    @BindView(R.id.ll_content_sy)
    LinearLayout llContentsy;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_3);
        // Binding must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("注册成功");

        Intent mIntent = getIntent();
        if (null != mIntent) {
            String userName = mIntent.getStringExtra("userName");
            tvName.setText(userName);
        } else {
            finish();
        }

        // The first layout is visible by default, which matches the radio_0 case.
        show(llContentzs);
    }

    private void initListener() {
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // A checked id that is not one of the four buttons leaves the current visibility
                // unchanged.
                switch (checkedId) {
                    case R.id.radio_0:
                        show(llContentzs);
                        break;
                    case R.id.radio_1:
                        show(llContentyd);
                        break;
                    case R.id.radio_2:
                        show(llContentls);
                        break;
                    case R.id.radio_3:
                        show(llContentsy);
                        break;
                }
            }
        });

    }

    /**
     * Hides all four layouts and then reveals the argument, so exactly one is visible whenever the
     * argument is one of them.
     */
    private void show(LinearLayout showLayout) {
        llContentzs.setVisibility(View.GONE);
        llContentyd.setVisibility(View.GONE);
        llContentls.setVisibility(View.GONE);
        llContentsy.setVisibility(View.GONE);

        showLayout.setVisibility(View.VISIBLE);
    }


    private LoadDialog loadDialog;

    private void initData() {
        if (null == loadDialog) {
            loadDialog = new LoadDialog(this);
        }

        CommonApi.buildQualifiedApi().submit(new RequestBack<ResponseData<HashMap<String, List<HashMap<String, String>>>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(Register3Activity.this, "失败,请检查网络是否通畅");
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, List<HashMap<String, String>>>> data) {
                loadDialog.dismiss();
                // The four keys are Chinese for clinic, pharmacy, chain company and commercial
                // company. A key missing from the content map yields null, which initContent
                // skips, leaving that layout unchanged.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    initContent(llContentzs, data.getContent().get("诊所"));
                    initContent(llContentyd, data.getContent().get("药店"));
                    initContent(llContentls, data.getContent().get("连锁公司"));
                    initContent(llContentsy, data.getContent().get("商业公司"));
                } else {
                    CmToast.showLong(Register3Activity.this, data.getMessage());
                }
            }
        });
    }

    public void initContent(LinearLayout contentLayout, List<HashMap<String, String>> contentList) {
        // A null list leaves the layout untouched, and an empty list adds nothing.
        if (null == contentList) return;

        for (int i = 0; i < contentList.size(); i++) {
            // Inflating with attachToRoot false applies the parent's layout params while addView
            // does the attaching. For example, a list of three maps adds three rows, each showing
            // its "qualify_type_name" value.
            View item_zz = LayoutInflater.from(this).inflate(R.layout.item_regist_zz, contentLayout, false);

            ((TextView) item_zz.findViewById(R.id.tv_name)).setText(contentList.get(i).get("qualify_type_name"));

            contentLayout.addView(item_zz);
        }
    }


    @OnClick({R.id.tv_btn_up, R.id.tv_btn_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_up:

                // Starts the main screen with 3 and then the qualification page, in that order.
                MainActivity.start(this, 3);
                QualificationActivity.start(this);

                break;
            case R.id.tv_btn_home:
                // Starts the main screen with 0 and opens nothing else.
                MainActivity.start(this, 0);
                break;
        }
    }
}
