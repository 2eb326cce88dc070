/*
 * Shows a web page inside a scroll view and adds report actions around it: a title bar set from
 * intent extras, sharing as a screenshot image or a text link, PDF printing, follow-up dialogs,
 * and editing of patient labels through popups backed by network calls. initData reads the extras,
 * sets up the bar and the WebView, and loads the URL; initListeners then works out the patient id
 * from the serialized beans in the same extras. When showShare is set, NewsWebViewClient takes a
 * screenshot of the scroll view three seconds after a page finishes, and NewsAsyncTask saves it
 * and stores its content URI under SHARE_URI in preferences, where shareImage reuses it and
 * onDestroy clears it. The more button fetches the patient's labels and opens a menu; from there
 * the label viewer and label editor popups open, and both share the bookmarks list field.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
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
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.obletia.digestiondoctor.bean.MoreReportBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.cache.BookmarkListCache;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.scrollview.MyScrollView;
import com.obletia.digestiondoctor.utils.FileUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.popup.EasyPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 自定义WEB
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views marked BindView are injected by the binding library and are null until binding runs,
     * which is why the progress handlers still null-check progressBar before touching it.
     */
    @BindView(R.id.pb_web)
    ProgressBar progressBar;
    /**
     * This scroll view's full content is drawn into a bitmap for image sharing, both by the
     * delayed screenshot after a page loads and by shareImage when no saved image exists yet.
     */
    @BindView(R.id.sc_web)
    protected
    MyScrollView scMustKonw;
    @BindView(R.id.web)
    WebView web;
    /**
     * The more button is shown for titles that contain the report word, but it stays visible only
     * when the isMore extra is true. Tapping it loads the patient's labels before it opens the
     * menu.
     */
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;
    /**
     * When the collect extra is set, this button is hidden but still gets a click handler that
     * chooses between printing, collecting and downloading. A non-empty print hint also gives it
     * the download background.
     */
    @BindView(R.id.actionbar_plus)
    TextView mActionPlus;
    /*右上角更多操作*/
    protected EasyPopup rightPopup;
    /**
     * Report bean from the WS_REPORT_FOR_APP extra. It supplies the patient id and the first label
     * list in initListeners. The call dialog reads it again from the extras each time it opens, so
     * it gets the patient name and phone.
     */
    protected WsReportForAppBean wsReport;
    protected MoreReportBean moreReport;
    protected Bundle extras;
    /**
     * Replaced from the url extra in initData. If the extra is empty, it is set back to this
     * default so that loadUrl always gets a value.
     */
    protected String url = "http://www.baidu.com";
    protected String content;
    protected String imageUrl;
    /**
     * Starts empty so that onReceivedTitle can fill it from the page when no title extra fills it.
     * A title from the extras always wins over the page title, because the page title is used only
     * while this is empty.
     */
    protected String title = "";
    protected String contentTitle;
    /**
     * Read from the collect extra. It decides whether the action button gets its login-checked
     * click handler and whether onLoginRequiredAction runs during setup.
     */
    protected boolean isCollect = false;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * isMore keeps the more button visible. isKnow only changes which icon the share button uses.
     */
    protected boolean isMore = false;
    protected boolean isKnow = false;
    /**
     * If this contains the video string resource, the hint text is shown and shareMed sends a text
     * link instead of a screenshot.
     */
    protected String uploadType;
    /**
     * A non-empty value makes the action button print the page as a PDF and shows the tips hint,
     * taking priority over collecting and downloading.
     */
    protected String printHint;
    /*
    * 标签相关变量
    * */
    protected BiDoctorToPatient biDoctorToPatient;
    RecyclerView recyclerView;
    /**
     * Kept in a field so that nested listeners (the cancel icon and the completed save) can
     * dismiss the label editor popup.
     */
    protected PopupWindow addLabelPopup;
    /**
     * Kept in a field so that the close view and the background tap can dismiss the label viewer,
     * and so that the add action can dismiss it before it opens the editor.
     */
    protected PopupWindow patientLabelPopup;
    /**
     * Both follow-up dialogs are stored here. Each cancel listener dismisses whatever dialog this
     * field holds at the moment of the click.
     */
    protected BaseDialog dialog;
    protected String patientId;
    /**
     * Count passed to prepareItemsByCount in the label viewer popup; the editor popup passes 10
     * instead.
     */
    protected final static int PATIENT_LABEL_LIMIT = 5;
    /**
     * Static, so every instance shares its value. When it is true and no print hint is set, the
     * action button calls onCollectAction instead of onDownloadAction.
     */
    protected static boolean isReportMode = false;
    protected BottomDialog bottomDialog;
    /**
     * Read from the showShare extra. It enables the share icon, the share item in the menu, and
     * the delayed screenshot after each finished page.
     */
    protected boolean showShare = false;
    protected final static String TAG = "WebActivity";
    /**
     * Static timestamp of the last share tap that was accepted, compared against shareInterval
     * (1000 ms). Example: a share accepted at 5000 ms blocks a tap at 5800 ms (difference 800) but
     * lets one at 6001 ms through (difference 1001).
     */
    protected static long lastShareTime = 0;
    protected final int shareInterval = 1000;
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    protected static final int REQUEST_STORAGE_PERMISSION = 6;
    /**
     * Created when the activity is built and bound to that thread's looper. It runs the delayed
     * share and the delayed screenshot, and onDestroy removes its pending work.
     */
    protected Handler handler = new Handler();
    /**
     * onShareImageReady opens the share chooser for the saved screenshot only when this is true,
     * and resets it afterwards.
     */
    protected boolean pendingShare = false;
    /**
     * Set by onPageStarted. onPageFinished ignores any finish reported before a start has been
     * seen.
     */
    protected boolean pageStarted = false;
    /**
     * The audio focus listener asks for focus again after a permanent loss only while this is
     * true.
     */
    protected boolean isAudioPlaying = false;
    protected AudioManager audioManager;
    /**
     * The patient's current labels. It is replaced by every label query, seeded from the report
     * bean, and can be cleared and refilled from the selected items in the label editor.
     */
    protected List<ListPatientBookmarkBean> bookmarks = new ArrayList<>();
    /**
     * Set by the permission result. Once it is true, the delayed share skips the runtime
     * permission check and calls shareImage straight away.
     */
    boolean storagePermissionGranted = false;
    /**
     * Delay in milliseconds before an accepted image share runs its permission check and
     * shareImage.
     */
    final int shareDelay = 100;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Reads the intent extras, sets up the title bar, hint and action button, configures the
     * WebView with its chrome and page clients, and then starts loading url. The visibility flags
     * decided here fix which buttons exist before any page content arrives.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Analytics session settings: a session continues if the app returns within 1000 ms, and
        // the normal scenario type is used.
        MobclickAgent.setSessionContinueMillis(1000);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // FLAG_SECURE stops system screenshots and screen recordings from capturing this window.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Kept for requestAudioFocus and for onDestroy, which gives up the focus that the listener
        // may have asked for.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        extras = getIntent().getExtras();
        // Only the title read depends on the extras being present. A report title shows the more
        // button and hides the other two bar buttons.
        if (extras != null) {
            title = extras.getString("title");
            if (!TextUtils.isEmpty(title) && title.contains("报告")) {
                ivMore.setVisibility(View.VISIBLE);
                mActionPlus.setVisibility(View.GONE);
                iv_Right.setVisibility(View.GONE);
            }

        }
        // The remaining extras are read directly. Missing strings come back as null and missing
        // booleans fall back to the given defaults.
        url = extras.getString("url");
        content = extras.getString("content");
        imageUrl = extras.getString("imageUrl");
        isCollect = extras.getBoolean("collect", false);
        isMore = extras.getBoolean("isMore", false);
        isKnow = extras.getBoolean("isKnow", false);
        uploadType = extras.getString("uploadType");
        printHint = extras.getString("printHint");
        contentTitle = extras.getString("contentTitle");
        // The report title alone is not enough to keep the more button; without the isMore extra
        // it is hidden here again.
        if (!isMore) {
            ivMore.setVisibility(View.GONE);
        }
        Logger.e("url:" + url);
        showShare = extras.getBoolean("showShare");
        // The hint shows only for video uploads; a null uploadType hides it.
        if (uploadType == null || !uploadType.contains(getResources().getString(R.string.str_video))) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setVisibility(View.VISIBLE);
        }
        // A print hint overrides the choice made above: the hint is forced visible with the tips
        // text, and the action button gets the download background.
        if (!TextUtils.isEmpty(printHint)) {
            tvHint.setVisibility(View.VISIBLE);
            mActionPlus.setBackground(getResources().getDrawable(R.drawable.btn_home_download));
            tvHint.setText(getResources().getString(R.string.web_tips_hint));
        }
        // Both branches set the bar title when a title extra exists; only the share branch also
        // shows the share icon and wires it to shareMed.
        if (showShare) {
            iv_Right.setVisibility(View.VISIBLE);
            if (isKnow) {
                iv_Right.setImageDrawable(getResources().getDrawable(R.drawable.btn_home_share));
            }
            if (!TextUtils.isEmpty(title)) {
                initTopTitle(title);
            }
            iv_Right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareMed();
                }
            });
        } else {
            if (!TextUtils.isEmpty(title)) {
                initTopTitle(title);
            }
        }

        // An empty or missing url extra falls back to the default page so that loadUrl gets a
        // value.
        if (TextUtils.isEmpty(url)) {
            url = "http://www.baidu.com";
        }

        // The button is hidden here but stays wired, so any later code that shows it gets this
        // login-checked routing. Without a login it opens LoginActivity instead; with a login the
        // order is: print when a print hint exists, otherwise collect in report mode, otherwise
        // download.
        if (isCollect) {
            mActionPlus.setVisibility(View.GONE);
            mActionPlus.setBackground(getResources().getDrawable(R.drawable.btn_home_download));
            mActionPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RxSPTool.getBoolean(WebActivity.this, "IS_LOGIN")) {
                        if (!TextUtils.isEmpty(printHint)) {
                            printPDF();
                        } else {
                            if (isReportMode) {
                                onCollectAction();
                            } else {
                                onDownloadAction();
                            }
                        }
                    } else {
                        RxActivityTool.skipActivity(WebActivity.this, LoginActivity.class);
                    }
                }
            });
            // This hook runs once during setup, and only for a logged-in user when no print hint
            // is set.
            if (RxSPTool.getBoolean(this, "IS_LOGIN") && TextUtils.isEmpty(printHint)) {
                onLoginRequiredAction();
            }
        }

        // Initial zoom is 100 percent above API 19 and 280 percent on API 19 and below.
        if (Build.VERSION.SDK_INT > 19) {
            web.setInitialScale(100);
        } else {
            web.setInitialScale(280);
        }
        web.requestFocus();
        // Progress updates drive the bar. A title received from the page fills the bar only when
        // no title came from the extras, and storing it in title makes later page titles leave the
        // bar unchanged.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);

                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title2) {
                super.onReceivedTitle(view, title2);
                if (TextUtils.isEmpty(title)) {
                    title = title2;
                    initTopTitle(title2);
                }

            }
        });

        // Returning true consumes the long press, so the WebView's default long-press handling
        // never runs.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        WebSettings webSettings = web.getSettings();
        // On Lollipop and later, plain http content is allowed inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setSupportZoom(true); //若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true); //启用内置的缩放控件
        webSettings.setUseWideViewPort(true);
        // Downloads are not handled in the WebView; the URL is handed to whatever activity can
        // view it.
        web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        web.setWebViewClient(new NewsWebViewClient());
        web.loadUrl(url);

        // Registered through a static method of MyScrollView, not on scMustKonw. Each touch
        // callback runs the page's closeEyes script, and any failure is only printed.
        MyScrollView.setOnTouchCallBackListener(new MyScrollView.OnTouchCallBackListener() {
            @Override
            public void onTouchCallBack() {
                try {
                    String javascript = "javascript:closeEyes()";
                    web.loadUrl(javascript);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Empty hook, run once from initData for a logged-in user in collect mode without a print
     * hint.
     */
    protected void onLoginRequiredAction() {
    }

    /**
     * Empty hook, called by the action button when no print hint is set and report mode is off.
     */
    protected void onDownloadAction() {
    }

    /**
     * Empty hook, called by the action button when no print hint is set and report mode is on.
     */
    protected void onCollectAction() {
    }

    /**
     * The more button fetches labels for patientId, which initListeners sets, and the menu opens
     * only after the response arrives.
     */
    @OnClick({R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                loadBookmarks(patientId);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new EasyPopup on each call, with outside-touch dismissal and a background dimmed to
     * 0.4, and shows it 4 pixels right of the more button. The row for viewing labels is visible
     * only when bookmarks is non-empty, so it reflects the list loaded just before. Six menu items
     * send their clicks to onClick, and the up item row is always hidden.
     */
    protected void showRightPopup() {
        rightPopup = (EasyPopup) EasyPopup.create()
                .setContentView(context, R.layout.layout_right_pop)
                //是否允许点击PopupWindow之外获取焦点
                .setFocusAndOutsideEnable(true)
                //是否允许背景变暗
                .setBackgroundDimEnable(true)
                //背景透明度
                .setDimValue(0.4f)
                .apply();

        rightPopup.showAsDropDown(ivMore, 4, 0);
        if (bookmarks.size() != 0) {
            rightPopup.findViewById(R.id.lv_look_lable).setVisibility(View.VISIBLE);
        } else {
            rightPopup.findViewById(R.id.lv_look_lable).setVisibility(View.GONE);
        }
        rightPopup.findViewById(R.id.tv_look_lable).setOnClickListener(this);
        rightPopup.findViewById(R.id.tv_add_lable).setOnClickListener(this);
        rightPopup.findViewById(R.id.tv_share_report).setOnClickListener(this);
        rightPopup.findViewById(R.id.tv_msg_visit).setOnClickListener(this);
        rightPopup.findViewById(R.id.tv_tell_visit).setOnClickListener(this);
        rightPopup.findViewById(R.id.tv_online_visit).setOnClickListener(this);
        rightPopup.findViewById(R.id.lv_up_item).setVisibility(View.GONE);
    }

    /**
     * Inflates the label layout into a new BottomDialog with the action sheet style on each call
     * and shows it.
     */
    public void showBottomDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_show_lable, null);
        if (bottomDialog != null && bottomDialog.isShowing()) {

        }
        bottomDialog = new BottomDialog(context, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(contentView);
        bottomDialog.show();
    }

    /**
     * Needs extras to be set by initData already. It works out patientId in this order: the
     * doctor-to-patient bean, then the report bean (which also seeds bookmarks), then the plain
     * patientId extra. If only the more-report bean exists, the extra's value is kept.
     */
    @Override
    protected void initListeners() {
        biDoctorToPatient = (BiDoctorToPatient) getIntent().getSerializableExtra("BI_DOCTOR_TO_PATIENT");
        wsReport = (WsReportForAppBean) extras.getSerializable("WS_REPORT_FOR_APP");
        moreReport = (MoreReportBean) extras.getSerializable("mReportForApp");

        if (wsReport != null) {
        }
        // Read first, so the extra's value stays in place when neither the doctor-to-patient bean
        // nor the report bean is present.
        patientId = extras.getString("patientId");

        if (biDoctorToPatient != null) {
            patientId = biDoctorToPatient.getPatientId();
        } else if (wsReport != null) {
            bookmarks = wsReport.getListPatientBookmark();
            patientId = wsReport.getPatient_ID();
        } else if (moreReport != null) {

        } else {
            if (!TextUtils.isEmpty(patientId)) {

            } else {

            }
        }
    }

    /**
     * Handles the items of the menu. The doctor id is read from preferences on each click, so it
     * always matches the current login.
     */
    @Override
    public void onClick(View v) {
        String doctorId = RxSPTool.getString(context, "doctorId");
        switch (v.getId()) {
            case R.id.tv_look_lable://查看标签
                rightPopup.dismiss();
                // Fetches the patient's labels and replaces bookmarks with them. The list is then
                // wrapped in a new report bean so that the viewer popup gets the same shape it
                // would get from the report extra. Failures are ignored, so nothing opens.
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .queryPatientBookmark(patientId, doctorId)
                        .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                        .as(this.<BaseBean<List<ListPatientBookmarkBean>>>bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                            @Override
                            protected void onSuccess(Object data) {
                                try {
                                    bookmarks = (List<ListPatientBookmarkBean>) data;

                                    WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                                    wsReportForAppBean.setListPatientBookmark(bookmarks);
                                    wsReportForAppBean.setPatient_ID(patientId);
                                    showPatientBookmarkPopup(v, wsReportForAppBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onFailure(String e) {
                            }
                        });
                break;
            case R.id.tv_add_lable://添加标签
                rightPopup.dismiss();
                // Fetches every label the doctor has, passing an empty second argument. The editor
                // then receives the patient's current labels for the selection and the full list
                // for the items it shows.
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .findBookmarkByDoctor(doctorId, "")
                        .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                        .as(this.<BaseBean<List<ListPatientBookmarkBean>>>bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                            @Override
                            protected void onSuccess(Object data) {
                                try {
                                    List<ListPatientBookmarkBean> bookmarkListCache = (List<ListPatientBookmarkBean>) data;
                                    showAddBookmarkPopup(v, bookmarks, bookmarkListCache);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onFailure(String e) {
                            }
                        });

                break;

            // The share item does nothing unless the showShare extra enabled sharing.
            case R.id.tv_share_report://分享报告
                rightPopup.dismiss();
                if (showShare) {
                    shareMed();
                }
                break;
            // The SMS follow-up item only shows a toast.
            case R.id.tv_msg_visit://短信随访
                Toast.makeText(context, "短信随访", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_tell_visit://电话随访
                showFollowUpCallDialog();
                break;
            case R.id.tv_online_visit://在线随访
                showFollowUpMsgDialog();
                break;
        }
    }

    /**
     * Does nothing when the title is empty. Video uploads are shared as plain text made of the
     * title, the share label and the URL. Other pages are shared as a screenshot, limited to one
     * accepted tap per second through lastShareTime; 100 ms later, the image is shared if
     * permission was granted before, otherwise storage permission is checked and either requested
     * or found granted, in which case the image is shared.
     */
    private void shareMed() {
        if (!TextUtils.isEmpty(title)) {
            if (uploadType != null && uploadType.contains(getResources().getString(R.string.str_video))) {
                Intent intentShare = new Intent();
                intentShare.setAction(Intent.ACTION_SEND);
                intentShare.setType("text/plain");
                String type = title;
                intentShare.putExtra(Intent.EXTRA_TEXT, title + "(" + getResources().getString(R.string.str_ty_share) + ")" + url);
                // type is the title, which the check above has already shown to be non-empty, so
                // the subject is always set here.
                if (type != null) {
                    intentShare.putExtra(Intent.EXTRA_SUBJECT, type);
                }
                startActivity(Intent.createChooser(intentShare, getResources().getString(R.string.str_ty_share)));
            } else {
                try {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastShareTime > shareInterval) {
                        lastShareTime = currentTime;
                        // The delayed runnable runs on handler's thread after shareDelay, and
                        // onDestroy removes it if the activity is destroyed first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (storagePermissionGranted) {
                                    shareImage();
                                } else {
                                    int resultCode = ContextCompat.checkSelfPermission(WebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    if (resultCode != PackageManager.PERMISSION_GRANTED) {
                                        // The result arrives later in onRequestPermissionsResult,
                                        // which shares the image itself when permission is
                                        // granted.
                                        ActivityCompat.requestPermissions(
                                                WebActivity.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                REQUEST_STORAGE_PERMISSION);
                                    } else {
                                        shareImage();
                                    }
                                }
                            }
                        }, shareDelay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the message follow-up sheet at the bottom, 90 percent of the screen wide and
     * cancelable, with a cancel button that dismisses it through the dialog field.
     */
    protected void showFollowUpMsgDialog() {
        dialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                widthScale(0.9f);
                this.setCancelable(true);

                this.getWindow().setGravity(Gravity.BOTTOM);
                return View.inflate(mContext, R.layout.layout_follow_up_msg_mode, null);
            }

            @Override
            public void setUiBeforShow() {
                TextView tvCancel;
                tvCancel = (TextView) findViewById(R.id.btn_follow_cancel);
                tvCancel.setOnClickListener(new View.OnClickListener() {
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
     * Opens the phone follow-up sheet. Before showing, it reads the report bean from the extras
     * again, fills in the patient name (blank without a report) and either the phone or a message
     * saying no phone was entered. Tapping the number either dials it or shows a toast.
     */
    protected void showFollowUpCallDialog() {
        dialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                widthScale(0.9f);
                this.setCancelable(true);
                this.getWindow().setGravity(Gravity.BOTTOM);
                return View.inflate(mContext, R.layout.layout_follow_up_call, null);
            }

            @Override
            public void setUiBeforShow() {
                // Replaces the wsReport field as a side effect, so later code sees the bean from
                // the extras even if the field was changed earlier.
                wsReport = (WsReportForAppBean) extras.getSerializable("WS_REPORT_FOR_APP");
                TextView tvCancle;
                TextView tvFollowName;
                TextView tvFollowNum;
                tvCancle = (TextView) findViewById(R.id.tv_follow_cancle);
                tvFollowName = (TextView) findViewById(R.id.tv_follow_up_call_name);
                tvFollowNum = (TextView) findViewById(R.id.tv_follow_up_call_num);
                String userName = wsReport == null ? "" : wsReport.getName_PATIENT();
                tvFollowName.setText(userName);
                if (wsReport != null && !TextUtils.isEmpty(wsReport.getPhone())) {
                    tvFollowNum.setText(wsReport.getPhone());
                } else {
                    tvFollowNum.setText("该患者没有录入手机号！");
                    tvFollowNum.setTextColor(getResources().getColor(R.color.color_202020));
                }

                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvFollowNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone is read again at tap time, and a missing report or an empty
                        // phone leads to the toast instead of the dialer.
                        final String phoneNumber = wsReport == null ? null : wsReport.getPhone();
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            dialPhone(phoneNumber);
                        } else {
                            Toast.makeText(mContext, "对不起，该患者没有录入电话号码，请选择其他方式", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }

        };
        dialog.show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
     * NEW_TASK starts it as a separate task.
     */
    protected void dialPhone(final String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * If SHARE_URI is already stored, that image is shared without taking a new screenshot.
     * Otherwise the scroll view is captured now, saved as imgweb.png, and its content URI is
     * stored and shared. If the capture, the file or the URI comes back null, nothing is shared.
     */
    protected void shareImage() {
        String shareShotPath = RxSPTool.getString(context, "SHARE_URI");
        if (!TextUtils.isEmpty(shareShotPath)) {
            Uri mImageUri = Uri.parse(shareShotPath);
            Intent intentShare = new Intent();
            intentShare.setAction(Intent.ACTION_SEND);
            intentShare.setType("image/*");
            String type = "分享";
            // Only the cached-image path sets a subject; the fresh-screenshot path below sends
            // just the stream.
            intentShare.putExtra(Intent.EXTRA_SUBJECT, type);
            intentShare.putExtra(Intent.EXTRA_STREAM, mImageUri);
            startActivity(Intent.createChooser(intentShare, getResources().getString(R.string.str_share)));
        } else {
            if (scMustKonw != null) {
                Bitmap bitmap = FileUtil.shotScrollView(scMustKonw);
                if (bitmap != null) {
                    File file = saveImage("imgweb", bitmap);
                    if (file != null) {
                        Uri mImageUri = FileUtil.getImageContentUri(this, file);
                        if (mImageUri != null) {
                            RxSPTool.putString(context, "SHARE_URI", mImageUri.toString());
                            Intent intentShare = new Intent();
                            intentShare.setAction(Intent.ACTION_SEND);
                            intentShare.setType("image/*");
                            intentShare.putExtra(Intent.EXTRA_STREAM, mImageUri);
                            startActivity(Intent.createChooser(intentShare, getResources().getString(R.string.str_share)));
                        }

                    }
                }
            }
        }
    }


    /**
     * On KitKat and later the WebView's own print adapter is sent to the system print service with
     * default attributes. Older versions only show a toast saying the system has no support.
     */
    public void printPDF() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
            String jobName = " Document";
            PrintDocumentAdapter printAdapter = web.createPrintDocumentAdapter();
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.str_toast_sys_no_support), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resumes the WebView and, only for the information detail title, starts the analytics page
     * and session. onPause ends them under the same condition, so the two stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (web != null) {
            web.onResume();
        }
        // The try block keeps any failure in the analytics title check from escaping the lifecycle
        // callback.
        try {
            if (title.equals("资讯详情")) {
                MobclickAgent.onPageStart("KnowledgeInfo");
                MobclickAgent.onResume(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pauses the WebView and, for the same title onResume checks, ends the analytics page and
     * session it started.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (web != null) {
            web.onPause();
        }
        try {
            if (title.equals("资讯详情")) {
                MobclickAgent.onPageEnd("KnowledgeInfo");
                MobclickAgent.onPause(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Destroys the WebView and removes all pending handler work, so a delayed share or screenshot
     * can't run afterwards. The saved screenshot at SHARE_PATH is deleted only when a share URI
     * was stored; SHARE_URI is then emptied so the next page takes a fresh screenshot instead of
     * reusing this one. Audio focus is given up last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (web != null) {
            web.destroy();
        }
        handler.removeCallbacks(null);
        // removeCallbacksAndMessages with a null token removes every callback and message queued
        // on this handler.
        handler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(RxSPTool.getString(context, "SHARE_URI"))) {
            deleteSingleFile(RxSPTool.getString(context, "SHARE_PATH"));
        }
        RxSPTool.putString(context, "SHARE_URI", "");
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Writes the bitmap as a PNG named after filename in the app cache directory, deleting any
     * earlier file of that name first, so every share overwrites the same imgweb.png. PNG is
     * lossless, so the quality value of 100 has no effect. Exceptions are only printed, and the
     * File is returned even if the write failed. The path is stored under SHARE_PATH for
     * onDestroy. NewsAsyncTask calls this on its background thread.
     */
    public File saveImage(String filename, Bitmap bmp) {
        File filePic = null;
        try {
            // The cache directory is created if it is missing before the file inside it is
            // written.
            File dirs = new File(getCacheDir() + "/");
            if (!dirs.exists()) {
                dirs.mkdir();
            }
            filePic = new File(getCacheDir() + "/" + filename + ".png");
            FileUtil.getImageContentUri(this, filePic);
            if (filePic.exists()) {
                filePic.delete();
            }
            filePic.createNewFile();
            FileOutputStream fos = new FileOutputStream(filePic);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RxSPTool.putString(context, "SHARE_PATH", filePic.getPath());
        return filePic;
    }

    /**
     * Opens a full-screen label editor. It lists the doctor's own labels plus the system VIP
     * label, marks as selected those whose ids appear in bookmarks, lets the user create labels,
     * and on completion saves the selection for the patient and reopens the viewer. bookmarks here
     * is the parameter; the add-label menu item passes the activity's own list.
     */
    protected void showAddBookmarkPopup(final View v, final List<ListPatientBookmarkBean> bookmarks, final List<ListPatientBookmarkBean> bookmarkListCache) {
        View popWindowView = View.inflate(context, R.layout.ui_add_book_mark_pop_view, null);
        popWindowView.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLabelPopup.dismiss();
            }
        });
        // The popup is focusable and fills the screen. The translucent black background drawable
        // lets outside touches and the back key dismiss it.
        addLabelPopup = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        addLabelPopup.setBackgroundDrawable(dw);
        addLabelPopup.setFocusable(true);
        addLabelPopup.setOutsideTouchable(true);
        addLabelPopup.showAtLocation(v, Gravity.CENTER, 0, 0);

        final Button btnComplete = (Button) popWindowView.findViewById(R.id.btn_lable_complete);
        final Button btnSure = (Button) popWindowView.findViewById(R.id.btn_sure);
        final EditText etWriteLable = (EditText) popWindowView.findViewById(R.id.et_write_lable);
        final LinearLayout llAddNew = (LinearLayout) popWindowView.findViewById(R.id.ll_add_new);
        final LinearLayout llAddEdit = (LinearLayout) popWindowView.findViewById(R.id.ll_add_edit);
        // The popup opens with the add-new row; the edit row appears only after that row is
        // tapped.
        llAddEdit.setVisibility(View.GONE);
        final TextView tvItem = (TextView) popWindowView.findViewById(R.id.tv_item);
        ImageView ivCancle = (ImageView) popWindowView.findViewById(R.id.iv_cancle_pic);
        final DragFlowLayout flowLayout = (DragFlowLayout) popWindowView.findViewById(R.id.drag_fowLayout);
        // Deleting through the corner icon asks the server to remove the whole label, not just the
        // patient link, and the response is ignored.
        flowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dfl, View itemView, Object data) {
                final String labelID = ((ListPatientBookmarkBean) data).getBookmarkId();
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .removeBookmark(labelID)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                            }

                            @Override
                            protected void onFailure(String e) {
                            }
                        });
            }
        });
        // Binds each label item. The last item shows only an add icon. Other items show the label
        // name, coloured red on pale red with the system corner icon when the default flag is "1",
        // or orange on cream otherwise. Items whose id is in bookmarks are marked selected and
        // drawn in the stronger colours.
        flowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, int dragState, final ListPatientBookmarkBean tag) {
                itemView.setTag(tag);
                TextView mTvLableName = (TextView) itemView.findViewById(R.id.tv_lable_name);
                ImageView mImgCorner = (ImageView) itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                View mFlShow = itemView.findViewById(R.id.fl_show);
                final ImageView mIvClose = (ImageView) itemView.findViewById(R.id.iv_close);
                final ImageView mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);
                if (tag.isLastItem()) {
                    mIvAdd.setVisibility(View.VISIBLE);
                    mFlShow.setVisibility(View.GONE);
                    mIvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String createDoctor = tag.getBookmarkId();
                        }
                    });

                } else {

                    mFlShow.setVisibility(View.VISIBLE);
                    mIvAdd.setVisibility(View.GONE);
                    // mutate gives this item its own copy of the background, so changing its
                    // colour doesn't recolour other labels that share the same drawable.
                    GradientDrawable lableDrawable = (GradientDrawable) mTvLableName.getBackground().mutate();
                    if (!TextUtils.isEmpty(tag.getDefaultFlag()) && tag.getDefaultFlag().equals("1")) {
                        lableDrawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                        mImgCorner.setVisibility(View.VISIBLE);
                        tag.draggable = false;
                        mTvLableName.setTextColor(getResources().getColor(R.color.color_FF0000));
                        mImgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                    } else {
                        mTvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        lableDrawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                        mImgCorner.setVisibility(View.GONE);
                        tag.draggable = false;
                    }
                    mTvLableName.setText(tag.getBookmarkName());
                    // Both branches above have just set draggable to false, so in this editor the
                    // close icon is always invisible, whatever the drag state.
                    itemView.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !tag.draggable ? View.INVISIBLE : View.VISIBLE);
                    // Labels are matched by id, and the first match marks the label selected and
                    // applies the pressed colours. Example: with bookmarks holding ids 7 and 9, an
                    // item with id 9 is drawn selected and the loop stops there.
                    if (bookmarks != null && bookmarks.size() != 0) {
                        for (ListPatientBookmarkBean bookmarkB : bookmarks) {
                            String bookamarkA = tag.getBookmarkId();
                            String bookmarkBStr = bookmarkB.getBookmarkId();
                            if (bookamarkA.equals(bookmarkBStr)) {
                                tag.setSelect(true);
                                if (!TextUtils.isEmpty(tag.getDefaultFlag()) && tag.getDefaultFlag().equals("1")) {
                                    lableDrawable.setColor(getResources().getColor(R.color.color_FF0000));
                                    mTvLableName.setTextColor(getResources().getColor(R.color.write));
                                    mImgCorner.setVisibility(View.VISIBLE);
                                    mImgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                } else {
                                    mTvLableName.setTextColor(getResources().getColor(R.color.write));
                                    lableDrawable.setColor(getResources().getColor(R.color.color_FF7F02));
                                    mImgCorner.setVisibility(View.GONE);
                                    mImgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                }
                                break;
                            }
                        }
                    }

                    // A long press on a label switches the layout into drag mode.
                    mTvLableName.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            flowLayout.beginDrag();
                            return true;
                        }
                    });

                    // Removes the item locally first, then asks the server to delete the label;
                    // the result is ignored, so the local removal stays even if the server call
                    // fails.
                    mIvClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DragFlowLayout.DragItemManager dragItemManager = flowLayout.getDragItemManager();
                            int count = dragItemManager.getItemCount();
                            dragItemManager.removeItem(dragItemManager.getItems().indexOf(tag));
                            String labelId = tag.getBookmarkId();
                            RetrofitManager.getRetrofit()
                                    .create(ApiService.class)
                                    .removeBookmark(labelId)
                                    .compose(RxSchedulers.<BaseBean>applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object data) {
                                        }

                                        @Override
                                        protected void onFailure(String e) {

                                        }
                                    });

                        }
                    });

                    // Toggles the selection and recolours the label. bookmarks is then rebuilt
                    // from every item currently selected in the layout, so it always matches what
                    // the user sees, not just the label that was tapped.
                    mTvLableName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tag.isSelect()) {
                                mTvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                if (!TextUtils.isEmpty(tag.getDefaultFlag()) && tag.getDefaultFlag().equals("1")) {
                                    mTvLableName.setTextColor(getResources().getColor(R.color.color_FF0000));
                                    lableDrawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                                } else {
                                    lableDrawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                                }
                                mImgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                tag.isSelect = false;
                            } else {
                                mTvLableName.setTextColor(getResources().getColor(R.color.write));
                                if (!TextUtils.isEmpty(tag.getDefaultFlag()) && tag.getDefaultFlag().equals("1")) {
                                    lableDrawable.setColor(getResources().getColor(R.color.color_FF0000));
                                } else {
                                    lableDrawable.setColor(getResources().getColor(R.color.color_FF7F02));
                                }
                                mImgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                tag.isSelect = true;
                            }
                            bookmarks.clear();
                            DragFlowLayout.DragItemManager dragItemManager = flowLayout.getDragItemManager();
                            List<ListPatientBookmarkBean> items = dragItemManager.getItems();
                            for (ListPatientBookmarkBean item : items) {
                                if (item.isSelect) {
                                    bookmarks.add(item);
                                }
                            }
                        }
                    });
                }
            }

            // Returns the bean stored as the view tag in onBindData, which is how the layout maps
            // a view back to its data.
            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });

        // Empties the layout before new items are seeded. It walks down from the item count,
        // removing index i-1 while at most two items remain and index i-2 otherwise, then
        // clearItems removes anything left. Example with four items: removes index 2, then 1, then
        // 1, then 0, leaving none.
        DragFlowLayout.DragItemManager manager = flowLayout.getDragItemManager();
        int itemCount = manager.getItemCount();
        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                if (flowLayout.getDragItemManager().getItemCount() <= 2) {
                    manager.removeItem(i - 1);
                } else {
                    manager.removeItem(i - 2);
                }
            }
            manager.clearItems();
        }
        flowLayout.prepareItemsByCount(10);

        flowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dfl, int dragState) {

            }
        });
        flowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View itemView, int position) {

            }

            @Override
            public void onRemoveView(View itemView, int position) {
                List<ListPatientBookmarkBean> items = flowLayout.getDragItemManager().getItems();
                final StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < items.size(); i++) {
                    stringBuffer.append(items.get(i).getBookmarkId());
                    if (i != items.size() - 1) {
                        stringBuffer.append(",");
                    }
                }

            }

            @Override
            public void onRemoveViewEnd(View itemView, int position) {
                List<ListPatientBookmarkBean> items = flowLayout.getDragItemManager().getItems();
            }
        });

        // Non-system labels are all added, and system labels only when named VIP; index keeps the
        // added items next to each other in input order. Example: [system VIP, system X, own A]
        // gives VIP at 0 and A at 1.
        if (bookmarkListCache != null && !bookmarkListCache.equals("null") && bookmarkListCache.size() != 0) {
            int index = 0;
            for (int i = 0; i < bookmarkListCache.size(); i++) {
                if (bookmarkListCache.get(i).getDefaultFlag().equals("1")) {
                    //系统创建标签
                    if (bookmarkListCache.get(i).getBookmarkName().equals("VIP")) {
                        flowLayout.getDragItemManager().addItem(index, bookmarkListCache.get(i));
                        index++;
                    }
                } else {
                    flowLayout.getDragItemManager().addItem(index, bookmarkListCache.get(i));
                    index++;
                }
            }
        }
        // Sends the ids of the selected items that have a non-empty id as a comma-joined list,
        // removing the trailing comma. Example: selected ids 7 and 9 build "7,9," and send "7,9";
        // with no selection an empty string is sent.
        btnComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                List<ListPatientBookmarkBean> items = flowLayout.getDragItemManager().getItems();
                final StringBuffer stringBuffer = new StringBuffer();
                for (ListPatientBookmarkBean bookmarkBean : items) {
                    if (!TextUtils.isEmpty(bookmarkBean.getBookmarkId())) {
                        if (bookmarkBean.isSelect()) {
                            stringBuffer.append(bookmarkBean.getBookmarkId());
                            stringBuffer.append(",");
                        }
                    }
                }
                if (stringBuffer.toString().contains(",")) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                String doctorId = RxSPTool.getString(context, "doctorId");
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .savePatientBookmark(patientId, stringBuffer.toString(), doctorId)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            // After a successful save, the editor closes, the patient id is worked
                            // out again in the same order as initListeners, the labels are fetched
                            // again into the activity's field, and the viewer opens anchored to
                            // the view that opened the editor.
                            @Override
                            protected void onSuccess(Object data) {
                                addLabelPopup.dismiss();
                                if (biDoctorToPatient != null) {
                                    patientId = biDoctorToPatient.getPatientId();
                                } else if (wsReport != null) {
                                    patientId = wsReport.getPatient_ID();
                                } else {
                                    if (TextUtils.isEmpty(patientId)) {
                                    } else {
                                    }
                                }
                                RetrofitManager.getRetrofit()
                                        .create(ApiService.class)
                                        .queryPatientBookmark(patientId, doctorId)
                                        .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                        .as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object data) {
                                                try {
                                                    WebActivity.this.bookmarks = (List<ListPatientBookmarkBean>) data;

                                                    WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                                                    wsReportForAppBean.setListPatientBookmark(WebActivity.this.bookmarks);
                                                    wsReportForAppBean.setPatient_ID(patientId);
                                                    showPatientBookmarkPopup(v, wsReportForAppBean);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String e) {
                                            }
                                        });
                            }

                            @Override
                            protected void onFailure(String e) {
                            }
                        });
            }
        });
        // With text entered, the form switches back to the add row, shows the text, enables
        // completion and creates the label on the server. With no text it only switches back and
        // disables completion.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etWriteLable.getText().toString())) {
                    llAddEdit.setVisibility(View.GONE);
                    tvItem.setText(etWriteLable.getText());
                    llAddNew.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tvItem.getText().toString())) {
                        btnComplete.setEnabled(true);
                    } else {
                        btnComplete.setEnabled(false);
                    }
                    // The doctor id is read through the application context instead of the
                    // activity.
                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit()
                            .create(ApiService.class)
                            .saveBookmark(doctorId, etWriteLable.getText().toString())
                            .compose(RxSchedulers.<BaseBean>applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {
                                    // The save response is treated as a string map, and its
                                    // bookmarkId entry becomes the new item's id.
                                    Map<String, String> bookmarkMap = (Map<String, String>) data;
                                    DragFlowLayout.DragItemManager dragItemManager = flowLayout.getDragItemManager();
                                    int dragItemManagerItemCount = dragItemManager.getItemCount();
                                    ListPatientBookmarkBean patientBookmarkBean = new ListPatientBookmarkBean();
                                    patientBookmarkBean.setBookmarkName(etWriteLable.getText().toString());
                                    patientBookmarkBean.setSelected(false);
                                    patientBookmarkBean.setDefaultFlag("0");
                                    patientBookmarkBean.setBookmarkId(bookmarkMap.get("bookmarkId"));
                                    // Adding at the current item count places the new label after
                                    // all existing ones, unselected and as a non-system label.
                                    dragItemManager.addItem(dragItemManagerItemCount, patientBookmarkBean);
                                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String e) {

                                }
                            });
                } else {
                    llAddEdit.setVisibility(View.GONE);
                    llAddNew.setVisibility(View.VISIBLE);
                    btnComplete.setEnabled(false);
                }
            }

        });
        // Tapping the add-new row makes the input focusable, focuses it, opens the soft keyboard
        // and swaps the row for the edit form.
        llAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一点击弹出编辑框
                etWriteLable.setFocusable(true);
                etWriteLable.setFocusableInTouchMode(true);
                etWriteLable.requestFocus();
                KeyboardUtils.showSoftInput(etWriteLable);
                llAddNew.setVisibility(View.GONE);
                llAddEdit.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the idle area ends drag mode.
        popWindowView.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowLayout.finishDrag();
            }
        });
    }

    /**
     * Opens a full-screen viewer with the patient's labels from the given bean. Labels can be
     * dragged; every drag-state change sends the new order to the server, and the close icon
     * removes the link between patient and label. The add item fetches the doctor's labels, caches
     * them and opens the editor. The close view or a tap on the background dismisses it.
     */
    protected void showPatientBookmarkPopup(final View v, final WsReportForAppBean wsReport) {
        View popWindowView = View.inflate(context, R.layout.ui_patient_book_mark_pop_web_view, null);
        View tvClose = popWindowView.findViewById(R.id.tv_close);
        View popFl = popWindowView.findViewById(R.id.popFl);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patientLabelPopup.dismiss();
            }
        });
        popFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patientLabelPopup.dismiss();
            }
        });
        patientLabelPopup = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        patientLabelPopup.setBackgroundDrawable(dw);
        patientLabelPopup.setFocusable(true);
        patientLabelPopup.setOutsideTouchable(true);
        patientLabelPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        final DragFlowLayout fowLayout = (DragFlowLayout) popWindowView.findViewById(R.id.drag_fowlayout);
        // Here the delete handler is tied to the close icon and removes only the patient's link to
        // the label. The editor's handler is tied to the corner icon instead.
        fowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dfl, View itemView, Object data) {
                final String labelID = ((ListPatientBookmarkBean) data).getBookmarkId();
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .removePatientBookmark(wsReport.getPatient_ID(), labelID)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(WebActivity.this.<BaseBean>bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {

                            }

                            @Override
                            protected void onFailure(String e) {

                            }
                        });
            }
        });
        fowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View itemView, int dragState, final ListPatientBookmarkBean tag) {
                itemView.setTag(tag);
                TextView mTvLableName = (TextView) itemView.findViewById(R.id.tv_lable_name);
                ImageView mImgCorner = (ImageView) itemView.findViewById(R.id.img_corner);
                itemView.findViewById(R.id.ll_listitem);
                View mFlShow = itemView.findViewById(R.id.fl_show);
                final ImageView mIvClose = (ImageView) itemView.findViewById(R.id.iv_close);
                final ImageView mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);
                // The add item fetches all of the doctor's labels, stores them and the patient id
                // in BookmarkListCache, closes this viewer and opens the editor anchored to the
                // add item, passing the patient's current labels from the bean.
                if (tag.isLastItem()) {
                    mIvAdd.setVisibility(View.VISIBLE);
                    mFlShow.setVisibility(View.GONE);
                    mIvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wsReport.getPatient_ID();
                            final String doctorId = RxSPTool.getString(context, "doctorId");
                            final String labelId = tag.getBookmarkId();
                            RetrofitManager.getRetrofit()
                                    .create(ApiService.class)
                                    .findBookmarkByDoctor(doctorId, "")
                                    .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                    .as(WebActivity.this.<BaseBean<List<ListPatientBookmarkBean>>>bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object data) {
                                            try {
                                                List<ListPatientBookmarkBean> bookmarkListCache = (List<ListPatientBookmarkBean>) data;
                                                BookmarkListCache.setBookmarkListCache(bookmarkListCache);
                                                BookmarkListCache.setPatientID(wsReport.getPatient_ID());
                                                patientLabelPopup.dismiss();
                                                showAddBookmarkPopup(itemView, wsReport.getListPatientBookmark(), bookmarkListCache);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String e) {
                                        }
                                    });
                        }
                    });
                } else {
                    mFlShow.setVisibility(View.VISIBLE);
                    mIvAdd.setVisibility(View.GONE);
                    // mutate keeps colour changes on this item's own background copy.
                    GradientDrawable lableDrawable = (GradientDrawable) mTvLableName.getBackground().mutate();
                    if (!TextUtils.isEmpty(tag.getDefaultFlag()) && tag.getDefaultFlag().equals("1")) {
                        lableDrawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                        mImgCorner.setVisibility(View.VISIBLE);
                        tag.draggable = true;
                    } else {
                        mTvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        lableDrawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                        mImgCorner.setVisibility(View.GONE);
                        tag.draggable = true;
                    }

                    mTvLableName.setText(tag.getBookmarkName());

                    // draggable has just been set to true in both branches, so here the close icon
                    // shows exactly when the layout is not idle.
                    itemView.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !tag.draggable ? View.INVISIBLE : View.VISIBLE);
                }

            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });

        // The same emptying loop as in the editor, so the layout starts with no items before the
        // patient's labels are added.
        DragFlowLayout.DragItemManager manager = fowLayout.getDragItemManager();
        int itemCount = manager.getItemCount();
        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                if (fowLayout.getDragItemManager().getItemCount() <= 2) {
                    manager.removeItem(i - 1);
                } else {
                    manager.removeItem(i - 2);
                }
            }
            manager.clearItems();
        }
        fowLayout.prepareItemsByCount(PATIENT_LABEL_LIMIT);

        // On any drag-state change, the ids of all items with an id are sent in their current
        // order as a comma-joined list. Example: after dragging, ids 3, 1 and 2 are sent as
        // "3,1,2". The response is ignored.
        fowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dfl, int dragState) {
                List<ListPatientBookmarkBean> items = fowLayout.getDragItemManager().getItems();
                final StringBuffer stringBuffer = new StringBuffer();
                for (ListPatientBookmarkBean bookmarkBean : items) {
                    if (!TextUtils.isEmpty(bookmarkBean.getBookmarkId())) {
                        stringBuffer.append(bookmarkBean.getBookmarkId());
                        stringBuffer.append(",");
                    }
                }
                if (stringBuffer.toString().contains(",")) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                Log.e(TAG, "onTouch: " + stringBuffer.toString());

                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .sortPatientBookmark(wsReport.getPatient_ID(), stringBuffer.toString())
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(WebActivity.this.<BaseBean>bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {

                            }

                            @Override
                            protected void onFailure(String e) {

                            }
                        });

            }
        });
        final List<List<ListPatientBookmarkBean>> collected = new ArrayList<>();
        fowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View itemView, int position) {

            }

            @Override
            public void onRemoveView(View itemView, int position) {

            }

            @Override
            public void onRemoveViewEnd(View itemView, int position) {
                List<ListPatientBookmarkBean> items = fowLayout.getDragItemManager().getItems();
                collected.add(items);
            }
        });

        // Each label of the bean is added at its own index, so the server's order is kept.
        if (wsReport != null && wsReport.getListPatientBookmark() != null && !wsReport.getListPatientBookmark().equals("null") && wsReport.getListPatientBookmark().size() != 0) {
            for (int i = 0; i < wsReport.getListPatientBookmark().size(); i++) {
                fowLayout.getDragItemManager().addItem(i, wsReport.getListPatientBookmark().get(i));
            }
        }
        // Tapping the idle area ends drag mode, and the resulting state change sends the order
        // again.
        popWindowView.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fowLayout.finishDrag();
            }
        });

    }

    /**
     * Asks for focus again only after a permanent loss while playback is flagged; temporary losses
     * are ignored.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // 播放中失去焦点时重新申请焦点
            if (isAudioPlaying && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                requestAudioFocus();
            }
        }
    };

    final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Asks for temporary focus on the music stream with the shared listener, which then receives
     * later focus changes. A granted result leads to no further action.
     */
    protected void requestAudioFocus() {
        // Request audio focus for playback
        int result = audioManager.requestAudioFocus(audioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        }

    }

    /**
     * Fetches the patient's labels with the doctor id from preferences, replaces bookmarks and
     * only then opens the menu, so its view-labels row reflects the fresh list. A failed request
     * opens nothing.
     */
    protected void loadBookmarks(String patientId) {
        final String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .queryPatientBookmark(patientId, doctorId)
                .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                .as(this.<BaseBean<List<ListPatientBookmarkBean>>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        try {
                            bookmarks = (List<ListPatientBookmarkBean>) data;
                            showRightPopup();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String e) {
                    }
                });
    }

    // 删除文件
    protected boolean deleteSingleFile(String sPath) {
        // Returns true only when the path names an existing regular file that was deleted. Missing
        // paths, directories and failed deletes return false.
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + sPath + "成功！");
                flag = true;
            }
        }
        return flag;
    }

    /**
     * A grant shares the image at once and records the permission, so later shares skip the check.
     * A denial or a cancelled request, which gives empty result arrays, leaves it false, so the
     * next share asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                    storagePermissionGranted = true;
                } else {
                    storagePermissionGranted = false;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Keeps http and https navigation inside this WebView and hands any other scheme to an
     * external activity, ignoring the failure when no app can handle it. Returning true means the
     * WebView never loads a URL by itself; every load goes through this method.
     */
    class NewsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "shouldOverrideUrlLoading: " + url);
            if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
                view.loadUrl(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
            return true;

        }

        /**
         * Runs only after a start has been seen. It hides the progress bar and, when sharing is
         * enabled, takes a screenshot of the scroll view three seconds later and saves it in the
         * background, so a later share can reuse the stored URI.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (pageStarted) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (showShare) {
                    // The three-second delay gives the page time to render before the capture;
                    // onDestroy removes the runnable if the activity goes first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scMustKonw != null) {
                                try {
                                    Bitmap bitmap = FileUtil.shotScrollView(scMustKonw);
                                    pendingShare = false;
                                    new NewsAsyncTask().execute(bitmap);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }, 3000);
                }
            }
        }

        /**
         * Marks that a load has begun, so the next finish is handled, and shows the progress bar
         * again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageStarted = true;
            try {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the error description in an alert whose button finishes through RxActivityTool.
         * The alert is shown only while the activity isn't finishing, because showing a dialog
         * over a finishing activity can fail with a bad window token.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            AlertDialog alertDialog = new AlertDialog.Builder(WebActivity.this).create();
            alertDialog.setTitle("ERROR");
            alertDialog.setMessage(description);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            RxActivityTool.finishActivity();
                        }
                    });
            if (!isFinishing()) {
                alertDialog.show();
            }

        }


    }

    /**
     * Saves the screenshot off the main thread. doInBackground writes the first bitmap with
     * saveImage, gets its content URI and stores it under SHARE_URI; onPostExecute then runs on
     * the main thread and opens the chooser only when a share is pending.
     */
    class NewsAsyncTask extends AsyncTask<Bitmap, Void, Uri> {

        @Override
        protected Uri doInBackground(Bitmap... params) {
            return saveShareImage(params);
        }

        protected Uri saveShareImage(Bitmap... params) {
            Uri result = null;
            // Only params[0] is used. If the file or the URI is null, the result is null and
            // SHARE_URI keeps its earlier value.
            if (params != null) {
                File file = saveImage("imgweb", params[0]);
                if (file != null) {
                    result = FileUtil.getImageContentUri(WebActivity.this, file);
                    if (result != null) {
                        RxSPTool.putString(context, "SHARE_URI", result.toString());
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Uri result) {
            onShareImageReady(result);
        }

        protected void onShareImageReady(Uri uri) {
            super.onPostExecute(uri);
            // The chooser opens with the new URI only when pendingShare is true, and the flag is
            // reset afterwards so one capture leads to at most one chooser.
            if (pendingShare) {
                Log.e("sss", "onPostExecute:");
                Intent intentShare = new Intent();
                intentShare.setAction(Intent.ACTION_SEND);
                intentShare.setType("image/*");
                intentShare.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intentShare, getResources().getString(R.string.str_share)));
                pendingShare = false;
            }
        }
    }

}
