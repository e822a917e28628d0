/*
 * Makes a picture's thumbnail in stages. A bounds-only decode gives the size, and a subsampled
 * decode loads a smaller bitmap. An exact scale and a JPEG write into a new cache file then
 * produce the ThumbnailInfo.
 */
package com.lornetec.live800lib.live800sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lornetec.live800lib.ui.entily.ThumbnailInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Makes the thumbnail that a picture bubble shows. */
public class ThumbnailUtils {

    /**
     * Writes a JPEG copy of the picture, shrunk to fit maxWidth x maxHeight (never enlarged), into
     * the cache directory. Null when the file is no picture or cannot be written.
     */
    public static ThumbnailInfo getThumbnailInfo(String path, int maxWidth, int maxHeight, Context context) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more would still keep a side at or above its
        // limit; both limits must be above zero for the loop to end. For 4000x3000 with limits
        // 540x960 it stops at 4 and decodes about 1000x750.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                || bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The scale is capped at 1, so small pictures keep their size; 1000x750 into 540x960 gives
        // 0.54, so the result is 540x405.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // nanoTime in the name gives each call its own file.
        File out = new File(context.getCacheDir(), "liv_thumb_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } catch (IOException e) {
            return null;
        }
        return new ThumbnailInfo(path, out.getAbsolutePath(), width, height);
    }
}
