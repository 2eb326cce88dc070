/*
 * Shows the signed-in doctor's profile page: name, office, hospital, avatar, a verification-state
 * badge, self-introduction, cached statistics and an unread-message badge, plus entries that open
 * other screens. Profile data is fetched by updatePersonalInfo on initData, on each onResume and
 * on every MessageEvent. The response is written into shared preferences through RxSPTool, posted
 * as a sticky PersonalInfoBean, and then drawn by initPersonalInfo, which reads most fields back
 * from those preferences. The fragment is an EventBus subscriber from onViewCreated until
 * onDestroy, so its own sticky post also reaches onPersonalEvent, and unread counts arrive as
 * Integer events.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.MessageEvent;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.receiver.MyReceiver;
import com.obletia.digestiondoctor.ui.activity.EveryDayOrdeActivity;
import com.obletia.digestiondoctor.ui.activity.FollowUpActivity;
import com.obletia.digestiondoctor.ui.activity.MyAccountActivity;
import com.obletia.digestiondoctor.ui.activity.MyBeansActivity;
import com.obletia.digestiondoctor.ui.activity.MyCoinsActivity;
import com.obletia.digestiondoctor.ui.activity.MyMessageActivity;
import com.obletia.digestiondoctor.ui.activity.MyScheduleActivity;
import com.obletia.digestiondoctor.ui.activity.PersonalInfoActivity;
import com.obletia.digestiondoctor.ui.activity.SettingActivity;
import com.obletia.digestiondoctor.ui.activity.WebViewExam;
import com.obletia.digestiondoctor.ui.activity.WorkloadStatisticsActivity;
import com.obletia.digestiondoctor.ui.activity.my.BookMarkManagerActivity;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.view.BadgeView;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most state is kept in shared preferences rather than in fields, so values written here are also
 * read by other screens under the same keys, such as "doctorId", "verifyState" and "avatar".
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.lv_self_introduce)
    View lv_self_introduce;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.tv_self_introduce)
    TextView tvSelfIntroduce;
    @BindView(R.id.iv_mine_name)
    TextView tv_Name;
    @BindView(R.id.iv_mine_depart)
    TextView tv_Depart;
    @BindView(R.id.iv_mine_hospital)
    TextView tv_Hospital;
    @BindView(R.id.iv_mine_job)
    TextView tv_Job;
    @BindView(R.id.tv_mine_msg)
    ImageView tv_Msg;
    @BindView(R.id.tv_main_yesterday)
    SuperTextView tv_Yesterday;
    @BindView(R.id.iv_mine_avatar)
    CircleImageView iv_Avatar;
    @BindView(R.id.tv_mine_everyDayOrde)
    SuperTextView tvMineEveryDayOrde;
    @BindView(R.id.tv_mine_workload_statistics)
    SuperTextView tvMineWorkloadStatistics;
    @BindView(R.id.tv_main_24h)
    SuperTextView tv_24h;
    @BindView(R.id.tv_main_total)
    SuperTextView tv_Total;
    @BindView(R.id.tv_main_group)
    SuperTextView tv_Group;
    @BindView(R.id.tv_doctor_good_at)
    TextView tv_doctor_good_at;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_mine_tag)
    TextView tvMineTag;
    @BindView(R.id.tv_mine_coins)
    TextView tv_mine_coins;
    @BindView(R.id.tv_mine_myBeans)
    TextView tv_mine_myBeans;
    @BindView(R.id.tv_mine_setting)
    TextView tv_mine_setting;

    /**
     * Lazily creates the single shared fragment; every call after the first returns that same
     * object from the public static field.
     */
    public static MineFragment getInstance() {
        if (instance == null) {
            instance = new MineFragment();
        }
        return instance;
    }

    public static MineFragment instance;
    /**
     * Last exam login URL from a profile response; it decides whether the exam entry tvTest is
     * shown.
     */
    private String cachExam = "";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with the unregister call in onDestroy; sticky events already on
        // the bus, such as the last unread count or profile bean, are delivered during this call.
        EventBus.getDefault().register(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Badge drawn over the message icon; created in initView and updated by onMessageCount5.
     */
    private BadgeView badgeView;

    @Override
    protected void initView(View view) {
        // The badge starts from the count stored under "unRead": for example 5 shows "5", while 0
        // or a missing value hides it.
        badgeView = new BadgeView(getActivity(), tv_Msg);
        badgeView.setTextSize(9);
        badgeView.setBadgeMargin(0, 0);
        int unRead = RxSPTool.getInt(getActivity(), "unRead");
        if (unRead > 0) {
            badgeView.setText(unRead + "");
            badgeView.show();
        } else {
            badgeView.hide();
        }

        // Each of the four statistic cells gets bold top and bottom text; their bottom values are
        // filled in onResume.
        tv_Yesterday.setCenterTopTextIsBold(true)
                .setCenterBottomTextIsBold(true);
        tv_24h.setCenterTopTextIsBold(true)
                .setCenterBottomTextIsBold(true);
        tv_Total.setCenterTopTextIsBold(true)
                .setCenterBottomTextIsBold(true);
        tv_Group.setCenterTopTextIsBold(true)
                .setCenterBottomTextIsBold(true);
    }

    /**
     * Latest verification state as a string; it is compared with "2", "3" and "4" to choose
     * badges, click behaviour and bundle contents.
     */
    private String mVerifyState;
    /**
     * Read once in initData and used only by the tv_add branch; the other requests read "doctorId"
     * from preferences at call time.
     */
    private String doctorId = "";

    @Override
    protected void initData() {
        doctorId = RxSPTool.getString(mContext, "doctorId");
        // The first profile refresh; onResume calls it again, so more than one request can run
        // while the fragment starts.
        updatePersonalInfo();
    }

    /**
     * Renders the profile after updatePersonalInfo has stored the response, so the preference
     * reads below see the values just fetched. The name, office line and hospital are set twice:
     * first from the bean and then from preferences.
     */
    private void initPersonalInfo(PersonalInfoBean bean) {
        try {
            tv_Name.setText(bean.getName());
            // The office line is built from two preference values joined by " | ", for example
            // "Office | Title"; an absent key adds its empty value on that side.
            tv_Depart.setText(RxSPTool.getString(mContext, "officeName") + " | " + RxSPTool.getString(mContext, "doctorTitle"));
            tv_Hospital.setText(bean.getHospitalName());
            // The state is saved and then read back, so mVerifyState matches the stored key used
            // by other screens.
            RxSPTool.putString(mContext, "verifyState", bean.getVerifyState());
            mVerifyState = RxSPTool.getString(mContext, "verifyState");
            // For states "2" and "4" the exam entry is hidden even when updatePersonalInfo just
            // showed it for a non-empty exam URL, since this method runs after that check.
            if (TextUtils.equals(mVerifyState, "2")) {
                tvState.setBackground(getResources().getDrawable(R.drawable.icon_home_review));
                tvState.setVisibility(View.VISIBLE);
                tvTest.setVisibility(View.GONE);
            } else if (TextUtils.equals(mVerifyState, "4")) {
                tvState.setBackground(getResources().getDrawable(R.drawable.icon_home_failure));
                tvState.setVisibility(View.VISIBLE);
                tvTest.setVisibility(View.GONE);
            } else {
                tvState.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Whatever office name is stored, the daily-orders and workload entries end up hidden
        // whenever the name is non-empty; with an empty name their visibility is left as it is.
        String officeName = RxSPTool.getString(mContext, "officeName");
        if (!TextUtils.isEmpty(officeName)) {
            if (officeName.equals("消化内镜中心")) {
                tvMineEveryDayOrde.setVisibility(View.GONE);
                tvMineWorkloadStatistics.setVisibility(View.GONE);
            } else {
                tvMineEveryDayOrde.setVisibility(View.GONE);
                tvMineWorkloadStatistics.setVisibility(View.GONE);
            }
        }
        try {
            tv_Name.setText(RxSPTool.getString(getActivity(), "name"));
            String idNo = RxSPTool.getString(getActivity(), "idcardNo");
            // Picks a placeholder avatar from the digit at index 16 of the stored ID number. For
            // example an 18-character number whose index-16 digit is 3 gives sexId 3, which is
            // odd, so the male drawable is used; a number shorter than 17 characters gives 1, also
            // the male drawable. A non-digit at that index throws NumberFormatException, which the
            // catch below absorbs.
            int sexId = idNo.length() < 17 ? 1 : Integer.parseInt(idNo.charAt(16) + "");
            String avatar = RxSPTool.getString(getActivity(), "avatar");
            // A stored avatar URL is loaded as a circular image; only when it is empty is a
            // placeholder background chosen.
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoaderUtil.LoadCircleImage(getActivity(), avatar, iv_Avatar);
            } else {
                if (sexId % 2 == 0) {
                    iv_Avatar.setBackground(getResources().getDrawable(R.drawable.icon_me_head_female));
                } else {
                    iv_Avatar.setBackground(getResources().getDrawable(R.drawable.icon_me_head_male));
                }
            }

            tv_Depart.setText(RxSPTool.getString(mContext, "officeName") + " | " + RxSPTool.getString(mContext, "doctorTitle"));
            tv_Hospital.setText(RxSPTool.getString(mContext, "hospitalName"));
            mVerifyState = RxSPTool.getString(mContext, "verifyState");
            // An empty "doctorDesc" is shown as the placeholder text "无" rather than a blank
            // field.
            if (!TextUtils.isEmpty(RxSPTool.getString(mContext, "doctorDesc"))) {
                tv_doctor_good_at.setText(RxSPTool.getString(mContext, "doctorDesc"));
            } else {
                tv_doctor_good_at.setText("无");
            }


            // With a stored introduction the prompt view is hidden and the text shown; the
            // introduction is also copied to the "intro" key. Without one, the prompt is shown and
            // the text view hidden.
            if (!TextUtils.isEmpty(RxSPTool.getString(mContext, "selfIntroduction"))) {
                lv_self_introduce.setVisibility(View.GONE);
                tvSelfIntroduce.setVisibility(View.VISIBLE);
                tvSelfIntroduce.setText(RxSPTool.getString(mContext, "selfIntroduction"));
                RxSPTool.putString(mContext, "intro", RxSPTool.getString(mContext, "selfIntroduction"));
            } else {
                lv_self_introduce.setVisibility(View.VISIBLE);
                tvSelfIntroduce.setVisibility(View.GONE);
                tvSelfIntroduce.setText("无");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新未读消息角标
     *
     * @param count 未读消息数
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageCount5(Integer count) {
        // Receives any Integer posted on the bus; as a sticky subscriber it also gets the last
        // posted count when it registers. A count of 3 shows "3"; 0 or a negative count hides the
        // badge.
        Logger.e("MessageList5.Size=" + count);
        if (count > 0) {
            badgeView.setText(count + "");
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }

    /**
     * Dialog built by showDialog; it is kept in a field so its button handlers can dismiss it.
     */
    private BaseDialog mDialog;

    @OnClick({R.id.tv_add, R.id.tv_mine_msg, R.id.ll_mine_modify, R.id.tv_mine_tag,
            R.id.tv_mine_workload_statistics, R.id.tv_mine_everyDayOrde,
            R.id.tv_mine_myBeans, R.id.tv_mine_coins,
            R.id.tv_mine_setting,
            R.id.tv_test, R.id.tv_mine_follow_up, R.id.tv_mine_account, R.id.tv_mine_schedule})
    public void onViewClicked(View view) {
        // Each branch either opens a screen directly or first fetches a fresh profile and then
        // decides where to go.
        switch (view.getId()) {
            case R.id.tv_add:
                // State "2" only shows a toast; state "3" fetches the profile and opens
                // PersonalInfoActivity; any other state does nothing.
                if (TextUtils.equals(mVerifyState, "2")) {
                    Toast.makeText(mContext, "资料正在审核中...", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(mVerifyState, "3")) {
                    // Uses the doctorId field loaded in initData. The request is bound with
                    // bindAutoDispose, so it is tied to this fragment's lifecycle as BaseFragment
                    // defines it.
                    RetrofitManager.getRetrofit()
                            .create(ApiService.class)
                            .getPersonalInfo(doctorId)
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                                @Override
                                protected void onSuccess(Object response) {
                                    // The shared progress dialog is dismissed before navigating; a
                                    // failure is ignored and leaves the screen unchanged.
                                    DialogUtils.dismiss();
                                    PersonalInfoBean bean = (PersonalInfoBean) response;
                                    Bundle bundle = new Bundle();
                                    // PersonalInfoActivity receives the full bean and the state
                                    // "3" under the keys "personInfoBean" and "verifyState".
                                    bundle.putSerializable("personInfoBean", bean);
                                    bundle.putString("verifyState", "3");
                                    RxActivityTool.skipActivity(getActivity(), PersonalInfoActivity.class, bundle);
                                }

                                @Override
                                protected void onFailure(String str) {

                                }
                            });
                }
                break;
            case R.id.tv_mine_msg:
                RxActivityTool.skipActivity(getActivity(), MyMessageActivity.class);
                break;
            case R.id.ll_mine_modify:
                // Fetches the profile again so the edit screen opens with current data and state,
                // not with the cached mVerifyState.
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .getPersonalInfo(RxSPTool.getString(mContext, "doctorId"))
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                            @Override
                            protected void onSuccess(Object response) {
                                try {
                                    PersonalInfoBean bean = (PersonalInfoBean) response;
                                    // hospitalId and verifyState are stored before routing so the
                                    // opened screen can read them from preferences.
                                    RxSPTool.putString(mContext, "hospitalId", bean.getHospitalId());
                                    RxSPTool.putString(mContext, "verifyState", bean.getVerifyState());
                                    mVerifyState = RxSPTool.getString(mContext, "verifyState");
                                    Bundle bundle = new Bundle();
                                    // States "2" and "4" also pass "reminder" = "know", while "3"
                                    // does not; for any other state no screen opens.
                                    if (TextUtils.equals(mVerifyState, "2")) {
                                        bundle.putString("reminder", "know");
                                        bundle.putSerializable("personInfoBean", bean);
                                        bundle.putString("verifyState", "2");
                                        RxActivityTool.skipActivity(mContext, PersonalInfoActivity.class, bundle);
                                    } else if (TextUtils.equals(mVerifyState, "3")) {
                                        bundle.putSerializable("personInfoBean", bean);
                                        bundle.putString("verifyState", "3");
                                        RxActivityTool.skipActivity(getActivity(), PersonalInfoActivity.class, bundle);
                                    } else if (TextUtils.equals(mVerifyState, "4")) {
                                        bundle.putString("reminder", "know");
                                        bundle.putString("verifyState", "4");
                                        bundle.putSerializable("personInfoBean", bean);
                                        RxActivityTool.skipActivity(mContext, PersonalInfoActivity.class, bundle);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onFailure(String str) {
                            }
                        });
                break;
            case R.id.tv_mine_tag:
                RxActivityTool.skipActivity(getActivity(), BookMarkManagerActivity.class);
                break;
            case R.id.tv_test:
                // The exam URL is fetched at click time rather than taken from cachExam, and
                // cachExam is refreshed with it before WebViewExam opens with a fixed title and
                // that URL.
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .getPersonalInfo(RxSPTool.getString(mContext, "doctorId"))
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                            @Override
                            protected void onSuccess(Object response) {
                                PersonalInfoBean bean = (PersonalInfoBean) response;
                                cachExam = bean.getExamLoginUrl();
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "在线考试系统");
                                bundle.putString("url", cachExam);
                                RxActivityTool.skipActivity(mContext, WebViewExam.class, bundle);
                            }

                            @Override
                            protected void onFailure(String str) {
                                // A failed request is only logged; no screen opens.
                                Log.e("考试系统：", str);
                            }
                        });
                break;
            case R.id.tv_mine_myBeans:
                RxActivityTool.skipActivity(getActivity(), MyBeansActivity.class);
                break;
            case R.id.tv_mine_coins:
                RxActivityTool.skipActivity(getActivity(), MyCoinsActivity.class);
                break;
            case R.id.tv_mine_setting:
                RxActivityTool.skipActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.tv_mine_follow_up:

                RxActivityTool.skipActivity(getActivity(), FollowUpActivity.class);


                break;
            case R.id.tv_mine_workload_statistics:
                Bundle bundle = new Bundle();
                // WorkloadStatisticsActivity is told through "IS_SHOW_TOOLBAR" to show its
                // toolbar.
                bundle.putBoolean("IS_SHOW_TOOLBAR", true);
                RxActivityTool.skipActivity(getActivity(), WorkloadStatisticsActivity.class, bundle);
                break;
            case R.id.tv_mine_everyDayOrde:
                RxActivityTool.skipActivity(mContext, EveryDayOrdeActivity.class);
                break;
            case R.id.tv_mine_account:
                RxActivityTool.skipActivity(getActivity(),MyAccountActivity.class);
                break;
            case R.id.tv_mine_schedule:
                // The schedule screen gets a fixed title plus the doctor and office names read
                // from preferences at click time.
                Bundle schedule = new Bundle();
                schedule.putString("title", "我的排班");
                schedule.putString("doctorName", RxSPTool.getString(mContext, "name"));
                schedule.putString("officeName", RxSPTool.getString(mContext, "officeName"));
                RxActivityTool.skipActivity(getActivity(), MyScheduleActivity.class, schedule);
                break;
        }
    }

    /**
     * Receives the sticky PersonalInfoBean posted by updatePersonalInfo and by the dialog's
     * recommit handler, and also any bean already sticky when this fragment registers. It redraws
     * from the bean itself, while the ID number and the avatar check still come from preferences.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPersonalEvent(PersonalInfoBean bean) {
        Logger.e("onMessageEvent======MINE" + bean.getVerifyState());
        // The name is stored under "DOCTORNAME" as well as shown.
        RxSPTool.putString(mContext, "DOCTORNAME", bean.getName());
        tv_Name.setText(bean.getName());
        String idNo = RxSPTool.getString(getActivity(), "idcardNo");
        // Same index-16 parity rule as in initPersonalInfo; a shorter or missing ID gives 1 and
        // the male placeholder. This handler has no catch around the parse.
        int sexId = idNo.length() < 17 ? 1 : Integer.parseInt(idNo.charAt(16) + "");
        String avatar = RxSPTool.getString(getActivity(), "avatar");
        // Whether to load an image depends on the stored avatar key, but the URL loaded is the
        // bean's avatar.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoaderUtil.LoadCircleImage(getActivity(), bean.getAvatar(), iv_Avatar);
        } else {
            if (sexId % 2 == 0) {
                iv_Avatar.setBackground(getResources().getDrawable(R.drawable.icon_me_head_female));
            } else {
                iv_Avatar.setBackground(getResources().getDrawable(R.drawable.icon_me_head_male));
            }
        }
        tv_Depart.setText(bean.getOfficeName() + " | " + bean.getDoctorTitle());
        tv_Hospital.setText(bean.getHospitalName());
        try {
            // Keeping mVerifyState current here means the tv_add click acts on the state from the
            // latest bean.
            mVerifyState = bean.getVerifyState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty description shows "无", the same rule as initPersonalInfo.
        if (!TextUtils.isEmpty(bean.getDoctorDesc())) {
            tv_doctor_good_at.setText(bean.getDoctorDesc());
        } else {
            tv_doctor_good_at.setText("无");
        }


        // Same show-or-prompt rule for the self-introduction as in initPersonalInfo, but taken
        // from the bean, and nothing is copied to "intro".
        if (!TextUtils.isEmpty(bean.getSelfIntroduction())) {
            lv_self_introduce.setVisibility(View.GONE);
            tvSelfIntroduce.setVisibility(View.VISIBLE);
            tvSelfIntroduce.setText(bean.getSelfIntroduction());
        } else {
            lv_self_introduce.setVisibility(View.VISIBLE);
            tvSelfIntroduce.setVisibility(View.GONE);
            tvSelfIntroduce.setText("无");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The four statistic cells show whatever strings are stored under these keys at resume
        // time; a missing key shows its empty value.
        tv_Yesterday.setCenterBottomString(RxSPTool.getString(getActivity(), "yesterdayVisit"));
        tv_24h.setCenterBottomString(RxSPTool.getString(getActivity(), "replyRate"));
        tv_Total.setCenterBottomString(RxSPTool.getString(getActivity(), "totalPatient"));
        tv_Group.setCenterBottomString(RxSPTool.getString(getActivity(), "totalGroup"));

        // Refreshes the profile on every resume, so coming back from the edit screen redraws the
        // page.
        updatePersonalInfo();
    }

    /**
     * Fetches the profile for the stored doctorId. On success it updates the exam entry and state
     * badge, writes every profile field to preferences, posts the bean as sticky and finally calls
     * initPersonalInfo. On failure it only logs the message.
     */
    private void updatePersonalInfo() {
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .getPersonalInfo(RxSPTool.getString(mContext, "doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object response) {
                        PersonalInfoBean bean = null;
                        try {
                            bean = (PersonalInfoBean) response;
                            // A non-empty exam URL shows the exam entry and an empty one hides it;
                            // initPersonalInfo may hide it again for states "2" and "4".
                            cachExam = bean.getExamLoginUrl();
                            if (!TextUtils.isEmpty(cachExam)) {
                                tvTest.setVisibility(View.VISIBLE);
                            } else {
                                tvTest.setVisibility(View.GONE);
                            }
                            // These three keys are written before the views below read them; they
                            // are written once more in the batch that follows.
                            RxSPTool.putString(mContext, "doctorDesc", bean.getDoctorDesc());
                            RxSPTool.putString(mContext, "selfIntroduction", bean.getSelfIntroduction());
                            RxSPTool.putString(mContext, "verifyState", bean.getVerifyState());
                            String verifyState = bean.getVerifyState();
                            if (TextUtils.equals(verifyState, "2")) {
                                tvState.setBackground(getResources().getDrawable(R.drawable.icon_home_review));
                                tvState.setVisibility(View.VISIBLE);
                            } else if (TextUtils.equals(verifyState, "4")) {
                                tvState.setBackground(getResources().getDrawable(R.drawable.icon_home_failure));
                                tvState.setVisibility(View.VISIBLE);
                            } else {
                                tvState.setVisibility(View.GONE);
                            }
                            // The introduction views are driven by the value just stored, so a
                            // null or empty introduction shows the prompt view.
                            if (TextUtils.isEmpty(RxSPTool.getString(getActivity(), "selfIntroduction"))) {
                                lv_self_introduce.setVisibility(View.VISIBLE);
                                tvSelfIntroduce.setVisibility(View.GONE);
                            } else {
                                lv_self_introduce.setVisibility(View.GONE);
                                tvSelfIntroduce.setVisibility(View.VISIBLE);
                                tvSelfIntroduce.setText(RxSPTool.getString(getActivity(), "selfIntroduction"));
                            }
                            tv_doctor_good_at.setText(RxSPTool.getString(getActivity(), "doctorDesc"));
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                        // The bean is posted before the batch of preference writes, so a
                        // subscriber that reads preferences during this post, such as
                        // onPersonalEvent with "avatar" and "idcardNo", may still see the values
                        // from the previous response.
                        EventBus.getDefault().postSticky(bean);
                        RxSPTool.putString(mContext, "DOCTORNAME", bean.getName());
                        RxSPTool.putString(mContext, "mobile", bean.getMobile());
                        RxSPTool.putString(mContext, "hospitalId", bean.getHospitalId());
                        RxSPTool.putString(mContext, "hospitalName", bean.getHospitalName());
                        RxSPTool.putString(mContext, "officeName", bean.getOfficeName());
                        RxSPTool.putString(mContext, "officeId", bean.getOfficeId());
                        RxSPTool.putString(mContext, "avatar", bean.getAvatar());
                        RxSPTool.putString(mContext, "name", bean.getName());
                        RxSPTool.putString(mContext, "doctorTitle", bean.getDoctorTitle());
                        RxSPTool.putString(mContext, "titleCertImage", bean.getTitleCertImage());
                        RxSPTool.putString(mContext, "professionalCertImage", bean.getProfessionalCertImage());
                        RxSPTool.putString(mContext, "doctorCertImage", bean.getDoctorCertImage());
                        RxSPTool.putString(mContext, "doctorCertNo", bean.getDoctorCertNo());

                        // The ID number stored here feeds the placeholder-avatar parity rule in
                        // initPersonalInfo and onPersonalEvent.
                        RxSPTool.putString(mContext, "idcardNo", bean.getIdcardNo());
                        RxSPTool.putString(mContext, "doctorDesc", bean.getDoctorDesc());
                        RxSPTool.putString(mContext, "alipayAccount", bean.getAlipayAccount());
                        RxSPTool.putString(mContext, "alipayName", bean.getAlipayName());
                        RxSPTool.putString(mContext, "verifyState", bean.getVerifyState());
                        RxSPTool.putString(mContext, "hasReservationPrice", bean.getHasReservationPrice());
                        RxSPTool.putString(mContext, "reservationPrice", bean.getReservationPrice());
                        RxSPTool.putString(mContext, "hasCommuPrice", bean.getHasCommuPrice());
                        RxSPTool.putString(mContext, "commuPrice", bean.getCommuPrice());
                        RxSPTool.putString(mContext, "hasSchedule", bean.getHasSchedule());
                        RxSPTool.putString(mContext, "selfIntroduction", bean.getSelfIntroduction());
                        RxSPTool.putString(mContext, "email", bean.getEmail());
                        // Called last, after all the writes, because initPersonalInfo reads name,
                        // office, hospital, description and introduction back from preferences.
                        initPersonalInfo(bean);
                    }

                    @Override
                    protected void onFailure(String str) {
                        // On failure the page keeps the values already shown and stored.
                        Log.e("个人信息：", str);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewCreated, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shows an audit-result dialog at 75% of the screen width, cancelable. The state string picks
     * one of two case labels in setUiBeforShow; any other value leaves the layout as inflated.
     */
    public void showDialog(final String state) {
        // The dialog is assigned to mDialog before show(), so the button handlers, which only run
        // after a click, dismiss this same dialog.
        mDialog = new BaseDialog(mContext, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                View inflate = View.inflate(mContext, R.layout.dialog_audit, null);
                Button btnRecommit = (Button) inflate.findViewById(R.id.btn_re_commit);
                Button btnKnown = (Button) inflate.findViewById(R.id.btn_know);
                btnKnown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                btnRecommit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The recommit button fetches a fresh profile, stores hospitalId, opens
                        // PersonalInfoActivity with state "4" and the bean, then dismisses the
                        // dialog and posts the bean as sticky so the profile page redraws. A
                        // failed request does nothing and leaves the dialog open.
                        RetrofitManager.getRetrofit()
                                .create(ApiService.class)
                                .getPersonalInfo(RxSPTool.getString(mContext, "doctorId"))
                                .compose(RxSchedulers.applySchedulers())
                                .as(bindAutoDispose())
                                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                                    @Override
                                    protected void onSuccess(Object response) {
                                        Bundle bundle = new Bundle();
                                        PersonalInfoBean bean = (PersonalInfoBean) response;
                                        RxSPTool.putString(mContext, "hospitalId", bean.getHospitalId());
                                        bundle.putString("verifyState", "4");
                                        bundle.putSerializable("personInfoBean", bean);
                                        RxActivityTool.skipActivity(mContext, PersonalInfoActivity.class, bundle);
                                        mDialog.dismiss();
                                        EventBus.getDefault().postSticky(bean);
                                    }

                                    @Override
                                    protected void onFailure(String str) {

                                    }
                                });

                    }
                });
                return inflate;
            }

            @Override
            public void setUiBeforShow() {
                // Views are looked up again from the dialog's content, which onCreateView inflated
                // from R.layout.dialog_audit.
                Button btnRecommit = (Button) findViewById(R.id.btn_re_commit);
                ImageView ivSuccessPic = (ImageView) findViewById(R.id.iv_success_pic);
                TextView tvSuccessReason = (TextView) findViewById(R.id.tv_success_name);
                TextView tvFailReason = (TextView) findViewById(R.id.tv_fail_reason);
                LinearLayout llBtns = (LinearLayout) findViewById(R.id.ll_btns);

                switch (state) {
                    // The first label hides the recommit button and the whole button row and shows
                    // a success image and message.
                    case "成功":
                        btnRecommit.setVisibility(View.GONE);
                        ivSuccessPic.setImageResource(R.drawable.icon_reserve_success);
                        llBtns.setVisibility(View.GONE);
                        tvSuccessReason.setText("恭喜您，审核成功！");
                        break;
                    // The second label shows the reason text from MyReceiver.getMessage(), or "无"
                    // when that message is empty, and shows the button row with the recommit
                    // button relabelled.
                    case "拒绝":
                        Bundle bundle = new Bundle();
                        tvSuccessReason.setText("对不起，修改资料失败！");
                        if (!TextUtils.isEmpty(MyReceiver.getMessage())) {
                            tvFailReason.setText("失败原因:" + MyReceiver.getMessage());
                        } else {
                            tvFailReason.setText("失败原因:" + "无");
                        }
                        bundle.putString("verifyState", "4");
                        btnRecommit.setVisibility(View.VISIBLE);
                        llBtns.setVisibility(View.VISIBLE);
                        btnRecommit.setText("去修改");
                        break;
                }

            }
        };
        mDialog.show();
    }

    /**
     * Not sticky, so only MessageEvents posted while registered trigger a refresh; the event's
     * content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        updatePersonalInfo();
    }


}
