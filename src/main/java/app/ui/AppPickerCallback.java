/*
 * Listens for the widget-sort dialog, the app chooser and the music widget observer. Confirming a
 * sort turns off debug mode, reports the dialog hidden and runs the index activity's resume path
 * again.
 */
package app.ui;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.widget.MusicWidget2.MusicWidgetObserver;

import app.core.AppHelper;
import app.dialog2.AppChooserView;
import app.dialog2.WidgetSortDialog;

import java.util.ArrayList;

public final class AppPickerCallback implements WidgetSortDialog.OnWidgetSortConfirmListener, AppChooserView.OnChooseListener, MusicWidgetObserver {


    /**
     * Counts back from the end, so offset 1 returns the last element. An offset of 0, or one
     * larger than the size, throws IndexOutOfBoundsException.
     */
    public static <T> T getItemFromEnd(ArrayList<T> list, int offset) {
        return list.get(list.size() - offset);
    }

    @Override
    public void onSortConfirmed() {
        App.getInstance().isDebugMode = false;
        AppHelper.onDialogHidden();

        IndexActivity activity = IndexActivity.instance;
        // onResume is called by hand rather than by the framework, so isPaused is set first and is
        // already true when onResume runs.
        activity.isPaused = true;
        activity.onResume();
    }

    @Override
    public native void onAppChosen(String packageName, AppInfo appInfo);
}
