/*
 * Displays one image, given as a url intent extra, in a zoomable PhotoView. It loads through
 * ImgDown.loadGlide with icon_img_default for both drawable arguments, and the back button closes
 * the screen.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.photoview.PhotoView;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.dao.ImgDown;

/**
 * 描述：图片预览
 */
public class PicturePreviewActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.photo_view)
    PhotoView photoView;

    private String url;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picture);
        ButterKnife.bind(PicturePreviewActivity.this);
        // initIntent runs before initView so url is set when the load starts; a missing extra
        // leaves url null.
        initIntent();
        initView();
    }

    private void initIntent() {
        url = getIntent().getStringExtra("url");
    }

    private void initView() {
        // Looks up the same view by the same id that ButterKnife already bound to photoView.
        photoView = this.findViewById(R.id.photo_view);
        ImgDown.loadGlide(PicturePreviewActivity.this, photoView, url, R.drawable.icon_img_default, R.drawable.icon_img_default);
        tvTitleCenter.setText("浏览");
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_title_right:
                break;
        }
    }
}
