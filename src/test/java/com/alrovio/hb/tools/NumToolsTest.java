/*
 * Tests how NumTools turns a requested quantity into an allowed one, using a goods parsed from
 * JSON with a minimum of 2, a step of 5 and a maximum and stock set per test. Each case calls
 * computerNum, computerAdd or computerMinus and checks the returned ComNum: num is the quantity as
 * text, and state records which limit applied. State 0 means accepted, 2 means cut to the maximum
 * and 4 means raised to the minimum. It also checks text trimming, the starting quantity and
 * Arith's exact decimal addition.
 */
package com.alrovio.hb.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.alrovio.hb.bean.goods.Goods;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quantity rules of the buy dialogs and the cart: minimum, step, maximum and stock. */
@RunWith(RobolectricTestRunner.class)
public class NumToolsTest {
    /**
     * computerNum, computerAdd and computerMinus all take a Context, so the Robolectric
     * application is passed in.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A goods as the server sends it: bought from 2, in steps of 5, at most 40, 30 in stock. */
    private static Goods goods(double maximum, double stock) {
        // Doubles join the JSON as text such as 40.0, so the fields go through the same fastjson
        // parsing as server data.
        return JSON.parseObject("{\"id\":1,\"minimum\":2,\"stepValue\":5,\"packages\":5,\"maximum\":" + maximum
                + ",\"quantity\":" + stock + "}", Goods.class);
    }

    @Test
    public void acceptedQuantityIsRoundedUpToTheStep() {
        NumTools.ComNum n = NumTools.computerNum(context, goods(40, 30), 7);
        assertEquals("10", n.num);
        assertEquals(0, n.state);
    }

    @Test
    public void quantityIsClampedToTheSmallerOfMaximumAndStock() {
        // The stock of 30 is below the maximum of 40, so 35 is cut to 30.
        assertEquals("30", NumTools.computerNum(context, goods(40, 30), 35).num);
        NumTools.ComNum max = NumTools.computerNum(context, goods(20, 30), 25);
        assertEquals("20", max.num);
        assertEquals(2, max.state);
        // 7 rounds up to the step's 10, above a maximum of 8: the maximum, not 10
        NumTools.ComNum rounded = NumTools.computerNum(context, goods(8, 30), 7);
        assertEquals("8", rounded.num);
        assertEquals(2, rounded.state);
        // 1 is below the minimum of 2, so it is raised to 2 and state 4 reports the raise.
        NumTools.ComNum min = NumTools.computerNum(context, goods(40, 30), 1);
        assertEquals("2", min.num);
        assertEquals(4, min.state);
    }

    @Test
    public void plusAndMinusStepThroughTheLimits() {
        // Plus adds one step of 5, so 10 gives 15; at the stock of 30, plus leaves the quantity at
        // 30.
        assertEquals("15", NumTools.computerAdd(context, goods(40, 30), 10).num);
        assertEquals("30", NumTools.computerAdd(context, goods(40, 30), 30).num);
        assertEquals("5", NumTools.computerMinus(context, goods(40, 30), 10).num);
        // 5 minus a step of 5 would be 0, which is below the minimum, so state is 4.
        assertEquals(4, NumTools.computerMinus(context, goods(40, 30), 5).state);
    }

    @Test
    public void textAndStartingQuantity() {
        assertEquals("12.5", NumTools.subZeroAndDot("12.500"));
        assertEquals("100", NumTools.subZeroAndDot("100"));
        // The starting quantity is the minimum of 2, but a stock of 1 below that minimum gives 1.
        assertEquals("2", NumTools.getInMinNum(goods(40, 30)));
        assertEquals("1", NumTools.getInMinNum(goods(40, 1)));
        // exact decimals: 0.1 + 0.2 steps to 0.3, not 0.30000000000000004
        assertEquals(0.3, Arith.add(0.1, 0.2), 0);
    }
}
