package com.alrovio.hb.dao.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.enjoy.xbase.plug.CacheData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.bean.common.ShortBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of the home page shortcuts. The cached list is kept as JSON (a CacheData with its expiry
 * time) in the SharedPreferences file "home_cache"; the default shortcuts stand in when there is
 * none. Shortcut icons are "res:" + a drawable name or "url:" + an image address.
 */
public class HomeCahe {

    private static final String SP_NAME = "home_cache";
    private static final String KEY_SHORT_CUT = "short_cut";

    /**
     * The cached shortcuts, or null when nothing (readable) is cached. The caller checks
     * getOutTime() against the current time to decide whether to reload.
     */
    public static CacheData<List<ShortBean>> getShortCut() {
        MyApp app = MyApp.getInstance();
        if (app == null) {
            return null;
        }
        SharedPreferences sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(KEY_SHORT_CUT, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            CacheData<List<ShortBean>> cache = new Gson().fromJson(json,
                    new TypeToken<CacheData<List<ShortBean>>>() {
                    }.getType());
            if (cache == null || cache.getData() == null) {
                return null;
            }
            return cache;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The built-in shortcuts (a new list each call). targetId picks the screen a tap opens.
     */
    public static List<ShortBean> getDefaultShortCut() {
        List<ShortBean> list = new ArrayList<>();
        list.add(build(1, "领券中心", "res:icon_home_short_1"));
        list.add(build(2, "精品专区", "res:icon_home_short_2"));
        list.add(build(3, "专科诊所", "res:icon_home_short_3"));
        list.add(build(4, "中药专区", "res:icon_home_short_4"));
        list.add(build(5, "品牌专区", "res:icon_home_short_5"));
        list.add(build(7, "积分兑换", "res:icon_home_short_7"));
        list.add(build(8, "VIP专区", "res:icon_home_short_8"));
        list.add(build(9, "电子发票", "res:icon_home_short_9"));
        list.add(build(10, "首营资料", "res:icon_home_short_10"));
        list.add(build(15, "促销专区", "res:icon_home_short_15"));
        return list;
    }

    private static ShortBean build(int targetId, String title, String icon) {
        ShortBean bean = new ShortBean();
        bean.setTargetId(targetId);
        bean.setTitle(title);
        bean.setIcon(icon);
        return bean;
    }
}
