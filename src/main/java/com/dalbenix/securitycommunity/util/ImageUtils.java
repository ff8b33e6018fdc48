/*
 * Decodes image files into bitmaps, shrinking files of 100 KB or more by sampling, and writes
 * bitmaps back out as JPEG files under a temp folder on external storage.
 */
package com.dalbenix.securitycommunity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 加载图片，超过100k压缩
     */
    public static Bitmap loadCompressedBitmap(String imagePath) {
        Bitmap bitmap;
        final int compressedSize = 100;
        File file = new File(imagePath);
        long size = file.length();
        if (size >= compressedSize * 1024) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            int width = options.outWidth;
            int height = options.outHeight;
            // The sampling factor grows with the square root of how far the file exceeds 100 KB: a
            // 400 KB file gives ratio 2 and inSampleSize (int)(2 + 0.5) = 2, and a 900 KB file
            // gives 3.
            double ratio = Math.sqrt(size / (float) (compressedSize * 1024));
            options.outWidth = (int) (width / ratio);
            options.outHeight = (int) (height / ratio);
            options.inSampleSize = (int) (ratio + 0.5);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        } else {
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        return bitmap;
    }

    /**
     * 保存bitmap到文件
     */
    public static File saveBitmapToFile(Bitmap bmp, String filename) {
        // Stays null unless bmp is non-null and the JPEG at quality 80 is written without an
        // IOException, so callers must handle a null result.
        File file = null;
        if (bmp != null) {
            File tempDir = new File(Environment.getExternalStorageDirectory(), "AnZhiDun/Temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            File imageFile = new File(tempDir, filename);
            // Opening the FileOutputStream replaces any existing file with this name;
            // try-with-resources closes the stream even when compress or flush throws.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile))) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                file = imageFile;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
