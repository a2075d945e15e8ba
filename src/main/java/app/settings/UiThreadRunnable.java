/*
 * When run, posts a FloatButtonTask with code 0 to the UI thread of the given fragment's activity.
 */
package app.settings;

public final class UiThreadRunnable implements Runnable {
    public final FloatLrcSettingsFragment fragment;

    public UiThreadRunnable(FloatLrcSettingsFragment backstageFragment) {
        this.fragment = backstageFragment;
    }

    @Override
    public final void run() {
        this.fragment.getActivity().runOnUiThread(new FloatButtonTask(0));
    }
}
