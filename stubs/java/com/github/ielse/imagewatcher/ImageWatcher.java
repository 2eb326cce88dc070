// Stand-in for ImageWatcher (com.github.ielse.imagewatcher): shows the tapped picture and its group full screen over the activity.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    private final ViewPager pager;
    private final List<Uri> urlList = new ArrayList<>();
    private Loader loader;
    private int errorImageRes;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(View.GONE);
        setClickable(true);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (loader != null) {
                    loader.load(getContext(), urlList.get(position), new LoadCallback() {
                        @Override
                        public void onResourceReady(Drawable resource) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            imageView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (errorDrawable != null) {
                                imageView.setImageDrawable(errorDrawable);
                            } else if (errorImageRes != 0) {
                                imageView.setImageResource(errorImageRes);
                            }
                        }
                    });
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    void setLoader(Loader loader) {
        this.loader = loader;
    }

    void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    /**
     * The library animates the tapped image from its place to full screen and supports zooming and
     * dragging; this stub only shows a pager opened at that picture, and a tap on any picture
     * hides it without animation.
     */
    public void show(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        if (i == null || imageGroupList == null || urlList == null || urlList.isEmpty()) {
            return;
        }
        int position = 0;
        int index = imageGroupList.indexOfValue(i);
        if (index >= 0) {
            position = imageGroupList.keyAt(index);
        }
        this.urlList.clear();
        this.urlList.addAll(urlList);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(Math.max(0, Math.min(position, urlList.size() - 1)), false);
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    public boolean handleBackPressed() {
        if (getVisibility() == View.VISIBLE) {
            hide();
            return true;
        }
        return false;
    }

    private void hide() {
        setVisibility(View.GONE);
        urlList.clear();
        pager.getAdapter().notifyDataSetChanged();
    }
}
