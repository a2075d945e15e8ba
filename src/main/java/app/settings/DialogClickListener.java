/*
 * Serves dialog buttons for two pages, selected by kind. Kind 0 handles the travel-log prompt of
 * an AccountFragment. Any other kind resets the light icon names and text colours after a positive
 * answer from LightSettingsFragment. The object passed as target must match the kind, because it
 * is cast without a check.
 */
package app.settings;

import android.content.DialogInterface;

import app.databinding.AccountBinding;
import app.core.CacheManager;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A target that does not fit the kind throws ClassCastException at the cast.
        switch (kind) {
            case 0: {
                AccountFragment fragment = (AccountFragment) target;
                // Positive clears open_travel_log; any other button turns the travel log switch
                // back on.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    CacheManager.removeValue("open_travel_log");
                } else {
                    ((AccountBinding) fragment.binding).openTravelLog.setChecked(true);
                }
                break;
            }
            // Every kind other than 0 lands here, not just 1.
            default: {
                LightSettingsFragment.ClickListener listener =
                        (LightSettingsFragment.ClickListener) target;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    LightSettingsFragment fragment = listener.fragment;
                    // Six keys in total. Each is removed under the "app_icon_name_" prefix, for
                    // example "app_icon_name_light_left_red".
                    String[] iconKeys =
                            "light_left_red,light_left_green,light_left_yellow,light_straight_red,light_straight_green,light_straight_yellow"
                                    .split(",");
                    for (int i = 0; i < iconKeys.length; i++) {
                        CacheManager.removeValue(
                                new StringBuilder().append("app_icon_name_")
                                        .append(iconKeys[i]).toString());
                    }
                    CacheManager.removeValue("light_text_color_red");
                    CacheManager.removeValue("light_text_color_green");
                    CacheManager.removeValue("light_text_color_yellow");
                    // The preview is redrawn only after all nine keys are removed, so it shows
                    // none of the old values.
                    fragment.refreshPreview();
                    fragment.showToast("重置成功");
                }
                break;
            }
        }
    }
    /**
     * Chooses the branch in onClick and the type target is cast to.
     */
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
