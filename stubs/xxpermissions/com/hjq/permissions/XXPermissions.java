/*
 * Stand-in for XXPermissions (not served by any registry): requests runtime permissions from the
 * activity and reports which were granted and which denied.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Permissions already granted are reported at once through onGranted(list, true). Otherwise the
 * missing ones are asked for with the system dialog (through the activity's
 * ActivityResultRegistry, which calls ActivityCompat.requestPermissions and receives
 * onRequestPermissionsResult), and the answer is reported.
 * MANAGE_EXTERNAL_STORAGE counts as granted when its app-op is allowed (API 30+) or,
 * below API 30, when read and write external storage are granted.
 */
public final class XXPermissions {

    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        return new XXPermissions(activity != null ? activity : fragment.requireContext());
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        final List<String> requested = new ArrayList<>(mPermissions);
        if (isGranted(requested)) {
            callback.onGranted(requested, true);
            return;
        }
        final Activity activity = findActivity(mContext);
        if (!(activity instanceof ComponentActivity)) {
            // Without an activity there is nobody to ask; the missing permissions stay denied.
            report(activity, requested, callback);
            return;
        }
        Set<String> ask = new LinkedHashSet<>();
        for (String permission : requested) {
            if (!isGranted(permission)) {
                ask.addAll(systemNames(permission));
            }
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + sNextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        report(activity, requested, callback);
                    }
                });
        // On API 30 and up, MANAGE_EXTERNAL_STORAGE goes into this runtime-permission dialog
        // request unchanged, but Android grants all-files access only through its settings screen,
        // so here it stays denied. XXPermissions instead opens that settings page for such special
        // permissions and checks the result on return.
        launcher[0].launch(ask.toArray(new String[0]));
    }

    private void report(Activity activity, List<String> requested, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : requested) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (activity == null || !shouldShowRationale(activity, permission)) {
                    never = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    private boolean isGranted(List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean isGranted(String permission) {
        if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (!MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            // the app-op Environment.isExternalStorageManager() reads, asked without throwing
            AppOpsManager ops = mContext.getSystemService(AppOpsManager.class);
            return ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    mContext.getApplicationInfo().uid, mContext.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        for (String name : systemNames(permission)) {
            if (ContextCompat.checkSelfPermission(mContext, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean shouldShowRationale(Activity activity, String permission) {
        for (String name : systemNames(permission)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The names to ask Android for: below API 30 all-files access is read and write storage.
     */
    private static List<String> systemNames(String permission) {
        List<String> names = new ArrayList<>();
        if (MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT < 30) {
            names.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            names.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            names.add(permission);
        }
        return names;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
