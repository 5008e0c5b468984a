/*
 * Every picture source, whether the camera app, the gallery or the "path" extra, ends in
 * decodePicture. That method loads a scaled-down bitmap, shows it and decodes it on a worker
 * thread, then posts the result back through mainHandler. onImageDecodeSuccess sends links to
 * WebTools.filterUrl or the web page, and anything else to queryGoods. cameraFile is the state
 * shared between takePicture and onActivityResult. It is saved and restored with the instance
 * state, so a photo still arrives if the activity is recreated while the camera app runs.
 */
package com.alrovio.hb.module.qr;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.module.qr.decod.BitmapLuminanceSource;
import com.alrovio.hb.module.qr.decod.DecodeImgCallback;
import com.alrovio.hb.web.CommonWebActivity;
import com.alrovio.hb.web.tools.WebTools;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scan a goods code: the code is read (ZXing, through BitmapLuminanceSource) from a picture, taken
 * with the device's camera app or picked from the gallery, or handed in as the file path extra
 * "path". A bar code is looked up with goods/barCode and opens that goods' detail; a link (a QR
 * code holding an http address) opens the screen it names (WebTools.filterUrl) or the web page.
 */
public class CaptureActivity extends BaseActivity implements DecodeImgCallback {

    /**
     * These request codes tell onActivityResult which picker is answering.
     */
    private static final int REQUEST_CAMERA = 301;
    private static final int REQUEST_ALBUM = 302;
    /**
     * Pictures are read at most this many pixels on their longer side.
     */
    private static final int MAX_SIDE = 1600;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CaptureActivity.class));
    }

    private ImageView ivPicture;
    private TextView tvResult;
    private LoadDialog loadDialog;
    private File cameraFile;
    /**
     * Bound to the main looper, it carries decode results from the worker thread back to the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        // Restores the photo's target path; without this, a recreated activity would have a null
        // cameraFile and drop the photo.
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString("camera_file");
            if (saved != null) {
                cameraFile = new File(saved);
            }
        }
        ((TextView) findViewById(R.id.tv_title_center)).setText("扫一扫");
        ivPicture = findViewById(R.id.iv_picture);
        tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_btn_camera).setOnClickListener(v -> takePicture());
        findViewById(R.id.tv_btn_album).setOnClickListener(v -> pickPicture());
        // A path handed in is decoded at once, as a file URI read through the content resolver.
        String path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            decodePicture(Uri.fromFile(new File(path)));
        }
    }

    private void takePicture() {
        // The photo goes into a "down" folder in the app's external files directory; if the folder
        // cannot be created, the capture is abandoned.
        File dir = new File(getExternalFilesDir(null), "down");
        if (!dir.exists() && !dir.mkdirs()) {
            CmToast.showLong(this, "无法保存照片");
            return;
        }
        // A timestamped name gives each shot its own file.
        cameraFile = new File(dir, "scan_" + System.currentTimeMillis() + ".jpg");
        // FileProvider only issues the URI if a provider with this authority, the package name
        // plus ".provider", covers that folder.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo to the URI and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            CmToast.showLong(this, "未找到相机");
        }
    }

    private void pickPicture() {
        // The OPENABLE category asks only for items that can be opened as a stream, which
        // loadBitmap needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            CmToast.showLong(this, "未找到相册");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves cameraFile in place but decodes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera result brings no data Intent that matters here; the photo is already in
        // cameraFile.
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            decodePicture(Uri.fromFile(cameraFile));
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            decodePicture(data.getData());
        }
    }

    /**
     * Reads the picture scaled down to at most MAX_SIDE, shows it and decodes it off the main
     * thread; the answer comes back through DecodeImgCallback on the main thread.
     */
    private void decodePicture(Uri uri) {
        // Loading runs on the calling thread; only the barcode decode is moved to a worker thread.
        final Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null) {
            CmToast.showLong(this, "图片读取失败");
            return;
        }
        ivPicture.setImageBitmap(bitmap);
        tvResult.setText("正在识别...");
        new Thread(() -> {
            final Result result = decode(bitmap);
            mainHandler.post(() -> {
                // A result that arrives after the activity has started finishing is dropped.
                if (isFinishing()) {
                    return;
                }
                if (result != null) {
                    onImageDecodeSuccess(result);
                } else {
                    onImageDecodeFailed();
                }
            });
        }).start();
    }

    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // Example: a 4000x3000 picture gives 4000 > 1600, then 2000 > 1600, then 1000, so the
            // sample is 4 and the bitmap about 1000x750. If the bounds could not be read (-1), the
            // loop stops at 1.
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * QR codes and the common goods bar codes; tried with the local-threshold binarizer first,
     * then with the global one, which reads some evenly lit bar codes the first misses.
     */
    private static Result decode(Bitmap bitmap) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing search more thoroughly at the cost of speed.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Decoding the code's text as UTF-8 keeps non-ASCII content, such as Chinese, readable.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.ITF, BarcodeFormat.DATA_MATRIX));
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        LuminanceSource source = new BitmapLuminanceSource(bitmap);
        try {
            // decodeWithState uses the hints already set by setHints instead of passing them
            // again.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // The reader is reset between the two attempts, so the second one starts fresh.
            reader.reset();
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        } catch (NotFoundException e) {
            // null means neither binarizer found a code.
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public void onImageDecodeSuccess(Result result) {
        // The text is trimmed; null or blank text is treated the same as a failed decode.
        String text = result.getText() == null ? "" : result.getText().trim();
        tvResult.setText(text);
        if (text.isEmpty()) {
            onImageDecodeFailed();
            return;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            // When filterUrl returns 0, the address opens in the web page; any other result leaves
            // the opening to filterUrl. The scanner closes in both cases.
            if (WebTools.filterUrl(this, text) == 0) {
                CommonWebActivity.start(this, "", text);
            }
            finish();
            return;
        }
        queryGoods(text);
    }

    @Override
    public void onImageDecodeFailed() {
        tvResult.setText("未识别到条码或二维码，请重新拍照");
    }

    private void queryGoods(String barCode) {
        // The loading dialog is created on first use and reused for later lookups.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        CommonApi.buildQueryCodeApi(barCode).submit(new RequestBack<ResponseData<Goods>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<Goods> data) {
                loadDialog.dismiss();
                // A goods item counts as found only when the code is success, content is present
                // and the id is above 0; success with id 0 gives the "not found" line.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS) && data.getContent() != null && data.getContent().getId() > 0) {
                    GoodsDetailActivity.start(CaptureActivity.this, data.getContent().getId());
                    finish();
                } else if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    tvResult.setText("未找到条码 " + barCode + " 对应的商品");
                } else {
                    // Any other code shows the raw bar code along with the server's message, and
                    // the screen stays open.
                    tvResult.setText(barCode);
                    CmToast.showLong(CaptureActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // The dialog is also dismissed on failure, so it never stays up after a lookup.
                loadDialog.dismiss();
                CmToast.showLong(CaptureActivity.this, "查询失败,请检查网络是否通畅");
            }
        });
    }
}
