/*
 * Runs the bowel-preparation detail, the gastroscopy detail and the ready screen under
 * Robolectric, each against a HospitalServer that AppHost starts before every test and stops after
 * it. Each test builds an Intent with the extras its screen reads, starts it through an AppHost,
 * lets it run for a fixed time and then checks the texts or views it shows. The ready screen is
 * not opened directly: an order is handed to GastroscopeUtils.entryGastroscopePage, and the test
 * waits for the activity that call starts before running it through the host.
 */
package com.obletia.digestiondoctor.gastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.R;
import com.google.gson.Gson;
import com.obletia.digestiondoctor.bean.BiBowelPreparationBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.ui.activity.GasPrepareDetailActivity;
import com.obletia.digestiondoctor.ui.activity.GastroReadyActivity;
import com.obletia.digestiondoctor.ui.activity.gastroscope.GastroDetailActivity;
import com.obletia.digestiondoctor.ui.activity.gastroscope.util.GastroscopeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Bowel preparation details and the gastroscopy detail, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GastroTest {
    /**
     * Started in each setUp and stopped in tearDown, so every test runs against its own server.
     */
    private HospitalServer server;
    private Application app;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // The steps run in a fixed order: AppHost's state is reset first, then the server is
        // started, and the app is marked logged in before any activity is launched through host.
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        AppHost.loggedIn(app);
        host = new AppHost();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void preparationPlanIsReadAndShown() throws Exception {
        // Only the dose and time strings are set; the fourth and fifth doses are given as "-", so
        // the plan has three real doses.
        BiBowelPreparationBean plan = new BiBowelPreparationBean();
        plan.setFirstDoseStr("2024-07-07 18:00:00-19:00:00");
        plan.setSecondDoseStr("2024-07-07 19:00:00-20:00:00");
        plan.setThreeDoseStr("2024-07-08 05:00:00-06:00:00");
        plan.setFourDoseStr("-");
        plan.setFiveDoseStr("-");
        plan.setLastTimeMedicineStr("2024-07-08 06:00");
        plan.setUltimateCheckStr("2024-07-08 08:30");
        // The plan travels in the Intent itself, next to the order id and the medicine name the
        // screen shows with a trailing colon.
        Intent i = new Intent(app, GasPrepareDetailActivity.class)
                .putExtra("gastroscopyId", "G1")
                .putExtra("medicineName", "聚乙二醇电解质散")
                .putExtra("preparationBean", plan);
        host.start(i);
        // host.run lets the started screen work for 1500 ms and returns the activity that is then
        // inspected.
        Activity a = host.run(1500);
        List<String> texts = AppHost.visibleTexts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("在第1盒(包)药期间"));
        assertTrue(texts.toString(), texts.contains("6分"));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.contains("聚乙二醇电解质散:"));
    }

    @Test
    public void gastroscopyDetailShowsTheOrder() throws Exception {
        // The Intent carries no patient name or hospital, so the content checked below has to come
        // from the order G1 the screen loads from the server.
        Intent i = new Intent(app, GastroDetailActivity.class)
                .putExtra("title", "胃镜详情")
                .putExtra("gastroscopyId", "G1")
                .putExtra("status", 22);
        host.start(i);
        Activity a = host.run(1500);
        assertEquals("已确认", ((TextView) a.findViewById(R.id.tv_my_report_status)).getText().toString());
        String content = ((TextView) a.findViewById(R.id.tv_my_report_content)).getText().toString();
        assertTrue(content, content.contains("王小红") && content.contains("青禾苑消化病医院"));
    }

    @Test
    public void readyScreenShowsThePreparationPlan() throws Exception {
        Activity a = openReadyScreen();
        host.run(800);
        // These expected strings are not those of the bean built in the first test; they come from
        // what the server holds for order G2.
        assertEquals("第一次服药：2024-07-07 19:00:00-20:00:00",
                ((TextView) a.findViewById(R.id.tv_patient_info_first_dose_str)).getText().toString());
        assertEquals("最后一次服药：2024-07-08 06:30，检查时间：2024-07-08 09:30",
                ((TextView) a.findViewById(R.id.tv_last_time_medicine)).getText().toString());
        assertEquals("目前患者还未进行肠道评估,还没有评估结果",
                ((TextView) a.findViewById(R.id.tv_patient_info_assess_result)).getText().toString());
    }

    /** order O2 (colonoscopy, status 6) as the order list has it, opened as OrderListFragment does */
    private Activity openReadyScreen() throws Exception {
        // Every field is a string, as the order list's data has it; status 6 is the case that is
        // expected to lead to the ready screen.
        BiDoctorToPatient order = new Gson().fromJson("{\"patientId\":\"P1002\",\"gastroscopyId\":\"G2\",\"name\":\"赵建国\","
                + "\"userName\":\"赵建国\",\"mobile\":\"13900001002\",\"sex\":\"男\",\"age\":\"62\",\"type\":\"普通肠镜\","
                + "\"typeId\":\"4\",\"date\":\"2024-07-08 09:30\",\"status\":\"6\",\"statusName\":\"进行中\","
                + "\"sourcePatient\":\"APP\",\"prepareMedicineId\":\"1085109371536719874\"}", BiDoctorToPatient.class);
        // The call only asks for an activity to be started; nothing is launched until the main
        // looper is idled below.
        GastroscopeUtils.entryGastroscopePage(app, app.getResources(), new android.os.Bundle(), order);
        Intent next = null;
        // Polls at most 100 times, idling the main looper and sleeping 20 ms each time (about two
        // seconds in all), because the next activity may be started only after queued or
        // background work; the loop ends as soon as the shadow application records a started
        // Intent.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        // The recorded Intent is then launched through host, so the ready screen runs under the
        // same host as the other tests.
        assertEquals(GastroReadyActivity.class.getName(), next.getComponent().getClassName());
        return host.start(next);
    }
}
