package com.obletia.digestiondoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part under Robolectric: starts an activity, pumps the main looper, and starts each activity that the
 * shown one asks for, as Android would.
 */
public class AppHost {
    private ActivityController<? extends Activity> controller;

    public Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    public Activity current() {
        return controller.get();
    }

    /** Pumps the main looper for the given time, following started activities. */
    public Activity run(long millis) throws Exception {
        long until = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < until);
        return current();
    }

    /** Pumps until the shown activity is of the given class (or the time is out). */
    public Activity runUntil(Class<? extends Activity> cls, long millis) throws Exception {
        long until = System.currentTimeMillis() + millis;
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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
}
