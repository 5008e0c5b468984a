package com.alrovio.hb.tools.xx_tool;

/**
 * Color blending for scroll-driven color changes.
 */
public class ColorTool {

    /**
     * The color at fraction (0 = startColor, 1 = endColor; clamped to that range) between two
     * ARGB colors, each channel blended linearly.
     */
    public static int getCurrentColor(float fraction, int startColor, int endColor) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = blend((startColor >>> 24) & 0xff, (endColor >>> 24) & 0xff, f);
        int r = blend((startColor >> 16) & 0xff, (endColor >> 16) & 0xff, f);
        int g = blend((startColor >> 8) & 0xff, (endColor >> 8) & 0xff, f);
        int b = blend(startColor & 0xff, endColor & 0xff, f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(int start, int end, float fraction) {
        return Math.round(start + (end - start) * fraction);
    }
}
