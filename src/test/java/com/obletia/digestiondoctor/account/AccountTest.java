/*
 * Robolectric tests drive the doctor account screens against a HospitalServer started for each
 * test. They cover login, registration with SMS codes, password reset, registration details and
 * their audit, personal info changes and the settings screen. Each test resets AppHost, starts the
 * server and grants camera and storage permissions before any screen opens, and stops the server
 * afterwards. Helpers type into fields, click with ButterKnife's debouncer forced back on, give
 * the host time through host.run, and answer dialogs and picture pickers. Assertions read toasts,
 * the current activity, view texts, the server's store and SMS codes, and the RxSPTool
 * preferences.
 */
package com.obletia.digestiondoctor.account;

import static com.obletia.digestiondoctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.AboutActivity;
import com.obletia.digestiondoctor.ui.activity.AuditRegDoctorActivity;
import com.obletia.digestiondoctor.ui.activity.FindPasswordActivity;
import com.obletia.digestiondoctor.ui.activity.HospitalQueryListActivity;
import com.obletia.digestiondoctor.ui.activity.LoginActivity;
import com.obletia.digestiondoctor.ui.activity.LoginAndRegistActivity;
import com.obletia.digestiondoctor.ui.activity.PersonalInfoActivity;
import com.obletia.digestiondoctor.ui.activity.RegistActivity;
import com.obletia.digestiondoctor.ui.activity.RegisterAuthInfoActivity;
import com.obletia.digestiondoctor.ui.activity.SettingActivity;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Started fresh in setUp and stopped in tearDown; tests read its store and last SMS codes, and
     * set audit results on it.
     */
    private HospitalServer server;
    private Application app;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        host = new AppHost();
        // Granted up front, so permission checks in the album and avatar flows pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the activity through the host and returns the instance it created.
     */
    private Activity open(Class<? extends Activity> cls) throws Exception {
        return host.start(new Intent(app, cls));
    }

    /** from the start screen's buttons */
    private Activity openFromStart(int button, Class<? extends Activity> cls) throws Exception {
        // Opens the start screen and clicks one of its buttons; the type check makes a wrong
        // destination fail here rather than at a later lookup.
        click(open(LoginAndRegistActivity.class).getWindow().getDecorView(), button);
        Activity a = host.current();
        assertTrue(cls.isInstance(a));
        return a;
    }

    /**
     * Sets the text directly, with no key events.
     */
    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Looks the id up under the given root, so it serves dialog windows as well as activity
     * windows.
     */
    private void click(View root, int id) throws Exception {
        // ButterKnife's click debouncer is re-enabled by a runnable posted to the clicked view; a view whose screen
        // finished meanwhile never runs it, and the flag is static
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the receiver is null; without forcing it true, a click that
        // follows a click on a screen that has since finished would be dropped as a repeat.
        enabled.setBoolean(null, true);
        root.findViewById(id).performClick();
        // 300 ms lets the click's posted work, and any screen it starts, run before the next step.
        host.run(300);
    }

    /**
     * Fills phone and password, then clicks confirm; the click's 300 ms plus the 700 here give the
     * login a full second to answer and show its toast.
     */
    private void login(Activity a, String mobile, String password) throws Exception {
        type(a, R.id.et_input_phone_number, mobile);
        type(a, R.id.et_input_pass_word, password);
        click(a.getWindow().getDecorView(), R.id.btn_login_confirm);
        host.run(700);
    }


    /**
     * Searches depth-first in pre-order: the view itself, then each child subtree in order. The
     * first match wins, and null means the tree has none; for example, a dialog holding one
     * NumberPicker returns that picker.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails if the newest dialog was already dismissed, so a stale dialog is never searched.
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** chooses the item at position in the shown picker */
    private void pick(int position) throws Exception {
        View dialog = latestDialog();
        // Sets the first NumberPicker found in the dialog; 确定 then confirms that value.
        find(dialog, NumberPicker.class).setValue(position);
        AppHost.findText(dialog, "确定").performClick();
        host.run(100);
    }

    /** answers the picture picker the activity started with a picture file */
    private void answerPicture(Activity a) throws Exception {
        // Takes the intent the activity started for a result; receiveResult finds the request code
        // through this intent, so the reply reaches the handler for that request.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // A temporary file holding three arbitrary bytes; the picker's reply carries its file Uri.
        File picture = File.createTempFile("cert", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.run(300);
    }

    /**
     * Clicks the send-code button, waits, then reads the code the server recorded for that number;
     * null means the request never reached the server.
     */
    private String smsCode(Activity a, int button, String mobile) throws Exception {
        click(a.getWindow().getDecorView(), button);
        host.run(500);
        String code = server.lastSmsCode(mobile);
        assertNotNull(code);
        return code;
    }

    /**
     * Writes the login flag, doctor id and ID number to the preferences directly, skipping the
     * login screen.
     */
    private void loggedIn(String doctorId, String idcardNo) {
        RxSPTool.putBoolean(app, "IS_LOGIN", true);
        RxSPTool.putString(app, "doctorId", doctorId);
        RxSPTool.putString(app, "idcardNo", idcardNo);
    }

    @Test
    public void doctorLogsInToMain() throws Exception {
        Activity a = openFromStart(R.id.btn_go_login, LoginActivity.class);
        // Account 13800000001 with 123456 is doctor 1, whose login ends on MainActivity and stores
        // the flag, the id and a token.
        login(a, "13800000001", "123456");
        assertTrue(host.runUntil(MainActivity.class, 3000) instanceof MainActivity);
        assertTrue(RxSPTool.getBoolean(app, "IS_LOGIN"));
        assertEquals("1", RxSPTool.getString(app, "doctorId"));
        assertFalse(RxSPTool.getString(app, "doctorToken").isEmpty());
    }

    @Test
    public void loginRefusesMalformedInputAndWrongPassword() throws Exception {
        Activity a = openFromStart(R.id.btn_go_login, LoginActivity.class);
        // 1380000000 has ten digits, one short of eleven, so the phone check refuses it.
        login(a, "1380000000", "123456");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        // 12345 is five characters, under the six-character minimum.
        login(a, "13800000001", "12345");
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        // A well-formed but wrong password is refused by the server, which leaves the user on the
        // login screen with no login flag.
        login(a, "13800000001", "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof LoginActivity);
        assertFalse(RxSPTool.getBoolean(app, "IS_LOGIN"));
    }

    @Test
    public void doctorWithoutDetailsGoesToRegistrationDetails() throws Exception {
        Activity a = openFromStart(R.id.btn_go_login, LoginActivity.class);
        // Account 2 has no registration details yet, so login stores its id but not the login flag
        // and sends it to the details screen.
        login(a, "13800000002", "123456");
        assertTrue(host.runUntil(RegisterAuthInfoActivity.class, 3000) instanceof RegisterAuthInfoActivity);
        assertEquals("2", RxSPTool.getString(app, "doctorId"));
        assertFalse(RxSPTool.getBoolean(app, "IS_LOGIN"));
    }

    @Test
    public void doctorRegistersWithSmsCode() throws Exception {
        Activity a = openFromStart(R.id.btn_go_regiset, RegistActivity.class);
        type(a, R.id.et_input_phone_number, "13900000009");
        String code = smsCode(a, R.id.btn_register_get_auth_code, "13900000009");
        // The send-code button stays disabled after a code has gone out.
        assertFalse(a.findViewById(R.id.btn_register_get_auth_code).isEnabled());
        type(a, R.id.et_input_auth_code, code);
        type(a, R.id.et_input_pass_word, "abc123");
        type(a, R.id.et_input_confirm_pass_word, "abc123");
        ((CheckBox) a.findViewById(R.id.cb_protocol)).setChecked(true);
        // With the code, two matching passwords and the agreement box checked, next step stores
        // the new doctor's id and opens the details screen.
        click(a.getWindow().getDecorView(), R.id.btn_next_step);
        assertTrue(host.runUntil(RegisterAuthInfoActivity.class, 3000) instanceof RegisterAuthInfoActivity);
        JsonObject doctor = server.store().find("doctors", "mobile", "13900000009");
        assertEquals(doctor.get("id").getAsString(), RxSPTool.getString(app, "doctorId"));
        // The store keeps the password exactly as typed.
        assertEquals("abc123", doctor.get("password").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        Activity a = openFromStart(R.id.btn_go_login, LoginActivity.class);
        // The forgot-password link opens the reset screen, which finishes after a successful
        // reset.
        click(a.getWindow().getDecorView(), R.id.tv_forget_password);
        Activity find = host.current();
        assertTrue(find instanceof FindPasswordActivity);
        type(find, R.id.et_input_phone_number, "13800000002");
        String code = smsCode(find, R.id.btn_register_get_auth_code, "13800000002");
        type(find, R.id.et_input_captcha, code);
        type(find, R.id.et_input_new_pass_word, "newpass1");
        click(find.getWindow().getDecorView(), R.id.btn_login_complete);
        host.run(500);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());

        // A fresh login screen confirms the reset: the old password now fails and the new one
        // succeeds, landing on the details screen because account 2 has none.
        Activity login = open(LoginActivity.class);
        login(login, "13800000002", "123456");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        login(login, "13800000002", "newpass1");
        assertTrue(host.runUntil(RegisterAuthInfoActivity.class, 3000) instanceof RegisterAuthInfoActivity);
    }

    @Test
    public void registrationDetailsAreSubmittedAndAudited() throws Exception {
        // Only the doctor id is set, with no login flag, as after the login of a doctor who lacks
        // details.
        RxSPTool.putString(app, "doctorId", "2");
        Activity a = open(RegisterAuthInfoActivity.class);
        host.run(500);
        type(a, R.id.et_input_your_name, "王芳");
        // This number differs from the one accepted below only in its last character, so that
        // character alone makes the first commit fail.
        type(a, R.id.et_input_id_number, "110105199003071238");
        type(a, R.id.et_input_eamil, "wangfang@hospital.example");

        click(a.getWindow().getDecorView(), R.id.tv_choose_hospital);
        // host.run returns the screen that is current afterwards, here the hospital list the click
        // opened.
        Activity hospitals = host.run(1500);
        assertTrue(hospitals instanceof HospitalQueryListActivity);
        // each hospital once: the first load and the list's own refresh do not add up
        assertEquals(2, ((RecyclerView) hospitals.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());
        EditText search = (EditText) hospitals.findViewById(R.id.ll_search_keywords);
        search.setText("第二");
        // The search action filters the list to hospitals matching the keyword.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.run(700);
        View item = AppHost.findText(hospitals.findViewById(R.id.rv_common_list), "青禾苑市第二人民医院");
        ((View) item.getParent()).performClick();
        // Clicking the row, the parent of the name, returns that hospital and finishes the list.
        assertTrue(hospitals.isFinishing());
        // The list's result code and intent are handed to the details screen by hand, paired with
        // the intent the details screen started.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent,
                shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
        host.run(700);
        assertEquals("青禾苑市第二人民医院", text(a, R.id.tv_choose_hospital));

        click(a.getWindow().getDecorView(), R.id.tv_choose_department);
        // In these pickers, position 0 is 消化内科 and position 2 is 主治医师.
        pick(0);
        assertEquals("消化内科", text(a, R.id.tv_choose_department));
        click(a.getWindow().getDecorView(), R.id.tv_choose_job);
        pick(2);
        assertEquals("主治医师", text(a, R.id.tv_choose_job));
        // Each upload goes through the album choice; once answered, its label reads 查看.
        for (int upload : new int[]{R.id.tv_upload_zhi_cheng_cert, R.id.tv_upload_job_cert, R.id.tv_upload_doctor_cert}) {
            click(a.getWindow().getDecorView(), upload);
            AppHost.findText(latestDialog(), "从相册选择").performClick();
            answerPicture(a);
            assertEquals("查看", text(a, upload));
        }

        // The first commit carries the refused ID number; the second, a second later, carries the
        // accepted one and is stored with verifyState 2.
        click(a.getWindow().getDecorView(), R.id.btn_next_step_commit);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_input_id_number, "110105199003071239");
        Thread.sleep(1000);
        click(a.getWindow().getDecorView(), R.id.btn_next_step_commit);
        host.run(1000);
        JsonObject doctor = server.store().byId("doctors", "2");
        assertEquals("2", doctor.get("verifyState").getAsString());
        assertEquals("王芳", doctor.get("name").getAsString());
        assertEquals("201", doctor.get("officeId").getAsString());
        assertTrue(doctor.has("doctorCertImage"));

        // The audit screen is started with an empty extras bundle and shows the submitted name and
        // hospital.
        Activity audit = host.start(new Intent(app, AuditRegDoctorActivity.class).putExtras(new Bundle()));
        host.run(700);
        assertEquals("王芳", text(audit, R.id.tv_audit_name));
        assertEquals("青禾苑市第二人民医院", text(audit, R.id.tv_hospital));
        // The approval is set only after the screen has loaded; clicking the right nav icon then
        // shows 审核成功.
        server.audit("2", true);
        click(audit.getWindow().getDecorView(), R.id.iv_nav_right);
        host.run(700);
        assertNotNull(AppHost.findText(latestDialog(), "审核成功！"));
    }

    /** a refused doctor's 去修改 opens his submitted details, whose department can be chosen again at once */
    @Test
    public void refusedRegistrationIsCorrectedFromTheSubmittedDetails() throws Exception {
        RxSPTool.putString(app, "doctorId", "1");
        // The refusal is recorded before the audit screen opens, so its dialog offers 去修改.
        server.audit("1", false);
        host.start(new Intent(app, AuditRegDoctorActivity.class).putExtras(new Bundle()));
        host.run(700);
        AppHost.findText(latestDialog(), "去修改").performClick();
        Activity a = host.runUntil(RegisterAuthInfoActivity.class, 3000);
        host.run(700);
        // The submitted department is already filled in, and picking position 1 replaces it with
        // 内镜中心.
        assertEquals("消化内科", text(a, R.id.tv_choose_department));
        click(a.getWindow().getDecorView(), R.id.tv_choose_department);
        pick(1);
        assertEquals("内镜中心", text(a, R.id.tv_choose_department));
    }

    @Test
    public void personalInfoIsShownModifiedAndKept() throws Exception {
        loggedIn("1", "110105198001010016");
        // The bean is fetched through the app's own Retrofit client and waited for with
        // blockingFirst, then passed as the screen's extra together with verifyState 3.
        PersonalInfoBean bean = RetrofitManager.getRetrofit().create(ApiService.class).getPersonalInfo("1").blockingFirst().data;
        Intent intent = new Intent(app, PersonalInfoActivity.class).putExtra("personInfoBean", bean).putExtra("verifyState", "3");
        Activity a = host.start(intent);
        host.run(500);
        assertEquals("13800000001", text(a, R.id.tv_personal_tel));
        assertEquals("青禾苑消化病医院", text(a, R.id.tv_choose_hospital));
        // a long paste into the introduction is cut to the 200 characters it takes
        EditText introduction = (EditText) a.findViewById(R.id.et_input_self_introduction);
        introduction.setSelection(introduction.length());
        // new char[5000] holds 5000 '\0' characters, each replaced by 胃; they are inserted at the
        // end, where the cursor was set.
        introduction.getText().insert(introduction.length(), new String(new char[5000]).replace('\0', '胃'));
        assertEquals(200, introduction.length());

        type(a, R.id.et_input_eamil, "zm@hospital.example");
        // Done saves the changed email on the server and closes the screen.
        click(a.getWindow().getDecorView(), R.id.btn_mine_done);
        host.run(700);
        assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zm@hospital.example", server.store().byId("doctors", "1").get("email").getAsString());
        assertTrue(a.isFinishing());

        // Reopened with the same intent, since the first instance finished.
        a = host.start(intent);
        host.run(300);
        // The avatar row starts the picture picker, and the picked file is then stored as the
        // doctor's avatar on the server.
        click(a.getWindow().getDecorView(), R.id.ll_avator);
        answerPicture(a);
        host.run(500);
        assertTrue(server.store().byId("doctors", "1").has("avatar"));

        click(a.getWindow().getDecorView(), R.id.rl_tel);
        // The phone dialog's et_modify_check_num field takes the new number first and, after the
        // code is sent, the SMS code.
        View dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_modify_check_num)).setText("13900000077");
        click(dialog, R.id.btn_count_down);
        host.run(1500);
        // After 1.5 s the countdown label reads 5, one more digit and s, such as 58s.
        assertTrue(((TextView) dialog.findViewById(R.id.btn_count_down)).getText().toString().matches("5\\ds"));
        ((EditText) dialog.findViewById(R.id.et_modify_check_num)).setText(server.lastSmsCode("13900000077"));
        // Confirming with the right code changes the number both on screen and on the server.
        click(dialog, R.id.tv_input_modify_sure);
        host.run(500);
        assertEquals("13900000077", text(a, R.id.tv_personal_tel));
        assertEquals("13900000077", server.store().byId("doctors", "1").get("mobile").getAsString());
    }

    @Test
    public void settingsSwitchesCacheAboutAgreementsAndLogOut() throws Exception {
        loggedIn("1", "110105198001010016");
        Activity a = open(SettingActivity.class);
        host.run(300);
        // The switch sits inside the voice row, so it is found by type; one click stores voice as
        // "0".
        find(a.findViewById(R.id.tv_setting_voice), Switch.class).performClick();
        assertEquals("0", RxSPTool.getString(app, "voice"));

        // A 2048-byte file in the cache directory; clearing the cache deletes it, and the size
        // label then reads 0.0B.
        File cached = new File(app.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        click(a.getWindow().getDecorView(), R.id.tv_setting_cache);
        AppHost.findText(latestDialog(), "确定").performClick();
        assertFalse(cached.exists());
        assertNotNull(AppHost.findText(a.findViewById(R.id.tv_setting_cache), "0.0B"));

        // The agreement and privacy links each open WebActivity with their own title extra; the
        // second link is clicked on the settings screen still held in a.
        click(a.getWindow().getDecorView(), R.id.tv_protocol);
        assertTrue(host.current() instanceof WebActivity);
        assertEquals("协议", host.current().getIntent().getStringExtra("title"));
        click(a.getWindow().getDecorView(), R.id.tv_privacy_policy);
        assertEquals("隐私政策", host.current().getIntent().getStringExtra("title"));

        click(a.getWindow().getDecorView(), R.id.tv_setting_about);
        Activity about = host.current();
        assertTrue(about instanceof AboutActivity);
        assertEquals("消化医生V1.0", text(about, R.id.tv_about_version));

        // A new settings screen is opened for logging out; confirming shows the start screen, sets
        // the login flag false and leaves the doctor id empty.
        Activity settings = open(SettingActivity.class);
        click(settings.getWindow().getDecorView(), R.id.btn_setting_exit);
        AppHost.findText(latestDialog(), "确定").performClick();
        assertTrue(host.run(300) instanceof LoginAndRegistActivity);
        assertFalse(RxSPTool.getBoolean(app, "IS_LOGIN"));
        assertEquals("", RxSPTool.getString(app, "doctorId"));
    }
}
