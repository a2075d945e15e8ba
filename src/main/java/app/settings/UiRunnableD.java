/*
 * Runnable used by refreshFloats when the dashboard switch goes off; it posts a FloatViewRemover
 * to the fragment activity's UI thread.
 */
package app.settings;

public final class UiRunnableD implements Runnable{

    public final LightSettingsFragment.ClickListener listener;

	public UiRunnableD(LightSettingsFragment.ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.fragment.getActivity().runOnUiThread(new FloatViewRemover());
	}
}
