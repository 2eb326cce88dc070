/*
 * Robolectric tests run the follow-up screens against a HospitalServer started for each test, with
 * the doctor logged in through AppHost and DOCTORNAME set before any screen opens. Each test
 * reaches the follow-up screen through MainActivity's Mine tab, then works on the fragment of the
 * current ViewPager page. Rows are found by laying the RecyclerView out at a fixed size, so each
 * adapter position has a child view. Results are checked in screen texts and in the server store's
 * followUpMessages, followUpCalls and patientBookmarks.
 */
package com.obletia.digestiondoctor.followup;

import static com.obletia.digestiondoctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.server.Store;
import com.obletia.digestiondoctor.ui.activity.FollowUpActivity;
import com.obletia.digestiondoctor.ui.activity.FollowUpInfoActivity;
import com.obletia.digestiondoctor.ui.activity.FollowUpQueryListActivity;
import com.obletia.digestiondoctor.ui.activity.FollowUpRecordActivity;
import com.obletia.digestiondoctor.ui.view.MonthView;
import com.obletia.digestiondoctor.utils.RxSPTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Follow-up (随访) from the start: Mine -> 随访, the patients to follow, selecting them and messaging them. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {
    /**
     * Stopped in tearDown; tests seed and read its store.
     */
    private HospitalServer server;
    private Application app;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        AppHost.loggedIn(app);
        // The doctor's full name, shown when names are unmasked; masked, it reads 张*.
        RxSPTool.putString(app, "DOCTORNAME", "张明");
        host = new AppHost();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Mine tab -> 随访 */
    private FollowUpActivity openFollowUp() throws Exception {
        host.start(new Intent(app, MainActivity.class));
        host.run(1000);
        MainActivity main = (MainActivity) host.current();
        // The Mine tab is chosen through MainActivity's bottom navigation field directly, and its
        // fragment is then read from fl_main_content.
        main.mBottomNavigation.setSelectedItemId(R.id.action_mine);
        host.run(1000);
        main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content).getView()
                .findViewById(R.id.tv_mine_follow_up).performClick();
        FollowUpActivity followUp = (FollowUpActivity) host.runUntil(FollowUpActivity.class, 2000);
        // 1200 ms lets the follow-up page load its patient list before any rows are read.
        host.run(1200);
        return followUp;
    }

    private static View page(Activity a) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.know_view_pager);
        // The adapter's item at the current index gives the fragment on show, whose view holds the
        // page's list and buttons.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return f.getView();
    }

    /** every row laid out, as a person scrolls to it */
    private static RecyclerView laidOut(RecyclerView rv) {
        // RecyclerView makes child views only for rows inside its laid-out area; at exactly 320 by
        // 2000 pixels all three patients fit, so child i is adapter position i counted from the
        // top.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + 320, rv.getTop() + 2000);
        return rv;
    }

    private static List<View> rows(Activity a) {
        // The list is laid out again on each call, so rows read after a change show the rebound
        // data.
        RecyclerView rv = laidOut((RecyclerView) page(a).findViewById(R.id.rv_common_list));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void followUpHomeListsThePatientsToFollow() throws Exception {
        FollowUpActivity a = openFollowUp();
        RecyclerView rv = (RecyclerView) page(a).findViewById(R.id.rv_common_list);
        // Three patients to follow, with names masked at first for patient and doctor alike.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("周*安", text(rows(a).get(0), R.id.tv_patient_name));
        assertEquals("郑*宁", text(rows(a).get(2), R.id.tv_patient_name));
        assertEquals("张*", text(rows(a).get(0), R.id.tv_doctor_name));

        // holding the eye shows the full names: the patient's, and the doctor's beside it
        a.findViewById(R.id.iv_nav_right).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        host.run(1000);
        assertEquals("周随安", text(rows(a).get(0), R.id.tv_patient_name));
        assertEquals("张明", text(rows(a).get(0), R.id.tv_doctor_name));
    }

    /** the message bar's button with the given text (SendMsgUtils puts the bar at the bottom of the screen) */
    private static Button barButton(Activity a, String text) {
        // Searching from android.R.id.content covers the whole activity layout, not just the page
        // fragment.
        return (Button) find(a.findViewById(android.R.id.content), Button.class, text);
    }

    private static View find(View v, Class<?> type, String text) {
        // With text null, any view of the type matches; otherwise the view must be a TextView
        // whose text equals it exactly, so "" finds the first empty field.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** long press: choose mode and the message bar; clicks then select patients, who get the message */
    @Test
    public void selectedPatientsGetTheMessageAndEmptyOneIsRefused() throws Exception {
        FollowUpActivity a = openFollowUp();
        // A long press turns on choose mode and shows the button container; the later click on row
        // 1 selects that patient.
        rows(a).get(0).performLongClick();
        host.run(800);
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.ll_btn_container).getVisibility());
        rows(a).get(1).performClick();
        host.run(300);
        assertEquals("随访患者（1）", text(page(a), R.id.tv_sui_patient));
        Button send = barButton(a, "发送");
        assertTrue(send.isShown());

        // Sending with an empty message only shows the toast and stores nothing.
        send.performClick();
        host.run(500);
        assertEquals("请输入随访消息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().all("followUpMessages").size());

        // 快捷回复 fills the bar with the chosen reply
        a.findViewById(R.id.iv_more).performClick();
        // Item 1 of the quick-reply list fills the bar with the check-report reply, which the
        // second send then stores.
        host.run(300);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        host.run(300);
        send.performClick();
        host.run(1000);
        assertEquals(1, server.store().all("followUpMessages").size());
        // F3002 is the patient selected in row 1.
        assertEquals("F3002", Store.str(server.store().all("followUpMessages").get(0), "interviewPatientId"));
        assertEquals("您的检查报告已出，请及时查看。", Store.str(server.store().all("followUpMessages").get(0), "content"));
    }

    /** 全选 selects every patient, a second press clears them; 呼叫 asks the server to call the selected ones */
    @Test
    public void selectAllThenCallAndClear() throws Exception {
        FollowUpActivity a = openFollowUp();
        rows(a).get(0).performLongClick();
        host.run(800);
        // The same button toggles: the first press selects all three and reads 取消, the second
        // clears to zero and reads 全选.
        page(a).findViewById(R.id.tv_patient_selected).performClick();
        host.run(300);
        assertEquals("随访患者（3）", text(page(a), R.id.tv_sui_patient));
        assertEquals("取消", text(page(a), R.id.tv_patient_selected));
        page(a).findViewById(R.id.tv_patient_selected).performClick();
        host.run(300);
        assertEquals("随访患者（0）", text(page(a), R.id.tv_sui_patient));
        assertEquals("全选", text(page(a), R.id.tv_patient_selected));

        // Selected again so that 呼叫 covers all three patients; the server stores one call for
        // each.
        page(a).findViewById(R.id.tv_patient_selected).performClick();
        host.run(300);
        barButton(a, "呼叫").performClick();
        host.run(1000);
        assertEquals(3, server.store().all("followUpCalls").size());
    }

    /** a patient's row opens the follow-up info with the patient's tags, and the report tab with its print page */
    @Test
    public void patientRowOpensFollowUpInfo() throws Exception {
        // A tag for patient F3003, added before the list loads so that patient's row shows it.
        server.store().add("patientBookmarks", new com.google.gson.Gson().fromJson(
                "{id: 'PB9', patientUserId: 'F3003', doctorId: '1', bookmarkId: 'B11', sort: 1}", com.google.gson.JsonObject.class));
        FollowUpActivity a = openFollowUp();
        // Row 2 is 郑*宁, whose info screen shows the tag, the exam item and the ID number.
        rows(a).get(2).performClick();
        FollowUpInfoActivity info = (FollowUpInfoActivity) host.runUntil(FollowUpInfoActivity.class, 3000);
        host.run(1500);
        List<String> texts = AppHost.visibleTexts(info.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("郑*宁"));
        assertTrue(texts.toString(), texts.contains("检查项目：无痛胃镜"));
        assertTrue(texts.toString(), texts.contains("息肉随访"));
        // No text on the screen may contain null, which is how an absent field would print.
        assertTrue(texts.toString(), texts.contains("身份证号：110105195603150151") && !texts.toString().contains("null"));
        ViewPager pager = (ViewPager) info.findViewById(R.id.know_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The second tab holds a WebView whose last loaded URL is the report print page.
        pager.setCurrentItem(1);
        host.run(500);
        WebView web = (WebView) find(page(info), WebView.class, null);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("print/printReportApp.html"));
    }

    /** a tag taken off a patient's row is taken off that patient on the server */
    @Test
    public void tagDeletedFromAPatientsRow() throws Exception {
        server.store().add("patientBookmarks", new com.google.gson.Gson().fromJson(
                "{id: 'PB9', patientUserId: 'F3003', doctorId: '1', bookmarkId: 'B11', sort: 1}", com.google.gson.JsonObject.class));
        FollowUpActivity a = openFollowUp();
        DragFlowLayout tags = (DragFlowLayout) rows(a).get(2).findViewById(R.id.drag_fowLayout);
        // beginDrag shows the tags' close icons; closing the first tag removes F3003's bookmark on
        // the server.
        tags.beginDrag();
        host.run(300);
        tags.getChildAt(0).findViewById(R.id.iv_close).performClick();
        host.run(1000);
        assertTrue(server.store().where("patientBookmarks", "patientUserId", "F3003").isEmpty());
    }

    /** 随访记录: the months of the year, the year switch, and the reports of the follow-up list */
    @Test
    public void followUpRecordsByMonth() throws Exception {
        FollowUpActivity a = openFollowUp();
        a.findViewById(R.id.button_record).performClick();
        FollowUpRecordActivity rec = (FollowUpRecordActivity) host.runUntil(FollowUpRecordActivity.class, 3000);
        host.run(1500);
        TextView year = (TextView) rec.findViewById(R.id.tv_year);
        String thisYear = year.getText().toString();
        // The left arrow goes back one year: a label reading N becomes N-1.
        rec.findViewById(R.id.iv_left).performClick();
        assertEquals(String.valueOf(Integer.parseInt(thisYear) - 1), year.getText().toString());

        MonthView months = (MonthView) rec.findViewById(R.id.mti_month_view);
        List<String> texts = AppHost.visibleTexts(months);
        // The month view shows twelve texts, one for each month.
        assertEquals(12, texts.size());
        // Choosing a month loads that period's reports, which show the report title and the masked
        // patient name.
        months.selectMonth(2);
        host.run(1000);
        List<String> shown = AppHost.visibleTexts(page(rec));
        assertTrue(shown.toString(), shown.contains("title1"));
        assertTrue(shown.toString(), shown.contains("周*安"));

        // pulling up pages on through the reports of the period, and keeps the list
        RecyclerView groups = (RecyclerView) page(rec).findViewById(R.id.rv_common_list);
        host.run(1000);
        // A very large scroll reaches the end of the list to load more, and the list must still be
        // shown afterwards.
        groups.scrollBy(0, 100000);
        host.run(1300);
        assertTrue(groups.isShown());
    }

    /** 随访记录 -> + : the department's patients queried by name, one selected gets the message */
    @Test
    public void queryPatientsByKeywordAndMessageOne() throws Exception {
        FollowUpActivity a = openFollowUp();
        a.findViewById(R.id.button_record).performClick();
        host.runUntil(FollowUpRecordActivity.class, 3000).findViewById(R.id.actionbar_plus).performClick();
        FollowUpQueryListActivity q = (FollowUpQueryListActivity) host.runUntil(FollowUpQueryListActivity.class, 3000);
        host.run(1500);
        // before a search, the patients of the period in force
        assertEquals(3, ((RecyclerView) q.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());
        // The IME search action runs the query on the typed keyword; 复诊 leaves a single patient.
        EditText keywords = (EditText) q.findViewById(R.id.ll_search_keywords);
        keywords.setText("复诊");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.run(1500);
        RecyclerView rv = laidOut((RecyclerView) q.findViewById(R.id.rv_common_list));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("吴*诊", text(rv.getChildAt(0), R.id.tv_patient_name));

        // A long press turns on choose mode in the query list as well, and the click then selects
        // the patient.
        rv.getChildAt(0).performLongClick();
        host.run(800);
        rv.getChildAt(0).performClick();
        host.run(300);
        assertEquals("随访患者（1）", text(q.getWindow().getDecorView(), R.id.tv_sui_patient));
        ((EditText) find(q.findViewById(android.R.id.content), EditText.class, "")).setText("请下周三来复查");
        // The message went into the first empty EditText, which is the bar's field because the
        // search box still holds 复诊; sending stores it for F3002.
        barButton(q, "发送").performClick();
        host.run(1000);
        assertEquals(1, server.store().all("followUpMessages").size());
        assertEquals("F3002", Store.str(server.store().all("followUpMessages").get(0), "interviewPatientId"));
    }
}
