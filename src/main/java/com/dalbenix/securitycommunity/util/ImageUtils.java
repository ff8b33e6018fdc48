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
            double radio = Math.sqrt(size / (float) (compressedSize * 1024));
            options.outWidth = (int) (width / radio);
            options.outHeight = (int) (height / radio);
            options.inSampleSize = (int) (radio + 0.5);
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
        File file = null;
        if (bmp != null) {
            File image_temp_file = new File(Environment.getExternalStorageDirectory(), "AnZhiDun/Temp");
            if (!image_temp_file.exists()) {
                image_temp_file.mkdirs();
            }
            File file2 = new File(image_temp_file, filename);
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file2))) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                file = file2;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
