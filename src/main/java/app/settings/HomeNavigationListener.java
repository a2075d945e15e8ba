/*
 * Handles two SettingsFragment settings. Type 0 is the main navigation scale slider. Any other
 * type is the home layout chooser, whose chosen index rewrites several related CacheManager keys.
 * Each path that saves ends with refreshSettings, notifyRestartNeeded and clearFloatMapLock on the
 * fragment.
 */
package app.settings;

import android.widget.Toast;

import com.calnotor.auto.uid.R;

import app.core.CacheManager;
import app.core.DialogHelper;
import app.core.UserSession;
import app.dialog2.SliderDialog;
import app.dialog2.GridChooserView;

public final class HomeNavigationListener implements SliderDialog.OnSliderConfirmListener, GridChooserView.GridChooseListener {
    /**
     * 0 selects the scale slider; any other value selects the layout chooser.
     */
    public final int type;
    public final SettingsFragment.SettingsClickListener holder;

    public HomeNavigationListener(SettingsFragment.SettingsClickListener outerRef, int input) {
        this.type = input;
        this.holder = outerRef;
    }

    @Override
    public final void onValueConfirmed(int i) {
        switch (this.type) {
            case 0: {
                SettingsFragment.SettingsClickListener vRef = this.holder;
                vRef.getClass();
                // The scale is stored as decimal text, for example 90 becomes "90".
                CacheManager.putValue("main_navigation_scale", String.valueOf(i));
                SettingsFragment owner = vRef.fragment;
                int DEFAULT_FLAG = SettingsFragment.DEFAULT_FLAG;
                owner.refreshSettings();
                vRef.fragment.notifyRestartNeeded();
                vRef.fragment.clearFloatMapLock();
                break;
            }
            default: {
                SettingsFragment thisRef = this.holder.fragment;
                int DEFAULT_FLAG = SettingsFragment.DEFAULT_FLAG;
                thisRef.getClass();
                // Layout 11 switches to the bottom navigation bar
                if (i == 11) {
                    // Users without VIP get a toast and an alert. The method returns before
                    // anything is stored or refreshed.
                    if (!UserSession.isVip()) {
                        Toast.makeText(thisRef.getActivity(), "该功能需开通会员服务", 0).show();
                        DialogHelper.showAlert(thisRef.getActivity(), "提示", "该功能需开通会员服务", null);
                        return;
                    }
                    // Card radius and margin are set to the pixel sizes of the dimension
                    // resources, replacing any values chosen earlier.
                    CacheManager.putValue("card_view_radius",
                            "" + thisRef.getResources().getDimensionPixelSize(R.dimen.widght_radius));
                    CacheManager.putValue("card_view_margin",
                            "" + thisRef.getResources().getDimensionPixelSize(R.dimen.widght_margin));
                    CacheManager.putValue("show_navigation_bottom", "1");
                    CacheManager.putValue("navi_bar_style", "close");
                    // These two keys are removed only when layout 11 is chosen.
                    CacheManager.removeValue("sp_wallpaper_mode");
                    CacheManager.removeValue("show_map_where");
                } else {
                    // Other layouts turn the bottom bar off. old_navi_bar_style is restored only
                    // if the style is "close", which is what layout 11 writes.
                    CacheManager.putValue("show_navigation_bottom", "0");
                    if (CacheManager.getStringValue("navi_bar_style").equals("close")) {
                        CacheManager.putValue("navi_bar_style", CacheManager.getStringValue("old_navi_bar_style"));
                    }
                }
                // Layouts 3 and 4 restore old_navi_bar_style whatever the current style is.
                // Choosing 3 after 11 writes the same value twice.
                if (i == 3 || i == 4) {
                    CacheManager.putValue("navi_bar_style", CacheManager.getStringValue("old_navi_bar_style"));
                }
                CacheManager.removeValue("close_more_activity_view_model");
                // The chosen index is stored after all the keys that depend on it.
                CacheManager.putValue("home_layout_way", String.valueOf(i));
                thisRef.refreshSettings();
                thisRef.notifyRestartNeeded();
                thisRef.clearFloatMapLock();
                break;
            }
        }
    }
}
