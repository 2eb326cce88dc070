/*
 * Base for the app's screens. onCreate wraps the subclass layout in a shared title-bar layout
 * unless the IS_SHOW_TOOLBAR extra is true, binds views, creates the ApiService used by subclass
 * requests, and then calls initData and initListeners in that order. Across the lifecycle it
 * registers a broadcast receiver for SmartHomeService results when enabled and starts that service
 * from a background thread if it is not running. Bindings, the receiver and handler callbacks are
 * released on pause or destroy. It also holds font scaling at the default and provides title-bar
 * helpers, an AutoDispose converter and an audit result dialog.
 */
package com.obletia.digestiondoctor.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.arch.lifecycle.Lifecycle;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.MessageEvent;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.service.SmartHomeService;
import com.obletia.digestiondoctor.ui.activity.PersonalInfoActivity;
import com.obletia.digestiondoctor.utils.Ln;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxBarTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used to register and unregister the receiver.
     */
    protected Context context;
    /**
     * Created in onCreate before initData, so subclasses can send requests from initData.
     */
    protected ApiService apiService;
    private Unbinder mBind;
    private MyReceiver mReceiver;
    /**
     * Turned on by subclasses through setStartReceiver and checked on each onResume.
     */
    private boolean isStartReceiver = false;
    /**
     * True only when the IS_SHOW_TOOLBAR extra is true; then the shared title layout and the
     * toolbar setup are skipped and the subclass layout is used as it is.
     */
    private boolean isShowToolBar = false;
    Toolbar toolbar;
    /**
     * Title-bar views, looked up by init_title and filled on demand by changeTitle and
     * initTopTitle.
     */
    public ImageView iv_Right;
    public ImageView iv_Back;
    public TextView tv_Title;
    public TextView actionbar_plus;
    private BaseDialog mDialog;
    private String webType;
    /**
     * 定时任务 handler，每5秒重复执行
     */
    private Handler mQueryDetailHandler = new Handler();
    /**
     * Only reposts itself every 5000 ms; onCreate posts it and onPause removes it.
     */
    private Runnable mQueryDetailThread = new Runnable() {
        @Override
        public void run() {
            mQueryDetailHandler.postDelayed(this, 5000);
        }
    };
    /**
     * Main-thread handler that dismisses the success dialog after a delay.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mQueryDetailHandler.post(mQueryDetailThread);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // IS_SHOW_TOOLBAR must be read before setContentView, because the overridden
        // setContentView chooses the wrapper layout from it.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            isShowToolBar = bd.getBoolean("IS_SHOW_TOOLBAR");
        }
        setContentView(getContentLayoutId());
        context = this;
        // Binding comes after setContentView so the generated binding, such as
        // ScanResultActivity_ViewBinding, finds the subclass views inside the wrapper.
        mBind = ButterKnife.bind(this);
        if (!isShowToolBar) {
            initToolBar();
        }
        apiService = RetrofitManager.getRetrofit().create(ApiService.class);
        // initData runs before initListeners, and both run after binding and after apiService
        // exists; registration with RxActivityTool comes last.
        initData(savedInstanceState);
        initListeners();
        RxActivityTool.addActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources resets a non-default font scale; the new configuration goes to
        // super only when its font scale differs from 1.
        getResources();
        if (newConfig.fontScale != 1)
            super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on each resume and unregistered on each pause, so broadcasts
        // are handled only while the screen is in the foreground.
        if (isStartReceiver) {
            registerMyReceiver();
        }
        // The running-service query and startService happen off the main thread; the thread
        // prepares a Looper and quits it before loop, so it does not stay waiting for messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                        Looper.prepare();
                        if (!isServiceWorked()) {
                            startService(new Intent(BaseActivity.this, SmartHomeService.class));
                        }
                        Looper.myLooper().quit();
                        Looper.loop();
            }
        }).start();
    }

    /**
     * Reports whether SmartHomeService is among the running services the system returns, at most
     * 30, by comparing full class names; returns false when it is not in that list.
     */
    public boolean isServiceWorked() {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(SmartHomeService.class.getName())) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * Listens for broadcasts whose action is SmartHomeService's class name. A failure is logged
     * rather than thrown, and mReceiver stays set, so onPause still tries to unregister it.
     */
    protected void registerMyReceiver() {
        try {
            mReceiver = new MyReceiver();
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction(SmartHomeService.class.getName());
            context.registerReceiver(mReceiver, filter2);
        } catch (Exception e) {
            Ln.e(e, "注销异常");
        }
    }

    /**
     * Unpacks the "action" bundle into name, type, result and message and passes them to
     * receiverHandler; a missing bundle or any other exception is logged and the broadcast is
     * ignored.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bundle = intent.getBundleExtra("action");
                String name = bundle.getString("name");
                int type = bundle.getInt("type");
                boolean result = bundle.getBoolean("result");
                String message = bundle.getString("message");
                receiverHandler(intent, name, type, result, message);
            } catch (Exception e) {
                Ln.e(e, "传感器配置异常");
            }
        }
    }

    /**
     * Does nothing here; subclasses override it to react to service results.
     */
    public void receiverHandler(Intent intent, String name, int type, boolean result, String message) {
        //subclass implement
    }

    /**
     * A font scale other than 1 is replaced by a whole default configuration, so the system
     * font-size setting does not change this app's text size.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) { //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); //设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!isShowToolBar) {
            // The shared base layout is inflated, and the subclass layout is added into its
            // title_layout container at full width and height.
            View view = getLayoutInflater().inflate(R.layout.activity_base, null);
            super.setContentView(view);
            initDefaultView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    private void initDefaultView(int layoutResID) {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.title_layout);
        linearLayout.addView(LayoutInflater.from(this).inflate(layoutResID, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Uses the toolbar from the base layout when present and shows only its custom view, without
     * the default title.
     */
    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            }
        }
    }

    /**
     * Unlike initToolBar, this shows the given title and, if asked, the up arrow.
     */
    protected void setupToolbar(Toolbar toolbar, boolean displayHomeAsUpEnabled, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
    }

    public void transparentStatusBar(Activity activity) {
        RxBarTool.transparencyBar(activity);
    }

    /**
     * Makes the status bar transparent, then shows or hides the toolbar.
     */
    public void transparentStatusBarVisible(Activity activity, boolean display) {
        transparentStatusBar(activity);
        setToolbarVisibility(display);
    }

    public void setToolbarVisibility(boolean display) {
        if (toolbar != null) {
            toolbar.setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract void initListeners();

    protected abstract void initData(Bundle savedInstanceState);

    public abstract int getContentLayoutId();

    /**
     * Any of these is null when the current layout lacks the id, for example when IS_SHOW_TOOLBAR
     * skipped the base layout.
     */
    public void init_title() {
        iv_Back = (ImageView) findViewById(R.id.iv_nav_back);
        iv_Right = (ImageView) findViewById(R.id.iv_nav_right);
        tv_Title = (TextView) findViewById(R.id.tv_nav_title);
        actionbar_plus = (TextView) findViewById(R.id.actionbar_plus);
    }

    /**
     * 顶部导航的标题
     *
     * @param strTitle 标题的字符串
     */
    public void initTopTitle(String strTitle) {
        init_title();
        changeTitle(strTitle);
    }


    /**
     * A non-zero resource id shows the right icon; 0 makes it INVISIBLE, which keeps its space in
     * the bar.
     */
    public void initTopTitle(String strTitle, int imgResId) {
        initTopTitle(strTitle);
        if (iv_Right == null) {
            iv_Right = (ImageView) findViewById(R.id.iv_nav_right);
        }
        if (imgResId != 0) {
            assert iv_Right != null;
            iv_Right.setImageResource(imgResId);
            iv_Right.setVisibility(View.VISIBLE);
        } else {
            assert iv_Right != null;
            iv_Right.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更改导航标题
     */
    private void changeTitle(String strTitle) {
        if (tv_Title == null) {
            tv_Title = (TextView) findViewById(R.id.tv_nav_title);
        }
        assert tv_Title != null;
        tv_Title.setText(strTitle);
    }


    /**
     * Only the back arrow id is handled; it goes through onBackPressed, so overrides such as the
     * image-viewer check in ScanResultActivity still apply.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinder.EMPTY is skipped because it has nothing to unbind; nulling mBind stops unbind
        // from running twice.
        if (mBind != null && mBind != Unbinder.EMPTY) {
            mBind.unbind();
            mBind = null;
        }
        RxActivityTool.finishActivity(this);
        super.onDestroy();
    }

    /**
     * The returned converter disposes a subscription at ON_DESTROY, so request callbacks stop once
     * the activity is destroyed.
     */
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    public boolean isStartReceiver() {
        return isStartReceiver;
    }

    public void setStartReceiver(boolean startReceiver) {
        isStartReceiver = startReceiver;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the 5-second runnable; onCreate is the only place that posts it.
        if (mQueryDetailHandler != null) {
            mQueryDetailHandler.removeCallbacks(mQueryDetailThread);
        }
        // Unregistering is wrapped because it throws for a receiver that was never registered; the
        // field is cleared either way, so the next resume creates a new receiver.
        if (mReceiver != null) {
            try {
                context.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                Ln.e(e, "注销异常");
            }
            mReceiver = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    /**
     * Audit result dialog at 75% of screen width. A reason containing 通过 shows the success picture
     * and text and closes itself after 1000 ms; any other reason shows the failure picture, the
     * reason (or 无 when empty) and two buttons.
     */
    private void showDialog(final String failReason) {
        mDialog = new BaseDialog(context, true) {

            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                //自定义布局
                View inflate = View.inflate(mContext, R.layout.dialog_audit, null);
                Button btnReCommit = (Button) inflate.findViewById(R.id.btn_re_commit);
                Button btnKnow = (Button) inflate.findViewById(R.id.btn_know);
                btnKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
                btnReCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fetches the personal info again for the doctorId saved in preferences.
                        // On success it saves hospitalId, opens PersonalInfoActivity with the bean
                        // and the extras reminder=know and verifyState=4, closes the dialog and
                        // posts the bean as a sticky event. On failure nothing happens and the
                        // dialog stays open.
                        RetrofitManager.getRetrofit().create(ApiService.class)
                                .getPersonalInfo(RxSPTool.getString(mContext, "doctorId"))
                                .compose(RxSchedulers.<BaseBean<PersonalInfoBean>>applySchedulers())
                                .as(BaseActivity.this.<BaseBean<PersonalInfoBean>>bindAutoDispose())
                                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                                    @Override
                                    protected void onSuccess(Object data) {
                                        Bundle bundle = new Bundle();
                                        PersonalInfoBean personInfoBean = (PersonalInfoBean) data;
                                        RxSPTool.putString(mContext, "hospitalId", personInfoBean.getHospitalId());
                                        bundle.putString("reminder", "know");
                                        bundle.putString("verifyState", "4");
                                        bundle.putSerializable("personInfoBean", personInfoBean);
                                        RxActivityTool.skipActivity(mContext, PersonalInfoActivity.class, bundle);
                                        mDialog.dismiss();
                                        EventBus.getDefault().postSticky(personInfoBean);
                                    }

                                    @Override
                                    protected void onFailure(String msg) {

                                    }
                                });
                    }
                });

                return inflate;
            }

            // The views found here come from the dialog_audit layout inflated in onCreateView.
            @Override
            public void setUiBeforShow() {
                Button btnKnow = (Button) findViewById(R.id.btn_know);
                final Button btnReCommit = (Button) findViewById(R.id.btn_re_commit);
                ImageView ivSuccessPic = (ImageView) findViewById(R.id.iv_success_pic);
                TextView tvSuccessName = (TextView) findViewById(R.id.tv_success_name);
                View vView = findViewById(R.id.v_view);
                TextView tvFailReason = (TextView) findViewById(R.id.tv_fail_reason);
                LinearLayout llBtns = (LinearLayout) findViewById(R.id.ll_btns);
                llBtns.setVisibility(View.VISIBLE);
                // failReason must not be null here, since contains is called before the empty
                // check below.
                if (failReason.contains("通过")) {
                    btnKnow.setVisibility(View.GONE);
                    btnReCommit.setVisibility(View.GONE);
                    tvFailReason.setVisibility(View.GONE);
                    vView.setVisibility(View.GONE);
                    tvSuccessName.setText(failReason);
                    ivSuccessPic.setBackground(BaseActivity.this.getResources().getDrawable(R.drawable.icon_audit_success));
                    // Posted on the main-looper handler, so the dismiss runs on the UI thread one
                    // second later.
                    BaseActivity.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    }, 1000);
                } else {
                    btnKnow.setVisibility(View.VISIBLE);
                    btnReCommit.setVisibility(View.VISIBLE);
                    btnReCommit.setText("去修改");
                    ivSuccessPic.setBackground(BaseActivity.this.getResources().getDrawable(R.drawable.icon_audit_failure));
                    tvSuccessName.setText("对不起，修改资料失败！");
                    if (!TextUtils.isEmpty(failReason)) {
                        tvFailReason.setText("失败原因:" + failReason);
                    } else {
                        tvFailReason.setText("失败原因:" + "无");
                    }
                }
            }
        };
        mDialog.show();
    }
}
