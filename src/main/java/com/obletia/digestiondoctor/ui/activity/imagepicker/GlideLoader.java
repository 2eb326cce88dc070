/*
 * Gives the image picker a Glide-backed loader. Thumbnails are center-cropped and show a default
 * picture while loading or on error, previews load without those options, and memory clearing goes
 * through the application context.
 */
package com.obletia.digestiondoctor.ui.activity.imagepicker;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;

/**
 * ImagePicker 用 Glide 加载图片
 */
public class GlideLoader implements ImageLoader {

    /**
     * Built once and reused for every thumbnail request.
     */
    private final RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.pic_home_default)
            .error(R.drawable.pic_home_default);

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mOptions).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Needs no view, since it reaches Glide through the application context.
        Glide.get(MyApplication.AppContext).clearMemory();
    }
}
