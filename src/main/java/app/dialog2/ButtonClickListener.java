/*
 * A second click dispatcher of the same shape: the type code picks an action, and the target is
 * cast to that action's class when the click arrives. The actions close or confirm dialogs, leave
 * home edit mode, send "prev" or "play" media broadcasts, set the lyrics widget's expanded state
 * from the playing song, and bind an app widget card. The widget sort confirm path writes the
 * adapter's widgets to CacheManager as JSON before it hides the dialog and calls the dialog's
 * confirm listener.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core.AppHelper;
import app.core.CacheManager;
import app.home.HomeFragment3;
import app.launcher.ui.IntentFactory;
import app.launcher.ui.SortCheckAdapter;
import app.util.StringUtils;

import com.calnotor.auto.widget.AppWidgetCard;
import com.calnotor.auto.widget.MusicLrcWidget;
import com.calnotor.auto.widget.MusicWidget;
import com.calnotor.auto.widget.MusicWidget2;

import java.util.ArrayList;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Action selector from 0 through 8; any other value binds the widget card.
     */
    public final int type;
    public final Object target;

    public ButtonClickListener(int actionType, Object targetObj) {
        this.type = actionType;

        this.target = targetObj;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ((ProgressSumView) target).updateSeekBar(2, -1, "-");
                break;
            case 1:
                WidgetChooserView chooseCustomWidgetView = (WidgetChooserView) target;
                int version = WidgetChooserView.VERSION;
                // Closes the chooser: animateDialog(false) runs a 200 ms animation that does not
                // move the view, and its end action does the rest.
                chooseCustomWidgetView.animateDialog(false);
                break;
            case 2:
                ColorInputDialog inputColorDialog = (ColorInputDialog) target;
                int flag = ColorInputDialog.DEFAULT_FLAG;
                inputColorDialog.setVisibility(View.GONE);
                ColorInputDialog.ColorCallback colorInterface = inputColorDialog.callback;
                // The callback is read without a null check, so it must be set before this click;
                // it gets two empty strings and false after the dialog is hidden.
                colorInterface.onColorsChosen("", "", false);
                break;
            case 3:
                AppSelectDialog appSelectDialog = (AppSelectDialog) target;
                appSelectDialog.dialogApp.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                return;
            case 4:
                WidgetSortDialog widgetSortDialog = (WidgetSortDialog) target;
                int position = WidgetSortDialog.defaultPosition;
                new ArrayList<>();
                SortCheckAdapter widgetListAdapter = widgetSortDialog.adapter;
                // Saves the adapter's current widget order: the list is turned into JSON and
                // stored under a key that depends on editType.
                String widgetJson = CacheManager.toJsonString(widgetListAdapter.widgets);
                AppHelper.getInstance();
                String carId = AppHelper.getLayoutType(widgetSortDialog.activity);
                String str = StringUtils.concat("custom_widget_set_", carId);
                // An editType of "navigation_bottom" uses the fixed key
                // "navigation_bottom_widget_json"; any other value uses "custom_widget_set_"
                // joined with the layout type from AppHelper, so each layout type keeps its own
                // set.
                CacheManager.putValue(
                        widgetSortDialog.editType.equals("navigation_bottom") ? "navigation_bottom_widget_json" : str,
                        widgetJson);
                widgetSortDialog.dialogApp.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                // The confirm listener runs only after the value is stored and the dialog hidden;
                // it may be null.
                if (widgetSortDialog.confirmListener != null) {
                    widgetSortDialog.confirmListener.onSortConfirmed();
                }
                return;
            case 5:
                HomeFragment3 homeFragment3 = (HomeFragment3) target;
                int code = HomeFragment3.ZERO_CODE;
                homeFragment3.setEditMode(false);
                return;
            case 6:
                Context context2 = (Context) target;
                int musicWidgetSize2 = MusicWidget.DEFAULT_COUNT;
                // Sends flag "prev" to this app's package only.
                Intent music_prev = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "prev");
                music_prev.setPackage(context2.getPackageName());
                context2.sendBroadcast(music_prev);
                break;
            case 7:
                MusicLrcWidget lrcViewPeaked = (MusicLrcWidget) target;
                MusicLrcWidget lrcInstance = MusicLrcWidget.instance;
                AppHelper.getInstance();
                // The widget expands when the playing-song string is longer than 4 characters: a
                // length of 5 expands it, and a length of 4 or less collapses it.
                int strLen12 = AppHelper.getPlayingSong(false).length();
                if (strLen12 > 4) {
                    lrcViewPeaked.setExpanded(true);
                    break;
                } else {
                    lrcViewPeaked.setExpanded(false);
                    break;
                }
            case 8:
                MusicWidget2 musicWidget2SubClick = (MusicWidget2) target;
                MusicWidget2 musicInstance = MusicWidget2.instance;
                // The "play" broadcast is sent only while isMusicPlaying returns true; otherwise
                // the click does nothing.
                if (musicWidget2SubClick.isMusicPlaying()) {
                    Context context4 = musicWidget2SubClick.context;
                    Intent music_prev4 = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "play");
                    music_prev4.setPackage(context4.getPackageName());
                    context4.sendBroadcast(music_prev4);
                }
                break;
            default:
                // The default case covers every type outside 0 to 8.
                AppWidgetCard widgetCardClicked = (AppWidgetCard) target;
                int widgetFlags = AppWidgetCard.DEFAULT_WIDGET_FLAGS;
                widgetCardClicked.bindWidgetProvider();
                return;
        }
    }
}
