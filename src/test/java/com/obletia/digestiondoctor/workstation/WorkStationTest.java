/*
 * Tests WorkStationActivity's report lists: state tabs, the date-range filter, paging, search by
 * name, tagging patients through a popup, and which screen a row opens. setUp logs in and writes
 * the preference flags before any activity starts. open() starts the screen, and period() fills
 * both date fields and waits past the debounce. refresh, loadMore and search then drive the
 * current page, while rows() and row() lay out that page's RecyclerView in order to read its rows.
 */
package com.obletia.digestiondoctor.workstation;

import static com.obletia.digestiondoctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.cache.QueryCache;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.server.Store;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.MultiReportListActivity;
import com.obletia.digestiondoctor.ui.activity.OrderInfoActivity;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.ui.activity.WorkStationActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkStationTest {
    private HospitalServer server;
    private Application app;
    /**
     * JUnit creates a new test instance for every test method, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        // These preferences are written before any activity starts, so the screens find them from
        // creation onward.
        RxSPTool.putBoolean(app, "is_first_oprn", true);
        AppHost.loggedIn(app);
        RxSPTool.putBoolean(app, "IS_PIC_WORKLOAD", true);
        RxSPTool.putString(app, "DOCTORNAME", "张明");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openWorkStationFromHomeShowsStatesAndPages() throws Exception {
        Activity main = host.start(new Intent(app, MainActivity.class));
        host.run(300);
        main.findViewById(R.id.tv_main_gzb).performClick();
        Activity ws = host.runUntil(WorkStationActivity.class, 3000);
        host.run(1200);
        TabLayout tabs = (TabLayout) ws.findViewById(R.id.know_tab_layout);
        // There is one tab for each wsStates record with 全部 first, and the state names are also
        // stored in the "wsState" preference.
        assertEquals(server.store().all("wsStates").size(), tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertTrue(RxSPTool.getString(app, "wsState").contains("已归档"));

        // For 2024-06-03 a refresh shows 10 rows numbered from 1, loading more grows the list to
        // 12, and a second refresh goes back to 10. So a refresh replaces the rows and does not
        // append to them.
        period(ws, "2024-06-03");
        refresh(ws);
        assertEquals(10, rows(ws).size());
        assertEquals("1", text(rows(ws).get(0), R.id.tv_position));

        loadMore(ws);
        assertEquals(12, rows(ws).size());
        assertEquals("12", text(rows(ws).get(11), R.id.tv_position));

        refresh(ws);
        assertEquals(10, rows(ws).size());
    }

    @Test
    public void stateTabListsOnlyItsReports() throws Exception {
        // a report may come without its exam item
        server.store().all("examReports").get(0).remove("exam_ITEM");
        Activity ws = open();
        period(ws, "2024-06-03");
        ((TabLayout) ws.findViewById(R.id.know_tab_layout)).getTabAt(7).select();
        host.run(1500);
        List<View> rows = rows(ws);
        // The tab selected above must show exactly two reports for the period, each of them in the
        // 报告归档 state.
        assertEquals(2, rows.size());
        for (View row : rows) {
            assertEquals("报告归档", text(row, R.id.tv_zt_name));
        }
    }

    @Test
    public void searchByPatientNameAndEmptyResult() throws Exception {
        Activity ws = open();
        period(ws, "2024-06-03");
        refresh(ws);

        search(ws, "周丽");
        List<View> rows = rows(ws);
        assertEquals(1, rows.size());
        assertEquals(SensitiveInfoUtils.chineseNameStr("周丽"), text(rows.get(0), R.id.tv_name_patient));
        assertFalse(QueryCache.isQueryCache());

        search(ws, "不存在的人");
        // A search without hits shows 暂无报告 and hides the list.
        assertTrue(AppHost.visibleTexts(page(ws).getView()).contains("暂无报告"));
        assertFalse(page(ws).getView().findViewById(R.id.rv_common_list).isShown());
    }

    @Test
    public void tagPatientFromList() throws Exception {
        Activity ws = open();
        period(ws, "2024-06-03");
        refresh(ws);
        View row = row(ws, "周丽");
        DragFlowLayout tags = (DragFlowLayout) row.findViewById(R.id.drag_fowLayout);
        // The add button sits in the last child of the row's tag layout, and clicking it opens the
        // popup that popupView() reads.
        tags.getChildAt(tags.getChildCount() - 1).findViewById(R.id.iv_add).performClick();
        host.run(600);

        DragFlowLayout choice = (DragFlowLayout) popupView().findViewById(R.id.drag_fowLayout);
        for (int i = 0; i < choice.getChildCount(); i++) {
            TextView name = (TextView) choice.getChildAt(i).findViewById(R.id.tv_lable_name);
            if ("早癌筛查".equals(name.getText().toString()) || "VIP".equals(name.getText().toString())) {
                name.performClick();
            }
        }
        popupView().findViewById(R.id.btn_lable_complete).performClick();
        host.run(1500);
        // Choosing the two labels and completing must leave two bookmarks on the server for
        // patient user P2002.
        assertEquals(2, server.store().where("patientBookmarks", "patientUserId", "P2002").size());
        List<String> shown = AppHost.visibleTexts(row(ws, "周丽"));
        assertTrue(shown.contains("VIP"));
        assertTrue(shown.contains("早癌筛查"));

        tags = (DragFlowLayout) row(ws, "周丽").findViewById(R.id.drag_fowLayout);
        // Drag mode is what makes the tags' close icons usable. The tag at index 1 is 早癌筛查, as the
        // assertions show, and removing it leaves only bookmark B1.
        tags.beginDrag();
        host.run(300);
        tags.getChildAt(1).findViewById(R.id.iv_close).performClick();
        host.run(1500);
        List<JsonObject> left = server.store().where("patientBookmarks", "patientUserId", "P2002");
        assertEquals(1, left.size());
        assertEquals("B1", Store.str(left.get(0), "bookmarkId"));
        assertFalse(AppHost.visibleTexts(row(ws, "周丽")).contains("早癌筛查"));
    }

    @Test
    public void openReportFromList() throws Exception {
        Activity ws = open();
        period(ws, "2024-05-06");
        refresh(ws);
        // Within the period 2024-05-06, 王小红's row opens MultiReportListActivity and 赵建国's opens
        // WebActivity; within 2024-06-03, 周丽's row opens OrderInfoActivity.
        assertEquals(MultiReportListActivity.class.getName(), opened(ws, row(ws, "王小红")));
        assertEquals(WebActivity.class.getName(), opened(ws, row(ws, "赵建国")));

        period(ws, "2024-06-03");
        refresh(ws);
        assertEquals(OrderInfoActivity.class.getName(), opened(ws, row(ws, "周丽")));
    }

    private Activity open() throws Exception {
        Activity ws = host.start(new Intent(app, WorkStationActivity.class).putExtra("IS_SHOW_TOOLBAR", true));
        // the dates are heard after a 1 s debounce that drops its first value: choose them after that second
        host.run(1200);
        return ws;
    }

    /** the date choice of the screen (as the date dialog sets it), heard by the lists after its 1 s debounce */
    private void period(Activity ws, String day) throws Exception {
        ((TextView) ws.findViewById(R.id.tv_first_check_time)).setText(day);
        ((TextView) ws.findViewById(R.id.tv_last_check_time)).setText(day);
        // The 1.3 s run is longer than the 1 s debounce, so the lists have heard the new dates
        // before the caller goes on.
        host.run(1300);
    }

    private void refresh(Activity ws) throws Exception {
        ((SmartRefreshLayout) page(ws).getView().findViewById(R.id.srl_common_list)).autoRefresh();
        // the list takes no load more within a second of its refresh
        host.run(2000);
    }

    private void loadMore(Activity ws) throws Exception {
        RecyclerView list = (RecyclerView) page(ws).getView().findViewById(R.id.rv_common_list);
        // After a short settle the list is scrolled far past its end to trigger loading more, and
        // the 1.3 s wait keeps clear of the one-second window after a refresh.
        host.run(100);
        list.scrollBy(0, 100000);
        host.run(1300);
    }

    private void search(Activity ws, String name) throws Exception {
        ((EditText) ws.findViewById(R.id.ll_search_keywords)).setText(name);
        // Waits 1.1 s after typing before pressing the query button, then gives the result 1 s.
        host.run(1100);
        ws.findViewById(R.id.queryBtn).performClick();
        host.run(1000);
    }

    /**
     * Clicks the row, then polls up to 50 times with 20 ms sleeps (about 1 s), idling the main
     * looper each time. It returns the class name of the first started activity, or null if none
     * started.
     */
    private String opened(Activity ws, View row) throws Exception {
        row.performClick();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(ws).getNextStartedActivity();
            if (next != null) {
                return next.getComponent().getClassName();
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * The page is the fragment the adapter returns for the pager's current position.
     */
    private Fragment page(Activity ws) {
        ViewPager pager = (ViewPager) ws.findViewById(R.id.know_view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /**
     * The 20000 px height makes every loaded row bind, including the 12 rows of the paging test.
     * requestLayout afterwards makes the normal layout pass run again at the view's real size.
     */
    private List<View> rows(Activity ws) {
        RecyclerView list = (RecyclerView) page(ws).getView().findViewById(R.id.rv_common_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        list.requestLayout();
        return out;
    }

    /**
     * Matches the masked name as the row shows it and throws AssertionError when no row carries
     * it.
     */
    private View row(Activity ws, String patientName) {
        for (View row : rows(ws)) {
            if (SensitiveInfoUtils.chineseNameStr(patientName).equals(text(row, R.id.tv_name_patient))) {
                return row;
            }
        }
        throw new AssertionError("no row of " + patientName);
    }

    /**
     * The popup is the latest popup window shown in the application, in this test the tag choice
     * opened from a row.
     */
    private View popupView() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }
}
