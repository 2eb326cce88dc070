/*
 * Builds and runs a follow-up message bar at the bottom of a page: the panel with an input and
 * quick reply, call and send buttons is created lazily on first show, slides in and out, and sends
 * the typed text or a call request for the selected patients through ApiService. Patient ids come
 * from a scan of the page's views for FollowUpSelectAdapter lists with ticked patients, or else
 * from the report extra in the activity's Intent. The last created instance is kept statically so
 * QuickReplyUtil can find the bar of the same Context.
 */
package com.obletia.digestiondoctor.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obletia.digestiondoctor.adapter.FollowUpSelectAdapter;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.DepartmentBean;
import com.obletia.digestiondoctor.bean.PatientDataOfDept;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访发消息：屏幕底部的消息栏（输入框、快捷回复、呼叫、发送），发给选中的随访患者
 * （列表里勾选的患者，或本页的患者），interview/sentMsg 发消息，interview/call 呼叫患者。
 */
public class SendMsgUtils {

    /**
     * Whether the bar is meant to be shown; onViewClicked uses it to choose between sliding in and
     * out.
     */
    enum ToggleState {
        On, Off
    }

    /**
     * Each getInstance call replaces this, so only the most recently created bar can be found
     * through current.
     */
    private static SendMsgUtils instance = null;

    /**
     * mView takes precedence over the activity's content view: as the panel's parent when it is a
     * ViewGroup, and as the root of the patient scan whenever it is not null.
     */
    public Context mContext;
    public AppCompatActivity mActivity;
    public FragmentActivity mFragment;
    public View mView;

    private ToggleState mStateToggle = ToggleState.Off;
    /**
     * Both stay null until showPanel finds a root to attach to.
     */
    private LinearLayout msgPanel;
    private EditText etMsg;

    private SendMsgUtils(Context context, AppCompatActivity activity, FragmentActivity fragment, View view) {
        this.mContext = context;
        this.mActivity = activity;
        this.mFragment = fragment;
        this.mView = view;
    }

    public static SendMsgUtils getInstance(Context context, AppCompatActivity activity, FragmentActivity fragment, View view) {
        instance = new SendMsgUtils(context, activity, fragment, view);
        return instance;
    }

    /** 当前页面的消息栏，没有则为 null */
    static SendMsgUtils current(Context context) {
        // Matches by reference, so a bar created for another activity is not returned.
        return instance != null && instance.mContext == context ? instance : null;
    }

    /** 显示或收起消息栏 */
    public void onViewClicked() {
        if (mStateToggle != ToggleState.On) {
            animationIn();
        } else {
            animationOut();
        }
    }

    public void animationIn() {
        // The panel is built on first use; without a root to attach to it stays null, the bar is
        // not shown and the toggle state stays unchanged.
        showPanel();
        if (msgPanel == null) {
            return;
        }
        mStateToggle = ToggleState.On;
        // Slides from one full panel height below its place (Y delta 1.0 of its own height) up to
        // 0 over 400 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        msgPanel.setVisibility(View.VISIBLE);
        msgPanel.startAnimation(animation);
    }

    public void animationOut() {
        // State is set to Off first, so even without a visible panel the next onViewClicked slides
        // in.
        mStateToggle = ToggleState.Off;
        if (msgPanel != null && msgPanel.getVisibility() == View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(400);
            msgPanel.startAnimation(animation);
            msgPanel.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return mStateToggle == ToggleState.On;
    }

    /** 把快捷回复填进输入框 */
    public void setContent(String content) {
        showPanel();
        etMsg.setText(content);
        // Moves the cursor behind the inserted text.
        etMsg.setSelection(etMsg.getText().length());
    }

    private void showPanel() {
        if (msgPanel != null) {
            return;
        }
        // The parent is mView when it is a ViewGroup, else the activity's content view, else
        // nothing, in which case no panel is made.
        ViewGroup root = mView instanceof ViewGroup ? (ViewGroup) mView
                : mActivity != null ? (ViewGroup) mActivity.findViewById(android.R.id.content) : null;
        if (root == null) {
            return;
        }
        msgPanel = new LinearLayout(mContext);
        msgPanel.setOrientation(LinearLayout.HORIZONTAL);
        msgPanel.setBackgroundColor(0xFFFFFFFF);
        // Created hidden; animationIn makes it visible.
        msgPanel.setVisibility(View.GONE);
        etMsg = new EditText(mContext);
        etMsg.setHint("请输入随访消息");
        // Width 0 with weight 1 lets the input take all the width the three buttons leave.
        msgPanel.addView(etMsg, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        msgPanel.addView(button("快捷回复", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickReplyUtil.getInstance(mContext).showQuickReply();
            }
        }));
        msgPanel.addView(button("呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPatients();
            }
        }));
        msgPanel.addView(button("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg();
            }
        }));
        // In a FrameLayout, such as the activity content view, BOTTOM gravity pins the bar to the
        // bottom over the page; other parents just append it as a child.
        if (root instanceof FrameLayout) {
            root.addView(msgPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            root.addView(msgPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(mContext);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** 发消息给选中的患者 */
    public void sendMsg() {
        // Text is trimmed, so input of only spaces counts as empty and shows the hint toast
        // without sending a request.
        final String content = etMsg == null ? "" : etMsg.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            T.showShort(mContext, "请输入随访消息");
            return;
        }
        String ids = patientIds();
        if (TextUtils.isEmpty(ids)) {
            T.showShort(mContext, "请选择随访患者");
            return;
        }
        // The doctor id comes from RxSPTool; a missing key is sent as an empty string.
        RetrofitManager.getRetrofit().create(ApiService.class)
                .sentMsg(RxSPTool.getString(mContext, "doctorId"), ids, content)
                .compose(RxSchedulers.<BaseBean<List<DepartmentBean>>>applySchedulers())
                .subscribe(new RequestCallback<BaseBean<List<DepartmentBean>>>() {
                    // On success the input is cleared and the bar slides out; onFailure adds
                    // nothing of its own.
                    @Override
                    protected void onSuccess(Object data) {
                        T.showShort(mContext, "发送成功");
                        etMsg.setText("");
                        animationOut();
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
    }

    /** 呼叫选中的患者 */
    public void callPatients() {
        // Calling needs no text, only selected patients.
        String ids = patientIds();
        if (TextUtils.isEmpty(ids)) {
            T.showShort(mContext, "请选择随访患者");
            return;
        }
        RetrofitManager.getRetrofit().create(ApiService.class)
                .call(RxSPTool.getString(mContext, "doctorId"), ids)
                .compose(RxSchedulers.<BaseBean<List<DepartmentBean>>>applySchedulers())
                .subscribe(new RequestCallback<BaseBean<List<DepartmentBean>>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        T.showShort(mContext, "已呼叫患者");
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
    }

    /** 列表里勾选的患者；没有列表时为本页的患者（WS_REPORT_FOR_APP） */
    String patientIds() {
        // Ticked patients in the page's lists come first; only when none are ticked does the
        // activity's WS_REPORT_FOR_APP extra supply its one patient. Ids are joined with commas,
        // e.g. ticked 12 and 15 give "12,15", and none give an empty string.
        List<String> ids = new ArrayList<>();
        View root = mView != null ? mView : mActivity != null ? mActivity.findViewById(android.R.id.content) : null;
        collectSelected(root, ids);
        if (ids.isEmpty() && mActivity != null) {
            Intent intent = mActivity.getIntent();
            Object report = intent == null || intent.getExtras() == null ? null : intent.getExtras().getSerializable("WS_REPORT_FOR_APP");
            if (report instanceof WsReportForAppBean && !TextUtils.isEmpty(((WsReportForAppBean) report).getPatient_ID())) {
                ids.add(((WsReportForAppBean) report).getPatient_ID());
            }
        }
        return TextUtils.join(",", ids);
    }

    private void collectSelected(View view, List<String> ids) {
        // Walks the view tree depth first; a RecyclerView whose adapter is a FollowUpSelectAdapter
        // is read but not descended into, and any other ViewGroup's children are visited in order.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FollowUpSelectAdapter) {
            for (Object item : ((FollowUpSelectAdapter) ((RecyclerView) view).getAdapter()).getPatientList()) {
                // An id already collected from another list is not added again.
                if (item instanceof PatientDataOfDept && ((PatientDataOfDept) item).isSelect
                        && !ids.contains(((PatientDataOfDept) item).getId())) {
                    ids.add(((PatientDataOfDept) item).getId());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSelected(((ViewGroup) view).getChildAt(i), ids);
            }
        }
    }
}
