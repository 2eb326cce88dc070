/*
 * Lets the user type a tag and sends it to the server along with the stored doctor id and the
 * patient user id from the launching intent. A click on the add button, wired by the generated
 * binding class, checks for empty input, shows a progress dialog and posts the request on the
 * schedulers from RxSchedulers, tied to this activity's lifecycle through bindAutoDispose. On
 * success it sets a shared refresh flag, returns the new tag to the caller and closes the screen.
 * On failure it only hides the dialog.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.T;

/**
 * 添加标签
 */
public class AddTagActivity extends BaseActivity {

    @BindView(R.id.et_add_tag)
    EditText et_Tag;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_tag;
    }

    @Override
    protected void initData(Bundle bundle) {
        initTopTitle("添加标签");
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.btn_add_tag)
    public void onViewClicked() {
        // The text is captured in a final local so the success callback returns exactly what was
        // sent, even if the field is edited meanwhile.
        final String tag = et_Tag.getText().toString();
        // TextUtils.isEmpty rejects null and zero-length text, but a tag of only spaces passes and
        // is sent as is.
        if (TextUtils.isEmpty(tag)) {
            T.showShort(this, "请输入您要添加的标签");
        } else {
            DialogUtils.show(this);

            RetrofitManager.getRetrofit().create(ApiService.class)
                    .postAddTag(RxSPTool.getString(this, "doctorId"),
                            getIntent().getStringExtra("patientUserId"), tag)
                    .compose(RxSchedulers.applySchedulers())
                    .as(this.<BaseBean>bindAutoDispose())
                    .subscribe(new RequestCallback<BaseBean>() {
                        @Override
                        protected void onSuccess(Object data) {
                            DialogUtils.dismiss();

                            T.showShort(AddTagActivity.this, "添加成功!");

                            //标签有变化，需要刷新
                            Constant.isRefresh = true;
                            // Callers started for a result get RESULT_OK and read the added tag
                            // under the key newTag.
                            setResult(RESULT_OK, new Intent().putExtra("newTag", tag));
                            RxActivityTool.finishActivity();
                        }

                        @Override
                        protected void onFailure(String s) {
                            // Only the dialog is closed, so the typed text stays and the user can
                            // try again.
                            DialogUtils.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
