/*
 * Collects a feedback entry (a type picked from a seven-item list, a phone number, text and images
 * from a grid whose adapter gets a maximum of 3) and posts it to the server. Tapping submit runs
 * sumbit, which validates the fields into a new FeedbackBean, shows the load dialog and hands off
 * to checkImg. checkImg walks the inherited selectList and, at the first image not in state 1,
 * calls updateImg; a successful upload marks that image and calls checkImg again, so images go up
 * one at a time in list order. Once every image is in state 1, their server paths are sent with
 * the feedback. A failed upload goes through upFail, which can resume the loop.
 */
package com.alrovio.hb.ui.activits;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.alrovio.hb.R;
import com.alrovio.hb.base.ChoiceImgActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.ChoiceMedia;
import com.alrovio.hb.bean.common.FeedbackBean;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.GlideEngine;
import com.alrovio.hb.dialog.DownListDialog;
import com.alrovio.hb.module.demand.adapter.GridImageAdapter;
import com.alrovio.hb.tools.KeyBoardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends ChoiceImgActivity {

    /**
     * Starts the screen with no extras, since everything it sends is entered by the user.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.ll_btn_type)
    LinearLayout llBtnType;
    @BindView(R.id.tv_btn_text)
    TextView tvBtnText;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycler)
    RecyclerView rvAddImg;
    /**
     * Grid of picked images, drawn from selectList; code that changes that list calls
     * notifyDataSetChanged on this adapter so the grid shows the change.
     */
    GridImageAdapter adapter;
    /**
     * Created on the first submit and reused after that. It stays shown across the whole
     * image-upload chain and is dismissed on a final result, a failed upload, or a missing
     * feedback.
     */
    LoadDialog loadDialog;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Three columns per row in a vertical grid.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvAddImg.setLayoutManager(manager);
        adapter = new GridImageAdapter(FeedbackActivity.this, () -> addImage());
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        // Removal by position edits selectList, the same list checkImg uploads from, so a deleted
        // image is never uploaded.
        adapter.setOnItemDellListener((position, v) -> {
            selectList.remove(position);
            adapter.notifyDataSetChanged();
        });
        rvAddImg.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a tile opens the library's full-screen preview at that position. The
                // preview-delete callback is empty, so nothing done in the preview changes
                // selectList.
                PictureSelector.create(FeedbackActivity.this)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                            @Override
                            public void onPreviewDelete(int i) {
                            }

                            @Override
                            public boolean onLongPressDownload(Context context, LocalMedia localMedia) {
                                return false;
                            }
                        })
                        .startActivityPreview(position, true, getLocalMedias());
            }
        });
        rvAddImg.setAdapter(adapter);
    }

    /**
     * Index of the chosen feedback type, 0 to 6 as set by the type list. -1 means nothing has been
     * chosen yet and blocks submission.
     */
    private int type = -1;
    /**
     * Builds a fresh FeedbackBean on every tap, so earlier values are replaced. Checks run in the
     * order type, phone, content; the first failure shows a toast and stops. Only emptiness after
     * trimming is checked for the phone. When all checks pass, the load dialog is shown before
     * checkImg starts the uploads.
     */
    private void sumbit() {
        feedback = new FeedbackBean();
        feedback.type = type;
        if(feedback.type < 0){
            CmToast.showLong(this,"请选择反馈类型");
            return;
        }

        feedback.mobile = etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(feedback.mobile)){
            CmToast.showLong(this,"请输入手机号");
            return;
        }

        feedback.content = etContent.getText().toString().trim();
        if(TextUtils.isEmpty(feedback.content)){
            CmToast.showLong(this,"请输入反馈内容");
            return;
        }
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        checkImg();
    }
    /**
     * Set by sumbit and read by checkImg once all images are uploaded. It stays set after a failed
     * upload, so a retry from upFail sends the values entered at submit time.
     */
    private FeedbackBean feedback;
    /**
     * Each successful upload calls this again, and every call restarts from the front of
     * selectList; images already uploaded are only collected, because they keep state 1. Example
     * with three images where the first is already uploaded: the loop adds path one, starts
     * uploading the second and returns. The next call adds paths one and two and uploads the
     * third. The call after that finds all three done and posts the feedback. With no images, the
     * feedback is posted with an empty path list.
     */
    public void checkImg() {
        List<String> imgPaths = new ArrayList<>();
        for (ChoiceMedia choiceM : selectList) {
            if (choiceM.getState() != 1) {
                updateImg(choiceM);
                return;
            }
            imgPaths.add(choiceM.getUpPath());
        }
        // feedback is null only if checkImg runs before any sumbit call. In that case the dialog
        // is closed and sumbit validates the fields and restarts the flow.
        if(feedback != null){
            CommonApi.buildAddFeedbackApi(feedback,imgPaths).submit(new RequestBack<ResponseData<String>>() {
                @Override
                public void onStart() {
                }
                @Override
                public void onSuccess(ResponseData<String> dataResponseData) {
                    loadDialog.dismiss();
                    // A success code closes the screen. Any other code shows the server's message
                    // and leaves the entered data in place for another try.
                    if(dataResponseData.getCode().equals(CommonApi.CODE_SUCCESS)){
                        finish();
                        CmToast.showLong(FeedbackActivity.this,"意见提交成功");
                    }else{
                        CmToast.showLong(FeedbackActivity.this,dataResponseData.getMessage());
                    }
                }
                @Override
                public void onFailed(ERR arg) {
                    loadDialog.dismiss();
                    CmToast.showLong(FeedbackActivity.this,"发布失败，请检查网络是否通畅");
                }
            });
        }else{
            loadDialog.dismiss();
            sumbit();
        }
    }

    /**
     * Uploads one image. On success it stores the server's returned path and state 1 on that
     * image, then re-enters checkImg to continue with the next one.
     */
    public void updateImg(ChoiceMedia finalUpdate) {
        String path = "";
        // Example: with isCut and isCompressed both true, the first test fails because of the
        // negation and the second branch takes the compressed path. With isCut true alone, the cut
        // path is used.
        if (finalUpdate.localMedia.isCut() && !finalUpdate.localMedia.isCompressed()) {
            // 裁剪过
            path = finalUpdate.localMedia.getCutPath();
        } else if (finalUpdate.localMedia.isCompressed() ||
                (finalUpdate.localMedia.isCut() && finalUpdate.localMedia.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = finalUpdate.localMedia.getCompressPath();
        } else {
            // 原图
            path = finalUpdate.localMedia.getPath();
        }
        File file = FileUtils.getFileByPath(path);
        // A plain file path that exists on disk is used as it is. Otherwise the path is converted
        // through a Uri.
        if (file != null && !file.exists()) {
            file = UriUtils.uri2File(Uri.parse(path));
        }
        CommonApi.buildUpImgApi(file, 2).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> arg) {
                // A non-success code is handled like a network failure. The image keeps its old
                // state, so a retry uploads it again.
                if (arg.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    finalUpdate.setUpPath(arg.getContent());
                    finalUpdate.setState(1);
                    checkImg();
                } else {
                    upFail();
                }
            }

            @Override
            public void onFailed(ERR arg) {
                upFail();
            }
        });
    }
    /**
     * Stops the spinner and asks whether to continue. The left button only closes the prompt and
     * leaves the entered data and upload states as they are. The right button shows the dialog
     * again and resumes checkImg at the first image that is still not uploaded.
     */
    private void upFail() {
        loadDialog.dismiss();
        DialogUI.createHint(this,"温馨提示","图片上传失败,是否继续发布","取消","继续", new DialogUI.OnClickBack() {
            @Override
            public void onLeft(DialogInterface arg) {
                arg.dismiss();
            }
            @Override
            public void onRight(DialogInterface arg) {
                arg.dismiss();
                loadDialog.show();
                checkImg();
            }
        });
    }

    @Override
    protected void imgNotifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more, R.id.ll_btn_type,R.id.tv_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.ll_btn_type:
                // The keyboard is hidden first so it does not sit over the list dialog.
                KeyBoardUtils.hideInput(this);
                // The dialog is rebuilt on every tap; setSelect receives the current type, which
                // is -1 before any choice is made.
                DownListDialog listDialog = new DownListDialog.Builder(this)
                        .setListLener(new DownListDialog.ChoiceItemListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                            @Override
                            public void onChoice(Dialog dialog, int pos) {
                                // pos is the index into the items passed to setItems, so the
                                // stored type and the label line up: picking the third item gives
                                // pos 2, type 2 and the third label. A pos outside 0 to 6 would
                                // set type without changing the label.
                                type = pos;
                                if(type == 0){
                                    tvBtnText.setText("商品相关");
                                }else if(type == 1){
                                    tvBtnText.setText("物流状况");
                                }else if(type == 2){
                                    tvBtnText.setText("客户服务");
                                }else if(type == 3){
                                    tvBtnText.setText("优惠活动");
                                }else if(type == 4){
                                    tvBtnText.setText("功能异常");
                                }else if(type == 5){
                                    tvBtnText.setText("产品建议");
                                }else if(type == 6){
                                    tvBtnText.setText("其他");
                                }
                                dialog.dismiss();
                            }
                            @Override
                            public void onDismiss() {
                            }
                        })
                        .setItems("商品相关","物流状况","客户服务","优惠活动","功能异常","产品建议","其他")
                        .setSelect(type)
                        .create();
                listDialog.show();
                break;
            case R.id.tv_btn_submit:
                sumbit();
                break;
        }
    }

}
