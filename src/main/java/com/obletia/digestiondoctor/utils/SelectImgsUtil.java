/*
 * Opens the ImagePicker library's gallery for a single image, with a camera entry, images only and
 * Glide thumbnails, tied to the caller's request code.
 */
package com.obletia.digestiondoctor.utils;

import android.app.Activity;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.LocalMedia;
import com.obletia.digestiondoctor.ui.activity.imagepicker.GlideLoader;

import java.util.List;

/**
 * 从相册选一张图片，结果回到 activity 的 onActivityResult(requestCode)
 */
public class SelectImgsUtil {

    public static void selectSingleImg(Activity activity, List<LocalMedia> selected, int requestCode) {
        // ImagePicker is a shared singleton, so every setting here is applied again on each call.
        ImagePicker.getInstance()
                .setTitle("返回")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(1)
                .setImageLoader(new GlideLoader())
                .start(activity, requestCode);
    }
}
