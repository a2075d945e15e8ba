package app.core;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import java.lang.reflect.Field;

/**
 * All state lives in static fields shared by the process. The Handler binds to the looper of the
 * first thread that calls dismissLoading(true).
 */
public final class DialogHelper {
    /**
     * Last delayed reset posted by dismissLoading, kept so that a later call can remove it.
     */
    public static Runnable pendingTask;
    public static Handler handler;
    /**
     * Reused by getProgressDialog until dismissProgress clears it.
     */
    public static ProgressDialog progressDialog;

    @SuppressLint("ResourceAsColor")
    public static void showAlert(Context context, String message, final String str, final DialogInterface.OnClickListener onClickListener) {
        try {
            // The single button lands in the negative slot, because createAlertDialog maps the
            // first entry to BUTTON_NEGATIVE.
            AlertDialog alertDialog = DialogHelper.createAlertDialog(context, message, str, new String[]{"确定"}, onClickListener);
            // The dialog must be shown first. Its views and buttons are not available before
            // show().
            alertDialog.show();
            // Enlarge title and message text through the dialog's private views
            try {
                Field field;
                field = alertDialog.getClass().getDeclaredField("mTitleView");
                field.setAccessible(true);
                ((TextView) field.get(alertDialog)).setTextSize(20.0f);
                field = alertDialog.getClass().getDeclaredField("mMessageView");
                field.setAccessible(true);
                ((TextView) field.get(alertDialog)).setTextSize(20.0f);
            } catch (IllegalAccessException | NoSuchFieldException ignored) {
            }
            alertDialog.setCancelable(true);
            // Back or an outside touch is routed to CancelListener, built from the same click
            // listener.
            alertDialog.setOnCancelListener(new CancelListener(onClickListener));
            try {
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colortheme_font));
            } catch (Exception ignored) {
            }
            try {
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(18.0f);
            } catch (WindowManager.BadTokenException ignored) {
                return;
            }
            try {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.blue));
            } catch (Exception ignored) {
            }
            try {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(18.0f);
            } catch (WindowManager.BadTokenException ignored) {
            }
            return;
        } catch (WindowManager.BadTokenException ex) {
            return;
        } catch (IllegalStateException ignored) {
            return;
        }
    }

    /**
     * Only a showing dialog is dismissed and cleared. A hidden one stays in progressDialog and is
     * reused.
     */
    public static void dismissProgress() {
        try {
            if (progressDialog == null) return;
            if (!progressDialog.isShowing()) return;
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
            return;
        } catch (WindowManager.BadTokenException ignored) {

        } catch (Exception ignored) {
        }
    }

    public static void hideLoading() {
        DialogHelper.dismissLoading(true);
    }

    /**
     * With true, the reset waits 1000 ms and replaces any pending one. With false, it runs at once
     * and leaves a pending delayed reset in place.
     */
    public static void dismissLoading(Boolean showtoAds) {
        if (showtoAds) {
            if (DialogHelper.handler == null) {
                DialogHelper.handler = new Handler();
            }
            if (DialogHelper.pendingTask != null) {
                DialogHelper.handler.removeCallbacks(DialogHelper.pendingTask);
            }
            DialogHelper.pendingTask = new Runnable() {
                @Override
                public void run() {
                    App.getInstance().isDebugMode = false;
                    AppHelper.onDialogHidden();
                }
            };
            // Example: calls at 0 ms and 600 ms give a single reset at 1600 ms.
            DialogHelper.handler.postDelayed(DialogHelper.pendingTask, 1000L);
            return;
        } else {
            App.getInstance().isDebugMode = false;
            AppHelper.onDialogHidden();
            return;
        }

    }

    public static androidx.appcompat.app.AlertDialog showBuilderDialog(androidx.appcompat.app.AlertDialog.Builder builder) {
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        // Cancelling this dialog ends the loading state through hideLoading.
        dialog.setOnCancelListener(new CancelListener2());
        com.calnotor.auto.utils.DialogHelper.dialog = dialog;
        return dialog;
    }

    public static void showChoiceDialog(Context context, String message, final String s, String[] array, final DialogInterface.OnClickListener onClickListener) {
        // Not cancelable, so back and outside touches leave it open.
        DialogHelper.showCancelableDialog(context, message, s, array, onClickListener, false);
    }

    @SuppressLint({"ResourceAsColor"})
    public static void showCancelableDialog(Context context, String text, final String str, String[] array, final DialogInterface.OnClickListener onClickListener, final boolean flag) {
        try {
            AlertDialog alertDialog = DialogHelper.createAlertDialog(context, text, str, array, onClickListener);
            // Must be set before show().
            alertDialog.setCancelable(flag);
            alertDialog.show();
            // Enlarge title and message text through the dialog's private views
            try {
                Field field;
                field = alertDialog.getClass().getDeclaredField("mTitleView");
                field.setAccessible(true);
                ((TextView) field.get(alertDialog)).setTextSize(20.0f);
                field = alertDialog.getClass().getDeclaredField("mMessageView");
                field.setAccessible(true);
                ((TextView) field.get(alertDialog)).setTextSize(20.0f);
            } catch (IllegalAccessException | NoSuchFieldException ignored) {
            }
            try {
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colortheme_font));
            } catch (Exception ignored) {
            }
            try {
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(18.0f);
            } catch (WindowManager.BadTokenException ignored) {
                return;
            }
            try {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.blue));
            } catch (Exception ignored) {
            }
            try {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(18.0f);
            } catch (WindowManager.BadTokenException ignored) {
            }
            return;
        } catch (WindowManager.BadTokenException ex) {
            return;
        } catch (IllegalStateException ignored) {
            return;
        }
    }

    public static androidx.appcompat.app.AlertDialog.Builder createListDialogBuilder(Context c, String[] array, DialogInterface.OnClickListener listener) {
        // The handler is non-null here, because only dismissLoading sets pendingTask, and it
        // creates the handler first.
        if (DialogHelper.pendingTask != null) {
            DialogHelper.handler.removeCallbacks(DialogHelper.pendingTask);
        }
        // A null context gets a builder without the list theme.
        if (c == null) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(IndexActivity.instance != null ? IndexActivity.instance : App.getInstance());
            builder.setItems(array, listener);
            return builder;
        }
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(c, R.style.AlertDialogListTheme);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(contextThemeWrapper);
        builder.setItems(array, listener);
        return builder;
    }

    public static AlertDialog createAlertDialog(Context context, String message, String str, String[] array, final DialogInterface.OnClickListener onClickListener) {
        // A null context falls back to IndexActivity.instance, then to the application.
        if (context == null && IndexActivity.instance != null) {
            context = IndexActivity.instance;
        } else if (context == null) {
            context = App.getInstance();
        }
        // Buttons follow array position: [0] negative, [1] positive, [2] neutral, and further
        // entries are ignored. An empty array gives no buttons.
        if (array == null) {
            array = new String[]{"取消", "确定"};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty title or message is left out of the dialog.
        if (message != null && !message.equals("")) {
            builder.setTitle(message);
        }
        if (str != null && !str.equals("")) {
            builder.setMessage(str);
        }
        if (array.length >= 1) {
            builder.setNegativeButton(array[0], onClickListener);
        }
        if (array.length >= 2) {
            builder.setPositiveButton(array[1], onClickListener);
        }
        if (array.length >= 3) {
            builder.setNeutralButton(array[2], onClickListener);
        }
        return builder.create();
    }

    public static ProgressDialog getProgressDialog(Context context, String str, final Integer n) {
        if (n != null) {
            n.intValue();
        }
        // str must not be null. An empty string gets the default loading text.
        if (str.equals("")) {
            str = "加载中...";
        }
        // An existing dialog is reused as is. The context passed in only matters for the first
        // creation.
        if (DialogHelper.progressDialog == null) {
            DialogHelper.progressDialog = new ProgressDialog(context);
            // 0 is STYLE_SPINNER.
            DialogHelper.progressDialog.setProgressStyle(0);
        }
        DialogHelper.progressDialog.setMessage(str);
        DialogHelper.progressDialog.setCancelable(true);
        return DialogHelper.progressDialog;
    }
}
