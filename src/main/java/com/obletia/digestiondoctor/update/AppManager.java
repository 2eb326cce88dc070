/*
 * Eagerly created singleton that returns the current activity from RxActivityTool and reports
 * whether the foreground task belongs to a home-screen app.
 */
package com.obletia.digestiondoctor.update;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.obletia.digestiondoctor.utils.RxActivityTool;

import java.util.List;

/** The open activities (kept by RxActivityTool) and whether the home screen is in front. */
public class AppManager {
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public Activity currentActivity() {
        return RxActivityTool.currentActivity();
    }

    public static boolean isHomes(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested; the package of its top activity is what gets
        // compared.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // With no task information there is nothing to compare, so the answer is false.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        String top = tasks.get(0).topActivity.getPackageName();
        // Every activity that answers the home intent counts, so with several launchers installed
        // a match with any one of them returns true.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (info.activityInfo.packageName.equals(top)) {
                return true;
            }
        }
        return false;
    }
}
