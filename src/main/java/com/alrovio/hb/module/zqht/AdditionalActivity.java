/*
 * Collects contract attachment images in three rows: guarantor ID (required), spouse ID and
 * marriage certificate. Rows can be pre-filled with URLs passed to start, and the uploaded URLs go
 * back to the caller. addImg remembers the row type; when the base class reports a selection,
 * imgNotifyDataSetChanged adds a queued item and calls updateImg. Uploads then run one at a time:
 * updateLoopImg finds a queued item, updateImg(item) sends it, and the request callback loops
 * again, with upStatus preventing a second loop. Item status 1 is queued, 2 uploading, 3 uploaded
 * with a url, and 4 failed.
 */
package com.alrovio.hb.module.zqht;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.enjoy.xbase.view.WrapRecyclerView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.alrovio.hb.R;
import com.alrovio.hb.base.ChoiceImgActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.QualificationBean;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.GlideEngine;
import com.alrovio.hb.module.qualification.ItemAdapter;
import com.alrovio.hb.ui.activits.PicturePreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdditionalActivity extends ChoiceImgActivity implements ItemAdapter.ImgOnclickListener {
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.rv_item)
    WrapRecyclerView rvItem;

    private ItemAdapter itemAdapter;
    private List<QualificationBean.ItemBean> items = new ArrayList<>();

    /**
     * @param activity 上下文
     * @param code     请求码
     */
    public static void start(Activity activity, int code, String licenseUrl, String deedUrl, String marriageUrl) {
        Intent intent = new Intent(activity, AdditionalActivity.class);
        intent.putExtra("img1", licenseUrl);
        intent.putExtra("img2", deedUrl);
        intent.putExtra("img3", marriageUrl);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addition);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("合同附件");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvItem.setLayoutManager(layoutManager);
        itemAdapter = new ItemAdapter(this, items, this);
        rvItem.setAdapter(itemAdapter);
        rvItem.setNestedScrollingEnabled(false);
    }

    /**
     * Rows are added in a fixed order with type ids 1 to 3; addImg and imgNotifyDataSetChanged
     * find a row by this id.
     */
    private void initData() {
        QualificationBean.ItemBean idCardBeanZ = new QualificationBean.ItemBean();
        idCardBeanZ.setQualifyTypeId(1);
        idCardBeanZ.setAtLeast(1);
        idCardBeanZ.setQualifyTypeName("担保人身份证正反面(必填)");
        items.add(idCardBeanZ);
        QualificationBean.ItemBean idCardBeanF = new QualificationBean.ItemBean();
        idCardBeanF.setQualifyTypeId(2);
        idCardBeanF.setAtLeast(1);
        idCardBeanF.setQualifyTypeName("担保人配偶身份证正反面(选填)");
        items.add(idCardBeanF);
        QualificationBean.ItemBean licenseBean = new QualificationBean.ItemBean();
        licenseBean.setQualifyTypeId(3);
        licenseBean.setAtLeast(1);
        licenseBean.setQualifyTypeName("结婚证俩本(选填)");
        items.add(licenseBean);

        Intent intent = getIntent();
        if (intent != null) {
            String id1 = intent.getStringExtra("img1");
            // A missing or empty extra leaves the row empty. A given URL becomes an item with
            // status 3, so preview shows the remote url and toSubmit accepts it without uploading.
            if (!TextUtils.isEmpty(id1)) {
                QualificationBean.ImgItem item = new QualificationBean.ImgItem();
                item.typeId = 1;
                item.status = 3;
                item.url = id1;
                idCardBeanZ.getImgItems().add(item);
            }
            String id2 = intent.getStringExtra("img2");
            if (!TextUtils.isEmpty(id2)) {
                QualificationBean.ImgItem item = new QualificationBean.ImgItem();
                item.typeId = 2;
                item.status = 3;
                item.url = id2;
                idCardBeanF.getImgItems().add(item);
            }
            String id3 = intent.getStringExtra("img3");
            if (!TextUtils.isEmpty(id3)) {
                QualificationBean.ImgItem item = new QualificationBean.ImgItem();
                item.typeId = 3;
                item.status = 3;
                item.url = id3;
                licenseBean.getImgItems().add(item);
            }
        }
        // Rows can be edited here, so images can be added and removed.
        itemAdapter.setCanEdit(true);
        itemAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_submit:
                toSubmit();
                break;
        }
    }

    public void toSubmit() {
        String id1 = null;
        String id2 = null;
        String id3 = null;
        // Any image still without a url blocks submission: queued, uploading or failed items all
        // qualify.
        for (QualificationBean.ItemBean item : items) {
            List<QualificationBean.ImgItem> imgItems = item.getImgItems();
            for (QualificationBean.ImgItem imgItem : imgItems) {
                if (TextUtils.isEmpty(imgItem.url)) {
                    CmToast.showLong(this, "请待图片上传完成后再提交");
                    return;
                }
                // If a row holds several images, the last one wins; with two type-1 images, id1 is
                // the second one's url.
                if (imgItem.typeId == 1) {
                    id1 = imgItem.url;
                } else if (imgItem.typeId == 2) {
                    id2 = imgItem.url;
                } else if (imgItem.typeId == 3) {
                    id3 = imgItem.url;
                }
            }
        }
        Intent intent = new Intent();
        // Only the type 1 image is required; the other two are added to the result only when
        // present.
        if (TextUtils.isEmpty(id1)) {
            CmToast.showLong(this, "请完善担保人身份证");
            return;
        }
        intent.putExtra("img1", id1);
        if (!TextUtils.isEmpty(id2)) {
            intent.putExtra("img2", id2);
        }
        if (!TextUtils.isEmpty(id3)) {
            intent.putExtra("img3", id3);
        }
        setResult(10, intent);
        finish();
    }

    private int typeId;//当前上传图片类型

    @Override
    public void addImg(int typeId) {
        // Saved so imgNotifyDataSetChanged can put the picked image in the right row once the
        // selection returns.
        this.typeId = typeId;
        addImage();
    }

    @Override
    public void delImg(QualificationBean.ImgItem imgItem) {
        // The item sits in only one row, but removing from every row means its row need not be
        // looked up.
        for (QualificationBean.ItemBean item : items) {
            item.getImgItems().remove(imgItem);
        }
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void reUp(QualificationBean.ImgItem item) {
        // Only failed items are queued again; setting status 1 lets the upload loop pick it up.
        if (item.status == 4) {
            item.status = 1;
            updateImg();
        }
    }

    /**
     * True while an upload loop is running; set in updateLoopImg and cleared when no queued item
     * remains.
     */
    private boolean upStatus;

    public void updateImg() {
        // A running loop rescans after each upload, so it will find the new queued item; only the
        // list needs redrawing.
        if (upStatus) {//正在进行中
            itemAdapter.notifyDataSetChanged();
            return;
        }
        updateLoopImg();
    }

    private void updateLoopImg() {
        upStatus = true;
        QualificationBean.ImgItem finalUpdate = null;
        // The break leaves only the inner loop, so the chosen item is the first queued one in the
        // last row that has any. With queued items in rows 1 and 3, row 3 uploads first and row 1
        // on the next pass.
        for (QualificationBean.ItemBean item : items) {
            List<QualificationBean.ImgItem> imgItems = item.getImgItems();
            for (QualificationBean.ImgItem imgItem : imgItems) {
                if (imgItem.status == 1) {//准备上传
                    finalUpdate = imgItem;
                    break;
                }
            }
        }
        // Nothing is left to upload, so the flag is cleared and the next updateImg call starts a
        // fresh loop.
        if (finalUpdate == null) {//已经全部上传完了
            upStatus = false;
            itemAdapter.notifyDataSetChanged();
            return;
        }
        updateImg(finalUpdate);
    }


    private void updateImg(QualificationBean.ImgItem finalUpdate) {
        LocalMedia media = finalUpdate.localMedia;
        String path;
        // A cropped but uncompressed image uses the crop path, and an uncompressed uncropped image
        // uses the original path. Any compressed image uses the compressed path.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (!media.isCompressed() && !(media.isCut() && media.isCompressed())) {
            // 原图
            path = media.getPath();
        } else {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        }
        // Marked as uploading before the request starts, so later scans for status 1 skip it.
        finalUpdate.status = 2;
        itemAdapter.notifyDataSetChanged();
        // From Android Q on, a path with a URI scheme is resolved to a file through
        // UriUtils.uri2File; otherwise it is read as a plain file path.
        CommonApi.buildUpSignImgApi(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Uri.parse(path).getScheme() != null ? UriUtils.uri2File(Uri.parse(path)) : FileUtils.getFileByPath(path)).submit(new RequestBack<ResponseData<HashMap<String, String>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, String>> bean) {
                // A success code fills url and water from the response map; any other code marks
                // the item failed. Either way the loop moves to the next queued item.
                if (bean.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    finalUpdate.url = bean.getContent().get("url");
                    finalUpdate.water = bean.getContent().get("water");
                    finalUpdate.status = 3;
                } else {
                    finalUpdate.status = 4;
                }
                updateLoopImg();
            }

            @Override
            public void onFailed(ERR err) {
                // A failed request leaves url empty, so toSubmit rejects it until it is
                // re-uploaded or deleted.
                finalUpdate.status = 4;
                updateLoopImg();
            }
        });
    }


    @Override
    public void preview(QualificationBean.ImgItem imgItem) {
        // Uploaded items show their remote url; others show their local media. An item with
        // neither does not open a preview.
        if (imgItem.status == 3) {
            PicturePreviewActivity.start(this, imgItem.url);
        } else if (imgItem.localMedia != null) {
            ArrayList<LocalMedia> localMediaList = new ArrayList<>();
            localMediaList.add(imgItem.localMedia);
            PictureSelector.create(this)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {

                        }

                        @Override
                        public boolean onLongPressDownload(android.content.Context context, LocalMedia media) {
                            return false;
                        }
                    })
                    .startActivityPreview(0, true, localMediaList);
        }
    }

    @Override
    protected void imgNotifyDataSetChanged() {
        // Only the first selection is used, which fits openImage limiting the picker to one image.
        if (selectList.size() > 0) {
            QualificationBean.ImgItem imgItem = new QualificationBean.ImgItem();
            imgItem.typeId = typeId;
            imgItem.status = 1;
            imgItem.localMedia = selectList.get(0).localMedia;
            for (QualificationBean.ItemBean item : items) {
                if (item.getQualifyTypeId() == typeId) {
                    // This local list hides the field of the same name inside the loop.
                    List<QualificationBean.ImgItem> items = item.getImgItems();
                    items.add(imgItem);
                }
            }
            itemAdapter.notifyDataSetChanged();
            // Starts the upload loop, or joins the running one.
            updateImg();
        }
    }

    @Override
    public void openImage() {
        // Cleared first so an earlier pick is not reused if the gallery returns nothing new.
        selectList.clear();
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(maxNum)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(188);
    }
}
