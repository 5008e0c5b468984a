/*
 * Reports the outcome of an image decode: a ZXing Result on success, nothing on failure.
 */
package com.alrovio.hb.module.qr.decod;

import com.google.zxing.Result;

public interface DecodeImgCallback {
    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}
