/*
 * Shows a corporate bank-transfer image loaded from a remote address and lets the user save it to
 * the device gallery. onCreateUI sets the layout, binds the views and loads the image into
 * dgzz_img. Tapping the right title text asks for a storage permission. When it is granted,
 * downloadUrl fetches the same image as a file and saveToAlbum copies it into DCIM and asks the
 * media scanner to index it. When it is denied, a dialog offers the app's system settings page;
 * saveImage instead writes a bundled drawable to app-specific storage and registers it with
 * MediaStore.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.enjoy.xbase.dialog.DialogUI;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.alrovio.hb.R;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class TransferActivity extends BaseActivity{

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.dgzz_img)
    ImageView dgzz_img;

    /**
     * Starts the screen with no extras, because nothing is read from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TransferActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        // The layout has to be in place before binding, since the binding searches the window's
        // decor view for required IDs.
        setContentView(R.layout.activity_transfer);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitleCenter.setText("对公转账");
        tvTitleRight.setText("保存相册");

        // Loads through the application context, so the request is not tied to this activity's
        // lifecycle. Memory and disk caching are both off, so every opening fetches the image
        // again; dontAnimate shows it without a fade.
        Glide.with(MyApp.getInstance())
                .asBitmap()
                .load("https://image.payee.example/data/bankInfo/bank_public_pay_image.png")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(dgzz_img);
    }

    /**
     * downloadOnly with preload fetches the image as a File into Glide's cache without a target
     * view. The listener then hands the cached file's path to saveToAlbum. Returning false from
     * both callbacks leaves Glide's own handling in place.
     */
    public void downloadUrl(String imgUrl) {
        Glide.with(this)
                .downloadOnly()
                .load(imgUrl)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        Toast.makeText(TransferActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // The success toast is shown before the copy, so a failed copy is followed
                        // by a second, failure toast.
                        Toast.makeText(TransferActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                        saveToAlbum(TransferActivity.this, resource.getAbsolutePath());
                        return false;
                    }
                })
                .preload();

    }

    private void saveToAlbum(Context context, String paths) {
        String path = PathUtils.getExternalDcimPath();
        File file = new File(path, getString(R.string.app_name) + ".png");
        if (FileUtils.copy(paths, file.getAbsolutePath())) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            ToastUtils.showShort("图片保存到相册成功");
        } else {
            ToastUtils.showShort("图片保存到相册失败");
        }
    }

    /**
     * The back button and the right title text share this handler, so the switch on v.getId()
     * decides the action.
     */
    @OnClick({R.id.iv_btn_back, R.id.tv_title_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_title_right:
                // The download only starts from onGranted, so nothing is fetched until the
                // permission request succeeds.
                XXPermissions.with(this)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Uses the same address as initView, so the saved file matches the
                                // image on screen.
                                String imgUrl = "https://image.payee.example/data/bankInfo/bank_public_pay_image.png";
                                downloadUrl(imgUrl);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // The right-hand button opens this app's system settings so the
                                // user can grant storage access; the left one only dismisses the
                                // dialog.
                                DialogUI.createHint(TransferActivity.this, "缺少手机存储权限，不能正常保存相册，请前往开启存储权限", "同意", new DialogUI.OnClickBack() {
                                    @Override
                                    public void onLeft(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onRight(DialogInterface dialog) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The package scheme with getPackageName() points the
                                        // settings screen at this app's details page.
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                });
                            }
                        });
                break;
            default:
                break;
        }
    }

    public void saveImage() {
        // 首先保存图片
        String picturePath = getExternalFilesDir(null) + File.separator + "DCIM" + File.separator + getString(R.string.app_name)
                + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(picturePath);
        // mkdirs creates the whole missing DCIM/<app_name> chain in one call.
        if (!file.getParentFile().exists()) { // 如果父目录不存在，创建父目录
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Decodes the bundled drawable on each call and writes it as JPEG at quality 100.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_img_transfer);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            // Returning here skips the gallery step, so a file that failed to write is never
            // inserted or scanned.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // 最后通知图库更新
        try {
            // insertImage adds a copy to MediaStore, and the scan broadcast for the original path
            // follows. A FileNotFoundException from either step is only logged, with no toast.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), getString(R.string.app_name), "");
            Uri uri = Uri.fromFile(file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("推送地址", e.toString() + "");
        }

    }
}
