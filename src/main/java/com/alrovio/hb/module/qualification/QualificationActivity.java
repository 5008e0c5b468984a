/*
 * Shows and edits the user's qualification documents. On creation it loads the saved record from
 * the server, maps the auth state onto a status card and a set of action buttons, and turns the
 * saved file lists into image items handed to QualificationModel. Two RecyclerViews use
 * ItemAdapter over the model's user and item lists; the adapters call back here to add, delete,
 * re-upload or preview images, and the model refreshes them through notifyTypeData and
 * notifyUserData. The two RadioGroups write the applicant role and business category into the
 * model. Submitting validates the images, groups them by type id and posts them, and success
 * relaunches the screen to reload its state.
 */
package com.alrovio.hb.module.qualification;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.enjoy.xbase.view.WrapRecyclerView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.alrovio.hb.R;
import com.alrovio.hb.base.ChoiceImgActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.QualificationBean;
import com.alrovio.hb.bean.common.QualificationBean.ImgItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.GlideEngine;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.ui.activits.PicturePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质相关上传
 */
public class QualificationActivity extends ChoiceImgActivity implements ItemAdapter.ImgOnclickListener, IQualifictionView {

    /**
     * Views bound by ButterKnife.bind in onCreateUI; they are null until then, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_info)
    TextView tvStatusInfo;
    @BindView(R.id.tv_btn_ok)
    TextView tvBtnOk;
    /**
     * Status card; it is hidden for auth state 0 and gets a state-specific icon, text and
     * background for states 1 to 5.
     */
    @BindView(R.id.cl_status)
    ConstraintLayout clStatus;
    @BindView(R.id.rb_apply_1)
    RadioButton rbApply1;
    @BindView(R.id.rb_apply_2)
    RadioButton rbApply2;
    @BindView(R.id.rg_apply)
    RadioGroup rgApply;
    @BindView(R.id.rv_user)
    WrapRecyclerView rvUser;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rv_item)
    WrapRecyclerView rvItem;
    /**
     * Action buttons; updateDataUI shows them according to the auth state and getSubmitButton, and
     * onViewClicked swaps them when editing starts.
     */
    @BindView(R.id.tv_btn_edit)
    TextView tvBtnEdit;
    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;
    @BindView(R.id.tv_btn_sure)
    TextView tvBtnSure;
    @BindView(R.id.tv_btn_sure_edit)
    TextView tvBtnSureEdit;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    /**
     * Created lazily and reused by initData, sure and submit; each of those requests dismisses it
     * in both its success and failure callbacks.
     */
    private LoadDialog loadDialog;
    /**
     * Holds the selected role and category, the image lists behind both adapters and the edit
     * flag; created in initView before the adapters because they are built over its lists.
     */
    private QualificationModel mModel;
    private ItemAdapter userAdapter;
    private ItemAdapter itemAdapter;
    private int typeId;//点击添加图片的类型id

    /**
     * Static launcher; sure and submit also use it to open a fresh copy of this screen before
     * finishing, which makes the new copy reload the state from the server.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, QualificationActivity.class));
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        // Order matters: the layout and binding must exist before initView sets up the lists, and
        // the listeners must be attached before initData's result checks radio buttons, so that
        // those checks reach the model.
        setContentView(R.layout.activity_qualification);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("上传资质");
        mModel = new QualificationModel(this);
        // Each list gets its own vertical layout manager; nested scrolling is turned off so that
        // scrolling is left to the enclosing layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvUser.setLayoutManager(layoutManager);
        // Passes this activity twice: once as the context and once as the ImgOnclickListener that
        // receives addImg, delImg, reUp and preview.
        userAdapter = new ItemAdapter(this, mModel.getUserDatas(), this);
        rvUser.setAdapter(userAdapter);
        rvUser.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        rvItem.setLayoutManager(layoutManager2);
        itemAdapter = new ItemAdapter(this, mModel.getItems(), this);
        rvItem.setAdapter(itemAdapter);
        rvItem.setNestedScrollingEnabled(false);
    }

    private void initListener() {
        // Role choice: 1 for the legal representative button, 2 for the agent button; any other id
        // leaves userType unchanged but still rebuilds the user list through updateUserTypeData.
        rgApply.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_apply_1) {//法定代表人
                mModel.userType = 1;
            } else if (checkedId == R.id.rb_apply_2) {//委托人
                mModel.userType = 2;
            }
            mModel.updateUserTypeData();
        });
        // Category choice: the button number is stored unchanged as mModel.type (rb_type_1 gives
        // 1), and submit maps it to the server code later. An unknown id keeps the old type but
        // still triggers updateTypeData.
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_type_1) {
                mModel.type = 1;
            } else if (checkedId == R.id.rb_type_2) {
                mModel.type = 2;
            } else if (checkedId == R.id.rb_type_3) {
                mModel.type = 3;
            } else if (checkedId == R.id.rb_type_4) {
                mModel.type = 4;
            }
            mModel.updateTypeData();
        });
    }

    /**
     * Loads the saved record once per creation. updateDataUI fills the UI before the bean is
     * handed to setQualificationBean, so the radio listeners and addTypeItem act on the model
     * first. A non-success code only shows the server message and leaves the screen open unfilled;
     * a transport failure shows a toast and closes the screen.
     */
    private void initData() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        CommonApi.buildUserQualifyApi().submit(new RequestBack<ResponseData<QualificationBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<QualificationBean> bean) {
                loadDialog.dismiss();
                if (bean.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    updateDataUI(bean.getContent());
                    mModel.setQualificationBean(bean.getContent());
                } else {
                    CmToast.showLong(QualificationActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(QualificationActivity.this, "资质信息查询失败,请稍微再试");
                finish();
            }
        });
    }

    /**
     * 修改编辑状态
     */
    public void setEdit(boolean isEdit) {
        // Toggles the role and category buttons, both adapters' edit flag and the model's flag
        // together, then fully refreshes both lists so the rows redraw. Checked states are kept;
        // only enabling changes.
        if (isEdit) {
            findViewById(R.id.rb_apply_1).setEnabled(true);
            findViewById(R.id.rb_apply_2).setEnabled(true);
            findViewById(R.id.rb_type_1).setEnabled(true);
            findViewById(R.id.rb_type_2).setEnabled(true);
            findViewById(R.id.rb_type_3).setEnabled(true);
            findViewById(R.id.rb_type_4).setEnabled(true);
            userAdapter.setCanEdit(true);
            itemAdapter.setCanEdit(true);
            userAdapter.notifyDataSetChanged();
            itemAdapter.notifyDataSetChanged();
            mModel.setCanEdit(true);
        } else {
            findViewById(R.id.rb_apply_1).setEnabled(false);
            findViewById(R.id.rb_apply_2).setEnabled(false);
            findViewById(R.id.rb_type_1).setEnabled(false);
            findViewById(R.id.rb_type_2).setEnabled(false);
            findViewById(R.id.rb_type_3).setEnabled(false);
            findViewById(R.id.rb_type_4).setEnabled(false);
            userAdapter.setCanEdit(false);
            itemAdapter.setCanEdit(false);
            userAdapter.notifyDataSetChanged();
            itemAdapter.notifyDataSetChanged();
            mModel.setCanEdit(false);
        }
    }

    /**
     * 更新界面数据
     */
    public void updateDataUI(QualificationBean bean) {
        // Collects the role images and all category images into one list and hands them to the
        // model in a single addTypeItem call at the end; with a null bean or null authentication
        // the list stays empty and addTypeItem still receives it.
        List<ImgItem> imgItems = new ArrayList<>();
        if (bean != null && bean.authentication != null) {
            // For each state the card, the editable flag and the buttons are set together.
            // getSubmitButton gates the submit or edit button in states 0, 2 and 3, and in state 3
            // it also decides whether editing is allowed. A value outside 0 to 5 touches neither
            // the card nor the edit state.
            if (bean.authentication.getAuthState() == 0) {//未提交
                clStatus.setVisibility(View.GONE);
                tvBtnSubmit.setVisibility(bean.getSubmitButton() ? View.VISIBLE : View.GONE);
                setEdit(true);
            } else if (bean.authentication.getAuthState() == 1 || bean.authentication.getAuthState() == 5) {//待审核
                clStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("待审核");
                ivStatus.setImageResource(R.drawable.icon_qualification_status_going);
                clStatus.setBackgroundResource(R.drawable.bg_card_status_1);
                tvStatusInfo.setVisibility(View.GONE);
                setEdit(false);
                tvBtnOk.setVisibility(View.VISIBLE);
            } else if (bean.authentication.getAuthState() == 2) {//审核成功
                clStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("审核成功");
                ivStatus.setImageResource(R.drawable.icon_qualification_status_pass);
                clStatus.setBackgroundResource(R.drawable.bg_card_status_2);
                tvStatusInfo.setVisibility(View.GONE);
                setEdit(false);
                tvBtnEdit.setVisibility(bean.getSubmitButton() ? View.VISIBLE : View.GONE);
            } else if (bean.authentication.getAuthState() == 3) {//审核失败
                clStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("审核失败");
                ivStatus.setImageResource(R.drawable.icon_qualification_status_refuse);
                clStatus.setBackgroundResource(R.drawable.bg_card_status_3);
                tvStatusInfo.setVisibility(View.VISIBLE);
                tvStatusInfo.setText("原因：" + bean.authentication.getAuthRefuseReason());
                setEdit(bean.getSubmitButton());
                tvBtnSubmit.setVisibility(bean.getSubmitButton() ? View.VISIBLE : View.GONE);
            } else if (bean.authentication.getAuthState() == 4) {//待确定
                clStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("待确定");
                ivStatus.setImageResource(R.drawable.icon_qualification_status_sure);
                clStatus.setBackgroundResource(R.drawable.bg_card_status_4);
                tvStatusInfo.setVisibility(View.VISIBLE);
                tvStatusInfo.setText("请仔细确认资料是否有误！确认无误后需点击下方确认按钮传递资料进行审核。");
                setEdit(false);
                tvBtnSure.setVisibility(View.VISIBLE);
                tvBtnSureEdit.setVisibility(View.VISIBLE);
            }
            // Checking a role button fires rgApply's listener when its checked state changes, so
            // the model's userType follows the saved record. Agent head and back files are both
            // tagged -2 and the entrust file -3; head files go in before back files because submit
            // reads the first -2 item as head and the second as back.
            if (bean.authentication.getAuthType() == 2) {//委托人
                ((RadioButton) findViewById(R.id.rb_apply_2)).setChecked(true);
                if (!ListUtils.isEmpty(bean.authentication.getAuthAgentHeadFile())) {
                    for (int i = 0; i < bean.authentication.getAuthAgentHeadFile().size(); i++) {
                        ImgItem item = new ImgItem();
                        item.typeId = -2;
                        // Status 3 marks an item that already has a server url; preview opens such
                        // items by url.
                        item.status = 3;
                        item.url = bean.authentication.getAuthAgentHeadFile().get(i).url;
                        imgItems.add(item);
                    }
                }
                if (!ListUtils.isEmpty(bean.authentication.getAuthAgentBackFile())) {
                    for (int i = 0; i < bean.authentication.getAuthAgentBackFile().size(); i++) {
                        ImgItem item = new ImgItem();
                        item.typeId = -2;
                        item.status = 3;
                        item.url = bean.authentication.getAuthAgentBackFile().get(i).url;
                        imgItems.add(item);
                    }
                }
                if (!ListUtils.isEmpty(bean.authentication.getAuthAgentEntrustFile())) {
                    for (int i = 0; i < bean.authentication.getAuthAgentEntrustFile().size(); i++) {
                        ImgItem item = new ImgItem();
                        item.typeId = -3;
                        item.status = 3;
                        item.url = bean.authentication.getAuthAgentEntrustFile().get(i).url;
                        imgItems.add(item);
                    }
                }
            } else {
                ((RadioButton) findViewById(R.id.rb_apply_1)).setChecked(true);
                //法定代表人
                if (!ListUtils.isEmpty(bean.authentication.getAuthLegalHeadFile())) {
                    // Both legal files share typeId -1; head files are added first, so submit
                    // reads index 0 as the head file and index 1 as the back file.
                    for (int i = 0; i < bean.authentication.getAuthLegalHeadFile().size(); i++) {
                        ImgItem item = new ImgItem();
                        item.typeId = -1;
                        item.status = 3;
                        item.url = bean.authentication.getAuthLegalHeadFile().get(i).url;
                        imgItems.add(item);
                    }
                }
                if (!ListUtils.isEmpty(bean.authentication.getAuthLegalBackFile())) {
                    for (int i = 0; i < bean.authentication.getAuthLegalBackFile().size(); i++) {
                        ImgItem item = new ImgItem();
                        item.typeId = -1;
                        item.status = 3;
                        item.url = bean.authentication.getAuthLegalBackFile().get(i).url;
                        imgItems.add(item);
                    }
                }
            }

            //经营类别
            switch (bean.authentication.getUserType()) {
                // The first two saved user types and category buttons are swapped: a saved 2
                // checks rb_type_1 and a saved 1 checks rb_type_2. This mirrors submit, so a saved
                // 2 comes back through the listener as type 1 and is sent again as 2. Other values
                // check nothing.
                case 2:
                    ((RadioButton) findViewById(R.id.rb_type_1)).setChecked(true);
                    break;
                case 1:
                    ((RadioButton) findViewById(R.id.rb_type_2)).setChecked(true);
                    break;
                case 3:
                    ((RadioButton) findViewById(R.id.rb_type_3)).setChecked(true);
                    break;
                case 4:
                    ((RadioButton) findViewById(R.id.rb_type_4)).setChecked(true);
                    break;
            }

            // Category images are appended in the order clinic, pharmacy, chain, business;
            // toImgItems returns an empty list for a null group, so a missing group adds nothing.
            imgItems.addAll(toImgItems(bean.getClinic()));
            imgItems.addAll(toImgItems(bean.getPharmacy()));
            imgItems.addAll(toImgItems(bean.getChain()));
            imgItems.addAll(toImgItems(bean.getBusiness()));
        }
        mModel.addTypeItem(imgItems);
    }

    /**
     * Flattens saved category groups into image items, one per picture, each tagged with its
     * group's qualifyTypeId and keeping the watermark url in water. Example: groups with type ids
     * 5 and 6 holding 2 and 1 pictures give three items, two tagged 5 and one tagged 6. Each
     * group's getQualifyPicture list is iterated directly, so it must be non-null.
     */
    public List<ImgItem> toImgItems(List<QualificationBean.ItemBean> typeItems) {
        List<ImgItem> imgItems = new ArrayList<>();
        if (typeItems != null) {
            for (QualificationBean.ItemBean itemBean : typeItems) {
                for (QualificationBean.PictureItem item : itemBean.getQualifyPicture()) {
                    ImgItem imgItem = new ImgItem();
                    imgItem.typeId = itemBean.getQualifyTypeId();
                    imgItem.status = 3;
                    imgItem.url = item.url;
                    imgItem.water = item.watermark;
                    imgItems.add(imgItem);
                }
            }
        }
        return imgItems;
    }

    @OnClick({2131231283, 2131231295, 2131232074, 2131232076, 2131232075, 2131232059, 2131232044})
    public void onViewClicked(View view) {
        // Both edit paths re-enable editing, replace their own buttons with submit, and call
        // updateTypeData so the model refreshes the category rows after the edit flag changes.
        switch (view.getId()) {
            case R.id.iv_btn_back:
            case R.id.tv_btn_ok:
                finish();
                break;
            case R.id.tv_btn_edit://修改
                setEdit(true);
                tvBtnEdit.setVisibility(View.GONE);
                tvBtnSubmit.setVisibility(View.VISIBLE);
                mModel.updateTypeData();
                break;
            case R.id.tv_btn_submit:
                submit();
                break;
            case R.id.tv_btn_sure:
                toSure();
                break;
            case R.id.tv_btn_sure_edit:
                setEdit(true);
                tvBtnSureEdit.setVisibility(View.GONE);
                tvBtnSure.setVisibility(View.GONE);
                tvBtnSubmit.setVisibility(View.VISIBLE);
                mModel.updateTypeData();
                break;
        }
    }

    /**
     * 点击确定无误按钮
     */
    private void toSure() {
        // Two-button confirmation; both buttons dismiss the dialog first, and only the right one
        // goes on to sure.
        DialogUI.createHint(this, "温馨提示", "请用户仔细确认资料是否有误！\n确认后将无法修改资料！", "返回", "确认无误", new DialogUI.OnClickBack() {
            @Override
            public void onLeft(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void onRight(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                sure();
            }
        });
    }

    /**
     * 点击确定无误
     */
    private void sure() {
        // Sends the confirmation without a payload from this screen. Success relaunches the screen
        // so it reloads and shows the new state; a failure code only shows a toast, while a
        // transport failure shows a toast and closes the screen.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        CommonApi.buildQualifySureApi().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> bean) {
                loadDialog.dismiss();
                if (bean.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(QualificationActivity.this, "确定成功");
                    start(QualificationActivity.this);
                    finish();
                } else {
                    CmToast.showLong(QualificationActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(QualificationActivity.this, "确定失败,请稍微再试");
                finish();
            }
        });
    }

    /**
     * 添加图片
     */
    @Override
    public void addImg(int typeId) {
        // The type id is kept in a field because the picker result arrives later through
        // imgNotifyDataSetChanged, which tags the new item with it; a second addImg before that
        // result replaces it.
        this.typeId = typeId;
        addImage();
    }

    /**
     * 删除图片
     */
    @Override
    public void delImg(ImgItem imgItem) {
        // Removal is done by the model, which owns the lists both adapters show.
        mModel.removeTypeItem(imgItem);
    }

    /**
     * 重新上传图片
     */
    @Override
    public void reUp(ImgItem imgItem) {
        // Only items with status 4 can be retried: they go back to status 1, the status newly
        // picked items start with, and the model's updateImg is called. Other statuses are
        // ignored.
        if (imgItem.status == 4) {
            imgItem.status = 1;
            mModel.updateImg();
        }
    }

    /**
     * 查看图片
     */
    @Override
    public void preview(ImgItem imgItem) {
        // Server items (status 3) open by url in the app's own preview; any other item with local
        // media is previewed through PictureSelector as a one-item list starting at index 0. An
        // item matching neither case does nothing. The delete callback is empty and long-press
        // download returns false.
        if (imgItem.status == 3) {
            PicturePreviewActivity.start(this, imgItem.url);
        } else if (imgItem.localMedia != null) {
            ArrayList<LocalMedia> apiles = new ArrayList<>();
            apiles.add(imgItem.localMedia);
            PictureSelector.create(this)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {

                        }

                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            return false;
                        }
                    })
                    .startActivityPreview(0, true, apiles);
        }
    }

    /**
     * 提交资质审批
     */
    private void submit() {
        // Maps the chosen category button back to the server's user type, the inverse of
        // updateDataUI: 1 becomes 2, 2 becomes 1, 3 and 4 stay, and an unset or unknown type falls
        // back to 1.
        int submitType;
        if (mModel.type == 1) {
            submitType = 2;
        } else if (mModel.type == 2) {
            submitType = 1;
        } else if (mModel.type == 3) {
            submitType = 3;
        } else if (mModel.type == 4) {
            submitType = 4;
        } else {
            submitType = 1;
        }

        UpBean.ApplyInfo applyInfo = new UpBean.ApplyInfo();
        // The legal role sends up to two -1 images, the first url as head and the second as back;
        // a missing image just leaves its field unset. The agent role also needs an entrust (-3)
        // image with a non-empty url and returns early with a toast otherwise.
        if (mModel.userType == 1) {
            applyInfo.type = 1;
            List<ImgItem> legalItems = mModel.getTypeIdImgs(-1);
            if (legalItems.size() > 0) {
                applyInfo.legalHeadFile = legalItems.get(0).url;
            }
            if (legalItems.size() > 1) {
                applyInfo.legalBackFile = legalItems.get(1).url;
            }
        } else {
            applyInfo.type = 2;
            List<ImgItem> entrustItems = mModel.getTypeIdImgs(-2);
            if (entrustItems.size() > 0) {
                applyInfo.agentHeadFile = entrustItems.get(0).url;
            }
            if (entrustItems.size() > 1) {
                applyInfo.agentBackFile = entrustItems.get(1).url;
            }
            List<ImgItem> wtItems = mModel.getTypeIdImgs(-3);
            if (wtItems.size() > 0) {
                applyInfo.agentEntrustFile = wtItems.get(0).url;
            } else {
                CmToast.showLong(QualificationActivity.this, "请完善“传委托书”信息");
                return;
            }
            // An entrust item with an empty url has no server url yet; a new item from
            // imgNotifyDataSetChanged starts without one.
            if (TextUtils.isEmpty(applyInfo.agentEntrustFile)) {
                CmToast.showLong(QualificationActivity.this, "请待图片上传完成后再提交");
                return;
            }
        }
        List<UpBean.ImgInfo> pictures = new ArrayList<>();
        // Categories are checked in list order. If a name contains the required marker 必填 and the
        // category has fewer images than getAtLeast, submission stops with a prompt naming it. Any
        // image with an empty url also stops it, so each category image must already have a url.
        for (QualificationBean.ItemBean item : mModel.getItems()) {
            if (item.getQualifyTypeName() != null && item.getQualifyTypeName().contains("必填")
                    && item.getImgItems().size() < item.getAtLeast()) {
                CmToast.showLong(QualificationActivity.this, "请完善 “" + item.getQualifyTypeName() + "”信息");
                return;
            }
            for (int j = 0; j < item.getImgItems().size(); j++) {
                if (TextUtils.isEmpty(item.getImgItems().get(j).url)) {
                    CmToast.showLong(QualificationActivity.this, "请待图片上传完成后再提交");
                    return;
                }
                // Images are merged by typeId into one ImgInfo each, joining urls and watermarks
                // with commas in list order. Example: images a and b with typeId 7 and c with
                // typeId 9 give two entries, picture "a,b" for 7 and "c" for 9. The empty-list
                // branch builds the same first entry as the not-found branch.
                if (!ListUtils.isEmpty(pictures)) {
                    boolean isFind = false;
                    int index = 0;
                    for (int k = 0; k < pictures.size(); k++) {
                        if (item.getImgItems().get(j).typeId == pictures.get(k).typeId) {
                            index = k;
                            isFind = true;
                            break;
                        }
                    }
                    if (isFind) {
                        pictures.get(index).picture = pictures.get(index).picture + "," + item.getImgItems().get(j).url;
                        pictures.get(index).watermarkPicture = pictures.get(index).watermarkPicture + "," + item.getImgItems().get(j).water;
                    } else {
                        UpBean.ImgInfo itemBean = new UpBean.ImgInfo();
                        itemBean.picture = item.getImgItems().get(j).url;
                        itemBean.typeId = item.getImgItems().get(j).typeId;
                        itemBean.watermarkPicture = item.getImgItems().get(j).water;
                        pictures.add(itemBean);
                    }
                } else {
                    UpBean.ImgInfo itemBean = new UpBean.ImgInfo();
                    itemBean.picture = item.getImgItems().get(j).url;
                    itemBean.typeId = item.getImgItems().get(j).typeId;
                    itemBean.watermarkPicture = item.getImgItems().get(j).water;
                    pictures.add(itemBean);
                }
            }
        }

        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        // The loading dialog stays up until a response arrives; only a success code relaunches and
        // closes the screen. A network failure keeps the screen open with the edited data so it
        // can be submitted again.
        CommonApi.buildSubmitQualifyApi(submitType, applyInfo, pictures).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> bean) {
                if (bean.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(QualificationActivity.this, "提交成功");
                    // On success the loading dialog is dismissed and the screen is relaunched to
                    // reload the state. On a failure code it is also
                    // dismissed so the user can retry.
                    loadDialog.dismiss();
                    start(QualificationActivity.this);
                    finish();
                } else {
                    CmToast.showLong(QualificationActivity.this, bean.getMessage());
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(QualificationActivity.this, "提交失败,请检查网络是否通畅");
                loadDialog.dismiss();
            }
        });
    }

    @Override
    public void openImage() {
        // Clears the shared selection first so imgNotifyDataSetChanged reads only this pick;
        // single selection mode allows exactly one image per call. maxNum is used only as the
        // grid's column count.
        selectList.clear();
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(maxNum)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void imgNotifyDataSetChanged() {
        // Turns the first picked image into a new status 1 item with its local media and the
        // typeId saved by addImg, and adds it through the model. It has no url yet, so submit
        // refuses until one is set on it. An empty selection adds nothing.
        if (selectList.size() > 0) {
            ImgItem imgItem = new ImgItem();
            imgItem.typeId = typeId;
            imgItem.status = 1;
            imgItem.localMedia = selectList.get(0).localMedia;
            mModel.addTypeItem(imgItem);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is created in initView, so this guard covers a destroy with no model created.
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    @Override
    public void notifyTypeData() {
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyUserData() {
        userAdapter.notifyDataSetChanged();
    }

}
