/*
 * Stand-in for Grant's PermissionsManager (com.anthonycr.grant), which no registry here serves:
 * checks permissions with the platform, requests the missing ones, and tells each waiting action
 * the outcome once the activity hands the results to notifyPermissionsChange.
 */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PermissionsManager {

    private static final int REQUEST_CODE = 0x4752;
    private static PermissionsManager instance;

    private final Map<PermissionsResultAction, List<String>> pending = new HashMap<>();

    public static PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                       PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        pending.put(action, missing);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] results) {
        List<String> asked = Arrays.asList(permissions);
        Iterator<Map.Entry<PermissionsResultAction, List<String>>> it = pending.entrySet().iterator();
        List<Runnable> outcomes = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<PermissionsResultAction, List<String>> entry = it.next();
            // An action is told only when this one result covers every permission it still waits
            // for, and is otherwise left pending; Grant instead passes each permission's result to
            // every waiting action, so a denial there ends an action whose permissions came back
            // only in part.
            if (!asked.containsAll(entry.getValue())) {
                continue;
            }
            it.remove();
            final PermissionsResultAction action = entry.getKey();
            String denied = null;
            for (String permission : entry.getValue()) {
                if (results[asked.indexOf(permission)] != PackageManager.PERMISSION_GRANTED) {
                    denied = permission;
                    break;
                }
            }
            final String deniedPermission = denied;
            outcomes.add(new Runnable() {
                @Override
                public void run() {
                    if (deniedPermission == null) {
                        action.onGranted();
                    } else {
                        action.onDenied(deniedPermission);
                    }
                }
            });
        }
        for (Runnable outcome : outcomes) {
            outcome.run();
        }
    }
}
