/*
 * Shows a report screen with nine tabs, each backed by a WorkStationListFragment built for one
 * order-state code, plus a shared search box and a first and last check-date pair. Edits to the
 * search box and to each date field are debounced by one second and posted on RxBus as
 * KeywordsBean events, each tagged with its source. Both dates start as today and can be replaced
 * together through a BottomDialog opened from the order-time row. Selecting a tab records its
 * state code, shows a dialog and clears the search box. The two orderState overloads convert
 * between titles and codes, and groupList splits lists into ten-item chunks.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.base.BasePagerAdapter;
import com.obletia.digestiondoctor.ui.fragment.WorkStationListFragment;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.ui.view.dialog.BottomDialog;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.luck.picture.lib.rxbus2.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.idik.lib.slimadapter.SlimAdapter;

public class WorkStationActivity2 extends BaseActivity {

    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_search_keywords)
    EditText mEtSearchKeywords;
    //tab
    @BindView(R.id.know_tab_layout)
    TabLayout mOrdeTabLayout;
    @BindView(R.id.tv_first_check_time)
    TextView tvFirstCheckTime;
    @BindView(R.id.tv_last_check_time)
    TextView tvLastCheckTime;
    @BindView(R.id.img_list_delete)
    ImageView imgListDelete;
    @BindView(R.id.know_view_pager)
    ViewPager mKnowViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    /**
     * Static, so the one-second guard on the order-time row is shared by every instance of this
     * activity and outlives re-creation.
     */
    private static long lastClickTime = 0;

    public String time;
    private Map groupMap = new HashMap<>();

    private int mState = -3;
    private String keywords = "";

    private ArrayList<WsReportForAppBean> mList = new ArrayList<>();
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private SlimAdapter adapter;

    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_workstation_orde;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("工作报告", 0);
        mOrdeTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));

        //tab
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mOrdeTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTitleList.add("全部");
        mTitleList.add("预约");
        mTitleList.add("取消");
        mTitleList.add("报到");
        mTitleList.add("完成");
        mTitleList.add("归档");
        mTitleList.add("检查中");
        mTitleList.add("活检");
        mTitleList.add("补费");
        // Each title adds one tab and one fragment at the same position. The fragment gets the
        // title's code as text, so the third title becomes "-2".
        for (String title : mTitleList) {
            mOrdeTabLayout.addTab(mOrdeTabLayout.newTab().setText(title));
            WorkStationListFragment fragment = WorkStationListFragment.newInstance(orderState(title) + "",
                    R.layout.item_health_knowledge, null);
            mFragmentList.add(fragment);
        }
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mKnowViewPager.setAdapter(adapter);
        // There are nine pages, so a limit of 15 keeps all of them created rather than destroying
        // the ones off screen.
        mKnowViewPager.setOffscreenPageLimit(15);

        // 搜索框
        RxTextView.textChanges(mEtSearchKeywords)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        Log.e("sss", "accept: mEtSearchKeywordsrrrsss");
                        // The skip(1) upstream drops the first value that gets through the
                        // debounce. If the box is left alone for a second after subscribing, that
                        // value is the starting text, so it never reaches keywords.
                        return charSequence.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // observeOn puts this on the main thread. Because of the debounce, typing
                        // at 0.0 s and 0.4 s updates keywords only at about 1.4 s.
                        keywords = s;
                        KeyboardUtils.hideSoftInput(mEtSearchKeywords);
                        Log.e("sss", "accept: mEtSearchKeywordssss");
                    }
                });

        RxTextView.textChanges(mEtSearchKeywords)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .map(new Function<String, KeywordsBean>() {
                    @Override
                    public KeywordsBean apply(String s) throws Exception {
                        // The "know" tag marks search-box text. This second, independent
                        // subscription to the same box means each debounced edit both updates
                        // keywords and posts this event.
                        KeywordsBean keywordsBean = new KeywordsBean();
                        keywordsBean.type = "know";
                        keywordsBean.keywords = s;
                        return keywordsBean;
                    }
                })
                .subscribe(new Consumer<KeywordsBean>() {
                    @Override
                    public void accept(KeywordsBean s) throws Exception {
                        // No observeOn comes before this, so the post and the keyboard call run on
                        // the thread that debounce emits on.
                        RxBus.getDefault().post(s);
                        KeyboardUtils.hideSoftInput(mEtSearchKeywords);
                    }
                });

        //初诊时间
        RxTextView.textChanges(tvFirstCheckTime)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .map(new Function<String, KeywordsBean>() {
                    @Override
                    public KeywordsBean apply(String s) throws Exception {
                        KeywordsBean keywordsBean = new KeywordsBean();
                        // This tag tells the first-date text apart from the search text and the
                        // last date. setText calls from initListeners and from the BottomDialog
                        // callback also feed this chain.
                        keywordsBean.type = "firstCheckTime";
                        keywordsBean.keywords = s;
                        return keywordsBean;
                    }
                })
                .subscribe(new Consumer<KeywordsBean>() {
                    @Override
                    public void accept(KeywordsBean s) throws Exception {
                        RxBus.getDefault().post(s);
                        KeyboardUtils.hideSoftInput(tvFirstCheckTime);
                    }
                });
        //末诊时间
        RxTextView.textChanges(tvLastCheckTime)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .map(new Function<String, KeywordsBean>() {
                    @Override
                    public KeywordsBean apply(String s) throws Exception {
                        KeywordsBean keywordsBean = new KeywordsBean();
                        // Each date field is debounced on its own, so when the dialog sets both
                        // dates, two separate events follow about a second later.
                        keywordsBean.type = "lastCheckTime";
                        keywordsBean.keywords = s;
                        return keywordsBean;
                    }
                })
                .subscribe(new Consumer<KeywordsBean>() {
                    @Override
                    public void accept(KeywordsBean s) throws Exception {
                        RxBus.getDefault().post(s);
                        KeyboardUtils.hideSoftInput(tvLastCheckTime);
                    }
                });
        // setupWithViewPager removes the tabs added in the loop and rebuilds them from the
        // adapter's page titles. It then keeps tab and page selection in step in both directions.
        mOrdeTabLayout.setupWithViewPager(mKnowViewPager);
    }


    @Override
    protected void initListeners() {
        //初诊时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Adding zero days leaves the date at today, so both fields start with the same date in
        // DateUtil.date2yyMMdd form.
        calendar.add(Calendar.DATE, 0);
        String time1 = DateUtil.date2yyMMdd(calendar.getTime());
        tvFirstCheckTime.setText(time1);
        //末诊时间
        calendar.add(Calendar.DATE, 0);
        String time2 = DateUtil.date2yyMMdd(calendar.getTime());
        tvLastCheckTime.setText(time2);

        mOrdeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Posting defers the work to a later main-loop pass, and onPause removes pending
                // posts, so a selection made just before pausing is not applied.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Maps the tab text back to a code: "报到" gives -1, and any title the chain
                        // does not list gives 0, the same as "预约".
                        mState = orderState(tab.getText().toString());
                        DialogUtils.show(WorkStationActivity2.this);
                        // If the box held text, clearing it drives both search-box chains, which
                        // post an empty keyword after the debounce.
                        mEtSearchKeywords.setText("");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                keywords = "";
                            }
                        }).start();
                    }
                });
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @OnClick({R.id.ll_order_time, R.id.img_list_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_order_time:
                long currentTime = System.currentTimeMillis();
                // Opens at most one dialog per second. After a click at 5000 ms, a click at 5600
                // ms is ignored because the gap of 600 is not above 1000, and one at 6100 ms opens
                // again. The first click always passes because lastClickTime starts at 0.
                if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    BottomDialog bottomDialog = new BottomDialog(context);
                    bottomDialog.setOnTimeCallBackListener(new BottomDialog.OnTimeCallBackListener() {
                        @Override
                        public void onTimeCallBack(String time1, String time2) {
                            tvFirstCheckTime.setText(time1);
                            tvLastCheckTime.setText(time2);
                        }
                    });
                    bottomDialog.show();
                }
                break;
            case R.id.img_list_delete:
                // Clearing the text, rather than posting directly, lets the search chains send an
                // empty keyword as they would for any other edit.
                mEtSearchKeywords.setText("");
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The inverse of the String overload for codes -3 to 7. Any other code, such as 8, returns an
     * empty string.
     */
    private String orderState(int orderState) {
        String orderStateString = "";
        switch (orderState) {
            case -3:
                orderStateString = "全部";
                break;
            case 0:
                orderStateString = "预约";
                break;
            case -2:
                orderStateString = "取消";
                break;
            case -1:
                orderStateString = "报到";
                break;
            case 1:
                orderStateString = "完成";
                break;
            case 2:
                orderStateString = "数据异常";
                break;
            case 3:
                orderStateString = "作废";
                break;
            case 4:
                orderStateString = "归档";
                break;
            case 5:
                orderStateString = "检查中";
                break;
            case 6:
                orderStateString = "活检";
                break;
            case 7:
                orderStateString = "补费";
                break;
        }
        return orderStateString;
    }

    private int orderState(String orderState) {
        // Unknown titles fall through and return 0, so they cannot be told apart from "预约".
        int orderStateInt = 0;
        if (orderState.equals("全部")) {
            orderStateInt = -3;
        } else if (orderState.equals("取消")) {
            orderStateInt = -2;
        } else if (orderState.equals("报到")) {
            orderStateInt = -1;
        } else if (orderState.equals("预约")) {
            orderStateInt = 0;
        } else if (orderState.equals("完成")) {
            orderStateInt = 1;
        } else if (orderState.equals("数据异常")) {
            orderStateInt = 2;
        } else if (orderState.equals("作废")) {
            orderStateInt = 3;
        } else if (orderState.equals("归档")) {
            orderStateInt = 4;
        } else if (orderState.equals("检查中")) {
            orderStateInt = 5;
        } else if (orderState.equals("活检")) {
            orderStateInt = 6;
        } else if (orderState.equals("补费")) {
            orderStateInt = 7;
        }
        return orderStateInt;
    }


    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(null);
        // Passing null removes every pending callback and message on this handler, including a
        // tab-selection runnable that has not run yet.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Splits list into consecutive chunks of at most ten under the keys keyName0, keyName1 and so
     * on. For example, 25 items give keyName0 = 0..9, keyName1 = 10..19 and keyName2 = 20..24, and
     * an empty list gives an empty map.
     */
    public Map groupList(List list) {
        int size = list.size();
        int addSize = 10;
        Map<String, List> map = new HashMap<>();
        for (int i = 0, j = 0; i < list.size(); i++, j++) {

            if ((i + addSize) > size) {
                // Only the last chunk shrinks, so subList never runs past the end; with 25 items,
                // the size drops to 5 at i = 20.
                addSize = size - i;
            }
            //list.subList(fromIndex, toIndex) 返回子集合，包含fromIndex索引位置的元素，不包含toIndex位置的元素。
            List subList = list.subList(i, i + addSize); //拿出表中的10个数据
            map.put("keyName" + j, subList);
            // Moving i to the chunk's last index lets the loop's i++ land on the next chunk's
            // start, while j counts chunks for the key names.
            i = i + addSize - 1;
        }
        return map;
    }

    /**
     * Reads the chunk that the other groupList stored under keyName plus index. An index with no
     * chunk, such as 3 for a 25-item list, yields null.
     */
    public List groupList(Map map, int index) {
        String value = "keyName" + index;
        List list = (List) map.get(value);//这取出来的就是要的数据
        return list;
    }

}
