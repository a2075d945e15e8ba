package app.settings;

import app.core.DialogHelper;

public final class BindCallback implements d8.g_2 {

    public final LightSettingsFragment fragment;

    public BindCallback(LightSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final native void i(Object object);

    @Override
    public final void b() {
    }

    /**
     * On error only the progress dialog is closed, and no message is shown.
     */
    @Override
    public final void onError(Throwable th) {
        DialogHelper.dismissProgress();
    }

    @Override
    public final void e(f8.b_2 disposable) {
    }
}
