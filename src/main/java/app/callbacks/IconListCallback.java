package app.callbacks;

import android.os.Handler;

import com.calnotor.auto.activity.IconActivity;

import java.util.List;

import entries.DialogButton;
import fragments.BodyFragment;
import listeners.ListLoader;

public final class IconListCallback extends ListLoader {
    public final IconActivity activity;
    public IconListCallback(IconActivity activity, DialogButton dialogButton) {
        super(dialogButton);
        this.activity = activity;
    }

    @Override
    public final void onFilesSelected(List items, BodyFragment fragment) {
        // An empty selection only closes the fragment. Otherwise a UI-thread task runs at once and
        // the follow-up action runs 3000 ms later.
        if (items.size() > 0) {
            activity.runOnUiThread(new TaskListTypeToken(0, this));
            (new Handler()).postDelayed(new AnimationEndAction(this, items), 3000L);
        }

        fragment.close();
    }
}
