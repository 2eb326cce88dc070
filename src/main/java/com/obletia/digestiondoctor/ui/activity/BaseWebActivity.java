/*
 * Base screen for web and report pages in a doctor-facing app: it manages a patient's bookmark
 * labels, shares a captured image of the page, and offers follow-up dialogs. Tapping the more icon
 * calls queryBookmarks, which refreshes the bookmarks field and opens the right popup; that
 * popup's items route to onClick, which leads to the patient-bookmark popup, the add-bookmark
 * popup, sharing, or a follow-up dialog. The two bookmark popups hand control to each other and
 * share the bookmarks and patientId fields, which initListeners seeds from the intent and the
 * bundle field. Sharing caches the saved image's content URI and file path in preferences under
 * SHARE_URI and SHARE_PATH; onDestroy deletes that file and clears the URI. NewsWebViewClient
 * drives the progress bar and, after a page loads, captures the ScrollView so a later share can
 * reuse the image.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.timepicker.util.BottomDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.cache.BookmarkListCache;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.FileUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.popup.EasyPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that each item in the right popup, registered in
 * showRightPopup, is handled by the single onClick switch below.
 */
public class BaseWebActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Made visible in onPageStarted and hidden in onPageFinished. Both callbacks null-check it
     * because the bound view may be absent from a subclass layout.
     */
    @BindView(R.id.pb_web)
    ProgressBar progressBar;
    /**
     * FileUtil.shotScrollView captures this scroll view as the bitmap that is shared. Both capture
     * paths do nothing when it is null.
     */
    @BindView(R.id.sc_web)
     protected ScrollView scMustKonw;
    /**
     * Request code 6 for the storage permission request; onRequestPermissionsResult matches on it
     * to continue the share.
     */
    protected  static final int REQUEST_CODE_READ_STORAGE=0X06;
    /**
     * Holds the follow-up dialog that was shown last. Each cancel listener dismisses through this
     * field, so opening a second dialog replaces the reference the first one uses.
     */
    protected BaseDialog dialog;
    protected  static final int REQUEST_CODE_SECONDARY =0X05;
    /**
     * Read by initListeners and showFollowUpCallDialog for the keys "WS_REPORT_FOR_APP" and
     * "patientId". It must be assigned before initListeners runs, or the first bundle read throws
     * a NullPointerException.
     */
    protected Bundle bundle;
    /**
     * Set by onPageStarted. onPageFinished does nothing until a start has been seen.
     */
    protected boolean pageStarted=false;
    /**
     * Gates both the screenshot branch of the share-report item and the automatic capture after a
     * page finishes loading. While it is false, tapping share does nothing.
     */
    protected boolean needScreenshot = false;
    protected BottomDialog bottomDialog;
    /**
     * Created while the activity is constructed, so its runnables run on that thread's looper. It
     * carries the delayed share and capture tasks, and onDestroy clears it.
     */
    protected Handler handler = new Handler();
    /**
     * Appended to the text body when video content is shared as text rather than as an image.
     */
    protected String shareUrl="http://www.baidu.com";
    protected static final String LOG_TAG="WebActivity";
    /**
     * When this contains the str_video string resource, the share-report item sends text instead
     * of a screenshot. A null value takes the screenshot path.
     */
    protected String contentCategory ;
    /**
     * Resolved in initListeners: doctorToPatient wins over reportBean, and reportBean wins over
     * the bundle's "patientId". The add popup's completion handler repeats the same precedence.
     */
    protected String patientId ;
    /**
     * The empty default keeps the equals calls in onResume and onPause from hitting null. Sharing
     * requires it to be non-empty.
     */
    protected String articleTitle ="";
    @BindView(R.id.tv_hint)
    TextView tvHint;
    protected boolean webFlag = false;
    protected EasyPopup rightPopup;
    protected String subtitle;
    protected String pageType;
    protected String extraText;
    protected String extraInfo;
    /**
     * Taken from the intent extra "BI_DOCTOR_TO_PATIENT"; when present it supplies patientId.
     */
    protected BiDoctorToPatient doctorToPatient;
    /**
     * Taken from the bundle. When doctorToPatient is absent, it supplies patientId and the initial
     * bookmarks list. The call follow-up dialog also needs it for the name and phone.
     */
    protected WsReportForAppBean reportBean;
    /**
     * Null-checked in onDestroy before audio focus is abandoned; requestAudioFocus dereferences it
     * without a check.
     */
    protected AudioManager audioManager;
    /**
     * While true, a permanent audio focus loss makes audioFocusListener ask for focus again.
     */
    protected boolean playingMedia = false;
    /**
     * Set by onRequestPermissionsResult. Once true, the delayed share skips the storage permission
     * check.
     */
    boolean permissionGranted = false;
    @BindView(R.id.actionbar_plus)
    TextView mActionPlus;
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;
    RecyclerView recyclerView;
    /**
     * Full-screen popup from showAddBookmarkPopup. Its close icon and the save-success path
     * dismiss it through this field.
     */
    protected PopupWindow bookmarkPopup;
    /**
     * Full-screen popup from showPatientBookmarkPopup. It is dismissed by its close text, its
     * background frame, or before the add popup opens.
     */
    protected PopupWindow patientBookmarkPopup;
    protected static boolean sharePending = false;
    /**
     * Static, so the one-second share debounce is shared by every instance of this activity class.
     * It starts at 0, so the first tap always passes.
     */
    protected static long lastShareClickTime = 0;
    /**
     * NewsAsyncTask opens the share chooser only when this is true and then resets it.
     * onPageFinished sets it false, so the automatic capture only caches the image URI.
     */
    protected  boolean shareAfterCapture=false;
    /**
     * The current patient's bookmarks. Query results replace it, and the add popup rebuilds it
     * from the selected items. showRightPopup shows the view-labels row only when it is non-empty.
     */
    protected List<ListPatientBookmarkBean> bookmarks = new ArrayList<>();

    /**
     * Minimum gap in milliseconds between two accepted share taps.
     */
    protected final int delayMillis = 1000;
    /**
     * Delay in milliseconds before the accepted share tap checks permission and shares.
     */
    final int shareDelayMs = 100;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    final int sdkVersion = Build.VERSION.SDK_INT;
    @Override
    public int getContentLayoutId() {
        // -0 evaluates to the int 0.
        return -0;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
    }
    /**
     * The more icon does not open the popup directly. It queries the bookmarks first, so the
     * popup's view-labels row reflects the server's current count.
     */
    @OnClick({R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                queryBookmarks(patientId);
                break;
            default:
        }
    }
    /**
     * Builds a new EasyPopup on every call and shows it 4 px right of the more icon, with the
     * background dimmed to 0.4. Every action item is wired to this activity's onClick. lv_up_item
     * is hidden unconditionally here.
     */
    protected void showRightPopup() {
        rightPopup = EasyPopup.create()
                //加载布局
                .setContentView(context, R.layout.layout_right_pop)
                //设置背景是否叠加
                .setBackgroundDimEnable(true)
                //控制dim的大小
                .setDimValue(0.4f)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                //创建PopupWindow
                .apply();
        rightPopup.showAsDropDown(ivMore, 4, 0);
        // With an empty list there is nothing to look at, so the look-labels row is removed from
        // the layout (GONE) rather than left as blank space.
        if (bookmarks.size() != 0) {
            rightPopup.findViewById(R.id.lv_look_lable).setVisibility(View.VISIBLE);
        } else {
            rightPopup.findViewById(R.id.lv_look_lable).setVisibility(View.GONE);
        }
        rightPopup.findViewById(R.id.tv_look_lable).setOnClickListener(this);
        rightPopup.findViewById(R.id.tv_add_lable).setOnClickListener(this);
        rightPopup.findViewById(R.id.tv_share_report).setOnClickListener(this);
        rightPopup.findViewById(R.id.tv_msg_visit).setOnClickListener(this);              //短信
        rightPopup.findViewById(R.id.tv_tell_visit).setOnClickListener(this);           //电话
        rightPopup.findViewById(R.id.tv_online_visit).setOnClickListener(this);
        rightPopup.findViewById(R.id.lv_up_item).setVisibility(View.GONE);
    }
    /**
     * Inflates dialog_show_lable into a new BottomDialog on each call and keeps only the newest
     * instance in bottomDialog.
     */
    public void showBottomDialog() {
        View myDialog = LayoutInflater.from(context).inflate(R.layout.dialog_show_lable, null);
        if (bottomDialog != null) {
            if (bottomDialog.isShowing()) {
            }
        }

        bottomDialog = new BottomDialog(context, R.style.ActionSheetDialogStyle);

        //将布局设置给Dialog
        bottomDialog.setContentView(myDialog);

        bottomDialog.show();

    }
    protected void onPrepareView() {
    }
    protected void onPrepareData() {
    }

    protected void onPrepareListeners() {
    }

    /**
     * Resolves the patient context once the views exist. It also seeds bookmarks when a report
     * bean is supplied.
     */
    @Override
    protected void initListeners() {
        doctorToPatient = (BiDoctorToPatient) getIntent().getSerializableExtra("BI_DOCTOR_TO_PATIENT");
        reportBean = (WsReportForAppBean) bundle.getSerializable("WS_REPORT_FOR_APP");
        patientId = bundle.getString("patientId");
        // A doctor-to-patient extra overrides the bundle's patientId. In that case bookmarks stays
        // as it was, usually empty, until a query fills it.
        if (doctorToPatient != null) {
           patientId  = doctorToPatient.getPatientId();
        } else {
            if (reportBean != null) {
                bookmarks = reportBean.getListPatientBookmark();
                patientId = reportBean.getPatient_ID();
            } else {
                if (!TextUtils.isEmpty(patientId)) {
                }
            }
        }

    }
    /**
     * doctorId is read from preferences on every click because the bookmark queries below need it.
     */
    @Override
    public void onClick(View view) {
        String doctorId = RxSPTool.getString(context, "doctorId");
        switch (view.getId()) {
            case R.id.tv_look_lable:
                // Dismissing first keeps the small menu from sitting above the full-screen
                // bookmark popup that opens when the request succeeds.
                rightPopup.dismiss();
                // Fetches the patient's bookmarks and wraps them, with patientId, in a fresh
                // WsReportForAppBean. The patient popup reads its list and patient id from that
                // bean. Failures are ignored, so nothing opens.
                RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId)
                        .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                            @Override
                            protected void onSuccess(Object o) {
                                try {
                                    // If the response is not a List, the cast throws, is caught
                                    // and printed, and no popup appears.
                                    bookmarks = (List<ListPatientBookmarkBean>) o;
                                    WsReportForAppBean reportForAppBean = new WsReportForAppBean();
                                    reportForAppBean.setListPatientBookmark(bookmarks);
                                    reportForAppBean.setPatient_ID(patientId);
                                    showPatientBookmarkPopup(view,reportForAppBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
                break;
            case R.id.tv_add_lable:
                rightPopup.dismiss();
                // Fetches every bookmark the doctor owns, with an empty second argument. The
                // patient's current bookmarks field is passed along so the popup can mark which of
                // them are already selected.
                RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId,"")
                        .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                            @Override
                            protected void onSuccess(Object o) {
                                try {
                                    List<ListPatientBookmarkBean> finalBookmarks = (List<ListPatientBookmarkBean>) o;
                                    showAddBookmarkPopup(view,bookmarks, finalBookmarks);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
                break;
            case R.id.tv_share_report:
                rightPopup.dismiss();
                // The share item acts only when screenshots are enabled and a title is set;
                // otherwise the tap is ignored.
                if (needScreenshot) {
                    if (!TextUtils.isEmpty(articleTitle)) {
                        // Video content is shared as plain text. For a title "T", the body is "T("
                        // + the str_ty_share string + ")" followed by shareUrl, and the subject is
                        // "T".
                        if ((contentCategory != null) && contentCategory.contains(this.getResources().getString(R.string.str_video))) {
                            Intent intent =  new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            String subject = articleTitle;
                            String text = articleTitle + "("+this.getResources().getString(R.string.str_ty_share)+")" +shareUrl;
                            intent.putExtra(Intent.EXTRA_TEXT, text);
                            if (subject != null) {
                                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            }
                            startActivity(Intent.createChooser(intent, this.getResources().getString(R.string.str_ty_share)));
                        } else {
                            try {
                                // Debounce example: with the last accepted tap at 4500 ms, a tap
                                // at 5000 has diff 500, which is not above 1000, so it is ignored.
                                // A tap at 5600 has diff 1100, is accepted, and records 5600.
                                long now = System.currentTimeMillis();
                                long diff = now - lastShareClickTime;
                                if (diff > ((delayMillis * 1))) {
                                    lastShareClickTime = now;
                                    // The share runs 100 ms later on the handler. It shares
                                    // directly if permission was already granted; otherwise it
                                    // requests WRITE_EXTERNAL_STORAGE and continues in
                                    // onRequestPermissionsResult.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (permissionGranted) {
                                                shareScreenshot();
                                            } else {
                                                if (ContextCompat.checkSelfPermission(BaseWebActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(BaseWebActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            REQUEST_CODE_READ_STORAGE);
                                                } else {
                                                    shareScreenshot();
                                                }
                                            }
                                        }
                                    }, shareDelayMs);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case R.id.tv_msg_visit:
                // SMS follow-up only shows a fixed toast message.
                Toast.makeText(context, "短信随访", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_tell_visit:
                showFollowUpCallDialog();
                break;
            case R.id.tv_online_visit:
                showFollowUpMsgDialog();
                break;
            default:
        }
    }

    /**
     * Shows a bottom-aligned dialog at 90% of the screen width with the online follow-up layout.
     * Its cancel button dismisses it through the dialog field.
     */
    protected void showFollowUpMsgDialog() {
        dialog = new BaseDialog(context,true) {
            @Override
            public View onCreateView() {
                widthScale(0.9f);
                setCancelable(true);
                getWindow().setGravity(Gravity.BOTTOM);
                return View.inflate(mContext, R.layout.layout_follow_up_msg_mode, null);
            }

            @Override
            public void setUiBeforShow() {

                TextView btn_follow_cancel = (TextView) findViewById(R.id.btn_follow_cancel);
                btn_follow_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        };
        dialog.show();

    }

    /**
     * Shows the patient's name and phone in a bottom dialog; tapping the number opens the dialer.
     * reportBean is re-read from the bundle, so the bundle must still hold a non-null
     * "WS_REPORT_FOR_APP" or setText below throws.
     */
    protected void showFollowUpCallDialog() {
        dialog = new BaseDialog(context,true) {
            @Override
            public View onCreateView() {
                widthScale(0.9f);
                setCancelable(true);
                getWindow().setGravity(Gravity.BOTTOM);
                return View.inflate(mContext, R.layout.layout_follow_up_call, null);
            }

            @Override
            public void setUiBeforShow() {
                reportBean = (WsReportForAppBean) bundle.getSerializable("WS_REPORT_FOR_APP");

                TextView tv_follow_cancle = (TextView) findViewById(R.id.tv_follow_cancle);
                TextView tv_follow_up_call_name = (TextView) findViewById(R.id.tv_follow_up_call_name);
                TextView tv_follow_up_call_num = (TextView) findViewById(R.id.tv_follow_up_call_num);

                tv_follow_up_call_name.setText(reportBean.getName_PATIENT());

                // Without a phone, the number view shows a fixed notice in color_202020, and
                // tapping it only toasts.
                if (!TextUtils.isEmpty(reportBean.getPhone())) {
                    tv_follow_up_call_num.setText(reportBean.getPhone());
                } else {
                    tv_follow_up_call_num.setText("该患者没有录入手机号！");
                    tv_follow_up_call_num.setTextColor(getResources().getColor(R.color.color_202020));
                }




                tv_follow_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                TextView tv = findViewById(R.id.tv_follow_up_call_num);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone is re-read at tap time, so the empty check covers the same
                        // case the label shows.
                        String phone = reportBean.getPhone();
                        if (!TextUtils.isEmpty(phone)) {
                            callPhone(phone);
                        } else {
                            Toast.makeText(mContext,"对不起，该患者没有录入电话号码，请选择其他方式",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        dialog.show();

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, for example "tel:123" for phone
     * "123"; the user still places the call. FLAG_ACTIVITY_NEW_TASK starts the dialer as a
     * separate task.
     */
    protected void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // 不用申请权限了，可以直接跳转的拨号界面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Reuses the content URI cached under SHARE_URI when there is one. Otherwise it captures the
     * scroll view, saves it as imgweb.png, converts the file to a content URI, caches that URI,
     * and opens an image chooser. A null result at any step ends the method with no message.
     */
    protected void shareScreenshot() {
        String picUri=RxSPTool.getString(context,"SHARE_URI");
        if (TextUtils.isEmpty(picUri))
        {
            if (scMustKonw != null)
            {
                Bitmap bitmap = FileUtil.shotScrollView(scMustKonw);
                if (null!=bitmap)
                {
                    File newFile=saveImage("imgweb",bitmap);
                    if (null!=newFile)
                    {
                        Uri uri = FileUtil.getImageContentUri(this, newFile);
                        if (null!=uri)
                        {
                            // Once cached, every later share reuses this image without recapturing
                            // the page, until onDestroy clears SHARE_URI.
                            RxSPTool.putString(context,"SHARE_URI",uri.toString());
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);;
                            startActivity(Intent.createChooser(shareIntent, this.getResources().getString(R.string.str_share)));
                        }
                    }
                }
            }
        }
        else {
            // The cached path does not check that the file behind the URI still exists.
            Uri uri =Uri.parse(picUri);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);;
            startActivity(Intent.createChooser(shareIntent, this.getResources().getString(R.string.str_share)));
        }
    }

    /**
     * The print service is requested only on API 19 (KITKAT) or later; older systems get the
     * str_toast_sys_no_support toast.
     */
    public void printPDF()
    {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        } else {
            Toast.makeText(getApplicationContext(),this.getResources().getString(R.string.str_toast_sys_no_support), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Page and duration statistics are recorded only when articleTitle equals one fixed page
     * title; onPause ends the same page, so the two calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (articleTitle.equals("资讯详情")) {
                MobclickAgent.onPageStart("KnowledgeInfo"); //统计页面
                MobclickAgent.onResume(this);          //统计时长
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (articleTitle.equals("资讯详情")) {
                MobclickAgent.onPageEnd("KnowledgeInfo"); //统计页面
                MobclickAgent.onPause(this);          //统计时长
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears pending delayed tasks so a capture or share cannot run after the activity is gone.
     * Deletes the saved image when a URI was cached, resets SHARE_URI so the next screen captures
     * afresh, and releases audio focus. Any failure is caught and printed.
     */
    @Override
    protected void  onDestroy(){
        super.onDestroy();
        try {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            if(!TextUtils.isEmpty(RxSPTool.getString(context,"SHARE_URI")))
            {
                deleteSingleFile(RxSPTool.getString(context,"SHARE_PATH"));
            }
            // The empty string is the "no cached image" marker that shareScreenshot tests with
            // TextUtils.isEmpty.
            RxSPTool.putString(context,"SHARE_URI","");

            if ((audioManager != null) && (audioFocusListener != null)) {
                audioManager.abandonAudioFocus(audioFocusListener);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a PNG named imgName + ".png" in the app cache directory and records the
     * path under SHARE_PATH. Quality 100 does not change PNG output because PNG is lossless.
     * Exceptions are caught and printed, and the File is still returned.
     */
    public  File  saveImage(String imgName,Bitmap bmp ) {
        File appDir = null;
        try {
            appDir = new File(getCacheDir() + "/");
            if (!appDir.exists()) {
                appDir.mkdir();
            }

            String fileName = imgName + ".png";
            File file = new File(appDir, fileName);
            // appDir is reused to hold the image file, so the return value and SHARE_PATH point to
            // the PNG, not the directory.
            appDir=file;
            Uri newUri = FileUtil.getImageContentUri(this, file);

            // Deleting and recreating the file means each capture overwrites the previous one;
            // every caller uses the same name "imgweb".
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RxSPTool.putString(context,"SHARE_PATH",appDir.getPath());
        return appDir;
    }
    /**
     * Saves a captured bitmap in the background and caches its content URI. Back on the main
     * thread it opens the share chooser only if shareAfterCapture is set.
     */
    class NewsAsyncTask extends AsyncTask<Bitmap,Void,Uri> {
        @Override
        protected Uri doInBackground(Bitmap... bitmaps) {
            return saveBitmap(bitmaps);
        }
        @Override
        protected void onPostExecute(Uri uri) {
            shareUri(uri);
        }
        protected Uri saveBitmap(Bitmap... bitmaps)
        {
            Uri uri=null;
            // Only the first bitmap is saved. An empty varargs array would throw on bitmaps[0],
            // since only null is checked.
            if (null!=bitmaps)
            {
                File newFile=saveImage("imgweb",bitmaps[0]);
                if (null!=newFile)
                {
                    uri = FileUtil.getImageContentUri(BaseWebActivity.this, newFile);
                    if (null!=uri)
                    {
                        RxSPTool.putString(context,"SHARE_URI",uri.toString());
                    }
                }
            }
            return uri;
        }
        /**
         * Called from onPostExecute on the main thread, so starting the chooser activity here is
         * allowed. Resetting the flag limits each request to one chooser.
         */
        protected void shareUri(Uri uri)
        {
            super.onPostExecute(uri);
            if(shareAfterCapture) {
                Log.e("sss", "onPostExecute:");
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);;
                BaseWebActivity.this.startActivity(Intent.createChooser(shareIntent, BaseWebActivity.this.getResources().getString(R.string.str_share)));
                shareAfterCapture = false;

            }
        }
    }
    /**
     * Keeps http and https links inside the same WebView and hands any other scheme to the system
     * through ACTION_VIEW. It returns true in every case, so the WebView never loads a URL on its
     * own.
     */
    class NewsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Log.e(LOG_TAG,"shouldOverrideUrlLoading: "+url);
            if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
                view.loadUrl(url);
            } else {
                try {
                    // A URI no app can open throws here, and the exception is swallowed, so the
                    // tap silently does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // A finish without a preceding start leaves the progress bar and capture untouched.
            if (pageStarted)
            {
                if (null!=progressBar) {
                    progressBar.setVisibility(View.GONE);
                }
                if (needScreenshot)
                {
                    // Waits 3000 ms so the page can render before the scroll view is captured.
                    // shareAfterCapture is cleared first, so this capture only saves the image and
                    // caches its URI for a later share.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scMustKonw != null) {
                                try {
                                    Bitmap bitmap = FileUtil.shotScrollView(scMustKonw);
                                    shareAfterCapture = false;
                                    new NewsAsyncTask().execute(bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, 3000);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded before the progress bar is shown so onPageFinished responds to this load.
            pageStarted=true;
            try
            {
                if (null!=progressBar) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Shows the error description in an alert whose OK button calls
         * RxActivityTool.finishActivity(). The alert is skipped if the activity is already
         * finishing, so no dialog is attached to a closing window.
         */
        @Override
        public void onReceivedError(WebView view,int errorCode,String description,String failingUrl)
        {
            AlertDialog dialog = new AlertDialog.Builder(BaseWebActivity.this).create();
            dialog.setTitle("ERROR");
            dialog.setMessage(description);
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    RxActivityTool.finishActivity();
                }
            });
            if (!isFinishing())
            {
                dialog.show();
            }
        }

    }
    /**
     * Opens a full-screen editor over all of the doctor's bookmarks. Items that match the
     * patient's bookmarks start selected, tapping toggles selection, a new label can be created,
     * and the complete button saves the selection. The parameter named bookmarks shadows the
     * field, so the clear and add calls below change whichever list the caller passed in place.
     */
    protected void showAddBookmarkPopup(View view, List<ListPatientBookmarkBean> bookmarks, List<ListPatientBookmarkBean> finalBookmarks) {
        View view1 = View.inflate(context, R.layout.ui_add_book_mark_pop_view, null);
        view1.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookmarkPopup.dismiss();
            }
        });
        // Full-screen and focusable. The background is black at alpha 0x20 out of 0xFF, a light
        // dim over the screen behind.
        bookmarkPopup = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable colorDrawable = new ColorDrawable(0x20000000);
        bookmarkPopup.setBackgroundDrawable(colorDrawable);
        bookmarkPopup.setFocusable(true);
        bookmarkPopup.setOutsideTouchable(true);
        bookmarkPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        Button btn_lable_complete = view1.findViewById(R.id.btn_lable_complete);
        Button btn_sure = view1.findViewById(R.id.btn_sure);
        EditText et_write_lable = view1.findViewById(R.id.et_write_lable);
        LinearLayout ll_add_new = view1.findViewById(R.id.ll_add_new);
        LinearLayout ll_add_edit = view1.findViewById(R.id.ll_add_edit);
        // The popup opens with the add-new row visible and the text entry row hidden; ll_add_new
        // and btn_sure switch between them.
        ll_add_edit.setVisibility(View.GONE);
        TextView tv_item = view1.findViewById(R.id.tv_item);
        ImageView iv_cancle_pic = view1.findViewById(R.id.iv_cancle_pic);
        DragFlowLayout drag_fowLayout = (DragFlowLayout) view1.findViewById(R.id.drag_fowLayout);
        // For this click-to-delete listener, img_corner is the delete target. After the layout
        // removes an item, removeBookmark deletes the bookmark itself, not just the patient's link
        // to it. The result is ignored.
        drag_fowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(final DragFlowLayout flowLayout, View view, Object obj) {
                final ListPatientBookmarkBean patientBookmarkBean = (ListPatientBookmarkBean) obj;
                String finalBookmarkId = patientBookmarkBean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(finalBookmarkId)
                        .compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
            }
        });
        drag_fowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, int dragState, final ListPatientBookmarkBean bean) {
                // The bean is stored as the view tag so getData can return it for any item view.
                itemView.setTag(bean);
                final TextView textView = (TextView) itemView.findViewById(R.id.tv_lable_name);
                final ImageView img_corner = (ImageView) itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                View line = itemView.findViewById(R.id.fl_show);
                ImageView iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
                ImageView iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
                // The item flagged as last shows only the add icon and hides the label frame.
                if (bean.isLastItem()) {
                    //可见
                    iv_add.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String bookmarkId = bean.getBookmarkId();
                        }
                    });
                } else {
                    line.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);
                    // mutate() gives this view its own drawable state, so changing the color does
                    // not recolor other labels that share the same background resource.
                    final GradientDrawable textDraw = (GradientDrawable) textView.getBackground().mutate();
                    // A defaultFlag of "1" marks a system bookmark: red text on a pale red
                    // background with the system corner icon. Both branches set draggable to
                    // false, so allowDrag is false here and the close icon stays INVISIBLE in this
                    // popup.
                    if ((!TextUtils.isEmpty(bean.getDefaultFlag())) && (bean.getDefaultFlag().equals("1"))) {
                        textDraw.setColor(getResources().getColor(R.color.color_FFF6F6));
                        img_corner.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                        textView.setTextColor(getResources().getColor(R.color.color_FF0000));
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_report_system);
                        img_corner.setImageDrawable(drawable);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        textDraw.setColor(getResources().getColor(R.color.color_FFF9F1));
                        img_corner.setVisibility(View.GONE);
                        bean.draggable = false;
                    }
                    textView.setText(bean.getBookmarkName());
                    boolean allowDrag = dragState != DragFlowLayout.DRAG_STATE_IDLE && bean.draggable;
                    itemView.findViewById(R.id.iv_close).setVisibility(allowDrag ? View.VISIBLE : View.INVISIBLE);
                    // Marks the item selected when its id matches one in the passed list and
                    // switches it to the pressed colors. getBookmarkId must be non-null for each
                    // bound item, or equals throws.
                    if ((bookmarks != null) && (bookmarks.size() != 0)) {
                        for (ListPatientBookmarkBean patientBookmarkBean : bookmarks) {
                            if (bean.getBookmarkId().equals(patientBookmarkBean.getBookmarkId())) {
                                bean.setSelect(true);
                                if ((!TextUtils.isEmpty(bean.getDefaultFlag())) && (bean.getDefaultFlag().equals("1"))) {
                                    textDraw.setColor(getResources().getColor(R.color.color_FF0000));
                                    textView.setTextColor(getResources().getColor(R.color.write));
                                    img_corner.setVisibility(View.VISIBLE);
                                    img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                } else {
                                    textView.setTextColor(getResources().getColor(R.color.write));
                                    textDraw.setColor(getResources().getColor(R.color.color_FF7F02));
                                    img_corner.setVisibility(View.GONE);
                                    img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                }
                                break;
                            }
                        }
                    }
                    // A long press starts drag mode; per the library comment above, it does
                    // nothing if a drag is already running.
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            //开始拖拽. 如果正在拖拽,则什么都不执行.
                            drag_fowLayout.beginDrag();
                            return true;
                        }
                    });
                    // Removes the item from the layout, then deletes the bookmark on the server.
                    // The removal is not undone if the request fails.
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DragFlowLayout.DragItemManager itemManager = drag_fowLayout.getDragItemManager();
                            int position = itemManager.getItemCount();
                            itemManager.removeItem(itemManager.getItems().indexOf(bean));
                            String finalBookmarkId = bean.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(finalBookmarkId)
                                    .compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object o) {
                                }

                                @Override
                                protected void onFailure(String msg) {
                                }
                            });

                        }
                    });
                    // Toggles this item's selection and colors, then rebuilds the passed list from
                    // every selected item in layout order. For example, items A (selected), B, C
                    // (just selected) leave the list as [A, C].
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.isSelect()) {
                                textView.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                if ((!TextUtils.isEmpty(bean.getDefaultFlag())) && (bean.getDefaultFlag().equals("1"))) {
                                    textView.setTextColor(getResources().getColor(R.color.color_FF0000));
                                    textDraw.setColor(getResources().getColor(R.color.color_FFF6F6));
                                } else {
                                    textDraw.setColor(getResources().getColor(R.color.color_FFF9F1));
                                }
                                img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                bean.isSelect = false;
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.write));
                                if ((!TextUtils.isEmpty(bean.getDefaultFlag())) && (bean.getDefaultFlag().equals("1"))) {
                                    textDraw.setColor(getResources().getColor(R.color.color_FF0000));
                                } else {
                                    textDraw.setColor(getResources().getColor(R.color.color_FF7F02));
                                }
                                img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                bean.isSelect = true;
                            }
                            bookmarks.clear();
                            DragFlowLayout.DragItemManager itemManager = drag_fowLayout.getDragItemManager();
                            List<ListPatientBookmarkBean> itemManagerItems = itemManager.getItems();
                            for (ListPatientBookmarkBean bookmarkBeans : itemManagerItems) {
                                boolean selected = bookmarkBeans.isSelect;
                                if (selected) {
                                    bookmarks.add(bookmarkBeans);
                                }
                            }
                        }
                    });
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View view1) {
                Object obj = view1.getTag();
                return (ListPatientBookmarkBean) obj;
            }
        });
        // Empties any items left from earlier use before new ones are added. Trace with 5 items:
        // indices 3, 2, 1, 1 and 0 are removed in turn. From the third item down only 2 or fewer
        // remain, so i-1 is used. clearItems then drops anything left.
        DragFlowLayout.DragItemManager itemManager = drag_fowLayout.getDragItemManager();
        int count_x = itemManager.getItemCount();
        if (count_x != 0) {
            for (int i = count_x; i > 0; i--) {
                if (drag_fowLayout.getDragItemManager().getItemCount() <= 2) {
                    itemManager.removeItem(i - 1);
                } else {
                    itemManager.removeItem(i - 2);
                }
            }
            itemManager.clearItems();
        }
        drag_fowLayout.prepareItemsByCount(10);
        drag_fowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int newState) {
            }
        });
        drag_fowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View child, int index) {

            }

            @Override
            public void onRemoveView(View child, int index) {
                List<ListPatientBookmarkBean> items = drag_fowLayout.getDragItemManager().getItems();
                StringBuffer bookmarkBuffer = new StringBuffer();
                for (int i = 0; i < items.size(); i++) {
                    ListPatientBookmarkBean item = items.get(i);
                    bookmarkBuffer.append(item.getBookmarkId());
                    if (i != items.size() - 1) {
                        bookmarkBuffer.append(",");
                    }
                }
            }

            @Override
            public void onRemoveViewEnd(View removedView, int index) {
                List<ListPatientBookmarkBean> items = drag_fowLayout.getDragItemManager().getItems();
            }
        });
        // System bookmarks (defaultFlag "1") are added only when named "VIP"; user bookmarks are
        // always added. j keeps insertion positions contiguous, so [system "X", system "VIP", user
        // "a"] yields items [VIP, a]. A null defaultFlag would throw here.
        if ((finalBookmarks != null) && (!finalBookmarks.equals("null"))
                && (finalBookmarks.size() != 0)) {
            for (int i = 0, j = 0; i < finalBookmarks.size(); i++) {
                if (finalBookmarks.get(i).getDefaultFlag().equals("1")) {
                    if (finalBookmarks.get(i).getBookmarkName().equals("VIP")) {
                        drag_fowLayout.getDragItemManager().addItem(j, finalBookmarks.get(i));
                        j++;
                    }
                } else {
                    drag_fowLayout.getDragItemManager().addItem(j, finalBookmarks.get(i));
                    j++;
                }
            }
        }
        // Sends the ids of the selected items, in layout order, as a comma-joined string; items
        // without an id are skipped. On success it closes this popup, re-resolves patientId,
        // queries the patient's bookmarks again, and opens the patient popup anchored to the
        // clicked view.
        btn_lable_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer finalBuffBookBark = new StringBuffer();
                DragFlowLayout.DragItemManager mDragItemManager = drag_fowLayout.getDragItemManager();
                List<ListPatientBookmarkBean> mItems = mDragItemManager.getItems();
                for (ListPatientBookmarkBean bean : mItems) {
                    if ((!TextUtils.isEmpty(bean.getBookmarkId())) && (bean.isSelect())) {
                        finalBuffBookBark.append(bean.getBookmarkId());
                        finalBuffBookBark.append(",");
                    }
                }
                // The trailing comma is removed only if something was appended. Ids 7 and 9 give
                // "7,9"; with no selection an empty string is sent.
                if (finalBuffBookBark.toString().contains(",")) {
                    finalBuffBookBark.deleteCharAt(finalBuffBookBark.length() - 1);
                }
                String doctorId = RxSPTool.getString(context, "doctorId");
                RetrofitManager.getRetrofit().create(ApiService.class).savePatientBookmark(patientId, finalBuffBookBark.toString(), doctorId)
                        .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {
                                bookmarkPopup.dismiss();
                                // Uses the same precedence as initListeners, so the refreshed
                                // query targets the same patient.
                                if (doctorToPatient != null) {
                                    patientId = doctorToPatient.getPatientId();
                                } else {
                                    if (reportBean != null) {
                                        patientId = reportBean.getPatient_ID();
                                    } else {
                                        if (!TextUtils.isEmpty(patientId)) {
                                        }
                                    }
                                }
                                RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId)
                                        .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object o) {
                                                try {
                                                    // The field is written explicitly because the bare
                                                    // name bookmarks in this method refers to the
                                                    // parameter.
                                                    BaseWebActivity.this.bookmarks = (List<ListPatientBookmarkBean>) o;
                                                    WsReportForAppBean reportForAppBean = new WsReportForAppBean();
                                                    reportForAppBean.setListPatientBookmark(BaseWebActivity.this.bookmarks);
                                                    reportForAppBean.setPatient_ID(patientId);
                                                    showPatientBookmarkPopup(view,reportForAppBean);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String msg) {

                                            }
                                        });
                            }

                            @Override
                            protected void onFailure(String msg) {
                            }
                        });
            }
        });
        // With text present, it shows the text in the add row, switches back to that row, enables
        // the complete button, and saves the new bookmark for the doctor. With empty text it only
        // switches back and disables the complete button.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_write_lable.getText().toString())) {
                    tv_item.setText(et_write_lable.getText());
                    ll_add_new.setVisibility(View.VISIBLE);
                    ll_add_edit.setVisibility(View.GONE);
                    btn_lable_complete.setEnabled(true);
                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(doctorId, et_write_lable.getText().toString())
                            .compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean>() {
                        @Override
                        protected void onSuccess(Object o) {
                            // The response is read as a map whose "bookmarkId" becomes the new
                            // item's id. The new bookmark is added at the end as an unselected
                            // user bookmark (defaultFlag "0").
                            Map<String, String> stringObjMap = (Map) o;
                            final DragFlowLayout.DragItemManager mDragItemManager = drag_fowLayout.getDragItemManager();
                            final int mItemCount = mDragItemManager.getItemCount();
                            final ListPatientBookmarkBean dragBean = new ListPatientBookmarkBean();
                            // The name is read from the field when the response arrives, so edits
                            // made during the request change the label that is added.
                            dragBean.setBookmarkName(et_write_lable.getText().toString());
                            dragBean.setSelected(false);
                            dragBean.setDefaultFlag("0");
                            dragBean.setBookmarkId(stringObjMap.get("bookmarkId"));
                            mDragItemManager.addItem(mItemCount, dragBean);
                            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onFailure(String msg) {

                        }
                    });
                } else {
                    ll_add_new.setVisibility(View.VISIBLE);
                    ll_add_edit.setVisibility(View.GONE);
                    btn_lable_complete.setEnabled(false);
                }
            }
        });
        // Switches to the text entry row, focuses the field and shows the soft keyboard.
        // Focusability is set first because requestFocus needs the view to accept focus in touch
        // mode.
        ll_add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_write_lable.setFocusable(true);
                et_write_lable.setFocusableInTouchMode(true);
                et_write_lable.requestFocus();
                KeyboardUtils.showSoftInput(et_write_lable);
                ll_add_new.setVisibility(View.GONE);
                ll_add_edit.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the idle area ends drag mode.
        view1.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drag_fowLayout.finishDrag();
            }
        });
    }
    /**
     * Shows the patient's bookmarks in a full-screen draggable layout. Removing an item unlinks it
     * from the patient, any drag state change saves the current order, and the last item's add
     * icon opens the doctor's full list in the add popup. reportForAppBean supplies both the
     * patient id and the list shown.
     */
    protected void showPatientBookmarkPopup(View view, WsReportForAppBean reportForAppBean) {
        View view1 = View.inflate(context, R.layout.ui_patient_book_mark_pop_web_view, null);
        View tvClose = view1.findViewById(R.id.tv_close);
        View popFl= view1.findViewById(R.id.popFl);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patientBookmarkPopup.dismiss();
            }
        });
        popFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patientBookmarkPopup.dismiss();
            }
        });
        patientBookmarkPopup = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable colorDrawable = new ColorDrawable(0x20000000);
        patientBookmarkPopup.setBackgroundDrawable(colorDrawable);
        patientBookmarkPopup.setFocusable(true);
        patientBookmarkPopup.setOutsideTouchable(true);
        patientBookmarkPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        final DragFlowLayout drag_fowlayout = (DragFlowLayout) view1.findViewById(R.id.drag_fowlayout);
        // Here iv_close is the delete target. After removal, removePatientBookmark unlinks the
        // bookmark from this patient only, and its result is ignored.
        drag_fowlayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {

            @Override
            protected void onDeleteSuccess(final DragFlowLayout flowLayout, View view, Object obj) {
                final ListPatientBookmarkBean patientBookmarkBean = (ListPatientBookmarkBean) obj;
                String finalBookmarkId = patientBookmarkBean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removePatientBookmark(reportForAppBean.getPatient_ID(),finalBookmarkId)
                        .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose()).subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
            }
        });
        drag_fowlayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, int dragState, final ListPatientBookmarkBean bean) {
                itemView.setTag(bean);
                final TextView textView = (TextView) itemView.findViewById(R.id.tv_lable_name);
                ImageView img_corner = (ImageView) itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                View line = itemView.findViewById(R.id.fl_show);
                ImageView iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
                ImageView iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
                if (bean.isLastItem()) {
                    //可见
                    iv_add.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String patientId = reportForAppBean.getPatient_ID();
                            String doctorId = RxSPTool.getString(context, "doctorId");
                            String bookmarkId = bean.getBookmarkId();
                            // Fetches the doctor's full list, caches it and the patient id in
                            // BookmarkListCache, then opens the add popup with this patient's list
                            // as the pre-selected set.
                            RetrofitManager.getRetrofit().create(ApiService.class).findBookmarkByDoctor(doctorId,"")
                                    .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object o) {
                                            try {
                                                List<ListPatientBookmarkBean> finalBookmarks = (List<ListPatientBookmarkBean>) o;
                                                BookmarkListCache.setBookmarkListCache(finalBookmarks);
                                                BookmarkListCache.setPatientID(reportForAppBean.getPatient_ID());
                                                // This popup is dismissed before the add popup
                                                // opens, so only one full-screen popup is on screen.
                                                patientBookmarkPopup.dismiss();
                                                showAddBookmarkPopup(itemView, reportForAppBean.getListPatientBookmark(), finalBookmarks);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String msg) {

                                        }
                                    });
                        }
                    });
                } else {
                    line.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);
                    final GradientDrawable textDraw = (GradientDrawable) textView.getBackground().mutate();
                    if ((!TextUtils.isEmpty(bean.getDefaultFlag())) && (bean.getDefaultFlag().equals("1"))) {
                        textDraw.setColor(getResources().getColor(R.color.color_FFF6F6));
                        img_corner.setVisibility(View.VISIBLE);
                        // Unlike the add popup, both branches make items draggable, so the close
                        // icon shows whenever the layout is not in the idle drag state.
                        bean.draggable = true;
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        textDraw.setColor(getResources().getColor(R.color.color_FFF9F1));
                        img_corner.setVisibility(View.GONE);
                        bean.draggable = true;
                    }
                    textView.setText(bean.getBookmarkName());
                    boolean allowDrag = dragState != DragFlowLayout.DRAG_STATE_IDLE && bean.draggable;
                    itemView.findViewById(R.id.iv_close).setVisibility(allowDrag ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View view) {
                Object obj = view.getTag();
                return (ListPatientBookmarkBean) obj;
            }
        });
        // Same backward clearing loop as in showAddBookmarkPopup, so stale items from earlier use
        // do not mix with the patient's list.
        DragFlowLayout.DragItemManager itemManager = drag_fowlayout.getDragItemManager();
        int count_x = itemManager.getItemCount();
        if (count_x != 0) {
            for (int i = count_x; i > 0; i--) {
                if (drag_fowlayout.getDragItemManager().getItemCount() <= 2) {
                    itemManager.removeItem(i - 1);
                } else {
                    itemManager.removeItem(i - 2);
                }
            }
            itemManager.clearItems();
        }
        drag_fowlayout.prepareItemsByCount(5);
        // Every drag state change, entering or leaving drag, sends the current order to
        // sortPatientBookmark. Items ordered with ids 3, 1, 2 send "3,1,2"; items with empty ids
        // are left out, and the trailing comma is removed.
        drag_fowlayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int newState) {
                List<ListPatientBookmarkBean> items = drag_fowlayout.getDragItemManager().getItems();
                StringBuffer bookmarkBuffer = new StringBuffer();
                for (ListPatientBookmarkBean bean : items) {
                    if (!TextUtils.isEmpty(bean.getBookmarkId())) {
                        bookmarkBuffer.append(bean.getBookmarkId());
                        bookmarkBuffer.append(",");
                    }
                }
                if (bookmarkBuffer.toString().contains(",")) {
                    bookmarkBuffer.deleteCharAt(bookmarkBuffer.length() - 1);
                }
                Log.e(LOG_TAG, "onTouch: "+bookmarkBuffer.toString());
                RetrofitManager.getRetrofit().create(ApiService.class).sortPatientBookmark(reportForAppBean.getPatient_ID(),bookmarkBuffer.toString())
                        .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {

                            }

                            @Override
                            protected void onFailure(String msg) {

                            }
                        });
            }
        });
        final List collected = new ArrayList();
        drag_fowlayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View child, int index) {

            }

            @Override
            public void onRemoveView(View child, int index) {

            }

            @Override
            public void onRemoveViewEnd(View removedView, int index) {
                List<ListPatientBookmarkBean> items = drag_fowlayout.getDragItemManager().getItems();
                collected.add(items);
            }
        });
        if ((reportForAppBean != null) && (!reportForAppBean.getListPatientBookmark().equals("null")) && (reportForAppBean.getListPatientBookmark() != null)
                && (reportForAppBean.getListPatientBookmark().size() != 0)) {
            // Items are added at index i, so the layout keeps the order the list arrived in.
            for (int i = 0; i < reportForAppBean.getListPatientBookmark().size(); i++) {
                drag_fowlayout.getDragItemManager().addItem(i, reportForAppBean.getListPatientBookmark().get(i));
            }
        }
        // Tapping the idle area ends drag mode, which also triggers the sort request above.
        view1.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drag_fowlayout.finishDrag();
            }
        });
    }
    /**
     * While media is playing, a permanent focus loss (AUDIOFOCUS_LOSS) leads straight to a new
     * focus request. Transient losses and any loss while not playing are ignored.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (playingMedia)
            {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    requestAudioFocus();
                }
            }
        }
    };


    /**
     * Requests transient focus on the music stream using the same listener, so onDestroy can
     * abandon it with that listener. audioManager must already be set.
     */
    protected void requestAudioFocus() {
        int ret = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        }
    }
    /**
     * Refreshes the bookmarks field for the given patient and then builds the right popup. On
     * failure no popup appears.
     */
    protected void queryBookmarks(String patientId) {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class).queryPatientBookmark(patientId, doctorId)
                .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            bookmarks = (List<ListPatientBookmarkBean>) o;
                            showRightPopup();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
    }
    /**删除单个文件
     * @param flieAbsPath 文件绝对路径
     */
    protected boolean deleteSingleFile(String flieAbsPath){
        // Returns true only when the path names an existing regular file and deleting it succeeds.
        // Missing paths and directories give false.
        boolean result=false;
        File targetFile = new File(flieAbsPath);
        //判断目标文件是否存在
        if (targetFile.exists() && targetFile.isFile()) {
            //删除目标文件
            if (targetFile.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + flieAbsPath + "成功！");
                result=true;
            }
        }
        return result;
    }

    /**
     * For the storage request, a grant shares at once and sets permissionGranted, so later shares
     * skip the check. A denial, or an empty result array from a cancelled request, sets it false
     * and shares nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode)
        {
            case REQUEST_CODE_READ_STORAGE:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                {
                    shareScreenshot();
                    permissionGranted = true;
                }
                else
                {
                    permissionGranted = false;
                }
                break;
        }
    }
}
