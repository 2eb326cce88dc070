/*
 * Shows a guide of three local images in a banner with the toolbar hidden, then leaves for the
 * login-and-register screen once the user taps enter or skip. getContentLayoutId, initData and
 * initListeners override BaseActivity hooks to supply the layout, load the images and wire the
 * banner. Before leaving, a true flag is stored under the key "is_first_oprn". A privacy dialog is
 * also defined; it is built from a BaseDialog and clickable text spans styled by the inner
 * MyClickSpan class.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.flyco.dialog.widget.base.BaseDialog;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;

/**
 * 引导页
 */
public class GuidePageActivity extends BaseActivity{

  @BindView(R.id.banner_guide_background)
  BGABanner mBannerGuideBackground;//图片轮播条
  @BindView(R.id.btn_guide_enter)
  Button mBtnGuideEnter;//进入按钮
  @BindView(R.id.tv_guide_skip)
  TextView mTvGuideSkip;//跳过

  private BaseDialog mDialog;

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_guide_page;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setToolbarVisibility(false);//隐藏toolbar

    //加载引导图
    BGALocalImageSize localImageSize=new BGALocalImageSize(720,1280, 320, 640);
    // CENTER_CROP fills the banner and crops any overflow. The images appear in the order listed.
    mBannerGuideBackground.setData(localImageSize, ImageView.ScaleType.CENTER_CROP,
        R.drawable.pic_01_01, R.drawable.pic_02_01, R.drawable.pic_03_01);
  }

  /**
   * The banner wires the enter button and the skip text to one delegate, so either tap ends the
   * guide the same way.
   */
  @Override
  protected void initListeners() {
    //点击进入或跳过
    mBannerGuideBackground.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter,
        R.id.tv_guide_skip,
        new BGABanner.GuideDelegate() {
          @Override
          public void onClickEnterOrSkip() {
            // The flag is stored before navigation, so it is saved whichever control ended the
            // guide.
            RxSPTool.putBoolean(GuidePageActivity.this, "is_first_oprn", true);
            RxActivityTool.skipActivityAndFinish(GuidePageActivity.this, LoginAndRegistActivity.class);
            mBannerGuideBackground=null;
            finish();
          }
        }
    );
  }

  /**
   * Builds and shows a cancelable dialog at three quarters of the screen width. onCreateView
   * inflates the layout and wires the two buttons, and setUiBeforShow fills in the linked text.
   */
  private void showPrivacyDialog() {

    mDialog = new BaseDialog(context, true) {
      @Override
      public View onCreateView() {
        widthScale(0.75F);
        setCancelable(true);
        View inflate = View.inflate(mContext, R.layout.dialog_protocol_privacy, null);

        TextView tv_protocol_privacy = (TextView) inflate.findViewById(R.id.tv_protocol_privacy);
        TextView tv_disagree = (TextView) inflate.findViewById(R.id.tv_disagree);
        TextView tv_agree = (TextView) inflate.findViewById(R.id.tv_agree);

        tv_disagree.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            RxSPTool.putBoolean(GuidePageActivity.this, "is_first_oprn", true);
            RxActivityTool.skipActivity(GuidePageActivity.this, LoginAndRegistActivity.class);
          }
        });

        tv_agree.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            RxSPTool.putBoolean(GuidePageActivity.this, "is_first_oprn", true);
            RxActivityTool.skipActivity(GuidePageActivity.this, LoginAndRegistActivity.class);
          }
        });

        return inflate;
      }

      @Override
      public void setUiBeforShow() {


        SpannableString spannableString = new SpannableString("为了给您提供更准确、更有个性化的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。但本应用将以高度的勤勉、审慎义务对待这些信息。请您务必谨慎阅读、充分理解“服务协议”和“隐私政策”各条款。如您不同意内容中任一条款，您应立即停止使用本应用服务。如您同意，请点击“同意”开始接受我们的服务。");
        // Offsets 82 to 88 and 89 to 95 are character indexes into the text above, with the end
        // excluded, so each link covers six characters. Editing the text means recounting them.
        spannableString.setSpan(new MyClickSpan(mContext, Color.parseColor("#4a90d6"), false) {
          @Override
          public void onClick(View widget) {
            // The base onClick does nothing. The link opens WebActivity with a url and a title
            // passed in the bundle.
            super.onClick(widget);
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://app.example/html/doctor/userAgreement.html");
            bundle.putString("title", "协议");
            RxActivityTool.skipActivity(mContext, WebActivity.class, bundle);
          }
        }, 82, 88, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new MyClickSpan(mContext, Color.parseColor("#4a90d6"), false) {
          @Override
          public void onClick(View widget) {
            super.onClick(widget);
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://app.example/html/doctor/privacyPolicy.html");
            bundle.putString("title", "隐私政策");
            RxActivityTool.skipActivity(mContext, WebActivity.class, bundle);
          }
        }, 89, 95, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView tv_protocol_privacy = (TextView) findViewById(R.id.tv_protocol_privacy);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps. Without it the text
        // would only be drawn in color.
        tv_protocol_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol_privacy.setHintTextColor(Color.parseColor("#ffffff"));
        // Sets the tint drawn behind a link while it is pressed.
        tv_protocol_privacy.setHighlightColor(Color.parseColor("#36969696"));
        tv_protocol_privacy.setText(spannableString);
      }
    };

    mDialog.show();

  }

  //设置字体点击事件
  public class MyClickSpan extends ClickableSpan {

    private Context context;
    private int colorId;
    private boolean isUnderline;

    public MyClickSpan(Context context, int colorId, boolean isUnderline) {
      this.context = context;
      this.colorId = colorId;
      this.isUnderline = isUnderline;
    }

    /**
     * Replaces the default link style, so spans use the given color and draw an underline only
     * when asked. colorId holds a color value rather than a resource id, since callers pass parsed
     * colors.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
      ds.setColor(colorId);//修改颜色
      ds.setUnderlineText(isUnderline);//设置下划线
    }

    /**
     * Left empty so that subclasses supply the action. Their super calls therefore do nothing.
     */
    @Override
    public void onClick(View arg0) {
    }
  }
}
