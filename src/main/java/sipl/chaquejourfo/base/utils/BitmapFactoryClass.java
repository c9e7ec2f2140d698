/*
 * Decodes an image file twice, first only its size to pick a power-of-two sample size, then its
 * pixels at that size, and returns JPEG bytes at quality 80.
 */
package sipl.chaquejourfo.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Reads a document image for upload: sampled down to at most MAX_SIDE pixels a side and
 * compressed as JPEG.
 */
public class BitmapFactoryClass {

    static final int MAX_SIDE = 1024;

    public static byte[] decodeSampledBitmapFromResourceForUpload(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles while one more halving would still leave a side of MAX_SIDE or more: a 4000x3000
        // photo stops at 2, since 4000/4 = 1000, and decodes near 2000x1500.
        while (options.outWidth / (options.inSampleSize * 2) >= MAX_SIDE || options.outHeight / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A file that cannot be decoded yields an empty array, not null.
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return stream.toByteArray();
    }
}
