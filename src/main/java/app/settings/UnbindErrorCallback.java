/*
 * Handles the unbinding reply for LightSettingsFragment. The progress dialog is dismissed first on
 * both the success and error paths. User info from a successful reply is cached, and an alert is
 * shown while the fragment still has an activity.
 */
package app.settings;

import app.core.DialogHelper;
import app.core.CacheManager;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.model.UserInfo;
import com.google.gson.Gson;
import com.calnotor.auto.http.HttpCallback;
import io.reactivex.disposables.Disposable;

/**
 * onNext shows the server's answer to the unbinding request.
 */
public final class UnbindErrorCallback implements HttpCallback {
    public final LightSettingsFragment owner;

    public UnbindErrorCallback(LightSettingsFragment lfRef) {
        this.owner = lfRef;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object princ) {
        // Dismissed before anything else, so it closes even if later steps return early.
        DialogHelper.dismissProgress();
        BaseEntity entity = (BaseEntity) princ;
        // Only a positive code that also has a result updates the user info. It is set in memory
        // and cached as JSON under userinfo.
        if (entity.getCode() > 0 && entity.getResult() != null) {
            UserInfo info = (UserInfo) entity.getResult();
            UserInfo.setUserInfo(info);
            CacheManager.putValue("userinfo", new Gson().toJson(info));
        }
        // A detached fragment has no activity. Any user info already stored is kept, but nothing
        // is shown.
        if (owner.getActivity() == null) {
            return;
        }
        owner.refreshPreview();
        String message = entity.getMessage();
        // A null or empty server message is replaced by a fixed text chosen by whether the code is
        // above zero.
        if (message == null || message.length() <= 0) {
            message = entity.getCode() > 0 ? "申请已提交" : "申请失败";
        }
        DialogHelper.showAlert(owner.getActivity(), "提示", message, null);
    }

    @Override
    public final void onError(Throwable err) {
        DialogHelper.dismissProgress();
        // Errors show a fixed network failure message and change no stored data.
        DialogHelper.showAlert(owner.getActivity(), "提示", "网络异常,换绑失败", null);
    }

    @Override
    public final void onSubscribe(Disposable arg1) {
    }
}
