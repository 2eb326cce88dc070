/*
 * Shows one patient's details (name, age, sex, avatar, description, images or report images) and,
 * depending on the intent extras, acts as a patient profile with tags and messaging or as a
 * visit/review record with confirm and deny buttons. initData must run before initListeners
 * because it reads the PatientBean and title that the listener setup uses to choose which views to
 * show. Image URLs flow from the bean into imgList, a horizontal adapter, and the parallel
 * imgUriList and mapping used by the full-screen ImageWatcher. Report lookups chain queryUrl into
 * one of two updateWebUrl overloads, which store the returned URL in reportWebUrl.
 */
package com.obletia.digestiondoctor.ui.activity.reservation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.GastroscopyDetailBean;
import com.obletia.digestiondoctor.bean.PatientBean;
import com.obletia.digestiondoctor.bean.ScanResultBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.AddTagActivity;
import com.obletia.digestiondoctor.ui.activity.CurrentCaseRecordsActivity;
import com.obletia.digestiondoctor.ui.activity.SendMessageActivity;
import com.obletia.digestiondoctor.ui.activity.inquiry.base.ConsultBase;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.ContextUtils;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.ImageWatcherLoader;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.T;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @desc: 就诊人详情/历史就诊人详情/审核详情
 */

public class ReservationDetailActivity extends ConsultBase implements View.OnClickListener {
    @BindView(R.id.tv_reservation_detail_tips)
    TextView tv_Tips;
    @BindView(R.id.tv_reservation_detail_tag)
    TextView tv_Tag;
    @BindView(R.id.ll_reservation_detail_tag)
    LinearLayout ll_Tag;
    @BindView(R.id.ll_reservation_detail_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.iv_reservation_detail)
    ImageView iv;
    @BindView(R.id.tv_reservation_detail_name)
    TextView tv_Name;
    @BindView(R.id.tv_reservation_detail_content)
    TextView tv_Content;
    @BindView(R.id.tv_reservation_detail_report)
    TextView tv_report;
    @BindView(R.id.tv_reservation_detail_type)
    TextView tv_type;
    @BindView(R.id.tv_reservation_detail_status)
    TextView tv_status;
    @BindView(R.id.ll_reservation_detail_type)
    LinearLayout ll_type;

    @BindView(R.id.rv_reservation_detail)
    RecyclerView rv;
    @BindView(R.id.btn_confirm_deny)
    SuperButton btn_Deny;
    @BindView(R.id.btn_confirm_sure)
    SuperButton btn_Sure;
    @BindView(R.id.tv_reservation_detail_web)
    WebView tv_web;
    @BindView(R.id.check_button)
    TextView click_check_button;

    /**
     * Passed in through the "PatientBean" extra; nearly every view and every button action reads
     * from it.
     */
    private PatientBean patientBean;
    private ScanResultBean Scanbean;
    /**
     * An empty or missing title (TextUtils.isEmpty treats null the same as "") selects the
     * patient-profile mode, and a non-empty title selects the record mode.
     */
    private String title = "";
    private String gastroscopyId = "";
    ProgressBar progressBar;
    /**
     * Set when a tag is added, so that finish() reports RESULT_OK to the caller.
     */
    private boolean isRefresh = false;
    /**
     * Image URLs shown in the list; imgUriList and mapping are indexed by the same positions.
     */
    private List<String> imgList = new ArrayList<>();

    private List<Uri> imgUriList = new ArrayList<>();
    /**
     * Maps list position to the ImageView the watcher animates from; positions not yet clicked
     * hold placeholder views made in initListeners.
     */
    private SparseArray<ImageView> mapping = new SparseArray<>();
    private ImageWatcher vImageWatcher;
    private GastroscopyDetailBean gastroscopyDetailBean;
    /**
     * Written by the updateWebUrl callbacks when the server returns a body longer than 10
     * characters.
     */
    private String reportWebUrl = "";
    private boolean reportHasGen = false;
    private static String webUrl = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reservation_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Bundle.getString returns null when the key is absent, which the isEmpty checks below
        // treat as the profile mode.
        title = getIntent().getExtras().getString("title");
        patientBean = (PatientBean) getIntent().getSerializableExtra("PatientBean");
        gastroscopyId = patientBean.getGastroscopyId();
        // Falls back to the patient's name when no title was passed.
        initTopTitle(TextUtils.isEmpty(title) ? patientBean.getName() : title);
        // The watcher is created once here and reused by every image click and by onBackPressed.
        vImageWatcher = ImageWatcherHelper.with(this)
                .setTranslucentStatus(ContextUtils.dip2px(this, 25f))
                .setErrorImageRes(R.mipmap.error_picture)
                .setLoader(new ImageWatcherLoader()).create();
    }

    @Override
    protected void initListeners() {
        // The string resource is a format with three placeholders filled with name, age plus the
        // years suffix, and sex, then parsed as HTML.
        tv_Name.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_name_age_gender),
                patientBean.getName(), patientBean.getAge() + "岁", patientBean.getSex())));
        ImageLoaderUtil.LoadCircleImage(this, patientBean.getAvatar(), iv);
        tv_Content.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_bing_qing_miao_shu), patientBean.getDiseaseDesc())));
        // Profile mode: tag row and bottom bar are shown, only the confirm button stays and it is
        // relabelled to send a message.
        if (TextUtils.isEmpty(title)) {
            ll_Tag.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            btn_Deny.setVisibility(View.GONE);
            btn_Sure.setText("发送消息");
            imgList = patientBean.getDiseaseImage();
            // Tags must be set before setTag builds the span text from them.
            tags = patientBean.getTag();
            setTag();
        } else {
            // Record mode: type 1 shows the disease images, type 3 hides the description and shows
            // report images instead; any other type leaves imgList empty.
            int type = getIntent().getExtras().getInt("type");
            ll_type.setVisibility(View.VISIBLE);
            tv_status.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_dang_qian_zhuang_tai), patientBean.getStatusName())));
            tv_type.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_jiu_zhen_lei_bie), title)));
            switch (type) {
                case 1:
                    imgList = patientBean.getDiseaseImage();
                    // Status "3" keeps only the confirm button and status "4" keeps only the deny
                    // button; other statuses leave the bottom bar as the layout defines it.
                    if (TextUtils.equals("3", patientBean.getStatus())) {
                        ll_bottom.setVisibility(View.VISIBLE);
                        btn_Deny.setVisibility(View.GONE);
                    } else if (TextUtils.equals("4", patientBean.getStatus())) {
                        ll_bottom.setVisibility(View.VISIBLE);
                        btn_Sure.setVisibility(View.GONE);
                    }
                    break;
                case 3://报告
                    tv_Content.setVisibility(View.GONE);
                    imgList = patientBean.getReport();
                    // For reports, the tips text appears only when the status is "4".
                    if (TextUtils.equals("4", patientBean.getStatus()))
                        tv_Tips.setVisibility(View.VISIBLE);
                    tv_report.setText("报告单");
                    break;
            }
        }
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setItemAnimator(new DefaultItemAnimator());
        // Each item loads its URL into the item image; the adapter is given imgList after the
        // switch above has chosen which list to show.
        SlimAdapter.create()
                .register(R.layout.item_one_img, new SlimInjector<String>() {
                    @Override
                    public void onInject(final String item, IViewInjector injector) {
                        ImageLoaderUtil.LoadImage(context, item, R.drawable.pic_doctor_default01, injector.findViewById(R.id.iv_item_one_img));
                        injector.clicked(R.id.iv_item_one_img, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The clicked view replaces the placeholder at the item's position
                                // so the watcher can animate from it; for duplicate URLs indexOf
                                // gives the first position.
                                mapping.put(imgList.indexOf(item), (ImageView) v);
                                vImageWatcher.show((ImageView) v, mapping, imgUriList);
                            }
                        });
                    }
                }).attachTo(rv).updateData(imgList);
        // Fills the Uri list and a placeholder view for every position, so the watcher has an
        // entry for each image before any is clicked.
        for (int i = 0; i < imgList.size(); i++) {
            imgUriList.add(Uri.parse(imgList.get(i)));
            mapping.put(i, new ImageView(context));
        }
    }

    /**
     * Loads the gastroscopy record for gastroscopyId and, only if its status name contains the
     * archived text, asks for the report URL; otherwise it shows a toast that the report is not
     * ready.
     */
    private void queryUrl() {
        Retrofit retrofit = RetrofitManager.getRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        service.getGastroscopyPatientDetail(gastroscopyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<GastroscopyDetailBean>>() {
                    @Override
                    protected void onSuccess(Object response) {
                        // The loading dialog is dismissed on both success and failure.
                        DialogUtils.dismiss();
                        gastroscopyDetailBean = (GastroscopyDetailBean) response;
                        GastroscopyDetailBean.HospitalInfoBean hospitalInfoBean = gastroscopyDetailBean.getHospitalInfo();
                        GastroscopyDetailBean.PatientInfoBean patientInfoBean = gastroscopyDetailBean.getPatientInfo();
                        gastroscopyDetailBean.getStatus();
                        String typeId = gastroscopyDetailBean.getTypeId();
                        String date = gastroscopyDetailBean.getDate();
                        String hospitalID = hospitalInfoBean.getHospitalID();
                        String idCardNo = patientInfoBean.getIdcardNo();
                        String statusName = gastroscopyDetailBean.getStatusName();
                        if (statusName != null && statusName.length() > 0 && statusName.contains("归档")) {
                            // A non-empty gastroscopyId is enough to look up the URL; without it
                            // the lookup uses hospital ID, date, ID card number and type ID from
                            // the record.
                            if (gastroscopyId != null && !"".equals(gastroscopyId)) {
                                updateWebUrl(gastroscopyId);
                            } else
                                updateWebUrl(hospitalID, date, idCardNo, typeId);
                        } else {
                            T.showShort(context, "报告尚未生成，请耐心等待!");
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                    }
                });

    }

    /**
     * Fetches the report URL by gastroscopy ID and reads the raw response body as text.
     */
    private void updateWebUrl(String id) {
        Retrofit retrofit = RetrofitManager.getRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        service.getWebUrl(id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // For a non-2xx response body() is null; the resulting exception is
                            // caught below and printed, leaving reportWebUrl unchanged.
                            String result = response.body().string();
                            // Bodies of 10 characters or fewer are ignored without any message.
                            if (result != null && result.length() > 10) {
                                reportWebUrl = result;
                                reportHasGen = true;
                                if (reportWebUrl.equals("报告不存在")) {
                                    T.showDefultToast(context, "报告不存在");
                                } else
                                    setWebRequest(reportWebUrl);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures leave the state unchanged and show nothing.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

    }

    /**
     * Same handling as the ID-based overload, but the server finds the report from hospital, date,
     * ID card number and type.
     */
    private void updateWebUrl(String hospitalID, String date, String idCardNo, String typeId) {
        Retrofit retrofit = RetrofitManager.getRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        service.getWebUrl(hospitalID, date, idCardNo, typeId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String result = response.body().string();
                            if (result != null && result.length() > 10) {
                                reportWebUrl = result;
                                reportHasGen = true;
                                if (reportWebUrl.equals("报告不存在")) {
                                    T.showDefultToast(context, "报告不存在");
                                } else
                                    setWebRequest(reportWebUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * Both updateWebUrl callbacks end here with the accepted URL.
     */
    private void setWebRequest(String mUrl) {
        reportWebUrl = mUrl;
    }

    /**
     * Shared by ClickSpan and the check button, so keys put by one action stay in the bundle for
     * the next.
     */
    private Bundle bundle = new Bundle();

    /**
     * Click handler for the tag icon: opens AddTagActivity with request code 789, which
     * onActivityResult matches to read the new tag.
     */
    public class ClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            bundle.putString("patientUserId", patientBean.getId());
            RxActivityTool.skipActivityForResult((Activity) context, AddTagActivity.class, bundle, 789);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the clickable area in the link color without an underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    private String tags = "";

    /**
     * Appends two spaces and a placeholder word to the tags, then covers the placeholder with an
     * icon and makes the spaces plus icon clickable. Example: tags "A B" gives "A B  iconnnn"; the
     * placeholder starts at 5, so the click span covers 3 to 12 and the image span 5 to 12.
     */
    private void setTag() {
        String mTags = tags + "  iconnnn";
        ImageSpan span = new ImageSpan(this, R.drawable.btn_patient_normal_01);
        SpannableString ss = new SpannableString(mTags);
        ss.setSpan(new ClickSpan(), mTags.indexOf("iconnnn") - 2, mTags.indexOf("iconnnn") + "iconnnn".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span, mTags.indexOf("iconnnn"), mTags.indexOf("iconnnn") + "iconnnn".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_Tag.setText(ss);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tv_Tag.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.btn_confirm_deny, R.id.btn_confirm_sure, R.id.check_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_deny://拒绝
                RxActivityTool.finishActivity();
                break;
            case R.id.btn_confirm_sure://通过
                // Profile mode makes this patient the only entry in the shared selection list
                // before opening the message screen.
                if (TextUtils.isEmpty(title)) {
                    Constant.selectPatientList.clear();
                    Constant.selectPatientList.add(patientBean);
                    RxActivityTool.skipActivity(context, SendMessageActivity.class);
                } else {
                    // Record mode confirms the treatment on the server; on success it sets the
                    // global refresh flag, shows a toast and closes the screen.
                    DialogUtils.show(this);
                    RetrofitManager.getRetrofit().create(ApiService.class)
                            .postTreatmentConfirm(patientBean.getTreatmentId())
                            .compose(RxSchedulers.applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object response) {
                                    DialogUtils.dismiss();
                                    Constant.isRefresh = true;
                                    T.showShort(ReservationDetailActivity.this, "确认成功!");
                                    RxActivityTool.finishActivity();
                                }

                                @Override
                                protected void onFailure(String msg) {
                                    DialogUtils.dismiss();
                                }
                            });
                }
                break;
            case R.id.check_button:
                try {
                    // Titles containing the patient word open the case records screen with type 5;
                    // other titles look up the report for gastroscopyId. A null title throws here
                    // and is caught below.
                    if (title.contains("患者")) {
                        bundle.putInt("type", 5);
                        bundle.putString("title", "患者");
                        bundle.putSerializable("PatientBean", patientBean);
                        RxActivityTool.skipActivity(this, CurrentCaseRecordsActivity.class, bundle);

                    } else queryAndShowReportWeb(gastroscopyId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Required by the View.OnClickListener interface; the three buttons reach onViewClicked
     * through the view binding instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the add-tag request (789) that returned RESULT_OK change the tags.
        if (requestCode == 789 && resultCode == RESULT_OK) {
            isRefresh = true;
            Logger.e(data.getStringExtra("newTag"));
            // New tags are appended with a space separator and the span text is rebuilt from the
            // combined string.
            tags = tags + " " + data.getStringExtra("newTag");
            setTag();
        }
    }

    @Override
    public void finish() {
        // Lets the calling screen know the tags changed.
        if (isRefresh)
            setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // When the image viewer is open, back closes it instead of the activity.
        if (!vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
