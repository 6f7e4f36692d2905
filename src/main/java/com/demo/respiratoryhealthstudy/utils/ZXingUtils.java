/*
 * Turns an Android bitmap into a decoded QR code result. It copies the bitmap's pixels into an int
 * array and wraps them as a luminance source binarised by HybridBinarizer. QRCodeReader then
 * decodes them with the TRY_HARDER hint.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

/**
 * Reads QR codes out of images.
 */
public final class ZXingUtils {
    private ZXingUtils() {
    }

    /**
     * The decoded QR code, or null when bitmap is null or holds none.
     */
    public static Result isQrCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (ReaderException e) {
            // A ReaderException means no QR code was found or it could not be read, so callers get
            // null, the same as for a null bitmap.
            return null;
        }
    }
}
