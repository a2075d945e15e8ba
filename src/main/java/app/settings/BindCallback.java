/*
 * An RxJava observer for a device bind request from LightSettingsFragment. When the response
 * arrives it dismisses the progress dialog. On success it installs the returned UserInfo and
 * caches it as JSON under "userinfo", refreshes the preview, then reports whether the account is
 * bound. A failed response shows the server's message instead.
 */
package app.settings;

import app.core.DialogHelper;
import app.core.CacheManager;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.model.UserInfo;
import com.google.gson.Gson;

public final class BindCallback implements io.reactivex.Observer {

    public final LightSettingsFragment fragment;

    public BindCallback(LightSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(Object object) {
        DialogHelper.dismissProgress();
        BaseEntity entity = (BaseEntity) object;
        // Success needs both a positive code and a non-null result. A positive code with a null
        // result falls to the else branch and only shows the message.
        if (entity.getCode() > 0 && entity.getResult() != null) {
            // The account as the server now has it, kept like the account page keeps it.
            UserInfo info = (UserInfo) entity.getResult();
            UserInfo.setUserInfo(info);
            CacheManager.putValue("userinfo", new Gson().toJson(info));
            // The user info is saved before this check, so it is stored even when the fragment is
            // detached; only the UI steps are skipped.
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.refreshPreview();
            // The server binds only an account bound to no device yet.
            if (app.core.AppHelper.getInstance().isBound()) {
                fragment.showToast("绑定成功");
            } else {
                DialogHelper.showAlert(fragment.getActivity(), "提示", "当前账号已绑定其他设备", null);
            }
        } else if (fragment.getActivity() != null) {
            DialogHelper.showAlert(fragment.getActivity(), "提示", entity.getMessage(), null);
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        // A network error only closes the progress dialog; the user sees no message.
        DialogHelper.dismissProgress();
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
