/*
 * Acts as an entry gate that shows a privacy consent dialog before the welcome screen. On setup it
 * hides the two bound frame layouts and the toolbar, sends crash reports, goes full screen and
 * starts SmartHomeService. It then reads the "is_first_oprn" preference: when false it shows the
 * dialog, otherwise it goes straight to WelcomeActivity and finishes. In the dialog, the agree
 * button leads to WelcomeActivity, the disagree button closes this activity, and two clickable
 * spans in its text open the agreement and privacy pages in WebActivity. The dialog is kept in
 * mDialog so its listeners and onDestroy can dismiss it.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.crash.action.UploadCrashAction;
import com.obletia.digestiondoctor.service.SmartHomeService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxBarTool;
import com.obletia.digestiondoctor.utils.RxSPTool;

public class PrivacyActivity extends BaseActivity {
    /**
     * Bound by PrivacyActivity_ViewBinding; both are set to GONE at the start of initData, so they
     * must already be bound by then.
     */
    @BindView(R.id.fl_ad)
    FrameLayout flSkip;
    @BindView(R.id.fl_enter)
    FrameLayout flEnter;
    /**
     * Kept as a field so both button listeners can dismiss it, and so onDestroy can dismiss it if
     * the activity is torn down while it is showing.
     */
    private BaseDialog mDialog;

    @Override
    public int getContentLayoutId() {
        // Reuses the welcome screen layout, which is where R.id.fl_ad and R.id.fl_enter come from.
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData(Bundle bundle) {
        flSkip.setVisibility(View.GONE);
        flEnter.setVisibility(View.GONE);
        setToolbarVisibility(false);
        UploadCrashAction.sendCrashes(context);
        RxBarTool.FLAG_FULLSCREEN(this);
        // The returned boolean is ignored; only the side effect of starting the service matters
        // here.
        checkServices(context);
        boolean isFirstOpen = RxSPTool.getBoolean(this, "is_first_oprn");
        // A false flag shows the consent dialog; a true flag skips it and replaces this screen
        // with WelcomeActivity.
        if (!isFirstOpen) {
            showPrivacyDialog();
        } else {
            RxActivityTool.skipActivityAndFinish(this, WelcomeActivity.class);
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Starts SmartHomeService with an explicit intent and returns false on every call; static, so
     * it needs only a Context.
     */
    public static boolean checkServices(Context mContext) {
        Intent intent = new Intent(mContext, SmartHomeService.class);
        mContext.startService(intent);
        return false;
    }

    private void showPrivacyDialog() {

        // Anonymous flyco BaseDialog: onCreateView builds and returns the content, and
        // setUiBeforShow runs before display, which is where the links are attached to the
        // inflated text.
        mDialog = new BaseDialog(context, true) {
            @Override
            public View onCreateView() {
                // The dialog is three quarters of the screen width and can be closed with Back but
                // not by a tap outside, so the user must pick a button or leave.
                widthScale(0.75f);
                setCancelable(true);
                setCanceledOnTouchOutside(false);
                View privacyView = View.inflate(mContext, R.layout.dialog_protocol_privacy, null);
                TextView tv_disagree = (TextView) privacyView.findViewById(R.id.tv_disagree);
                TextView tv_agree = (TextView) privacyView.findViewById(R.id.tv_agree);
                tv_disagree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before finish so the dialog is gone before the activity
                        // closes; declining never reaches WelcomeActivity.
                        mDialog.dismiss();
                        finish();
                    }
                });

                tv_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agreeing opens WelcomeActivity and finishes this activity, with zero
                        // enter and exit animations; the cast of mContext to Activity relies on
                        // the dialog having been built with this activity's context.
                        mDialog.dismiss();
                        RxActivityTool.skipActivityAndFinish(PrivacyActivity.this, WelcomeActivity.class);
                        ((Activity) mContext).overridePendingTransition(0, 0);
                        ((Activity) mContext).overridePendingTransition(0, 0);
                    }
                });
                return privacyView;
            }

            @Override
            public void setUiBeforShow() {
                // The span offsets below are character indices into this exact string, so any
                // change to its wording shifts which characters become links.
                SpannableString spannableString = new SpannableString("为了给您提供更准确、更有个性化的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。但本应用将以高度的勤勉、审慎义务对待这些信息。请您务必谨慎阅读、充分理解“服务协议”和“隐私政策”各条款。如您不同意内容中任一条款，您应立即停止使用本应用服务。如您同意，请点击“同意”开始接受我们的服务。");

                // Indices 82 to 87 (end 88 is exclusive, so six characters) open the user
                // agreement page in WebActivity, with url and title passed in the bundle, drawn in
                // #4a90d6 without underline.
                spannableString.setSpan(new MyClickSpan(mContext, Color.parseColor("#4a90d6"), false) {
                    @Override
                    public void onClick(View view) {
                        super.onClick(view);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "http://db.hospital.example/html/doctor/userAgreement.html");
                        bundle.putString("title", "协议");
                        RxActivityTool.skipActivity(mContext, WebActivity.class, bundle);
                    }
                }, 82, 88, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Indices 89 to 94, again six characters, open the privacy policy page the same
                // way.
                spannableString.setSpan(new MyClickSpan(mContext, Color.parseColor("#4a90d6"), false) {
                    @Override
                    public void onClick(View view) {
                        super.onClick(view);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "http://db.hospital.example/html/doctor/privacyPolicy.html");
                        bundle.putString("title", "隐私政策");
                        RxActivityTool.skipActivity(mContext, WebActivity.class, bundle);
                    }
                }, 89, 95, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Looked up on the dialog after onCreateView has returned the inflated layout, so
                // the view is already present.
                TextView tv_protocol_privacy = (TextView) findViewById(R.id.tv_protocol_privacy);
                // Without LinkMovementMethod the text view would not pass touches to the
                // ClickableSpans, and the links would not react.
                tv_protocol_privacy.setMovementMethod(LinkMovementMethod.getInstance());
                tv_protocol_privacy.setHintTextColor(Color.parseColor("#ffffff"));
                // ARGB 0x36969696 is grey at alpha 0x36, which is 54 of 255 or about 21 percent,
                // used as the background of a pressed link.
                tv_protocol_privacy.setHighlightColor(Color.parseColor("#36" + "969696"));
                tv_protocol_privacy.setText(spannableString);
            }

        };
        mDialog.show();
    }


    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window when the activity is
        // destroyed while the dialog is open.
        if (mDialog != null) mDialog.dismiss();
        super.onDestroy();
    }


    /**
     * Span that only restyles its text; the anonymous subclasses supply the click behavior.
     */
    public class MyClickSpan extends ClickableSpan {

        private boolean isUnderline;
        /**
         * Used directly as the paint color, so callers pass a resolved ARGB int such as
         * Color.parseColor("#4a90d6"), not a resource id.
         */
        private int colorId;
        private Context context;

        public MyClickSpan(Context context, int colorId, boolean isUnderline) {
            this.context = context;
            this.colorId = colorId;
            this.isUnderline = isUnderline;
        }

        /**
         * Empty, so the super.onClick calls in subclasses add nothing.
         */
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置此文字的颜色
            ds.setColor(colorId);
            // 设置是否显示下划线
            ds.setUnderlineText(isUnderline);
        }
    }
}
