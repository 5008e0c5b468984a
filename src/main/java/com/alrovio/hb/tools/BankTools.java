package com.alrovio.hb.tools;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and number texts: two decimals (half up), no grouping, "¥" in front for the Rmb forms.
 * Texts that are not numbers count as 0.
 */
public class BankTools {

    private static final String RMB = "¥";

    /**
     * E.g. "12.5" gives "¥12.50".
     */
    public static String showRmbMoney(String money) {
        return RMB + showMoney(money);
    }

    /**
     * E.g. 8 gives "¥8.00".
     */
    public static String showRmbMoney(double money) {
        return RMB + showMoney(money);
    }

    /**
     * E.g. "12.5" gives "12.50"; also fine as input text for an amount field.
     */
    public static String showMoney(String money) {
        return scale(toDecimal(money), 2);
    }

    /**
     * E.g. 1234.567 gives "1234.57".
     */
    public static String showMoney(double money) {
        return scale(toDecimal(money), 2);
    }

    /**
     * One decimal, e.g. a discount of 8.55 gives "8.6".
     */
    public static String showNum1(double num) {
        return scale(toDecimal(num), 1);
    }

    private static BigDecimal toDecimal(String text) {
        if (TextUtils.isEmpty(text)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal toDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return BigDecimal.ZERO;
        }
        // Through the shortest decimal text, so 0.285 stays 0.285 rather than 0.28499999...
        return new BigDecimal(Double.toString(value));
    }

    private static String scale(BigDecimal value, int decimals) {
        return value.setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
