/*
 * Lets the doctor send one text message to every patient in the shared Constant.selectPatientList.
 * initListeners shows those patients in a horizontal avatar strip. The send button joins their ids
 * into a comma list and posts it with the text and the stored doctorId. Either outcome opens
 * SendResultActivity with the ids and text, so a failed send can be retried there. This class
 * reads the shared list but never changes it.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.PatientBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.T;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * 发送消息
 */
public class SendMessageActivity extends BaseActivity {


    @BindView(R.id.rv_patient)
    RecyclerView mRvPatient;
    @BindView(R.id.et_send_message)
    EditText mEtSendMessage;
    @BindView(R.id.btn_send)
    Button mBtnSend;

    /**
     * These are set only when a send is attempted, and intentTo passes both to SendResultActivity,
     * so they must be assigned before the request starts.
     */
    private String patientUserIds = "";
    private String message = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_send_message;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("发送信息");
    }

    @Override
    protected void initListeners() {
        mRvPatient.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvPatient.setItemAnimator(new DefaultItemAnimator());
        // The adapter is filled with the list as it is when the screen is set up; this class
        // pushes no later changes of Constant.selectPatientList to it.
        SlimAdapter.create()
                .register(R.layout.item_one_img_tv, new SlimInjector<PatientBean>() {
                    @Override
                    public void onInject(PatientBean data, IViewInjector injector) {
                        injector.text(R.id.tv_one_name, data.getName());
                        ImageView ivPhoto = (ImageView) injector.findViewById(R.id.iv_one_photo);
                        ImageLoaderUtil.LoadCircleImage(SendMessageActivity.this, data.getAvatar(), ivPhoto);
                    }
                })
                .attachTo(mRvPatient)
                .updateData(Constant.selectPatientList);
    }

    /**
     * 发送
     */
    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // This check comes first, and it also guarantees that the id loop below appends at least
        // one entry, so the trailing-comma removal always has a character to delete.
        if(Constant.selectPatientList.size()<=0){
            T.showShort(this,"您还没有选择患者");
        }else{
            message = mEtSendMessage.getText().toString();
            if(TextUtils.isEmpty(message)){
                T.showShort(this,"请输入您要发送的信息");
            }else {
                DialogUtils.show(this,"正在发送消息...");
                StringBuilder sb = new StringBuilder();
                for(PatientBean item:Constant.selectPatientList){
                    sb.append(item.getId()+",");
                }
                // Drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7".
                patientUserIds =  sb.deleteCharAt(sb.toString().length()-1).toString();
                // Both callbacks close the progress dialog opened above before navigating, so it
                // does not stay on screen after the reply.
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .postSendMsg(patientUserIds,message,RxSPTool.getString(this,"doctorId"))
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {
                                DialogUtils.dismiss();
                                //跳到结果页面
                                intentTo(true);
                            }
                            @Override
                            protected void onFailure(String errorMsg) {
                                DialogUtils.dismiss();
                                intentTo(false);
                            }
                        });
            }
        }
    }

    /**
     * Packs the outcome, the ids and the text under the keys SendResultActivity reads, and
     * skipActivity starts that screen with the bundle.
     */
    private void intentTo(boolean isSuccess){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess",isSuccess);
        bundle.putString("patientUserIds",patientUserIds);
        bundle.putString("content",message);
        RxActivityTool.skipActivity(this, SendResultActivity.class,bundle);
    }
}
