/*
 * Thin wrappers that start Glide loads into an ImageView, with an optional placeholder or a
 * circular crop; the lowercase loadImage overloads only forward to the matching LoadImage.
 */
package com.obletia.digestiondoctor.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载网络/本地图片
 */
public class ImageLoaderUtil {

    public static void LoadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle when it is an activity
        // context.
        Glide.with(context).load(url).into(imageView);
    }

    /** placeholder 为加载中和加载失败时显示的图 */
    public static void LoadImage(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /** 圆形图片（头像） */
    public static void LoadCircleImage(Context context, String url, ImageView imageView) {
        // circleCropTransform crops the image to a circle centred in the view.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        LoadImage(context, path, imageView);
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        LoadImage(context, url, placeholder, imageView);
    }
}
