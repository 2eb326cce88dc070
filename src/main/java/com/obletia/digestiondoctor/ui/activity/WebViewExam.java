/*
 * Opens the online exam page in a WebView. The URL comes from the intent extras when present;
 * otherwise examLogin asks the server for it using the stored doctorId and loads what comes back.
 * Page progress drives the progress bar, the back key walks the page history first, and the
 * WebView is destroyed with the activity.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;

/**
 * 在线考试系统：打开考试登录地址；没有地址时先向服务器取
 */
public class WebViewExam extends BaseActivity {
    @BindView(R.id.pb_web)
    ProgressBar progressBar;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;
    @BindView(R.id.actionbar_plus)
    TextView mActionPlus;

    /**
     * Shared by both paths: set from the extras in initData, or replaced by the server result in
     * examLogin.
     */
    private String url;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_exam;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Missing extras give a null title and URL, which the isEmpty checks below treat like
        // empty strings.
        String title = extras == null ? null : extras.getString("title");
        url = extras == null ? null : extras.getString("url");
        initTopTitle(TextUtils.isEmpty(title) ? "在线考试系统" : title);
        // INVISIBLE keeps the right icon's space in the layout, while GONE removes the plus text
        // from layout entirely.
        iv_Right.setVisibility(View.INVISIBLE);
        mActionPlus.setVisibility(View.GONE);

        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible for every value below 100, so it shows again when a later
                // page starts loading.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });

        if (TextUtils.isEmpty(url)) {
            examLogin();
        } else {
            web.loadUrl(url);
        }
    }

    private void examLogin() {
        RetrofitManager.getRetrofit().create(ApiService.class)
                .postExamLogin(RxSPTool.getString(this, "doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // Whatever data the response carries is turned into a string and used as
                        // the page address.
                        url = String.valueOf(data);
                        web.loadUrl(url);
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history; only when none is left does the activity
        // close.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web.destroy();
        super.onDestroy();
    }
}
