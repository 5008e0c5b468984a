/*
 * Popup that shows one image from a URL, loaded by ImgDown into a zoomable PhotoView, and closes
 * on a tap.
 */
package com.alrovio.hb.module.goods.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.alrovio.hb.R;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;

public class ImageFdPop extends BaseXPopup {
    private String url;
    private PhotoView fd_img;
    public ImageFdPop(Context context, Object... objects) {
        super(context, 2, objects);
    }

    @Override
    public void iniCreateData(Object... objects) {
        super.iniCreateData(objects);
        // The first extra argument must be a String URL: passing none throws
        // ArrayIndexOutOfBoundsException, and any other type throws ClassCastException.
        url=(String)objects[0];
    }
    @Override
    protected void initView() {
        super.initView();
        fd_img = (PhotoView) findViewById(R.id.fd_img);
        // Reads url, so it relies on iniCreateData having stored it before initView runs.
        ImgDown.load(fd_img,url);
        fd_img.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Any tap on the photo closes the popup.
                hide();
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.pop_image_fd;
    }


}
