package app.settings;

import app.core.DialogHelper;

public final class RebindCallback implements io.reactivex.Observer {

    public final LightSettingsFragment fragment;

    public RebindCallback(LightSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final native void onNext(Object object);

    @Override
    public final void onComplete() {
    }

    /**
     * Any failure closes the progress dialog, then shows a rebind-failed alert over the fragment's
     * activity.
     */
    @Override
    public final void onError(Throwable th) {
        DialogHelper.dismissProgress();
        DialogHelper.showAlert(fragment.getActivity(), "提示", "网络异常,换绑失败", null);
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

}
