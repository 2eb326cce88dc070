/*
 * Shrinks an image file for upload. It reads only the image size, picks a power-of-two sample
 * factor, decodes at that factor and writes a quality-80 JPEG into the app cache directory. At
 * each failure it falls back to the original path.
 */
package com.obletia.digestiondoctor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obletia.digestiondoctor.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前压缩图片
 */
public class BitmapUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * 把图片缩到长边不超过 1280、JPEG 质量 80 存入缓存目录
     *
     * @return 压缩后的文件路径；不是可解码的图片时返回原路径
     */
    public static String compressImageUpload(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; they stay
        // non-positive when the file is not a decodable image.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        // Example: 4000x3000 checks 4000, then 2000, then 1000, stopping at sample 4 for roughly
        // 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(MyApplication.AppContext.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        } finally {
            // Runs after the return value is computed, so the bitmap is released on both the
            // success and failure paths.
            bitmap.recycle();
        }
    }
}
