// Stand-in for HiPermission (me.weyye.hipermission.HiPermission). checkMutiPermission calls onFinish when
// every listed permission is already granted; otherwise it asks Android for the missing ones (through a
// headless support fragment on a FragmentActivity, else on the activity itself) and, when the answer comes,
// reports each one with onGuarantee or onDeny (position = its place among the ones asked), then onFinish
// if all are granted now, or onClose if any stays refused.
package me.weyye.hipermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    private static final int REQUEST_CODE = 0x4850;
    private static final String FRAGMENT_TAG = "me.weyye.hipermission.request";

    private final Context context;
    private List<PermissonItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissonItem> items) {
        this.items = items == null ? new ArrayList<PermissonItem>() : items;
        return this;
    }

    private static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) callback.onFinish();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (PermissonItem item : items) {
            if (item.Permission != null && !checkPermission(context, item.Permission) && !missing.contains(item.Permission)) {
                missing.add(item.Permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onFinish();
            return;
        }
        String[] permissions = missing.toArray(new String[0]);
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.callback = callback;
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions, REQUEST_CODE);
        } else if (context instanceof Activity) {
            askFromActivity((Activity) context, permissions, callback);
        } else if (callback != null) {
            // Nowhere to ask from: the request is turned down.
            callback.onClose();
        }
    }

    static void report(Context context, String[] permissions, PermissionCallback callback) {
        if (callback == null) return;
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (checkPermission(context, permissions[i])) {
                callback.onGuarantee(permissions[i], i);
            } else {
                allGranted = false;
                callback.onDeny(permissions[i], i);
            }
        }
        if (allGranted) callback.onFinish();
        else callback.onClose();
    }

    /** A plain Activity gets the answer itself, so it is read when the activity comes back to the front. */
    private static void askFromActivity(final Activity activity, final String[] permissions, final PermissionCallback callback) {
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity other) {
                if (other == activity) paused = true;
            }

            @Override
            public void onActivityResumed(Activity other) {
                if (other != activity || !paused) return;
                app.unregisterActivityLifecycleCallbacks(this);
                report(activity, permissions, callback);
            }

            @Override
            public void onActivityDestroyed(Activity other) {
                if (other == activity) app.unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityCreated(Activity other, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity other) {
            }

            @Override
            public void onActivityStopped(Activity other) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity other, Bundle outState) {
            }
        });
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /** Receives Android's answer to the request and hands it to the callback, then leaves. */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) return;
            if (getActivity() != null) {
                report(getActivity(), permissions, callback);
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
