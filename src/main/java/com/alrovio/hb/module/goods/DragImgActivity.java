/*
 * Shows a goods item's pictures full screen in a swipeable banner. start packs a GoodsDetail into
 * the launching Intent, and onCreateUI reads it back. getBannerDatas turns each picture into a
 * media entry, and initView hands that list to a ScanAdapter on the banner with auto looping off.
 * The back bar closes the screen through onBackPressed.
 */
package com.alrovio.hb.module.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.youth.banner.Banner;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.common.GoodsMedia;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.bean.goods.GoodsDetail;
import com.alrovio.hb.module.goods.adapter.ScanAdapter;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class DragImgActivity extends BaseActivity {


    private Banner dragBanner;
    private LinearLayout live_titlebar_back;
    private ScanAdapter scanAdapter;
    private List<GoodsMedia> mediaList;

    /**
     * Opens this screen. The detail travels as a Serializable extra under the same key that
     * onCreateUI reads, and the position is stored alongside it under its own key.
     */
    public static void start(Context context, GoodsDetail goods, int position) {
        Intent intent = new Intent(context, DragImgActivity.class);
        intent.putExtra("IMedia", goods);
        intent.putExtra("postion", position);
        context.startActivity(intent);
    }


    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_drag_img);
        GoodsDetail goods = (GoodsDetail) getIntent().getSerializableExtra("IMedia");
        mediaList = getBannerDatas(goods);
        initView();
    }

    private void initView() {
        dragBanner = findViewById(R.id.drag_banner);
        live_titlebar_back = findViewById(R.id.live_titlebar_back);
        scanAdapter = new ScanAdapter(DragImgActivity.this, mediaList);
        dragBanner.setAdapter(scanAdapter);
        // Turned off so the user swipes through the pictures by hand instead of the banner turning
        // pages on a timer.
        dragBanner.isAutoLoop(false);
        live_titlebar_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Builds one media entry per picture, in picture order, from the constant 2, empty strings and
     * that picture's watermark value. An empty picture list gives an empty banner.
     */
    private List getBannerDatas(GoodsDetail goods) {
        List imgList = new ArrayList<GoodsMedia>();
        //遍历图片
        for (Goods.Img img : goods.getPictures()) {
            GoodsMedia media = new GoodsMedia(2, "", img.getWatermark(),"");
            imgList.add(media);
        }

        return imgList;
    }

}
