package com.calnotor.auto.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class DialogHelper {
    public static androidx.appcompat.app.AlertDialog dialog;
    /**
     * The context is held weakly so this static field does not by itself keep an Activity alive.
     */
    public static WeakReference<Context> contextRef;
    public static boolean showing = false;
    public static String tag = "";

    public interface Callback {
        /**
         * Results arrive boxed as Integer.
         */
        void onResult(Integer num);
    }

    public static void showMessage(String str) {
    }

    public static void showDialog(Activity context, Boolean isUpdateDialog) {
    }
}
