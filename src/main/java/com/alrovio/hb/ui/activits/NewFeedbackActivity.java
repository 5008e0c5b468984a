/*
 * Collects feedback and posts it: a type picked from a popup list, a phone number, text and
 * optional images. sumbit checks the form and builds a FeedbackBean, then starts checkImg.
 * checkImg walks the inherited selectList and hands the first image not yet in state 1 to
 * updateImg. Each successful upload stores the returned path, sets state 1 and calls checkImg
 * again, so images go up one at a time. Once every item is in state 1, the paths and the bean go
 * out in one request. A failed upload opens a dialog whose continue button calls checkImg again.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.alrovio.hb.R;
import com.alrovio.hb.base.ChoiceXImgActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.ChoiceMedia;
import com.alrovio.hb.bean.common.FeedbackBean;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.GlideEngine;
import com.alrovio.hb.module.demand.adapter.GridImageAdapter;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.OnAppListener;
import com.alrovio.hb.ui.activits.pop.XXListPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：意见反馈
 */
public class NewFeedbackActivity extends ChoiceXImgActivity implements OnAppListener.OnViewChangeListener {

    private LinearLayout llBtnType;
    private TextView tvBtnText;
    private EditText etPhone;
    private EditText etContent;

    private TextView tvBtnSubmit;
    private RecyclerView rvAddImg;
    private GridImageAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewFeedbackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;

    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setTitleText("我要反馈");
    }

    @Override
    protected void initView() {
        super.initView();
        llBtnType = this.findViewById(R.id.ll_btn_type);
        tvBtnText = this.findViewById(R.id.tv_btn_text);
        etPhone = this.findViewById(R.id.et_phone);
        etContent = this.findViewById(R.id.et_content);

        tvBtnSubmit = this.findViewById(R.id.tv_btn_submit);
        rvAddImg = this.findViewById(R.id.recycler);

        // The grid is given the inherited selectList, and its add callback calls the inherited
        // addImage.
        adapter = new GridImageAdapter(this, () -> addImage());
        adapter.setList(selectList);
        rvAddImg.setAdapter(adapter);
        // The grid has three columns per row, and nested scrolling is off so the grid does not
        // take scroll gestures for itself.
        rvAddImg.setLayoutManager(new GridLayoutManager(this, 3));
        rvAddImg.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvBtnSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                sumbit();
            }
        });

        // Deleting removes the item from selectList by position and refreshes the whole grid. A
        // removed image that was already uploaded simply drops out of the paths that checkImg
        // collects.
        adapter.setOnItemDellListener((int position, View v) -> {
            selectList.remove(position);
            adapter.notifyDataSetChanged();
        });

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens the library's full-screen preview at the tapped position, over the list
                // returned by getLocalMedias.
                PictureSelector.create(NewFeedbackActivity.this).openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {

                            @Override
                            public boolean onLongPressDownload(Context context, LocalMedia media) {

                                return false;
                            }

                            @Override
                            public void onPreviewDelete(int position) {
                            }
                        })
                        .startActivityPreview(position, true, getLocalMedias());
            }
        });

        llBtnType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // A new popup is built on every tap, with these seven labels in this order.
                XXListPopup popup = new XXListPopup(NewFeedbackActivity.this);
                popup.setStringList("商品相关", "物流状况", "客户服务", "优惠活动", "功能异常", "产品建议", "其他");
                popup.show();
            }
        });
    }

    @Override
    public void onCallback(int code, Object... result) {
        // 12121: feedback type chosen in the popup (name, type)
        if (code == 12121) {
            // The casts expect a String label first and an int type second; any other shapes throw
            // ClassCastException.
            tvBtnText.setText((String) result[0]);
            type = (int) result[1];
        }
    }

    @Override
    protected void imgNotifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * -1 means no type has been chosen yet, and sumbit stops until onCallback stores a
     * non-negative value.
     */
    private int type = -1;
    private void sumbit() {
        // A new bean is built on every submit, so edits made after a failed attempt are picked up.
        feedback = new FeedbackBean();
        feedback.type = type;
        if (feedback.type < 0) {
            CmToast.showLong(this, "请选择反馈类型");
            return;
        }

        // trim makes whitespace-only input count as empty.
        feedback.mobile = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(feedback.mobile)) {
            CmToast.showLong(this, "请输入手机号");
            return;
        }

        feedback.content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(feedback.content)) {
            CmToast.showLong(this, "请输入反馈内容");
            return;
        }

        // The loader stays up across all image uploads; the final request's callbacks or upFail
        // hide it.
        showLoadingView();
        checkImg();
    }

    private FeedbackBean feedback;

    /**
     * Each pass rebuilds images from scratch, in selection order. Example: three images, and only
     * the first is in state 1. The first pass collects its path and uploads the second. That
     * success calls this method again, which collects two paths and uploads the third. The third
     * pass collects all three and submits. With no images selected, the list stays empty and the
     * request is sent at once.
     */
    public void checkImg() {
        List<String> images = new ArrayList<>();
        for (ChoiceMedia cm : selectList) {
            if (cm.getState() != 1) {
                updateImg(cm);
                return;
            } else {
                images.add(cm.getUpPath());
            }
        }

        // feedback is assigned only in sumbit and always to a new bean, so it is null only if this
        // public method runs before any submit. Going back through sumbit builds and checks a bean
        // first.
        if (feedback == null) {
            hideLoadingView();
            sumbit();
        } else {
            CommonApi.buildAddFeedbackApi(feedback, images)
                    .submit(new RequestBack<ResponseData<String>>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseData<String> data) {
                            hideLoadingView();
                            // On the success code the screen closes. Any other code shows the
                            // server's message and leaves the form filled for another try.
                            if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                                NewFeedbackActivity.this.finish();
                                CmToast.showLong(NewFeedbackActivity.this, "提交成功");
                            } else {
                                CmToast.showLong(NewFeedbackActivity.this, data.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(ERR err) {
                            // After a network failure the form stays filled and uploaded images
                            // keep state 1, so a retry sends only the images still pending.
                            hideLoadingView();
                            CmToast.showLong(NewFeedbackActivity.this, "发布失败，请检查网络是否通畅");
                        }
                    });
        }
    }

    public void updateImg(ChoiceMedia finalUpdate) {
        String path;
        // Picks the upload source. A cropped image that is not compressed uses the crop path, any
        // compressed image uses the compress path, and everything else uses the original path.
        // Example: isCut true with isCompressed true fails the first test and takes
        // getCompressPath; both false falls through to getPath.
        if (finalUpdate.localMedia.isCut() && !finalUpdate.localMedia.isCompressed()) {
            path = finalUpdate.localMedia.getCutPath();
        } else {
            if (finalUpdate.localMedia.isCompressed() || (finalUpdate.localMedia.isCut() && finalUpdate.localMedia.isCompressed())) {
                path = finalUpdate.localMedia.getCompressPath();
            } else {
                path = finalUpdate.localMedia.getPath();
            }
        }

        // A path to an existing file is used directly; anything else (a content Uri) goes through
        // UriUtils.uri2File.
        File file = FileUtils.isFile(path) ? FileUtils.getFileByPath(path) : UriUtils.uri2File(Uri.parse(path));
        CommonApi.buildUpImgApi(file, 2)
                .submit(new RequestBack<ResponseData<List<String>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseData<List<String>> data) {
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            // Only the first returned path is kept. State 1 tells the next
                            // checkImg pass to collect this path rather than upload the image
                            // again.
                            finalUpdate.setUpPath(data.getContent().get(0));
                            finalUpdate.setState(1);
                            checkImg();
                        } else {
                            // A non-success code is handled the same way as a transport failure.
                            upFail();
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        upFail();
                    }
                });
    }

    /**
     * The failed item keeps its old state, so continue sends checkImg back to that same image
     * first. Cancel only closes the dialog, since the loader is already hidden.
     */
    private void upFail() {
        hideLoadingView();
        DialogUI.createHint(NewFeedbackActivity.this, "温馨提示", "图片上传失败,是否继续发布", "取消", "继续", new DialogUI.OnClickBack() {
            @Override
            public void onLeft(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRight(DialogInterface dialog) {
                dialog.dismiss();
                showLoadingView();
                checkImg();
            }
        });
    }
}
