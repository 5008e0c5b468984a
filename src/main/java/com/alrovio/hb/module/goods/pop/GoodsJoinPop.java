package com.alrovio.hb.module.goods.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.OnAppListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;

/**
 * Centered notice for users who have not joined the franchise: the goods (or, for the franchise
 * area, the whole area) can only be bought by franchise members. The button closes it and
 * reports onCallback(CODE_CLOSE) to the OnViewChangeListener, if any (the franchise area closes
 * itself on it).
 */
public class GoodsJoinPop extends BaseXPopup {

    public static final int CODE_CLOSE = 1;

    // No initializer: it is set from iniCreateData, which runs inside the super constructor.
    private boolean isArea;

    public GoodsJoinPop(Activity context) {
        this(context, false);
    }

    /**
     * @param isArea true on the franchise area screen, false for a single franchise-only goods
     */
    public GoodsJoinPop(Activity context, boolean isArea) {
        super(context, BASE_POP_CENTER, new Object[]{isArea});
    }

    @Override
    public void iniCreateData(Object... objects) {
        super.iniCreateData(objects);
        isArea = (Boolean) objects[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_join_pop;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvMsg = findViewById(R.id.goods_join_pop_msg);
        tvMsg.setText(isArea ? "加盟专区仅对加盟会员开放，加盟后即可进入选购"
                : "该商品为加盟专享商品，加盟后即可购买");
        findViewById(R.id.goods_join_pop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                OnAppListener.OnViewChangeListener listener = getListener();
                if (listener != null) {
                    listener.onCallback(CODE_CLOSE);
                }
            }
        });
    }
}
