/*
 * Shows a screen with a scrollable strip of eight status tabs and, each time the window gains
 * focus, walks the user through a four-step overlay guide. Each GuideView is built and shown in
 * turn. A click on one posts a runnable 200 ms later on a main-looper Handler, which hides the
 * current overlay and builds the next. The overlays target ll_lable, then cornerMark1, flMore and
 * ivBookmark. The listeners of the first three overlays share one debounce timestamp, while
 * guideStep counts clicks from the second overlay on. The last click stores a preference flag and
 * finishes the activity.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.GuideView;
import com.obletia.digestiondoctor.utils.RxSPTool;

import java.util.ArrayList;
import java.util.List;

public class BookmarkGuideActivity extends BaseActivity {
    /**
     * Tab titles, filled once in initData; their order is the order the tabs appear in.
     */
    private List<String> mTitleList;

    /**
     * Filled by BookmarkGuideActivity_ViewBinding; these three views are the targets of guide
     * steps two, three and four.
     */
    @BindView(R.id.corner_mark1)
    View cornerMark1;
    @BindView(R.id.fl_more)
    View flMore;
    @BindView(R.id.iv_bookmark)
    View ivBookmark;

    /**
     * One overlay per guide step; each is replaced by a new instance when its step is rebuilt, so
     * any showing old instance is hidden first.
     */
    private GuideView guideView1;
    private GuideView guideView2;
    private GuideView guideView3;
    private GuideView guideView4;

    @Override
    public int getContentLayoutId() {
        return R.layout.ui_track_matte_page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("工作报告", 0);
        // Looked up by id here rather than bound, so it is not cleared by unbind.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.know_tab_layout);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        mTitleList = new ArrayList<>();
        // Scrollable mode lets the eight tabs keep their natural width instead of being squeezed
        // to fit the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTitleList.add("全部");
        mTitleList.add("已预约");
        mTitleList.add("已取消");
        mTitleList.add("已报到");
        mTitleList.add("已完成");
        mTitleList.add("已归档");
        mTitleList.add("检查中");
        mTitleList.add("已取活检");
        for (String title : mTitleList) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Static, so the last accepted click time is shared by every debounced listener and by every
     * instance of this activity in the process; starting at 0 lets the first click through.
     */
    private static long lastClickTime = 0;
    /**
     * Gap in milliseconds that a click must strictly exceed; a click exactly 1000 ms after the
     * last accepted one is dropped.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Raised by clicks on guides two, three and four: it is 0 while guide one or two shows, 1
     * during guide three, 2 during guide four, and 3 after the last click.
     */
    int guideStep = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every regain of focus, not only the first, so coming back to this window starts
        // again from guide one.
        if (hasFocus) {
            View targetView = findViewById(R.id.ll_lable);
            View hintView = View.inflate(this, R.layout.layout_guideview_bookmark1, null);

            // Hides each showing overlay except the one paired with guideStep: none is kept at 0,
            // guideView2 at 1, guideView3 at 2 and guideView4 at 3.
            if (guideStep == 0) {
                if (guideView1 != null && guideView1.isShowing()) {
                    guideView1.hide();
                }
                if (guideView2 != null && guideView2.isShowing()) {
                    guideView2.hide();
                }
                if (guideView3 != null && guideView3.isShowing()) {
                    guideView3.hide();
                }
                if (guideView4 != null && guideView4.isShowing()) {
                    guideView4.hide();
                }
            } else if (guideStep == 1) {
                if (guideView1 != null && guideView1.isShowing()) {
                    guideView1.hide();
                }
                if (guideView3 != null && guideView3.isShowing()) {
                    guideView3.hide();
                }
                if (guideView4 != null && guideView4.isShowing()) {
                    guideView4.hide();
                }
            } else if (guideStep == 2) {
                if (guideView1 != null && guideView1.isShowing()) {
                    guideView1.hide();
                }
                if (guideView2 != null && guideView2.isShowing()) {
                    guideView2.hide();
                }
                if (guideView4 != null && guideView4.isShowing()) {
                    guideView4.hide();
                }
            } else if (guideStep == 3) {
                if (guideView1 != null && guideView1.isShowing()) {
                    guideView1.hide();
                }
                if (guideView2 != null && guideView2.isShowing()) {
                    guideView2.hide();
                }
                if (guideView3 != null && guideView3.isShowing()) {
                    guideView3.hide();
                }
            }

            // Guide one is always rebuilt and shown here, whatever guideStep is.
            guideView1 = new GuideView.Builder(this)
                    .setTargetView(targetView)
                    .setHintView(hintView)
                    .setHintViewDirection(21)
                    .setmForm(2)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Example: with the last accepted click at 4000, a click at 4600 gives
                            // 600, which is not over 1000, so it is dropped; a click at 5100
                            // passes and becomes the new lastClickTime.
                            long currentClickTime = System.currentTimeMillis();
                            //两次点击间隔不能少于MIN_CLICK_DELAY_TIME
                            if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                                lastClickTime = currentClickTime;
                                // Only schedules the switch to guide two; guideStep is left
                                // unchanged by this click.
                                handler1.postDelayed(runnable, 200);
                            }
                        }
                    })
                    .create();
            guideView1.show();
        }
    }

    /**
     * Bound to the main looper, so the posted runnables create and hide views on the UI thread.
     */
    Handler handler1 = new Handler(Looper.getMainLooper());
    /**
     * Second step: takes down guide one and shows guide two on cornerMark1.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            guideView1.hide();
            View hintView = View.inflate(BookmarkGuideActivity.this, R.layout.layout_guideview_bookmark2, null);
            if (guideView1 != null && guideView1.isShowing()) {
                guideView1.hide();
            }
            if (guideView2 != null && guideView2.isShowing()) {
                guideView2.hide();
            }
            guideView2 = new GuideView.Builder(BookmarkGuideActivity.this)
                    .setTargetView(cornerMark1)
                    .setHintView(hintView)
                    .setHintViewDirection(30)
                    .setmForm(2)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long currentClickTime = System.currentTimeMillis();
                            //两次点击间隔不能少于MIN_CLICK_DELAY_TIME
                            if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                                lastClickTime = currentClickTime;
                                // Raised before posting, so the new value is already in place when
                                // runnable3 runs.
                                guideStep++;
                                handler2.postDelayed(runnable3, 200);
                            }
                        }
                    })
                    .create();
            guideView2.show();
        }
    };
    Handler handler2 = new Handler(Looper.getMainLooper());
    /**
     * Third step: clears guides one to three and shows guide three on flMore.
     */
    private Runnable runnable3 = new Runnable() {
        @Override
        public void run() {
            guideView2.hide();
            View hintView = View.inflate(BookmarkGuideActivity.this, R.layout.layout_guideview_bookmark3, null);
            if (guideView1 != null && guideView1.isShowing()) {
                guideView1.hide();
            }
            if (guideView2 != null && guideView2.isShowing()) {
                guideView2.hide();
            }
            if (guideView3 != null && guideView3.isShowing()) {
                guideView3.hide();
            }
            guideView3 = new GuideView.Builder(BookmarkGuideActivity.this)
                    .setTargetView(flMore)
                    .setHintView(hintView)
                    .setHintViewDirection(11)
                    .setmForm(2)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long currentClickTime = System.currentTimeMillis();
                            //两次点击间隔不能少于MIN_CLICK_DELAY_TIME
                            if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                                lastClickTime = currentClickTime;
                                guideStep++;
                                handler3.postDelayed(runnable4, 200);
                            }
                        }
                    })
                    .create();
            guideView3.show();
        }
    };

    Handler handler3 = new Handler(Looper.getMainLooper());
    /**
     * Last step: clears all four overlays before building guide four on ivBookmark.
     */
    private Runnable runnable4 = new Runnable() {
        @Override
        public void run() {
            guideView3.hide();
            if (guideView1 != null && guideView1.isShowing()) {
                guideView1.hide();
            }
            if (guideView2 != null && guideView2.isShowing()) {
                guideView2.hide();
            }
            if (guideView3 != null && guideView3.isShowing()) {
                guideView3.hide();
            }
            if (guideView4 != null && guideView4.isShowing()) {
                guideView4.hide();
            }
            View hintView = View.inflate(BookmarkGuideActivity.this, R.layout.layout_guideview_bookmark4, null);
            guideView4 = new GuideView.Builder(BookmarkGuideActivity.this)
                    .setTargetView(ivBookmark)
                    .setHintView(hintView)
                    .setHintViewDirection(30)
                    .setmForm(1)
                    .setOnClickListener(new View.OnClickListener() {
                        // No debounce here, so every click repeats the flag write, the guideStep
                        // increment and finish.
                        @Override
                        public void onClick(View v) {
                            // Stores true under the key IS_PIC_WORKLOAD through RxSPTool.
                            RxSPTool.putBoolean(context, "IS_PIC_WORKLOAD", true);
                            guideStep++;
                            finish();
                            // finish runs first; the overlay is then hidden 1200 ms later by a
                            // Handler on the click thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (guideView4 != null) guideView4.hide();
                                }
                            }, 1200);
                        }
                    }).create();
            guideView4.show();
        }
    };
}
