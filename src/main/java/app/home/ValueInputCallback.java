/*
 * Handles three inputs: icon picks for apps or navigation entries, width changes for home widgets,
 * and numeric input for the float lyric settings. All three read the kind, target and data fixed
 * at construction. Kind 0 of onIconChosen sets the day icon of an app list entry after dropping
 * its night override, then reloads the list at the saved page. Other kinds store only the night
 * icon of a navigation bar entry. applyWidthChange and onInputConfirmed save the value first and
 * then update the screen. onInputConfirmed reopens the editor when the text is not an integer.
 */
package app.home;

import android.os.Handler;
import android.widget.LinearLayout;

import app.core.DialogHelper;
import app.core.CacheManager;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.NavigationBar;
import com.calnotor.auto.widget.AppWidgetCard;

import app.dialog2.AppChooserView;
import app.dialog2.IconPickerDialog;
import app.dialog2.InputConfirmDialog;
import app.dialog2.SliderDialog;
import app.settings.FloatLrcSettingsFragment;

/**
 * kind picks what onIconChosen works on: 0 means AppListFragment.AppLongClickListener, anything else NavigationBar.
 * applyWidthChange expects a HomeFragment3 with a String widget key. onInputConfirmed expects a
 * FloatLrcSettingsFragment with a preference key.
 */
public final class ValueInputCallback implements IconPickerDialog.OnIconChosenListener, SliderDialog.OnSliderChangeListener, InputConfirmDialog.InputCallback, AppChooserView.OnChooseListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public ValueInputCallback(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    /**
     * from tells where the change came from; only "focus" delays applying the layout.
     */
    public final void applyWidthChange(int width, String from) {
        HomeFragment3 host = (HomeFragment3) target;
        String key = (String) data;
        int curmode = HomeFragment3.ZERO_CODE;
        host.getClass();
        // The width is stored before the card lookup, so it is saved even when the page has no
        // card for this key.
        CacheManager.putValue("custom_width_" + key, String.valueOf(width));

        if (host.widgetMap.get(key) != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((AppWidgetCard) host.widgetMap.get(key)).getLayoutParams();
            // The new width is taken from the dp_130 dimension resource in pixels, not from the
            // width argument.
            layoutParams.width = host.getResources().getDimensionPixelSize(R.dimen.dp_130);

            // A focus change applies the new size after a short delay
            if (from.equals("focus")) {
                // After 200 ms, UpdateSmallWidgetTask receives the page, the key and the prepared
                // params.
                new Handler().postDelayed(new UpdateSmallWidgetTask(host, key, layoutParams), 200L);
            } else {
                ((AppWidgetCard) host.widgetMap.get(key)).setLayoutParams(layoutParams);
                ((AppWidgetCard) host.widgetMap.get(key)).refresh();
            }
        }
    }

    @Override
    public final void onIconChosen(String path) {
        switch (kind) {
            case 0:
                AppListFragment.AppLongClickListener host = (AppListFragment.AppLongClickListener) target;
                AppInfo record = (AppInfo) data;
                host.getClass();
                CacheManager.removeValue("app_icon_" + record.getApp_packname() + "_night");
                CacheManager.removeValue("app_icon_name_" + record.getApp_name() + "_night");

                if (path.equals("")) {
                    CacheManager.removeValue("app_icon_" + record.getApp_packname());
                    CacheManager.removeValue("app_icon_name_" + record.getApp_name());
                } else {
                    CacheManager.removeValue("app_icon_name_" + record.getApp_name());
                    CacheManager.putValue("app_icon_" + record.getApp_packname(), path);
                }

                AppListFragment fragment = host.getFragment();
                // restorePage is set before the loader starts, so the reloaded list can return to
                // the page it was on.
                fragment.restorePage = true;
                fragment.new AppLoader().start();
                return;
            default:
                NavigationBar bar = (NavigationBar)this.target;
                AppInfo app = (AppInfo)this.data;
                int curmode = NavigationBar.DEFAULT_MODE;

                App.getInstance().isDebugMode = false;
                String appname = "" + app.getApp_packname();
                if (appname.equals("allapp")) {
                    appname = appname + "_" + (App.mode == 0 ? "app" : "home");
                }
                // The navigation bar branch touches only the _night keys: an empty path clears the
                // night icon, and any other path replaces it, so the day icon is kept.
                if (path.equals("")) {
                    CacheManager.removeValue("app_icon_" + appname + "_night");
                    CacheManager.removeValue("app_icon_name_" + app.getApp_name() + "_night");
                } else {
                    CacheManager.removeValue("app_icon_name_" + app.getApp_name() + "_night");
                    CacheManager.putValue("app_icon_" + appname + "_night", path);
                }

                bar.refresh(bar.activity);
                return;
        }
    }

    @Override
    public final void onInputConfirmed(String text, boolean ok) {
        FloatLrcSettingsFragment host = (FloatLrcSettingsFragment) target;
        String paikc = (String) data;
        int curmode = FloatLrcSettingsFragment.ZERO;
        // A cancelled dialog (ok false) stores nothing.
        if (ok) {
            try {
                // Only numeric input is accepted
                Integer.valueOf(text);
                // The text is stored exactly as typed, so "007" is kept as "007", not as "7".
                CacheManager.putValue(paikc, text);

                FloatButtonService b = FloatButtonService.instance;
                // The float button service is reloaded only if its static instance exists.
                if (b != null) {
                    b.reload();
                }
                host.refreshViews();
            } catch (Exception ee) {
                // After the alert, editCoordinate reopens input for the same key so the user can
                // enter the value again.
                DialogHelper.showAlert(host.getActivity(), "提示", "数值错误", null);
                host.editCoordinate(paikc);
            }
        }
    }

    @Override
    public final native void onAppChosen(String value, AppInfo appInfo);
}
