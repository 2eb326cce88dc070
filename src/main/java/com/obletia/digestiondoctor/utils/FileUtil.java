/*
 * Two static helpers: one draws a ScrollView's full content, including the part scrolled out of
 * view, onto a white bitmap; the other turns an existing image file into a content Uri under the
 * authority the image picker library's provider reports.
 */
package com.obletia.digestiondoctor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ScrollView;

import com.lcw.library.imagepicker.provider.ImagePickerProvider;

import java.io.File;

public class FileUtil {

    /**
     * ScrollView 整个内容（含滚出屏幕的部分）截成一张图，没有内容时返回 null
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        int height = 0;
        // Child heights are summed because the ScrollView's own height covers only the visible
        // part; a ScrollView accepts one direct child, whose height is the whole content.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        if (scrollView.getWidth() <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is filled white first, so areas the views leave undrawn are not transparent.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 图片文件经本应用的 FileProvider 给出的 content:// Uri（用于分享，只有收到分享的应用能读这一个文件）；文件不存在返回 null
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        if (imageFile.exists()) {
            return FileProvider.getUriForFile(context, ImagePickerProvider.getFileProviderName(context), imageFile);
        }
        return null;
    }
}
