/*
 * Asks for each permission the manifest declares that is not yet granted, and queues the caller's
 * action. The host Activity must pass its permission results to notifyPermissionsChange, which
 * runs and then clears the queued actions. When nothing is missing the action runs at once and no
 * request is made.
 */
package com.obletia.digestiondoctor.huanxin.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：请求清单中声明的权限，结果交给 PermissionsResultAction
 */
public class PermissionsManager {

    private static PermissionsManager mInstance;

    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    /**
     * Creates the single instance on first use; this check takes no lock.
     */
    public static PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, missing stays empty and the action is treated as
            // granted at once.
            e.printStackTrace();
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            // Several calls before an answer queue several actions, and all of them get the same
            // next result.
            mPendingActions.add(action);
        }
        // Request code 1 is fixed, and the results come back to the Activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        String denied = null;
        // Only the first denied permission is reported, and the loop stops at the shorter array.
        // Example: results granted, denied, denied report the second permission. Empty arrays, as
        // Android gives for an interrupted request, count as all granted.
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                denied = permissions[i];
                break;
            }
        }
        for (PermissionsResultAction action : mPendingActions) {
            if (denied == null) {
                action.onGranted();
            } else {
                action.onDenied(denied);
            }
        }
        // Cleared afterwards, so each queued action runs at most once.
        mPendingActions.clear();
    }
}
