// Stand-in for ImagePicker's (com.lcw.library.imagepicker) ImageLoader: the image loading the app plugs in (its GlideLoader).
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
