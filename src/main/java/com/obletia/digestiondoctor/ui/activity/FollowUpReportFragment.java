/*
 * Shows a follow-up report page in a WebView and lets the user manage the bookmark labels attached
 * to the report's patient. The page address and patient data come from the fragment arguments.
 * initData resolves patientId, and initView sets up and loads the WebView, whose client opens
 * non-web links in other apps and can schedule a screenshot for sharing. The more button queries
 * the patient's bookmarks and opens a popup where they can be reordered or removed; its add item
 * loads the full bookmark list for the stored doctorId and opens a second popup for choosing,
 * creating and saving labels, which then reopens the first. Shared images go to the cache
 * directory, their path and content URI are kept through RxSPTool, and they are deleted when the
 * view is destroyed.
 */
package com.obletia.digestiondoctor.ui.activity;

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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
import butterknife.OnClick;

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
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.utils.FileUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * mContext and bindAutoDispose are used below but not declared here, so they come from
 * BaseFragment or one of its ancestors.
 */
public class FollowUpReportFragment extends BaseFragment
{

    private static final int REQUEST_PERMISSION_SETTING = 5;
    RecyclerView recyclerView;
    /**
     * Fallback address, replaced by the "url" argument; initView restores this same address when
     * the argument is missing or empty.
     */
    private String url = "http://www.baidu.com";
    private String content;
    private String imageUrl;
    private PopupWindow bookMarkPop;
    private PopupWindow bookMarkContentPop;
    private String contentTitle;
    /**
     * Read from the "collect" argument, defaulting to false; initView checks it only together with
     * the stored IS_LOGIN flag and printHint.
     */
    private boolean collect = false;
    /**
     * Read from the "uploadType" argument; when it contains the localized str_video text, initView
     * shows tvHint.
     */
    private String webType;
    /**
     * A non-empty printHint makes initView show tvHint with the web_tips_hint text, overriding the
     * visibility chosen from webType.
     */
    private String printHint;
    /**
     * When true, every finished page load schedules a capture of scMustKonw 3000 ms later. This
     * field is separate from the showShare() method; Java allows both because fields and methods
     * use different namespaces.
     */
    private boolean showShare = false;

    private static final String TAG = "WebActivity";
    /**
     * biDoctor and wsReportForApp are the two sources of patientId. When both are present biDoctor
     * wins, both in initData and after a bookmark save.
     */
    private BiDoctorToPatient biDoctor;
    /**
     * Patient whose bookmarks are queried, saved and sorted; it stays null when neither source
     * object was passed.
     */
    private String patientId;
    private WsReportForAppBean wsReportForApp;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.pb_web)
    ProgressBar progressBar;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.sc_web)
    protected ScrollView scMustKonw;

    @Override
    protected int getLayoutId()
    {
        // Layout holding the WebView, progress bar, hint text and scroll view bound above.
        return R.layout.activity_web;
    }

    @Override
    protected void initView(View view)
    {
        // Sets the analytics session-continue interval to 1000 ms and the normal scenario type
        // before the view is configured.
        MobclickAgent.setSessionContinueMillis(1000);
        MobclickAgent.setScenarioType(getActivity(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // FLAG_SECURE marks the host activity's window as secure, so the system blocks screenshots
        // and screen recording of it and hides its preview in recent apps. This applies to the
        // whole activity, not only this fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mAudioManager = (AudioManager) (getActivity().getSystemService(Context.AUDIO_SERVICE));
        // The video hint depends on webType, which initData fills; if webType is still null here,
        // the hint stays hidden.
        if (webType != null && webType.contains(getResources().getString(R.string.str_video)))
        {
            tvHint.setVisibility(View.VISIBLE);
        } else
        {
            tvHint.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(printHint))
        {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(getResources().getString(R.string.web_tips_hint));
        }
        // The URL is read again from the arguments here, so a null or empty value falls back to
        // the fixed default address before loading.
        url = getArguments().getString("url");
        if (TextUtils.isEmpty(url))
        {
            url = "http://www.baidu.com";
        }

        if (collect)
        {
            if (RxSPTool.getBoolean(getActivity(), "IS_LOGIN"))
            {
                if (!TextUtils.isEmpty(printHint))
                {

                }
            }
        }
        web.setWebViewClient(new NewsWebViewClient());
        // setInitialScale takes a percentage. Above KitKat the page starts at its natural size
        // (100), while KitKat and older start at 280 percent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
        {
            web.setInitialScale(100);
        } else
        {
            web.setInitialScale(280);
        }
        web.requestFocus();
        web.setWebChromeClient(new WebChromeClient()
        {
            // Forwards load progress (0 to 100) to the progress bar, guarding against a null
            // binding.
            public void onProgressChanged(WebView view, int progress)
            {
                if (progressBar != null)
                {
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String titlestr)
            {
                super.onReceivedTitle(view, titlestr);

            }


        });

        // Downloads aren't handled inside the WebView; the download URL is handed to whatever app
        // answers ACTION_VIEW for it.
        web.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength)
            {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        //屏蔽长按事件
        web.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Returning true consumes the long press, so the WebView never starts its own text
                // selection or context menu.
                return true;
            }
        });

        WebSettings settings = web.getSettings();
        /**
         * API>=21时，设置WebSettings允许加载http与https混合内容
         * */
        if (Build.VERSION.SDK_INT >= 21)
        {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network instead of the HTTP cache, so each report
        // is fetched fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A wide viewport plus overview mode lets the page lay out at its own viewport width and
        // then zoom out to fit the screen. The zoom settings let the user pinch back in.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 适应屏幕显示
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);

        // Loading happens only after the clients and settings are in place, so the first
        // navigation already passes through NewsWebViewClient.
        web.loadUrl(url);


    }

    @Override
    protected void initData()
    {

        // Copies every argument into a field; keys missing from the bundle give null, or false for
        // the two booleans.
        Bundle arguments = getArguments();
        url = arguments.getString("url");
        content = arguments.getString("content");
        imageUrl = arguments.getString("imageUrl");
        collect = arguments.getBoolean("collect", false);
        webType = arguments.getString("uploadType");
        printHint = arguments.getString("printHint");
        contentTitle = arguments.getString("contentTitle");
        showShare = arguments.getBoolean("showShare");
        // newInstance stores only "url" and "WS_REPORT_FOR_APP", so biDoctor is null for fragments
        // built through it.
        biDoctor = (BiDoctorToPatient) arguments.getSerializable("BI_DOCTOR_TO_PATIENT");
        wsReportForApp = (WsReportForAppBean) arguments.getSerializable("WS_REPORT_FOR_APP");
        // patientId comes from biDoctor first, otherwise from wsReportForApp, which also supplies
        // the starting bookmark list. When neither is present, patientId keeps its previous value.
        if (biDoctor != null)
        {
            patientId = biDoctor.getPatientId();
        } else if (wsReportForApp != null)
        {
            listPatientBookmark = wsReportForApp.getListPatientBookmark();
            patientId = wsReportForApp.getPatient_ID();
        } else if (!TextUtils.isEmpty(patientId))
        {

        }


    }

    /**
     * Builds the fragment with the page URL and report bean in its arguments; it returns null only
     * if building the bundle or fragment throws.
     */
    public static FollowUpReportFragment newInstance(String url, WsReportForAppBean wsReportForApp)
    {
        FollowUpReportFragment fragment = null;
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putSerializable("WS_REPORT_FOR_APP", wsReportForApp);
            fragment = new FollowUpReportFragment();
            fragment.setArguments(bundle);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Reuses the image URI saved in SHARE_URI by an earlier capture. Only when none is stored does
     * it draw scMustKonw to a bitmap, write it with saveImage, turn the file into a content URI
     * and remember that URI before opening the share chooser. A null at any step (no view, no
     * bitmap, no file, no URI) ends the method without sharing.
     */
    private void showShare()
    {
        String uri = RxSPTool.getString(mContext, "SHARE_URI");
        if (!TextUtils.isEmpty(uri))
        {
            Uri uri2 = Uri.parse(uri);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri2);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.str_share)));
        } else
        {
            if (scMustKonw != null)
            {
                Bitmap shotBitmap = FileUtil.shotScrollView(scMustKonw);
                if (shotBitmap != null)
                {
                    File fileUri = saveImage("imgweb", shotBitmap);
                    if (fileUri != null)
                    {
                        Uri uri2 = FileUtil.getImageContentUri(getActivity(), fileUri);
                        if (uri2 != null)
                        {
                            // Storing the URI lets the next call skip the capture, and tells
                            // onDestroyView there is a file to delete.
                            RxSPTool.putString(mContext, "SHARE_URI", uri2.toString());
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri2);
                            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.str_share)));
                        }
                    }
                }

            }
        }
    }

    /**
     * Printing uses the WebView's own print adapter, so the page currently loaded is what gets
     * printed. The default PrintAttributes leave paper size and margins to the print dialog.
     * Versions before KitKat only get a toast.
     */
    public void printPDF()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);

            PrintDocumentAdapter printAdapter = web.createPrintDocumentAdapter();
            String jobName = " Document";
            printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
        } else
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.str_toast_sys_no_support), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume()
    {
        // The WebView is resumed and paused together with the fragment, so the page's processing
        // stops while the fragment is not in the foreground.
        super.onResume();
        if (web != null)
        {
            web.onResume();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (web != null)
        {
            web.onPause();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Tears down after the view is gone. The WebView is destroyed, and every pending callback
        // and message on handler is dropped, which cancels a capture still waiting out its 3000 ms
        // delay. The shared image is then deleted and audio focus is given up.
        super.onDestroyView();
        if (web != null)
        {
            web.destroy();

        }
        handler.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
        // The file at SHARE_PATH is deleted only when a share URI was stored. SHARE_URI is cleared
        // either way, so the next showShare() captures a new image.
        String shareUri = RxSPTool.getString(mContext, "SHARE_URI");
        if (!TextUtils.isEmpty(shareUri))
        {
            deleteSingleFile(RxSPTool.getString(mContext, "SHARE_PATH"));
        }
        RxSPTool.putString(mContext, "SHARE_URI", "");
        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
    }

    /**
     * Writes a captured bitmap to disk off the main thread. Back on the main thread, it may open
     * the share chooser with the resulting URI.
     */
    class NewsAsyncTask extends AsyncTask<Bitmap, Integer, Uri>
    {

        @Override
        protected Uri doInBackground(Bitmap... bitmaps)
        {
            Uri uri = saveShareImage(bitmaps);
            return uri;
        }

        @Override
        protected void onPostExecute(Uri uri)
        {
            showShareChooser(uri);
        }

        /**
         * 保存网页生成的图片
         */
        protected Uri saveShareImage(Bitmap... bitmaps)
        {
            // Only the first bitmap is saved. Null is returned when no bitmaps were passed or
            // saveImage gives no file; otherwise the content URI, possibly null, is returned. A
            // non-null URI is also stored in SHARE_URI so showShare() can reuse it.
            Uri uri = null;
            if (bitmaps != null)
            {
                File fileUri = saveImage("imgweb", bitmaps[0]);
                if (fileUri != null)
                {
                    Uri uri2 = FileUtil.getImageContentUri(getActivity(), fileUri);
                    if (uri2 != null)
                    {
                        RxSPTool.putString(mContext, "SHARE_URI", uri2.toString());
                    }
                    return uri2;
                }
            }

            return uri;

        }

        /**
         * 转发图片选择器
         */
        protected void showShareChooser(Uri uri)
        {
            // The chooser opens only while isShowShare is true, and the flag is reset afterwards,
            // so one capture opens at most one chooser.
            super.onPostExecute(uri);
            if (isShowShare)
            {
                Log.e("sss", "onPostExecute:");
                //分享图片
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.str_share)));
                isShowShare = false;
            }

        }
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; onDestroyView clears everything queued on it.
     */
    protected Handler handler = new Handler();
    /**
     * Gate for showShareChooser; onPageFinished sets it to false right before starting a capture.
     */
    private boolean isShowShare = false;
    /**
     * When true, a permanent loss of audio focus makes the listener request focus again.
     */
    private boolean isPause = false;

    /**
     * Keeps http and https navigation inside the WebView and sends other schemes to external apps.
     * It also drives the progress bar, schedules the share capture and reports load errors.
     */
    class NewsWebViewClient extends WebViewClient
    {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Log.e(TAG, "shouldOverrideUrlLoading: " + url);


            if (TextUtils.isEmpty(url) || !(url.startsWith("http:") || url.startsWith("https:")))
            {


                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                }
                catch (Exception e)
                {
                }
            } else
            {
                view.loadUrl(url);
            }

            // Always true, so the WebView never navigates on its own; every link either goes
            // through loadUrl above or leaves the app.
            return true;
        }


        /*
         *网页加载完成
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // mFlag is true only after onPageStarted has run at least once, so a finish callback
            // with no started page does nothing.
            if (mFlag)
            {
                if (progressBar != null)
                {
                    progressBar.setVisibility(View.GONE);
                }
                if (showShare)
                {
                    // The 3000 ms delay gives the page time to render before scMustKonw is drawn
                    // to a bitmap. The bitmap is then saved by NewsAsyncTask off the main thread,
                    // and any exception from the capture is only printed.
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (scMustKonw != null)
                            {
                                try
                                {
                                    Bitmap shotBitmap = FileUtil.shotScrollView(scMustKonw);
                                    isShowShare = false;
                                    new NewsAsyncTask().execute(shotBitmap);
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }


                            }
                        }
                    }, 3000);

                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // Marks that a page has started so onPageFinished may act; the progress bar reappears
            // for every new load.
            mFlag = true;

            try
            {
                if (progressBar != null)
                {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        /**
         * This older error callback takes an int code. The dialog shows the WebView's description,
         * and its only button calls RxActivityTool.finishActivity.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("ERROR");
            alertDialog.setMessage(description);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK",
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            RxActivityTool.finishActivity();
                        }
                    });
            alertDialog.show();

        }
    }

    /**
     * The patient's current bookmarks, first taken from wsReportForApp and later replaced by each
     * successful queryPatientBookmark result.
     */
    private List<ListPatientBookmarkBean> listPatientBookmark = new ArrayList<>();
    private BottomDialog bottomDialog;

    /**
     * Only the more button is bound. It fetches the patient's bookmarks from the server before any
     * popup opens, rather than using listPatientBookmark.
     */
    @OnClick({
            R.id.iv_more,
    })
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_more:
                updateBookmarkInfo(patientId);
                break;

            default:
                break;
        }
    }

    public void showBottomDialog()
    {
        // A new dialog with a freshly inflated dialog_show_lable view is created on every call and
        // replaces the reference held in bottomDialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_lable, null);
        if (bottomDialog != null && bottomDialog.isShowing())
        {

        }
        bottomDialog = new BottomDialog(mContext, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(view);
        bottomDialog.show();
    }

    private void collect()
    {
    }

    private void cancleCollect()
    {
    }


    /**
     * Writes the bitmap as a PNG to <cache dir>/<name>.png, replacing any existing file, and
     * records its path in SHARE_PATH for onDestroyView to delete. For the name "imgweb" the file
     * is <cache dir>/imgweb.png, so each capture overwrites the last. Exceptions while writing are
     * only printed, so the returned File may be empty or incomplete.
     */
    public File saveImage(String longImageName, Bitmap bitmap)
    {
        File appDir = null;
        try
        {
            appDir = new File(mContext.getCacheDir() + "/");
            if (!appDir.exists())
            {
                appDir.mkdir();
            }
            appDir = new File(mContext.getCacheDir() + "/" + longImageName + ".png");


            FileUtil.getImageContentUri(getActivity(), appDir);

            if (appDir.exists())
            {
                appDir.delete();
            }

            appDir.createNewFile();
            FileOutputStream fos = new FileOutputStream(appDir);
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        String sharePath = appDir.getPath();
        RxSPTool.putString(mContext, "SHARE_PATH", sharePath);

        return appDir;
    }

    /**
     * Set by onPageStarted and checked by onPageFinished; no code in this class sets it back to
     * false.
     */
    private boolean mFlag = false;

    /**
     * Shows a full-screen popup with the doctor's bookmarks (bookmarkListCache) as labels,
     * pre-selecting those whose IDs appear in selectedList. Tapping a label toggles it, and the
     * edit row creates a new bookmark on the server. The complete button saves the selected IDs
     * for patientId, then reopens popBookMarkContentView with the refreshed list.
     */
    private void popBookMarkView(View anchor, List<ListPatientBookmarkBean> selectedList, List<ListPatientBookmarkBean> bookmarkListCache)
    {
        final View root = View.inflate(mContext, R.layout.ui_add_book_mark_pop_view, null);
        root.findViewById(R.id.iv_cancle_pic).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                bookMarkPop.dismiss();
            }
        });
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        final boolean focusable = true;
        bookMarkPop = new PopupWindow(root, width, height, focusable);

        // 0x20000000 is ARGB black with alpha 0x20 (32 of 255, about 12.5 percent), a faint
        // dimming behind the popup. A background drawable is also what lets outside touches
        // dismiss a PopupWindow.
        ColorDrawable cd = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(cd);
        bookMarkPop.setFocusable(true);
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        Button btnLableComplete = root.findViewById(R.id.btn_lable_complete);
        Button btnSure = root.findViewById(R.id.btn_sure);
        EditText etLable = root.findViewById(R.id.et_write_lable);
        LinearLayout llAddNew = root.findViewById(R.id.ll_add_new);
        LinearLayout llAddEdit = root.findViewById(R.id.ll_add_edit);
        // The popup starts in add-new mode; the edit row stays hidden until llAddNew is tapped.
        llAddEdit.setVisibility(View.GONE);
        TextView tvItem = root.findViewById(R.id.tv_item);
        ImageView ivCancle = root.findViewById(R.id.iv_cancle_pic);

        DragFlowLayout dragLayout = (DragFlowLayout) root.findViewById(R.id.drag_fowLayout);
        // After the library removes a tapped item (clicks on img_corner), the bookmark is deleted
        // on the server. The response is ignored, so the label is gone from the list whatever the
        // server answers.
        dragLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner)
        {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dl, View itemView, Object d)
            {
                ListPatientBookmarkBean bean = (ListPatientBookmarkBean) d;
                String bookmarkId = bean.getBookmarkId();
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .removeBookmark(bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>()
                        {
                            @Override
                            protected void onSuccess(Object data)
                            {
                            }

                            @Override
                            protected void onFailure(String errMsg)
                            {
                            }
                        });
            }

        });
        dragLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>()
        {
            @Override
            public int getItemLayoutId()
            {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(final View itemView, int dragState, final ListPatientBookmarkBean bean)
            {
                itemView.setTag(bean);
                TextView tvLableName = (TextView) itemView.findViewById(R.id.tv_lable_name);
                ImageView imgCorner = (ImageView) itemView.findViewById(R.id.img_corner);
                View llListitem = itemView.findViewById(R.id.ll_listitem);
                View flShow = itemView.findViewById(R.id.fl_show);
                final ImageView ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
                ImageView ivAdd = itemView.findViewById(R.id.iv_add);
                // The last item acts as a placeholder that shows only the add icon instead of a
                // label.
                if (bean.isLastItem())
                {
                    ivAdd.setVisibility(View.VISIBLE);
                    flShow.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            bean.getBookmarkId();
                        }
                    });
                } else
                {
                    flShow.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    // mutate() gives this label its own copy of the background, so recoloring it
                    // doesn't change other views sharing the same drawable.
                    GradientDrawable myGrad = (GradientDrawable) tvLableName.getBackground().mutate();
                    // Bookmarks with defaultFlag "1" get red text on a pale red background and the
                    // corner icon; others get orange text on pale orange. In this popup both kinds
                    // are made non-draggable.
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1"))
                    {
                        myGrad.setColor(getResources().getColor(R.color.color_FFF6F6));
                        imgCorner.setVisibility(View.VISIBLE);
                        bean.draggable = false;
                        tvLableName.setTextColor(getResources().getColor(R.color.color_FF0000));
                        imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                    } else
                    {
                        tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        myGrad.setColor(getResources().getColor(R.color.color_FFF9F1));
                        imgCorner.setVisibility(View.GONE);
                        bean.draggable = false;
                    }
                    tvLableName.setText(bean.getBookmarkName());
                    // With draggable false the condition is always true, so iv_close stays
                    // INVISIBLE for every label here. For example, dragState DRAG_STATE_DRAGGING
                    // with draggable false still gives INVISIBLE.
                    itemView.findViewById(R.id.iv_close).setVisibility((dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable) ? View.INVISIBLE : View.VISIBLE);
                    // A label is pre-selected when its bookmarkId matches any entry in
                    // selectedList. The first match applies the selected colors (white text on
                    // solid red or orange) and stops the search.
                    if (selectedList != null && selectedList.size() != 0)
                    {
                        for (ListPatientBookmarkBean tag : selectedList)
                        {
                            if (bean.getBookmarkId().equals(tag.getBookmarkId()))
                            {
                                bean.setSelect(true);
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1"))
                                {
                                    myGrad.setColor(getResources().getColor(R.color.color_FF0000));
                                    tvLableName.setTextColor(getResources().getColor(R.color.write));
                                    imgCorner.setVisibility(View.VISIBLE);
                                    imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                } else
                                {
                                    tvLableName.setTextColor(getResources().getColor(R.color.write));
                                    myGrad.setColor(getResources().getColor(R.color.color_FF7F02));
                                    imgCorner.setVisibility(View.GONE);
                                    imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                }
                                break;
                            }
                        }
                    }

                    // 长按拖拽此对象
                    tvLableName.setOnLongClickListener(new OnLongClickListener()
                    {
                        @Override
                        public boolean onLongClick(View view)
                        {
                            dragLayout.beginDrag(); // 开始拖动
                            return true;
                        }
                    });
                    // Removes this label from the layout and deletes the bookmark on the server;
                    // the server response isn't used.
                    ivClose.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            DragFlowLayout.DragItemManager itemManager = dragLayout.getDragItemManager();
                            int index = itemManager.getItemCount();
                            itemManager.removeItem(itemManager.getItems().indexOf(bean));
                            String bookmarkId = bean.getBookmarkId();
                            RetrofitManager.getRetrofit()
                                    .create(ApiService.class)
                                    .removeBookmark(bookmarkId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>()
                                    {
                                        @Override
                                        protected void onSuccess(Object data)
                                        {
                                        }

                                        @Override
                                        protected void onFailure(String errMsg)
                                        {
                                        }
                                    });
                        }
                    });
                    // Toggles selection and recolors the label, then rebuilds selectedList from
                    // the isSelect flags of all items, so it mirrors what is highlighted.
                    // selectedList is the list the caller passed, so clearing and refilling it
                    // changes the caller's list too.
                    tvLableName.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (bean.isSelect())
                            {
                                tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1"))
                                {
                                    tvLableName.setTextColor(getResources().getColor(R.color.color_FF0000));
                                    myGrad.setColor(getResources().getColor(R.color.color_FFF6F6));
                                } else
                                {
                                    myGrad.setColor(getResources().getColor(R.color.color_FFF9F1));
                                }
                                imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                bean.isSelect = false;
                            } else
                            {
                                tvLableName.setTextColor(getResources().getColor(R.color.write));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1"))
                                {
                                    myGrad.setColor(getResources().getColor(R.color.color_FF0000));
                                } else
                                {
                                    myGrad.setColor(getResources().getColor(R.color.color_FF7F02));
                                }
                                imgCorner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                bean.isSelect = true;
                            }
                            if (selectedList != null)
                            {
                                selectedList.clear();
                                List<ListPatientBookmarkBean> data = dragLayout.getDragItemManager().getItems();
                                for (ListPatientBookmarkBean tag : data)
                                {
                                    if (tag.isSelect)
                                    {
                                        selectedList.add(tag);
                                    }
                                }
                            }
                        }
                    });

                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View v)
            {
                // Returns the bean attached in onBindData, which is how the layout maps an item
                // view back to its data.
                return (ListPatientBookmarkBean) v.getTag();
            }
        });
        // Empties any items left in the layout before filling it. The loop walks i from count down
        // to 1, removing at i - 1 while the manager reports two or fewer items and at i - 2
        // otherwise. clearItems then drops whatever remains.
        DragFlowLayout.DragItemManager controller = dragLayout.getDragItemManager();
        int count = controller.getItemCount();
        if (count != 0)
        {
            for (int i = count; i > 0; i--)
            {
                if (dragLayout.getDragItemManager().getItemCount() <= 2)
                {
                    controller.removeItem(i - 1);
                } else
                {
                    controller.removeItem(i - 2);
                }
            }
            controller.clearItems();
        }
        dragLayout.prepareItemsByCount(10);

        dragLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener()
        {
            @Override
            public void onDragStateChange(DragFlowLayout dragFlowLayout, int dragState)
            {

            }
        });
        dragLayout.addViewObserver(new IViewObserver()
        {
            @Override
            public void onRemoveViewEnd(View view, int index)
            {
                List<ListPatientBookmarkBean> beanList = dragLayout.getDragItemManager().getItems();
            }

            @Override
            public void onAddView(View view, int index)
            {
            }

            @Override
            public void onRemoveView(View view, int index)
            {
                // Builds a comma-separated list of the remaining IDs with no trailing comma, for
                // example "3,7,9" for three items.
                List<ListPatientBookmarkBean> data = dragLayout.getDragItemManager().getItems();
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < data.size(); i++)
                {
                    buffer.append(data.get(i).getBookmarkId());
                    if (i != data.size() - 1)
                    {
                        buffer.append(",");
                    }
                }
            }
        });

        // Fills the layout from the doctor's bookmark list in order. Bookmarks with defaultFlag
        // "1" are added only when named "VIP", and all others are added. Example: [flag 1 "VIP",
        // flag 1 "X", flag 0 "A"] puts VIP at index 0 and A at index 1, since index advances only
        // on an add.
        if (bookmarkListCache != null && !bookmarkListCache.equals("null") && bookmarkListCache.size() != 0)
        {
            int index = 0;
            for (int i = 0; i < bookmarkListCache.size(); i++)
            {
                if (bookmarkListCache.get(i).getDefaultFlag().equals("1"))
                {
                    if (bookmarkListCache.get(i).getBookmarkName().equals("VIP"))
                    {
                        dragLayout.getDragItemManager().addItem(index, bookmarkListCache.get(i));
                        index++;
                    }
                } else
                {
                    dragLayout.getDragItemManager().addItem(index, bookmarkListCache.get(i));
                    index++;
                }

            }
        }
        btnLableComplete.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Collects the IDs of selected items that have a non-empty ID, each followed by a
                // comma, then drops the final comma. Selected IDs 3 and 7 give "3,7," and then
                // "3,7"; with nothing selected, an empty string is sent.
                List<ListPatientBookmarkBean> data = dragLayout.getDragItemManager().getItems();
                StringBuffer buffer = new StringBuffer();
                for (ListPatientBookmarkBean tag : data)
                {
                    if (!TextUtils.isEmpty(tag.getBookmarkId()) && tag.isSelect())
                    {
                        buffer.append(tag.getBookmarkId());
                        buffer.append(",");
                    }
                }
                if (buffer.toString().contains(","))
                {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                // doctorId comes from RxSPTool storage. The list is queried again only inside the
                // save's onSuccess, so a failed save leaves the popup open.
                String doctorId = RxSPTool.getString(mContext, "doctorId");
                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .savePatientBookmark(patientId, buffer.toString(), doctorId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>()
                        {
                            @Override
                            protected void onSuccess(Object data)
                            {
                                bookMarkPop.dismiss();
                                // patientId is refreshed from the same sources, in the same order,
                                // as in initData before the query.
                                if (biDoctor != null)
                                {
                                    patientId = biDoctor.getPatientId();
                                } else if (wsReportForApp != null)
                                {
                                    patientId = wsReportForApp.getPatient_ID();
                                } else if (!TextUtils.isEmpty(patientId))
                                {

                                }
                                RetrofitManager.getRetrofit()
                                        .create(ApiService.class)
                                        .queryPatientBookmark(patientId, doctorId)
                                        .compose(RxSchedulers.applySchedulers())
                                        .as(bindAutoDispose())
                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>()
                                        {
                                            @Override
                                            protected void onSuccess(Object data)
                                            {
                                                try
                                                {
                                                    // The fresh result replaces listPatientBookmark and
                                                    // is wrapped in a new bean, which shadows the
                                                    // wsReportForApp field, to reopen the patient's
                                                    // bookmark popup at the same anchor. A cast failure
                                                    // is only printed.
                                                    listPatientBookmark = (List<ListPatientBookmarkBean>) data;
                                                    WsReportForAppBean wsReportForApp = new WsReportForAppBean();
                                                    wsReportForApp.setListPatientBookmark(listPatientBookmark);
                                                    wsReportForApp.setPatient_ID(patientId);
                                                    popBookMarkContentView(anchor, wsReportForApp);
                                                } catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String errMsg)
                                            {
                                            }
                                        });

                            }

                            @Override
                            protected void onFailure(String errMsg)
                            {
                            }
                        });
            }
        });

        btnSure.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A non-empty label returns the row to add-new mode, enables the complete button
                // and saves the new bookmark for the doctor. An empty label only returns to
                // add-new mode and disables the complete button.
                if (!TextUtils.isEmpty(etLable.getText().toString()))
                {
                    tvItem.setText(etLable.getText());
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);

                    btnLableComplete.setEnabled(true);
                    String doctorId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit()
                            .create(ApiService.class)
                            .saveBookmark(doctorId, etLable.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>()
                            {
                                @Override
                                protected void onSuccess(Object data)
                                {
                                    // The response is read as a map whose "bookmarkId" entry
                                    // becomes the new item's ID. The item is appended after the
                                    // last existing item, unselected and with defaultFlag "0". Its
                                    // name is read from etLable when the response arrives, so it
                                    // reflects the field's text at that moment.
                                    Map<String, Object> map = (Map<String, Object>) data;
                                    DragFlowLayout.DragItemManager itemManager = dragLayout.getDragItemManager();
                                    int index = itemManager.getItemCount();
                                    ListPatientBookmarkBean entity = new ListPatientBookmarkBean();
                                    entity.setBookmarkName(etLable.getText().toString());
                                    entity.setSelected(false);
                                    entity.setDefaultFlag("0");
                                    entity.setBookmarkId((String) map.get("bookmarkId"));
                                    itemManager.addItem(index, entity);
                                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String errMsg)
                                {
                                }
                            });

                } else
                {
                    llAddNew.setVisibility(View.VISIBLE);
                    llAddEdit.setVisibility(View.GONE);
                    btnLableComplete.setEnabled(false);

                }
            }
        });
        // Switches to edit mode, focusing etLable and raising the soft keyboard.
        llAddNew.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                etLable.setFocusable(true);
                etLable.setFocusableInTouchMode(true);
                etLable.requestFocus();
                KeyboardUtils.showSoftInput(etLable);

                llAddNew.setVisibility(View.GONE);
                llAddEdit.setVisibility(View.VISIBLE);
            }
        });
        root.findViewById(R.id.lv_drag_idle).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dragLayout.finishDrag(); // 手动关闭Drag状态
            }
        });
    }

    /**
     * Shows a full-screen popup with the bookmarks already attached to the patient in
     * wsReportForApp. Labels here can be dragged to reorder, which sends the new order, or
     * removed, which detaches the bookmark from the patient. The last item's add icon leads to
     * popBookMarkView.
     */
    private void popBookMarkContentView(View anchor, WsReportForAppBean wsReportForApp)
    {
        final View root = View.inflate(mContext, R.layout.ui_patient_book_mark_pop_web_view, null);
        View tvClose = root.findViewById(R.id.tv_close);
        View pop_parent = root.findViewById(R.id.popFl);
        tvClose.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                bookMarkContentPop.dismiss();
            }
        });
        // Tapping anywhere on the popup's root frame closes it, as does tv_close.
        pop_parent.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                bookMarkContentPop.dismiss();
            }
        });
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        final boolean focusable = true;
        bookMarkContentPop = new PopupWindow(root, width, height, focusable);

        ColorDrawable cd = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(cd);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
        bookMarkContentPop.showAtLocation(anchor, Gravity.CENTER, 0, 0);

        DragFlowLayout dragLayout = (DragFlowLayout) root.findViewById(R.id.drag_fowlayout);
        // After the library removes an item (clicks on iv_close), the bookmark is detached from
        // this report's patient on the server; the response is ignored.
        dragLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close)
        {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dl, View itemView, Object d)
            {
                ListPatientBookmarkBean bean = (ListPatientBookmarkBean) d;
                String bookmarkId = bean.getBookmarkId();

                RetrofitManager.getRetrofit()
                        .create(ApiService.class)
                        .removePatientBookmark(wsReportForApp.getPatient_ID(), bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>()
                        {
                            @Override
                            protected void onSuccess(Object data)
                            {
                            }

                            @Override
                            protected void onFailure(String errMsg)
                            {
                            }
                        });

            }
        });
        dragLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>()
        {
            @Override
            public int getItemLayoutId()
            {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(final View itemView, int dragState, final ListPatientBookmarkBean bean)
            {
                itemView.setTag(bean);
                TextView tvLableName = (TextView) itemView.findViewById(R.id.tv_lable_name);
                ImageView imgCorner = (ImageView) itemView.findViewById(R.id.img_corner);
                View llListitem = itemView.findViewById(R.id.ll_listitem);
                View flShow = itemView.findViewById(R.id.fl_show);
                ImageView ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
                ImageView ivAdd = itemView.findViewById(R.id.iv_add);
                if (bean.isLastItem())
                {
                    ivAdd.setVisibility(View.VISIBLE);
                    flShow.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Loads the doctor's bookmarks (second argument an empty string) and
                            // stores them, with the patient ID, in BookmarkListCache. It then
                            // closes this popup and opens the selection popup anchored on the
                            // fragment's root view, passing the patient's current bookmarks as the
                            // pre-selected list.
                            String patientId = wsReportForApp.getPatient_ID();
                            String doctorId = RxSPTool.getString(mContext, "doctorId");
                            String bookmarkId = bean.getBookmarkId();
                            RetrofitManager.getRetrofit()
                                    .create(ApiService.class)
                                    .findBookmarkByDoctor(doctorId, "")
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>()
                                    {
                                        @Override
                                        protected void onSuccess(Object data)
                                        {
                                            try
                                            {
                                                List<ListPatientBookmarkBean> bookmarkListCache = (List<ListPatientBookmarkBean>) data;
                                                BookmarkListCache.setBookmarkListCache(bookmarkListCache);
                                                BookmarkListCache.setPatientID(wsReportForApp.getPatient_ID());
                                                bookMarkContentPop.dismiss();
                                                popBookMarkView(getView(), wsReportForApp.getListPatientBookmark(), bookmarkListCache);
                                            } catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(String errMsg)
                                        {
                                        }
                                    });
                        }
                    });
                } else
                {
                    flShow.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    GradientDrawable myGrad = (GradientDrawable) tvLableName.getBackground().mutate();
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1"))
                    {
                        myGrad.setColor(getResources().getColor(R.color.color_FFF6F6));
                        imgCorner.setVisibility(View.VISIBLE);
                        // Unlike in the selection popup, labels here are draggable, so iv_close
                        // becomes visible once the layout leaves DRAG_STATE_IDLE.
                        bean.draggable = true;

                    } else
                    {
                        tvLableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        myGrad.setColor(getResources().getColor(R.color.color_FFF9F1));
                        imgCorner.setVisibility(View.GONE);
                        bean.draggable = true;
                    }
                    tvLableName.setText(bean.getBookmarkName());
                    itemView.findViewById(R.id.iv_close).setVisibility((dragState == DragFlowLayout.DRAG_STATE_IDLE || !bean.draggable) ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View v)
            {
                return (ListPatientBookmarkBean) v.getTag();
            }
        });
        DragFlowLayout.DragItemManager controller = dragLayout.getDragItemManager();
        int count = controller.getItemCount();
        if (count != 0)
        {
            for (int i = count; i > 0; i--)
            {
                if (dragLayout.getDragItemManager().getItemCount() <= 2)
                {
                    controller.removeItem(i - 1);
                } else
                {
                    controller.removeItem(i - 2);
                }

            }
            controller.clearItems();
        }
        dragLayout.prepareItemsByCount(5);

        dragLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener()
        {
            @Override
            public void onDragStateChange(DragFlowLayout dragFlowLayout, int dragState)
            {
                // On every drag state change the current order is sent to the server. Items with
                // IDs 5, 2 and 9 in that order give "5,2,9" after the trailing comma is removed.
                // This runs both when dragging starts and when it ends, so an order is sent even
                // if nothing moved.
                List<ListPatientBookmarkBean> beanList = dragLayout.getDragItemManager().getItems();
                StringBuffer buffer = new StringBuffer();
                for (ListPatientBookmarkBean tag : beanList)
                {
                    if (!TextUtils.isEmpty(tag.getBookmarkId()))
                    {
                        buffer.append(tag.getBookmarkId());
                        buffer.append(",");
                    }
                }
                if (buffer.toString().contains(","))
                {
                    buffer.deleteCharAt(buffer.length() - 1);
                }

                Log.e(TAG, "onTouch: " + buffer.toString());
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .sortPatientBookmark(wsReportForApp.getPatient_ID(), buffer.toString())
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>()
                        {
                            @Override
                            protected void onSuccess(Object data)
                            {

                            }

                            @Override
                            protected void onFailure(String errMsg)
                            {

                            }
                        });
            }
        });


        // Holds the manager's item list as returned after each completed removal.
        final List<List<ListPatientBookmarkBean>> itemSnapshots = new ArrayList<>();
        dragLayout.addViewObserver(new IViewObserver()
        {
            @Override
            public void onRemoveViewEnd(View view, int index)
            {
                List<ListPatientBookmarkBean> beanList = dragLayout.getDragItemManager().getItems();
                itemSnapshots.add(beanList);
            }

            @Override
            public void onAddView(View view, int index)
            {
            }

            @Override
            public void onRemoveView(View view, int index)
            {
            }
        });
        // Adds the patient's bookmarks at indexes matching their stored order; a null or empty
        // list adds nothing.
        if (wsReportForApp != null && wsReportForApp.getListPatientBookmark() != null && !wsReportForApp.getListPatientBookmark().equals("null") &&
                wsReportForApp.getListPatientBookmark().size() != 0)
        {
            for (int i = 0; i < wsReportForApp.getListPatientBookmark().size(); i++)
            {
                dragLayout.getDragItemManager().addItem(i, wsReportForApp.getListPatientBookmark().get(i));
            }
        }
        root.findViewById(R.id.lv_drag_idle).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dragLayout.finishDrag(); // 手动关闭Drag状态
            }
        });
    }

    private AudioManager mAudioManager;
    /**
     * On a permanent loss of audio focus, focus is requested again only while isPause is true; all
     * other changes are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener()
    {

        @Override
        public void onAudioFocusChange(int focusChange)
        {
            switch (focusChange)
            {
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 焦点丢失时，若处于暂停状态则重新申请焦点
                    if (isPause)
                    {
                        requestAudioFocus();
                    }
                    break;
                default:
            }
        }
    };
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus()
    {
        // Requests transient focus on the music stream with the same listener, so a later loss
        // comes back to the listener above.
        int result = mAudioManager.requestAudioFocus(audioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        {

        }
    }

    /**
     * Fetches the patient's bookmarks for the doctorId in RxSPTool storage, keeps them in
     * listPatientBookmark and opens the bookmark popup anchored on the WebView. The parameter
     * shadows the patientId field, so the value passed in is used. Failures are ignored.
     */
    private void updateBookmarkInfo(String patientId)
    {
        String doctorId = RxSPTool.getString(mContext, "doctorId");
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .queryPatientBookmark(patientId, doctorId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>()
                {
                    @Override
                    protected void onSuccess(Object data)
                    {
                        try
                        {
                            listPatientBookmark = (List<ListPatientBookmarkBean>) data;
                            WsReportForAppBean reportBean = new WsReportForAppBean();
                            reportBean.setListPatientBookmark(listPatientBookmark);
                            reportBean.setPatient_ID(patientId);
                            popBookMarkContentView(web, reportBean);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String errMsg)
                    {
                    }
                });
    }

    /**
     * 删除单个文件
     *
     * @param filePath 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private boolean deleteSingleFile(String filePath)
    {
        // Returns true only when the path names an existing regular file and deleting it succeeds;
        // a missing path or a directory gives false.
        boolean isSuccess = false;
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile())
        {
            if (file.delete())
            {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final static int READ_EXTERNAL_STORAGE_CODE = 6;
    boolean permissionGranted = false;
    final int initialDelay = 100;
    final int sdkVersion = Build.VERSION.SDK_INT;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            // A grant for this request code runs showShare(). An empty grantResults array, as when
            // the request is interrupted, counts as denied.
            case READ_EXTERNAL_STORAGE_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    permissionGranted = true;
                    showShare();
                } else
                {
                    permissionGranted = false;
                }
                break;
            default:
                break;
        }
    }
}
