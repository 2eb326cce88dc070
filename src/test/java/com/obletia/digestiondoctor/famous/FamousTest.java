/*
 * Drives the doctor app's famous-doctor, inquiry and chat screens under Robolectric: AppHost
 * starts activities and runs the main looper for a given number of milliseconds while a
 * HospitalServer answers their requests. setUp resets AppHost, starts a new server, records a
 * login on the application and builds a new host, and tearDown stops the server, so each test
 * starts from the same seeded records. Each test starts an activity from an Intent and runs the
 * host. It then checks visible texts, adapter item counts, the latest toast or the records in
 * server.store(), so both the screen and what the server kept are covered.
 */
package com.obletia.digestiondoctor.famous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.server.Store;
import com.obletia.digestiondoctor.ui.activity.famous.DoctorConfirmActivity;
import com.obletia.digestiondoctor.ui.activity.famous.FamousDoctorAppointmentActivity;
import com.obletia.digestiondoctor.ui.activity.famous.FamousDoctorListActivity;
import com.obletia.digestiondoctor.ui.activity.inquiry.ChatActivity;
import com.obletia.digestiondoctor.ui.activity.inquiry.GraphicConsultationActivity;
import com.obletia.digestiondoctor.ui.activity.inquiry.InquiryRecordListActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Famous doctors' group records and the chat with a patient, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FamousTest {
    /**
     * Started anew for each test; the tests read and seed its store() directly to check or prepare
     * the records the screens use.
     */
    private HospitalServer server;
    private Application app;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Called first, before the server starts and the login is recorded, so each test begins
        // from AppHost's reset state.
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        // Records the logged-in doctor on the application; the inquiry-taking test expects a taken
        // record to carry doctor id 1, and the confirming test overrides the stored doctorId
        // afterwards.
        AppHost.loggedIn(app);
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp can start its own server.
        server.stop();
    }

    @Test
    public void famousDoctorListShowsTheDoctorsGroups() throws Exception {
        host.start(new Intent(app, FamousDoctorListActivity.class));
        // run returns the current activity after 1500 ms, giving the list request time to answer
        // before the window's texts are read.
        Activity a = host.run(1500);
        List<String> texts = AppHost.visibleTexts(a.getWindow().getDecorView());
        // texts.toString() as the failure message prints every visible text when the check fails;
        // the list must show the doctor's name and a waiting-status label.
        assertTrue(texts.toString(), texts.contains("李名远") && texts.contains("待确认"));
        // the doctor's two group records, not another doctor's
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());
    }

    @Test
    public void ongoingRecordListsItsJoinedPatients() throws Exception {
        host.start(new Intent(app, FamousDoctorListActivity.class));
        host.run(1500);
        // Clicks inside the second row (position 1); clickItem needs that row's view holder to
        // exist already, which is why the host ran first.
        clickItem(R.id.ll_item_doctor, 1);
        // runUntil waits up to 2000 ms for the given activity to come to the front; the extra run
        // then lets that screen's own request load.
        Activity a = host.runUntil(FamousDoctorAppointmentActivity.class, 2000);
        host.run(1000);
        // after the record's header
        assertTrue(item((RecyclerView) a.findViewById(R.id.rv_common_list), 1).contains("王小红"));
    }

    @Test
    public void chatSendsOnlyNonEmptyMessagesAndTheServerKeepsThem() throws Exception {
        // The same extras chat() builds: inquiry C1, doctor 1, patient P1001 and status 30.
        Intent i = new Intent(app, ChatActivity.class)
                .putExtra("id", "C1")
                .putExtra("doctorId", "1")
                .putExtra("patientUserId", "P1001")
                .putExtra("patientUserName", "王小红")
                .putExtra("status", "30");
        host.start(i);
        Activity a = host.run(1500);
        List<String> texts = AppHost.visibleTexts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("三天了"));
        // The count of C1's stored messages before any send is the baseline the later checks
        // compare against, so they do not depend on how many were seeded.
        List<JsonObject> kept = server.store().where("commuMessages", "headerId", "C1");
        int before = kept.size();

        // With the input still empty the send is refused: a toast, and the stored count stays at
        // the baseline.
        a.findViewById(R.id.btn_send).performClick();
        host.run(500);
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().where("commuMessages", "headerId", "C1").size());

        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("建议做个胃镜");
        // Once text is typed, one click stores exactly one message for C1, addressed to the
        // patient's user id, and empties the input field.
        a.findViewById(R.id.btn_send).performClick();
        host.run(1000);
        kept = server.store().where("commuMessages", "headerId", "C1");
        assertEquals(before + 1, kept.size());
        // The new message is read at index before, e.g. with 3 messages kept earlier it is at
        // index 3; this relies on where() returning records in the order they were stored.
        assertEquals("建议做个胃镜", Store.str(kept.get(before), "contentText"));
        assertEquals("P1001", Store.str(kept.get(before), "revUserId"));
        assertEquals("", ((EditText) a.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    @Test
    public void departmentDoctorDetailShowsNameAndRating() throws Exception {
        // as the department tab opens a colleague
        host.start(new Intent(app, com.obletia.digestiondoctor.ui.activity.famous.DoctorDetailActivity.class).putExtra("id", "11"));
        // Only the doctor id 11 is passed, as the department tab passes it.
        Activity a = host.run(1000);
        assertEquals("周涛", ((android.widget.TextView) a.findViewById(R.id.tv_doctor_detail_name)).getText().toString());
        // 4.8 on a bar of half stars
        assertEquals(4.8f, ((android.widget.RatingBar) a.findViewById(R.id.rb_rating)).getRating(), 0.25f);
    }

    @Test
    public void famousDoctorConfirmsAWaitingRecord() throws Exception {
        // 李华 (doctor 3) is asked by doctor 1 in GR3
        RxSPTool.putString(app, "doctorId", "3");
        // The stored doctorId is overridden before the list starts, so the list loads doctor 3's
        // records, whose first row opens the confirm screen.
        host.start(new Intent(app, FamousDoctorListActivity.class));
        host.run(1500);
        clickItem(R.id.ll_item_doctor, 0);
        Activity a = host.runUntil(DoctorConfirmActivity.class, 2000);
        // The two-button bar shows for a record awaiting this doctor's answer; confirming opens
        // the appointment screen, shows a toast and sets GR3's groupStatus to 20 on the server.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_two_btn).getVisibility());
        a.findViewById(R.id.btn_confirm_sure).performClick();
        a = host.runUntil(FamousDoctorAppointmentActivity.class, 2000);
        assertTrue(a instanceof FamousDoctorAppointmentActivity);
        assertEquals("同意", ShadowToast.getTextOfLatestToast());
        assertEquals("20", Store.str(server.store().byId("groupRecords", "GR3"), "groupStatus"));
    }

    @Test
    public void inquiryRecordsShowTheDoctorsInquiries() throws Exception {
        host.start(new Intent(app, GraphicConsultationActivity.class));
        Activity a = host.run(1500);
        // The plus button in the consultation screen's action bar leads to the inquiry record
        // list.
        a.findViewById(R.id.actionbar_plus).performClick();
        a = host.runUntil(InquiryRecordListActivity.class, 2000);
        host.run(1500);
        // C1 is his; C2 waits for a doctor
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());
        List<String> texts = AppHost.visibleTexts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("问诊患者: 王小红"));
    }

    @Test
    public void takingAnInquiryIsKeptAndOpensTheChat() throws Exception {
        host.start(new Intent(app, GraphicConsultationActivity.class));
        host.run(1500);
        // The complaint text of the waiting inquiry shows the list has loaded before its first
        // row's take button is clicked.
        assertTrue(AppHost.visibleTexts(host.current().getWindow().getDecorView()).toString().contains("反酸"));
        clickItem(R.id.btn_item_graphic_consultation, 0);
        // The take button only opens a confirm dialog; the record changes after the dialog is
        // accepted.
        confirmDialog();
        Activity a = host.runUntil(ChatActivity.class, 2000);
        host.run(1000);
        // On the server C2 now has status 30 and doctor 1, the values chat() passes for the
        // ongoing C1, and the chat's bottom input bar is visible.
        JsonObject c2 = server.store().byId("commus", "C2");
        assertEquals("30", Store.str(c2, "commuStatus"));
        assertEquals("1", Store.str(c2, "doctorId"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void handingBackAnInquiryFreesIt() throws Exception {
        // fab_comment hands the inquiry back once the dialog is confirmed: a success toast, the
        // chat finishes, and C1's status goes back to 10.
        host.start(chat());
        Activity a = host.run(1500);
        a.findViewById(R.id.fab_comment).performClick();
        confirmDialog();
        host.run(1000);
        assertEquals("退回成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals("10", Store.str(server.store().byId("commus", "C1"), "commuStatus"));
    }

    @Test
    public void chatShowsMessagesOldestFirstAndTheServerMarksThemRead() throws Exception {
        // M3 is seeded unread, so the later check shows that opening the chat is what marks it
        // read on the server.
        assertTrue(!server.store().byId("commuMessages", "M3").get("read").getAsBoolean());
        host.start(chat());
        Activity a = host.run(1500);
        RecyclerView rv = a.findViewById(R.id.rv_common_list);
        // after the inquiry's header
        assertTrue(item(rv, 1).contains("医生您好，我饭后胃痛"));
        assertTrue(item(rv, 2).contains("痛了多久了？"));
        assertTrue(item(rv, 3).contains("三天了"));
        assertTrue(server.store().byId("commuMessages", "M3").get("read").getAsBoolean());

        // pulling down brings the older ones before them
        JsonObject older = new JsonObject();
        // The test expects M0 to land first among the messages, at position 1 right after the
        // header, once the refresh loads it.
        older.addProperty("id", "M0");
        older.addProperty("headerId", "C1");
        older.addProperty("revUserId", "1");
        older.addProperty("sendUserType", "20");
        older.addProperty("contentType", "10");
        older.addProperty("contentText", "在吗");
        older.addProperty("createDate", "2024-07-05 09:00:30");
        older.addProperty("read", false);
        // Added straight to the store after the first load, so only the refresh can bring it onto
        // the screen.
        server.store().add("commuMessages", older);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.srl_common_list)).autoRefresh();
        host.run(1000);
        // Five items: the header, M0 and the three messages shown before.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertTrue(item(rv, 1).contains("在吗"));
        assertTrue(item(rv, 2).contains("医生您好，我饭后胃痛"));
        assertTrue(older.get("read").getAsBoolean());
    }

    /** a message of a kind the chat does not draw is passed over, not a crash */
    @Test
    public void chatPassesOverAMessageOfAnotherKind() throws Exception {
        // M4 has contentType 30 and no contentText; it still takes a fifth row after the text
        // messages, bound with no visible text.
        server.store().add("commuMessages", new com.google.gson.Gson().fromJson("{id: 'M4', headerId: 'C1', revUserId: '1', "
                + "sendUserType: '20', contentType: '30', createDate: '2024-07-05 09:04:00', read: false}", JsonObject.class));
        host.start(chat());
        Activity a = host.run(1500);
        RecyclerView rv = a.findViewById(R.id.rv_common_list);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertTrue(item(rv, 3).contains("三天了"));
        assertTrue(item(rv, 4).isEmpty());
    }

    /** the texts of the adapter's item at position, bound afresh */
    @SuppressWarnings("unchecked")
    private static List<String> item(RecyclerView rv, int position) {
        // Builds a fresh holder of the item's view type and binds it, so a row can be read whether
        // or not it is laid out; the result reflects binding alone, not the RecyclerView's current
        // children.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return AppHost.visibleTexts(holder.itemView);
    }

    /**
     * Same extras as the inline intent in the chat sending test.
     */
    private Intent chat() {
        // as the inquiry records open the doctor's ongoing inquiry
        return new Intent(app, ChatActivity.class).putExtra("id", "C1").putExtra("doctorId", "1")
                .putExtra("patientUserId", "P1001").putExtra("patientUserName", "王小红").putExtra("status", "30");
    }

    private void clickItem(int id, int position) {
        // Looks in the current activity's rv_common_list; findViewHolderForAdapterPosition gives
        // null for a row that is not laid out, so callers run the host before clicking.
        RecyclerView rv = host.current().findViewById(R.id.rv_common_list);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private void confirmDialog() throws Exception {
        // A short run lets the dialog show before ShadowDialog.getLatestDialog reads it; the
        // dialog must be showing and contain a view with the text 确定, which is clicked.
        host.run(100);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        AppHost.findText(d.getWindow().getDecorView(), "确定").performClick();
    }

}
