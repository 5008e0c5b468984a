/*
 * Encodes bitmaps to byte arrays, either as lossless PNG or shrunk toward a byte limit.
 */
package com.alrovio.hb.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * 将bitmap转byte[]
     * @param resize 是否保留原bitmap
     *               true 释放原来的bitmap
     *               false 保留原来的bitmap
     * @return byte[]
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean resize) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // Recycling comes after compress has read the pixels, and it leaves the caller's bitmap
        // unusable.
        if(resize){
            bmp.recycle();
        }
        byte[] result = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static byte[] bitmap2Bytes(Bitmap bm, int maxByteSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ll = 100;
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // A PNG within the limit is returned as it is. Otherwise the starting JPEG quality comes
        // from the size ratio: a 131072-byte PNG with a 32768 limit starts at 25. Quality then
        // drops by 2 until the result fits or reaches 2, so the result can still exceed the limit.
        if (baos.toByteArray().length > maxByteSize) {
            ll = maxByteSize * 100 / baos.toByteArray().length;
            if (ll < 1) ll = 1;
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, ll, baos);
        }
        while (baos.toByteArray().length > maxByteSize && ll > 2) {
            baos.reset();
            ll -= 2;
            bm.compress(Bitmap.CompressFormat.JPEG, ll, baos);
        };
        return baos.toByteArray();
    }
}
