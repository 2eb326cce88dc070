/*
 * Entry screen that sends the user to login or registration and shows a notice whose last words
 * open a browser on an APK download. initData reads the "comeFrom" extra, styles the status bar,
 * hides the toolbar and builds the clickable notice. comeFrom then drives two behaviours:
 * initListeners closes MainActivity through RxActivityTool, and onKeyDown turns the back press
 * into an exit confirmation dialog. Button clicks arrive through the ButterKnife binding and hand
 * off to LoginActivity or RegistActivity via RxActivityTool.skipActivity.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxActivityTool;

public class LoginAndRegistActivity extends BaseActivity {

    @BindView(R.id.btn_go_login)
    Button mBtnGoLogin;
    @BindView(R.id.btn_go_regiset)
    Button mBtnGoRegiset;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    /**
     * Origin tag from the launching Intent. It stays "" when there are no extras and becomes null
     * when the extras lack the key; TextUtils.equals handles both.
     */
    private String comeFrom = "";
    private long exitTime = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login_and_regist;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            // Both checks are needed because getExtras returns null for an Intent that carries no
            // extras.
            if (getIntent() != null && getIntent().getExtras() != null) {
                comeFrom = getIntent().getExtras().getString("comeFrom");
            }

            ImmersionBar.with(this).statusBarColor(R.color.colorBackground).init();
            setToolbarVisibility(false);

            // The notice is 27 characters long: 15 before the CRLF, 2 for the CRLF and 10 after
            // it. Both spans below therefore cover indices 20 to 27, the last seven characters.
            SpannableString spannableString = new SpannableString("此版本为医生专用，如需咨询就诊\r\n请下载消化内镜APP");
            MyClickableSpan myClickableSpan = new MyClickableSpan("https://www.baidu.com");
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    "此版本为医生专用，如需咨询就诊\r\n请下载消化内镜APP".length() - 7, "此版本为医生专用，如需咨询就诊\r\n请下载消化内镜APP".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The tap handler covers exactly the colored range, so only the highlighted words
            // react to touches.
            spannableString.setSpan(myClickableSpan, "此版本为医生专用，如需咨询就诊\r\n请下载消化内镜APP".length() - 7, "此版本为医生专用，如需咨询就诊\r\n请下载消化内镜APP".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView never forwards touches to ClickableSpan, and
            // the link would not respond.
            mTvDownload.setMovementMethod(LinkMovementMethod.getInstance());
            mTvDownload.setHighlightColor(Color.parseColor("#36969696"));
            mTvDownload.setText(spannableString);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        try {
            // Opening this screen with the "设置" tag closes the main screen. The same tag also
            // makes the back key ask before exiting.
            if (TextUtils.equals("设置", comeFrom)) {
                RxActivityTool.finishActivity(MainActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_go_login, R.id.btn_go_regiset})
    public void onViewClicked(View view) {
        try {
            // Both buttons share this handler, and the clicked view's id selects the next screen.
            switch (view.getId()) {
                case R.id.btn_go_login:
                    RxActivityTool.skipActivity(this, LoginActivity.class);
                    break;
                case R.id.btn_go_regiset:
                    RxActivityTool.skipActivity(this, RegistActivity.class);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用浏览器打开链接
     */
    public static void openBrowser(Context context, String url) {
        //这里Intent.ACTION_VIEW是一个Action而不是组件，是Intent用来激活系统组件的一个常量字符串
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // resolveActivity returns null when no installed app can view the URI. Checking it first
        // avoids an ActivityNotFoundException and shows a toast instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            //resolveActivity 返回能处理该 Intent 的组件
            ComponentName cn = intent.resolveActivity(context.getPackageManager());
            // The chooser asks the user to pick an app each time rather than using a default
            // handler.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }else{
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class so the span can reach getResources and the activity's context when clicked.
     */
    class MyClickableSpan extends ClickableSpan {

        private String content;

        public MyClickableSpan(String content) {
            super();
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //重写此方法，设置点击文字的属性
            ds.setUnderlineText(false);  //去掉下划线
        }

        //点击事件
        @Override
        public void onClick(View widget) {
            // Fills a bundle with a title, a share flag and the URL, then opens the APK address in
            // an external app through openBrowser.
            Bundle bundle = new Bundle();
            bundle.putString("title",getResources().getString(R.string.str_title_app_download));
            bundle.putBoolean("showShare", false);
            bundle.putString("url", "http://apps.example/app/DigestionPatient.apk");
            openBrowser(context, "http://apps.example/app/DigestionPatient.apk");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (TextUtils.equals("设置", comeFrom)) {
                // Only the ACTION_DOWN of the back key is intercepted. Returning true consumes it,
                // so the default handling does not finish the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    showExitDialog("您确定要退出程序吗？");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Other keys, and every key when comeFrom is not "设置", get the default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog(String content) {
        try {
            // Declared final so the button listeners below can dismiss this same dialog.
            final NormalDialog dialogTwo = new NormalDialog(context);
            dialogTwo.isTitleShow(false)
                    .bgColor(getResources().getColor(R.color.colorWhite))
                    .cornerRadius(10)
                    .content(content)
                    .contentGravity(Gravity.CENTER)
                    .contentTextColor(getResources().getColor(R.color.colorBlackText))
                    .dividerColor(getResources().getColor(R.color.colorDivider))
                    .btnTextSize(15.5f, 15.5f)
                    .btnText("取消", "确定")
                    .btnTextColor(getResources().getColor(R.color.colorMain), getResources().getColor(R.color.colorMain))
                    .btnPressColor(getResources().getColor(R.color.colorBackground))
                    .widthScale(0.85f)
                    .show();
            // Tapping outside closes the dialog the same way as the cancel button.
            dialogTwo.setCanceledOnTouchOutside(true);
            // Listeners follow the btnText order: the first (取消) only dismisses. The second (确定)
            // dismisses, then ends the app through RxActivityTool.AppExit.
            dialogTwo.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialogTwo.dismiss();
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialogTwo.dismiss();
                    RxActivityTool.AppExit(LoginAndRegistActivity.this);
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }
}
