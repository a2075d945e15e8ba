/*
 * When the positive button is pressed, copies an adb command that grants READ_LOGS to the
 * clipboard, then shows a toast through the tire pressure page.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.calnotor.auto.application.App;

public final class CopyAdbCommandListener implements DialogInterface.OnClickListener {

    public final TirePressureFragment.ClickListener owner;

    public CopyAdbCommandListener(TirePressureFragment.ClickListener tapListener) {
        this.owner = tapListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ClipboardManager cmb = (ClipboardManager) owner.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The app instance's tag goes where pm grant expects the package name.
            String grantCmd = "adb shell pm grant " + App.getInstance().tag + " android.permission.READ_LOGS";
            ClipData clipData = ClipData.newPlainText("label", grantCmd);
            // The plain-text clip replaces whatever the primary clip held.
            cmb.setPrimaryClip(clipData);
            TirePressureFragment.showToast(owner.fragment, "复制成功");
        }
    }
}
