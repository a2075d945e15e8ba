/*
 * Handles clicks by kind, casting owner to the type that kind expects; unlike the sibling
 * listeners, the constructor takes kind first. Kind 0 calls updateSeekBar on bar 3 of a
 * ProgressSumView, and kind 1 cancels an InputConfirmDialog. Kinds 2 and 3 hide a dialog container
 * and report the overlay hidden. Kind 4 turns off dragging on HomeFragment3, kind 5 marks a
 * MusicWidget2 as favorite, and any other kind refreshes a NavigationBar.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.core.AutoNaviHelper;
import app.home.HomeFragment3;

import com.calnotor.auto.widget.MusicWidget2;
import com.calnotor.auto.widget.NavigationBar;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ViewClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ProgressSumView) this.owner).updateSeekBar(3, -1, "+");
                return;
            case 1:
                InputConfirmDialog bar = (InputConfirmDialog) this.owner;
                int flag = InputConfirmDialog.DEFAULT_FLAG;
                // Cancelling hides the view, drops focus and closes the soft keyboard using the
                // input's window token. It then reports ("", false), which a handler such as
                // MultiCallbackHandler.onInputConfirmed ignores.
                bar.setVisibility(View.GONE);
                bar.input.clearFocus();
                InputMethodManager imm = (InputMethodManager) bar.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(bar.input.getWindowToken(), 0);
                bar.callback.onInputConfirmed("", false);
                return;
            case 2:
                ((SelectDialog) this.owner).dialogContainer.setVisibility(View.GONE);
                AutoNaviHelper.onOverlayHidden();
                return;
            case 3:
                ((WidgetSortDialog) this.owner).dialogApp.setVisibility(View.GONE);
                AutoNaviHelper.onOverlayHidden();
                return;
            case 4:
                HomeFragment3 fragment = (HomeFragment3) this.owner;
                int code = HomeFragment3.ZERO_CODE;
                fragment.setDragEnabled(false);
                return;
            case 5:
                MusicWidget2 widget = (MusicWidget2) this.owner;
                MusicWidget2 current = MusicWidget2.instance;
                // The favorite state is set on owner itself.
                widget.setFavoriteState(true);
                return;
            default:
                NavigationBar bar2 = (NavigationBar) this.owner;
                int mode = NavigationBar.DEFAULT_MODE;
                bar2.refresh();
                return;
        }
    }
}
