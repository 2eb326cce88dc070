/*
 * Shows a doctor-facing report page in a WebView and adds two features around it: sharing a
 * screenshot of the page and managing a patient's bookmark tags. The arguments from newInstance
 * feed initView and initData, which load a fixed report address and work out the patient id. An
 * RxBus "showShare" event passes a throttle, a delay and a storage-permission check, then runs
 * showShare, which either reuses the content URI cached under the SHARE_URI preference or captures
 * the ScrollView into a PNG in the cache directory. onDestroyView undoes this shared state: it
 * disposes the subscription, drops queued handler work, deletes the saved image and blanks
 * SHARE_URI. The two bookmark popups lead into each other: the add item in popBookMarkContentView
 * loads the doctor's tags and opens popBookMarkView, whose complete button saves the selection,
 * queries the patient's tags again and reopens popBookMarkContentView.
 */
package com.obletia.digestiondoctor.ui.fragment;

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
import android.print.PrintJob;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.calvalia.timepicker.util.BottomDialog;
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
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.utils.FileUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.luck.picture.lib.rxbus2.RxBus;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the WebView, share and popup state for one report. Many fields are written by one callback
 * and read by another, so their null checks and flags matter when changing the call order.
 */
public class FollowUpReportFragment extends BaseFragment {
    /**
     * Request code for the WRITE_EXTERNAL_STORAGE request in the share handler;
     * onRequestPermissionsResult matches on this same value.
     */
    private static final int READ_EXTERNAL_STORAGE_CODE = 6;
    private static final int REQUEST_PERMISSION_SETTING = 5;
    private static final String TAG = "FollowUpReportFragment";

    /**
     * newInstance stores null under BI_DOCTOR_TO_PATIENT, so for fragments built there this stays
     * null and the patient id comes from wsReportForApp.
     */
    private BiDoctorToPatient biDoctor;
    private WsReportForAppBean wsReportForApp;

    @BindView(R.id.pb_web)
    ProgressBar progressBar;  // 进度条控件

    @BindView(R.id.web)
    WebView web;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Passed to FileUtil.shotScrollView to get the bitmap that is saved and shared; both capture
     * paths skip their work when it is null.
     */
    @BindView(R.id.sc_web)
    protected ScrollView scMustKonw;

    /**
     * Set true by onPageStarted and never reset in this class, so onPageFinished ignores any
     * finish event that arrives before a start.
     */
    private boolean mFlag = false;
    /**
     * Turns on the automatic capture 3000 ms after a page finishes; the RxBus share path does not
     * read it.
     */
    private boolean showShare = false;

    /**
     * Fallback address only; initView replaces it before calling loadUrl.
     */
    private String url = "http://www.baidu.com";
    private String content;
    private String imageUrl;

    private String contentTitle;
    private String webType;
    private String printHint;
    private String patientId;

    private PopupWindow bookMarkPop;
    private PopupWindow bookMarkContentPop;

    private AudioManager mAudioManager;
    //收藏默认为false
    private boolean collect = false;
    /**
     * Minimum gap in milliseconds between accepted "showShare" events.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the throttle is shared by every instance in the process, not just this fragment.
     */
    private static long lastClickTime = 0;

    private BottomDialog bottomDialog;
    RecyclerView recyclerView;


    /**
     * 用于分享时的延时操作
     */
    protected Handler handler = new Handler();

    //保存图片后是否弹出分享
    private boolean isShowShare = false;
    //存储权限是否已授予
    boolean hasStoragePermission = false;
    /**
     * Read by the audio focus listener: focus is requested again after a permanent loss only while
     * this is true.
     */
    private boolean isPause = false;
    /**
     * Kept so onDestroyView can stop share events once the view is gone.
     */
    private Disposable shareDisposable;
    /**
     * Patient's tags. initData replaces it from the report bean, and later server queries replace
     * it again; it stays the empty list when neither bean is set.
     */
    private List<ListPatientBookmarkBean> listPatientBookmark = new ArrayList<>();
    //分享前的延时（毫秒）
    final int pendingDelay = 100;


    /**
     * Packs the id and the report bean into the argument bundle. It returns null only if building
     * the bundle or the fragment throws.
     */
    public static FollowUpReportFragment newInstance(String followUpId, WsReportForAppBean wsReportForApp) {
        FollowUpReportFragment fragment = null;
        try {
            Bundle args = new Bundle();
            args.putString("FollowUpReportFragment", followUpId);
            // A null entry makes getSerializable return null, so initData uses the report bean
            // whenever one is given.
            args.putSerializable("BI_DOCTOR_TO_PATIENT", null);
            args.putSerializable("WS_REPORT_FOR_APP", wsReportForApp);
            fragment = new FollowUpReportFragment();
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Inflates dialog_show_lable into a bottom sheet using ActionSheetDialogStyle and shows it.
     */
    public void showBottomDialog() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_lable, null);

        if (bottomDialog != null && bottomDialog.isShowing()) {

        }
        // A new dialog is built on every call, and the field keeps only the latest one.
        bottomDialog = new BottomDialog(mContext, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(view);
        bottomDialog.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Sets up analytics, the window flag and audio manager, the hint text, and the WebView clients
     * and settings, then loads the report page.
     */
    @Override
    protected void initView(View v) {
        // Sets the analytics session gap to one second and normal scenario mode. The FLAG_SECURE
        // line below is added to the host activity's window, so it covers everything that window
        // shows, not just this fragment. These calls need getActivity() to be non-null.
        MobclickAgent.setSessionContinueMillis(1000);
        MobclickAgent.setScenarioType(getActivity(), MobclickAgent.EScenarioType.E_UM_NORMAL);//支持普通统计一体化模式
        //禁止截屏
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        //音频管理器
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The hint shows only when webType contains the localized video string. A non-empty
        // printHint then overrides either result, making the hint visible with the print tips
        // text.
        if (webType != null && webType.contains(getResources().getString(R.string.str_video))) {
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(printHint)) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(getResources().getString(R.string.web_tips_hint));
        }
        // Arguments are read here and again in initData, so each method has the beans without
        // depending on the other having run.
        Bundle bundle = getArguments();
        biDoctor = (BiDoctorToPatient) bundle.getSerializable("BI_DOCTOR_TO_PATIENT");
        wsReportForApp = (WsReportForAppBean) bundle.getSerializable("WS_REPORT_FOR_APP");
        // The address is a fixed report page with a doctor viewer parameter. It does not use the
        // beans just read.
        url = "https://reports.example/print/printReportApp.html?v=8132b63ae6904651b3638fef32b58d30"+"&viewer=doctor";
        if (TextUtils.isEmpty(url)) {
            url = "http://www.baidu.com";
        }
        if (collect && RxSPTool.getBoolean(getActivity(), "IS_LOGIN") && !TextUtils.isEmpty(printHint)) {
        }

        web.setWebViewClient(new NewsWebViewClient());
        // Devices above API 19 start at 100 percent scale; API 19 and below start at 280 percent.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT)
        {
            web.setInitialScale(100);
        }
        else
        {
            web.setInitialScale(280);
        }
        web.requestFocus();
        // Feeds load progress, from 0 to 100, into the bar. The null check guards against a
        // missing bar.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // The WebView never saves downloads itself; the download URL is handed to whichever app
        // handles ACTION_VIEW for it.
        web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection, does not start.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings settings = web.getSettings();
        // From Lollipop on, an HTTPS page may load HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 启用插件
        settings.setPluginState(WebSettings.PluginState.ON);
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE every load goes to the network, so the report shows the server's
        // current data and does not load offline.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置适应屏幕
        settings.setUseWideViewPort(true);
        // 解决了内容过大的显示问题，其中setLayoutAlgorithm()的参数必须为
        // LayoutAlgorithm.NARROW_COLUMNS
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置为true
        settings.setLoadWithOverviewMode(true);
        //支持内置缩放机制
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // From here on, navigation passes through NewsWebViewClient, whose start and finish
        // callbacks drive the progress bar.
        web.loadUrl(url);

    }

    /**
     * Resolves patientId in a fixed order: biDoctor's id first, then the report bean's id together
     * with its bookmark list. When both beans are null, patientId keeps whatever it already held.
     * It then subscribes to RxBus so share requests from elsewhere in the app reach this fragment
     * until onDestroyView disposes the subscription.
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        biDoctor = (BiDoctorToPatient) bundle.getSerializable("BI_DOCTOR_TO_PATIENT");
        wsReportForApp = (WsReportForAppBean) bundle.getSerializable("WS_REPORT_FOR_APP");
        url = "https://reports.example/print/printReportApp.html?v=8132b63ae6904651b3638fef32b58d30"+"&viewer=doctor";

        if (biDoctor != null) {
            patientId = biDoctor.getPatientId();
        } else if (wsReportForApp != null) {
            listPatientBookmark = wsReportForApp.getListPatientBookmark();
            patientId = wsReportForApp.getPatient_ID();
        } else if (!TextUtils.isEmpty(patientId)) {
        }
        //监听分享
        shareDisposable = RxBus.getDefault().toObservable(KeywordsBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<KeywordsBean>() {
            @Override
            public void accept(KeywordsBean keywordsBean) throws Exception {
                try {
                    // Events of any other type are ignored. A null type throws inside the try
                    // block and is only printed.
                    if (keywordsBean.type.equals("showShare")) {
                        long currentTime = System.currentTimeMillis();
                        // Trace: if the last accepted event was at 5000 ms, one at 5600 ms is
                        // dropped because 600 is not above 1000. One at 6100 ms is accepted and
                        // becomes the new mark.
                        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                            lastClickTime = currentTime;
                            // Sharing runs 100 ms later on the handler. onDestroyView removes
                            // every queued runnable, so a share requested just before teardown
                            // does not run.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Order of checks: a grant remembered from
                                    // onRequestPermissionsResult shares at once. Otherwise the
                                    // live permission state decides between requesting
                                    // WRITE_EXTERNAL_STORAGE and sharing directly.
                                    if (hasStoragePermission) {
                                        showShare();
                                    } else if (ContextCompat.checkSelfPermission(getActivity(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                READ_EXTERNAL_STORAGE_CODE);
                                    } else {
                                        showShare();
                                    }
                                }
                            }, pendingDelay);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Opens the system share chooser for an image. A URI already stored under SHARE_URI is reused
     * as is, so repeated shares in one fragment lifetime send the same picture. Only when that
     * preference is empty is the ScrollView captured, written by saveImage, turned into a content
     * URI and stored. A null bitmap, file or URI anywhere in that chain ends the method without
     * showing anything.
     */
    private void showShare() {
        String share_uri = RxSPTool.getString(mContext, "SHARE_URI");
        if (!TextUtils.isEmpty(share_uri)) {
            Uri imageuri = Uri.parse(share_uri);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.str_share)));
        } else if (scMustKonw != null) {
            Bitmap bitmap = FileUtil.shotScrollView(scMustKonw);
            if (bitmap != null) {
                File file = saveImage("imgweb", bitmap);
                if (file != null) {
                    Uri imageuri = FileUtil.getImageContentUri(getActivity(), file);
                    if (imageuri != null) {
                        // Caching the URI before sending means a later share reuses the image, and
                        // onDestroyView's cleanup sees that a file exists.
                        RxSPTool.putString(mContext, "SHARE_URI", imageuri.toString());
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.str_share)));
                    }
                }
            }
        }
    }

    /**
     * 使用WebView作为PDF生成器，Api在19及以上
     */
    public void printPDF() {
        // Printing needs the print framework from KitKat on; older devices get a toast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Create a PrintManager instance
            PrintManager printManager = (PrintManager) getActivity()
                    .getSystemService(Context.PRINT_SERVICE);
            // Create a print job with name and adapter instance
            String jobName = " Document";
            // The adapter draws the page currently loaded in the WebView. PrintManager.print then
            // opens the system print UI under the job name given above.
            PrintDocumentAdapter printAdapter = web.createPrintDocumentAdapter();
            PrintJob printJob = printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.str_toast_sys_no_support), Toast.LENGTH_SHORT).show();
        }

    }

    private void collect() {

    }

    private void cancleCollect() {

    }


    /**
     * Keeps web links inside this WebView and sends other schemes to external apps. It also drives
     * the progress bar and the optional automatic capture through the page start and finish
     * callbacks.
     */
    class NewsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("FollowUpReportFragment", "shouldOverrideUrlLoading: " + url);
            // Only http: and https: links stay in the WebView. Anything else becomes an
            // ACTION_VIEW intent, and any exception from parsing or starting it, such as no app
            // handling the scheme, is swallowed.
            if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
                view.loadUrl(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {

                }

            }
            // Returning true tells the WebView the URL was handled here, which is why the http
            // branch must call loadUrl itself.
            return true;
        }

        // 网页加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            // Acts only after a page start has been seen.
            if (mFlag) {
                // 加载完成后进度条消失
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // When showShare is set, the page is captured 3000 ms after it finishes and saved
                // in the background. isShowShare is cleared first, so NewsAsyncTask only stores
                // the URI under SHARE_URI and opens no chooser; a later showShare call then reuses
                // that image.
                if (showShare) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scMustKonw != null) {
                                try {
                                    Bitmap bitmap = FileUtil.shotScrollView(scMustKonw);
                                    isShowShare = false;
                                    NewsAsyncTask saveImage = new NewsAsyncTask();
                                    saveImage.execute(bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, 3000);
                }
            }
        }

        // 网页开始加载
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Setting the flag here is what lets onPageFinished hide the bar and run the capture.
            mFlag = true;

            try {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Shows the WebView's error description in a dialog. Its only button finishes an activity
         * through RxActivityTool, so the user leaves the screen rather than staying on the failed
         * page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("ERROR");
            alertDialog.setMessage(description);
            alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    RxActivityTool.finishActivity();
                }
            });
            alertDialog.show();
        }


    }

    /**
     * Forwards the lifecycle so the WebView pauses and resumes its own work in step with the
     * fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (web != null) {
            web.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (web != null) {
            web.onPause();
        }
    }

    /**
     * Teardown order: the RxBus subscription is disposed first so no new share work is posted.
     * Then the WebView is destroyed, and every queued handler runnable, including pending shares
     * and the 3000 ms capture, is removed so none runs against the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
        }
        if (web != null) {
            web.destroy();
        }
        // 清空waiting
        handler.removeCallbacks(null);
        /** 清空队列*/
        handler.removeCallbacksAndMessages(null);
        // SHARE_URI is set only after saveImage has recorded SHARE_PATH, so a non-empty URI means
        // there is a saved PNG to delete. Blanking the URI afterwards makes the next fragment
        // capture a fresh image instead of reusing a deleted one.
        if (!TextUtils.isEmpty(RxSPTool.getString(mContext, "SHARE_URI"))) {
            deleteSingleFile(RxSPTool.getString(mContext, "SHARE_PATH"));

        }
        RxSPTool.putString(mContext, "SHARE_URI", "");
        // abandonAudioFocus matches by listener, which is why the same instance passed to
        // requestAudioFocus is given here.
        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
    }


    /**
     * Writes the bitmap as a PNG in the app's cache directory and records its path under
     * SHARE_PATH for onDestroyView. With filename "imgweb" the file is imgweb.png in that
     * directory. Exceptions are printed, and the File object is still returned.
     */
    public File saveImage(String filename, Bitmap bmp) {
        String path = mContext.getCacheDir() + "/";
        File appDir = new File(path);
        File file = null;
        try {
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            file = new File(path + filename + ".png");
            Uri uri = FileUtil.getImageContentUri(getActivity(), file);

            // An existing file of the same name is deleted and recreated, so each save replaces
            // the previous image rather than adding a new one.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // The quality value 100 is ignored for PNG, which is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RxSPTool.putString(mContext, "SHARE_PATH", file.getPath());
        return file;
    }


    /**
     * 添加和选择标签的弹窗
     *
     * @param fatherView 弹窗依附的视图
     */
    private void popBookMarkView(View fatherView, final List<ListPatientBookmarkBean> listPatientBookmarksViews, List<ListPatientBookmarkBean> listPatientBookmarks) {
        // Builds the full-screen tag picker. listPatientBookmarks supplies the tags shown.
        // listPatientBookmarksViews holds the patient's current tags, decides which shown tags
        // start selected, and is rewritten in place on every tap, so the caller's list changes
        // too.
        final View view = View.inflate(mContext, R.layout.ui_add_book_mark_pop_view, null);
        view.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkPop.dismiss();
            }
        });
        // Focusable and outside-touchable, with a background drawable set below so touches outside
        // the content and the back key can dismiss it.
        bookMarkPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Black at alpha 0x20 out of 0xFF, a light dim over the page behind.
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(dw);
        bookMarkPop.setFocusable(true);
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(fatherView, Gravity.CENTER, 0, 0);
        final Button btnComplete = view.findViewById(R.id.btn_lable_complete);
        Button btnSure = view.findViewById(R.id.btn_sure);
        final EditText lableText = view.findViewById(R.id.et_write_lable);
        LinearLayout llAddnew = view.findViewById(R.id.ll_add_new);
        LinearLayout llAddEdit = view.findViewById(R.id.ll_add_edit);
        // The edit row starts hidden; the add row and the sure button swap the two rows.
        llAddEdit.setVisibility(View.GONE);
        final TextView editText = view.findViewById(R.id.tv_item);
        ImageView ivCancle = view.findViewById(R.id.iv_cancle_pic);
        // 可拖拽的流式布局
        final DragFlowLayout dragFlowLayout = view.findViewById(R.id.drag_fowLayout);
        // Tapping an item's img_corner removes it through the library listener, and
        // onDeleteSuccess then calls removeBookmark with only the bookmark id. The response is not
        // used.
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dfl, View child, Object data) {
                String bookmarkId = ((ListPatientBookmarkBean) data).getBookmarkId();
                ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                Observable<BaseBean> apiServiceBookmark = apiService.removeBookmark(bookmarkId);
                apiServiceBookmark.compose(RxSchedulers.<BaseBean>applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {

                            }

                            @Override
                            protected void onFailure(String message) {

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
            @NonNull
            public ListPatientBookmarkBean getData(View view) {
                return (ListPatientBookmarkBean) view.getTag();
            }

            @Override
            public void onBindData(final View child, int dragState, final ListPatientBookmarkBean de) {
                // Storing the bean as the view tag is what lets getData map a view back to its
                // bean.
                child.setTag(de);
                final TextView tvLableName = child.findViewById(R.id.tv_lable_name);
                ImageView imgCorner = child.findViewById(R.id.img_corner);
                LinearLayout llItem = child.findViewById(R.id.ll_listitem);
                final View flShow = child.findViewById(R.id.fl_show);

                ImageView ivClose = child.findViewById(R.id.iv_close);
                final ImageView ivAdd = child.findViewById(R.id.iv_add);
                // The item flagged as last is drawn only as an add icon, with no label or close
                // icon.
                if (de.isLastItem()) {
                    ivAdd.setVisibility(View.VISIBLE);
                    flShow.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String bookMarkId = de.getBookmarkId();
                        }
                    });
                } else {
                    flShow.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    // mutate() gives this label its own copy of the background, so recoloring one
                    // tag does not recolor other tags that share the same drawable.
                    GradientDrawable myGrad = (GradientDrawable) tvLableName.getBackground().mutate();
                    // A defaultFlag of "1" marks a system tag, drawn with a light red fill, red
                    // text and the system corner icon. Any other value, including null or empty,
                    // gets the orange style with no icon.
                    if (!TextUtils.isEmpty(de.getDefaultFlag()) && de.getDefaultFlag().equals("1")) {
                        //设置背景框和字体颜色
                        myGrad.setColor(getResources().getColor(R.color.color_FFF6F6));
                        imgCorner.setVisibility(View.VISIBLE);
                        // Both branches leave draggable false, so the close icon set below stays
                        // INVISIBLE whether or not a drag is in progress.
                        de.draggable = false;//这里对于系统未设置为可拖拽状态
                        tvLableName.setTextColor(getResources().getColor(R.color.color_FF0000));
                        imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                    } else {

                        tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        myGrad.setColor(getResources().getColor(R.color.color_FFF9F1));
                        imgCorner.setVisibility(View.GONE);

                        de.draggable = false;

                    }

                    tvLableName.setText(de.getBookmarkName());
                    // Trace: the idle state gives INVISIBLE. Any other state falls through to
                    // draggable, which is false here, so INVISIBLE again.
                    child.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE ? View.INVISIBLE : (de.draggable ? View.VISIBLE : View.INVISIBLE));
                    // A tag starts selected when its id equals the id of any tag in the patient's
                    // list. The first match sets the select flag and switches to the selected
                    // style, white text on solid red for system tags or solid orange for others.
                    if (listPatientBookmarksViews != null && listPatientBookmarksViews.size() != 0) {
                        for (ListPatientBookmarkBean p : listPatientBookmarksViews) {
                            if (de.getBookmarkId().equals(p.getBookmarkId())) {
                                de.setSelect(true);
                                //选中加载选中的颜色
                                if (!TextUtils.isEmpty(de.getDefaultFlag()) && de.getDefaultFlag().equals("1")) {
                                    //设置背景框和字体颜色
                                    myGrad.setColor(getResources().getColor(R.color.color_FF0000));
                                    tvLableName.setTextColor(getResources().getColor(R.color.write));
                                    imgCorner.setVisibility(View.VISIBLE);
                                    imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));

                                } else {
                                    tvLableName.setTextColor(getResources().getColor(R.color.write));
                                    myGrad.setColor(getResources().getColor(R.color.color_FF7F02));
                                    imgCorner.setVisibility(View.GONE);
                                    imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                }

                                break;
                            }
                        }

                    }

                    // A long press on a label puts the whole layout into drag mode; tapping
                    // lv_drag_idle ends it.
                    tvLableName.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            dragFlowLayout.beginDrag();
                            return true;
                        }
                    });
                    // Removes the tag at its index in the manager's items, then calls
                    // removeBookmark for it. indexOf finds the tag by the same bean that was bound
                    // to this view.
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                            manager.getItemCount();

                            final int index = manager.getItems().indexOf(de);
                            manager.removeItem(index);

                            String bookmarkId = de.getBookmarkId();
                            ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                            Observable<BaseBean> apiServiceBookmark = apiService.removeBookmark(bookmarkId);
                            apiServiceBookmark.compose(RxSchedulers.<BaseBean>applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object o) {

                                        }

                                        @Override
                                        protected void onFailure(String message) {

                                        }
                                    });
                        }
                    });

                    tvLableName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping toggles the select flag and switches between the selected
                            // and unselected styles, with separate colors for system and normal
                            // tags.
                            if (de.isSelect()) {
                                tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                //取消选中，恢复未选中的颜色
                                if (!TextUtils.isEmpty(de.getDefaultFlag()) && de.getDefaultFlag().equals("1")) {
                                    tvLableName.setTextColor(getResources().getColor(R.color.color_FF0000));
                                    //设置背景框和字体颜色
                                    myGrad.setColor(getResources().getColor(R.color.color_FFF6F6));

                                } else {
                                    myGrad.setColor(getResources().getColor(R.color.color_FFF9F1));
                                }
                                de.isSelect = false;
                                imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                            } else {
                                tvLableName.setTextColor(getResources().getColor(R.color.write));
                                //选中加载选中的颜色
                                if (!TextUtils.isEmpty(de.getDefaultFlag()) && de.getDefaultFlag().equals("1")) {
                                    //设置背景框和字体颜色
                                    myGrad.setColor(getResources().getColor(R.color.color_FF0000));

                                } else {
                                    myGrad.setColor(getResources().getColor(R.color.color_FF7F02));
                                }
                                de.isSelect = true;
                                imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));

                            }

                            // After each toggle the shared selection list is rebuilt from scratch
                            // in display order: for items A, B and C with A and C selected, it
                            // becomes [A, C]. This is the caller's own list, so the patient bean
                            // passed from popBookMarkContentView sees the change at once.
                            listPatientBookmarksViews.clear();
                            DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                            List<ListPatientBookmarkBean> items = manager.getItems();

                            for (ListPatientBookmarkBean bean : items) {
                                if (bean.isSelect) {
                                    listPatientBookmarksViews.add(bean);
                                }
                            }
                        }
                    });

                }
            }
        });

        // Empties the manager before adding tags. Trace with 4 items: index 2 is removed (3 left),
        // then index 1 (2 left). With 2 or fewer left, index 1 and then index 0 are removed,
        // leaving none. clearItems then drops anything still held.
        DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
        int childCount = dragFlowLayout.getDragItemManager().getItemCount();
        if (childCount != 0) {
            for (int i = childCount; i > 0; i--) {
                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    manager.removeItem(i - 1);
                } else {
                    dragFlowLayout.getDragItemManager().removeItem(i - 2);
                }
            }
            manager.clearItems();
        }

        dragFlowLayout.prepareItemsByCount(10);
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int pickOrPlace) {
            }
        });

        dragFlowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View child, int index) {

            }

            @Override
            public void onRemoveView(View child, int index) {
                List items = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < items.size(); i++) {
                    sb.append(((ListPatientBookmarkBean) items.get(i)).getBookmarkId());
                    if (i != items.size() - 1) {
                        sb.append(",");
                    }
                }
            }

            @Override
            public void onRemoveViewEnd(View child, int index) {
                List items = dragFlowLayout.getDragItemManager().getItems();

            }
        });

        if (listPatientBookmarks == null || listPatientBookmarks.equals("null") || listPatientBookmarks.size() == 0) {

        } else {
            // Adds every non-system tag, and of the system tags only the one named VIP, at
            // consecutive positions. Example: [A normal, S system, VIP system, B normal] is shown
            // as A, VIP, B at positions 0, 1 and 2.
            int position = 0;
            for (int i = 0; i < listPatientBookmarks.size(); i++) {
                if (!listPatientBookmarks.get(i).getDefaultFlag().equals("1")) {
                    dragFlowLayout.getDragItemManager().addItem(position, listPatientBookmarks.get(i));
                    position++;
                } //默认标签中只显示VIP
                else if (listPatientBookmarks.get(i).getBookmarkName().equals("VIP")) {
                    dragFlowLayout.getDragItemManager().addItem(position, listPatientBookmarks.get(i));
                    position++;
                }
            }
        }


        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the ids of selected tags with non-empty ids into a comma list, then
                // removes the trailing comma if one was added. Ids 12 and 15 selected give
                // "12,15"; with nothing selected an empty string is sent.
                List items = dragFlowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                for (Object obj : items) {
                    String bookMarkId = ((ListPatientBookmarkBean) obj).getBookmarkId();
                    if (!TextUtils.isEmpty(bookMarkId) && ((ListPatientBookmarkBean) obj).isSelect()) {
                        sb.append(bookMarkId);
                        sb.append(",");
                    }
                }
                if (sb.toString().contains(",")) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                String doctorId = RxSPTool.getString(mContext, "doctorId");

                ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                // Saves the whole selection for this patient and for the doctor id stored in
                // preferences.
                Observable<BaseBean> apiServiceTagissue = apiService.savePatientBookmark(patientId, sb.toString(), doctorId);
                apiServiceTagissue.compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {
                                // On success the picker closes and patientId is resolved again in
                                // the same order as initData. The patient's tags are then queried
                                // so the reopened popup shows what the server stored.
                                bookMarkPop.dismiss();
                                if (biDoctor != null) {
                                    patientId = biDoctor.getPatientId();
                                } else if (wsReportForApp != null) {
                                    patientId = wsReportForApp.getPatient_ID();
                                } else if (!TextUtils.isEmpty(patientId)) {
                                }
                                ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                                Observable<BaseBean<List<ListPatientBookmarkBean>>> apiServiceTagissue = apiService.queryPatientBookmark(patientId, doctorId);
                                apiServiceTagissue.compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                        .as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object o) {
                                                try {
                                                    // The fresh list replaces listPatientBookmark and is
                                                    // wrapped in a new report bean that carries only the
                                                    // tags and the patient id, which are the only values
                                                    // popBookMarkContentView reads.
                                                    listPatientBookmark = (List<ListPatientBookmarkBean>) o;
                                                    WsReportForAppBean wsReportForAppBean = new WsReportForAppBean();
                                                    wsReportForAppBean.setListPatientBookmark(listPatientBookmark);
                                                    wsReportForAppBean.setPatient_ID(patientId);
                                                    popBookMarkContentView(fatherView, wsReportForAppBean);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String message) {
                                            }
                                        });

                            }

                            @Override
                            protected void onFailure(String message) {

                            }
                        });
            }
        });
        //向集合中添加数据，更新UI并添加标签
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty label is shown, the add row comes back, complete is enabled, and the
                // label is saved as a new doctor bookmark. An empty label only restores the add
                // row and disables complete.
                if (!TextUtils.isEmpty(lableText.getText().toString())) {
                    editText.setText(lableText.getText());
                    llAddnew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);
                    btnComplete.setEnabled(true);

                    final String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");

                    ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                    Observable<BaseBean> apiServiceTagissue = apiService.saveBookmark(doctorId, lableText.getText().toString());
                    apiServiceTagissue.compose(RxSchedulers.<BaseBean>applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object o) {
                                    // The response is read as a map holding the new bookmarkId.
                                    // The new tag is appended after the last item as unselected
                                    // and non-system. Its label is read from the field again here,
                                    // so it is whatever the field holds when the response arrives.
                                    Map<String, String> htmlData = (Map<String, String>) o;
                                    DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                                    int childCount = manager.getItemCount();
                                    ListPatientBookmarkBean item = new ListPatientBookmarkBean();
                                    String content = lableText.getText().toString();
                                    //这里调用的接口,将数据添加
                                    item.setBookmarkName(content);
                                    item.setSelected(false);
                                    item.setDefaultFlag("0"); //不是默认不能删除的标签
                                    item.setBookmarkId(htmlData.get("bookmarkId"));
                                    manager.addItem(childCount, item);
                                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String message) {
                                }
                            });

                } else {
                    llAddnew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);
                    btnComplete.setEnabled(false);
                }

            }
        });

        // Switches to the edit row and opens the soft keyboard on the label field.
        llAddnew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lableText.setFocusable(true);
                lableText.setFocusableInTouchMode(true);
                lableText.requestFocus();
                KeyboardUtils.showSoftInput(lableText);
                llAddnew.setVisibility(View.GONE);
                llAddEdit.setVisibility(View.VISIBLE);
            }
        });

        view.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragFlowLayout.finishDrag();
            }
        });
    }

    /**
     * 被标记内容的展示
     *
     * @param fatherView 弹窗依附的视图
     */
    private void popBookMarkContentView(View fatherView, final WsReportForAppBean patientInfo) {
        // Shows the patient's current tags in a popup. A tag can be deleted with its close icon or
        // reordered by dragging, and the trailing add item opens popBookMarkView with the doctor's
        // full tag list.
        View contentView = View.inflate(mContext, R.layout.ui_patient_book_mark_pop_web_view, null);
        View tvCancle = contentView.findViewById(R.id.tv_close);
        View popFl = contentView.findViewById(R.id.popFl);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkContentPop.dismiss();
            }
        });
        // Both the close text and the surrounding frame dismiss the popup.
        popFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkContentPop.dismiss();
            }
        });
        bookMarkContentPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(dw);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
        bookMarkContentPop.showAtLocation(fatherView, Gravity.CENTER, 0, 0);
        // 可拖动布局，用于展示和删除标签
        final DragFlowLayout layout = contentView.findViewById(R.id.drag_fowlayout);
        // Deletion here calls removePatientBookmark with both the patient id and the bookmark id,
        // unlike the picker, which calls removeBookmark with only the bookmark id.
        layout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dfl, View child, Object data) {
                String bookmarkId = ((ListPatientBookmarkBean) data).getBookmarkId();
                ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                Observable<BaseBean> apiServiceBookmark = apiService.removePatientBookmark(patientInfo.getPatient_ID(), bookmarkId);
                apiServiceBookmark.compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {

                            }

                            @Override
                            protected void onFailure(String message) {

                            }
                        });
            }
        });
        // 设置每一个标签的显示
        layout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            @NonNull
            public ListPatientBookmarkBean getData(View view) {
                return (ListPatientBookmarkBean) view.getTag();
            }

            @Override
            public void onBindData(final View child, int dragState, final ListPatientBookmarkBean bean) {
                child.setTag(bean);
                final TextView tvLableName = child.findViewById(R.id.tv_lable_name);
                ImageView ivLogo = child.findViewById(R.id.img_corner);
                LinearLayout llItem = child.findViewById(R.id.ll_listitem);
                View flShow = child.findViewById(R.id.fl_show);

                ImageView ivClose = child.findViewById(R.id.iv_close);
                final ImageView ivAdd = child.findViewById(R.id.iv_add);
                // The add item loads the doctor's bookmarks with an empty second argument, caches
                // them and the patient id in BookmarkListCache, closes this popup and opens the
                // picker anchored on the fragment's root view.
                if (bean.isLastItem()) {
                    ivAdd.setVisibility(View.VISIBLE);
                    flShow.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //打开标签选择弹窗
                            String patientId = patientInfo.getPatient_ID();
                            String doctor_id = RxSPTool.getString(mContext, "doctorId");
                            String bookmarkId = bean.getBookmarkId();
                            ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                            Observable<BaseBean<List<ListPatientBookmarkBean>>> apiServiceForDoctorVisitData = apiService.findBookmarkByDoctor(doctor_id, "");
                            apiServiceForDoctorVisitData.compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object o) {
                                            try {
                                                List<ListPatientBookmarkBean> listBookMarkMain = (List<ListPatientBookmarkBean>) o;
                                                BookmarkListCache.setBookmarkListCache(listBookMarkMain);
                                                BookmarkListCache.setPatientID(patientInfo.getPatient_ID());
                                                bookMarkContentPop.dismiss();
                                                // The patient's own list is passed as the selection
                                                // list, so selections made in the picker are written
                                                // back into this bean's list.
                                                popBookMarkView(getView(), patientInfo.getListPatientBookmark(), listBookMarkMain);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String message) {

                                        }
                                    });

                        }
                    });

                } else {
                    flShow.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);

                    GradientDrawable myGrad = (GradientDrawable) tvLableName.getBackground().mutate();
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                        //设置背景框和字体颜色
                        myGrad.setColor(getResources().getColor(R.color.color_FFF6F6));
                        ivLogo.setVisibility(View.VISIBLE);
                        // Unlike the picker, both branches set draggable true, so every tag shows
                        // its close icon whenever the layout is not idle.
                        bean.draggable = true;//系统可删除的标签
                    } else {
                        tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        myGrad.setColor(getResources().getColor(R.color.color_FFF9F1));
                        ivLogo.setVisibility(View.GONE);
                        bean.draggable = true;
                    }
                    tvLableName.setText(bean.getBookmarkName());
                    child.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE ? View.INVISIBLE : (bean.draggable ? View.VISIBLE : View.INVISIBLE));
                }
            }
        });
        //清空Item和子控件
        DragFlowLayout.DragItemManager manager = layout.getDragItemManager();
        // Empties the manager with the same removal pattern as the picker before this popup's tags
        // are added.
        int childCount = layout.getDragItemManager().getItemCount();
        if (childCount != 0) {
            for (int i = childCount; i > 0; i--) {
                if (layout.getDragItemManager().getItemCount() <= 2) {
                    manager.removeItem(i - 1);
                } else {
                    layout.getDragItemManager().removeItem(i - 2);
                }
            }
            manager.clearItems();
        }
        layout.prepareItemsByCount(5);
        // On each drag state change reported by the layout, the current order of all tags with
        // non-empty ids is sent to sortPatientBookmark. Tags with ids 7, 3 and 9 in that order
        // send "7,3,9".
        layout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout flowLayout, int pickOrPlace) {
                //拖拽后提交新的排序
                List items = layout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                for (Object obj : items) {
                    String bookMarkId = ((ListPatientBookmarkBean) obj).getBookmarkId();
                    if (!TextUtils.isEmpty(bookMarkId)) {
                        sb.append(bookMarkId);
                        sb.append(",");
                    }
                }
                if (sb.toString().contains(",")) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                Log.e(TAG, "onTouch: " + sb.toString());
                ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                Observable<BaseBean> apiServiceDiagnosis = apiService.sortPatientBookmark(patientInfo.getPatient_ID(), sb.toString());
                apiServiceDiagnosis.compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {

                            }

                            @Override
                            protected void onFailure(String message) {

                            }
                        });
            }
        });

        final List<List<ListPatientBookmarkBean>> removedItems = new ArrayList<>();
        layout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View child, int index) {

            }

            @Override
            public void onRemoveView(View child, int index) {

            }

            @Override
            public void onRemoveViewEnd(View child, int index) {
                List items = layout.getDragItemManager().getItems();
                removedItems.add(items);

            }
        });

        // All of the patient's tags are added in order, with no system-tag filtering; a null or
        // empty list adds nothing.
        if (patientInfo != null) {
            if (patientInfo.getListPatientBookmark() == null || patientInfo.getListPatientBookmark().equals("null") || patientInfo.getListPatientBookmark().size() == 0) {

            } else {
                for (int position = 0; position < patientInfo.getListPatientBookmark().size(); position++) {
                    layout.getDragItemManager().addItem(position, patientInfo.getListPatientBookmark().get(position));
                }
            }
        }


        //结束拖拽
        contentView.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves drag mode, the counterpart of the long press on a label.
                layout.finishDrag();
            }
        });
    }


    /**
     * Requests short-lived focus on the music stream; the grant result leads to no action.
     */
    private void requestAudioFocus() {
        int result = mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

        }
    }

    /**
     * Only a permanent loss does anything: while isPause is true, focus is requested again.
     * Transient loss, gain and all other changes are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (isPause) {
                        requestAudioFocus();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                    break;
                case AudioManager.AUDIOFOCUS_GAIN:

                    break;
                default:
                    break;
            }
        }
    };

    final int sdkInt = Build.VERSION.SDK_INT;

    /**
     * update book mark list
     */
    private void updateBookmarkInfo(String patientId) {
        // Replaces listPatientBookmark with the server's list for the given patient and the stored
        // doctor id. This call does not redraw anything on screen.
        String doctorId = RxSPTool.getString(mContext, "doctorId");
        ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
        Observable<BaseBean<List<ListPatientBookmarkBean>>> apiServiceBookmarkList = apiService.queryPatientBookmark(patientId, doctorId);
        apiServiceBookmarkList.compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        try {
                            listPatientBookmark = (List<ListPatientBookmarkBean>) o;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                    }
                });
    }


    /**
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String filePath$Name) {
        // Returns true only when the path names an existing regular file that delete() removes. A
        // missing path or a directory returns false and changes nothing.
        boolean deleteFlag = false;
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath$Name + "成功！");
                deleteFlag = true;
            }
        }
        return deleteFlag;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE_CODE:
                // Only the first result is checked because the request asks for a single
                // permission. On grant the share runs at once, and the flag lets later share
                // events skip the permission check. On denial nothing is shared.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //文件读写权限被该用户允许。
                    showShare();
                    hasStoragePermission = true;
                } else {
                    // 设备的文件读写权限不可用
                    hasStoragePermission = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves a captured bitmap off the main thread, then shares the resulting URI back on the main
     * thread.
     */
    class NewsAsyncTask extends AsyncTask<Bitmap, String, Uri> {

        @Override
        protected Uri doInBackground(Bitmap... bitmaps) {
            return saveBitmapInBackground(bitmaps);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            shareImageUri(uri);
        }

        /**
         * @param bitmaps 图片的bitmap
         * @return 图片的uri
         */
        protected Uri saveBitmapInBackground(Bitmap... bitmaps) {
            // Only the first bitmap is used. The URI is cached under SHARE_URI so later showShare
            // calls reuse the image instead of capturing again.
            Uri uri = null;
            if (bitmaps != null) {
                File filePath = saveImage("imgweb", bitmaps[0]);
                if (filePath != null) {
                    uri = FileUtil.getImageContentUri(getActivity(), filePath);
                    if (uri != null) {
                        RxSPTool.putString(mContext, "SHARE_URI", uri.toString());
                    }
                }
            }
            return uri;
        }

        protected void shareImageUri(Uri uri) {
            super.onPostExecute(uri);
            // The chooser opens only when isShowShare is set, and resetting it afterwards keeps a
            // later task from opening it again. The capture path in onPageFinished clears the flag
            // beforehand, so that path only saves.
            if (isShowShare) {
                Log.e("sss", "onPostExecute:");
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.str_share)));
                isShowShare = false;
            }
        }
    }
}
