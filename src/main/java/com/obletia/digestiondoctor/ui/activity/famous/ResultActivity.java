/*
 * Shows the result of an earlier operation, using the launching intent's "isSuccess", "TAG",
 * "tips" and "title" extras. initData reads them. initListeners sets the button label for the
 * source, then maps the result code to a display state. The success state shows a success icon and
 * closes the screen after two seconds; the other states show a failure icon, red text and a button
 * that closes the screen.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.activity.ExchangeMoneyActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxActivityTool;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 操作结果展示
 */
public class ResultActivity extends BaseActivity {
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_result)
    TextView tv_Tips;
    @BindView(R.id.btn_result)
    SuperButton btn;
    /**
     * The defaults are overwritten by the extras in initData.
     */
    private String tips = "";
    private String isSuccess = "0";
    private String comeFrom = "";

    /**
     * These tags are compared with the "TAG" extra; a caller must pass one of these exact strings
     * to get its button label.
     */
    public static final String TAG_MONEY = "胃币";
    public static final String TAG_MING_YI = "名医";
    public static final String TAG_ALIPAY = "支付宝";
    public static final String TAG_APPOINTMENT = "预约";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_result;

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // An assert runs only when assertions are enabled.
        assert null != bundle;
        isSuccess = bundle.getString("isSuccess");
        comeFrom = bundle.getString("TAG");
        tips = bundle.getString("tips");
        initTopTitle(bundle.getString("title"));
        tv_Tips.setText(tips);

    }

    @Override
    protected void initListeners() {
        tv_Tips.setText(tips);

        switch (comeFrom) {
            case TAG_MONEY:
                //胃币
                btn.setText("重新转账");
                // This check uses the incoming code, before the remapping below; here "1" finishes
                // the open ExchangeMoneyActivity.
                if (TextUtils.equals("1", isSuccess))
                    RxActivityTool.finishActivity(ExchangeMoneyActivity.class);
                break;
            case TAG_MING_YI:
                //名医
                break;
            case TAG_ALIPAY:
                btn.setText("重新绑定");
                //支付宝
                break;
            case TAG_APPOINTMENT:
                //预约
                break;
        }


        // Swaps codes "1" and "2": an incoming "1" ends up in the success branch and "2" in the
        // pending branch. "0" stays as it is. Any other value matches no case here or below, so
        // the layout's default look remains.
        switch (isSuccess) {
            case "0":
                isSuccess = "0";
                break;
            case "1":
                isSuccess = "2";
                break;
            case "2":
                isSuccess = "1";
                break;
        }
        switch (isSuccess) {
            // The delayed single emission goes through bindAutoDispose and then finishes the
            // activity.
            case "2":
                //成功 隐藏按钮，2秒后退出
                iv_result.setImageResource(R.drawable.icon_login_successful);
                tv_Tips.setTextColor(ContextCompat.getColor(this, R.color.colorMain));
                btn.setVisibility(View.GONE);
                Observable.just("")
                        .delay(2, TimeUnit.SECONDS)
                        .as(bindAutoDispose())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String result) throws Exception {
                                RxActivityTool.finishActivity();
                            }
                        });
                break;
            case "0":
                //失败
                iv_result.setImageResource(R.drawable.icon_login_failure);
                btn.setVisibility(View.VISIBLE);
                tv_Tips.setTextColor(ContextCompat.getColor(this, R.color.colorRed));
                break;
            // The pending state looks the same as failure.
            case "1":
                //待定
                iv_result.setImageResource(R.drawable.icon_login_failure);
                btn.setVisibility(View.VISIBLE);
                tv_Tips.setTextColor(ContextCompat.getColor(this, R.color.colorRed));
                break;
        }


    }


    /**
     * Whatever its label, the button only finishes this activity.
     */
    @OnClick(R.id.btn_result)
    public void onViewClicked() {
        RxActivityTool.finishActivity();
    }
}
