// Stand-in for ImagePicker (com.lcw.library.imagepicker): its builder chain; start() opens Android's own picture picker.
// The picked picture comes back to onActivityResult as the result Intent's data Uri (several: its ClipData);
// the system picker offers its own sources (showCamera is kept, not acted on); the image loader is not needed by it.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.lcw.library.imagepicker.utils.ImageLoader;

public class ImagePicker {

    private static volatile ImagePicker sInstance;

    private String mTitle;
    private boolean mShowCamera;
    private boolean mShowImage = true;
    private boolean mShowVideo = true;
    private int mMaxCount = 1;
    private ImageLoader mImageLoader;

    public static ImagePicker getInstance() {
        if (sInstance == null) {
            synchronized (ImagePicker.class) {
                if (sInstance == null) {
                    sInstance = new ImagePicker();
                }
            }
        }
        return sInstance;
    }

    public ImagePicker setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        mShowImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        mShowVideo = showVideo;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mShowImage && mShowVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else if (mShowVideo) {
            intent.setType("video/*");
        } else {
            intent.setType("image/*");
        }
        // The system picker sets no upper limit, so more than mMaxCount pictures can come back,
        // unlike ImagePicker, which stops at that count.
        if (mMaxCount > 1 && Build.VERSION.SDK_INT >= 18) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(Intent.createChooser(intent, mTitle), requestCode);
    }
}
