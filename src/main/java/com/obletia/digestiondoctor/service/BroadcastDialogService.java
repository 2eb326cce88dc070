/*
 * Forwards incoming push text or chat messages to a dialog activity, and shows a custom overlay
 * toast for the doctor's verification state. onStartCommand reads the start intent's extras and
 * picks a route: chat messages are always forwarded, while push text is forwarded only when the
 * stored login flag is true. showDialog on MIUI devices shows the receiver's current message at
 * once; elsewhere it fetches the doctor's personal info and shows a trimmed message when the
 * verification state is "3". isForeground is static and shared by all instances. Each finished
 * route calls the private stopService helper.
 */
package com.obletia.digestiondoctor.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.chat.EMMessage;
import com.obletia.digestiondoctor.GlobalDialogActivity;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.EventBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.receiver.MyReceiver;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.ui.view.dialog.MySuperCustomToast;
import com.obletia.digestiondoctor.ui.view.dialog.SuperCustomToast;
import com.obletia.digestiondoctor.update.AppManager;
import com.obletia.digestiondoctor.utils.RomUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.ServiceStateUtils;

import java.util.ArrayList;
import java.util.List;

public class BroadcastDialogService extends Service {

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    private String msgText = "";
    private static final String TAG = "TestServer";
    /**
     * Filled lazily by createDialog from singleton instances; showDialog displays only through
     * customToast.
     */
    private SuperCustomToast toast;
    private MySuperCustomToast customToast;
    // 标志是否在前台运行
    public static boolean isForeground = false;
    //是否是消息信息
    private boolean isMsg = false;
    /**
     * Overwritten on every start with the "pushMessage" extra, so it is null when the extra is
     * absent.
     */
    private String pushMessage = "";
    /**
     * Replaced by the "messages" extra on each start, so it becomes null when that extra is
     * missing.
     */
    ArrayList<EMMessage> messages = new ArrayList<>();

    /**
     * Returning null means clients cannot bind; the service is driven only by start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may pass a null intent when it restarts the service, so no extras are read
        // then.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        isMsg = intent.getBooleanExtra("isMsg", false);
        pushMessage = intent.getStringExtra("pushMessage");
        messages = intent.getParcelableArrayListExtra("messages");
        // The chat-message route skips the login check and forwards the message list as it
        // arrived.
        if (isMsg) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMsg", true);
            bundle.putParcelableArrayList("messages", messages);
            RxActivityTool.skipActivity(this, GlobalDialogActivity.class, bundle);
            stopService();
        } else {
            // When not logged in, nothing is forwarded and the service is not stopped on this
            // path.
            boolean isLogin = RxSPTool.getBoolean(this, "IS_LOGIN");
            if (isLogin) {
                Bundle bundle = new Bundle();
                bundle.putString("pushMessage", pushMessage);
                RxActivityTool.skipActivity(this, GlobalDialogActivity.class, bundle);
                stopService();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Requests the personal info for the stored doctorId and opens the overlay when the
     * verification state is "3". An empty doctorId sends no request.
     */
    private void queryInfo() {
        String doctorId = RxSPTool.getString(this, "doctorId");
        if (!TextUtils.isEmpty(doctorId)) {
            ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
            apiService.getPersonalInfo(doctorId).compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                @Override
                protected void onSuccess(Object response) {
                    try {
                        // A response of any other type throws ClassCastException, which the catch
                        // below absorbs.
                        if (TextUtils.equals(((PersonalInfoBean) response).getVerifyState(), "3")) {
                            showDialog();
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure(String message) {
                    DialogUtils.dismiss();
                }
            });
        }
    }

    /**
     * Writes the static flag, so the value is visible to every caller, not just this instance.
     */
    protected void markForeground() {
        isForeground = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void markBackground() {
        isForeground = false;
    }

    /**
     * Both getInstance calls take the application context, so the toasts do not hold on to a
     * short-lived activity.
     */
    private void createDialog() {
        toast = SuperCustomToast.getInstance(getApplicationContext());
        customToast = MySuperCustomToast.getInstance(getApplicationContext());

    }

    public void showDialog() {
        // If either toast is missing, both are fetched again.
        if (toast == null || customToast == null) {
            createDialog();
        }
        // The loop runs exactly once, adding one bean holding msgText. Before any successful
        // callback, msgText is still the empty string.
        List<EventBean> l = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            l.add(new EventBean(msgText));
        }

        boolean isMIMU = RomUtil.isMIMU();
        if (isMIMU) {
            Log.e(TAG, "小米设备");
            for (EventBean bean : l) {
                // Uses MyReceiver.getMessage() untrimmed rather than the bean's text, once per
                // bean, so it shows once.
                customToast.showGoal(getApplicationContext(), MyReceiver.getMessage());
            }
            stopService();
        } else {
            Log.e(TAG, "不是小米设备");
            // Set before the request so that taps work even when no doctorId is stored.
            customToast.setOnItemClick(new MySuperCustomToast.OnItemClick() {
                @Override
                public void onCLick() {
                    boolean ishome = AppManager.isHomes(getApplicationContext());
                    Log.e("Filter", "ishome = " + ishome);
                    if (!ishome) {
                        Activity activity = AppManager.getAppManager().currentActivity();
                        String className = activity.getLocalClassName();
                        if (!className.equals("MainActivity")) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            // NEW_TASK is required to start an activity from a service context.
                            // CLEAR_TOP reuses an existing MainActivity and finishes the
                            // activities above it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            BroadcastDialogService.this.startActivity(intent);
                        }
                        Log.e("Filter", className);
                    }
                }
            });

            // With an empty doctorId, no request is made and no overlay is shown on this path.
            String doctorId = RxSPTool.getString(this, "doctorId");
            if (!TextUtils.isEmpty(doctorId)) {
                ApiService apiService = RetrofitManager.getRetrofit().create(ApiService.class);
                apiService.getPersonalInfo(doctorId).compose(RxSchedulers.applySchedulers()).subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object response) {
                        try {
                            PersonalInfoBean bean = (PersonalInfoBean) response;
                            // hospitalId is saved on every successful response, whatever the
                            // verification state.
                            RxSPTool.putString(getApplicationContext(), "hospitalId", ((PersonalInfoBean) response).getHospitalId());
                            String verifyState = bean.getVerifyState();
                            if (TextUtils.equals(verifyState, "3")){
                                msgText = MyReceiver.getMessage();
                                // Drops the first four characters and the last one: a 10-character
                                // message keeps indexes 4 to 8, which is 5 characters. A message
                                // shorter than 5 characters throws
                                // StringIndexOutOfBoundsException, which the catch absorbs, and
                                // nothing is shown.
                                String content = msgText.substring(4, msgText.length() - 1);
                                customToast.showGoal(getApplicationContext(), content);
                            }
                            if (TextUtils.equals(verifyState, "4")){
                                msgText = MyReceiver.getMessage();
                                if (!TextUtils.isEmpty(msgText)) {
                                }
                            }

                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        DialogUtils.dismiss();
                    }
                });

            }
            // Runs right after subscribing, without waiting for the response. The callback later
            // acts through the application context and the customToast field.
            stopService();

        }

    }

    /**
     * Checks by class name that the service is running before calling the inherited
     * stopService(Intent). This no-argument overload is distinct from that one.
     */
    private void stopService(){
        if (ServiceStateUtils.isRunningService(this, BroadcastDialogService.class.getName())) {
            stopService(new Intent(this, BroadcastDialogService.class));
        }
    }
}
