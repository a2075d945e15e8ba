package app.ui;

import android.content.Context;

import com.calnotor.auto.model.AppInfo;

import app.dialog2.AppChooserView;

public final class NavigationChoiceListener implements AppChooserView.OnChooseListener {
    public final AppGridWidget owner;
    public final int position;
    public final Context context;

    public NavigationChoiceListener(AppGridWidget owner, int position, Context context) {
        super();
        this.owner = owner;
        this.position = position;
        this.context = context;
    }

    /**
     * The only callback is native; owner, position and context are the state it can read.
     */
    @Override
    public final native void onAppChosen(final String icon, final AppInfo appInfo);
}
