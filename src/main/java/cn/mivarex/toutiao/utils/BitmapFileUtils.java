package cn.mivarex.toutiao.utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapFileUtils {
    private static final int MAX_SIDE = 800;

    /** Scales the bitmap down so that its longer side is at most 800 px; a smaller one is kept. */
    public static Bitmap SizeImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) MAX_SIDE / Math.max(width, height);
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }

    /** Writes the bitmap as a PNG to the path and returns its file. */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
