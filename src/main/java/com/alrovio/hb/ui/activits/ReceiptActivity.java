/*
 * Lets the user pick images for an order, uploads each one that has not been uploaded yet, then
 * sends the uploaded paths as the order's receipt. start puts the order number in the intent, and
 * initData reads it and closes the screen when it is empty. Submitting shows a loading dialog and
 * calls checkImg, which walks the inherited selectList: the first item whose state is not 1 goes
 * to updateImg. When that upload succeeds, the item is marked and checkImg is called again, so
 * images upload one at a time. Once every item is marked, the receipt request runs; failures go
 * through upFail, which can restart the same loop.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.GlideEngine;
import com.alrovio.hb.module.demand.adapter.GridImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReceiptActivity extends ChoiceImgActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.recycler)
    RecyclerView rvAddImg;
    @BindView(R.id.tv_btn_submit)
    TextView tvSubmit;

    private GridImageAdapter adapter;
    /**
     * Order the receipt belongs to; set once from the intent extra and sent with the receipt
     * request.
     */
    private String orderNumber;
    /**
     * Created lazily in sumbit; the upload and receipt callbacks dismiss it, so they rely on
     * sumbit having run first.
     */
    private LoadDialog loadDialog;

    /**
     * Callers pass the order number under the "orderNumber" extra, the only key initData reads.
     */
    public static void start(Context context,String orderNumber) {
        Intent intent = new Intent(context, ReceiptActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_receipt);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView(){
        tvTitleCenter.setText("上传回执");

        // Two columns in a vertical grid; the adapter is given the inherited selectList and a
        // limit of three.
        GridLayoutManager manager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        rvAddImg.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, this::addImage);
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        // Deletion removes from selectList by adapter position and redraws the whole grid, so
        // later positions line up with the list again.
        adapter.setOnItemDellListener((position, v) -> {
            selectList.remove(position);
            adapter.notifyDataSetChanged();
        });
        rvAddImg.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping an image opens the picture library's external preview at that position
                // over the list from getLocalMedias; the preview's delete hook does nothing and
                // long-press download returns false.
                PictureSelector.create(ReceiptActivity.this)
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
                        .startActivityPreview(position, true, getLocalMedias());
            }
        });
        rvAddImg.setAdapter(adapter);
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent!=null){
            orderNumber = intent.getStringExtra("orderNumber");
        }
        // A missing or empty order number closes the screen, since the receipt request is built
        // from it.
        if(TextUtils.isEmpty(orderNumber)){
            finish();
        }
    }

    private void sumbit() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        checkImg();
    }

    public void checkImg(){
        List<String> imgs = new ArrayList<>();
        for(ChoiceMedia media : selectList){
            // State 1 means the item has its server path in upPath; any other state stops this
            // pass and hands the item to updateImg, which calls checkImg again after success.
            // Example: with three images and only the second pending, the first pass uploads the
            // second, and the next pass collects all three paths.
            if(media.getState()!=1){
                updateImg(media);
                return;
            }
            imgs.add(media.getUpPath());
        }
        // Reached only when every item has state 1, which includes an empty list; that case
        // submits an empty path list.
        CommonApi.buildOrderReceiptApi(orderNumber,imgs).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(ResponseData<String> data) {
                loadDialog.dismiss();
                if(data.getCode().equals(CommonApi.CODE_SUCCESS)){
                    hint();
                }else{
                    CmToast.showLong(ReceiptActivity.this,data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(ReceiptActivity.this,"上传失败，请检查网络是否通畅");
            }
        });
    }

    private void hint() {
        // Hiding the submit button keeps the receipt from being sent again while the success
        // dialog is up; either dialog button closes the screen.
        tvSubmit.setVisibility(View.GONE);
        DialogUI.createHint(this, "上传成功", "确定", new DialogUI.OnClickBack() {
            @Override
            public void onLeft(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onRight(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }

    public void updateImg(ChoiceMedia finalUpdate) {
        // Prefer the cropped file, then the original, then the compressed one
        String path = finalUpdate.localMedia.isCut() && !finalUpdate.localMedia.isCompressed() ? finalUpdate.localMedia.getCutPath() : !finalUpdate.localMedia.isCompressed() && (!finalUpdate.localMedia.isCut() || !finalUpdate.localMedia.isCompressed()) ? finalUpdate.localMedia.getPath() : finalUpdate.localMedia.getCompressPath();
        // path is the compress path whenever isCompressed is true, otherwise the cut path when
        // isCut is true, otherwise getPath; a path that is not an existing file is parsed as a URI
        // and resolved to a File.
        boolean isFile = FileUtils.isFile(path);
        File file = isFile ? FileUtils.getFileByPath(path) : UriUtils.uri2File(Uri.parse(path));
        CommonApi.buildUpImgApi(file, 0).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Only the first returned path is kept as this image's server path.
                    finalUpdate.setUpPath(data.getContent().get(0));
                    finalUpdate.setState(1);
                    checkImg();
                } else {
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
     * The loading dialog is dismissed so the choice can be seen; the continue button shows it
     * again and reruns checkImg, which retries from the first item not yet marked, including the
     * one that just failed. Cancel leaves the list as it is for a later submit.
     */
    private void upFail() {
        loadDialog.dismiss();
        DialogUI.createHint(this, "温馨提示", "图片上传失败,是否继续发布", "取消", "继续", new DialogUI.OnClickBack() {
            @Override
            public void onLeft(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRight(DialogInterface dialog) {
                dialog.dismiss();
                loadDialog.show();
                checkImg();
            }
        });
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_submit:
                sumbit();
                break;
        }
    }

    @Override
    protected void imgNotifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
