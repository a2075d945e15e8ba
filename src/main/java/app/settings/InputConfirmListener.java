/*
 * Checks the typed text as an integer and stores it under settingKey. It then refreshes the
 * floating layout, if the service exists, and the light preview. On a parse failure it shows an
 * alert and reopens the coordinate picker for the same key. owner must be a LightSettingsFragment
 * and settingKey a String.
 */
package app.settings;

import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.AppChooserView;
import app.dialog2.InputConfirmDialog;
import app.dialog2.SelectDialog;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;

public final class InputConfirmListener implements InputConfirmDialog.InputCallback,
            SelectDialog.SelectListener,
            AppChooserView.OnChooseListener {

    @Override
    public void onInputConfirmed(String input, boolean confirmed) {
        LightSettingsFragment fragment = (LightSettingsFragment) owner;
        String key = (String) settingKey;
        // A cancelled input stores nothing and reopens nothing.
        if (confirmed) {
            try {
                // Integer.valueOf throws for "", "12.5" or anything outside int range, which sends
                // control to the catch. Text that does parse is stored as typed, so "+5" is stored
                // as "+5".
                Integer.valueOf(input);     // 仅做校验，确保是数值
                CacheManager.putValue(key, input);

                FloatButtonService floatSvc = FloatButtonService.instance;
                // The instance is null when the service is not running. Then only the preview
                // refreshes.
                if (floatSvc != null) {
                    floatSvc.refreshLayout();
                }
                fragment.refreshPreview();
            } catch (Exception e) {
                DialogHelper.showAlert(fragment.getActivity(), "提示", "数值错误", null);
                // Reopens input for the same key so the user can enter the value again.
                fragment.pickCoordinate(key);
            }
        }
    }

    @Override
    public void onAppChosen(String packageName, AppInfo info) {
    }

    @Override
    public void onItemSelected(SelectItem item) {
    }
    public final Object owner;
    public final Object settingKey;

    public InputConfirmListener(Object owner, Object settingKey) {
        this.owner = owner;
        this.settingKey = settingKey;
    }
}
