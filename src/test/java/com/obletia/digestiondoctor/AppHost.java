package com.obletia.digestiondoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obletia.digestiondoctor.cache.BookmarkListCache;
import com.obletia.digestiondoctor.cache.QueryCache;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.server.HospitalServer;
import com.obletia.digestiondoctor.ui.activity.WorkStationActivity;
import com.obletia.digestiondoctor.ui.fragment.DepartmentFragment;
import com.obletia.digestiondoctor.ui.fragment.KnowledgeFragment;
import com.obletia.digestiondoctor.ui.fragment.MainFragment;
import com.obletia.digestiondoctor.ui.fragment.MineFragment;
import com.obletia.digestiondoctor.ui.fragment.OrderFragment;
import com.obletia.digestiondoctor.ui.fragment.PatientFragment;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.luck.picture.lib.rxbus2.RxBus;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The host's part under Robolectric: starts an activity, pumps the main looper, and starts each activity that the
 * shown one asks for, as Android would.
 */
public class AppHost {
    /** MyApplication's crash handler of the first test (it saves with the present MyApplication.AppContext) */
    private static Thread.UncaughtExceptionHandler crashHandler;

    /** The activities started and not destroyed yet, of every host */
    private static final List<ActivityController<? extends Activity>> LIVE = new ArrayList<>();

    /**
     * Real time slept between looper steps.
     */
    private static final long STEP_MILLIS = 20;
    /** when the main looper's clock was last moved on with the time */
    private static long lastStep;

    /** The activities shown, oldest first; the last one is on top. */
    private final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    /**
     * Robolectric keeps the app's classes (and their static fields) from one test class to the next: each test's
     * {@code @Before} calls this first to start from the state of a fresh process.
     */
    /** Starts the hospital server's stand-in on a free port and points the app at it. */
    public static HospitalServer startServer() throws IOException {
        // Port 0 lets the OS pick a free port, so parallel or back-to-back runs don't collide.
        HospitalServer server = HospitalServer.start(0);
        // Set again for each server, because each one gets its own port.
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** The login state the app keeps for the seeded doctor 1 of hospital 1. */
    public static void loggedIn(Context context) {
        // The ids are stored as the string "1", not as numbers.
        RxSPTool.putBoolean(context, "IS_LOGIN", true);
        RxSPTool.putString(context, "doctorId", "1");
        RxSPTool.putString(context, "hospitalId", "1");
    }

    public static void reset() throws Exception {
        // 0 makes the next step idle for no time, so time that passed between tests is not
        // replayed on the looper.
        lastStep = 0;
        // the activities a test left go with its process, and with them their timers (AutoDispose ends them)
        for (ActivityController<? extends Activity> controller : new ArrayList<>(LIVE)) {
            // A controller whose teardown throws is still dropped, so one broken activity can't
            // fail every later reset.
            try {
                destroy(controller);
            } catch (RuntimeException e) {
                LIVE.remove(controller);
            }
        }
        // Without this they would still point into the previous test's destroyed fragments.
        MainFragment.instance = null;
        KnowledgeFragment.instance = null;
        PatientFragment.instance = null;
        DepartmentFragment.instance = null;
        MineFragment.instance = null;
        OrderFragment.instance = null;
        // ButterKnife re-enables clicks with a runnable posted by the last click; a test that ended first left it off
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        ((Collection<?>) getStatic(RxActivityTool.class, "activityStack")).clear();
        // Drops the last test's buses and their subscribers.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(RxBus.class, "defaultInstance", null);
        WorkStationActivity.getListeners().clear();
        BookmarkListCache.setBookmarkListCache(null);
        BookmarkListCache.setPatientID("");
        QueryCache.setQueryCache(false);
        Constant.isRefresh = false;
        Constant.is_success = false;
        Constant.selectPatientList = new ArrayList<>();
        // each test's MyApplication.onCreate wraps the handler it finds: keep one wrapper
        if (crashHandler == null) {
            crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        // Reinstalls the handler captured on the first reset, so each onCreate wraps that one and
        // not the last test's wrapper.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    private static Object getStatic(Class<?> cls, String name) throws Exception {
        // Reads a private static by name. It throws NoSuchFieldException if the library renames
        // the field.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, as a first launch does.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shown.add(controller);
        LIVE.add(controller);
        return controller.get();
    }

    public Activity current() {
        // Throws if nothing has been started yet.
        return shown.get(shown.size() - 1).get();
    }

    /** Runs the main looper for the given time; its clock goes on with the time, as a device's does. */
    public static void pump(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        // do-while, so even 0 ms runs one step.
        do {
            step();
        } while (System.currentTimeMillis() < until);
    }

    private static void destroy(ActivityController<? extends Activity> controller) {
        LIVE.remove(controller);
        // pause, then stop, then destroy: the order Android ends an activity in.
        controller.pause().stop().destroy();
    }

    private static void step() throws InterruptedException {
        long now = System.currentTimeMillis();
        // Moves the looper clock on by the real time since the last step, so delayed posts fire as
        // on a device. The first step after a reset only runs what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lastStep == 0 ? 0 : now - lastStep));
        lastStep = now;
        // The real sleep lets background threads, such as network replies, make progress between
        // steps.
        Thread.sleep(STEP_MILLIS);
    }

    /**
     * Pumps the main looper for the given time, as Android would: activities started are shown in the order they
     * were started, and an activity that finishes is destroyed.
     */
    public Activity run(long millis) throws Exception {
        long until = System.currentTimeMillis() + millis;
        do {
            step();
            // Robolectric hands the started intents back newest first
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(current()).getNextStartedActivity()) != null; ) {
                // Inserting each one at 0 turns newest-first back into start order.
                started.add(0, next);
            }
            for (Intent next : started) {
                // Implicit intents (no component) are dropped; start() needs a class name.
                if (next.getComponent() != null) {
                    start(next);
                }
            }
            // Iterates a copy because finished controllers are removed inside the loop.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(shown)) {
                // The bottom activity stays even when finishing, so current() always has something
                // to return.
                if (controller.get().isFinishing() && shown.size() > 1) {
                    shown.remove(controller);
                    destroy(controller);
                }
            }
        } while (System.currentTimeMillis() < until);
        return current();
    }

    /** Pumps until the shown activity is of the given class (or the time is out). */
    public Activity runUntil(Class<? extends Activity> cls, long millis) throws Exception {
        long until = System.currentTimeMillis() + millis;
        // Checked before pumping, so an activity already on top returns at once; each round pumps
        // at least 50 ms.
        while (!cls.isInstance(current()) && System.currentTimeMillis() < until) {
            run(50);
        }
        return current();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, blank ones are dropped, and the order is depth-first.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The view (or its descendant) that shows exactly this text. */
    public static View findText(View view, String text) {
        // Exact, untrimmed match; the first hit depth-first wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the shown picker dialog's first wheels to these indexes and confirms. */
    public static void pickWheels(int... indexes) {
        // Only the latest dialog is searched; this throws if no dialog was shown.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(root, wheels);
        // Passing more indexes than there are wheels throws IndexOutOfBoundsException.
        for (int i = 0; i < indexes.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(indexes[i]);
            // NumberPicker.setValue does not notify its listener, so the change is delivered by
            // hand with the old and new values.
            if (shadowOf(wheel).getOnValueChangeListener() != null) {
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, indexes[i]);
            }
        }
        // The confirm button is found by its text "确定"; this throws if it is missing.
        findText(root, "确定").performClick();
    }

    /** The index of this year on the shown picker dialog's year wheel (its first). */
    public static int yearIndex(int year) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        // Index = year minus the digits of the first label, e.g. a first label of "1900年" and a
        // year of 1990 give 90.
        return year - Integer.parseInt(wheels.get(0).getDisplayedValues()[0].replaceAll("\\D", ""));
    }

    private static void wheels(View view, List<NumberPicker> into) {
        // A picker's own children are not searched. Wheels are collected depth-first, so "first"
        // means earliest in the tree.
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The text of the TextView with this id. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
