/*
 * Runnable that posts a FloatButtonTaskRunnable built with 1 to run on the UI thread of the light
 * settings fragment's activity.
 */
package app.settings;

public final class UiRunnableB implements Runnable{

    public final LightSettingsFragment.ClickListener listener;

	public UiRunnableB(LightSettingsFragment.ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.fragment.getActivity().runOnUiThread(new FloatButtonTaskRunnable(1));
	}
}
