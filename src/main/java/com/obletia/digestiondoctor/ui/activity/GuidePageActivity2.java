/*
 * Shows a swipeable introduction of picture pages and leads to the login/register screen from a
 * button on the last page. initInfo inflates every page once, up front, into pageViews. The inner
 * adapter then only adds those same View objects to the ViewPager, or removes them, as the pager
 * asks for positions, so pageViews is the state both share. The number of pages comes from the
 * length of imageResId, and imageResId2 is read at the same index, so both arrays must keep the
 * same length.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.utils.RxActivityTool;

import java.util.ArrayList;

public class GuidePageActivity2 extends Activity {
    private ViewPager viewPager;
    private ArrayList<View> pageViews;
    /**
     * First image for each page; its length sets how many pages are built.
     */
    private int[] imageResId;
    /**
     * Second image for each page, read at the same index as imageResId.
     */
    private int[] imageResId2;
    private static final String tag = GuidePageActivity2.class
            .getSimpleName();
    private int indicators[];
    private int[] txt1s;
    private int[] txt2s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        initInfo();
    }


    /**
     * Builds every page before the adapter is attached, because the adapter only serves views from
     * pageViews and never inflates any itself.
     */
    private void initInfo() {
        pageViews = new ArrayList<>();
        imageResId = new int[] {
                R.drawable.pic_01_01,
                R.drawable.pic_02_01,
                R.drawable.pic_03_01,
                R.drawable.pic_03_02
        };
        imageResId2 = new int[] {
                R.drawable.pic_01_02,
                R.drawable.pic_02_02,
                R.drawable.pic_03_02,
                R.drawable.pic_04_02
        };
        viewPager = (ViewPager) findViewById(R.id.guidePages);
        final int length = imageResId.length;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With the four entries above, i runs from 0 to 3 and only i == 3 gets the enter button.
        for(int i=0;i<length;i++){
            // The pager later adds the stored guideItem view directly, and Android only allows
            // that for a view without a parent, so guideItem needs to be the root of the inflated
            // layout.
            View view = inflater.inflate(R.layout.guide_page_item, null);
            RelativeLayout layout = view.findViewById(R.id.guideItem);
            ImageView imageView = view.findViewById(R.id.guideImg);
            ImageView imageView2 = view.findViewById(R.id.guideImg2);
            imageView.setImageResource(imageResId[i]);
            imageView2.setImageResource(imageResId2[i]);
            pageViews.add(layout);

            // Only the last page makes the enter button visible; earlier pages keep whatever
            // visibility the item layout gives it.
            if(i == length - 1){
                Button button = (Button)view.findViewById(R.id.btn_guide_enter);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterMain();
                    }
                });

            }
        }
        viewPager.setAdapter(new GuidePageAdapter());
    }

    private void enterMain() {
        // Opens the login/register screen and finishes this guide, so Back does not return to it.
        RxActivityTool.skipActivityAndFinish(this, LoginAndRegistActivity.class);
        finish();
    }

    /**
     * Each position maps to the same prebuilt View object every time, which is why
     * isViewFromObject can compare by identity.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
        /**
         * Detaches the page view without discarding it, so the same object can be added again when
         * the user swipes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(pageViews.get(position));
        }

        /**
         * Adds the stored view and returns it as the page key that isViewFromObject later matches
         * against.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {

        }

        /**
         * Returning null means the pager has no adapter state to save or restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public void startUpdate(View arg0) {

        }
    }
}
