/*
 * On the positive button, shows a progress dialog and sends a device unbinding request built from
 * the device id, the Android id and the common parameters. UnbindErrorCallback receives the reply
 * for the same LightSettingsFragment.
 */
package app.settings;

import android.content.DialogInterface;

import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.RxService;

import java.util.HashMap;

import app.core.AppHelper;
import app.core.DialogHelper;

public final class UnbindDialogListener implements DialogInterface.OnClickListener {
    public final RebindCallback callback;

    public UnbindDialogListener(RebindCallback unbindCallback) {
        this.callback = unbindCallback;
    }

    @Override
    public final void onClick(DialogInterface arg1, int arg2) {
        // -1 is BUTTON_POSITIVE. Other buttons send nothing.
        if (arg2 == -1) {
            LightSettingsFragment lfRef = this.callback.fragment;
            int MODE_DEFAULT = LightSettingsFragment.MODE_DEFAULT;
            // The progress dialog gets a 30000 ms argument. UnbindErrorCallback dismisses it on
            // both reply and error.
            DialogHelper.getProgressDialog(lfRef.getActivity(), "申请中…", 30000).show();
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("method", "submit.user.device.unbinding");
            paramsMap.put("deid", AppHelper.getDeviceId());
            paramsMap.put("anid", AppHelper.getAndroidId());
            // Common parameters are added to the same map after the method and the ids.
            AppHelper.addCommonParams(paramsMap);
            // The request goes through the getUserInfo endpoint; only the method parameter marks
            // it as an unbinding request. ApiConstant.setThread is composed in before subscribing.
            RxService.createDBApi(APIFunction.class).getUserInfo(paramsMap).compose(ApiConstant.setThread()).subscribe(
                    new UnbindErrorCallback(lfRef));
        }
    }
}
