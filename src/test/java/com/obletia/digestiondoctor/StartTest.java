package com.obletia.digestiondoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.GuidePageActivity;
import com.obletia.digestiondoctor.ui.activity.LoginAndRegistActivity;
import com.obletia.digestiondoctor.ui.activity.WelcomeActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
        server.stop();
    }

    private Activity launch(long millis) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        AppHost host = new AppHost();
        host.start(launch);
        return host.run(millis);
    }

    @Test
    public void firstRunGoesToTheGuide() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = new AppHost().start(launch);
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(welcome.isFinishing());
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(GuidePageActivity.class.getName()));
    }

    @Test
    public void unknownDoctorGoesToLoginAndRegisterAfterTheCountdown() throws Exception {
        RxSPTool.putBoolean(app, "is_first_oprn", true);
        assertTrue(launch(5000) instanceof LoginAndRegistActivity);
    }

    @Test
    public void loggedInDoctorGoesToMain() throws Exception {
        RxSPTool.putBoolean(app, "is_first_oprn", true);
        AppHost.loggedIn(app);
        assertTrue(launch(5000) instanceof MainActivity);
    }
}
