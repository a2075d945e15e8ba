/*
 * Dispatches a view click to one of seven actions, picked by the type code given at construction
 * and run on the target object passed with it. The target is cast to the class that action
 * expects, so a type code paired with the wrong target throws ClassCastException on click. The
 * actions update a progress view, confirm a multi-select dialog, close a widget sort dialog, send
 * a media "play" broadcast, detect a double tap on the lyrics widget, mark the second music widget
 * as favorite, and reset the navigation bar.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import app.core.AppHelper;
import app.launcher.ui.IntentFactory;
import app.ui.MusicLrcResetRunnable;

import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.widget.MusicLrcWidget;
import com.calnotor.auto.widget.MusicWidget;
import com.calnotor.auto.widget.MusicWidget2;
import com.calnotor.auto.widget.NavigationBar;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Action selector: 0 through 5 each pick their own case, and any other value falls through to
     * the navigation bar reset.
     */
    public final int type;
    /**
     * Target of the action; the class it must be depends on type.
     */
    public final Object hash;

    public ActionClickListener2(int action, Object target) {
        this.type = action;
        this.hash = target;
    }

    @Override
    public final void onClick(View v) {
        String selectedTexts;
        String selectedCodes;
        switch (type) {
            case 0:
                ((ProgressSumView) hash).updateSeekBar(1, -1, "-");
                break;
            case 1:
                SelectDialog safetyDialog = (SelectDialog) hash;
                selectedCodes = "";
                selectedTexts = "";
                // Joins the codes and the texts of checked items in list order, separated by
                // commas, and skips null entries. Example: checked items with codes 3 and 7 around
                // an unchecked one give "3,7". With nothing checked, both strings stay empty.
                for(int i=0; i < safetyDialog.items.size(); i++) {
                    if(safetyDialog.items.get(i) != null && safetyDialog.items.get(i).isChecked()){
                        selectedCodes = selectedCodes
                                + ((selectedCodes.equals("")) ? "" : ",") + safetyDialog.items.get(i).code;
                        selectedTexts = selectedTexts
                                + ((selectedTexts.equals("")) ? "" : ",") + safetyDialog.items.get(i).text;
                    }
                }

                safetyDialog.dialogContainer.setVisibility(View.GONE);

                SelectItem selectiteme = new SelectItem();
                selectiteme.code = selectedCodes;
                selectiteme.text = selectedTexts;

                // The dialog is hidden and AppHelper is notified before the listener gets the
                // combined selection; if the listener is null, the selection is dropped.
                AppHelper.onDialogHidden();
                SelectDialog.SelectListener listener = safetyDialog.listener;
                if (listener != null) {
                    listener.onItemSelected(selectiteme);
                }
                break;
            case 2:
                WidgetSortDialog widgetSortDialog = (WidgetSortDialog) this.hash;
                widgetSortDialog.dialogApp.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                return;
            case 3:
                Context context2 = (Context) this.hash;
                int musicWidgetSize2 = MusicWidget.DEFAULT_COUNT;
                // The broadcast carries flag "play", and setPackage limits it to this app's own
                // package.
                Intent music_prev = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "play");
                music_prev.setPackage(context2.getPackageName());
                context2.sendBroadcast(music_prev);
                break;
            case 4:
                MusicLrcWidget lrcViewOnClicked = (MusicLrcWidget) this.hash;
                MusicLrcWidget lrcInstance = MusicLrcWidget.instance;
                long currentTime = System.currentTimeMillis();
                // A second tap within 300 ms counts as a double tap
                if (currentTime - lrcViewOnClicked.lastTapTime < 300) {
                    lrcViewOnClicked.setExpanded(true);
                    // Zeroing the stamp makes a third quick tap start a new pair instead of
                    // counting as another double tap.
                    lrcViewOnClicked.lastTapTime = 0;
                } else {
                    lrcViewOnClicked.lastTapTime = currentTime;
                    // A first tap stores its time and schedules MusicLrcResetRunnable on the
                    // calling thread's looper after the same 300 ms window.
                    new Handler().postDelayed(new MusicLrcResetRunnable(lrcViewOnClicked), 300);
                }
                break;
            case 5:
                MusicWidget2 musicWidget2AddFavorClick = (MusicWidget2) this.hash;
                MusicWidget2 musicInstance = MusicWidget2.instance;
                musicWidget2AddFavorClick.setFavoriteState(true);
                break;
            default:
                // The default case covers every type outside 0 to 5.
                NavigationBar ll_bianector = (NavigationBar) this.hash;
                int mode = NavigationBar.DEFAULT_MODE;
                ll_bianector.resetMode();
                return;
        }
    }
}
