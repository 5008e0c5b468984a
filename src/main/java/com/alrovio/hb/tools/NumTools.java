/*
 * Normalizes purchase quantities for a good: computerNum snaps a typed amount up to the step and
 * clamps it between the minimum and the smaller of max and stock, while computerAdd and
 * computerMinus move one step and then pass the result through computerNum. The step is the good's
 * own step, or the minimum when that step is under 0.01, or the middle number when the minimum is
 * also 0. Results come back as trimmed strings in a ComNum with a state code, and each clamp or
 * error also shows a toast.
 */
package com.alrovio.hb.tools;

import android.content.Context;
import android.text.TextUtils;

import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.bean.goods.IGood;

public class NumTools {
    //截取小数点字符串
    public static String subZeroAndDot(String s) {
        // The guard keeps whole numbers intact: "100" has no dot and is returned as is, while
        // "12.500" becomes "12.5" and "10.0" becomes "10"; a dot at index 0 skips trimming.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        if (TextUtils.isEmpty(s)) {
            return "0";
        } else {
            return s;
        }
    }

    public static class ComNum{
        //最终数据
        public String num = "0";
        /**
         * 状态
         * 0:正常输入
         * 2:改为最大购买
         * 4:输入低于最小购买
         * 5:操作失败
         */
        public int state = 0;
        public ComNum(){}
        public ComNum(String num, int state) {
            this.num = num;
            this.state = state;
        }
    }

    //计算出最大和最小购买限制
    public static ComNum computerNum(Context context, IGood good, double inData){
        ComNum comNum = new ComNum();
        // Example: step 0 with min 0 and middle 6 gives a step of 6, while a step of 0.5 is kept.
        double stepValue = good.stepValue() < 0.01 ?
                (good.getMinNum() == 0 ? good.getMiddleNum() : good.getMinNum()) : good.stepValue();
        // The upper limit is checked on the input rounded up to the step (7 with step 5 and max 8
        // gives 8, not 10). It is checked first, so input above both limits gets state 2 rather
        // than 4. The result is the smaller of max and stock, and stock wins on a tie.
        double rounded = Double.parseDouble(setNum(inData, stepValue));
        if (rounded > good.getMaxNum() || rounded > good.getStockNum()) {
            //最大大于库存则设置为库存
            //最大少于库存则设置为最大
            if (good.getMaxNum() < good.getStockNum()) {
                comNum.num = NumTools.subZeroAndDot(good.getMaxNum() + "");
                comNum.state = 2;
                CmToast.showShort(context, "该产品购买量不能高于" + NumTools.subZeroAndDot(good.getMaxNum() + ""));
                return comNum;
            }else {
                comNum.num = NumTools.subZeroAndDot(good.getStockNum() + "");
                comNum.state = 2;
                CmToast.showShort(context, "该商品最大购买数量" + NumTools.subZeroAndDot(good.getStockNum() + ""));
                return comNum;
            }
        }
        // The lower check uses the raw input, not the rounded one: with min 3 and step 5, input 2
        // returns "3" with state 4 when max and stock are at least 5.
        if (inData < good.getMinNum()) {
            //低于最小购买量
            comNum.num = NumTools.subZeroAndDot(good.getMinNum() + "");
            comNum.state = 4;
            CmToast.showShort(context, "购买量不得低于最低购买量");
            return comNum;
        }

        // Within both limits the input is snapped up to the next step multiple; a step of 0 leaves
        // it unchanged.
        comNum.num = setNum(inData, stepValue );
        comNum.state = 0;

        return comNum;
    }

    public static ComNum computerAdd(Context context, IGood good, double inData){
        double stepValue = good.stepValue() < 0.01 ?
                (good.getMinNum() == 0 ? good.getMiddleNum() : good.getMinNum()) : good.stepValue();
        // A step of 0 or below would not move the quantity, so the input comes back unchanged with
        // state 5.
        if (stepValue <= 0) {
            ComNum comNum = new ComNum();
            comNum.num = NumTools.subZeroAndDot("" + inData);
            comNum.state = 5;
            CmToast.showShort(context, "数据错误");
            return comNum;
        }
        // stepValue now holds the sum, and the step is derived again for snapping. Example: input
        // 3 with step 5 gives 8, snapped to 10, then clamped by computerNum.
        stepValue = Arith.add(inData, stepValue);
        String num = NumTools.setNum(stepValue, good.stepValue() < 0.01 ?
                (good.getMinNum() == 0 ? good.getMiddleNum() : good.getMinNum()) : good.stepValue());
        return computerNum(context, good, Double.parseDouble(num));
    }

    public static ComNum computerMinus(Context context, IGood good, double inData){
        double stepValue = good.stepValue() < 0.01 ?
                (good.getMinNum() == 0 ? good.getMiddleNum() : good.getMinNum()) : good.stepValue();
        if (stepValue <= 0) {
            ComNum comNum = new ComNum();
            comNum.num = NumTools.subZeroAndDot("" + inData);
            comNum.state = 5;
            CmToast.showShort(context, "数据错误");
            return comNum;
        }
        // Example: input 10 with step 5 gives 5; a result below a positive minimum comes back from
        // computerNum as the minimum with state 4.
        stepValue = Arith.sub(inData, stepValue);
        String num = NumTools.setNum(stepValue, good.stepValue() < 0.01 ?
                (good.getMinNum() == 0 ? good.getMiddleNum() : good.getMinNum()) : good.stepValue());
        return computerNum(context, good, Double.parseDouble(num));
    }

    /**
     * Gives the starting quantity: the minimum, or the middle number when the minimum is 0, capped
     * first by stock and then by max, so the stock cap returns before max is compared.
     */
    public static String getInMinNum(IGood good){

        double inNum = 0;

        if (good.getMinNum() == 0) {
            inNum = good.getMiddleNum();
        } else if (good.getMinNum() == 1) {
            inNum = good.getMinNum();
        } else {
            inNum = good.getMinNum();
        }

        if (inNum > good.getStockNum()) {
            return NumTools.subZeroAndDot(good.getStockNum() + "");
        }

        if (inNum > good.getMaxNum()) {
            return NumTools.subZeroAndDot(good.getMaxNum() + "");
        }

        if (inNum == 0) {
            return "0";
        }

        return NumTools.subZeroAndDot(inNum + "");
    }

    /**
     * Rounds num up to a multiple of step: the Arith.div quotient is ceiled and multiplied back,
     * and one more step is added if that is still below num. Example: 7 with step 5 gives 1.4,
     * ceiled to 2, so "10". If Arith throws, the result stays 0 and "0" is returned.
     */
    public static String setNum(double num, double step){
        if (step == 0) {
            return NumTools.subZeroAndDot(num + "");
        }
        double result = 0;
        try {
            result = Arith.mul(Math.ceil(Arith.div(num, step, 1)), step);
            if (result < num) {
                result = Arith.add(result, step);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return NumTools.subZeroAndDot(result + "");
    }
}
