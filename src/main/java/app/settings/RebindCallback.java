/*
 * An RxJava observer for a rebind request. It dismisses the progress dialog on a result. On
 * success it installs and caches the returned UserInfo, refreshes the preview and shows the server
 * message or a default success text. On refusal it offers to apply for releasing the old device,
 * and on a network error it shows a failure alert.
 */
package app.settings;

import app.core.DialogHelper;
import app.core.CacheManager;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.model.UserInfo;
import com.google.gson.Gson;

public final class RebindCallback implements io.reactivex.Observer {

    public final LightSettingsFragment fragment;

    public RebindCallback(LightSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(Object object) {
        DialogHelper.dismissProgress();
        BaseEntity entity = (BaseEntity) object;
        // Unlike BindCallback, a detached fragment returns here before anything is stored, so the
        // new user info is not saved.
        if (fragment.getActivity() == null) {
            return;
        }
        if (entity.getCode() > 0 && entity.getResult() != null) {
            UserInfo info = (UserInfo) entity.getResult();
            UserInfo.setUserInfo(info);
            CacheManager.putValue("userinfo", new Gson().toJson(info));
            fragment.refreshPreview();
            // A null or empty server message falls back to the default success text 换绑成功.
            DialogHelper.showAlert(fragment.getActivity(), "提示", entity.getMessage() != null && entity.getMessage().length() > 0 ? entity.getMessage() : "换绑成功", null);
        } else {
            // A refused rebind offers to apply for releasing the old device (UnbindDialogListener).
            DialogHelper.showChoiceDialog(fragment.getActivity(), "提示", (entity.getMessage() == null ? "换绑失败" : entity.getMessage()) + "\n是否申请解除原设备绑定?", new String[]{"取消", "申请解绑"}, new UnbindDialogListener(this));
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        DialogHelper.dismissProgress();
        DialogHelper.showAlert(fragment.getActivity(), "提示", "网络异常,换绑失败", null);
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

}
