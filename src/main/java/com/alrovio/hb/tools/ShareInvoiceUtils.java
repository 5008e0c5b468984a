/*
 * Downloads a PDF from a URL into the app cache and hands it to the system share chooser. loadPdf
 * shows a loading view during the download and hides it on failure or completion, and only
 * completion goes on to call shareFile with the same path.
 */
package com.alrovio.hb.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.alrovio.hb.base.loading.LoadingView;

import java.io.File;

public class ShareInvoiceUtils {
    public static void loadPdf(Activity context, String url){
        final LoadingView loadingView = new LoadingView(context);
        loadingView.show();
        // The millisecond timestamp gives each download its own file name under cache/pdf.
        String path = context.getCacheDir().getPath() + File.separator + "pdf" + File.separator +
                System.currentTimeMillis() + ".pdf";
        HttpOkhUtils.getInstance().download(url, path, new HttpOkhUtils.DownCall() {
            @Override
            public void startLoad() {

            }

            @Override
            public void onProgress(int curr, int total) {

            }

            @Override
            public void onFail() {
                loadingView.hide();
            }

            @Override
            public void onComplete() {
                loadingView.hide();
                shareFile(context, path);
            }
        });
    }

    public static void shareFile(Activity context, String path){
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a content Uri is needed; the authority packageName + ".provider" must
            // match a FileProvider in the manifest whose paths cover the cache pdf folder, or
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        }else {
            uri = Uri.fromFile(new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("*/*");
        context.startActivity(Intent.createChooser(intent, "发送商品资料"));
    }
}
