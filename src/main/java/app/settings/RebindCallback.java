package app.settings;

import app.core.DialogHelper;

public final class RebindCallback implements d8.g_2 {

    public final LightSettingsFragment fragment;

    public RebindCallback(LightSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final native void i(Object object);

    @Override
    public final void b() {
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
    public final void e(f8.b_2 disposable) {

    }

}
