/*
 * Drives a doctor's home screen: a profile header, four statistic tiles, up to six news items and
 * a set of entries that open other screens. Each onResume sends three requests (news list, main
 * statistics, personal profile). Their results are written into RxSPTool preferences, and the
 * views are filled by reading those preferences back, so initData can show the last cached values
 * before any response arrives. Through EventBus, a sticky Integer sets the message badge and a
 * MessageEvent reloads the profile; each profile response is then reposted as a sticky event.
 * Contact and conversation helpers feed the outpatient entry.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.CommonBean;
import com.obletia.digestiondoctor.bean.MessageEvent;
import com.obletia.digestiondoctor.bean.NewsBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.huanxin.db.InviteMessgeDao;
import com.obletia.digestiondoctor.huanxin.helper.DemoHelper;
import com.obletia.digestiondoctor.huanxin.ui.ChatActivity;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.BookmarkGuideActivity;
import com.obletia.digestiondoctor.ui.activity.CreateModifyOrderInfoActivity;
import com.obletia.digestiondoctor.ui.activity.EveryDayOrdeActivity;
import com.obletia.digestiondoctor.ui.activity.MyCoinsActivity;
import com.obletia.digestiondoctor.ui.activity.MyMessageActivity;
import com.obletia.digestiondoctor.ui.activity.PersonalInfoActivity;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.ui.activity.WorkStationActivity;
import com.obletia.digestiondoctor.ui.activity.WorkloadStatisticsActivity;
import com.obletia.digestiondoctor.ui.activity.ZxingSacnActivity;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.view.BadgeView;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *      desc   : 功能首页
 * </pre>
 */
public class MainFragment extends BaseFragment {

    /**
     * Filled lazily by getInstance, so every caller of that method shares this one object. A
     * fragment created any other way does not replace it.
     */
    public static MainFragment instance;
    @BindView(R.id.iv_nav_back)
    ImageView iv_Back;

    @BindView(R.id.tv_nav_title)
    TextView tv_Title;

    @BindView(R.id.iv_main_avatar)
    CircleImageView iv_Avatar;

    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;

    @BindView(R.id.tv_main_name)
    TextView tv_Name;

    @BindView(R.id.tv_main_money)
    TextView tv_Money;

    @BindView(R.id.rv_main_information)
    RecyclerView rv_Information;

    @BindView(R.id.tv_main_24h)
    SuperTextView tv_24h;

    @BindView(R.id.tv_main_group)
    SuperTextView tv_Group;

    @BindView(R.id.tv_main_total)
    SuperTextView tv_Total;

    @BindView(R.id.tv_main_yesterday)
    SuperTextView tv_Yesterday;

    @BindView(R.id.actionbar_plus)
    TextView toolbar_Plus;

    /**
     * The my-job entry frame. Both updatePersonalInfo and the doctor-name click set its visibility
     * from the office name and verifyState.
     */
    @BindView(R.id.fl_main_my_job)
    FrameLayout fl_main_my_job;
    /**
     * Holds the string carried by the latest MessageEvent.
     */
    String messageText = "";
    @BindView(R.id.tv_main_gzb)
    TextView tvMainGzb;
    /**
     * Audit badge. updatePersonalInfo sets its background and visibility from verifyState.
     */
    @BindView(R.id.tv_audit_state)
    TextView tvAuditState;
    /**
     * 消息数量
     */
    private BadgeView badgeView;
    /**
     * Created in initView from the host activity. The scan entry requests camera permission
     * through it.
     */
    private RxPermissions mRxPermissions;
    /**
     * One Bundle shared by every news item click. Each click overwrites the same nine keys before
     * opening WebActivity, so the values always belong to the last tapped item.
     */
    private Bundle bundle = new Bundle();
    /**
     * Backing list for the news RecyclerView. It is cleared and refilled on each successful news
     * response.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    /**
     * Static, so the one-second throttle on the work-station entry holds across all instances of
     * this fragment.
     */
    private static long lastClickTime = 0;
    /**
     * Minimum gap, in milliseconds, between two accepted work-station clicks.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns the shared instance, creating it on the first call. Every later call returns that
     * same object.
     */
    public static MainFragment getInstance() {
        if (instance == null) {
            instance = new MainFragment();
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main2;
    }

    @Override
    protected void initView(View view) {
        // Bound to the host activity, so getActivity must be non-null when initView runs.
        mRxPermissions = new RxPermissions(getActivity());

        // The back icon, the right icon and the plus action are hidden and the title is cleared.
        // The hidden plus view still serves as the anchor for the message badge created next.
        iv_Back.setVisibility(View.GONE);
        tv_Title.setText("");
        iv_Right.setVisibility(View.GONE);
        toolbar_Plus.setVisibility(View.GONE);
        // onMessageCount1 dereferences this field, so the badge has to exist before any count
        // event is delivered to this fragment.
        badgeView = new BadgeView(getActivity(), toolbar_Plus);
        badgeView.setTextSize(9);
        badgeView.setBadgeMargin(0, 0);

        // Both text lines of each statistic tile are bold. setData2View writes only the bottom
        // line.
        tv_24h.setCenterTopTextIsBold(true).setCenterBottomTextIsBold(true);
        tv_Group.setCenterTopTextIsBold(true).setCenterBottomTextIsBold(true);
        tv_Total.setCenterTopTextIsBold(true).setCenterBottomTextIsBold(true);
        tv_Yesterday.setCenterTopTextIsBold(true).setCenterBottomTextIsBold(true);

        // The news list is vertical and keeps a fixed size across adapter changes. Nested
        // scrolling is disabled so the enclosing scroll container handles scrolling.
        rv_Information.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_Information.setItemAnimator(new DefaultItemAnimator());
        rv_Information.setHasFixedSize(true);
        rv_Information.setNestedScrollingEnabled(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with the unregister in onDestroy. Because onMessageCount1 is
        // sticky, it receives the last posted Integer as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the unread message count on the main thread. A positive count is shown as text, so
     * 12 shows "12". Zero or a negative count hides the badge.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageCount1(Integer MessageList) {
        Logger.e("MessageList1.Size=" + MessageList);
        if (MessageList > 0) {
            badgeView.setText("" + MessageList);
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }


    @Override
    protected void initData() {
        try {
            String officeName = RxSPTool.getString(mContext, "officeName");
            if (!TextUtils.isEmpty(officeName)) {
                officeName.contains("消化内");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the statistics cached by an earlier getMainInfo response before onResume requests
        // fresh ones.
        setData2View();
    }

    /**
     * Fetches the news list for the cached doctorId, passing an empty string, 1 and 0 as the other
     * arguments. It keeps the first six entries and rebinds the RecyclerView. onResume calls it,
     * so the list refreshes every time the screen returns. A failed request changes nothing, and
     * the previous list stays on screen.
     */
    private void initInfo() {
        String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getNewsList("", 1, 0, doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<NewsBean>>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        newsList.clear();
                        // RequestCallback hands over the payload as Object, so this cast relies on
                        // the BaseBean<List<NewsBean>> type declared on the subscriber.
                        List<NewsBean> infoBeans = (List<NewsBean>) o;
                        newsList.addAll(infoBeans);
                        // Removes items from the end down to index 6, so six items remain. With 10
                        // items, indices 9, 8, 7 and 6 are removed and indices 0 to 5 stay. Lists
                        // of six or fewer are left untouched.
                        if (newsList.size() > 5) {
                            for (int i = newsList.size() - 1; i > 5; i--) {
                                newsList.remove(i);
                            }
                        }
                        // A new SlimAdapter is created and attached on every response. It replaces
                        // the adapter rv_Information had before instead of updating it.
                        SlimAdapter.create().register(R.layout.item_health_knowledge, new SlimInjector<NewsBean>() {
                            @Override
                            public void onInject(final NewsBean data, IViewInjector injector) {
                                ImageLoaderUtil.LoadImage(mContext, data.getImage(), (ImageView) injector.findViewById(R.id.iv_item_information));
                                ImageView iv_itemPause = (ImageView) injector.findViewById(R.id.iv_item_pause);
                                FrameLayout llfl_pic_all = (FrameLayout) injector.findViewById(R.id.fl_pic_all);
                                // An upload type containing 视频 shows the pause overlay. One
                                // containing 文字 hides the whole picture frame, so that item shows
                                // no image area. A type containing neither shows the picture
                                // without the overlay.
                                if (data.getUploadType().contains("视频")) {
                                    iv_itemPause.setVisibility(View.VISIBLE);
                                } else {
                                    iv_itemPause.setVisibility(View.GONE);
                                }
                                if (data.getUploadType().contains("文字")) {
                                    llfl_pic_all.setVisibility(View.GONE);
                                } else {
                                    llfl_pic_all.setVisibility(View.VISIBLE);
                                }
                                // The read count is the page view value followed by " 阅读", so 42
                                // becomes "42 阅读".
                                injector.text(R.id.tv_item_information_title, data.getTitle())
                                        .text(R.id.tv_item_information_content, data.getSummary())
                                        .text(R.id.tv_item_information_readNum, data.getPageView() + " 阅读")
                                        .clicked(R.id.ll_item_information, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Passes the item's title (twice), URL, image and
                                                // summary to WebActivity. For every news item,
                                                // showShare and isKnow are true, and webType and
                                                // uploadType are empty.
                                                bundle.putString("title", data.getTitle());
                                                bundle.putString("url", data.getArticleUrl());
                                                bundle.putBoolean("showShare", true);
                                                bundle.putString("imageUrl", data.getImage());
                                                bundle.putString("contentTitle", data.getTitle());
                                                bundle.putString("content", data.getSummary());
                                                bundle.putString("webType", "");
                                                bundle.putString("uploadType", "");
                                                bundle.putBoolean("isKnow", true);
                                                RxActivityTool.skipActivity(getActivity(), WebActivity.class, bundle);
                                            }
                                        });
                            }
                        }).attachTo(rv_Information).updateData(newsList);
                    }

                    @Override
                    protected void onFailure(String s) {

                    }
                });

    }

    /**
     * Routes every home-screen entry by view id. Several entries first fetch the personal profile
     * and cache its fields, then open their screen only inside the success callback, so a failed
     * request opens nothing. The tel, famous-doctor, ask and follow-up entries only show a toast.
     */
    @OnClick({R.id.rl_doctor_name, R.id.tv_main_money, R.id.tv_main_outpatient, R.id.tv_main_tel,
            R.id.tv_main_famousDr, R.id.tv_main_information, R.id.tv_main_workload_statistics,
            R.id.tv_main_suifang, R.id.tv_main_gzb, R.id.tv_main_mryy, R.id.tv_main_wcj,
            R.id.tv_main_ask,R.id.actionbar_plus, R.id.iv_nav_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_doctor_name:
               // Loads the profile and opens PersonalInfoActivity according to verifyState. States
               // "2" and "4" pass reminder "know" together with the state. State "3" first reruns
               // updatePersonalInfo and passes only the bean. Any other state opens nothing.
               // DialogUtils.dismiss runs on both success and failure.
               String doctorId = RxSPTool.getString(mContext, "doctorId");
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .getPersonalInfo(doctorId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                            @Override
                            protected void onSuccess(Object o) {
                                DialogUtils.dismiss();
                                PersonalInfoBean personalInfoBean = (PersonalInfoBean) o;
                                // hospitalId is always written. The ID number, office, avatar and
                                // name are written only when non-empty, so an empty value never
                                // replaces a cached one on this path.
                                RxSPTool.putString(mContext, "hospitalId", personalInfoBean.getHospitalId());
                                String IdNo = personalInfoBean.getIdcardNo();
                                if (!TextUtils.isEmpty(IdNo)) {
                                    RxSPTool.putString(mContext, "idcardNo", IdNo);
                                }
                                if (!TextUtils.isEmpty(personalInfoBean.getOfficeName())) {
                                    RxSPTool.putString(mContext, "officeName", personalInfoBean.getOfficeName());
                                }
                                String Avatar = personalInfoBean.getAvatar();
                                if (!TextUtils.isEmpty(Avatar)) {
                                    RxSPTool.putString(mContext, "avatar", Avatar);
                                }
                                String name = personalInfoBean.getName();
                                if (!TextUtils.isEmpty(name)) {
                                    RxSPTool.putString(mContext, "name", name);
                                }
                                try {
                                    String verifyState = personalInfoBean.getVerifyState();
                                    Bundle bundle1 = new Bundle();
                                    if (TextUtils.equals(verifyState, "2")) {
                                        bundle1.putString("reminder", "know");
                                        bundle1.putString("verifyState", "2");
                                        bundle1.putSerializable("personInfoBean", personalInfoBean);
                                        // For state "2" the my-job frame is hidden before leaving,
                                        // which matches what updatePersonalInfo does for this
                                        // state.
                                        fl_main_my_job.setVisibility(View.GONE);
                                        RxActivityTool.skipActivity(mContext, PersonalInfoActivity.class, bundle1);
                                    } else if (TextUtils.equals(verifyState, "3")) {
                                        // Starts a second profile request and then opens the
                                        // screen at once, without waiting for that request to
                                        // finish.
                                        updatePersonalInfo();
                                        bundle1.putSerializable("personInfoBean", personalInfoBean);
                                        RxActivityTool.skipActivity(getActivity(), PersonalInfoActivity.class, bundle1);
                                    } else if (TextUtils.equals(verifyState, "4")) {
                                        bundle1.putString("reminder", "know");
                                        bundle1.putString("verifyState", "4");
                                        bundle1.putSerializable("personInfoBean", personalInfoBean);
                                        RxActivityTool.skipActivity(mContext, PersonalInfoActivity.class, bundle1);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onFailure(String s) {
                                DialogUtils.dismiss();
                            }
                        });
                break;
            case R.id.tv_main_money:
                RxActivityTool.skipActivity(getActivity(), MyCoinsActivity.class);
                break;
            case R.id.tv_main_gzb:
                // This request is sent on every click, before the throttle check, and its response
                // is ignored.
                queryIncludeSysbookmark();
                // 防止快速点击
                long currentTime = System.currentTimeMillis();
                // Accepts the click only if more than MIN_CLICK_DELAY_TIME ms have passed since
                // the last accepted one. After an accepted click at 5000 ms, a click at 5600 ms is
                // ignored and one at 6001 ms is accepted.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    // Read when the entry is tapped, before the request starts. The callback uses
                    // that captured value even if the preference changes while the request is in
                    // flight.
                    boolean isPicWorkload = RxSPTool.getBoolean(mContext, "IS_PIC_WORKLOAD");
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("IS_SHOW_TOOLBAR", true);
                    RetrofitManager.getRetrofit().create(ApiService.class)
                            .getPersonalInfo(RxSPTool.getString(mContext, "doctorId"))
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                                @Override
                                protected void onSuccess(Object o) {
                                    PersonalInfoBean personalInfoBean = (PersonalInfoBean) o;
                                    RxSPTool.putString(mContext, "hospitalId", personalInfoBean.getHospitalId());
                                    // When the flag is false, WorkStationActivity is started and
                                    // BookmarkGuideActivity is started right after it. When the
                                    // flag is true, only the work station opens.
                                    if (!isPicWorkload) {
                                        RxActivityTool.skipActivity(getActivity(), WorkStationActivity.class, bundle1);
                                        RxActivityTool.skipActivity(getActivity(), BookmarkGuideActivity.class);
                                    } else {
                                        RxActivityTool.skipActivity(getActivity(), WorkStationActivity.class, bundle1);
                                    }
                                }

                                @Override
                                protected void onFailure(String s) {

                                }
                            });

                }
                break;
            case R.id.tv_main_mryy:
                // Sends the bookmark query and refreshes the cached profile fields, as the
                // work-station entry does, but without a click throttle. EveryDayOrdeActivity
                // opens only after the profile request succeeds.
                queryIncludeSysbookmark();
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .getPersonalInfo(RxSPTool.getString(mContext, "doctorId"))
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                            @Override
                            protected void onSuccess(Object o) {
                                PersonalInfoBean personalInfoBean = (PersonalInfoBean) o;
                                RxSPTool.putString(mContext, "hospitalId", personalInfoBean.getHospitalId());
                                String IdNo = personalInfoBean.getIdcardNo();
                                if (!TextUtils.isEmpty(IdNo)) {
                                    RxSPTool.putString(mContext, "idcardNo", IdNo);
                                }
                                if (!TextUtils.isEmpty(personalInfoBean.getOfficeName())) {
                                    RxSPTool.putString(mContext, "officeName", personalInfoBean.getOfficeName());
                                }
                                String Avatar = personalInfoBean.getAvatar();
                                if (!TextUtils.isEmpty(Avatar)) {
                                    RxSPTool.putString(mContext, "avatar", Avatar);
                                }
                                String name = personalInfoBean.getName();
                                if (!TextUtils.isEmpty(name)) {
                                    RxSPTool.putString(mContext, "name", name);
                                }

                                RxActivityTool.skipActivity(mContext, EveryDayOrdeActivity.class);
                            }

                            @Override
                            protected void onFailure(String s) {

                            }
                        });
                break;
            case R.id.tv_main_outpatient:
                // Takes the first element of contactList when that list is non-null and non-empty,
                // and opens ChatActivity with its username. The toast below is shown in both
                // cases.
                EaseUser easeUser = contactList != null && !contactList.isEmpty() ? contactList.get(0) : null;
                if (easeUser != null) {
                    String username = easeUser.getUsername();
                    startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", username));
                }
                Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_main_wcj:
                // Opens the order screen with the Z_XING_SACN marker and a fixed title. No network
                // request is made.
                Bundle bundle1 = new Bundle();
                bundle1.putString("Z_XING_SACN", "Z_XING_SACN");
                bundle1.putString("title", "胃肠镜预约");
                RxActivityTool.skipActivity(mContext, CreateModifyOrderInfoActivity.class, bundle1);

                break;
            case R.id.tv_main_ask:
                Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_main_famousDr:
                Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_main_information:
                // The cast requires the host activity to be MainActivity. This entry selects the
                // information tab of its bottom navigation instead of starting an activity.
                assert getActivity() != null;
                ((MainActivity) getActivity()).mBottomNavigation.setSelectedItemId(R.id.action_information);
                break;
            case R.id.tv_main_tel:
                Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_main_workload_statistics:
                // Follows the same pattern as the daily order entry: bookmark query, then a
                // profile refresh into preferences. Once the profile loads, it opens
                // WorkloadStatisticsActivity with IS_SHOW_TOOLBAR set to true.
                queryIncludeSysbookmark();
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .getPersonalInfo(RxSPTool.getString(mContext, "doctorId"))
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                            @Override
                            protected void onSuccess(Object o) {
                                PersonalInfoBean personalInfoBean = (PersonalInfoBean) o;
                                RxSPTool.putString(mContext, "hospitalId", personalInfoBean.getHospitalId());
                                String IdNo = personalInfoBean.getIdcardNo();
                                if (!TextUtils.isEmpty(IdNo)) {
                                    RxSPTool.putString(mContext, "idcardNo", IdNo);
                                }
                                if (!TextUtils.isEmpty(personalInfoBean.getOfficeName())) {
                                    RxSPTool.putString(mContext, "officeName", personalInfoBean.getOfficeName());
                                }
                                String Avatar = personalInfoBean.getAvatar();
                                if (!TextUtils.isEmpty(Avatar)) {
                                    RxSPTool.putString(mContext, "avatar", Avatar);
                                }
                                String name = personalInfoBean.getName();
                                if (!TextUtils.isEmpty(name)) {
                                    RxSPTool.putString(mContext, "name", name);
                                }
                                Bundle bundle1 = new Bundle();
                                bundle1.putBoolean("IS_SHOW_TOOLBAR", true);
                                RxActivityTool.skipActivity(getActivity(), WorkloadStatisticsActivity.class, bundle1);
                            }

                            @Override
                            protected void onFailure(String s) {

                            }
                        });

                break;
            case R.id.tv_main_suifang:
                Toast.makeText(mContext, "功能正在开发中...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.actionbar_plus:
                RxActivityTool.skipActivity(getActivity(), MyMessageActivity.class);
                break;
            case R.id.iv_nav_right:
                // The scanner opens only when camera permission is granted. A denial does nothing.
                mRxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        RxActivityTool.skipActivity(getActivity(), ZxingSacnActivity.class);
                    }
                });
                break;
        }
    }

    /**
     * Refreshes all three data sources on every resume: news through initInfo, statistics through
     * getMainInfo and the profile through updatePersonalInfo. The three requests run
     * independently, so their callbacks can arrive in any order.
     */
    @Override
    public void onResume() {
        super.onResume();
        initInfo();

        RetrofitManager.getRetrofit().create(ApiService.class)
                .getMainInfo(RxSPTool.getString(getActivity(), "doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<CommonBean>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        CommonBean commonBean = (CommonBean) o;
                        // Each statistic is cached before setData2View reads it back, so the tiles
                        // and the cache show the same values. A null payload leaves both
                        // unchanged.
                        if (commonBean != null) {
                            RxSPTool.putString(mContext, "balance", commonBean.getBalance());
                            RxSPTool.putString(mContext, "yesterdayVisit", commonBean.getYesterdayVisit());
                            RxSPTool.putString(mContext, "replyRate", commonBean.getReplyRate());
                            RxSPTool.putString(mContext, "totalPatient", commonBean.getTotalPatient());
                            RxSPTool.putString(mContext, "totalGroup", commonBean.getTotalGroup());
                            setData2View();
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                    }
                });
        updatePersonalInfo();
    }

    /**
     * Shows the cached name and avatar at once, then fetches the profile. On success it recaches
     * the profile, updates the audit badge and the my-job frame, reposts the profile as a sticky
     * event and redraws the header from the fresh cache. Failure leaves everything as it was.
     */
    private void updatePersonalInfo() {
        setavatar();
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getPersonalInfo(RxSPTool.getString(mContext, "doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            PersonalInfoBean personalInfoBean = (PersonalInfoBean) o;
                            if (personalInfoBean != null) {
                                String IdNo = personalInfoBean.getIdcardNo();
                                if (!TextUtils.isEmpty(IdNo)) {
                                    RxSPTool.putString(mContext, "idcardNo", IdNo);
                                }
                                String OfficeName = personalInfoBean.getOfficeName();
                                if (!TextUtils.isEmpty(OfficeName)) {
                                    RxSPTool.putString(mContext, "officeName", personalInfoBean.getOfficeName());
                                }
                                // This office-based visibility choice is made first. When
                                // verifyState is non-empty, the block further down sets the frame
                                // again, and that later result is the one that stays.
                                if(!TextUtils.isEmpty(OfficeName)){
                                    if (OfficeName.contains("消化内")&&personalInfoBean.getVerifyState()=="3") {
                                        fl_main_my_job.setVisibility(View.VISIBLE);
                                    }else if(personalInfoBean.getVerifyState() =="2" ||personalInfoBean.getVerifyState() =="4"){
                                        fl_main_my_job.setVisibility(View.GONE);
                                    }else{
                                        fl_main_my_job.setVisibility(View.VISIBLE);
                                    }
                                }
                                String Avatar = personalInfoBean.getAvatar();
                                if (!TextUtils.isEmpty(Avatar)) {
                                    RxSPTool.putString(mContext, "avatar", Avatar);
                                }
                                String name = personalInfoBean.getName();
                                if (!TextUtils.isEmpty(name)) {
                                    RxSPTool.putString(mContext, "name", name);
                                }
                                // States "2" and "4" show their badge drawable and hide the my-job
                                // frame. Every other non-empty state hides the badge and shows the
                                // frame.
                                if (!TextUtils.isEmpty(personalInfoBean.getVerifyState())) {
                                    RxSPTool.putString(mContext, "verifyState", personalInfoBean.getVerifyState());
                                    String verifyState = personalInfoBean.getVerifyState();
                                    if (TextUtils.equals(verifyState, "2")) {
                                        //审核中
                                        tvAuditState.setBackground(getResources().getDrawable(R.drawable.icon_home_review));
                                        tvAuditState.setVisibility(View.VISIBLE);
                                        fl_main_my_job.setVisibility(View.GONE);
                                    } else if (TextUtils.equals(verifyState, "4")) {
                                        //审核失败
                                        tvAuditState.setBackground(getResources().getDrawable(R.drawable.icon_home_failure));
                                        tvAuditState.setVisibility(View.VISIBLE);
                                        fl_main_my_job.setVisibility(View.GONE);
                                    } else {
                                        tvAuditState.setVisibility(View.GONE);
                                        fl_main_my_job.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Posted as sticky so that subscribers registered later still
                                // receive the latest profile.
                                EventBus.getDefault().postSticky(personalInfoBean);
                                // Runs again after the writes above so the header shows the new
                                // name and avatar.
                                setavatar();
                                // These writes skip the emptiness checks used above. For keys
                                // written twice, this later write is the value that stays cached.
                                RxSPTool.putString(mContext, "DOCTORNAME", personalInfoBean.getName());
                                RxSPTool.putString(mContext, "mobile", personalInfoBean.getMobile());
                                RxSPTool.putString(mContext, "hospitalId", personalInfoBean.getHospitalId());
                                RxSPTool.putString(mContext, "hospitalName", personalInfoBean.getHospitalName());
                                RxSPTool.putString(mContext, "officeName", personalInfoBean.getOfficeName());
                                RxSPTool.putString(mContext, "officeId", personalInfoBean.getOfficeId());
                                RxSPTool.putString(mContext, "avatar", personalInfoBean.getAvatar());
                                RxSPTool.putString(mContext, "name", personalInfoBean.getName());
                                RxSPTool.putString(mContext, "doctorTitle", personalInfoBean.getDoctorTitle());
                                RxSPTool.putString(mContext, "titleCertImage", personalInfoBean.getTitleCertImage());
                                RxSPTool.putString(mContext, "professionalCertImage", personalInfoBean.getProfessionalCertImage());
                                RxSPTool.putString(mContext, "doctorCertImage", personalInfoBean.getDoctorCertImage());
                                RxSPTool.putString(mContext, "doctorCertNo", personalInfoBean.getDoctorCertNo());
                                RxSPTool.putString(mContext, "idcardNo", personalInfoBean.getIdcardNo());
                                RxSPTool.putString(mContext, "doctorDesc", personalInfoBean.getDoctorDesc());
                                RxSPTool.putString(mContext, "alipayAccount", personalInfoBean.getAlipayAccount());
                                RxSPTool.putString(mContext, "alipayName", personalInfoBean.getAlipayName());
                                RxSPTool.putString(mContext, "verifyState", personalInfoBean.getVerifyState());
                                RxSPTool.putString(mContext, "hasReservationPrice", personalInfoBean.getHasReservationPrice());
                                RxSPTool.putString(mContext, "reservationPrice", personalInfoBean.getReservationPrice());
                                RxSPTool.putString(mContext, "hasCommuPrice", personalInfoBean.getHasCommuPrice());
                                RxSPTool.putString(mContext, "commuPrice", personalInfoBean.getCommuPrice());
                                RxSPTool.putString(mContext, "hasSchedule", personalInfoBean.getHasSchedule());
                                RxSPTool.putString(mContext, "selfIntroduction", personalInfoBean.getSelfIntroduction());
                                RxSPTool.putString(mContext, "email", personalInfoBean.getEmail());
                            }

                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String s) {
                    }
                });
    }

    /**
     * Fills the header from cached preferences only; it sends no request. A cached avatar URL
     * takes precedence. Without one, the character at index 16 of idcardNo picks the placeholder:
     * a missing value or one shorter than 17 characters gives the default head, an even digit the
     * female drawable and an odd digit the male drawable. For example, a '7' at index 16 gives 7 %
     * 2 = 1, which selects icon_home_head_male.
     */
    private void setavatar() {
        if (!TextUtils.isEmpty(RxSPTool.getString(getActivity(), "officeName"))) {

        }
        tv_Name.setText(RxSPTool.getString(getActivity(), "name"));
        if (!TextUtils.isEmpty(RxSPTool.getString(getActivity(), "avatar"))) {
            ImageLoaderUtil.LoadCircleImage(getActivity(), RxSPTool.getString(getActivity(), "avatar"), iv_Avatar);
        } else {
            String idcardNo = RxSPTool.getString(getActivity(), "idcardNo");
            if (TextUtils.isEmpty(idcardNo) || idcardNo.length() < 17) {
                iv_Avatar.setBackground(getResources().getDrawable(R.drawable.icon_home_head_default));
            } else {
                if (Integer.parseInt(idcardNo.charAt(16) + "") % 2 == 0) {
                    iv_Avatar.setBackground(getResources().getDrawable(R.drawable.icon_home_head_female));
                } else {
                    iv_Avatar.setBackground(getResources().getDrawable(R.drawable.icon_home_head_male));
                }
            }
        }
    }

    /**
     * Copies the cached statistics into the tiles. The balance is still formatted through
     * str_wo_de_wei_bi and Html.fromHtml, but tv_Money is set to GONE on every call, so that text
     * stays invisible.
     */
    private void setData2View() {
        tv_Money.setVisibility(View.GONE);
        tv_Money.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_wo_de_wei_bi),
                RxSPTool.getString(getActivity(), "balance"))));
        tv_Yesterday.setCenterBottomString(RxSPTool.getString(getActivity(), "yesterdayVisit"));
        tv_24h.setCenterBottomString(RxSPTool.getString(getActivity(), "replyRate"));
        tv_Total.setCenterBottomString(RxSPTool.getString(getActivity(), "totalPatient"));
        tv_Group.setCenterBottomString(RxSPTool.getString(getActivity(), "totalGroup"));
    }



    /**
     * Sends the bookmark query asynchronously with the cached hospitalId and doctorId and ignores
     * both the response and any failure. The callers invoke it before their own profile request
     * completes, so it uses the hospitalId that was cached before the click.
     */
    private void queryIncludeSysbookmark() {
        try {
            String doctorId = RxSPTool.getString(mContext, "doctorId");
            String selectWorkName = RxSPTool.getString(mContext, "hospitalId");
            RetrofitManager.getRetrofit().create(ApiService.class).
                    queryIncludeSysbookmark(selectWorkName, doctorId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each MessageEvent reloads the profile and keeps the event's string in messageText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        updatePersonalInfo();
        messageText = messageEvent.getString();
    }

    /**
     * Builds a newest-first list of chat conversations that have messages. Each conversation is
     * paired with its last message time so the sort compares stored timestamps. Empty
     * conversations are skipped because they have no last message. If sorting throws, the
     * exception is caught and the list keeps the order in which the map's values were iterated.
     */
    protected List<EMConversation> loadConversations() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iterates while holding the map's lock, so other code that synchronizes on the same map
        // cannot change it mid-loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * sort conversations according time stamp of last message
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Orders by descending timestamp. For times 100 and 300, compare(100, 300) returns 1,
        // which places 300 first. Long.equals tests equality because == on boxed Long values
        // compares references.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
    /**
     * loadContacts fills this list. The outpatient entry reads its first element.
     */
    protected List<EaseUser> contactList;
    /**
     * Created on the first refresh with the host activity and reused on later calls.
     */
    private InviteMessgeDao inviteMessgeDao;
    /**
     * The map snapshot stored by refresh and read by loadContacts.
     */
    private Map<String, EaseUser> contactsMap;


    /**
     * Rebuilds contactList from contactsMap. It clears the list first and leaves it empty when no
     * map has been set. It skips the four item_ keys and blacklisted usernames, assigns each
     * remaining user's initial letter, then sorts.
     */
    protected void loadContacts() {
        contactList.clear();
        if (contactsMap == null) {
            return;
        }
        // Iterates while holding the map's lock, so other code that synchronizes on this map
        // cannot change it mid-loop.
        synchronized (this.contactsMap) {
            Iterator<Map.Entry<String, EaseUser>> iterator = contactsMap.entrySet().iterator();
            List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
            while (iterator.hasNext()) {
                Map.Entry<String, EaseUser> entry = iterator.next();
                if (!entry.getKey().equals("item_new_friends")
                        && !entry.getKey().equals("item_groups")
                        && !entry.getKey().equals("item_chatroom")
                        && !entry.getKey().equals("item_robots")) {
                    if (!blackList.contains(entry.getKey())) {
                        //filter out users in blacklist
                        EaseUser user = entry.getValue();
                        EaseCommonUtils.setUserInitialLetter(user);
                        contactList.add(user);
                    }
                }
            }
        }
        // sorting
        Collections.sort(contactList, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.getNickname().compareTo(rhs.getNickname());
                } else {
                    if ("#".equals(lhs.getInitialLetter())) {
                        return 1;
                    } else if ("#".equals(rhs.getInitialLetter())) {
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }

            }
        });
    }

    /**
     * loadContacts runs before the new map is set, so it rebuilds from the map stored by the
     * previous refresh call. The map fetched here is used on the next call.
     */
    public void refresh() {
        loadContacts();
        Map<String, EaseUser> m = DemoHelper.getInstance().getContactList();
        // A Hashtable is cloned, which is a shallow copy. Later additions or removals in the
        // helper's map do not reach this fragment's map, but the EaseUser objects are shared.
        // Other map types are stored as they are.
        if (m instanceof Hashtable<?, ?>) {
            m = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) m).clone();
        }
        setContactsMap(m);

        if (inviteMessgeDao == null) {
            inviteMessgeDao = new InviteMessgeDao(getActivity());
        }
        if (inviteMessgeDao.getUnreadMessagesCount() > 0) {

        }
    }

    /**
     * Only replaces the map that loadContacts reads; it does not trigger a reload.
     */
    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }
}
