/*
 * Handles clicks for several unrelated views, choosing the action by the kind fixed at
 * construction. On each click owner is cast to the type that kind expects, so kind and owner must
 * match or the cast throws. Kind 0 calls updateSeekBar on a ProgressSumView, and kind 1 closes an
 * IconPickerDialog and opens IconActivity. Kind 2 raises a SliderDialog by one, kind 3 updates a
 * MusicWidget2, and any other kind rebinds an AppWidgetCard's widget provider.
 */
package app.dialog2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.core.AutoNaviHelper;

import com.calnotor.auto.activity.IconActivity;
import com.calnotor.auto.widget.MusicWidget2;
import com.calnotor.auto.widget.AppWidgetCard;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final ViewGroup owner;

    public ClickActionListener(ViewGroup owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int index;
        switch (this.kind) {
            case 0:
                ((ProgressSumView) this.owner).updateSeekBar(2, -1, "+");
                return;
            case 1:
                IconPickerDialog picker = (IconPickerDialog) this.owner;
                // The picker is hidden and its grid emptied before the overlay is reported hidden
                // and IconActivity starts, so no icons are left over the next time it opens.
                picker.dialogApp.setVisibility(View.GONE);
                picker.iconGrid.removeAllViews();
                AutoNaviHelper.onOverlayHidden();
                Intent intent = new Intent(picker.activity, IconActivity.class);
                picker.activity.startActivity(intent);
                return;
            case 2:
                SliderDialog dialog = (SliderDialog) this.owner;
                // Raises the value only while it is below the maximum, so repeated clicks stop
                // there. For example, progress 9 with max 10 becomes 10, and a further click does
                // nothing.
                if (dialog.slider.getProgress() < dialog.slider.getMax()) {
                    ProgressBar bar = dialog.slider;
                    bar.setProgress(bar.getProgress() + 1);
                }
                return;
            case 3:
                MusicWidget2 widget = (MusicWidget2) this.owner;
                String widgetType = widget.widgetType;
                // Maps the style string to 0, 1 or 2. Any of the three known music styles marks
                // the widget as favorite. Any other type falls to -1, which sets loading and
                // redraws the play button. A null widgetType would throw NullPointerException in
                // the string switch.
                switch (widgetType) {
                    case "widget_music_style_1":
                        index = 0;
                        break;
                    case "widget_music_style_2":
                        index = 1;
                        break;
                    case "widget_music_style_3":
                        index = 2;
                        break;
                    default:
                        index = -1;
                        break;
                }
                switch (index) {
                    case 0:
                    case 1:
                    case 2:
                        widget.setFavoriteState(true);
                        return;
                    default:
                        widget.loading = true;
                        widget.refreshPlayButton();
                        return;
                }
            default:
                AppWidgetCard widget2 = (AppWidgetCard) this.owner;
                int defaultMode = AppWidgetCard.DEFAULT_WIDGET_FLAGS;
                widget2.bindWidgetProvider();
                return;
        }
    }
}
