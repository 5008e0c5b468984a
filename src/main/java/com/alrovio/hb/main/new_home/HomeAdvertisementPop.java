/*
 * Shows a popup with one HomeItem's image that the user must close on purpose. Tapping the image
 * opens the item's target through SkipTools and hides the popup, and the close image only hides
 * it. The item comes from the first constructor argument through iniCreateData, and initView reads
 * it, so it must be set by then.
 */
package com.alrovio.hb.main.new_home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.tools.SkipTools;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;

public class HomeAdvertisementPop extends BaseXPopup {
    private ImageView pop_adv_img,pop_adv_cha;
    public HomeAdvertisementPop(@NonNull Context context,Object...object) {
        super(context, 2,object);
    }

    @Override
    public void iniCreateData(Object... object) {
        // The first extra argument must be a HomeItem; anything else throws ClassCastException,
        // and calling with no extra arguments throws ArrayIndexOutOfBoundsException.
        item = (HomeItem) object[0];
    }

    private HomeItem item;
    @Override
    protected void initView() {
        super.initView();
        setAutoHide(false);
        pop_adv_img=findViewById(R.id.pop_adv_img);
        pop_adv_cha=findViewById(R.id.pop_adv_cha);
        // RESOURCE caches only the decoded, transformed image on disk, not the downloaded source.
        Glide.with(getContext()).load(item.img).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(pop_adv_img);
    }

    @Override
    protected void initListener() {
        super.initListener();
        pop_adv_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opening the target comes before hide, so the target opens even though the popup
                // then closes.
                SkipTools.skipAdv(getContext(),item);
                hide();
            }
        });
        pop_adv_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_home_adv;
    }


}
