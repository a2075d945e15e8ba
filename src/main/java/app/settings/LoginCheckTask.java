/*
 * Runs one login check for the QR-code login on AccountFragment. It stops at once if the activity
 * is finishing or cannot be reached, then builds a device name from cached manufacturer and model
 * and sends the stored login_code to the check.login method. A positive answer carrying a result
 * is saved as the user through saveUser; a non-positive answer or a request error hands control to
 * AccountFragment.scheduleQrRefresh instead.
 */
package app.settings;

import com.calnotor.auto.application.App;
import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.http.RxService;
import com.calnotor.auto.model.UserInfo;

import app.core.CacheManager;
import com.calnotor.auto.http.HttpCallback;

import java.util.HashMap;

public final class LoginCheckTask implements Runnable {
    public final AccountFragment fragment;

    public LoginCheckTask(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AccountFragment owner = this.fragment;
        // A null getActivity() throws inside this try, so a detached fragment also ends the run
        // here.
        try {
            if (owner.getActivity().isFinishing()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Device name examples: manufacturer "A" and model "B" give "A B"; with only the model it
        // is "B", with only the manufacturer "A " with a trailing space, and with neither an empty
        // string.
        String str = "";
        // Any exception while building or sending the request is swallowed here, and then no
        // further check is scheduled.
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
            // An empty login_code sends no request and schedules nothing, so the checking ends
            // with this run.
            String loginCode = CacheManager.getString2("login_code");
            if (!loginCode.equals("")) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("method", "check.login");
                hashMap.put("code", loginCode);
                hashMap.put("device_name", str);
                ((APIFunction) RxService.createApi(APIFunction.class)).getUserInfo(hashMap).compose(ApiConstant.setThread()).subscribe(new HttpCallback() {
                    @Override
                    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    /**
                     * A positive code means the code was scanned and the result is the user: the
                     * page keeps and shows it. Any other answer checks again 2000 ms later.
                     */
                    @Override
                    public final void onNext(Object jsonObject) {
                        BaseEntity entity = (BaseEntity) jsonObject;
                        if (entity.getCode() > 0 && entity.getResult() != null) {
                            fragment.saveUser((UserInfo) entity.getResult());
                        } else {
                            AccountFragment.scheduleQrRefresh(fragment);
                        }
                    }

                    @Override
                    public final void onError(Throwable th) {
                        AccountFragment.scheduleQrRefresh(fragment);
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
