/*
 * Drives the doctor's order lists, the daily-appointment screens, a booking's detail and the
 * weekly schedule under Robolectric, each against a HospitalServer that AppHost starts before
 * every test and stops after it. Screens are opened either from MainActivity by clicking through,
 * or directly with the extras their callers pass. Tests then let the host run for fixed times,
 * change the server's Store to add data or read back what the app wrote, and check texts and list
 * contents. The private helpers pick dates on the shown wheel picker, tap calendar cells by grid
 * position and collect the patient names shown in lists as sets, so row order does not matter.
 */
package com.obletia.digestiondoctor.orders;

import static com.obletia.digestiondoctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.server.Store;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.EveryDayOrdeActivity;
import com.obletia.digestiondoctor.ui.activity.EveryDayOrdeActivity1;
import com.obletia.digestiondoctor.ui.activity.EveryDayOrdeActivity2;
import com.obletia.digestiondoctor.ui.activity.MyScheduleActivity;
import com.obletia.digestiondoctor.ui.activity.OrderInfoActivity;
import com.obletia.digestiondoctor.ui.fragment.MainFragment;
import com.obletia.digestiondoctor.ui.fragment.OrderFragment;
import com.obletia.digestiondoctor.ui.fragment.OrderListFragment;
import com.obletia.digestiondoctor.utils.RxSPTool;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.idik.lib.slimadapter.SlimAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Orders, daily appointments (每日预约), a booking's detail and the schedule, for a logged-in doctor (张明, id 1). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /** the seed day of orders.json's bookings (a Monday) */
    private static final String BOOKING_DAY = "2024-07-08";

    /**
     * Started in each setUp and stopped in tearDown; tests read and change its Store directly.
     */
    private HospitalServer server;
    private Application app;
    /**
     * One host per test instance; JUnit creates a fresh instance for each test method, so no
     * started activity carries over.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // The server is started before login is stored, so both are ready before any screen is
        // started.
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        AppHost.loggedIn(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ordersByStateInOrderFragmentTabs() throws Exception {
        // nothing in the app opens OrderFragment: it is hosted here the way MainActivity hosts its tabs
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views and tabs exist before the pump lets
        // the first loads finish.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderFragment.getInstance()).commitNow();
        AppHost.pump(1500);

        TabLayout tabs = a.findViewById(R.id.tab_order);
        // Seven state tabs; page 0 lists every state, page 1 only confirmed orders, as the later
        // status 22 insert shows.
        assertEquals(7, tabs.getTabCount());
        // The pages are read from the instance getInstance returns, which the test relies on being
        // the fragment added above.
        List<Fragment> pages = OrderFragment.getInstance().getChildFragmentManager().getFragments();
        assertEquals(set("王小红", "赵建国", "孙丽", "周强"), names((OrderListFragment) pages.get(0)));
        // each once: the first loads (on resume, then the list's own refresh) do not add up
        assertEquals(4, ((RecyclerView) pages.get(0).getView().findViewById(R.id.rv_common_list)).getAdapter().getItemCount());
        assertEquals(set("王小红"), names((OrderListFragment) pages.get(1)));
        assertEquals(set("赵建国"), names((OrderListFragment) pages.get(2)));
        // Page 4 is expected to be empty for the seeded orders; page 3 is not checked.
        assertEquals(set(), names((OrderListFragment) pages.get(4)));

        // a new confirmed order shows after pull to refresh
        JsonObject o = server.store().byId("orders", "O2").deepCopy();
        o.remove("id");
        o.addProperty("userName", "钱多");
        // Status 22 with its matching name puts the copy on the confirmed page, next to the one
        // confirmed seed order.
        o.addProperty("status", "22");
        o.addProperty("statusName", "已确认");
        server.store().add("orders", o);
        ((ViewPager) a.findViewById(R.id.vp_myDoctor)).setCurrentItem(1);
        ((SmartRefreshLayout) pages.get(1).getView().findViewById(R.id.srl_common_list)).autoRefresh();
        // The refresh has to reach the server and back before the list is read again.
        AppHost.pump(1200);
        assertEquals(set("王小红", "钱多"), names((OrderListFragment) pages.get(1)));
    }

    @Test
    public void dailyAppointmentsFromHomeForAnotherDay() throws Exception {
        Activity main = host.start(new Intent(app, MainActivity.class));
        host.run(1000);
        main.findViewById(R.id.tv_main_mryy).performClick();
        // runUntil waits up to 3000 ms for the daily-appointment activity to become current and
        // returns it.
        Activity a = host.runUntil(EveryDayOrdeActivity.class, 3000);
        host.run(1000);

        // today has no bookings: the empty view, no table title
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_title).getVisibility());
        assertEquals(LocalDate.now().toString(), text(a, R.id.tv_state_time));
        // Nine state tabs here, two more than in OrderFragment.
        assertEquals(9, ((TabLayout) a.findViewById(R.id.know_tab_layout)).getTabCount());

        a.findViewById(R.id.ll_order_time).performClick();
        // The month counts from 0, so 6 picks the seventh month; pickDate turns day 8 into wheel
        // index 7.
        pickDate(2024, 6, 8);
        host.run(1000);
        assertEquals(BOOKING_DAY, text(a, R.id.tv_state_time));
        assertEquals("星期一", text(a, R.id.tv_week_day));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_title).getVisibility());
        // Rows show masked names, unlike names(), which reads the unmasked userName from the
        // adapter's data.
        assertEquals(set("孙*", "周*", "王*红", "赵*国"), rowNames(a));

        // the 已报到 tab: its bookings and total
        TabLayout tabs = a.findViewById(R.id.know_tab_layout);
        // Tab index 2 is the third tab; selecting it reloads the list for that state and updates
        // the state label and the total.
        tabs.getTabAt(2).select();
        host.run(1500);
        assertEquals("状态：已报到", text(a, R.id.tv_order_state));
        assertEquals("1", text(a, R.id.tv_total_number));
        assertEquals(set("周*"), rowNames(a));

        // a booking opened: the patient's tags pop up
        RecyclerView rv = a.findViewById(R.id.rv_common_list);
        // Only the first row is laid out here, since the tab leaves a single booking.
        rv.getChildAt(0).findViewById(R.id.tv_name_patient).performClick();
        host.run(800);
        assertNotNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void bookingDetailWithTagsAndMaskedPatient() throws Exception {
        // as the work station lists and MultiReportListActivity open it
        Bundle b = new Bundle();
        b.putString("reportId", "9502");
        b.putString("patientId", "P1004");
        b.putString("title", "预约信息");
        // The report id and patient id come in through the Bundle; the detail is then loaded from
        // the server.
        Activity a = host.start(new Intent(app, OrderInfoActivity.class).putExtras(b));
        host.run(1000);

        // The name and the phone are expected masked, while the ID card number is shown in full.
        assertEquals("患者：周*", text(a, R.id.tv_name_patient));
        assertEquals("电话：139****1004", text(a, R.id.tv_phone));
        assertEquals("身份证号：110105197305010192", text(a, R.id.tv_id_card));
        assertEquals("检查项目：普通胃镜", text(a, R.id.tv_exam_item));
        assertEquals("乙肝：阳性", text(a, R.id.tv_hepatitis_b));
        assertEquals("丙肝：阴性", text(a, R.id.tv_hepatitis_c));
        assertEquals("长期用药：阿司匹林", text(a, R.id.tv_long_term_medication));
        assertEquals("检查时间：2024-07-08 09:00", text(a, R.id.tv_order_time));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scheduleSetFromMineTabAndReadBack() throws Exception {
        // The ID card number is stored in preferences before MainActivity starts and can be read
        // from there by any screen this test opens.
        RxSPTool.putString(app, "idcardNo", "110105198001010016");
        Activity main = host.start(new Intent(app, MainActivity.class));
        host.run(1000);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        host.run(800);
        main.findViewById(R.id.tv_mine_schedule).performClick();
        Activity a = host.runUntil(MyScheduleActivity.class, 3000);
        host.run(1000);
        // drawn as the launcher draws it: the calendar decodes its cell pictures as bitmaps
        View decor = a.getWindow().getDecorView();
        // The bitmap is thrown away; only the draw pass over the whole window matters.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));

        LocalDate today = LocalDate.now();
        // with(MONDAY) moves to the Monday of the current Monday-to-Sunday week: on a Wednesday it
        // goes back two days, on a Sunday six, and on a Monday it stays.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        assertEquals(monday + " -- " + monday.plusDays(6), text(a, R.id.tv_schedule_duration));

        // today's afternoon put on duty, then read back with the week
        tapCell(a, 2, today.getDayOfWeek().getValue());
        host.run(1000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> duties = server.store().where("schedules", "doctorId", "1");
        // The doctor id "1" is that of the logged-in doctor; exactly one duty is expected, for
        // today, with time "2" matching row 2.
        assertEquals(1, duties.size());
        assertEquals(today.toString(), Store.str(duties.get(0), "date"));
        assertEquals("2", Store.str(duties.get(0), "time"));

        // tapped again: taken off duty
        tapCell(a, 2, today.getDayOfWeek().getValue());
        host.run(1000);
        // The same cell toggles, so a second tap removes the stored duty again.
        assertTrue(server.store().where("schedules", "doctorId", "1").isEmpty());
    }

    @Test
    public void scheduleWeeksMoveBySevenDaysAndPrevHidesOnThisWeek() throws Exception {
        Bundle b = new Bundle();
        b.putString("title", "我的排班");
        Activity a = host.start(new Intent(app, MyScheduleActivity.class).putExtras(b));
        host.run(800);
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);

        a.findViewById(R.id.tv_schedule_next).performClick();
        host.run(600);
        // Two taps on next, each followed by a run so the new week can load, move the shown week
        // 14 days ahead.
        a.findViewById(R.id.tv_schedule_next).performClick();
        host.run(600);
        assertEquals(monday.plusWeeks(2) + " -- " + monday.plusWeeks(2).plusDays(6), text(a, R.id.tv_schedule_duration));
        // The previous-week control shows only when the shown week lies after the current one.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_schedule_prv).getVisibility());

        a.findViewById(R.id.tv_schedule_prv).performClick();
        host.run(600);
        a.findViewById(R.id.tv_schedule_prv).performClick();
        host.run(600);
        assertEquals(monday + " -- " + monday.plusDays(6), text(a, R.id.tv_schedule_duration));
        // Back on the current week, the control is GONE, not just INVISIBLE.
        assertEquals(View.GONE, a.findViewById(R.id.tv_schedule_prv).getVisibility());

        // a past half day is not settable: the server refuses it
        tapCell(a, 1, 1);
        host.run(600);
        // On a Monday that morning may still be ahead, so the check is made only on other days,
        // when it is surely past.
        if (LocalDate.now().getDayOfWeek() != DayOfWeek.MONDAY) {
            assertTrue(server.store().where("schedules", "doctorId", "1").isEmpty());
        }
    }

    @Test
    public void statisticsOfTheDayAndTheEmptyDay() throws Exception {
        // nothing in the app opens EveryDayOrdeActivity1: started as MainFragment starts EveryDayOrdeActivity
        Activity a = host.start(new Intent(app, EveryDayOrdeActivity1.class));
        host.run(1200);
        assertEquals("0", text(a, R.id.tv_total_number));
        assertEquals("0", text(a, R.id.tv_painless_stomach_value));
        // The warning tag stays GONE while the day has no bookings.
        assertEquals(View.GONE, a.findViewById(R.id.tv_tag_warm).getVisibility());

        a.findViewById(R.id.ll_order_time).performClick();
        pickDate(2024, 6, 8);
        host.run(1200);
        // the day's reports and the doctors' orders of that day
        assertEquals("5", text(a, R.id.tv_total_number));
        assertEquals("2", text(a, R.id.tv_painless_stomach_value));
        assertEquals("1", text(a, R.id.tv_ordinary_stomach_value));
        assertEquals("1", text(a, R.id.tv_painless_intestines_value));
        assertEquals("1", text(a, R.id.tv_ordinary_intestines_value));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_tag_warm).getVisibility());
        // One row per counted item, five in all, matching the total.
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());
    }

    @Test
    public void pagedBookingsOfTheSecondScreen() throws Exception {
        // nothing in the app opens EveryDayOrdeActivity2 either
        Activity a = host.start(new Intent(app, EveryDayOrdeActivity2.class));
        host.run(1200);
        // Empty before a date is picked, as the current day has no bookings.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());

        a.findViewById(R.id.ll_order_time).performClick();
        pickDate(2024, 6, 8);
        host.run(1200);
        // its first tab, and state, is 已归档
        assertEquals(BOOKING_DAY, text(a, R.id.tv_state_time));
        // Unlike the other daily screen, its first tab is the archived state, for which the
        // booking day has no rows.
        assertEquals("状态：已归档", text(a, R.id.tv_order_state));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());

        ((TabLayout) a.findViewById(R.id.know_tab_layout)).getTabAt(6).select();
        host.run(1200);
        assertEquals("状态：已预约", text(a, R.id.tv_order_state));
        assertEquals(set("孙*", "王*红"), rowNames(a));
        assertEquals("2", text(a, R.id.tv_total_number));
    }

    /** sets the shown date picker (month from 0) and confirms */
    private void pickDate(int year, int month, int day) throws Exception {
        // The short run lets the picker dialog opened by the click appear before its wheels are
        // set.
        host.run(100);
        // Year, month and day are passed as wheel indexes: the year through AppHost.yearIndex, the
        // month as given, and the day less one, since the day wheel starts at index 0 for day 1.
        AppHost.pickWheels(AppHost.yearIndex(year), month, day - 1);
    }

    /** taps the calendar's cell (row 1 上午, 2 下午; column 1 Monday ... 7 Sunday) after it is drawn */
    private static void tapCell(Activity a, int row, int column) {
        View calendar = a.findViewById(R.id.calendar_schedule);
        // The bitmap is only a target for the draw pass; it is not kept.
        calendar.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                calendar.getWidth(), calendar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // The width is split into 8 columns and the tap lands in the middle of one: width 800,
        // column 3 gives 300 + 50 = 350, the centre of 300 to 400.
        float x = calendar.getWidth() / 8f * column + calendar.getWidth() / 16f;
        // The height is split into 3 rows in the same way: height 600, row 2 gives 400 + 100 =
        // 500, the centre of 400 to 600.
        float y = calendar.getHeight() / 3f * row + calendar.getHeight() / 6f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart in event time, form one tap; both are
        // dispatched at once rather than waited for.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Reads the adapter's data rather than its views, so every item is counted whether or not it
     * is laid out, and repeated names collapse into one.
     */
    private static Set<String> names(OrderListFragment f) {
        Set<String> out = new HashSet<>();
        RecyclerView rv = f.getView().findViewById(R.id.rv_common_list);
        // Each data item is cast to BiDoctorToPatient; any other item type would fail with a
        // ClassCastException.
        for (Object o : ((SlimAdapter) rv.getAdapter()).getData()) {
            out.add(((BiDoctorToPatient) o).getUserName());
        }
        return out;
    }

    private static Set<String> rowNames(Activity a) {
        Set<String> out = new HashSet<>();
        RecyclerView rv = a.findViewById(R.id.rv_common_list);
        // Rows exist as children only after measure and layout, so the list is given an exact 1080
        // by 4000 size first, tall enough for the few rows these tests expect.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(text(rv.getChildAt(i), R.id.tv_name_patient));
        }
        return out;
    }

    /**
     * A HashSet, so the comparisons ignore order and repeated values count once.
     */
    private static Set<String> set(String... values) {
        Set<String> out = new HashSet<>();
        for (String v : values) {
            out.add(v);
        }
        return out;
    }
}
