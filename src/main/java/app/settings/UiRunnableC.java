/*
 * Runnable used by refreshFloats when the light or float switch goes off; it posts
 * FloatButtonSwitchRunnable(1) to the fragment activity's UI thread.
 */
package app.settings;

public final class UiRunnableC implements Runnable{

    public final LightSettingsFragment.ClickListener listener;

	public UiRunnableC(LightSettingsFragment.ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.fragment.getActivity().runOnUiThread(new FloatButtonSwitchRunnable(1));
	}
}
