/*
 * Each onViewClicked call toggles a bookmark filter bar: a RecyclerView of bookmark chips slides
 * in or out under the bookmark icon, and a full-screen popup offers the doctor's bookmark list for
 * searching, choosing, adding and removing. showBookMark finds the views, attaches a SlimAdapter
 * to the shared bookmarks list and fetches the doctor's bookmarks to fill it. Chip binds and
 * clicks update each entry's isSelect flag and the isBtnSelect field; isBtnSelect then decides
 * whether closing the bar only hides it or also reports the selection. Selections leave through
 * OnUpDataListener as a comma-joined string of ids, built either by onViewClicked or by the
 * popup's complete button. Requests go through RetrofitManager; those passed through
 * bindAutoDispose end when the host reaches ON_DESTROY.
 */
package com.obletia.digestiondoctor.utils;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class BookmarkBtnUtils {

    /**
     * Receives the comma-joined id string; while null, selections are still built but not reported
     * anywhere.
     */
    private OnUpDataListener mOnUpDataListener;
    /**
     * Set by chip binding and chip clicks; when true, the next onViewClicked call that closes the
     * bar also collects and reports the selected ids.
     */
    private boolean isBtnSelect = false;

    //标签
    ImageView bookmarkIcon;

    //标签列表
    RecyclerView bookmarkList;
    /**
     * Backs the rows of bookmarkList with the bookmarks list; notifyDataSetChanged on it re-runs
     * onInject for every row, and that also recomputes isBtnSelect and the icon drawable.
     */
    SlimAdapter bookmarkAdapter;

    //筛选标签列表
    List<ListPatientBookmarkBean> bookmarks = new ArrayList<>();
    /**
     * Full list from the first findBookmarkByDoctor response; only its entries whose defaultFlag
     * is "1" are copied into bookmarks, the list above that backs the chips, in the order "全部",
     * "无书签", default entries, "更多".
     */
    List<ListPatientBookmarkBean> doctorBookmarks = new ArrayList<>();
    /**
     * On while bookmarkList is shown or sliding in, Off once sysRvOut has run.
     */
    enum ToggleState {
        On, Off
    }

    /**
     * Starts Off, so the first onViewClicked call opens the bar.
     */
    private ToggleState mStateToggle = ToggleState.Off;
    /**
     * Starts at 0 and every assignment in this class stores 0; onViewClicked and the chip click
     * handler only compare it with 0.
     */
    int selectMode = 0;
    //标签更多popupWindow
    PopupWindow morePopupWindow;


    /**
     * Holds the helper made by the latest getInstance call; each call builds a new object and
     * replaces the stored one.
     */
    private static BookmarkBtnUtils instance = null;

    /**
     * Used for resources and for reading the stored "doctorId" value.
     */
    public Context mContext;
    public AppCompatActivity mActivity;
    /**
     * Preferred over mActivity as the lifecycle owner in bindAutoDispose whenever it is non-null.
     */
    public FragmentActivity mFragment;
    /**
     * When non-null, showBookMark looks up iv_bookmark and rv_bookmark_list inside this view
     * instead of in mActivity.
     */
    public View mView;

    private BookmarkBtnUtils() {
    }

    private BookmarkBtnUtils(Context context, AppCompatActivity activity, FragmentActivity fragment) {

        this.mContext = context;
        this.mActivity = activity;
        this.mFragment = fragment;
    }

    /**
     * Runs showBookMark at once, so the given view, or the activity when view is null, must
     * already contain iv_bookmark and rv_bookmark_list at construction time.
     */
    private BookmarkBtnUtils(Context context,AppCompatActivity activity, FragmentActivity fragment, View view){
        this.mContext = context;
        this.mActivity = activity;
        this.mFragment = fragment;
        this.mView = view;
        showBookMark();
    }
    /**
     * Sets only mContext; mActivity, mFragment and mView stay null.
     */
    private BookmarkBtnUtils(Context context){
        this.mContext = context;
    }



    /**
     * 创建新实例并保存为当前实例
     * @param iView
     */
    public static BookmarkBtnUtils getInstance(AppCompatActivity iView){
        // An AppCompatActivity is a Context, so this call resolves to the Context-only constructor
        // and only mContext is set; showBookMark is not run.
        instance = new BookmarkBtnUtils(iView);
        return instance;
    }

    /**
     * Builds the helper through the four-argument constructor, which binds the views and starts
     * the bookmark request before the instance is returned.
     */
    public static BookmarkBtnUtils getInstance(Context context, AppCompatActivity activity, FragmentActivity fragment, View view){
        instance = new BookmarkBtnUtils(context, activity, fragment, view);
        return  instance;
    }


    /**
     * Opens the bar when the state is Off. When it is On and isBtnSelect is true, resets the flag,
     * slides the bar out, joins the selected ids and reports them; when On with isBtnSelect false
     * it only slides the bar out.
     */
    public void onViewClicked() {
        //判断是否显示
        if (mStateToggle != ToggleState.On) {
            try {
                // The state changes before the delayed runnable runs, so a second call within the
                // 200 ms delay already takes the closing branch.
                mStateToggle = ToggleState.On;

                //定义从底部进入的动画效果
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(400);//设置动画持续时间

                // The list becomes visible and the 400 ms slide starts 200 ms after the call; the
                // translate moves it from one full own height below its place (Y delta 1.0f) up to
                // its place (0.0f).
                bookmarkList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //动画开始
                        bookmarkList.setVisibility(View.VISIBLE);
                        bookmarkList.startAnimation(animation);
                    }
                }, 200);



            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mStateToggle != ToggleState.Off) {
            // With only two enum values, this branch means the state is On.
            try {
                String bookMarkIdStr;
                // With isBtnSelect false nothing in this block runs, and the bar is just slid out
                // by the sysRvOut call after the try.
                if (isBtnSelect) {
                    // Because selectMode always holds 0 here, this block always runs: isBtnSelect
                    // is cleared, the bar slides out and the icon returns to the search drawable
                    // before the ids are collected.
                    if (selectMode == 0) {
                        //默认的快捷标签选中状态
                        selectMode = 0;
                        isBtnSelect = false;
                        sysRvOut();
                        bookmarkIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_report_bookmark_search));
                    }
                    // Ids are joined in list order, each followed by a comma. Example: if only the
                    // entries with ids "12" and "15" are selected, the buffer becomes "12,15," and
                    // then "12,15" after trimming.
                    StringBuffer bufferBookMark = new StringBuffer();
                    for (ListPatientBookmarkBean bookMark : bookmarks) {
                        if (bookMark.isSelect) {
                            // "全部" contributes "1" and "无书签" contributes "0"; either one stops the
                            // loop, so selected entries after it add nothing. They sit first in
                            // the list, so with "全部" selected the result is "1".
                            if (bookMark.getBookmarkName().equals("全部")) {
                                bufferBookMark.append("1");
                                bufferBookMark.append(",");
                                break;
                            }
                            if (bookMark.getBookmarkName().equals("无书签")) {
                                bufferBookMark.append("0");
                                bufferBookMark.append(",");
                                break;
                            }
                            // Selected entries with an empty bookmarkId are skipped without a
                            // comma.
                            if (!TextUtils.isEmpty(bookMark.getBookmarkId())) {
                                bufferBookMark.append(bookMark.getBookmarkId());
                                bufferBookMark.append(",");
                            }
                        }
                    }

                    bookMarkIdStr = bufferBookMark.toString();
                    // Only the trailing comma is dropped; when nothing matched, the buffer is
                    // empty and an empty string is reported.
                    if (bookMarkIdStr.contains(",")) {
                        bufferBookMark.deleteCharAt(bufferBookMark.length() - 1);
                    }

                    // The trimmed string goes to the listener; the return skips the sysRvOut call
                    // below, since the selectMode branch has already slid the bar out.
                    if(mOnUpDataListener != null){
                        mOnUpDataListener.onUpDataCall(bufferBookMark.toString());
                    }

                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached when isBtnSelect was false, or when the submit code threw before its return.
            sysRvOut();
        }
    }

    /**
     * Marks the state Off and, 200 ms later, sets the list GONE and plays a 400 ms translate from
     * its place (Y delta 0.0f) to one own height below (1.0f).
     */
    private void sysRvOut(){
        try {
            mStateToggle = ToggleState.Off;
            //定义向底部退出的动画效果
            TranslateAnimation animationTV = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            animationTV.setDuration(400);//设置动画持续时间
            bookmarkList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //动画开始
                    bookmarkList.setVisibility(View.GONE);
                    bookmarkList.startAnimation(animationTV);
                }
            }, 200);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only one listener is kept; each call replaces the previous one, and both onViewClicked and
     * the popup's complete button report through it.
     */
    public void setUpDataListener(OnUpDataListener listener){
        this.mOnUpDataListener = listener;
    }

    /**
     * 展示筛选标签功能
     */
    public void showBookMark() {

        // Finds the icon and list, attaches the chip adapter to the still-empty bookmarks list,
        // then requests the doctor's bookmarks and fills the list once they arrive; until then the
        // bar has no rows.
        try {
            // A non-null mView is searched first; mActivity is used only when no view was given.
            if(mView != null){
                bookmarkIcon = mView.findViewById(R.id.iv_bookmark);
                bookmarkList = mView.findViewById(R.id.rv_bookmark_list);
            }else {
                bookmarkIcon = mActivity.findViewById(R.id.iv_bookmark);
                bookmarkList = mActivity.findViewById(R.id.rv_bookmark_list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        bookmarkIcon.setVisibility(View.VISIBLE);

        MyLinearLayoutManager manager = new MyLinearLayoutManager(mContext);
        bookmarkList.setLayoutManager(manager);
        bookmarkList.setItemAnimator(new DefaultItemAnimator());

        // Read once; the chip handlers below reuse this value for the "更多" request, while the
        // popup's search and save buttons read it again when tapped.
        String doctorId = RxSPTool.getString(mContext,"doctorId");


        // onInject runs for a row on every bind, so it both paints the chip and recomputes
        // isBtnSelect and the icon; the click listener is rebuilt on each bind and captures that
        // row's data and background drawable.
        bookmarkAdapter = SlimAdapter.create().register(R.layout.item_visit_bookmark, new SlimInjector<ListPatientBookmarkBean>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onInject(ListPatientBookmarkBean data, IViewInjector injector) {
                try {
                    TextView tvLableName = injector.findViewById(R.id.tv_lable_name);
                    tvLableName.setText(data.getBookmarkName());
                    String lName = data.getBookmarkName();
                    // mutate gives this row its own drawable state, so setColor recolors only this
                    // chip and not others inflated from the same background resource.
                    GradientDrawable myBackground = (GradientDrawable) tvLableName.getBackground().mutate();
                    // The "更多" chip always gets the color_4BC2BD background here and skips the
                    // selection recompute in the else branch.
                    if (!TextUtils.isEmpty(lName) && lName.equals("更多")) {
                        myBackground.setColor(mContext.getResources().getColor(R.color.color_4BC2BD));

                    } else {
                        if (!data.isSelect()) {
                            tvLableName.setTextColor(mContext.getResources().getColor(R.color.write));
                            if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                                myBackground.setColor(mContext.getResources().getColor(R.color.colorPrimary));

                            } else {
                                myBackground.setColor(mContext.getResources().getColor(R.color.colorPrimary));

                            }
                            // Recomputes isBtnSelect from the first selected entry in bookmarks:
                            // true if it is not "更多", false when none is selected. Example: with
                            // only "更多" selected, the unselected "全部" and "无书签" before it set
                            // false and the break keeps false.
                            data.isSelect = false;
                            for (ListPatientBookmarkBean bookmark : bookmarks) {
                                if (bookmark.isSelect) {
                                    if (!bookmark.getBookmarkName().equals("更多")) {
                                        isBtnSelect = true;
                                    }
                                    break;
                                } else {
                                    isBtnSelect = false;
                                    continue;
                                }
                            }
                            // The icon mirrors the flag: the determine drawable when something is
                            // chosen, the search drawable otherwise.
                            if (isBtnSelect) {
                                bookmarkIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_report_determine));
                            } else {
                                bookmarkIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_report_bookmark_search));
                            }
                        } else {
                            // A selected row forces isBtnSelect true and the determine icon,
                            // whatever the other rows hold.
                            tvLableName.setTextColor(mContext.getResources().getColor(R.color.write));
                            if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                                myBackground.setColor(mContext.getResources().getColor(R.color.color_FF777C));

                            } else {
                                myBackground.setColor(mContext.getResources().getColor(R.color.color_FF777C));

                            }

                            isBtnSelect = true;
                            bookmarkIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_report_determine));
                            data.isSelect = true;
                        }
                    }


                    // Three click paths: "更多" opens the popup or clears itself, a chosen chip is
                    // cleared, and an unchosen chip is chosen while "全部" and "无书签" are kept
                    // exclusive of every other choice.
                    tvLableName.setOnClickListener(v -> {
                        if (data.getBookmarkName().equals("更多")) {
                            // Clearing "更多": if any entry in bookmarks is still selected,
                            // isBtnSelect becomes true with the determine icon; if none is, the
                            // loop leaves the flag false and the icon unchanged.
                            if (data.isSelect()) {
                                tvLableName.setTextColor(mContext.getResources().getColor(R.color.write));
                                if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                                    myBackground.setColor(mContext.getResources().getColor(R.color.color_4BC2BD));

                                } else {
                                    myBackground.setColor(mContext.getResources().getColor(R.color.color_4BC2BD));

                                }

                                data.isSelect = false;
                                for (ListPatientBookmarkBean bookmark : bookmarks) {
                                    if (bookmark.isSelect) {
                                        isBtnSelect = true;
                                        bookmarkIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_report_determine));
                                        break;
                                    } else {
                                        isBtnSelect = false;
                                        continue;
                                    }
                                }
                            } else {
                                tvLableName.setTextColor(mContext.getResources().getColor(R.color.write));
                                if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                                    myBackground.setColor(mContext.getResources().getColor(R.color.color_FF777C));

                                } else {
                                    myBackground.setColor(mContext.getResources().getColor(R.color.color_FF777C));

                                }

                                // Opening "更多": the chip is marked selected and the full list is
                                // requested with an empty keyword; the popup opens only when the
                                // request succeeds, positioned relative to the clicked chip, and
                                // onFailure does nothing.
                                data.isSelect = true;
                                RetrofitManager
                                        .getRetrofit()
                                        .create(ApiService.class)
                                        .findBookmarkByDoctor(doctorId, "")
                                        .compose(RxSchedulers.applySchedulers())
                                        .as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object o) {
                                                try {
                                                    // The response is cast straight to the bookmark list
                                                    // and passed to the popup together with the "更多"
                                                    // entry that opened it.
                                                    List<ListPatientBookmarkBean> searchPatientBookMarks = (List<ListPatientBookmarkBean>) o;
                                                    popBookMarkViewMore(v, searchPatientBookMarks, data);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String error) {

                                            }
                                        });
                                // These two lines run right after subscribing, before the response
                                // arrives, so the icon shows the search drawable while the popup
                                // is loading or open.
                                isBtnSelect = true;
                                bookmarkIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_report_bookmark_search));
                            }
                        } else {
                            // Clearing a chosen chip: its colors return to colorPrimary and its
                            // flag is cleared.
                            if (data.isSelect()) {
                                tvLableName.setTextColor(mContext.getResources().getColor(R.color.write));
                                if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                                    myBackground.setColor(mContext.getResources().getColor(R.color.colorPrimary));

                                } else {
                                    myBackground.setColor(mContext.getResources().getColor(R.color.colorPrimary));

                                }

                                // selectMode is set to 0 just above, so the check further down
                                // always forces isBtnSelect true and the icon ends as the
                                // determine drawable whatever the loop finds.
                                selectMode = 0;
                                data.isSelect = false;
                                for (ListPatientBookmarkBean bookmark : bookmarks) {
                                    if (bookmark.isSelect) {
                                    }
                                }
                                for (ListPatientBookmarkBean bookmark : bookmarks) {
                                    if (bookmark.isSelect) {
                                        if (!bookmark.getBookmarkName().equals("更多")) {
                                            isBtnSelect = true;
                                        }
                                        break;
                                    } else {
                                        isBtnSelect = false;
                                        continue;
                                    }
                                }
                                if (selectMode == 0) {
                                    isBtnSelect = true;
                                }
                                if (isBtnSelect) {
                                    bookmarkIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_report_determine));
                                } else {
                                    bookmarkIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_report_bookmark_search));
                                }
                            } else {
                                // Choosing "全部" or "无书签" clears every selection first; choosing
                                // any other chip clears every selection only when "全部" or "无书签" is
                                // currently selected. Example: with "全部" selected, clicking a
                                // doctor bookmark leaves that bookmark as the only selection.
                                if (data.getBookmarkName().equals("全部") || data.getBookmarkName().equals("无书签")) {
                                    for (ListPatientBookmarkBean bookmark1 : bookmarks) {
                                        bookmark1.isSelect = false;
                                    }
                                } else {
                                    for (ListPatientBookmarkBean bookmark : bookmarks) {
                                        if (bookmark.getBookmarkName().equals("全部") || bookmark.getBookmarkName().equals("无书签")) {
                                            if (bookmark.isSelect) {
                                                for (ListPatientBookmarkBean bookmark1 : bookmarks) {
                                                    bookmark1.isSelect = false;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                // The rebind from this call runs on the next layout pass, after
                                // data.isSelect is set true below, so cleared rows repaint as
                                // unselected while this row keeps its selected colors.
                                bookmarkAdapter.notifyDataSetChanged();
                                tvLableName.setTextColor(mContext.getResources().getColor(R.color.write));
                                if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                                    myBackground.setColor(mContext.getResources().getColor(R.color.color_FF777C));

                                } else {
                                    myBackground.setColor(mContext.getResources().getColor(R.color.color_FF777C));

                                }

                                isBtnSelect = true;
                                bookmarkIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_report_determine));
                                data.isSelect = true;
                                selectMode = 0;
                                for (ListPatientBookmarkBean bookmark : bookmarks) {
                                    if (bookmark.isSelect) {
                                    }
                                }

                            }
                        }
                    });

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).attachTo(bookmarkList).updateData(bookmarks);

        // Fills the bar once the doctor's bookmarks arrive; onFailure does nothing, so the bar
        // keeps its current rows.
        RetrofitManager
                .getRetrofit()
                .create(ApiService.class)
                .findBookmarkByDoctor(doctorId,"")
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object o) {

                        try {
                            doctorBookmarks = (List<ListPatientBookmarkBean>) o;
                            // The fixed entries carry no bookmarkId; onViewClicked recognizes "全部"
                            // and "无书签" by name and maps them to "1" and "0".
                            ListPatientBookmarkBean bookmark1 = new ListPatientBookmarkBean();
                            bookmark1.setBookmarkName("全部");
                            bookmark1.setDefaultFlag("0");
                            bookmark1.setLastItem(true);
                            bookmark1.setSelected(false);
                            bookmark1.setSelect(false);
                            bookmarks.add(bookmark1);
                            ListPatientBookmarkBean bookmark2 = new ListPatientBookmarkBean();
                            bookmark2.setBookmarkName("无书签");
                            bookmark2.setDefaultFlag("0");
                            bookmark2.setLastItem(true);
                            bookmark2.setSelected(false);
                            bookmark2.setSelect(false);
                            bookmarks.add(bookmark2);

                            // Only entries whose defaultFlag is "1" become chips in the bar;
                            // entries with an empty or other flag are left out.
                            for (ListPatientBookmarkBean bookmark : doctorBookmarks) {
                                if (!TextUtils.isEmpty(bookmark.getDefaultFlag()) && bookmark.getDefaultFlag().equals("1")) {
                                    bookmarks.add(bookmark);
                                }
                            }

                            // "更多" is appended last, after all default entries, so it is always
                            // the final chip.
                            ListPatientBookmarkBean bookmark3 = new ListPatientBookmarkBean();
                            bookmark3.setBookmarkName("更多");
                            bookmark3.setDefaultFlag("0");
                            bookmark3.setLastItem(true);
                            bookmark3.setSelected(false);
                            bookmark3.setSelect(false);
                            bookmarks.add(bookmark3);
                            bookmarkAdapter.updateData(bookmarks);
                            bookmarkAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });


    }

    /*
    筛选标签更多
     */
    private void popBookMarkViewMore(View v, List<ListPatientBookmarkBean> searchBookMarks, ListPatientBookmarkBean item) {
        // Builds a full-screen popup around a DragFlowLayout filled with searchBookMarks, where
        // chips can be toggled, searched, added and removed. Choices are copied back into
        // bookmarks by name; the complete button reports the selected ids and the cancel icon only
        // syncs and closes. item is the chip that opened it.
        View view1 = View.inflate(mContext, R.layout.ui_more_book_mark_pop_view, null);
        // Cancel: clears the "更多" chip, copies each entry's isSelect from searchBookMarks onto the
        // bookmarks entry with the same name, refreshes the bar and closes the popup.
        view1.findViewById(R.id.iv_cancle_pic).setOnClickListener(v1 -> {
            try {
                if (item.getBookmarkName().equals("更多")) {
                    item.isSelect = false;
                }
                for (ListPatientBookmarkBean searchBookMark : searchBookMarks) {
                    for (ListPatientBookmarkBean bookmark : bookmarks) {
                        if (searchBookMark.getBookmarkName().equals(bookmark.getBookmarkName())) {
                            if (searchBookMark.isSelect) {
                                bookmark.isSelect = true;
                            } else {
                                bookmark.isSelect = false;
                            }
                        }
                    }
                }
                bookmarkAdapter.notifyDataSetChanged();
                morePopupWindow.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        try {
            // The popup fills the screen and takes focus; the 0x20000000 background is black at
            // alpha 0x20, that is 32 of 255, about 12.5% opacity.
            morePopupWindow = new PopupWindow(view1, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, true);//创建弹出窗
            ColorDrawable dw = new ColorDrawable(0x20000000);//产生半透明背景
            morePopupWindow.setBackgroundDrawable(dw);
            morePopupWindow.setFocusable(true);
            morePopupWindow.setOutsideTouchable(true);
            morePopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);//设置窗口显示的位置
            //弹窗控件
            Button lableBtnComplete = view1.findViewById(R.id.btn_lable_complete);//完成按钮
            Button sureBtn = view1.findViewById(R.id.btn_sure);
            EditText writeLableEt = view1.findViewById(R.id.et_write_lable);
            //添加新标签弹出窗
            LinearLayout addNewLayout = view1.findViewById(R.id.ll_add_new);
            LinearLayout addEditLayout = view1.findViewById(R.id.ll_add_edit);
            EditText llSearchEt = view1.findViewById(R.id.ll_search_keywords);
            Button searchBtn = view1.findViewById(R.id.queryBtn);
            // The popup opens with the add-new row shown and the edit row hidden; addNewLayout and
            // the sure button swap the two.
            addEditLayout.setVisibility(View.GONE);
            TextView newBookMark = view1.findViewById(R.id.tv_item);
            ImageView ivCancle = view1.findViewById(R.id.iv_cancle_pic);

            //标签拖动控件
            DragFlowLayout dragFlowLayout = view1.findViewById(R.id.drag_fowLayout);
            //移除一个标签
            dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {

                // Called for taps on the img_corner view once the layout reports the item deleted;
                // the bookmark is then removed on the server by id, and both outcomes are ignored.
                @Override
                protected void onDeleteSuccess(DragFlowLayout dl, View view, Object data) {

                    String bookmarkId = ((ListPatientBookmarkBean) data).getBookmarkId();
                    RetrofitManager
                            .getRetrofit()
                            .create(ApiService.class)
                            .removeBookmark(bookmarkId)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object o) {

                                }

                                @Override
                                protected void onFailure(String error) {

                                }
                            });
                }
            });
            dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
                @Override
                public int getItemLayoutId() {
                    return R.layout.item_drag_flow;
                }

                @Override
                public void onBindData(View v, int dragState, ListPatientBookmarkBean bean) {
                    // The tag is how getData below maps an item view back to its bean.
                    v.setTag(bean);
                    TextView textView = v.findViewById(R.id.tv_lable_name);
                    ImageView imgCorner = v.findViewById(R.id.img_corner);
                    View llListItem = v.findViewById(R.id.ll_listitem);
                    View flListItem = v.findViewById(R.id.fl_show);
                    ImageView ivClose = v.findViewById(R.id.iv_close);
                    ImageView ivAdd = v.findViewById(R.id.iv_add);

                    // An item flagged lastItem shows only the add icon; its click handler reads
                    // the bean and does nothing else.
                    if (bean.isLastItem()) {
                        ivAdd.setVisibility(View.VISIBLE);
                        flListItem.setVisibility(View.GONE);
                        ivAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ListPatientBookmarkBean bookmark = bean;
                            }
                        });
                    } else {
                        flListItem.setVisibility(View.VISIBLE);
                        ivAdd.setVisibility(View.GONE);
                        // mutate keeps this item's background color from leaking into other items
                        // that share the drawable resource.
                        GradientDrawable myBackground = (GradientDrawable) textView.getBackground().mutate();
                        // defaultFlag "1" marks a system bookmark: red text, pale background and
                        // the system corner icon; other items get orange text, an orange-tinted
                        // background and no corner icon.
                        if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                            myBackground.setColor(mContext.getResources().getColor(R.color.color_FFF6F6));
                            imgCorner.setVisibility(View.VISIBLE);
                            bean.draggable = false;
                            textView.setTextColor(mContext.getResources().getColor(R.color.color_FF0000));
                            imgCorner.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_report_system));
                        } else {
                            textView.setTextColor(mContext.getResources().getColor(R.color.color_FF7F02));
                            myBackground.setColor(mContext.getResources().getColor(R.color.color_FFF9F1));
                            imgCorner.setVisibility(View.GONE);
                            bean.draggable = false;
                        }

                        // bean.draggable is set false in both branches above, so the close icon on
                        // the following line stays INVISIBLE in every drag state.
                        textView.setText(bean.getBookmarkName());
                        // INVISIBLE 保持布局占用
                        v.findViewById(R.id.iv_close).setVisibility(dragState != DragFlowLayout.DRAG_STATE_IDLE && bean.draggable ? View.VISIBLE : View.INVISIBLE);

                        // Copies the bar's choice onto this bean by name, skipping entries with an
                        // empty name; when the matching bookmarks entry is selected, the bean is
                        // marked selected and painted with the pressed colors and icon.
                        for (ListPatientBookmarkBean bookmark : bookmarks) {
                            if (TextUtils.isEmpty(bean.getBookmarkName()) || TextUtils.isEmpty(bookmark.getBookmarkName())) {

                            } else if (bean.getBookmarkName().equals(bookmark.getBookmarkName())) {
                                if (bookmark.isSelect) {
                                    bean.setSelect(true);
                                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                        myBackground.setColor(mContext.getResources().getColor(R.color.color_FF0000));
                                        textView.setTextColor(mContext.getResources().getColor(R.color.write));
                                        imgCorner.setVisibility(View.VISIBLE);
                                        imgCorner.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                    } else {
                                        textView.setTextColor(mContext.getResources().getColor(R.color.write));
                                        myBackground.setColor(mContext.getResources().getColor(R.color.color_FF7F02));
                                        imgCorner.setVisibility(View.GONE);
                                        imgCorner.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_report_system));
                                    }

                                }
                            }
                        }
                        // A long press on any chip puts the whole layout into drag mode; a tap on
                        // lv_drag_idle ends it.
                        textView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                dragFlowLayout.beginDrag();
                                return true;
                            }
                        });
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The bean is removed by its current index in the layout, then
                                // deleted on the server by id; the server result is not checked,
                                // so the chip is gone locally either way.
                                DragFlowLayout.DragItemManager dm = dragFlowLayout.getDragItemManager();
                                dm.removeItem(dm.getItems().indexOf(bean));

                                String bookmarkId = bean.getBookmarkId();
                                RetrofitManager
                                        .getRetrofit()
                                        .create(ApiService.class)
                                        .removeBookmark(bookmarkId)
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(new RequestCallback<BaseBean>() {
                                            @Override
                                            protected void onSuccess(Object o) {

                                            }

                                            @Override
                                            protected void onFailure(String error) {

                                            }
                                        });
                            }
                        });


                        // Toggles the bean and its colors, then copies every popup item's isSelect
                        // onto the bookmarks entry of the same name, so the bar's selection
                        // follows the popup while it is open.
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bean.isSelect()) {
                                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                        myBackground.setColor(mContext.getResources().getColor(R.color.color_FFF6F6));
                                        textView.setTextColor(mContext.getResources().getColor(R.color.color_FF0000));
                                    } else {
                                        textView.setTextColor(mContext.getResources().getColor(R.color.color_FF7F02));
                                        myBackground.setColor(mContext.getResources().getColor(R.color.color_FFF9F1));
                                    }
                                    bean.isSelect = false;
                                    imgCorner.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_report_system));

                                } else {
                                    textView.setTextColor(mContext.getResources().getColor(R.color.write));
                                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                        myBackground.setColor(mContext.getResources().getColor(R.color.color_FF0000));
                                    } else {
                                        myBackground.setColor(mContext.getResources().getColor(R.color.color_FF7F02));
                                    }
                                    imgCorner.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_report_system_pressed));

                                    bean.isSelect = true;

                                }

                                for (ListPatientBookmarkBean bookmark : dragFlowLayout.getDragItemManager().<ListPatientBookmarkBean>getItems()) {

                                    for (ListPatientBookmarkBean bookmark1 : bookmarks) {
                                        if (bookmark.getBookmarkName().equals(bookmark1.getBookmarkName())) {
                                            if (bookmark.isSelect) {
                                                bookmark1.isSelect = true;
                                            } else {
                                                bookmark1.isSelect = false;
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                @NonNull
                public ListPatientBookmarkBean getData(View v) {
                    return (ListPatientBookmarkBean) v.getTag();
                }
            });

            //需要在setDragAdapter设置完后清除所有View
            DragFlowLayout.DragItemManager dm = dragFlowLayout.getDragItemManager();
            // Empties the layout before results go in. Each pass removes index count-1 when two or
            // fewer items remain, else count-2. Example with 3 items: index 1, then index 1, then
            // index 0; clearItems then drops anything left.
            int count = dm.getItemCount();
            if (count != 0) {
                while (count > 0) {
                    if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                        dm.removeItem(count - 1);
                    } else {
                        dm.removeItem(count - 2);
                    }
                    count--;
                }
                dm.clearItems();
            }
            //通过这个确定孩子可以添加多少个
            dragFlowLayout.prepareItemsByCount(10);
            //监听拖动事件
            dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
                @Override
                public void onDragStateChange(DragFlowLayout dragFlowLayout, int state) {
                }
            });


            //添加、删除监听
            dragFlowLayout.addViewObserver(new IViewObserver() {
                @Override
                public void onAddView(View v, int position) {

                }

                @Override
                public void onRemoveView(View v, int position) {

                }

                @Override
                public void onRemoveViewEnd(View v, int position) {

                }
            });

            //加入查找到的标签
            if (searchBookMarks != null && !searchBookMarks.equals("null") && searchBookMarks.size() != 0) {
                // Search results are inserted at indices 0 to n-1, in the order they came.
                for (int i = 0; i < searchBookMarks.size(); i++) {
                    dragFlowLayout.getDragItemManager().addItem(i, searchBookMarks.get(i));
                }
            }

            // Reports the ids of selected popup items that have both a name and an id, joined with
            // commas; ids "3" and "8" give "3,8," and then "3,8". An empty string is sent when
            // none qualify. Then "更多" is cleared, the bar refreshed and the popup closed.
            lableBtnComplete.setOnClickListener(v1 -> {
                // The item list is read when the button is tapped, so it includes items added by
                // search or save and excludes removed ones.
                List<ListPatientBookmarkBean> mSearchBookMarks = dm.getItems();
                StringBuffer sb = new StringBuffer();
                for (ListPatientBookmarkBean bookMark : mSearchBookMarks) {
                    if (!TextUtils.isEmpty(bookMark.getBookmarkName())) {
                        if (bookMark.isSelect() && !TextUtils.isEmpty(bookMark.getBookmarkId())) {
                            sb.append(bookMark.getBookmarkId());
                            sb.append(",");
                        }
                    }
                }

                String bookMarkIdStr = sb.toString();
                if (bookMarkIdStr.contains(",")) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                if(mOnUpDataListener != null){
                    //回调数据
                    mOnUpDataListener.onUpDataCall(sb.toString());
                }
                if (item.getBookmarkName().equals("更多")) {
                    item.isSelect = false;
                    bookmarkAdapter.notifyDataSetChanged();
                }
                morePopupWindow.dismiss();
            });

            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input only swaps back to the add-new row and disables the complete
                    // button; non-empty input shows the name, re-enables complete and saves the
                    // bookmark on the server.
                    if (!TextUtils.isEmpty(writeLableEt.getText().toString())) {
                        newBookMark.setText(writeLableEt.getText());
                        addNewLayout.setVisibility(View.VISIBLE);
                        addEditLayout.setVisibility(View.GONE);
                        lableBtnComplete.setEnabled(true);

                        // Here the stored doctor id is read through MyApplication.AppContext
                        // rather than mContext.
                        String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                        RetrofitManager
                                .getRetrofit()
                                .create(ApiService.class)
                                .saveBookmark(doctorId, writeLableEt.getText().toString())
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object o) {
                                        DragFlowLayout.DragItemManager dm = dragFlowLayout.getDragItemManager();
                                        int count = dm.getItemCount();
                                        ListPatientBookmarkBean bookmark = new ListPatientBookmarkBean();
                                        bookmark.setBookmarkName(writeLableEt.getText().toString());
                                        bookmark.setSelected(false);
                                        bookmark.setDefaultFlag("0");
                                        // The response is read as a Map and its "bookmarkId" value
                                        // becomes the new item's id; the item is appended after
                                        // the current last index, and its name is taken from the
                                        // edit text again when the response arrives.
                                        bookmark.setBookmarkId((String) ((Map) o).get("bookmarkId"));
                                        dm.addItem(count, bookmark);
                                    }

                                    @Override
                                    protected void onFailure(String error) {

                                    }
                                });

                    } else {
                        addNewLayout.setVisibility(View.VISIBLE);
                        addEditLayout.setVisibility(View.GONE);
                        lableBtnComplete.setEnabled(false);
                    }
                }
            });

            // Re-queries with the typed keyword and replaces the layout's items with the results
            // using the same clearing loop as above; on failure the current items stay.
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String doctorId = RxSPTool.getString(mContext, "doctorId");
                    RetrofitManager
                            .getRetrofit()
                            .create(ApiService.class)
                            .findBookmarkByDoctor(doctorId, llSearchEt.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                @Override
                                protected void onSuccess(Object o) {
                                    try {
                                        DragFlowLayout.DragItemManager dm = dragFlowLayout.getDragItemManager();
                                        int count = dm.getItemCount();
                                        if (count != 0) {
                                            while (count > 0) {
                                                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                                                    dm.removeItem(count - 1);
                                                } else {
                                                    dm.removeItem(count - 2);
                                                }
                                                count--;
                                            }
                                            dm.clearItems();
                                        }

                                        List<ListPatientBookmarkBean> searchPatientBookMarks = (List<ListPatientBookmarkBean>) o;
                                        if (searchPatientBookMarks != null && !searchPatientBookMarks.equals("null") && searchPatientBookMarks.size() != 0) {
                                            for (int i = 0; i < searchPatientBookMarks.size(); i++) {
                                                dragFlowLayout.getDragItemManager().addItem(i, searchPatientBookMarks.get(i));
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                protected void onFailure(String error) {

                                }
                            });
                }
            });

            // Switches to the edit row, focuses the input and asks KeyboardUtils to show the soft
            // input for it.
            addNewLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    writeLableEt.setFocusable(true);
                    writeLableEt.setFocusableInTouchMode(true);
                    writeLableEt.requestFocus();
                    KeyboardUtils.showSoftInput(writeLableEt);
                    addNewLayout.setVisibility(View.GONE);
                    addEditLayout.setVisibility(View.VISIBLE);
                }

            });

            // Tapping lv_drag_idle ends the drag mode that a long press on a chip started.
            view1.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dragFlowLayout.finishDrag();
                }
            });

        } catch (Exception e1) {

            e1.printStackTrace();
        }

    }


    /**
     * 解决RxJava 事件订阅造成的内存泄露问题
     */
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        // Ties a subscription to ON_DESTROY of mFragment, or of mActivity when mFragment is null,
        // so a response arriving after that point does not reach its callback.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.mFragment == null ? this.mActivity: this.mFragment, Lifecycle.Event.ON_DESTROY));
    }



    /***
     * service回调接口
     */
    public interface OnUpDataListener{
        /**
         * Receives the comma-joined ids: bookmark ids, or "1" for "全部" and "0" for "无书签" from the
         * bar; the string is empty when nothing qualified.
         */
        void onUpDataCall(String resultStr);
    }


}
