/*
 * Turns a picker result Intent into a list of LocalMedia with local file paths: several picks
 * arrive as ClipData items and a single pick as the Intent's data Uri, and each Uri is either used
 * by its path or copied into the app cache directory.
 */
package com.obletia.digestiondoctor.utils;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.lcw.library.imagepicker.LocalMedia;
import com.obletia.digestiondoctor.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 取出图片选择器返回的图片：content:// 的内容复制到缓存目录，得到本地文件路径
 */
public class PictureSelector {

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addMedia(result, clipData.getItemAt(i).getUri());
            }
        } else {
            addMedia(result, data.getData());
        }
        return result;
    }

    private static void addMedia(List<LocalMedia> result, Uri uri) {
        if (uri == null) {
            return;
        }
        // A Uri with no scheme or the file scheme already names a path, so no copy is made.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            result.add(new LocalMedia(uri.getPath()));
            return;
        }
        // The millisecond time plus the current result count keeps file names apart when several
        // items are copied within the same millisecond.
        File file = new File(MyApplication.AppContext.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + result.size());
        // Any failure, including a null stream from the resolver, is caught and printed and that
        // item is left out, so the list can be shorter than the selection.
        try (InputStream in = MyApplication.AppContext.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            result.add(new LocalMedia(file.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
