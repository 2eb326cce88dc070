/*
 * Drives the report, statistics, case and messaging screens under Robolectric against a local
 * HospitalServer whose store each test seeds or reads. setUp resets AppHost, starts the server and
 * logs a doctor in before any activity starts. tearDown stops the server, so every test begins
 * from fresh server data. Activities are opened through start, which hands an Intent with extras
 * to the shared AppHost and lets it run. The tests then click views and compare the shown texts,
 * or the store's records, with what the action should produce.
 */
package com.obletia.digestiondoctor.reports;

import static com.obletia.digestiondoctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.JsonObject;
import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.CaseRecordBean;
import com.obletia.digestiondoctor.bean.PatientBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.ui.activity.CaseDetailActivity;
import com.obletia.digestiondoctor.ui.activity.MultiReportListActivity;
import com.obletia.digestiondoctor.ui.activity.SendMessageActivity;
import com.obletia.digestiondoctor.ui.activity.SendResultActivity;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.ui.activity.WorkloadStatisticsActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Fresh for each test from AppHost.startServer. Its store() is both the data the screens load
     * and where sent messages land.
     */
    private HospitalServer server;
    private Application app;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        // The stored flag is set before login, so every run starts with the same preference value.
        RxSPTool.putBoolean(app, "is_first_oprn", true);
        AppHost.loggedIn(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Extras go onto an explicit Intent. host.run(1500) then lets the start work through, and the
     * activity it returns is what callers assert on.
     */
    private Activity start(Class<? extends Activity> cls, Bundle extras) throws Exception {
        Intent intent = new Intent(app, cls);
        intent.putExtras(extras);
        host.start(intent);
        return host.run(1500);
    }

    /**
     * Collects texts from the whole decor view, so toolbar titles count along with the content.
     */
    private static List<String> texts(Activity a) {
        return AppHost.visibleTexts(a.getWindow().getDecorView());
    }

    @Test
    public void aPatientsReportsOpenTheArchivedOneAsItsPrintPage() throws Exception {
        WsReportForAppBean report = new WsReportForAppBean();
        report.setWsPatientId("P1001");
        Bundle b = new Bundle();
        b.putSerializable("WS_REPORT_FOR_APP", report);
        b.putString("patientId", "P1001");
        b.putSerializable("title", "王小红");
        Activity list = start(MultiReportListActivity.class, b);

        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_common_list);
        // The expected count is read from the store itself, so it holds for whatever number of
        // reports the seed gives this patient.
        assertEquals(server.store().where("examReports", "wsPatientId", "P1001").size(), rv.getAdapter().getItemCount());
        // The title name passed in the extras is shown masked, with its middle character replaced
        // by *.
        assertTrue(texts(list).contains("王*红"));
        assertTrue(texts(list).contains("医院报告"));

        // the archived report 9002 (checked 2024-05-20) opens as the report's print page
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows are matched by their check-time text, not by position, so the click lands on
            // that report wherever it sits in the list.
            if (text(rv.getChildAt(i), R.id.tv_check_time).contains("2024-05-20")) {
                rv.getChildAt(i).findViewById(R.id.ll_item_mulit).performClick();
            }
        }
        // runUntil waits up to 2000 ms for the report page to become the current activity.
        Activity web = host.runUntil(WebActivity.class, 2000);
        assertTrue(web instanceof WebActivity);
        String url = shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
        // Only the prefix is compared: the report id 9002 and doctor=1 must be present, and the r
        // value that follows is left unchecked.
        assertTrue(url, url.startsWith(ApiService.PRINT_URL + "9002&doctor=1&r="));
        assertTrue(texts(web).contains("检查报告"));
    }

    @Test
    public void theReportPageShowsThePatientsTagsAndPrints() throws Exception {
        JsonObject tag = new JsonObject();
        tag.addProperty("doctorId", "1");
        tag.addProperty("bookmarkName", "复查肠镜");
        // After store().add the tag has an id, which the patient link below reads back. That link
        // ties the tag to P1001 for doctor 1.
        server.store().add("bookmarks", tag);
        JsonObject onPatient = new JsonObject();
        onPatient.addProperty("patientUserId", "P1001");
        onPatient.addProperty("doctorId", "1");
        onPatient.addProperty("bookmarkId", tag.get("id").getAsString());
        onPatient.addProperty("sort", 1);
        server.store().add("patientBookmarks", onPatient);
        Bundle b = new Bundle();
        b.putString("title", "检查报告");
        b.putString("url", ApiService.PRINT_URL + "9002");
        b.putString("printHint", "printHint");
        b.putBoolean("collect", true);
        b.putString("patientId", "P1001");
        Activity web = start(WebActivity.class, b);

        // The more button opens a popup menu, and getLatestPopupWindow picks it up after the run.
        web.findViewById(R.id.iv_more).performClick();
        host.run(1000);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        // With these extras the menu's label row is visible, and its entry opens a second popup
        // that lists the patient's labels.
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.lv_look_lable).getVisibility());
        menu.getContentView().findViewById(R.id.tv_look_lable).performClick();
        host.run(1000);
        PopupWindow tags = shadowOf(app).getLatestPopupWindow();
        assertTrue(AppHost.visibleTexts(tags.getContentView()).contains("复查肠镜"));

        // printing hands the page to Android's PrintManager (no print service to watch under Robolectric)
        web.findViewById(R.id.actionbar_plus).performClick();
        // Only the page staying open is checked.
        assertFalse(web.isFinishing());

        // 电话随访 on a page opened without the patient's report: there is no number to call
        web.findViewById(R.id.iv_more).performClick();
        host.run(1000);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_tell_visit).performClick();
        // The message is looked up in the latest dialog's view tree. That dialog is then
        // dismissed, so a later getLatestDialog call is not confused with it.
        assertNotNull(AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该患者没有录入手机号！"));
        ShadowDialog.getLatestDialog().dismiss();

        // a link in the page opens once, in the page
        WebView page = (WebView) web.findViewById(R.id.web);
        // A true result means the client handled the link itself. The same WebView then reports it
        // as its last loaded URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ApiService.PRINT_URL + "9003"));
        assertEquals(ApiService.PRINT_URL + "9003", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void workloadStatisticsCountTheDaysChecksPerTypeAndTheOperationsCosts() throws Exception {
        // The added reports are stamped with today's date, so they fall in the statistics' default
        // period. Z1 and Z2 carry no charge, while Z3 carries 300.00.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        addReport("Z1", "张明", "无痛胃镜", today + " 08:10:00", "");
        addReport("Z2", "张明", "无痛胃镜", today + " 09:10:00", "");
        addReport("Z3", "李华", "普通肠镜", today + " 10:10:00", "300.00");
        Bundle b = new Bundle();
        b.putBoolean("IS_SHOW_TOOLBAR", true);
        Activity a = start(WorkloadStatisticsActivity.class, b);
        // A further run after start's own 1500 ms lets the statistics requests finish.
        host.run(1500);

        assertTrue(texts(a).contains("医生工作量统计"));
        // with the seeded reports checked today (followup.json)
        assertEquals("3", text(a, R.id.tv_painless_gastroscope_total));
        assertEquals("1", text(a, R.id.tv_ordinary_gastroscope_total));
        assertEquals("1", text(a, R.id.tv_painless_colonoscopy_total));
        assertEquals("1", text(a, R.id.tv_ordinary_colonoscopy_total));

        // the operations tab: only today's operation with its cost, per doctor
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_myDoctor)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        host.run(1500);
        List<String> shown = texts(a);
        assertTrue(shown.toString(), shown.contains("Z3"));
        // Z20240002 is missing from today's list but appears in the next test once a May 2024
        // period is chosen.
        assertFalse(shown.contains("Z20240002"));
    }

    @Test
    public void anotherPeriodCountsThatPeriodsChecks() throws Exception {
        Bundle b = new Bundle();
        b.putBoolean("IS_SHOW_TOOLBAR", true);
        Activity a = start(WorkloadStatisticsActivity.class, b);

        a.findViewById(R.id.ll_order_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The year wheel's index for 2024 moves with the current year. In 2025 this gives 2025 + 1
        // - 2024 = 2, which the asserted start date confirms selects 2024.
        int yearIndex = Calendar.getInstance().get(Calendar.YEAR) + 1 - 2024;
        // Month index 4 is May, and day index 0 is the 1st. The end day's index 30 is the 31st, as
        // the two dates asserted below show.
        pick(dialog, R.id.start_year, yearIndex, R.id.start_month, 4, R.id.start_day, 0);
        pick(dialog, R.id.end_year, yearIndex, R.id.end_month, 4, R.id.end_day, 30);
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("2024-05-01", text(a, R.id.tv_first_check_time));
        assertEquals("2024-05-31", text(a, R.id.tv_last_check_time));

        // the pages take the chosen period when shown
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_myDoctor)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        host.run(1000);
        // The operations page now lists the May record that today's period left out.
        assertTrue(texts(a).contains("Z20240002"));
        tabs.getChildAt(0).performClick();
        host.run(1500);
        // The first tab reloads for May, and each of these three types counts one check.
        assertEquals("1", text(a, R.id.tv_painless_gastroscope_total));
        assertEquals("1", text(a, R.id.tv_painless_colonoscopy_total));
        assertEquals("1", text(a, R.id.tv_ordinary_colonoscopy_total));
    }

    @Test
    public void aCasesPicturesOpenInTheImageWatcher() throws Exception {
        // The record carries two admission images, which become the two items of the admission
        // result list.
        CaseRecordBean record = new CaseRecordBean();
        record.setHospital("青禾苑消化病医院");
        record.setInhospitalStartDate("2024-05-01");
        record.setInhospitalEndDate("2024-05-08");
        record.setDiagnosisAdmissionResult("上腹痛两周");
        record.setDiagnosisAdmissionImage(Arrays.asList("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg"));
        Bundle b = new Bundle();
        b.putSerializable("CaseRecordBean", record);
        Activity a = start(CaseDetailActivity.class, b);

        assertTrue(texts(a).contains("上腹痛两周"));
        // A toast is already shown right after start, before any click.
        assertEquals("暂无报告", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_case_detail_admissionResult);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Clicking the second image shows the ImageWatcher, which is found anywhere in the decor
        // view.
        rv.getChildAt(1).findViewById(R.id.iv_item_one_img).performClick();
        ImageWatcher watcher = findWatcher(a.getWindow().getDecorView());
        assertEquals(View.VISIBLE, watcher.getVisibility());
        // Back closes the watcher. The test checks only that the watcher is hidden afterwards.
        a.onBackPressed();
        assertEquals(View.GONE, watcher.getVisibility());
    }

    @Test
    public void anEmptyMessageIsRefusedAndAWrittenOneIsSentToEachPatient() throws Exception {
        // selectPatientList is a static list. Clearing it first leaves only these two patients in
        // it.
        Constant.selectPatientList.clear();
        Constant.selectPatientList.add(patient("u1", "王小红"));
        Constant.selectPatientList.add(patient("u2", "赵建国"));
        Activity a = start(SendMessageActivity.class, new Bundle());

        // Sending with the text field empty shows a toast, stays on the screen and stores nothing.
        a.findViewById(R.id.btn_send).performClick();
        host.run(500);
        assertEquals("请输入您要发送的信息", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof SendMessageActivity);
        assertTrue(server.store().all("sentMessages").isEmpty());

        ((EditText) a.findViewById(R.id.et_send_message)).setText("明早8点空腹来做胃镜");
        a.findViewById(R.id.btn_send).performClick();
        // Sending moves to the result page. The store then holds one message per selected patient
        // in list order, so the second message is for u2.
        Activity result = host.runUntil(SendResultActivity.class, 3000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_sending_success).getVisibility());
        List<JsonObject> sent = server.store().all("sentMessages");
        assertEquals(2, sent.size());
        assertEquals("u2", sent.get(1).get("patientUserId").getAsString());
        assertEquals("明早8点空腹来做胃镜", sent.get(1).get("message").getAsString());
    }

    @Test
    public void aFailedSendingIsSentAgainFromTheResult() throws Exception {
        Bundle b = new Bundle();
        // isSuccess false opens the page in its failed state. patientUserIds and content are what
        // the resend uses.
        b.putBoolean("isSuccess", false);
        b.putString("patientUserIds", "u1");
        b.putString("content", "请按时服药");
        Activity a = start(SendResultActivity.class, b);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_sending_fail).getVisibility());

        // Resend swaps the fail view for the success view and stores the original content as a new
        // message.
        a.findViewById(R.id.btn_resend).performClick();
        host.run(1500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_sending_success).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_sending_fail).getVisibility());
        assertEquals("请按时服药", server.store().all("sentMessages").get(0).get("message").getAsString());
    }

    /**
     * Builds one exam report for hospital 1 with fixed fields. The patient id is P followed by
     * inpNo, and the charge is stored as given, so an empty string stays empty.
     */
    private void addReport(String inpNo, String doctor, String examItem, String datecheck, String charge) {
        JsonObject r = new JsonObject();
        r.addProperty("hospitalId", "1");
        r.addProperty("wsPatientId", "P" + inpNo);
        r.addProperty("name_PATIENT", "患者" + inpNo);
        r.addProperty("inp_NO", inpNo);
        r.addProperty("doctor_NAME", doctor);
        r.addProperty("exam_ITEM", examItem);
        r.addProperty("zt", "8");
        r.addProperty("datecheck", datecheck);
        r.addProperty("charge", charge);
        r.addProperty("watchresult", "未见异常");
        server.store().add("examReports", r);
    }

    private static PatientBean patient(String id, String name) {
        PatientBean p = new PatientBean();
        p.setId(id);
        p.setName(name);
        return p;
    }

    /**
     * Sets the three wheels of one date, start or end, in year, month, day order. The cast is
     * unchecked because findViewById returns a plain View.
     */
    @SuppressWarnings("unchecked")
    private static void pick(Dialog dialog, int year, int yearIndex, int month, int monthIndex, int day, int dayIndex) {
        ((WheelView<String>) dialog.findViewById(year)).setSelection(yearIndex);
        ((WheelView<String>) dialog.findViewById(month)).setSelection(monthIndex);
        ((WheelView<String>) dialog.findViewById(day)).setSelection(dayIndex);
    }

    /**
     * Searches depth first and returns the first ImageWatcher in child order, or null when the
     * tree holds none.
     */
    private static ImageWatcher findWatcher(View v) {
        if (v instanceof ImageWatcher) {
            return (ImageWatcher) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageWatcher w = findWatcher(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
