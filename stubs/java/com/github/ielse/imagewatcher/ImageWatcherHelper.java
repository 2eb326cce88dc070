// Stand-in for ImageWatcher's (com.github.ielse.imagewatcher) ImageWatcherHelper: builds an ImageWatcher and lays it over the activity.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.view.ViewGroup;

public class ImageWatcherHelper {

    private final Activity holder;
    private int translucentStatusHeight;
    private int errorImageRes;
    private ImageWatcher.Loader loader;

    private ImageWatcherHelper(Activity activity) {
        this.holder = activity;
    }

    public static ImageWatcherHelper with(Activity activity) {
        return new ImageWatcherHelper(activity);
    }

    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.translucentStatusHeight = statusBarHeight;
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int resErrorImage) {
        this.errorImageRes = resErrorImage;
        return this;
    }

    public ImageWatcherHelper setLoader(ImageWatcher.Loader loader) {
        this.loader = loader;
        return this;
    }

    public ImageWatcher create() {
        ImageWatcher watcher = new ImageWatcher(holder);
        watcher.setPadding(0, translucentStatusHeight, 0, 0);
        watcher.setErrorImageRes(errorImageRes);
        watcher.setLoader(loader);
        ViewGroup content = (ViewGroup) holder.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(watcher, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return watcher;
    }
}
