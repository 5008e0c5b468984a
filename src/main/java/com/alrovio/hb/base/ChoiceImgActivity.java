/*
 * Lets a screen pick images from the gallery and keeps them in selectList as ChoiceMedia wrappers.
 * addImage asks for the storage permission, then openImage shows the picker. Each result, whether
 * from the picker callback or from onActivityResult, goes through setSelectLocalMedia. That method
 * replaces the whole list and calls the subclass's imgNotifyDataSetChanged to redraw.
 */
package com.alrovio.hb.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.enjoy.xbase.dialog.DialogUI;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.alrovio.hb.bean.common.ChoiceMedia;
import com.alrovio.hb.dao.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens that pick images. selectList holds the current picks, and subclasses redraw
 * them in imgNotifyDataSetChanged. Same members as ChoiceXImgActivity, for screens on the
 * BaseActivity lifecycle (setup in onCreateUI).
 */
public abstract class ChoiceImgActivity extends BaseActivity {

    /**
     * Replaced as a whole on each pick, so earlier picks do not stay in it.
     */
    public List<ChoiceMedia> selectList = new ArrayList<>();

    public int maxNum;

    public ChoiceImgActivity() {
        // Defaults to 3; openImage passes it to the picker as the number of grid columns.
        this.maxNum = 3;
    }

    protected abstract void imgNotifyDataSetChanged();

    public ArrayList<LocalMedia> getLocalMedias() {
        // Null entries are skipped, so the result can be shorter than selectList.
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (ChoiceMedia item : selectList) {
            if (item != null)
                result.add(item.localMedia);
        }

        return result;
    }

    public void setSelectLocalMedia(List<LocalMedia> result) {
        // Clearing first makes the new result the entire selection; an empty result leaves no
        // images at all.
        this.selectList.clear();
        for (LocalMedia item : result) {
            selectList.add(new ChoiceMedia(item));
        }
        imgNotifyDataSetChanged();
    }

    public void openImage() {
        // Max and min select are both 1, so each pick yields exactly one image and the selection
        // ends with one entry.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .isSyncCover(true)
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(this.maxNum)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        setSelectLocalMedia(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public void addImage() {
        // If the permission is granted, the picker opens. If it is denied, a hint dialog offers a
        // way to this app's details page in the system settings.
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                openImage();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                DialogUI.createHint(ChoiceImgActivity.this, "缺少手机存储权限，不能正常访问相册，请前往开启存储权限", "同意", new DialogUI.OnClickBack() {
                    @Override
                    public void onLeft(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRight(DialogInterface dialog) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name makes the settings
                        // screen open on this app's own entry.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // image picker request code
                case 188:
                    setSelectLocalMedia(PictureSelector.obtainSelectorList(data));
                    break;
            }
        }
    }
}
