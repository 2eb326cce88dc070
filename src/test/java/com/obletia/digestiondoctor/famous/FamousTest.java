package com.obletia.digestiondoctor.famous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.server.Store;
import com.obletia.digestiondoctor.ui.activity.famous.FamousDoctorListActivity;
import com.obletia.digestiondoctor.ui.activity.inquiry.ChatActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Famous doctors' group records and the chat with a patient, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FamousTest {
    private HospitalServer server;
    private Application app;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = HospitalServer.start(0);
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        RxSPTool.putBoolean(app, "IS_LOGIN", true);
        RxSPTool.putString(app, "doctorId", "1");
        RxSPTool.putString(app, "doctorToken", "token");
        RxSPTool.putString(app, "hospitalId", "1");
        host = new AppHost();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void famousDoctorListShowsTheDoctorsGroups() throws Exception {
        host.start(new Intent(app, FamousDoctorListActivity.class));
        Activity a = host.run(1500);
        List<String> texts = AppHost.visibleTexts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("李名远") && texts.contains("待确认"));
        // the doctor's two group records, not another doctor's
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());
    }

    @Test
    public void chatSendsOnlyNonEmptyMessagesAndTheServerKeepsThem() throws Exception {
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
        List<JsonObject> kept = server.store().where("commuMessages", "headerId", "C1");
        int before = kept.size();

        a.findViewById(R.id.btn_send).performClick();
        host.run(500);
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().where("commuMessages", "headerId", "C1").size());

        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("建议做个胃镜");
        a.findViewById(R.id.btn_send).performClick();
        host.run(1000);
        kept = server.store().where("commuMessages", "headerId", "C1");
        assertEquals(before + 1, kept.size());
        assertEquals("建议做个胃镜", Store.str(kept.get(before), "contentText"));
        assertEquals("P1001", Store.str(kept.get(before), "revUserId"));
        assertEquals("", ((EditText) a.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    @Test
    public void departmentDoctorDetailShowsNameAndRating() throws Exception {
        // as the department tab opens a colleague
        host.start(new Intent(app, com.obletia.digestiondoctor.ui.activity.famous.DoctorDetailActivity.class).putExtra("id", "11"));
        Activity a = host.run(1000);
        assertEquals("周涛", ((android.widget.TextView) a.findViewById(R.id.tv_doctor_detail_name)).getText().toString());
        // 4.8 on a bar of half stars
        assertEquals(4.8f, ((android.widget.RatingBar) a.findViewById(R.id.rb_rating)).getRating(), 0.25f);
    }
}
