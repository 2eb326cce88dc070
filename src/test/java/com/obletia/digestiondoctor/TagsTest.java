/*
 * Drives the tag screens against a local hospital server, and the assertions read its store back.
 * The tests cover managing a doctor's tags from the Mine tab, adding a free-text tag to a patient,
 * and the bookmark guide that is shown once. They also cover changing a patient's tags from the
 * popup bar, including reordering and removing them by drag. setUp resets AppHost statics, starts
 * the server, sets is_first_oprn and stores doctor 1's login, so every test starts logged in.
 * Helpers pump the looper before taking the latest dialog or popup, since those appear only after
 * posted work runs.
 */
package com.obletia.digestiondoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.server.Store;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.AddTagActivity;
import com.obletia.digestiondoctor.ui.activity.BookmarkGuideActivity;
import com.obletia.digestiondoctor.ui.activity.my.BookMarkManagerActivity;
import com.obletia.digestiondoctor.ui.view.GuideView;
import com.obletia.digestiondoctor.utils.BookmarkUtils;
import com.obletia.digestiondoctor.utils.RxSPTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagsTest {
    private HospitalServer server;
    private Application app;
    /**
     * JUnit builds a new test object for each test, so this host's shown activities never carry
     * over between tests.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        RxSPTool.putBoolean(app, "is_first_oprn", true);
        AppHost.loggedIn(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void manageTagsFromMineTab() throws Exception {
        Activity main = host.start(new Intent(app, MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        // 300 ms lets the Mine tab's fragment appear before its tag entry is clicked.
        host.run(300);
        main.findViewById(R.id.tv_mine_tag).performClick();
        Activity manager = host.runUntil(BookMarkManagerActivity.class, 3000);
        host.run(500);
        // The manager shows each tag as its name followed by its patient count in brackets.
        assertTrue(texts(manager).contains("息肉随访(1)"));

        manager.findViewById(R.id.ll_add_new).performClick();
        confirmDialog("胃炎复查");
        host.run(500);
        assertTrue(texts(manager).contains("胃炎复查(0)"));
        // Exactly one bookmark with the new name must exist in the store, so the add was sent
        // once.
        assertEquals(1, tags("胃炎复查").size());

        // A long press opens the item's popup, which holds the modify and delete actions.
        text(manager, "早癌筛查(0)").performLongClick();
        popupView().findViewById(R.id.tv_modify).performClick();
        confirmDialog("早癌随访");
        host.run(500);
        // The rename is checked on the store record B12, the bookmark behind the renamed item.
        assertEquals("早癌随访", Store.str(server.store().byId("bookmarks", "B12"), "bookmarkName"));

        // the tag added on this screen is deleted on it
        text(manager, "胃炎复查(0)").performLongClick();
        popupView().findViewById(R.id.tv_delete).performClick();
        // The delete dialog's name field is not filled: null only presses confirm.
        confirmDialog(null);
        host.run(500);
        assertTrue(tags("胃炎复查").isEmpty());

        // A fresh manager screen reloads from the server, so this checks that the changes were
        // saved and not only shown.
        Activity again = host.start(new Intent(app, BookMarkManagerActivity.class));
        host.run(500);
        List<String> shown = texts(again);
        assertTrue(shown.contains("早癌随访(0)") && shown.contains("息肉随访(1)"));
        assertFalse(shown.contains("胃炎复查(0)"));
    }

    @Test
    public void managerRefusesEmptyAndDuplicateNames() throws Exception {
        Activity manager = host.start(new Intent(app, BookMarkManagerActivity.class));
        host.run(500);
        int before = server.store().all("bookmarks").size();

        manager.findViewById(R.id.ll_add_new).performClick();
        // Both an empty name and the duplicate name VIP must be refused.
        confirmDialog("");
        host.run(300);
        manager.findViewById(R.id.ll_add_new).performClick();
        confirmDialog("VIP");
        host.run(500);

        // Neither the store nor the drag layout may grow; the layout's child count is compared
        // with the same baseline.
        assertEquals(before, server.store().all("bookmarks").size());
        assertEquals(before, ((DragFlowLayout) manager.findViewById(R.id.drag_fowLayout)).getChildCount());
    }

    @Test
    public void addTagToPatient() throws Exception {
        AddTagActivity add = (AddTagActivity) host.start(new Intent(app, AddTagActivity.class).putExtra("patientUserId", "P1001"));

        add.findViewById(R.id.btn_add_tag).performClick();
        host.run(300);
        // Clicking with an empty field only shows the prompt toast and sends nothing.
        assertEquals("请输入您要添加的标签", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_add_tag)).setText("幽门螺杆菌阳性");
        add.findViewById(R.id.btn_add_tag).performClick();
        // The loop allows up to 50 × 100 ms, about 5 s, for the server round trip, and stops as
        // soon as the activity is finishing.
        for (int i = 0; i < 50 && !add.isFinishing(); i++) {
            host.run(100);
        }

        assertEquals(1, server.store().where("patientTags", "patientUserId", "P1001").size());
        assertTrue(add.isFinishing());
        // The new tag goes back to the caller as the result extra newTag.
        assertEquals("幽门螺杆菌阳性", shadowOf(add).getResultIntent().getStringExtra("newTag"));
    }

    @Test
    public void addTagRefusesDuplicate() throws Exception {
        JsonObject tag = new JsonObject();
        tag.addProperty("doctorId", "1");
        tag.addProperty("patientUserId", "P1001");
        tag.addProperty("tag", "幽门螺杆菌阳性");
        // The record seeded here has the same doctor, patient and text, so the add below must be
        // refused.
        server.store().add("patientTags", tag);
        AddTagActivity add = (AddTagActivity) host.start(new Intent(app, AddTagActivity.class).putExtra("patientUserId", "P1001"));

        ((EditText) add.findViewById(R.id.et_add_tag)).setText("幽门螺杆菌阳性");
        add.findViewById(R.id.btn_add_tag).performClick();
        host.run(800);

        assertEquals(1, server.store().where("patientTags", "patientUserId", "P1001").size());
        // A refusal adds no second record and leaves the screen open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void guideShownOnceFromWorkReport() throws Exception {
        Activity main = host.start(new Intent(app, MainActivity.class));
        host.run(300);
        main.findViewById(R.id.tv_main_gzb).performClick();
        // startedBy only collects what the main screen asked for; the host does not start it.
        List<String> started = startedBy(main, 2000);
        assertTrue(started.contains(BookmarkGuideActivity.class.getName()));

        // The guide is started directly so its steps can be clicked through.
        Activity guide = host.start(new Intent(app, BookmarkGuideActivity.class));
        // At most four steps are clicked, and the loop ends as soon as the guide is finishing.
        for (int step = 0; step < 4 && !guide.isFinishing(); step++) {
            if (step == 0) {
                // The focus change is sent once, before the first overlay is looked for.
                guide.onWindowFocusChanged(true);
            }
            GuideView shown = guideView(guide);
            assertNotNull("guide step " + step, shown);
            shown.performClick();
            // Each step advances the looper clock by 300 ms, then sleeps 1.1 s in real time before
            // the next overlay is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(1100);
        }
        assertTrue(guide.isFinishing());
        // Finishing the guide stores IS_PIC_WORKLOAD, and the second click below runs with it set.
        assertTrue(RxSPTool.getBoolean(app, "IS_PIC_WORKLOAD"));

        main.findViewById(R.id.tv_main_gzb).performClick();
        started = startedBy(main, 2000);
        // The second click still starts an activity, but no longer the guide.
        assertFalse(started.isEmpty());
        assertFalse(started.contains(BookmarkGuideActivity.class.getName()));
    }

    @Test
    public void tagPatientFromTagBar() throws Exception {
        Activity screen = host.start(new Intent(app, AddTagActivity.class));
        // The report carries the patient's present tags as the server returns them.
        WsReportForAppBean report = report("P1001", patientTags("P1001"));
        final boolean[] updated = {false};
        // The bar is attached to the AddTagActivity screen, which is also passed as its second
        // argument; the flag records the update callback.
        BookmarkUtils bar = BookmarkUtils.getInstance(screen, (AddTagActivity) screen, null);
        bar.setUpDataListener(() -> updated[0] = true);

        View anchor = screen.findViewById(R.id.btn_add_tag);
        bar.popBookMarkContentView(screen, anchor, report);
        DragFlowLayout bar1 = (DragFlowLayout) popupView().findViewById(R.id.drag_fowlayout);
        assertTrue(texts(bar1).contains("息肉随访"));
        // The add button sits in the tag row's last child.
        View plus = bar1.getChildAt(bar1.getChildCount() - 1).findViewById(R.id.iv_add);
        plus.performClick();
        host.run(600);

        View picker = popupView();
        text(picker, "早癌筛查").performClick();
        // Completing with one tag picked must call the update listener and leave the server with
        // both the old and the new tag for the patient.
        picker.findViewById(R.id.btn_lable_complete).performClick();
        host.run(600);

        assertTrue(updated[0]);
        List<String> kept = new ArrayList<>();
        for (ListPatientBookmarkBean b : patientTags("P1001")) {
            kept.add(b.getBookmarkName());
        }
        assertEquals(2, kept.size());
        assertTrue(kept.contains("息肉随访") && kept.contains("早癌筛查"));
    }

    @Test
    public void reorderAndRemovePatientTagsByDrag() throws Exception {
        JsonObject link = new JsonObject();
        link.addProperty("patientUserId", "P1001");
        link.addProperty("doctorId", "1");
        link.addProperty("bookmarkId", "B12");
        // Linking bookmark B12 with sort 2 gives P1001 a second tag after its first one.
        link.addProperty("sort", 2);
        server.store().add("patientBookmarks", link);
        Activity screen = host.start(new Intent(app, AddTagActivity.class));
        BookmarkUtils bar = BookmarkUtils.getInstance(screen, (AddTagActivity) screen, null);
        bar.popBookMarkContentView(screen, screen.findViewById(R.id.btn_add_tag), report("P1001", patientTags("P1001")));
        View content = popupView();
        DragFlowLayout flow = (DragFlowLayout) content.findViewById(R.id.drag_fowlayout);

        // what the library does on a long press and a drag of 早癌筛查 to the front
        flow.beginDrag();
        host.run(300); // the long press itself saves the order shown; the drag comes after
        DragFlowLayout.DragItemManager items = flow.getDragItemManager();
        // Item 1 is moved to index 0, as a drag to the front would do; clicking the idle control
        // then saves the new order.
        ListPatientBookmarkBean moved = items.<ListPatientBookmarkBean>getItems().get(1);
        items.removeItem(1);
        items.addItem(0, moved);
        content.findViewById(R.id.lv_drag_idle).performClick();
        host.run(600);
        // The server now returns the moved tag first.
        assertEquals("早癌筛查", patientTags("P1001").get(0).getBookmarkName());

        flow.beginDrag();
        host.run(300);
        // In drag mode the close icon of item 1, now the tag that was first, removes that link,
        // leaving only the moved tag.
        flow.getChildAt(1).findViewById(R.id.iv_close).performClick();
        host.run(600);
        List<ListPatientBookmarkBean> left = patientTags("P1001");
        assertEquals(1, left.size());
        assertEquals("早癌筛查", left.get(0).getBookmarkName());
    }

    private WsReportForAppBean report(String patientId, List<ListPatientBookmarkBean> tags) {
        WsReportForAppBean report = new WsReportForAppBean();
        report.setWsPatientId(patientId);
        report.setPatient_ID(patientId);
        report.setListPatientBookmark(tags);
        return report;
    }

    /** the patient's tags as the app reads them (queryPatientBookmark) */
    private List<ListPatientBookmarkBean> patientTags(String patientId) {
        // Reads through the app's own Retrofit service and blocks for the first response; "1" is
        // the doctor id.
        return RetrofitManager.getRetrofit().create(ApiService.class)
                .queryPatientBookmark(patientId, "1").blockingFirst().data;
    }

    private List<JsonObject> tags(String name) {
        // The store's bookmarks records whose bookmarkName equals the given name.
        return server.store().where("bookmarks", "bookmarkName", name);
    }

    /** fills the latest dialog's name field (when text is not null) and presses its confirm */
    private void confirmDialog(String text) throws Exception {
        // Pumping first lets the dialog opened by the last click appear before the latest one is
        // taken.
        host.run(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.et_write_lable)).setText(text);
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    private View popupView() throws Exception {
        host.run(200);
        // The popup's content view is taken from the latest popup window Robolectric recorded for
        // the app.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private List<String> startedBy(Activity activity, long millis) throws Exception {
        List<String> started = new ArrayList<>();
        long until = System.currentTimeMillis() + millis;
        // Polls every 20 ms until something was started or the time is out. idle runs the main
        // looper's due work without moving its clock.
        while (started.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                started.add(next.getComponent().getClassName());
            }
            Thread.sleep(20);
        }
        return started;
    }

    private static GuideView guideView(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The search runs from the last child down, so the overlay added most recently is found.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View view) {
        return AppHost.visibleTexts(view);
    }

    private static View text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    private static View text(View view, String text) {
        return AppHost.findText(view, text);
    }
}
