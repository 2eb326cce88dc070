/*
 * Lets a doctor bind, change or unbind the Alipay account used for payouts. initData reads the
 * "IsBound" preference to choose bind or change mode, fills the fields from stored values, and
 * ties the submit button's enabled state to both fields being non-empty. A button click posts the
 * account and name together with the stored "doctorId". On success it writes "alipayAccount",
 * "alipayName" and "IsBound" back to preferences. Unbinding goes through a confirm dialog, then
 * clears the fields, resets the button label and the stored values, and hides actionbar_plus.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.flyco.dialog.widget.NormalDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RxSPTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 绑定支付宝
 */
public class BindAlipayActivity extends BaseActivity {

    @BindView(R.id.iv_bind_alipay_name)
    ImageView iv_Name;
    @BindView(R.id.et_bind_alipay_name)
    EditText et_Name;
    @BindView(R.id.iv_bind_alipay_name_delete)
    ImageButton iv_NameDelete;
    @BindView(R.id.iv_bind_alipay_account)
    ImageView iv_Account;
    @BindView(R.id.et_bind_alipay_account)
    EditText et_Account;
    @BindView(R.id.iv_bind_alipay_account_delete)
    ImageButton iv_AccountDelete;
    @BindView(R.id.btn_bind_alipay)
    SuperButton btn;

    private Bundle bundle = new Bundle();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle(getResources().getString(R.string.str_bang_ding_zhi_fu_bao));

        // When "IsBound" is "1", actionbar_plus becomes the 解绑 (unbind) action and the button
        // reads 修改. That label is read again in bindAlipay's success handler to choose the
        // message.
        if (TextUtils.equals("1",RxSPTool.getString(this, "IsBound"))) {
            actionbar_plus.setBackgroundResource(0);
            actionbar_plus.setVisibility(View.VISIBLE);
            actionbar_plus.setPadding(20, 10, 20, 10);
            actionbar_plus.setText("解绑");
            btn.setText("修改");

            // The stored values are written before the text-change streams below subscribe.
            // Because textChanges emits the current text on subscribe, the button starts enabled
            // when both stored values are non-empty.
            et_Account.setText(RxSPTool.getString(this, "alipayAccount"));
            et_Name.setText(RxSPTool.getString(this, "alipayName"));
        } else {
            actionbar_plus.setVisibility(View.GONE);
        }

        // focusChanges also emits the current focus state at once, so each delete icon starts out
        // hidden or shown to match.
        checkImgStatus(et_Name, iv_Name, iv_NameDelete);
        checkImgStatus(et_Account, iv_Account, iv_AccountDelete);
        // combineLatest emits only once both fields have emitted. Each later edit recomputes the
        // flag, so clearing either field (for example with a delete icon) disables btn again.
        Observable.combineLatest(RxTextView.textChanges(et_Name), RxTextView.textChanges(et_Account),
                (name, pwd) -> {
                    if (TextUtils.isEmpty(name)
                            || TextUtils.isEmpty(pwd)) {
                        return false;
                    } else {
                        return true;
                    }
                }).subscribe(aBoolean -> {
            btn.setEnabled(aBoolean);
        });

        // Clicks on btn are the only path to bindAlipay, and btn is enabled only while both fields
        // are non-empty.
        RxView.clicks(btn).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    bindAlipay();
                });
    }

    private void bindAlipay() {
        // The text is captured before the request, so the values saved on success are the ones
        // that were sent, even if the user edits the fields meanwhile.
        final String account = et_Account.getText().toString();
        final String name = et_Name.getText().toString();
        DialogUtils.show(this);
        // The request sends the stored "doctorId", the account and the name. The progress dialog
        // shown just above is dismissed in both the success and the failure branch.
        RetrofitManager.getRetrofit().create(ApiService.class).postBindAlipay(
                RxSPTool.getString(this, "doctorId"), account, name)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {

                    @Override
                    protected void onSuccess(Object baseBean) {
                        DialogUtils.dismiss();
                        //存储账号信息
                        RxSPTool.putString(context, "alipayAccount", account);
                        RxSPTool.putString(context, "alipayName", name);
                        RxSPTool.putString(context, "IsBound", "1");
                        // Chooses the success message from the button label: 修改 means the account
                        // was already bound, any other label means a first binding.
                        if (TextUtils.equals("修改", btn.getText().toString())) {
                            intentToActivity(true, "\n\n恭喜您,修改成功!\n\n");
                        } else {
                            intentToActivity(true, "\n\n恭喜您,绑定成功!\n\n");
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        // On failure only the progress dialog is dismissed; the fields and stored
                        // values stay unchanged.
                        DialogUtils.dismiss();
                    }
                });

    }


    /**
     * Bind success passes true and unbind success passes false, and the flag goes straight to
     * DialogUtils.showAutoDismiss.
     */
    private void intentToActivity(boolean isFinishActivity, String str) {
        DialogUtils.showAutoDismiss(this, str, 0, 0, isFinishActivity);
    }

    /**
     * Highlights the field icon and shows the delete button while the field has focus. Both are
     * reset when focus leaves, so a delete icon is visible only for the focused field.
     */
    private void checkImgStatus(EditText editText, ImageView imageView,
                                ImageView imageDelete) {
        RxView.focusChanges(editText).subscribe(b -> {
            if (b) {
                imageView.setPressed(true);
                imageDelete.setVisibility(View.VISIBLE);
            } else {
                imageView.setPressed(false);
                imageDelete.setVisibility(View.INVISIBLE);
            }
        });
    }

    @OnClick({R.id.iv_bind_alipay_name_delete, R.id.iv_bind_alipay_account_delete,
            R.id.actionbar_plus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bind_alipay_name_delete:
                // Clearing the text also fires the combineLatest stream, which disables btn.
                et_Name.setText("");
                iv_NameDelete.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_bind_alipay_account_delete:
                et_Account.setText("");
                iv_AccountDelete.setVisibility(View.INVISIBLE);
                break;
            // actionbar_plus is visible only in bound mode, so this case can only run for an
            // account that is already bound.
            case R.id.actionbar_plus:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(false)
                .bgColor(getResources().getColor(R.color.colorWhite))
                .cornerRadius(10)
                .content("\n确定要解绑支付宝?\n")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(getResources().getColor(R.color.colorBlackText))
                .dividerColor(getResources().getColor(R.color.colorDivider))
                .btnTextSize(15.5f, 15.5f)
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.colorMain), getResources().getColor(R.color.colorMain))
                .btnPressColor(getResources().getColor(R.color.colorBackground))
                .widthScale(0.85f)
                .show();
        dialog.setCanceledOnTouchOutside(true);

        // The first listener handles 取消 and only closes the dialog. The second handles 确定, closes
        // the dialog first and then starts the unbind request.
        dialog.setOnBtnClickL(
                () -> {
                    dialog.dismiss();
                },
                () -> {
                    dialog.dismiss();
                    unBindAlipay();
                });
    }

    /**
     * Sends only the stored "doctorId". The fields and preferences change only after the server
     * reports success.
     */
    private void unBindAlipay() {
        DialogUtils.show(this);
        RetrofitManager.getRetrofit().create(ApiService.class).postUnbindAlipay(
                RxSPTool.getString(this, "doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object baseBean) {
                        DialogUtils.dismiss();
                        et_Account.setText("");
                        et_Name.setText("");
                        // Resetting the label to the bind string keeps a later successful submit
                        // on the 绑定 message rather than the 修改 one.
                        btn.setText(getResources().getString(R.string.str_bang_ding));
                        intentToActivity(false, "\n\n您已解除绑定!\n\n");
                        // Setting "IsBound" to "0" makes the next launch of this screen start in
                        // bind mode with actionbar_plus hidden.
                        RxSPTool.putString(context, "IsBound", "0");
                        RxSPTool.putString(context, "alipayAccount", "");
                        RxSPTool.putString(context, "alipayName", "");
                        actionbar_plus.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onFailure(String error) {
                        DialogUtils.dismiss();
                    }
                });
    }
}
