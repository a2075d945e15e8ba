/*
 * Runnable that posts a FloatButtonStartRunnable built with 1 to run on the UI thread of the light
 * settings fragment's activity.
 */
package app.settings;

public final class UiRunnableA implements Runnable{

    public final LightSettingsFragment.ClickListener listener;

	public UiRunnableA(LightSettingsFragment.ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.fragment.getActivity().runOnUiThread(new FloatButtonStartRunnable(1));
	}
}
