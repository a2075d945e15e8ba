package app.settings;

import com.calnotor.auto.application.App;
import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.RxService;

import app.core.CacheManager;
import com.calnotor.auto.http.HttpCallback;

import java.util.HashMap;

/**
 * Runnable that checks the saved login code against the server, sending the device name with it.
 */
public final class LoginCheckTask implements Runnable {
    public final BackupFragment fragment;

    public LoginCheckTask(BackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BackupFragment owner = this.fragment;
        try {
            // Stops if the activity is finishing. A detached fragment makes getActivity() null,
            // and the catch also ends the run.
            if (owner.getActivity().isFinishing()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Device name is "MANUFACTURER MODEL". With only the manufacturer it ends in a trailing
        // space, and it stays empty if neither key is cached.
        String str = "";
        try {
            try {
                App.getInstance();
                if (App.cacheMap.containsKey("MANUFACTURER")) {
                    App.getInstance();
                    str = ((String) App.cacheMap.get("MANUFACTURER")) + " ";
                }
                App.getInstance();
                if (App.cacheMap.containsKey("MODEL")) {
                    App.getInstance();
                    str = str + ((String) App.cacheMap.get("MODEL"));
                }
            } catch (Exception e) {
            }
            String loginCode = CacheManager.getString2("login_code");
            // No request is sent without a stored login code.
            if (!loginCode.equals("")) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("method", "check.login");
                hashMap.put("code", loginCode);
                hashMap.put("device_name", str);
                ((APIFunction) RxService.createApi(APIFunction.class)).getUserInfo(hashMap).compose(ApiConstant.setThread()).subscribe(new HttpCallback() {
                    @Override
                    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public final native void onNext(Object jsonObject);

                    @Override
                    public final void onError(Throwable th) {
                        // A failed request schedules a QR refresh on the fragment.
                        BackupFragment.scheduleQrRefresh(fragment);
                    }

                    @Override
                    public final void onComplete() {
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
