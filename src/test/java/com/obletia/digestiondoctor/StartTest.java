/*
 * Checks the app's start flow under Robolectric. The launcher activity asks for privacy consent.
 * Agreeing leads through the welcome screen to the guide, refusing only finishes the activity, and
 * later starts end on login or on the main screen depending on the saved login state. Each test
 * begins with AppHost.reset and a fresh local server, so static state left by earlier tests does
 * not leak, and it stops the server afterwards.
 */
package com.obletia.digestiondoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.GuidePageActivity;
import com.obletia.digestiondoctor.ui.activity.LoginAndRegistActivity;
import com.obletia.digestiondoctor.ui.activity.PrivacyActivity;
import com.obletia.digestiondoctor.ui.activity.WelcomeActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;

import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    private Intent launchIntent() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must name PrivacyActivity; every test here starts from that entry
        // point.
        assertEquals(PrivacyActivity.class.getName(), launch.getComponent().getClassName());
        return launch;
    }

    private Activity launch(long millis) throws Exception {
        AppHost host = new AppHost();
        host.start(launchIntent());
        Activity shown = host.run(millis);
        // The whole run must not have shown any dialog, so these later starts must skip the
        // consent dialog.
        assertNull("no consent asked again", ShadowDialog.getLatestDialog());
        return shown;
    }

    @Test
    public void firstStartAsksConsentThenShowsTheGuideOnce() throws Exception {
        AppHost host = new AppHost();
        Activity privacy = host.start(launchIntent());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_agree).performClick();
        // Agreeing asks for WelcomeActivity. peek leaves the intent queued, so the host can still
        // start it in runUntil.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        // Within 3000 ms the welcome screen must hand over to the guide. By then the host has
        // destroyed the finished privacy activity.
        Activity guide = host.runUntil(GuidePageActivity.class, 3000);
        assertTrue(privacy.isDestroyed());
        // the welcome countdown ended with its activity: the guide stays
        assertEquals(guide, host.run(4000));

        ((ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_guide_background)).getChildAt(0)).setCurrentItem(2);
        // The pager was moved to page 2 on the line above, so the enter button is clicked on that
        // page.
        guide.findViewById(R.id.btn_guide_enter).performClick();
        assertTrue(host.run(500) instanceof LoginAndRegistActivity);
        // Passing the guide stores is_first_oprn, which the later tests set by hand to start past
        // the guide.
        assertTrue(RxSPTool.getBoolean(app, "is_first_oprn"));
    }

    @Test
    public void refusedConsentClosesTheApp() throws Exception {
        Activity privacy = new AppHost().start(launchIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        // Refusal only finishes the activity; no other activity is asked for.
        assertTrue(privacy.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownDoctorGoesToLoginAndRegisterAfterTheCountdown() throws Exception {
        RxSPTool.putBoolean(app, "is_first_oprn", true);
        // 5000 ms leaves room for the welcome countdown before the hand-over to login.
        assertTrue(launch(5000) instanceof LoginAndRegistActivity);
    }

    @Test
    public void loggedInDoctorGoesToMain() throws Exception {
        RxSPTool.putBoolean(app, "is_first_oprn", true);
        // With doctor 1's saved login state, the same path ends on MainActivity instead.
        AppHost.loggedIn(app);
        assertTrue(launch(5000) instanceof MainActivity);
    }
}
