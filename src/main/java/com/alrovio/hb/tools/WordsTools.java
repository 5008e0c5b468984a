package com.alrovio.hb.tools;

import com.alrovio.hb.bean.common.GoodsWords;

/**
 * Preset search conditions of the fixed goods zones (shortcuts, clinic zone buttons, area
 * searches). Each call gives a new GoodsWords, so a screen may change its copy freely.
 * columnType is the shelf zone (2 clinic, 4 join, 9 promotion, as the screens use them);
 * customizedLabel the custom zone, sent only when above 0.
 */
public class WordsTools {

    /**
     * 精品专区.
     */
    public static GoodsWords getjngping() {
        return build("精品专区", 0, 1);
    }

    /**
     * 中药专区: Chinese herbal goods.
     */
    public static GoodsWords getzhongyao() {
        GoodsWords words = build("中药专区", 0, 0);
        words.chineseHerb = 1;
        return words;
    }

    /**
     * VIP专区.
     */
    public static GoodsWords getVip() {
        return build("VIP专区", 0, 2);
    }

    /**
     * 保健品专区.
     */
    public static GoodsWords getGNCArea() {
        return build("保健品专区", 0, 3);
    }

    /**
     * 抗疫专区.
     */
    public static GoodsWords getActivitsEpidemic() {
        return build("抗疫专区", 0, 4);
    }

    /**
     * Clinic zone, 常用普药.
     */
    public static GoodsWords getClinicArea1() {
        return build("常用普药", 2, 5);
    }

    /**
     * Clinic zone, 合资外资.
     */
    public static GoodsWords getClinicArea2() {
        return build("合资外资", 2, 6);
    }

    /**
     * Clinic zone, 诊所专供.
     */
    public static GoodsWords getClinicArea3() {
        return build("诊所专供", 2, 7);
    }

    /**
     * Clinic zone, 医疗器械.
     */
    public static GoodsWords getClinicArea4() {
        return build("医疗器械", 2, 8);
    }

    /**
     * Clinic zone, 常用针剂.
     */
    public static GoodsWords getClinicArea5() {
        return build("常用针剂", 2, 9);
    }

    /**
     * Searching inside the promotion zone.
     */
    public static GoodsWords getPromotionArea() {
        return build("促销专区", 9, 0);
    }

    /**
     * Searching inside the join zone.
     */
    public static GoodsWords getJoinArea() {
        return build("加盟专区", 4, 0);
    }

    private static GoodsWords build(String title, int columnType, int customizedLabel) {
        GoodsWords words = new GoodsWords();
        words.title = title;
        words.columnType = columnType;
        words.customizedLabel = customizedLabel;
        return words;
    }
}
