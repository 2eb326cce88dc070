/*
 * Runs the app once from its launcher intent under Robolectric, against a local hospital server.
 * AppHost starts the launcher activity and follows the activities started and finished for
 * app.runMillis milliseconds. It then prints the shown activity and its texts, and draws the
 * activity and any open dialog onto one PNG. main runs only that test through JUnitCore, so it can
 * start as a plain program and exit with 0 or 1.
 */
package com.obletia.digestiondoctor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obletia.digestiondoctor.server.HospitalServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a home screen would, under Robolectric, against the hospital server's stand-in on 127.0.0.1.
 * Run with:  mvn -q test-compile exec:java     (app.runMillis: how long to run, default 5000)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        HospitalServer server = AppHost.startServer();
        System.out.println("[launcher] hospital server stand-in at " + server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) throw new IllegalStateException("no launcher activity in manifest");
            System.out.println("[launcher] launching " + launch.getComponent().getClassName());
            AppHost host = new AppHost();
            host.start(launch);
            // Long.getLong reads the system property app.runMillis and falls back to 5000 when it
            // is unset or not a number.
            Activity activity = host.run(Long.getLong("app.runMillis", 5000L));
            System.out.println("[launcher] showing " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView().getRootView();
            System.out.println("[launcher] texts " + AppHost.visibleTexts(root));
            // Width and height are at least 1 because createBitmap rejects zero sizes, which a
            // root not yet laid out would report.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            root.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // a dialog's own window, centred over the activity as the window manager places it
                View window = dialog.getWindow().getDecorView();
                System.out.println("[launcher] dialog texts " + AppHost.visibleTexts(window));
                // The shift centres the dialog over the root: a 1080×1920 root and a 900×600
                // dialog move the canvas by 90 and 660 before the dialog is drawn.
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
            }
            File out = new File("target/screenshots/launcher.png");
            // mkdirs creates target/screenshots when it is absent. Its result is ignored; a
            // failure surfaces as the stream's exception.
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("[launcher] screenshot -> " + out.getAbsolutePath());
        } finally {
            // The server is stopped even when a step above throws, so its port is freed.
            server.stop();
        }
    }

    public static void main(String[] args) {
        // A robolectric.usePreinstrumentedJars value already set is kept; only when it is unset is
        // it set to false.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("[launcher] " + (r.wasSuccessful() ? "OK" : "FAILED") + " in " + r.getRunTime() + " ms");
        // The exit status lets a shell or build tool see whether the launch test passed.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
