// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.CodeUtils (not served): QR images are
// made by com.google.zxing:core; the scanner's light belongs to the camera, a device, so
// isLightEnable only records the wanted state.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    /** What the scanner hands back: the text of a code read, or that it could not read one. */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }

    static boolean lightOn;

    /** Whether the scanner's light was last asked to be on. */
    public static boolean isLightOn() {
        return lightOn;
    }

    /** Turns the scanner's flash light on or off (recorded: there is no camera here). */
    public static void isLightEnable(boolean enable) {
        lightOn = enable;
    }

    /** A black-on-white QR code of text, width x height pixels, with logo (may be null) in the middle; null if text can't be encoded. */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        if (text == null || text.isEmpty() || width <= 0 || height <= 0) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            int w = width / 5, h = height / 5;
            Rect dst = new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            new Canvas(bitmap).drawBitmap(logo, null, dst, null);
        }
        return bitmap;
    }
}
