/*
 * Exercises the app's background work under Robolectric: the version check run by
 * SmartHomeService, push messages handed to MyReceiver, the BroadcastDialogService that follows a
 * push, the audit label on the Mine tab, and crash files uploaded at the next start. setUp gives
 * every test a reset AppHost and its own HospitalServer, which tearDown stops. The helpers drive
 * components directly instead of through the system, and they poll the main looper wherever a
 * result arrives asynchronously.
 */
package com.obletia.digestiondoctor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.GlobalDialogActivity;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.PushMessageBean;
import com.obletia.digestiondoctor.receiver.MyReceiver;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.WelcomeActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * Started afresh for each test; tests seed its store before acting and read the store
     * afterwards in their assertions.
     */
    private HospitalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp can start its own server.
        server.stop();
    }

    /**
     * Starts SmartHomeService once, then polls for up to 10 s. Each pass idles the main looper so
     * posted work runs, then scans the recorded broadcasts for one whose action is the service's
     * class name and returns its "action" bundle. The 20 ms sleep gives background threads time to
     * answer, and an AssertionError ends the wait if nothing arrives.
     */
    private Bundle versionBroadcast() throws Exception {
        Robolectric.buildService(SmartHomeService.class).create().startCommand(0, 1);
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (SmartHomeService.class.getName().equals(intent.getAction())) {
                    // Clearing is needed because a test may call this twice; otherwise the second
                    // call would find the first broadcast again.
                    shadowOf(app).clearBroadcastIntents();
                    return intent.getBundleExtra("action");
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no version broadcast");
    }

    @Test
    public void versionCheckReportsANewerVersionOnly() throws Exception {
        // With the server's seeded versions the broadcast names APPCONSTANT_1_1_1 with type 0.
        // After a versionCode "2" record for app "doctor" is stored, the type becomes 1.
        Bundle same = versionBroadcast();
        assertEquals("APPCONSTANT_1_1_1", same.getString("name"));
        assertEquals(0, same.getInt("type"));

        JsonObject newer = new JsonObject();
        newer.addProperty("app", "doctor");
        newer.addProperty("versionCode", "2");
        newer.addProperty("versionName", "1.1");
        server.store().add("versions", newer);
        assertEquals(1, versionBroadcast().getInt("type"));
    }

    /**
     * Sends a JPush message-received intent carrying only the text, and calls onReceive
     * synchronously on the test thread.
     */
    private void push(String text) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, text);
        new MyReceiver().onReceive(app, intent);
    }

    /**
     * Robolectric only records started services, so the service is run here by hand; the result is
     * the next activity it started, or null if it started none.
     */
    private Intent dialogShownFor(Intent serviceIntent) {
        Robolectric.buildService(BroadcastDialogService.class, serviceIntent).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushMessageIsKeptAndShownWhenLoggedIn() {
        AppHost.loggedIn(app);
        push("您的资料审核已通过");

        // Only the last stored row with id "1" is checked, so earlier rows with that id cannot
        // fail the test.
        List<PushMessageBean> kept = Realm.getDefaultInstance().where(PushMessageBean.class).equalTo("id", "1").findAll();
        assertEquals("您的资料审核已通过", kept.get(kept.size() - 1).getPushMessage());
        assertEquals("您的资料审核已通过", MyReceiver.getMessage());

        // MyReceiver is expected to have started BroadcastDialogService; that same intent is then
        // run through dialogShownFor.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BroadcastDialogService.class.getName(), service.getComponent().getClassName());
        Intent dialog = dialogShownFor(service);
        assertEquals(GlobalDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("您的资料审核已通过", dialog.getStringExtra("pushMessage"));
    }

    @Test
    public void pushMessageIsNotShownWhenLoggedOut() {
        push("新消息");
        // Without loggedIn the receiver still starts the service, but the service opens no dialog
        // activity.
        assertNull(dialogShownFor(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void auditResultPushedIsShownOnTheMineTab() throws Exception {
        AppHost.loggedIn(app);
        AppHost host = new AppHost();
        MainActivity main = (MainActivity) host.start(new Intent(app, MainActivity.class));
        main.mBottomNavigation.setSelectedItemId(R.id.action_mine);
        // Gives the Mine tab 1.5 s of host time to load before the label is read.
        host.run(1500);
        TextView state = (TextView) main.findViewById(R.id.tv_state);
        assertEquals(View.GONE, state.getVisibility());

        // The failed audit is recorded on the server before the push, so the state is already
        // failed when the push arrives.
        server.audit("1", false);
        push("审核未通过：证件照片不清晰");
        host.run(1500);
        assertEquals(View.VISIBLE, state.getVisibility());
    }

    @Test
    public void crashIsUploadedAtTheNextStart() throws Exception {
        // Calls the installed default handler directly; it must leave at least one file under
        // files/crash.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] saved = new File(app.getFilesDir(), "crash").listFiles();
        assertTrue(saved.length > 0);

        RxSPTool.putBoolean(app, "is_first_oprn", true);
        AppHost host = new AppHost();
        host.start(new Intent(app, WelcomeActivity.class));
        // Polls in 100 ms host steps for up to 15 s until every saved crash file is gone. The
        // assertions then require both that "boom" reached the server's crashes collection and
        // that the files were deleted.
        long until = System.currentTimeMillis() + 15000;
        while (anyExists(saved) && System.currentTimeMillis() < until) {
            host.run(100);
        }
        assertTrue(server.store().all("crashes").toString().contains("boom"));
        assertFalse(anyExists(saved));
    }

    /**
     * Returns true as soon as one file exists; an empty array gives false.
     */
    private static boolean anyExists(File[] files) {
        for (File file : files) {
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }
}
