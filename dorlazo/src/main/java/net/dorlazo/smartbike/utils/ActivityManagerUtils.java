/*
 * Process-wide registry of live activities: callers add and remove them, and finishActivityclass
 * finishes every registered activity of one exact class.
 */
package net.dorlazo.smartbike.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 记录当前存在的Activity，可按类名结束
 */
public class ActivityManagerUtils {

    private static final ActivityManagerUtils instance = new ActivityManagerUtils();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagerUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束该类的所有Activity
     */
    public void finishActivityclass(Class<?> cls) {
        // Iterating a copy lets the list change while activities finish without a
        // ConcurrentModificationException; equals matches the exact class only, not subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
