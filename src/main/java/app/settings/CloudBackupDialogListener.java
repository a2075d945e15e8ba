/*
 * Handles button presses for three settings dialogs, with the type chosen by the creator. Type 0
 * is the account page's backup menu and opens a second confirmation for backup or restore. Type 1
 * sends a device rebinding request. Any other type saves the navigation-jump switch of the music
 * and map page and reloads that page.
 */
package app.settings;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.databinding.SetMusicMapBinding;
import app.core.AppHelper;
import app.core.CacheManager;
import app.core.DialogHelper;

import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.RxService;

import java.util.HashMap;

public final class CloudBackupDialogListener implements DialogInterface.OnClickListener {

    public final int type;

    public final View.OnClickListener listener;

    public CloudBackupDialogListener(View.OnClickListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The "on" value for the navigation switch; only the default branch reads it.
        String str = "1";
        switch (this.type) {
            case 0:
                AccountFragment.ConfirmCallback confirmCallback = (AccountFragment.ConfirmCallback) this.listener;
                // Here which is a list position (0 backup, 1 restore), not a button code, and
                // other positions do nothing.
                if (which == 0) {
                    DialogHelper.showChoiceDialog(confirmCallback.fragment.getActivity(), "提示", "确认备份到云端吗?将覆盖上次备份数据,是否继续?", new String[]{"暂不备份", "立即备份"}, new PermissionDialogListener(confirmCallback, 0));
                } else if (which == 1) {
                    DialogHelper.showChoiceDialog(confirmCallback.fragment.getActivity(), "提示", "确认恢复云端数据吗,将覆盖本地设置,是否继续?", new String[]{"暂不恢复", "立即恢复"}, new ConfirmClickListener(confirmCallback, 0));
                }
                return;
            case 1:
                LightSettingsFragment.ClickListener clickListener = (LightSettingsFragment.ClickListener) this.listener;
                // BUTTON_POSITIVE is -1, so only the confirm button starts the rebind.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    LightSettingsFragment fragment = clickListener.fragment;
                    // The progress dialog is shown first. The request runs asynchronously, and
                    // RebindCallback receives the reply on the thread set by
                    // ApiConstant.setThread.
                    DialogHelper.getProgressDialog(fragment.getActivity(), "换绑中…", 30000).show();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("method", "get.user.info");
                    hashMap.put("refresh", "1");
                    hashMap.put("rebinding", "1");
                    hashMap.put("deid", AppHelper.getDeviceId());
                    hashMap.put("anid", AppHelper.getAndroidId());
                    // Common request fields are added into the same map, after the rebinding keys.
                    AppHelper.addCommonParams(hashMap);
                    ((APIFunction) RxService.createDBApi(APIFunction.class)).getUserInfo(hashMap).compose(ApiConstant.setThread()).subscribe(new RebindCallback(fragment));
                }
                return;
            default:
                SetMusicMapFragment.SettingsClickListener settingsClickListener = (SetMusicMapFragment.SettingsClickListener) this.listener;
                // This branch does not check which, so any button stores the switch's current
                // state: checked stores "1", unchecked stores "".
                String value = !((SetMusicMapBinding) settingsClickListener.fragment.binding).switchNaviJumpFloatMap.isChecked() ? "" : str;
                FragmentActivity activity = settingsClickListener.fragment.activity;
                CacheManager.putValue("listen_navi_start_navi", value);
                settingsClickListener.fragment.refreshSettings();
                settingsClickListener.fragment.onSettingsSaved();
                return;
        }
    }
}
