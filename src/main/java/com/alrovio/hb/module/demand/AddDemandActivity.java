/*
 * Form screen that collects a purchase request (product name, manufacturer, specification, expiry
 * date, quantity, price and an optional message) plus up to three images, then publishes it. A
 * submit tap runs sumbit, which validates the fields into the demand field, shows the loading
 * dialog and calls checkImg. checkImg walks selectList in order and hands the first image not yet
 * uploaded to updateImg; each successful upload stores the returned server path, marks the image
 * state 1 and re-enters checkImg, so images go up one at a time. Only when every image is marked
 * does checkImg post the add request with the collected paths. Success sets result 23, opens
 * DemandFinishActivity and closes this screen.
 */
package com.alrovio.hb.module.demand;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.alrovio.hb.bean.common.DemandData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.GlideEngine;
import com.alrovio.hb.module.demand.adapter.GridImageAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddDemandActivity extends ChoiceImgActivity {

    @BindView(R.id.tv_title_center) TextView tvTitleCenter;
    @BindView(R.id.recycler) RecyclerView rvAddImg;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_company) EditText etCompany;
    @BindView(R.id.et_model) EditText etModel;
    @BindView(R.id.et_num) EditText etNum;
    @BindView(R.id.et_price) EditText etPrice;
    @BindView(R.id.et_mark) EditText etMark;

    /**
     * Draws selectList, which it shares with the activity; its delete callback removes entries
     * from that same list.
     */
    private GridImageAdapter adapter;
    /**
     * Created on the first valid submit and reused for later attempts and upload retries.
     */
    private LoadDialog loadDialog;

    /**
     * 跳转到 AddDemandActivity
     *
     * @param activity activity
     */
    public static void start(Activity activity) {
        // DemandListActivity checks request code 22 in onActivityResult to refresh its list.
        Intent intent = new Intent(activity, AddDemandActivity.class);
        activity.startActivityForResult(intent, 22);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_demand_add);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitleCenter.setText("发布求购");
        //照片选择
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvAddImg.setLayoutManager(manager);
        // this::addImage is handed to the adapter as its add callback; the next lines set the
        // shared list and cap the grid at three images.
        adapter = new GridImageAdapter(this, this::addImage);
        adapter.setList(selectList);
        adapter.setSelectMax(3);
        // Removing from selectList here also drops the image from the upload loop, because
        // checkImg reads selectList afresh on every pass.
        adapter.setOnItemDellListener((position, v) -> {
            selectList.remove(position);
            adapter.notifyDataSetChanged();
        });
        rvAddImg.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {//预览图片
                // Opens a full-screen preview of the selected media, starting at the tapped
                // position.
                PictureSelector.create(AddDemandActivity.this).openPreview()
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
        rvAddImg.setAdapter(adapter);
    }

    /**
     * Rebuilt from scratch on every submit. checkImg reads it when posting, and a null value makes
     * checkImg run validation first.
     */
    private DemandData demand;
    private void sumbit() {
        // Each check below shows a toast and returns before the loading dialog appears, so a
        // rejected form starts no upload.
        demand = new DemandData();
        demand.name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(demand.name)) {
            CmToast.showLong(this, "请输入药品名称");
            return;
        }
        demand.manufacturer = etCompany.getText().toString().trim();
        if (TextUtils.isEmpty(demand.manufacturer)) {
            CmToast.showLong(this, "请输入厂家");
            return;
        }
        demand.specification = etModel.getText().toString().trim();
        if (TextUtils.isEmpty(demand.specification)) {
            CmToast.showLong(this, "请输入规格");
            return;
        }
        demand.expirationTime = tvTime.getText().toString().trim();
        if (TextUtils.isEmpty(demand.expirationTime)) {
            CmToast.showLong(this, "请选择效期");
            return;
        }
        if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
            CmToast.showLong(this, "请输入求购数量");
            return;
        }
        // Parsing after the empty check catches non-numeric input: "abc" throws and shows the same
        // prompt, while "0" parses and is then rejected because quantity must be at least 1.
        try {
            demand.quantity = Integer.parseInt(etNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            CmToast.showLong(this, "请输入求购数量");
            return;
        }
        if (demand.quantity < 1) {
            CmToast.showLong(this, "求购数量不能小于0");
            return;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            CmToast.showLong(this, "请输入价格");
            return;
        }
        try {
            // Any parsable decimal passes here; the next check requires it to be above zero, so
            // "0" or "-3" is rejected and "12.5" is kept.
            demand.price = Double.parseDouble(etPrice.getText().toString().trim());
        } catch (NumberFormatException e) {
            CmToast.showLong(this, "请输入价格");
            return;
        }
        if (demand.price <= 0) {
            CmToast.showLong(this, "价格不能小于0");
            return;
        }
        // The message is optional and is stored even when empty.
        demand.leaveMessage = etMark.getText().toString().trim();
        if (loadDialog == null) loadDialog = new LoadDialog(this);
        loadDialog.show();
        // Hands off to the upload-and-post chain; the dialog stays up until a request completes or
        // an upload fails.
        checkImg();//提交
    }

    @Override
    protected void imgNotifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, leaving no token to
        // hide the keyboard from.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void checkImg() {
        // Paths are added in selectList order, so the posted list follows the grid order.
        List<String> list = new ArrayList<>();
        for (ChoiceMedia media : selectList) {
            // State 1 marks an image whose server path is already known. The first image in any
            // other state stops the loop and is uploaded, and its success callback calls back here
            // to resume. Example: states 1, 0, 0 upload the second image, then the third, then
            // post three paths. An empty selection posts an empty list straight away.
            if (media.getState() == 1) list.add(media.getUpPath());
            else {
                updateImg(media);
                return;
            }
        }
        // Reached when checkImg runs before any submit; sumbit then validates and, if the form
        // passes, comes back here with demand set.
        if (demand == null) {
            loadDialog.dismiss();
            sumbit();
            return;
        }
        CommonApi.buildAddDemandApi(demand, list).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                // The dialog is dismissed first so it closes on both outcomes. A non-success code
                // shows the server's message and leaves the form open for another try.
                loadDialog.dismiss();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Set before finish so the starting activity receives result 23 when this
                    // screen closes.
                    setResult(23);
                    DemandFinishActivity.start(AddDemandActivity.this);
                    finish();
                    CmToast.showLong(AddDemandActivity.this, "发布成功");
                } else {
                    CmToast.showLong(AddDemandActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(AddDemandActivity.this, "发布失败，请检查网络是否通畅");
            }

            @Override
            public void onStart() {

            }
        });
    }

    public void updateImg(ChoiceMedia finalUpdate) {
        String path;
        // Picks the most processed local file: the compressed path whenever the image is
        // compressed (cropped or not), else the crop path when cropped, else the original.
        // Example: isCut true with isCompressed false gives getCutPath.
        if (finalUpdate.localMedia.isCut() && !finalUpdate.localMedia.isCompressed()) {
            // 裁剪过
            path = finalUpdate.localMedia.getCutPath();
        } else if (!finalUpdate.localMedia.isCompressed() && (!finalUpdate.localMedia.isCut() || !finalUpdate.localMedia.isCompressed())) {
            // 原图
            path = finalUpdate.localMedia.getPath();
        } else {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = finalUpdate.localMedia.getCompressPath();
        }
        // A path to an existing file is used directly; anything else (a content Uri) goes through
        // UriUtils.uri2File.
        File file = FileUtils.isFile(path) ? FileUtils.getFileByPath(path) : UriUtils.uri2File(Uri.parse(path));
        // Uploads one file and takes the first entry of the returned list as its server path.
        CommonApi.buildUpImgApi(file, 1).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    finalUpdate.setUpPath(data.getContent().get(0));
                    // Marking state 1 before re-entering checkImg stops the loop from uploading
                    // this image again.
                    finalUpdate.setState(1);
                    checkImg();
                } else {
                    // A non-success code is handled the same way as a network failure.
                    upFail();
                }
            }

            @Override
            public void onFailed(ERR err) {
                upFail();
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void upFail() {
        // Closes the loading dialog so the hint is visible. "Continue" reshows it and calls
        // checkImg, which restarts at the first image not marked 1 and so retries the failed one;
        // "cancel" leaves the form as it is.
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

    @OnClick(
            {R.id.iv_btn_back, R.id.tv_time, R.id.tv_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_time:
                TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Text is a four-digit year with two-digit month and day joined by
                        // hyphens; sumbit stores this text as the expiry time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        tvTime.setText(format.format(date));
                    }
                });
                // The boolean array runs year, month, day, hour, minute, second, so only date
                // columns are shown, starting at the current time.
                TimePickerView pickerView = builder.setDate(Calendar.getInstance())
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .setDividerColor(0xff24ad9d)
                        .isCyclic(false)
                        .build();
                pickerView.show();
                // Hides the soft keyboard so it does not stay over the picker.
                hideInput();
                break;
            case R.id.tv_btn_submit://提交
                sumbit();
                break;
        }
    }

}
