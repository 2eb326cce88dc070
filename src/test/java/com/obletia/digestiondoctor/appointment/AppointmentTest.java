/*
 * Tests the appointment screens under Robolectric against a HospitalServer whose store is seeded
 * with orders, patients and hospital stays. The screens covered are creating and editing
 * gastroscopy orders, cancelling them, starting a famous-doctor appointment, opening case records
 * from a reservation, and QR check-in and ID card scans. Each test starts with doctor 1 logged in
 * and officeId 101 saved, and the default time zone is saved and restored around each test.
 * Screens are opened as the app's own buttons open them, with the same extras, and results are
 * checked in the server's store and on the next screen. Wheel pickers are driven through
 * AppHost.pickWheels, and QR codes are made with ZXing and handed straight to the capture
 * fragment.
 */
package com.obletia.digestiondoctor.appointment;

import static com.obletia.digestiondoctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.PatientBean;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.server.Store;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.CreateModifyOrderInfoActivity;
import com.obletia.digestiondoctor.ui.activity.EveryDayOrdeActivity;
import com.obletia.digestiondoctor.ui.activity.OrderInfoActivity;
import com.obletia.digestiondoctor.ui.activity.CurrentCaseRecordsActivity;
import com.obletia.digestiondoctor.ui.activity.StartAppointmentActivity;
import com.obletia.digestiondoctor.ui.activity.ZxingSacnActivity;
import com.obletia.digestiondoctor.ui.activity.reservation.PatientInfoActivity;
import com.obletia.digestiondoctor.ui.activity.reservation.ReservationDetailActivity;
import com.obletia.digestiondoctor.ui.activity.reservation.ScanResultActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.xuexiang.xqrcode.ui.CaptureFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Appointment orders (胃肠镜预约) made, changed and cancelled, reservations and QR scans, for the doctor 张明 (id 1). */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
    /**
     * Started in setUp and stopped in tearDown.
     */
    private HospitalServer server;
    private Application app;
    private final AppHost host = new AppHost();
    /**
     * The default zone as it was before setUp, put back in tearDown.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        // the screen takes no hour during 12:00-12:59 (it compares with the present hour): keep the clock out of that hour
        zone = TimeZone.getDefault();
        // The hour is read once, in setUp, so a test that crosses into 12:00 while running is not
        // covered by this shift.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 12) {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14"));
        }
        AppHost.loggedIn(app);
        // The office id saved for the logged-in doctor.
        RxSPTool.putString(app, "officeId", "101");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        server.stop();
    }

    @Test
    public void orderCreatedFromHomeForAPatientFoundByMobile() throws Exception {
        Activity a = openOrderFromHome();
        setText(a, R.id.et_input_patient_phone, "13900001001");
        // Typing the mobile starts the patient lookup, and 1800 ms lets the debounce and the
        // request complete before the filled name is read.
        host.run(1800);
        assertEquals("王小红", text(a, R.id.et_input_patient_name));

        chooseItem(a, 0);
        assertEquals("无痛胃镜", text(a, R.id.tv_check_item));
        // The returned string is the date and hour chosen, in the form the server stores. The new
        // order's date is compared with it.
        String time = pickTomorrow(a);
        a.findViewById(R.id.btn_complete).performClick();
        host.run(1500);

        // The newest order for this mobile is the one just made, since last takes the final match.
        JsonObject order = last(server.store().where("orders", "mobile", "13900001001"));
        assertEquals("P1001", Store.str(order, "patientId"));
        assertEquals("无痛胃镜", Store.str(order, "type"));
        assertEquals(time, Store.str(order, "date"));
        // A new order is saved with status 22, the status later passed when a confirmed order is
        // opened for cancelling.
        assertEquals("22", Store.str(order, "status"));
        // Counts every order for doctor 1 in the store at this point, this one included.
        assertEquals(5, server.store().where("orders", "doctorId", "1").size());
        // the success dialog closes the screen after 600 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(a.isFinishing());

        // 每日预约 of that day lists the order
        Activity home = host.runUntil(MainActivity.class, 2000);
        home.findViewById(R.id.tv_main_mryy).performClick();
        Activity daily = host.runUntil(EveryDayOrdeActivity.class, 3000);
        host.run(1000);
        daily.findViewById(R.id.ll_order_time).performClick();
        host.run(100);
        LocalDate day = LocalDate.parse(time.substring(0, 10));
        // Month and day wheel positions start at 0, so the month value and the day of month are
        // each lowered by one. For 2024-07-08, the positions are 6 and 7.
        AppHost.pickWheels(AppHost.yearIndex(day.getYear()), day.getMonthValue() - 1, day.getDayOfMonth() - 1);
        host.run(1500);
        RecyclerView rows = daily.findViewById(R.id.rv_common_list);
        // A RecyclerView creates its item views only in a layout pass, so it is measured and laid
        // out at a fixed 1080×1000 before its texts are read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1000);
        // The first row shows 1 and the patient's name with the middle character hidden.
        assertEquals(Arrays.asList("1", "王*红"), AppHost.visibleTexts(rows).subList(0, 2));

        // its 预约信息, opened as the work station opens a booking, shows the patient's ID number
        host.start(new Intent(app, OrderInfoActivity.class).putExtra("reportId", Store.str(order, "gastroscopyId"))
                .putExtra("patientId", "P1001").putExtra("title", "预约信息"));
        List<String> detail = AppHost.visibleTexts(host.run(1000).getWindow().getDecorView());
        // The page must show the patient's ID number, and no text on it may contain the word null.
        assertTrue(detail.toString(), detail.contains("身份证号：110105197906080209") && !detail.toString().contains("null"));
    }

    @Test
    public void requiredFieldsAreRefusedInTurn() throws Exception {
        Activity a = openNewOrder();
        // Nothing is filled, so the first check to fail is the patient.
        a.findViewById(R.id.btn_complete).performClick();
        host.run(600);
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());

        setText(a, R.id.et_input_patient_name, "钱多");
        // A name with a malformed mobile gets past the patient check. The next refusal is the
        // missing item.
        setText(a, R.id.et_input_patient_phone, "12345");
        a.findViewById(R.id.btn_complete).performClick();
        host.run(600);
        assertEquals("请选择您要预约的项目!", ShadowToast.getTextOfLatestToast());

        // With an item chosen, the time is all that is left to refuse.
        chooseItem(a, 0);
        a.findViewById(R.id.btn_complete).performClick();
        host.run(600);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongMobileIsRefusedByTheServer() throws Exception {
        Activity a = openNewOrder();
        setText(a, R.id.et_input_patient_name, "钱多");
        // The same five-digit mobile passes every check on the screen and reaches the server,
        // which refuses it.
        setText(a, R.id.et_input_patient_phone, "12345");
        chooseItem(a, 0);
        pickTomorrow(a);
        a.findViewById(R.id.btn_complete).performClick();
        host.run(1200);

        assertEquals("预约失败", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_failure_name));
        assertTrue(server.store().where("orders", "userName", "钱多").isEmpty());
        // On failure, no order is stored and the screen stays open behind the failure dialog.
        assertFalse(a.isFinishing());
    }

    @Test
    public void orderModifiedThenCancelled() throws Exception {
        // as the order list's edit button opens it
        Bundle b = new Bundle();
        // The order is rebuilt from its store record through Gson, as the bean the list would
        // pass.
        b.putSerializable("BI_DOCTOR_TO_PATIENT", bean("O1"));
        b.putString("title", "胃肠镜预约");
        Activity a = host.start(new Intent(app, CreateModifyOrderInfoActivity.class).putExtras(b));
        host.run(1000);
        // The order's saved time fills the time field.
        assertEquals("2024-07-08 08:30", text(a, R.id.tv_check_time));
        setText(a, R.id.et_input_patient_name, "王晓红");
        a.findViewById(R.id.btn_complete).performClick();
        host.run(1500);
        // Only the name was changed, so the saved type and date must come through unchanged.
        JsonObject o1 = server.store().byId("orders", "O1");
        assertEquals("王晓红", Store.str(o1, "userName"));
        assertEquals("无痛胃镜", Store.str(o1, "type"));
        assertEquals("2024-07-08 08:30", Store.str(o1, "date"));

        // as the order list opens a confirmed order: 取消预约, confirmed in the dialog
        b = new Bundle();
        b.putSerializable("BI_DOCTOR_TO_PATIENT", bean("O1"));
        // Status 22 is passed as the list passes it for a confirmed order, which gives the info
        // screen its cancel button.
        b.putInt("status", 22);
        Activity info = host.start(new Intent(app, PatientInfoActivity.class).putExtras(b));
        host.run(800);
        info.findViewById(R.id.btn_cancel).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_confirm).performClick();
        host.run(1200);
        // o1 is read again without being fetched anew. These checks pass only if byId returns the
        // stored record itself, which the server changes.
        assertEquals("0", Store.str(o1, "status"));
        assertEquals("已取消", Store.str(o1, "statusName"));
    }

    @Test
    public void appointmentStartedWithDiseaseAndRegion() throws Exception {
        // as the famous doctors list's 发起 opens it
        Activity a = host.start(new Intent(app, StartAppointmentActivity.class));
        host.run(800);
        a.findViewById(R.id.tv_choose_disease).performClick();
        // The disease wheels at 0 and 1 give a group and a disease, shown together with a space
        // between them.
        pickWheels(0, 1);
        assertEquals("胃病 胃溃疡", text(a, R.id.tv_choose_disease));

        a.findViewById(R.id.tv_start_address).performClick();
        host.run(500);
        // Region wheels at 2 and 0 give a province and its first city.
        pickWheels(2, 0);
        assertEquals("江苏省 南京市", text(a, R.id.tv_start_address));
        // no doctor, times, number or price yet
        assertFalse(a.findViewById(R.id.btn_start_done).isEnabled());
    }

    @Test
    public void reservationDetailOpensTheCaseRecords() throws Exception {
        // as the patients tab opens a patient
        PatientBean p = new Gson().fromJson(server.store().byId("patients", "p1"), PatientBean.class);
        Bundle b = new Bundle();
        // Type 5 and the title are the extras the patients tab passes with the bean.
        b.putInt("type", 5);
        b.putString("title", "患者");
        b.putSerializable("PatientBean", p);
        Activity a = host.start(new Intent(app, ReservationDetailActivity.class).putExtras(b));
        host.run(500);
        assertTrue(text(a, R.id.tv_reservation_detail_name).contains("王建国"));

        a.findViewById(R.id.check_button).performClick();
        Activity records = host.runUntil(CurrentCaseRecordsActivity.class, 2000);
        host.run(800);
        RecyclerView rv = records.findViewById(R.id.rv_case_records);
        // The records list shows two rows, and the first covers the one-week span checked next.
        assertEquals(2, rv.getChildCount());
        assertEquals("2024-05-02 - 2024-05-09", text(rv.getChildAt(0), R.id.tv_item_case_time));
    }

    @Test
    public void scannedCheckInShowsItsResultOnce() throws Exception {
        Activity a = host.start(new Intent(app, ZxingSacnActivity.class));
        host.run(300);
        // The code names a hospital stay by type and id. Scanning it checks the patient in.
        scan(a, "type=2&id=IH1");
        Activity result = host.runUntil(ScanResultActivity.class, 2000);
        host.run(800);
        assertTrue(text(result, R.id.tv_scan_result_name).contains("李秀英"));
        assertTrue(text(result, R.id.tv_scan_result_status).contains("已签到"));
        // The check-in also records the scanning doctor on the stay.
        assertEquals("1", Store.str(server.store().byId("inhospitals", "IH1"), "doctorId"));

        // the same code again is refused: no result page
        Activity again = host.start(new Intent(app, ZxingSacnActivity.class));
        host.run(300);
        scan(again, "type=2&id=IH1");
        host.run(1000);
        assertTrue(host.current() instanceof ZxingSacnActivity);
        // The second scan of the same code starts no activity, and the scanner stays current.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void scannedIdCardOpensAnOrderForThePatient() throws Exception {
        // Gives the seeded order O2 an ID number, so that scanning the same digits finds that
        // order's patient.
        server.store().byId("orders", "O2").addProperty("idcardNo", "110105196201010011");
        Activity a = host.start(new Intent(app, ZxingSacnActivity.class));
        host.run(300);
        // The scanned content is a bare ID number, not the type and id pair of a check-in code.
        scan(a, "110105196201010011");
        Activity order = host.runUntil(CreateModifyOrderInfoActivity.class, 2000);
        host.run(800);
        assertEquals("赵建国", text(order, R.id.et_input_patient_name));
        // The order screen opens with the name and mobile of the order that carries this ID
        // number.
        assertEquals("13900001002", text(order, R.id.et_input_patient_phone));
    }

    private Activity openOrderFromHome() throws Exception {
        Activity main = host.start(new Intent(app, MainActivity.class));
        host.run(1000);
        // This is the home screen's gastroscopy order button.
        main.findViewById(R.id.tv_main_wcj).performClick();
        Activity a = host.runUntil(CreateModifyOrderInfoActivity.class, 3000);
        // the mobile is heard after a 1 s debounce that drops its first value: type after that second, as a person does
        host.run(2000);
        return a;
    }

    /** as the home's 胃肠镜预约 opens it */
    private Activity openNewOrder() throws Exception {
        Bundle b = new Bundle();
        // The extras are this flag and the title, the same values the home screen's button passes.
        b.putString("Z_XING_SACN", "Z_XING_SACN");
        b.putString("title", "胃肠镜预约");
        Activity a = host.start(new Intent(app, CreateModifyOrderInfoActivity.class).putExtras(b));
        host.run(500);
        return a;
    }

    private BiDoctorToPatient bean(String orderId) {
        // Throws if the store has no order with this id.
        return new Gson().fromJson(server.store().byId("orders", orderId), BiDoctorToPatient.class);
    }

    private void chooseItem(Activity a, int index) throws Exception {
        a.findViewById(R.id.tv_check_item).performClick();
        host.run(300);
        RecyclerView rv = a.findViewById(R.id.rv_check_list);
        // Measure specs of 0 mean unspecified with no size. The layout then creates the item
        // views, so getChildAt can find the one at index.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // The click goes to the row's inner ll_item_one_tv view rather than to the row.
        rv.getChildAt(index).findViewById(R.id.ll_item_one_tv).performClick();
        host.run(300);
    }

    /** tomorrow at a time the screen takes (before noon and after the present hour of a morning); "yyyy-MM-dd HH:00:00" */
    private String pickTomorrow(Activity a) throws Exception {
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // From 9:00 on, the hour is 12; before that it is 8. At 10:00, for example, the result
        // ends in 12:00:00, and at 07:00 it ends in 08:00:00.
        int hour = now >= 9 ? 12 : 8;
        Calendar t = Calendar.getInstance();
        t.add(Calendar.DAY_OF_MONTH, 1);
        a.findViewById(R.id.ll_order_time).performClick();
        host.run(100);
        // Calendar.MONTH already counts from 0, so it passes as the month position unchanged,
        // while the day of month is lowered by one.
        AppHost.pickWheels(AppHost.yearIndex(t.get(Calendar.YEAR)), t.get(Calendar.MONTH), t.get(Calendar.DAY_OF_MONTH) - 1, hour);
        host.run(300);
        // %tF prints the Calendar as yyyy-MM-dd, and the hour is padded to two digits.
        return String.format("%tF %02d:00:00", t, hour);
    }

    private void scan(Activity a, String content) throws Exception {
        // Encodes the content as a 200×200 QR matrix, so no camera is needed.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Pixels are stored row by row at y * 200 + x, while BitMatrix.get takes the
                // column first. Dark modules become opaque black and the rest opaque white.
                pixels[y * 200 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
        CaptureFragment f = (CaptureFragment) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentById(R.id.fl_my_container);
        // The bitmap is handed straight to the capture fragment's decode handler in the screen's
        // container, as if the camera had read it.
        f.handleDecode(bitmap);
    }

    private static JsonObject last(List<JsonObject> list) {
        // Throws on an empty list; callers use it only where something was just added.
        return list.get(list.size() - 1);
    }

    private static void setText(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    @Test
    public void famousDoctorAppointmentIsKeptWaitingForTheDoctor() throws Exception {
        Activity a = host.start(new Intent(app, StartAppointmentActivity.class));
        host.run(800);
        a.findViewById(R.id.tv_choose_disease).performClick();
        pickWheels(0, 1);
        a.findViewById(R.id.tv_start_address).performClick();
        host.run(500);
        pickWheels(2, 0);
        a.findViewById(R.id.tv_start_doctor).performClick();
        // Wheel position 1 is the second doctor in the list, who is stored as doctorId 3.
        pickWheels(1); // 李华
        a.findViewById(R.id.tv_start_endTime).performClick();
        // With no values given, every wheel stays where it opened.
        pickWheels(); // the deadline: now
        a.findViewById(R.id.tv_visit_start_time).performClick();
        pickWheels(1); // the visit: a year on
        setText(a, R.id.et_start_num, "4");
        // The total of 1000 over 4 places is stored as a unit price of 250.
        setText(a, R.id.et_total_price, "1000");
        setText(a, R.id.et_start_about_doctor, "擅长内镜下治疗");
        setText(a, R.id.et_start_about_activity, "胃溃疡会诊");
        a.findViewById(R.id.btn_start_done).performClick();
        host.runUntil(com.obletia.digestiondoctor.ui.activity.famous.ResultActivity.class, 2000);
        // The newest group record is the one just submitted. It names both the chosen doctor and
        // the logged-in doctor 1 who created it.
        JsonObject g = last(server.store().all("groupRecords"));
        assertEquals("3", Store.str(g, "doctorId"));
        assertEquals("1", Store.str(g, "createDoctorId"));
        assertEquals("胃溃疡", Store.str(g, "diseases"));
        assertEquals("250", Store.str(g, "unitPrice"));
        // The new group is kept waiting for the invited doctor, under the status name 待确认.
        assertEquals("待确认", Store.str(g, "groupStatusName"));
    }

    /** the latest picker's first wheels set to values, confirmed */
    private void pickWheels(int... values) throws Exception {
        // The 100 ms before lets the picker show, and the 200 ms after lets the screen take the
        // chosen values.
        host.run(100);
        AppHost.pickWheels(values);
        host.run(200);
    }
}
