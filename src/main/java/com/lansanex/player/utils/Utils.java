package com.lansanex.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers for the picture picker: read a picture scaled down, write it back as JPEG.
 */
public class Utils {

    /**
     * Reads the picture behind a content Uri, scaled down by a power of two until its width is at
     * most about the given width; null if it cannot be read.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int width) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight; it returns no bitmap.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // A height of 0 lets only the width decide the sample size.
            options.inSampleSize = sampleSize(options, width, 0);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // Reached when openInputStream cannot open the Uri. A readable stream that is not a
            // picture instead returns a null bitmap.
            return null;
        }
    }

    /**
     * Reads the picture file scaled down by a power of two to about width x height; null if the
     * file is not a picture.
     */
    public static Bitmap copressImage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        // decodeFile returns null for a missing file or one that is not a picture.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap to the path as JPEG (quality 90), replacing the file; makes its folder if missing.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        // Makes the missing parent folders first, so the stream can create the file.
        new File(path).getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(path);
            // Quality is 90 of 100. JPEG has no alpha channel, so transparent areas lose their
            // transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            // Write failures are only logged; the caller is not told.
            e.printStackTrace();
        }
    }

    /** A height of 0 means only the width counts. */
    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        // Doubles while halving once more would still meet the target. For example, a width of
        // 4000 with a target of 1000 gives 4, because 4000/8 = 500 is too small. The result is
        // never narrower than the target.
        while (options.outWidth / (sample * 2) >= width
                && (height == 0 || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        return sample;
    }
}
