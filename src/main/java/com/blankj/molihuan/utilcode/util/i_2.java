/*
 * Collects small Android helpers: a list of live activities, a notification from a_2, a shared
 * preference store, and a way to run work on the main thread. The activity list comes from the
 * list in h_2.g's field a when that list has any entries. Otherwise it is rebuilt by reflection on
 * the object from h_2.c() and added to that list, so later calls return the cached entries.
 * Preference stores live in the shared PreferenceStore.instances map, one per name.
 */
package com.blankj.molihuan.utilcode.util;

import android.app.Activity;
import android.app.Notification;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import utilsupport.MainThread;
import utilsupport.PreferenceStore;

public final class i_2 {

    /**
     * Returns the cached activities; when the cache is empty they are read from the
     * ActivityThread by reflection, with the one that is not paused placed first.
     */
    public static LinkedList a() {
        h_2 backupFragment = h_2.g;
        if (!backupFragment.a.isEmpty()) {
            // A new LinkedList is returned, so a caller changing it does not change the list in
            // h_2.g.a.
            return new LinkedList<>(backupFragment.a);
        }
        LinkedList<Activity> list = new LinkedList<>();
        Activity activity = null;
        try {
            Object activityThread = h_2.c();
            if (activityThread == null) {
                // A null from h_2.c() returns the empty list before anything is cached, so the
                // next call tries reflection again.
                return list;
            }
            Field mActivitiesField = activityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(activityThread);
            if (!(mActivities instanceof Map)) {
                return list;
            }
            @SuppressWarnings("unchecked")
            Map<Object, Object> binder_activityClientRecord_map = (Map<Object, Object>) mActivities;
            // Each record is pushed to the head, so the list ends up reversed from map order. The
            // first record whose paused flag is false is held back and pushed last, so it lands at
            // the head; records after it are not checked for pause. Example: P1 (paused), R
            // (running), P2 give [P2, P1], then [R, P2, P1].
            for (Object activityRecord : binder_activityClientRecord_map.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity tmpActivity = (Activity) activityField.get(activityRecord);
                if (activity == null) {
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        activity = tmpActivity;
                    } else {
                        list.addFirst(tmpActivity);
                    }
                } else {
                    list.addFirst(tmpActivity);
                }
            }
        } catch (Exception e) {
            // A failing lookup is only logged; records gathered before it, plus any held activity,
            // are still cached and returned.
            Log.e("UtilsActivityLifecycle", "getActivitiesByReflect: " + e.getMessage());
        }
        if (activity != null) {
            list.addFirst(activity);
        }
        backupFragment.a.addAll(list);
        return new LinkedList<>(backupFragment.a);
    }

    public static Notification b(a_2.a_3 config) {
        return a_2.a(config);
    }

    public static PreferenceStore c() {
        String name = "Utils";
        // A blank name falls back to the default store name
        boolean blank = true;
        for (int i = 0; i < name.length(); i++) {
            if (!Character.isWhitespace(name.charAt(i))) {
                blank = false;
                break;
            }
        }
        if (blank) {
            name = "spUtils";
        }
        HashMap instances = PreferenceStore.instances;
        // The first lookup runs without the lock; the second, inside it, keeps two threads that
        // both missed from each creating a store for the same name.
        PreferenceStore store = (PreferenceStore) instances.get(name);
        if (store == null) {
            synchronized (PreferenceStore.class) {
                store = (PreferenceStore) instances.get(name);
                if (store == null) {
                    store = new PreferenceStore(name);
                    instances.put(name, store);
                }
            }
        }
        return store;
    }

    public static void d(Runnable runnable) {
        // On the main thread the runnable runs at once, before d returns; from any other thread it
        // is posted to MainThread.handler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThread.handler.post(runnable);
        }
    }
}
