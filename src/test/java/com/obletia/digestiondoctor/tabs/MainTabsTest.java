/*
 * Exercises MainActivity's bottom tabs, and the screens they open, under Robolectric with a local
 * HospitalServer and a logged-in doctor. setUp starts MainActivity through an AppHost and lets it
 * run, so each test begins on the first tab. tab switches the bottom navigation and waits, and
 * shownTab reads whichever fragment fills the main container. Lists are given a size and laid out
 * by list so that their rows exist, and rowTexts and titles read them back. main casts the current
 * activity, so it only works while MainActivity is on top; the coins and beans test starts it
 * again before tabbing further.
 */
package com.obletia.digestiondoctor.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.obletia.digestiondoctor.AppHost;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.KnowledgeListBean;
import com.obletia.digestiondoctor.receiver.MyReceiver;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.activity.MyBeansActivity;
import com.obletia.digestiondoctor.ui.activity.MyCoinsActivity;
import com.obletia.digestiondoctor.ui.activity.MyMessageActivity;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.ui.activity.WebViewExam;
import com.obletia.digestiondoctor.ui.fragment.KnowledgeFragment;
import com.obletia.digestiondoctor.ui.fragment.MessageListFragment;

import cn.jpush.android.api.JPushInterface;

import net.idik.lib.slimadapter.SlimAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The main screen's tabs from the start: a logged-in doctor (张明, id 1) on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private HospitalServer server;
    private Application app;
    /**
     * Created for each test in setUp, after the server starts and the doctor is logged in.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        AppHost.loggedIn(app);
        host = new AppHost();
        host.start(new Intent(app, MainActivity.class));
        // Lets the first tab load its data before any test reads it.
        host.run(600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity main() {
        // Throws ClassCastException when another activity is current.
        return (MainActivity) host.current();
    }

    private void tab(int itemId) throws Exception {
        // mBottomNavigation is read straight from the activity. The 1500 ms run lets the new tab
        // load its data.
        main().mBottomNavigation.setSelectedItemId(itemId);
        host.run(1500);
    }

    private Fragment shownTab() {
        // Returns the fragment now in fl_main_content, so after a tab switch it is the new tab's
        // fragment.
        return main().getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
    }

    private List<String> texts() {
        return AppHost.visibleTexts(host.current().getWindow().getDecorView());
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView rv = (RecyclerView) root.findViewById(id);
        // A RecyclerView creates its rows only when laid out, so the list gets a fixed 480 by 2000
        // pixel size. Rows below that height are not created, and rowTexts misses them, while
        // getItemCount is unaffected.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static Set<String> titles(RecyclerView rv) {
        Set<String> titles = new HashSet<>();
        // Reads titles from the adapter's data rather than from rows, so every item counts. This
        // requires a SlimAdapter holding KnowledgeListBean items.
        for (Object bean : ((SlimAdapter) rv.getAdapter()).getData()) {
            titles.add(((KnowledgeListBean) bean).getTitle());
        }
        return titles;
    }

    private static List<String> rowTexts(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        // Reads only the rows that layout created.
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.addAll(AppHost.visibleTexts(rv.getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void homeShowsTheSummaryAndTheNewestNewsAndLeadsToTheInformationTab() throws Exception {
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("张明"));
        assertTrue(texts.contains("96%"));
        assertTrue(texts.contains("3"));
        RecyclerView news = list(shownTab().getView(), R.id.rv_main_information);
        // The adapter holds six news items, and rowTexts checks that one of them is drawn.
        assertEquals(6, news.getAdapter().getItemCount());
        assertTrue(rowTexts(news).contains("无痛肠镜安全吗"));

        // no chat contact is loaded: the outpatient entry is not open yet
        shownTab().getView().findViewById(R.id.tv_main_outpatient).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        host.run(100);

        // The home page's information shortcut switches to the knowledge tab.
        shownTab().getView().findViewById(R.id.tv_main_information).performClick();
        host.run(600);
        assertTrue(shownTab() instanceof KnowledgeFragment);
    }

    @Test
    public void knowledgeIsListedByCategorySearchedAndOpened() throws Exception {
        tab(R.id.action_information);
        KnowledgeFragment knowledge = (KnowledgeFragment) shownTab();
        List<Fragment> pages = knowledge.getChildFragmentManager().getFragments();
        // Five category pages share the tab. Page 0 is the full list, and page 1 is a category
        // holding two titles.
        assertEquals(5, pages.size());
        host.run(1000);
        // 全部 once: its first loads (on resume, then the list's own refresh) do not add up
        assertEquals(7, list(pages.get(0).getView(), R.id.rv_common_list).getAdapter().getItemCount());
        assertEquals(new HashSet<>(Arrays.asList("早期胃癌内镜筛查新进展", "炎症性肠病诊疗进展")),
                titles(list(pages.get(1).getView(), R.id.rv_common_list)));

        EditText search = (EditText) knowledge.getView().findViewById(R.id.et_search_disease_keywords);
        search.setText("息肉");
        // The editor's search action starts the search, which refills page 0 with the single
        // matching article.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.run(1500);
        RecyclerView all = list(pages.get(0).getView(), R.id.rv_common_list);
        assertEquals(Collections.singleton("结肠镜下息肉切除技巧"), titles(all));

        all.getChildAt(0).findViewById(R.id.ll_item_information).performClick();
        // The click starts WebActivity with the article's URL. getNextStartedActivity takes that
        // intent without running it.
        Intent detail = shadowOf(main()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://news.example/n3.mp4", detail.getStringExtra("url"));
        // an article that comes without a title opens as well
        detail.removeExtra("title");
        // The same intent, minus its title, is run through the host to check that the page still
        // opens.
        host.start(detail);
        assertTrue(host.run(500) instanceof WebActivity);
    }

    @Test
    public void pushMessagesAreShownByTheirKind() throws Exception {
        // Type 2 is expected on the first message page and type 1 on the other one.
        push("2", "患者王建国预约了胃镜检查");
        push("1", "系统将于今晚升级");
        tab(R.id.action_mine);
        shownTab().getView().findViewById(R.id.tv_mine_msg).performClick();
        Activity messages = host.runUntil(MyMessageActivity.class, 2000);
        assertTrue(messages instanceof MyMessageActivity);
        host.run(500);
        List<String> own = new ArrayList<>();
        List<String> system = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) messages).getSupportFragmentManager().getFragments()) {
            List<String> texts = rowTexts(list(f.getView(), R.id.rv_common_list));
            // The first fragment in the manager's list holds the doctor's own messages, and every
            // other fragment counts as system messages.
            if (f == ((FragmentActivity) messages).getSupportFragmentManager().getFragments().get(0)) {
                own.addAll(texts);
            } else {
                system.addAll(texts);
            }
            assertTrue(f instanceof MessageListFragment);
        }
        assertTrue(own.toString(), own.contains("患者王建国预约了胃镜检查"));
        assertTrue(!own.contains("系统将于今晚升级"));
        assertTrue(system.toString(), system.contains("系统将于今晚升级"));
    }

    /** a push as JPush hands it to the app's receiver: the sender's fields in its extras */
    private void push(String type, String text) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, text);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\"}");
        // The receiver is called directly with the application context, just as the system would
        // deliver the broadcast.
        new MyReceiver().onReceive(app, intent);
    }

    @Test
    public void theDoctorsPatientsAreListedAndASearchWithoutHitsEmptiesTheList() throws Exception {
        tab(R.id.action_patient);
        List<String> patients = rowTexts(list(shownTab().getView(), R.id.rv_common_list));
        // Patient names appear masked, with the middle character replaced by *.
        assertTrue(patients.toString(), patients.contains("王*国"));
        assertTrue(patients.contains("刘*英"));
        assertTrue(patients.contains("陈*强"));
        // The search is checked on the same tab, right after the list is read.
        assertEquals(0, rowsAfterSearchingNobody());
    }

    @Test
    public void departmentDoctorsAreListedAndASearchWithoutHitsEmptiesTheList() throws Exception {
        tab(R.id.action_department);
        List<String> doctors = rowTexts(list(shownTab().getView(), R.id.rv_common_list));
        assertTrue(doctors.toString(), doctors.contains("周涛"));
        assertTrue(doctors.contains("孙悦"));
        // Besides names, a doctor row shows that doctor's outpatient appointment count.
        assertTrue(doctors.contains("门诊预约数: 12"));
        assertEquals(0, rowsAfterSearchingNobody());
    }

    /** the rows the shown tab's list draws after a search that finds nobody */
    private int rowsAfterSearchingNobody() throws Exception {
        // The list must already have rows, or an empty result would prove nothing.
        RecyclerView rv = (RecyclerView) shownTab().getView().findViewById(R.id.rv_common_list);
        assertTrue(rv.getChildCount() > 0);
        ((EditText) shownTab().getView().findViewById(R.id.ll_search_keywords)).setText("无此人");
        // The 2000 ms run covers the search request, and the same rv is then counted again.
        host.run(2000);
        return rv.getChildCount();
    }

    @Test
    public void mineShowsTheProfileCoinsAndBeans() throws Exception {
        tab(R.id.action_mine);
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("张明"));
        assertTrue(texts.contains("青禾苑消化病医院"));
        assertTrue(texts.contains("从事消化内科临床工作二十年。"));

        View mine = shownTab().getView();
        mine.findViewById(R.id.tv_mine_coins).performClick();
        Activity coins = host.runUntil(MyCoinsActivity.class, 2000);
        host.run(600);
        // The balance is read through texts(), which follows host.current() to the coins activity.
        assertTrue(texts().toString(), texts().contains("我的微币：128.50"));
        // The coins activity's list holds three records.
        assertEquals(3, list(coins.getWindow().getDecorView(), R.id.rv_common_list).getAdapter().getItemCount());

        // The host is on MyCoinsActivity, so MainActivity is started again before tab and main are
        // used.
        host.start(new Intent(app, MainActivity.class));
        tab(R.id.action_mine);
        shownTab().getView().findViewById(R.id.tv_mine_myBeans).performClick();
        Activity beans = host.runUntil(MyBeansActivity.class, 2000);
        host.run(600);
        assertTrue(texts().toString(), texts().contains("微豆：320"));
        // The beans activity's list holds two records.
        assertEquals(2, list(beans.getWindow().getDecorView(), R.id.rv_common_list).getAdapter().getItemCount());
    }

    @Test
    public void examOpensTheExamLoginPage() throws Exception {
        tab(R.id.action_mine);
        View entry = shownTab().getView().findViewById(R.id.tv_test);
        // The exam entry must be visible on the mine tab for the click to reach it.
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Activity exam = host.runUntil(WebViewExam.class, 2000);
        host.run(600);
        WebView web = (WebView) exam.findViewById(R.id.web);
        // The page loads the server's exam login with the doctor's id 1 as a query parameter.
        assertEquals(server.baseUrl() + "exam/login?doctorId=1", shadowOf(web).getLastLoadedUrl());
    }
}
