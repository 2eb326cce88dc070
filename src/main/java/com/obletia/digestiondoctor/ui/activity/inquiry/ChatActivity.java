/*
 * Shows the message thread of one inquiry record and lets the user page back through older
 * messages, poll for new ones and send text or a picked image. Intent extras give the record id,
 * the sender and receiver ids and a status string, and the adapter shares the messages list. Older
 * pages are reversed and put at the front of that list, polled items are added at the end, and a
 * sent message is added locally once the post succeeds. The bottom input bar is shown only when
 * the intent status is "30", and the fetched record's commuStatus checks this again. When the
 * first list load finishes, with success or failure, it starts the 10-second polling timer.
 */
package com.obletia.digestiondoctor.ui.activity.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.widget.NormalDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.adapter.ChatAdapter;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.InquiryBean;
import com.obletia.digestiondoctor.bean.MessageItemBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.imagepicker.GlideLoader;
import com.obletia.digestiondoctor.ui.activity.inquiry.base.ConsultBase;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.PictureSelector;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.T;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.LocalMedia;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 聊天
 */
public class ChatActivity extends ConsultBase {

    /**
     * These view fields are assigned by ChatActivity_ViewBinding from the layout ids, and its
     * unbind sets them back to null.
     */
    @BindView(R.id.rv_common_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_sendmessage)
    EditText mEtSendmessage;
    @BindView(R.id.btn_send)
    TextView mBtnSend;
    @BindView(R.id.edittext_layout)
    RelativeLayout mEdittextLayout;
    @BindView(R.id.rl_bottom)
    LinearLayout rl_bottom; //输入框外层布局
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.fab_comment)
    FloatingActionButton mFabComment;

    private String mDoctorId = "";
    private String mPatientUserId = "";
    private String mRecordId = "";
    private ChatAdapter mChatAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Backs mChatAdapter through the same list instance, so every change here needs a matching
     * notify call; index 0 supplies the paging cursor.
     */
    List<MessageItemBean.MessagesBean> messages = new ArrayList<>();
    /**
     * Scratch list, cleared and refilled on every page load before it is reversed and put at the
     * front of messages.
     */
    List<MessageItemBean.MessagesBean> newMessages = new ArrayList<>();
    /**
     * Empty for the first load, which fetches the latest page; after that it holds the createDate
     * of the item at index 0 and is sent as "last".
     */
    private String lastTime = "";
    private String imgPath = "";
    /**
     * These codes are sent as contentType and stored in the locally built message; only TYPE_IMAGE
     * adds a file part.
     */
    private static final int TYPE_TEXT = 10; //文本
    private static final int TYPE_IMAGE = 20; //图片
    private InquiryBean mInquiryRecord;
    private String status = "";
    private Bundle bundle = new Bundle();
    /**
     * Built before the send request and read in its success callback, so the callback appends the
     * message built by the latest sendMessage call.
     */
    private MessageItemBean.MessagesBean messagesBean;
    /**
     * Set to null at the start of each send, so a text message posts with no file part.
     */
    private MultipartBody.Part photo;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title comes from the patientUserName extra; the ids and status below also come from
        // the launching intent.
        initTopTitle(getIntent().getExtras().getString("patientUserName"));
        // Only pull-down is enabled, and it loads older messages.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecordId = getIntent().getStringExtra("id");
        mDoctorId = getIntent().getStringExtra("doctorId");
        mPatientUserId = getIntent().getStringExtra("patientUserId");
        status = getIntent().getStringExtra("status");
        // The input bar is shown only for status "30"; getInquriyRecordDetail runs this check
        // again against the record from the server.
        if (TextUtils.equals("30", status)) {
            rl_bottom.setVisibility(View.VISIBLE);
        } else {
            rl_bottom.setVisibility(View.GONE);
        }

        mEtSendmessage.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mEdittextLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
            } else {
                mEdittextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // On pull-down, the createDate of the message at index 0 becomes the backward
                // cursor; with an empty list lastTime keeps its current value.
                if (messages.size() > 0) {
                    lastTime = messages.get(0).getCreateDate();
                }
                getChatMessageList();
            }
        });
    }

    @Override
    protected void initListeners() {
        // The adapter gets the same messages list, so later mutations plus notify calls show up in
        // the RecyclerView.
        mChatAdapter = new ChatAdapter(this, messages);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mChatAdapter);
        mRecyclerView.setHasFixedSize(true);

        // The floating button asks for confirmation, and only the confirm button posts the return
        // request.
        mFabComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog("如果退回，则问诊订单变为未接诊状态，其他医生可抢单，您确定要退回吗？");
            }
        });

        // The button style uses the raw length, spaces included; "  " turns it blue, but
        // onViewClicked still rejects it after trimming.
        RxTextView.textChanges(mEtSendmessage)
                .map(new Function<CharSequence, Integer>() {
                    @Override
                    public Integer apply(CharSequence charSequence) throws Exception {
                        return charSequence.length();
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            mBtnSend.setTextColor(getResources().getColor(R.color.white));
                            mBtnSend.setBackgroundResource(R.drawable.rectangle_ova_blue_solid);
                        } else {
                            mBtnSend.setBackgroundResource(R.drawable.rectangle_ova_gray_stroke);
                            mBtnSend.setTextColor(getResources().getColor(R.color.color_959595));
                        }
                    }
                });


        //监听键盘弹起事件
        mRecyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A smaller bottom than before, such as when the keyboard shrinks the list, scrolls to
            // the last item; the 100 ms delay lets the resize finish first.
            if (bottom < oldBottom) {
                mRecyclerView.postDelayed(() -> mRecyclerView.scrollToPosition(mChatAdapter.getItemCount() - 1), 100);
            }
        });

        // Both requests start at the same time; when the list load finishes, its callback starts
        // the polling timer.
        getInquriyRecordDetail();
        getChatMessageList();
    }

    /**
     * 退回提示
     */
    private void showBackDialog(String s) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(false)
                .bgColor(getResources().getColor(R.color.colorWhite))
                .cornerRadius(10)
                .content(s)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(getResources().getColor(R.color.colorBlackText))
                .dividerColor(getResources().getColor(R.color.colorDivider))
                .btnTextSize(15.5f, 15.5f)
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.colorMain), getResources().getColor(R.color.colorMain))
                .btnPressColor(getResources().getColor(R.color.colorBackground))
                .widthScale(0.85f)
                .show();

        // 点击外部消失
        dialog.setCanceledOnTouchOutside(true);
        // The first lambda handles the left "取消" button and only dismisses; the second handles
        // "确定", dismissing before it posts the return.
        dialog.setOnBtnClickL(
                () -> dialog.dismiss(),
                () -> {
                    dialog.dismiss();
                    reBackOrder();

                });
    }

    /**
     * 退回
     */
    private void reBackOrder() {
        // Posts the return for mRecordId; on success it shows a toast and closes the screen, and
        // on failure it shows the server's message and stays.
        apiService.postReBack(mRecordId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object o) {
                        Toast.makeText(context, "退回成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * et_sendmessage is bound here but matches no case, so clicking the input field does nothing
     * in this method.
     */
    @OnClick({R.id.btn_more, R.id.btn_send, R.id.et_sendmessage})
    public void onViewClicked(View view) {
        String content;
        switch (view.getId()) {
            case R.id.btn_more:
                // Allows one item; the request code 188 is the one onActivityResult checks.
                ImagePicker.getInstance().setTitle("返回").showCamera(true).showImage(true).showVideo(true).setMaxCount(1)
                        .setImageLoader(new GlideLoader()).start(this, 188);
                break;
            case R.id.btn_send:
                // Trimmed before the empty check, so whitespace-only input shows a toast and sends
                // nothing.
                content = mEtSendmessage.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    sendMessage(TYPE_TEXT, content, "");
                } else {
                    T.showShort(this, "不能发送空消息");
                }
                break;
        }
    }

    /**
     * 发送消息
     *
     * @param type        类型
     * @param content     内容
     * @param picturePath 图片物理路径
     */
    private void sendMessage(int type, String content, String picturePath) {
        // The progress dialog blocks input until either callback dismisses it.
        DialogUtils.show(this, false, "正在发送消息...");
        // The local copy takes the current time, formatted by DateUtil, and the same sender type
        // "10" that is posted as sendUserType, so it can be shown without reloading.
        messagesBean = new MessageItemBean.MessagesBean(DateUtil.date2yMdHms(new Date()), "10", type + "", content, picturePath);
        photo = null;
        // Only images add a file part: the file's bytes as application/octet-stream under the form
        // field "chatImg", with the file's own name.
        if (type == TYPE_IMAGE) {
            File file = new File(picturePath);// 根据路径实例化一个文件
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            photo = MultipartBody.Part.createFormData("chatImg", file.getName(), requestBody);
        }
        // Each field goes as a separate text/plain part; an image message sends an empty
        // contentText.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        RequestBody headerId = RequestBody.create(MediaType.parse("text/plain"), mRecordId);
        RequestBody revUserId = RequestBody.create(MediaType.parse("text/plain"), mPatientUserId);
        RequestBody sendUserId = RequestBody.create(MediaType.parse("text/plain"), mDoctorId);
        RequestBody sendUserType = RequestBody.create(MediaType.parse("text/plain"), "10");
        RequestBody revUserType = RequestBody.create(MediaType.parse("text/plain"), "20");
        RequestBody contentType = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(type));
        RequestBody contentText = RequestBody.create(MediaType.parse("text/plain"), content);
        requestBodyMap.put("headerId", headerId);
        requestBodyMap.put("sendUserId", sendUserId);
        requestBodyMap.put("revUserId", revUserId);
        requestBodyMap.put("sendUserType", sendUserType);
        requestBodyMap.put("revUserType", revUserType);
        requestBodyMap.put("contentType", contentType);
        requestBodyMap.put("contentText", contentText);
        RetrofitManager.getRetrofit().create(ApiService.class)
                .postSendMessage(requestBodyMap, photo)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object o) {
                        // On success the local copy is appended and the input cleared; on failure
                        // nothing is added and the typed text stays in the field.
                        DialogUtils.dismiss();
                        messages.add(messagesBean);
                        mChatAdapter.notifyItemInserted(messages.size());
                        mRecyclerView.scrollToPosition(messages.size());
                        mEtSendmessage.setText("");

                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        DialogUtils.dismiss();
                    }
                });
    }


    /**
     * 刷新计时器
     */
    private void getChatMessageTimer() {
        // The first tick comes after 10 seconds, then one every 10 seconds; each tick fires a
        // refresh request from doOnNext, and onNext does nothing.
        Observable.interval(10, 10, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("headerId", mRecordId);
                        // userId comes from the stored "doctorId" preference, not from the
                        // intent's doctorId extra.
                        paramsMap.put("userId", RxSPTool.getString(ChatActivity.this, "doctorId"));
                        RetrofitManager.getRetrofit().create(ApiService.class)
                                .getRefreshChatList(paramsMap)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new RequestCallback<BaseBean<List<MessageItemBean.MessagesBean>>>() {
                                    @Override
                                    protected void onSuccess(Object o) {
                                        List<MessageItemBean.MessagesBean> data = (List<MessageItemBean.MessagesBean>) o;
                                        // A non-empty result is reversed and added after the last
                                        // item; an empty result changes nothing.
                                        if (data.size() > 0) {
                                            Collections.reverse(data);
                                            messages.addAll(messages.size(), data);
                                            mChatAdapter.notifyDataSetChanged();
                                            mRecyclerView.scrollToPosition(messages.size());
                                        }
                                    }

                                    @Override
                                    protected void onFailure(String errorMsg) {

                                    }
                                });


                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an error in the interval chain itself lands here, such as an
                        // exception thrown in doOnNext; that ends this timer.
                        Toast.makeText(context, "刷新出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * 销毁页面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 聊天列表
     */
    private void getChatMessageList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("headerId", mRecordId);
        paramsMap.put("userId", RxSPTool.getString(this, "doctorId"));
        // The cursor lastTime is empty on the first call and is set by pull-down refresh.
        paramsMap.put("last", lastTime);
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getInquiryChatList(paramsMap)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<MessageItemBean>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        MessageItemBean messageItemBean = (MessageItemBean) o;
                        newMessages.clear();
                        newMessages.addAll(messageItemBean.getMessages());
                        // Reversed, then put at the front: with messages [c, d] and a page of [b,
                        // a], the result is [a, b, c, d].
                        Collections.reverse(newMessages); //将List集合反转
                        messages.addAll(0, newMessages);
                        mChatAdapter.notifyDataSetChanged();
                        // Paging back scrolls to newMessages.size() + 1, just past the inserted
                        // block near the old position; the first load scrolls to the end.
                        if (!TextUtils.isEmpty(lastTime)) {
                            mRecyclerView.scrollToPosition(newMessages.size() + 1);
                        } else {
                            mRecyclerView.scrollToPosition(messages.size());
                        }
                        mSmartRefreshLayout.finishRefresh();
                        // Both success and failure start another interval subscription, so each
                        // finished list load adds one more polling timer.
                        getChatMessageTimer();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        mSmartRefreshLayout.finishRefresh();
                        getChatMessageTimer();
                    }
                });
    }

    /**
     * 问诊记录详情
     */
    private void getInquriyRecordDetail() {
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getInquiryRecordDetail(mRecordId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<InquiryBean>>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mInquiryRecord = (InquiryBean) o;
                        // The server's commuStatus now decides the input bar, whatever the intent
                        // status said.
                        if (TextUtils.equals("30", mInquiryRecord.getCommuStatus())) {
                            rl_bottom.setVisibility(View.VISIBLE);
                        } else {
                            rl_bottom.setVisibility(View.GONE);
                        }
                        // The fetched record becomes the adapter's header data.
                        mChatAdapter.setHeaderData(mInquiryRecord);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // The adapter's image viewer handles back first; the screen handles back only when that
        // call returns false.
        if (!mChatAdapter.getvImageWatcher().handleBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful result with request code 188; the first item's compressed
        // path is sent as an image message.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            String path = localMediaList.get(0).getCompressPath();
            imgPath = path;
            Logger.e("imgPath-->" + imgPath);
            sendMessage(TYPE_IMAGE, "", path);
        }

    }
}
