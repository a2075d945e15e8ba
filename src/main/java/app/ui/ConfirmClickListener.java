package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.core.CacheManager;
import app.dialog2.AppChooserView;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.widget.CarActivityView;

/**
 * The app chosen for a car activity view: it is saved for the view's model name
 * ("activity_app_" + name) and the add button goes away.
 */
public final class ConfirmClickListener implements AppChooserView.OnChooseListener {

    public final CarActivityView activityView;

    public final String title;

    public final LinearLayout layout;

    public final Context context;

    public ConfirmClickListener(CarActivityView activityView, String title, LinearLayout layout, Context context) {
        this.activityView = activityView;
        this.title = title;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public final void onAppChosen(String str, AppInfo appInfo) {
        CacheManager.putValue("activity_app_" + this.title, appInfo.getApp_packname());
        this.layout.setVisibility(View.GONE);
        this.activityView.startActivityView();
    }
}
